/*
 * Shows MenuItemVo entries in a RecyclerView through the menu_item data-binding layout, and passes
 * a tapped entry to one registered listener. Callers fill it with updateItems, which replaces the
 * adapter's own list and redraws every row. On bind, each row's binding gets its MenuItemVo, and
 * each view holder is the binding's click handler, so a click looks up the entry at the holder's
 * current adapter position.
 */
package com.fenvarix.cappolabrokawartofhair.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvarix.cappolabrokawartofhair.R;
import com.fenvarix.cappolabrokawartofhair.databinding.MenuItemBinding;
import com.fenvarix.cappolabrokawartofhair.pojos.MenuItemVo;

import java.util.ArrayList;

public class MenuRvAdapter extends RecyclerView.Adapter<MenuRvAdapter.MyViewHolder> {
    /**
     * The adapter owns this list. updateItems copies entries into it, so later changes to the
     * caller's list don't show until updateItems runs again.
     */
    private ArrayList<MenuItemVo> menuItemVoArrayList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MenuItemBinding menuItemBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.menu_item, parent, false);
        return new MyViewHolder(menuItemBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int position) {
        myViewHolder.menuItemBinding.setMenuItemVo(menuItemVoArrayList.get(position));
    }

    @Override
    public int getItemCount() {
        return menuItemVoArrayList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        MenuItemBinding menuItemBinding;

        public MyViewHolder(@NonNull MenuItemBinding menuItemBinding) {
            super(menuItemBinding.getRoot());
            this.menuItemBinding = menuItemBinding;
            // The layout's click binding calls onClick on this holder.
            menuItemBinding.setHandler(this);
        }

        @Override
        public void onClick(View view) {
            // With no listener registered, taps do nothing.
            if (onItemClickListener != null)
                onItemClickListener.onItemClick(menuItemVoArrayList.get(getAdapterPosition()));
        }
    }

    public void updateItems(ArrayList<MenuItemVo> menuItemVoArrayList) {
        // Clearing first, then adding, leaves only the new entries. notifyDataSetChanged rebinds
        // every visible row because no finer change set is worked out.
        this.menuItemVoArrayList.clear();
        this.menuItemVoArrayList.addAll(menuItemVoArrayList);
        this.notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(MenuItemVo menuItemVo);
    }
}
