package com.fenvarix.cappolabrokawartofhair.footer;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.fenvarix.cappolabrokawartofhair.R;

/** The home screen's footer: Call Us, My Account and Share, whose clicks go to the activity. */
public class HomeFooter extends LinearLayout {

    public HomeFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.home_footer, this, true);
    }

    /** The activity must implement View.OnClickListener (SpaHome does). */
    public void setActivity(Activity activity) {
        View.OnClickListener listener = (View.OnClickListener) activity;
        findViewById(R.id.callus).setOnClickListener(listener);
        findViewById(R.id.myaccount).setOnClickListener(listener);
        findViewById(R.id.share).setOnClickListener(listener);
    }
}
