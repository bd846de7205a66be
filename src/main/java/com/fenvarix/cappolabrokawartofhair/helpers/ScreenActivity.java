/*
 * Base activity for many screens: onCreate inflates the shared screen layout and titles its
 * Header, then subclasses call the show helpers after super.onCreate to fill the text, image or
 * list. Each helper looks its view up by id on every call.
 */
package com.fenvarix.cappolabrokawartofhair.helpers;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvarix.cappolabrokawartofhair.R;
import com.fenvarix.cappolabrokawartofhair.header.Header;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Base of the screens that the app only starts: the shared Header titled by the "title" extra
 * (else the activity's label), and a text, an image and a list that subclasses may fill.
 */
public class ScreenActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen);
        // The title extra wins; when it is absent, the activity's own title, for example its
        // manifest label, is used.
        String title = getIntent().getStringExtra("title");
        if (title == null) {
            title = getTitle().toString();
        }
        Header header = findViewById(R.id.header);
        header.setActivityAndTitle(this, title);
    }

    protected void showText(CharSequence text) {
        TextView textView = findViewById(R.id.screen_text);
        textView.setText(text);
        textView.setVisibility(View.VISIBLE);
    }

    protected void showImage(String url) {
        // Null, empty or whitespace-only URLs return early and leave the image view untouched.
        if (url == null || TextUtils.isEmpty(url.trim())) {
            return;
        }
        ImageView imageView = findViewById(R.id.screen_image);
        imageView.setVisibility(View.VISIBLE);
        // Picasso loads asynchronously; the view fills once the download completes.
        Picasso.get().load(url).into(imageView);
    }

    protected void showItems(List<String> items) {
        // Each call replaces the adapter; rows show each string through simple_list_item_1.
        getListView().setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, items));
    }

    protected ListView getListView() {
        return findViewById(R.id.screen_list);
    }
}
