/*
 * Shows the gallery entries one page at a time, with each page a GalleryFragment built from
 * Gallery._galList. The activity opens on the index passed in EXTRA_IMAGE. The page count is fixed
 * from the list size when the screen is created, so the list must already be filled when it
 * starts.
 */
package com.fenvarix.cappolabrokawartofhair.gallery;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fenvarix.cappolabrokawartofhair.R;

public class GalleryDescription extends FragmentActivity implements View.OnClickListener {

	Context ctx;
	ImageView _share;
	
	/**
	 * Key for the starting page index; Gallery puts the tapped position under it.
	 */
	public static final String EXTRA_IMAGE = "extra_image";

    private ImagePagerAdapter mAdapter;
    private ViewPager mPager;
    
    private static final String IMAGE_CACHE_DIR = "images";
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = this;
        setContentView(R.layout.image_detail_pager);

        // The size is read once here; later changes to the list do not change how many pages
        // exist.
        mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), Gallery._galList.size());
        mPager = findViewById(R.id.pager);
        mPager.setAdapter(mAdapter);
        // The gap between pages is the pixel size of a text dimension, cast to int.
        int pageMargin = (int) getResources().getDimension(R.dimen.txt_size_spec_small);
        mPager.setPageMargin(pageMargin);
        // Keeps up to two pages on each side of the current one alive.
        mPager.setOffscreenPageLimit(2);

        final int extraCurrentItem = getIntent().getIntExtra(EXTRA_IMAGE, -1);
        // With no extra the value is -1 and the pager stays on the first page.
        if (extraCurrentItem != -1) {
            mPager.setCurrentItem(extraCurrentItem);
        }

    }
    
    /**
     * GalleryFragment registers this activity as its image click listener, so taps on the image
     * reach this empty handler and do nothing.
     */
    @Override
	public void onClick(View view) {
	}


    /**
     * FragmentStatePagerAdapter drops pages that scroll far away and builds them again from the
     * list when they return.
     */
    private class ImagePagerAdapter extends FragmentStatePagerAdapter {
        private final int mSize;

        public ImagePagerAdapter(FragmentManager fm, int size) {
            super(fm);
            mSize = size;
        }

        @Override
        public int getCount() {
            return mSize;
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets copies of the entry's image URL, title and description as fragment
            // arguments.
            return GalleryFragment.newInstance(Gallery._galList.get(position).getGal_image(), Gallery._galList.get(position).getGal_title(),Gallery._galList.get(position).getGal_desc());
        }
    }

}
