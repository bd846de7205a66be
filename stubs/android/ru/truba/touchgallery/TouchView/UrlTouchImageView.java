// Replacement for Android-TouchGallery's UrlTouchImageView (not served): an ImageView loading its url with Picasso.
package ru.truba.touchgallery.TouchView;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class UrlTouchImageView extends ImageView {

    public UrlTouchImageView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            setImageDrawable(null);
            return;
        }
        Picasso.get().load(url).into(this);
    }
}
