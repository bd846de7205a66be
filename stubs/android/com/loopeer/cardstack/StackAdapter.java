// Replacement for loopeer's cardstack StackAdapter (not served): the items and views of a CardStackView.
package com.loopeer.cardstack;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class StackAdapter<T> {

    private final LayoutInflater layoutInflater;
    private final List<T> items = new ArrayList<>();
    private CardStackView cardStackView;

    public StackAdapter(Context context) {
        layoutInflater = LayoutInflater.from(context);
    }

    /** Replaces the items; the attached CardStackView rebuilds its cards. */
    public void updateData(List<T> data) {
        items.clear();
        if (data != null)
            items.addAll(data);
        if (cardStackView != null)
            cardStackView.rebuild();
    }

    public int getItemCount() {
        return items.size();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    public LayoutInflater getLayoutInflater() {
        return layoutInflater;
    }

    public int getItemViewType(int position) {
        return 0;
    }

    protected abstract CardStackView.ViewHolder onCreateView(ViewGroup parent, int viewType);

    public abstract void bindView(T data, int position, CardStackView.ViewHolder holder);

    void attach(CardStackView view) {
        cardStackView = view;
    }

    CardStackView.ViewHolder createAndBind(ViewGroup parent, int position) {
        CardStackView.ViewHolder holder = onCreateView(parent, getItemViewType(position));
        bindView(getItem(position), position, holder);
        return holder;
    }
}
