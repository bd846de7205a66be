/*
 * Shows a grid of gallery thumbnails. The images come either from a JSON download (when "fromgal"
 * is true or absent) or from a "galleryUrls" string array in the intent. Entries are kept in the
 * static _galList, which ImageAdapter reads on every call and which GalleryDescription pages
 * through after a tap. The column count and cell height are worked out once, at the first layout
 * in which the grid has a usable width. The download runs in the getGallery AsyncTask, whose
 * result replaces the list and refreshes the grid.
 */
package com.fenvarix.cappolabrokawartofhair.gallery;

import android.app.Activity;
import android.app.ActivityOptions;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.squareup.picasso.Picasso;
import com.fenvarix.cappolabrokawartofhair.R;
import com.fenvarix.cappolabrokawartofhair.ServerMethod;
import com.fenvarix.cappolabrokawartofhair.constants.Globals;
import com.fenvarix.cappolabrokawartofhair.customviews.CustomProgressDialog;
import com.fenvarix.cappolabrokawartofhair.header.Header;
import com.fenvarix.cappolabrokawartofhair.imagegallery.Utils;

import java.util.ArrayList;

import org.json.JSONArray;

public class Gallery extends FragmentActivity implements AdapterView.OnItemClickListener {
    GridView profileGrid;
    public ImageAdapter mAdapter;
    /**
     * Static so GalleryDescription can read it without passing the data along. Both onCreate and a
     * successful download replace it, so the detail screen shows whatever list the latest Gallery
     * built.
     */
    public static ArrayList<GalleryObj> _galList;

    private Context ctx;
    /**
     * Thumbnail edge in pixels from resources; it sets both the column maths and the size Picasso
     * loads.
     */
    private int mImageThumbSize;
    /**
     * With spacing at 0, columns are simply grid width divided by thumbnail size.
     */
    private int mImageThumbSpacing = 0;
    Activity fragActivity;
    String _SLC_ID;
    /**
     * Picks the data source and the label under each cell: a title when true, a 1-based number
     * when false.
     */
    boolean fromGallery;
    private TextView title;
    int module_id = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = this;
        setContentView(R.layout.stafflist);
        _galList = new ArrayList<>();
        Header header = findViewById(R.id.header);
        header.setActivityAndTitle(this, getIntent().getStringExtra("galName"));
        profileGrid = findViewById(R.id.profileGrid);
        // The intent must carry extras; "module_id" (0 when absent) selects the gallery to
        // download.
        module_id = getIntent().getExtras().getInt("module_id");
        profileGrid.setOnItemClickListener(this);
        mImageThumbSize = getResources().getDimensionPixelSize(R.dimen.image_thumbnail_size);
        fromGallery = getIntent().getBooleanExtra("fromgal", true);

        mAdapter = new ImageAdapter(ctx);

        profileGrid.setAdapter(mAdapter);

        // Work out the column count and item height once the grid has been measured
        profileGrid.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Runs only while the adapter still reports 0 columns. Example: a width of
                        // 1080 and a thumbnail size of 300 give 3 columns, each 360 wide, so cells
                        // become 360 high.
                        if (mAdapter.getNumColumns() == 0) {
                            final int numColumns = (int) Math.floor(profileGrid
                                    .getWidth()
                                    / (mImageThumbSize + mImageThumbSpacing));
                            // A width of 0 (not yet measured) or one narrower than a thumbnail
                            // gives 0 columns, and the listener stays for a later layout.
                            if (numColumns > 0) {
                                final int columnWidth = (profileGrid.getWidth() / numColumns)
                                        - mImageThumbSpacing;
                                mAdapter.setNumColumns(numColumns);
                                mAdapter.setItemHeight(columnWidth);

                                // Removing the listener stops the sizing from running again.
                                // removeOnGlobalLayoutListener exists from API 16; older versions
                                // only have removeGlobalOnLayoutListener.
                                if (Utils.hasJellyBean()) {
                                    profileGrid.getViewTreeObserver()
                                            .removeOnGlobalLayoutListener(this);

                                } else {
                                    profileGrid.getViewTreeObserver()
                                            .removeGlobalOnLayoutListener(this);

                                }
                            }
                        }
                    }
                });

        if (fromGallery) {
            // Without a connection the user sees an alert and the screen closes instead of
            // loading.
            if (Globals.haveInternet(ctx))
                new getGallery().execute();
            else
                com.fenvarix.utilslib.Utils.showIosAlertAndGoBack((Activity) ctx, "", "Please check your internet connection.", false);
        } else {
            // This path needs "galleryUrls" in the intent. Each URL becomes an entry with empty
            // title and description, and the grid labels them 1, 2, 3 and so on.
            String[] images = getIntent().getStringArrayExtra("galleryUrls");

            for (String img : images) {
                GalleryObj obj = new GalleryObj();
                obj.setGal_title("");
                obj.setGal_image(img);
                obj.setGal_desc("");
                _galList.add(obj);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Reads the outer static _galList directly, so a replaced list shows up once
     * notifyDataSetChanged runs.
     */
    class ImageAdapter extends BaseAdapter {
        private final Context mContext;
        private RelativeLayout.LayoutParams mImageViewLayoutParams;
        LayoutInflater li;
        /**
         * Stays 0 until the layout listener calls setItemHeight; until then the image params are
         * MATCH_PARENT both ways.
         */
        private int mItemHeight = 0;
        private int mNumColumns = 0;

        public ImageAdapter(Context context) {
            mContext = context;
            li = LayoutInflater.from(context);
            mImageViewLayoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
        }

        @Override
        public int getCount() {
            return _galList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the GalleryObj; callers index _galList
            // instead.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A new row is inflated on every call and convertView is not reused.
            View view = li.inflate(R.layout.grid_imagelistitem, null);
            ImageView img = view.findViewById(R.id.profile_pic);
            TextView name = view.findViewById(R.id.staffName);
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);

            img.setLayoutParams(mImageViewLayoutParams);
            if (img.getLayoutParams().height != mItemHeight) {
                img.setLayoutParams(mImageViewLayoutParams);

            }


            if (fromGallery) {
                name.setText(_galList.get(position).getGal_title());
            } else
                name.setText((position + 1) + "");
            // A null or blank URL skips loading, so the cell keeps the image from its layout.
            if (_galList.get(position).getGal_image() != null && _galList.get(position).getGal_image().trim().length() > 0) {
                Picasso.get().load(_galList.get(position).getGal_image()).placeholder(R.drawable.loading_icon)
                        .resize(mImageThumbSize, mImageThumbSize).centerCrop().into(img);
            }
            return view;
        }

        /**
         * Ignores a height it already has; otherwise it builds new params with that height and
         * refreshes, so every cell is re-inflated at the new size.
         */
        public void setItemHeight(int height) {
            if (height == mItemHeight) {
                return;
            }
            mItemHeight = height;

            mImageViewLayoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, mItemHeight);

            notifyDataSetChanged();
        }

        public void setNumColumns(int numColumns) {
            mNumColumns = numColumns;
        }

        public int getNumColumns() {
            return mNumColumns;
        }
    }

    /**
     * Sends the tapped entry and its index. GalleryDescription opens the pager at that index and
     * reads the pages from the static list. On API 16 and up the new screen scales up from the
     * tapped cell.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent i = new Intent(ctx, GalleryDescription.class);
        i.putExtra("staffObj", _galList.get(position));
        i.putExtra(GalleryDescription.EXTRA_IMAGE, position);
        if (Utils.hasJellyBean()) {
            ActivityOptions options = ActivityOptions
                    .makeScaleUpAnimation(view, 0, 0, view.getWidth(),
                            view.getHeight());
            startActivity(i, options.toBundle());
        } else {
            startActivity(i);
        }
    }

    /**
     * onPreExecute shows a progress dialog, doInBackground fetches the gallery JSON as text, and
     * onPostExecute parses it on the UI thread.
     */
    private class getGallery extends AsyncTask<Void, Integer, String> {
        ProgressDialog pd;

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The dialog is closed before parsing, so it also goes away when parsing fails.
            pd.cancel();
            try {
                JSONArray obj = new JSONArray(result);
                // An empty array shows "No Gallery found." and closes the screen.
                if (obj.length() == 0) {
                    com.fenvarix.utilslib.Utils.showIosAlertAndGoBack(Gallery.this, "Gallery", "No Gallery found.");
                } else {
                    // A fresh list replaces the static reference; the adapter picks it up because
                    // it reads the field on each call.
                    _galList = new ArrayList<>(); 
                    for (int i = 0; i < obj.length(); i++) {
                        GalleryObj galObj = new GalleryObj();
                        // Each object needs gallery_title, gallery_image and gallery_description.
                        // A missing key or a non-array result throws, the catch below only prints
                        // it, and the grid is then not refreshed.
                        galObj.setGal_title(obj.getJSONObject(i).getString("gallery_title"));
                        galObj.setGal_image(obj.getJSONObject(i).getString("gallery_image"));
                        galObj.setGal_desc(obj.getJSONObject(i).getString("gallery_description"));
                        _galList.add(galObj);
                    }
                    runOnUiThread(new Runnable() {
                        public void run() {
                            mAdapter.notifyDataSetChanged();
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new CustomProgressDialog(ctx);
            pd.setMessage("Please wait..");
            pd.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            // The module id from the intent decides which gallery URL is fetched.
            return ServerMethod.getSourceCode(Globals.getGalleryURLDYN(module_id));
        }
    }
}
