/*
 * One page of the gallery pager, showing an image with its title and description. newInstance
 * stores the three strings in the fragment arguments, which are kept when the system recreates the
 * fragment. onCreate reads them back, onCreateView finds the three views, and onActivityCreated
 * fills them only when the host is GalleryDescription. When the host implements
 * View.OnClickListener, it also receives taps on the image.
 */
package com.fenvarix.cappolabrokawartofhair.gallery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.squareup.picasso.Picasso;
import com.fenvarix.cappolabrokawartofhair.R;
import com.fenvarix.cappolabrokawartofhair.imagegallery.Utils;

public class GalleryFragment extends Fragment {
    /**
     * Argument keys; newInstance writes them and onCreate reads them back.
     */
    private static final String IMAGE_DATA_EXTRA = "extra_image_data";
    private static final String TITLE_DATA_EXTRA = "extra_title_data";
    private static final String DESC_DATA_EXTRA = "extra_desc_data";
    private String mImageUrl;
    private String mImageTitle;
    private String mImageDesc;
    private ImageView mImageView;
    private TextView mTitle, mDescription;

    public static GalleryFragment newInstance(String imageUrl, String imgTitle, String imgDesc) {
        final GalleryFragment f = new GalleryFragment();

        final Bundle args = new Bundle();
        args.putString(IMAGE_DATA_EXTRA, imageUrl);
        args.putString(TITLE_DATA_EXTRA, imgTitle);
        args.putString(DESC_DATA_EXTRA, imgDesc);

        f.setArguments(args);

        return f;
    }

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them; data
     * goes through newInstance instead.
     */
    public GalleryFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, all three values end up null.
        mImageUrl = getArguments() != null ? getArguments().getString(IMAGE_DATA_EXTRA) : null;
        mImageTitle = getArguments() != null ? getArguments().getString(TITLE_DATA_EXTRA) : null;
        mImageDesc = getArguments() != null ? getArguments().getString(DESC_DATA_EXTRA) : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate and locate the main ImageView
        final View v = inflater.inflate(R.layout.image_detail_fragment, container, false);
        mImageView = v.findViewById(R.id.imageView);
        mTitle = v.findViewById(R.id.galTitle);
        mDescription = v.findViewById(R.id.galDesc);

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Under any other host the views keep their layout defaults.
        if (GalleryDescription.class.isInstance(getActivity())) {
            if (mImageUrl != null && mImageUrl.trim().length() > 0) {
                // The image is scaled to fit inside 300 by 300 without changing its shape: for
                // example, 1200x800 becomes 300x200.
                Picasso.get().load(mImageUrl).resize(300, 300).placeholder(R.drawable.loading_icon).centerInside()
                        .into(mImageView);
            }
            mTitle.setText(mImageTitle);
            mDescription.setText(mImageDesc);
        }
        // Hands image taps to the host only when it implements View.OnClickListener and
        // Utils.hasHoneycomb() returns true.
        if (View.OnClickListener.class.isInstance(getActivity()) && Utils.hasHoneycomb()) {
            mImageView.setOnClickListener((View.OnClickListener)getActivity());
        }
    }
}
