/*
 * Lists the services of one category in a RecyclerView and lets the user narrow them by title
 * through getFilter. What a tap does depends on servicesValue. When it is true, each row shows a
 * more icon that opens a dialog of booking, share and attachment options. When it is false, the
 * icon is hidden, and tapping a row hands the chosen service back to the calling activity as its
 * result and finishes it. Rows are bound from filteredList, which starts as the full list and is
 * replaced by FriendFilter's results.
 */
package com.fenvarix.cappolabrokawartofhair.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenvarix.cappolabrokawartofhair.R;
import com.fenvarix.cappolabrokawartofhair.Reservation;
import com.fenvarix.cappolabrokawartofhair.SpaHome;
import com.fenvarix.cappolabrokawartofhair.constants.Globals;
import com.fenvarix.cappolabrokawartofhair.pojos.SubMenuListVo;
import com.fenvarix.utilslib.Utils;
import com.fenvarix.wacclientlib.activities.WebviewLoad;
import com.fenvarix.wacclientlib.adapters.DialogItemsRvAdapter;
import com.fenvarix.wacclientlib.constants.LibGlobals;
import com.fenvarix.wacclientlib.interfaces.RecyclerViewClickListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;

public class ServicesTabAdapter extends RecyclerView.Adapter<ServicesTabAdapter.MyViewHolder> implements Filterable {

    private Activity activityContext;
    /**
     * subMenuListVoArrayList keeps every service passed in. filteredList is what getItemCount and
     * onBindViewHolder read, and it starts out as the same list object.
     */
    private ArrayList<SubMenuListVo> subMenuListVoArrayList, filteredList;
    private FriendFilter friendFilter;
    RecyclerViewClickListener mListener;
    private Boolean servicesValue;

    public ServicesTabAdapter(Activity activityContext, ArrayList<SubMenuListVo> subMenuListVoArrayList, Boolean servicesValue) {
        this.activityContext = activityContext;
        this.subMenuListVoArrayList = subMenuListVoArrayList;
        this.filteredList = subMenuListVoArrayList;
        this.servicesValue=servicesValue;

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.services_list_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

        final SubMenuListVo subMenuListVo = filteredList.get(position);

        holder.tvSubMenuTitle.setText(subMenuListVo.getSubMenuTitle());
        holder.tvSubMenuDescription.setText(subMenuListVo.getSubMenuDescription());
        holder.tvSubMenuPrice.setText(subMenuListVo.getSubMenuPrice());



        // With the flag set, only the more icon reacts to taps, because the row handler below does
        // nothing in that case. Without it, the icon is gone and only a row tap acts.
        if(servicesValue) {
            holder.ivMore.setVisibility(View.VISIBLE);
        }else {
            holder.ivMore.setVisibility(View.GONE);
        }

        holder.ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMoreOptionsDialog(subMenuListVo, holder);
            }
        });
        holder.parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(!servicesValue)

                {
                    // The chosen service goes back with RESULT_OK and the activity closes, so this
                    // branch ends the screen.
                    Intent data = new Intent();
                    data.putExtra("requested_service", filteredList.get(position).getSubMenuTitle());
                    data.putExtra("menu_id", filteredList.get(position).getSubMenuId());
                    data.putExtra("requested_service_cat", filteredList.get(position).getMenuTitle());
                    data.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                    activityContext.setResult(Activity.RESULT_OK, data);
                    activityContext.finish();
                }
            }
        });

    }

    /**
     * Builds the options for one service. It starts from the saved booking_types list, drops any
     * label containing "last" in any letter case, then adds "View Attachment" when the service has
     * a link or a file, and adds "Share" at the end. For example, saved labels ["Request
     * Appointment", "Last Minute"] become ["Request Appointment", "Share"] for a service with no
     * attachment.
     */
    private void showMoreOptionsDialog(SubMenuListVo subMenuListVo, final MyViewHolder holder) {
        final Dialog dialog = new Dialog(activityContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.book_now_options_dialog);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        TextView tvTitle = dialog.findViewById(R.id.tv_title);
        tvTitle.setText(subMenuListVo.getSubMenuTitle());
        tvTitle.setVisibility(View.GONE);

        TextView tvSubTitle = dialog.findViewById(R.id.tv_sub_title);
        tvSubTitle.setText("Please select one");

        TextView tvCancel = dialog.findViewById(R.id.tv_cancel);
        tvCancel.setText(activityContext.getString(R.string.close));
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        RecyclerView rvDialogItems = dialog.findViewById(R.id.rv_dialog_items);

        // The preference holds a JSON array of strings. The anonymous TypeToken subclass carries
        // the generic ArrayList<String> type, which a plain class literal would lose to erasure.
        String apptTypesStringFromSP = Globals.loadPreferences(activityContext, "booking_types");
        Type type = new TypeToken<ArrayList<String>>() {
        }.getType();
        ArrayList<String> typesAL = new Gson().fromJson(apptTypesStringFromSP, type);

        rvDialogItems.setLayoutManager(new LinearLayoutManager(activityContext));
        Utils.log(this, "Before Remove :: typesAL.toString() : " + typesAL.toString());
        // Every label containing "last" is removed; below API 24, where removeIf is unavailable,
        // by the iterator loop.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            for (Iterator<String> iterator = typesAL.iterator(); iterator.hasNext(); ) {
                String label = iterator.next();
                if (label.toLowerCase().contains("last")) {
                    iterator.remove();
                }
            }
        } else {
            typesAL.removeIf(label -> label.toLowerCase().contains("last"));
        }
        Utils.log(this, "After Remove :: typesAL.toString() : " + typesAL.toString());
        // The attachment option appears when either the external link or the file is non-empty. If
        // both exist, the click handler below opens the link.
        if (!TextUtils.isEmpty(subMenuListVo.getSubMenuExternallink()) || !TextUtils.isEmpty(subMenuListVo.getSubMenuFile())) {
            typesAL.add("View Attachment");
        }
        typesAL.add("Share");
        Utils.log(this, "After Adding \"Share\" :: typesAL.toString() : " + typesAL.toString());
        rvDialogItems.setAdapter(new DialogItemsRvAdapter(dialog, typesAL));

        Utils.log(null, "rvDialogItems.getAdapter().getItemCount() : " + rvDialogItems.getAdapter().getItemCount());

        ((DialogItemsRvAdapter) rvDialogItems.getAdapter()).setOnItemClickListener(new DialogItemsRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String item, int position) {
                Utils.log(this, "option : " + item);
                dialog.dismiss();
                // Labels are matched as lowercase substrings in this order, and the first match
                // wins: "Request to Book" goes to reqAppt, not to the booking branch. "Share" and
                // "View Attachment" are compared exactly because this method added those labels
                // itself.
                if (item.toLowerCase().contains("request")) {
                    reqAppt(dialog, subMenuListVo);
                } else if (item.toLowerCase().contains("book")) {
                    // A non-empty appt_url opens in the in-app web view. Otherwise
                    // Globals.bookOnline handles the booking.
                    String appointmentUrl = Utils.loadPreferences(activityContext, "appt_url");
                    if (appointmentUrl.length() > 0) {
                        SpaHome.loadUrlInWebView(activityContext, "Book Online", appointmentUrl);
                    } else {
                        bookOnline(dialog);
                    }
                } else if (item.toLowerCase().contains("last")) {
                    new Globals.GetAvailableAppts(activityContext).execute();
                } else if (item.equals("Share")) {
                    // Share
                    share(dialog, subMenuListVo);
                } else if (item.equals("View Attachment")) {
                    WebviewLoad.navigate(activityContext, subMenuListVo.getSubMenuTitle(), !TextUtils.isEmpty(subMenuListVo.getSubMenuExternallink()) ? subMenuListVo.getSubMenuExternallink() : subMenuListVo.getSubMenuFile());
                }
            }
        });

        dialog.show();
    }

    private void bookOnline(Dialog dialog) {
        // This repeats the dismiss in the click handler. Dismissing a Dialog that is already
        // closed does nothing.
        dialog.dismiss();
        Globals.bookOnline(activityContext);
    }

    /**
     * Opens the Reservation screen with this service's name, category and id as extras.
     */
    private void reqAppt(Dialog dialog, SubMenuListVo subMenuListVo) {
        dialog.dismiss();
        Intent intent = new Intent(activityContext, Reservation.class);
        intent.putExtra("service_name", subMenuListVo.getSubMenuTitle());
        Globals.log(this, "category : " + subMenuListVo.getMenuTitle());
        Globals.log(this, "??? - menuId : " + subMenuListVo.getSubMenuId());
        intent.putExtra("requested_service_cat", subMenuListVo.getMenuTitle());
        intent.putExtra("menu_id", subMenuListVo.getSubMenuId());
        activityContext.startActivity(intent);
    }

    private void share(Dialog dialog, SubMenuListVo subMenuListVo) {
        dialog.dismiss();

        // Plain-text summary with the salon name, title, description and price. It ends with a
        // store link: the Amazon prefix on a Kindle Fire, the Play Store prefix otherwise,
        // followed by this app's package name.
        String shareBody = "Check out the " + Globals.SALON_NAME + " service!"
                + "\n\n" +
                "Title: " + subMenuListVo.getSubMenuTitle() + "\n" +
                "Description: " + subMenuListVo.getSubMenuDescription() + "\n" +
                "Price: " + subMenuListVo.getSubMenuPrice()
                + "\n\n" +
                "You can download the app at " + (LibGlobals.isKindleFire() ? Globals.AMAZON_SHARE : Globals.PLAY_STORE_SHARE) + activityContext.getPackageName();

        Utils.log(this, "shareBody : " + shareBody);

        LibGlobals.openActionSendIntent(activityContext, new String[]{}, "Share Via", Globals.SALON_NAME + " - " + subMenuListVo.getSubMenuTitle(), shareBody);
    }


    @Override
    public int getItemCount() {
        return filteredList.size();
    }

    /**
     * Looks up the row's views once, when the holder is created, so binding doesn't search the
     * layout again.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        private final TextView tvSubMenuTitle, tvSubMenuDescription, tvSubMenuPrice;
        private final ImageView ivMore;

        private final LinearLayout parent;

        public MyViewHolder(View view) {
            super(view);
            tvSubMenuTitle = view.findViewById(R.id.tv_sub_menu_title);
            tvSubMenuDescription = view.findViewById(R.id.tv_sub_menu_description);
            tvSubMenuPrice = view.findViewById(R.id.tv_sub_menu_price);
            ivMore = view.findViewById(R.id.iv_more);
            parent = view.findViewById(R.id.parent);


        }
    }

    /**
     * Matches a case-insensitive substring of the title, so with constraint "cut", "Haircut" and
     * "CUT & STYLE" stay. A null or empty constraint restores the full list. Filter runs
     * performFiltering off the main thread and publishResults on it, so only publishResults writes
     * filteredList and notifies the view.
     */
    private class FriendFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            if (constraint != null && constraint.length() > 0) {
                ArrayList<SubMenuListVo> filterList = new ArrayList<>();
                // Always searches the full list, not the current filtered one, so deleting
                // characters widens the results again.
                for (SubMenuListVo subMenuListVo : subMenuListVoArrayList) {
                    Utils.log(this, "subMenuListVo.getName().toLowerCase() : " + subMenuListVo.getSubMenuTitle().toLowerCase());
                    if (subMenuListVo.getSubMenuTitle().toLowerCase().contains(constraint.toString().toLowerCase())) {
                        filterList.add(subMenuListVo);
                    }
                }
                results.count = filterList.size();
                results.values = filterList;
            } else {
                results.count = subMenuListVoArrayList.size();
                results.values = subMenuListVoArrayList;
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The cast holds because performFiltering stores only ArrayList<SubMenuListVo> in
            // values.
            filteredList = (ArrayList<SubMenuListVo>) results.values;
            Utils.log(this, "filteredList : " + filteredList);
            Utils.log(this, "filteredList.size() : " + filteredList.size());
            notifyDataSetChanged();
        }
    }


    @Override
    public Filter getFilter() {
        // Created on the first request and reused for every later filter call.
        if (friendFilter == null) {
            friendFilter = new FriendFilter();
        }
        return friendFilter;
    }
}
