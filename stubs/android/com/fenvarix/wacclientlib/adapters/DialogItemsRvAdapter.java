// Stand-in for the maker's wacclientlib (not served): lists strings in a dialog and reports the tapped one.
package com.fenvarix.wacclientlib.adapters;

import android.app.Dialog;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class DialogItemsRvAdapter extends RecyclerView.Adapter<DialogItemsRvAdapter.ItemHolder> {

    public interface OnItemClickListener {
        void onItemClick(String item, int position);
    }

    private final ArrayList<String> items;
    private OnItemClickListener onItemClickListener;

    /** The dialog is the one holding the list; the caller dismisses it itself. */
    public DialogItemsRvAdapter(Dialog dialog, ArrayList<String> items) {
        this.items = items == null ? new ArrayList<String>() : items;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                parent.getResources().getDisplayMetrics());
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        final ItemHolder holder = new ItemHolder(textView);
        textView.setOnClickListener(v -> {
            int position = holder.getBindingAdapterPosition();
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION)
                onItemClickListener.onItemClick(items.get(position), position);
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        ((TextView) holder.itemView).setText(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        ItemHolder(TextView itemView) {
            super(itemView);
        }
    }
}
