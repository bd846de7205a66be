// Replacement for Android-TouchGallery's UrlPagerAdapter (not served): one page per image url.
package ru.truba.touchgallery.GalleryWidget;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.List;

import ru.truba.touchgallery.TouchView.UrlTouchImageView;

public class UrlPagerAdapter extends BasePagerAdapter {

    public UrlPagerAdapter(Context context, List<String> resources) {
        super(context, resources);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        UrlTouchImageView imageView = new UrlTouchImageView(context);
        imageView.setUrl(resources.get(position));
        container.addView(imageView);
        return imageView;
    }
}
