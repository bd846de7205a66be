/*
 * Shows a preview of the chosen gift card image, picking its source from the public static field
 * whichImage. When it is 0 the image is loaded with Picasso from the gift card image base URL plus
 * GiftcardGive1.selectedImageName; any other value shows whatever Bitmap is held in the static
 * field bmp.
 */
package com.fenvarix.cappolabrokawartofhair.giftcards;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.fenvarix.cappolabrokawartofhair.R;
import com.fenvarix.cappolabrokawartofhair.constants.Globals;
import com.fenvarix.cappolabrokawartofhair.header.Header;

public class GiftcardPreview extends Activity {
	public static int whichImage = 0;
	ImageView preview_gc_image;
	public static Bitmap bmp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.giftcard_preview);

		Header header = findViewById(R.id.header);
		header.setActivityAndTitle(this, "Preview of Giftcard");

		preview_gc_image = findViewById(R.id.gc_image);

		// Exceptions thrown while starting the load are only printed, so the image view keeps
		// whatever the layout gives it.
		try {
			if (whichImage == 0) {
				Picasso.get().load(Globals.URL_GIFTCARD_IMAGES + GiftcardGive1.selectedImageName).into(preview_gc_image);
			} else {
				preview_gc_image.setImageBitmap(bmp);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
