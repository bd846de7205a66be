/*
 * Swipes through images loaded from URLs using the touchgallery pager, showing each page's title
 * and description below it. Callers fill the static lists items, itemNames and itemdesc before
 * starting the activity. When the page changes, the text at the same index of the name and
 * description lists is shown. The back control closes the screen and the info control opens
 * ContactUs.
 */
package com.fenvarix.cappolabrokawartofhair.gallery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvarix.cappolabrokawartofhair.ContactUs;
import com.fenvarix.cappolabrokawartofhair.R;

import java.util.List;

import ru.truba.touchgallery.GalleryWidget.BasePagerAdapter;
import ru.truba.touchgallery.GalleryWidget.GalleryViewPager;
import ru.truba.touchgallery.GalleryWidget.UrlPagerAdapter;
import ru.truba.touchgallery.TouchView.UrlTouchImageView;

public class GalleryUrlActivity extends Activity {

	/**
	 * Static so a caller can set them before launch. The three lists go by the same index, and
	 * items decides how many pages exist.
	 */
	public static List<String> items, itemNames, itemdesc;
	private GalleryViewPager mViewPager;
	LinearLayout back;
	ImageView info;
	TextView title, description;
	UrlTouchImageView url;
	LinearLayout gal;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.galleryy);

		back = findViewById(R.id.ga_back);
		info = findViewById(R.id.ga_info);
		title = findViewById(R.id.galtitle);
		description = findViewById(R.id.galdesc);

		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		info.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(GalleryUrlActivity.this,
						ContactUs.class));

			}
		});
		Log.v("", "=========checking image urls=======" + items);
		// Each URL in items becomes one zoomable page.
		UrlPagerAdapter adapter = new UrlPagerAdapter(this, items);

		adapter.setOnItemChangeListener(new BasePagerAdapter.OnItemChangeListener() {
			@Override
			public void onItemChange(int currentPosition) {
				// If itemNames or itemdesc was never set, the NullPointerException is caught and
				// the text keeps its old value. Both lists must still be at least as long as
				// items.
				try {
					Log.v("GalleryUrlActivity", "------" + itemNames.get(currentPosition)
							+ "----" + itemdesc.get(currentPosition));
					title.setText(itemNames.get(currentPosition));
					description.setText(itemdesc.get(currentPosition));
				} catch (NullPointerException e) {

					e.printStackTrace();
				}

			}
		});

		mViewPager = findViewById(R.id.viewer);
		// Keeps up to three pages on each side of the current one loaded.
		mViewPager.setOffscreenPageLimit(3);
		mViewPager.setAdapter(adapter);
	}

}
