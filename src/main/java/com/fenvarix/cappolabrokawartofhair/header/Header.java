/*
 * Provides a shared title bar view that inflates its own layout and wires back, info, directions,
 * share and group-switch buttons. Every button handler acts through mActivity, so the host must
 * call setActivity or setActivityAndTitle before any tap. setActivityAndTitle sets the title, then
 * shows or hides buttons by the host activity's class, then sets up the group switch. Sharing
 * either downloads an image on a worker thread, caches it and attaches it through a FileProvider,
 * or shares text only. Both paths end in shareDataIntent.
 */
package com.fenvarix.cappolabrokawartofhair.header;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.fenvarix.cappolabrokawartofhair.ContactUs;
import com.fenvarix.cappolabrokawartofhair.DirectionsHome;
import com.fenvarix.cappolabrokawartofhair.R;
import com.fenvarix.cappolabrokawartofhair.SpaHome;
import com.fenvarix.cappolabrokawartofhair.Staff2;
import com.fenvarix.cappolabrokawartofhair.async.Gethelist;
import com.fenvarix.cappolabrokawartofhair.bookonline.BookConfirm;
import com.fenvarix.cappolabrokawartofhair.constants.Globals;
import com.fenvarix.cappolabrokawartofhair.modules.SpecialsDesc;
import com.fenvarix.cappolabrokawartofhair.modules.SpecialsImage;
import com.fenvarix.cappolabrokawartofhair.newbookonline.ScrollService;
import com.fenvarix.utilslib.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Header extends LinearLayout {
    /**
     * Set by share() and read by shareDataIntent(). It is never reset, so once an image share has
     * succeeded, later text shares from this header also attach that image.
     */
    Uri contentUri = null;
    private ImageView info;
    private ImageView directions;
    ImageView action_switch;
    private Activity mActivity;
    private LinearLayout back;
    public TextView title;
    public TextView rightText;
    public TextView rightText2;
    private ImageView share;

    String urlimage;
    Uri screenshotUri;

    String _mClassName;

    /**
     * True only when the manufacturer string is exactly "Amazon"; it picks the Amazon store link
     * instead of the Play Store link in shareDataIntent.
     */
    public static boolean isKindleFire() {
        return Build.MANUFACTURER.equals("Amazon");
    }

    public Header(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this layout lets the findViewById calls below find the header's child views
        // directly.
        inflater.inflate(R.layout.header, this, true);
        back = findViewById(R.id.abt_back);
        info = findViewById(R.id.abt_info);
        title = findViewById(R.id.title);
        rightText = findViewById(R.id.rightText);
        rightText2 = findViewById(R.id.rightText2);
        share = findViewById(R.id.shareimage);
        directions = findViewById(R.id.footer_directions);
        back.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mActivity.finish();
            }
        });
        directions.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                directions();
            }
        });
        info.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens ContactUs unless the host already is ContactUs, so tapping info there does
                // not stack a second copy.
                if (!mActivity.getClass().equals(ContactUs.class)) {
                    mActivity.startActivity(new Intent(mActivity, ContactUs.class));
                }
            }
        });
        action_switch = findViewById(R.id.action_switch);
        share.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The image path is taken only for SpecialsImage with a non-blank "image" extra,
                // or for Staff2 with a non-null staff2Obj whose image is non-blank. Every other
                // case shares text only.
                if ((mActivity.getClass().equals(SpecialsImage.class) && mActivity.getIntent().getStringExtra("image") != null && !TextUtils.isEmpty(mActivity.getIntent().getStringExtra("image").trim()))
                        ||
                        (mActivity.getClass().equals(Staff2.class) && Staff2.staff2Obj != null && !TextUtils.isEmpty(Staff2.staff2Obj.getImage().trim()))) {
                    String image = "";
                    if (mActivity.getClass().equals(Staff2.class))
                        image = Staff2.staff2Obj.getImage();
                    else
                        image = Globals.Special_Image;
                    share(image);
                } else
                    shareDataIntent();


            }
        });
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    public void setActivityAndTitle(Activity activity, String text) {
        // mActivity must be set first, because enableButtons and getGroupList both branch on its
        // class.
        mActivity = activity;
        title.setText(text);
        enableButtons();
        getGroupList();
    }

    public void infogone() {
        info.setVisibility(View.GONE);
    }

    private void getGroupList() {
        if (mActivity.getClass().equals(ScrollService.class) || mActivity.getClass().equals(BookConfirm.class)) {
            // This runs after enableButtons and can hide the switch it made visible: it hides it
            // when the "ob_group_booking" preference is "0" or no relation members are loaded.
            if (Utils.loadPreferences(mActivity, "ob_group_booking").equalsIgnoreCase("0")
                    || Globals.relationsMemberList.size() <= 0) {
                action_switch.setVisibility(GONE);

            } else {
                action_switch.setVisibility(VISIBLE);
            }
        }

        // The listener is attached for every host, but it can only be tapped where the switch is
        // visible.
        action_switch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                new Gethelist(mActivity, false).execute();
            }
        });
    }

    public TextView getRightTextView() {
        // Showing a right-hand text slot hides the info button in its place.
        info.setVisibility(View.GONE);
        rightText.setVisibility(View.VISIBLE);
        return rightText;
    }

    public TextView getRightTextView2() {
        info.setVisibility(View.GONE);
        rightText2.setVisibility(View.VISIBLE);
        return rightText2;

    }

    void directions() {
        // With lat 40.7 and lon -74.0 this builds "40.7,-74.0". It becomes a browser maps query
        // when Globals.isKindleFire() is true, and a navigation intent otherwise.
        String url = SpaHome.lat + "," + SpaHome.lon;
        url = Globals.isKindleFire() ? "http://maps.google.com/?q=" + url : "google.navigation:q=" + url;
        mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * The first matching class wins. INVISIBLE keeps a button's space, while GONE collapses it.
     * The directions button is only made visible for DirectionsHome and otherwise keeps its layout
     * default.
     */
    void enableButtons() {
        if (mActivity.getClass().equals(Staff2.class) || mActivity.getClass().equals(SpecialsDesc.class) || mActivity.getClass().equals(SpecialsImage.class)) {
            info.setVisibility(View.GONE);
            share.setVisibility(View.VISIBLE);
            action_switch.setVisibility(View.GONE);
        } else if (mActivity.getClass().equals(ContactUs.class)) {
            info.setVisibility(View.INVISIBLE);
            share.setVisibility(View.INVISIBLE);
            action_switch.setVisibility(View.GONE);
        } else if (mActivity.getClass().equals(DirectionsHome.class)) {
            directions.setVisibility(View.VISIBLE);
            share.setVisibility(View.INVISIBLE);
            info.setVisibility(View.GONE);
            action_switch.setVisibility(View.GONE);
        } else if (mActivity.getClass().equals(ScrollService.class) || mActivity.getClass().equals(BookConfirm.class)) {
            info.setVisibility(View.VISIBLE);
            share.setVisibility(View.GONE);
            action_switch.setVisibility(View.VISIBLE);
        } else {
            info.setVisibility(View.VISIBLE);
            share.setVisibility(View.GONE);
            action_switch.setVisibility(View.GONE);
        }
    }

    void share(String image) {
        ProgressDialog pd = new ProgressDialog(mActivity);
        pd.setMessage("Please wait..");
        try {
            // If the dialog cannot be shown, the error is only logged and the share still goes
            // ahead.
            pd.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The download and file writes run off the main thread, and the dialog and chooser are
        // handled back on the UI thread.
        new Thread(() -> {
            try {
                URL url = new URL(image);
                Bitmap bmp;
                try (InputStream input = url.openConnection().getInputStream()) {
                    bmp = BitmapFactory.decodeStream(input);
                }
                File cachePath = new File(mActivity.getCacheDir(), "images/share");
                cachePath.mkdirs();
                try (FileOutputStream stream = new FileOutputStream(cachePath.getPath() + "/" + "image.png")) { // overwrites this image every time
                    // PNG is lossless, so the quality value of 100 has no effect on the output.
                    bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
                }
                File newFile = new File(cachePath.getAbsolutePath() + "/" + "image.png");
                // The authority must match a provider declared for this package, with a paths
                // entry covering cache/images/share.
                contentUri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".fileprovider", newFile);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mActivity.runOnUiThread(() -> {
                // The isShowing check covers the case where show() failed earlier.
                if (pd.isShowing()) {
                    pd.dismiss();
                }
                shareDataIntent();

            });
        }).start();
    }

    private void shareDataIntent() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, Globals.SALON_NAME);
        shareIntent.setType("text/plain");

        // Staff2 shares the staff member's name, the app name and their page URL. All other hosts
        // share the specials title and description followed by a store prefix and this package
        // name.
        if (mActivity.getClass().equals(Staff2.class)) {
            shareIntent.putExtra(Intent.EXTRA_TEXT,
                    "Hi,\nYou can view the page of " + Staff2.staff2Obj.getName() + " at " +
                            getResources().getString(R.string.app_name) + "\n\n" + Staff2.staff2Obj.getUrl());
        } else if (isKindleFire()) {
            shareIntent.putExtra(Intent.EXTRA_TEXT, "Check out the " + Globals.SALON_NAME
                    + " special!" + "\n\n" + Globals.Specials_Title + "\n" + Globals.Specials_Desc
                    + "\n\n" + Globals.AMAZON_SHARE + mActivity.getPackageName());
        } else
            shareIntent.putExtra(Intent.EXTRA_TEXT, "Check out the " + Globals.SALON_NAME
                    + " special!" + "\n\n" + Globals.Specials_Title + "\n" + Globals.Specials_Desc
                    + "\n\n" + Globals.PLAY_STORE_SHARE + mActivity.getPackageName());

        // The stream is added only when an image was cached, and the type stays text/plain either
        // way.
        if (contentUri != null)
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);

        mActivity.startActivity(Intent.createChooser(shareIntent, "Choose an app"));
    }

    /**
     * Writes the bitmap as JPEG to special/image.jpg on external storage, deleting any earlier
     * file. It returns a file Uri even if the write failed.
     */
    private Uri saveBitmapImage(Bitmap bmp) {
        String extr = Environment.getExternalStorageDirectory().toString();
        File mFolder = new File(extr + "/special");
        mFolder.mkdirs();
        String name = "image.jpg";
        File file = new File(mFolder, name);
        if (file.exists())
            file.delete();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Uri.fromFile(file);
    }

    /**
     * Blocking download that cannot run on the main thread, where Android rejects network calls.
     * It returns null on an IOException or when the data cannot be decoded, and it always
     * disconnects once the stream is read.
     */
    public Bitmap getBitmapFromURL(String src) {
        try {
            URL url = new URL(src);
            HttpURLConnection connection = (HttpURLConnection) url
                    .openConnection();
            connection.setDoInput(true);
            connection.connect();
            try (InputStream input = connection.getInputStream()) {
                return BitmapFactory.decodeStream(input);
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }


}
