// Replacement for loopeer's CardStackView (not served): cards stacked with overlap; a tap opens or closes one.
package com.loopeer.cardstack;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike loopeer's CardStackView, this one has no touch scrolling of its own.
 */
public class CardStackView extends ViewGroup {

    public static final int ANIMATION_STATE_START = 0;
    public static final int ANIMATION_STATE_END = 1;

    public abstract static class ViewHolder {
        public View itemView;

        public ViewHolder(View view) {
            itemView = view;
        }

        public Context getContext() {
            return itemView.getContext();
        }

        public abstract void onItemExpand(boolean b);

        protected void onAnimationStateChange(int state, boolean willBeSelect) {
        }
    }

    private final int headerHeight;
    private final List<ViewHolder> holders = new ArrayList<>();
    private StackAdapter<?> adapter;
    private int selected = -1;

    public CardStackView(Context context) {
        this(context, null);
    }

    public CardStackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    public void setAdapter(StackAdapter<?> adapter) {
        this.adapter = adapter;
        adapter.attach(this);
        rebuild();
    }

    void rebuild() {
        removeAllViews();
        holders.clear();
        selected = -1;
        for (int position = 0; position < adapter.getItemCount(); position++) {
            final ViewHolder holder = adapter.createAndBind(this, position);
            holder.onItemExpand(false);
            holder.itemView.setOnClickListener(v -> performItemClick(holder));
            holders.add(holder);
            addView(holder.itemView);
        }
    }

    /** Opens the card (closing the open one), or closes it when it is the open one. */
    public void performItemClick(ViewHolder holder) {
        int position = holders.indexOf(holder);
        if (position < 0)
            return;
        if (selected == position) {
            changeState(holder, false);
            selected = -1;
        } else {
            if (selected >= 0)
                changeState(holders.get(selected), false);
            changeState(holder, true);
            selected = position;
        }
        requestLayout();
    }

    /**
     * Start and end fire back to back here with no animation between them, where loopeer's view
     * animates the card.
     */
    private static void changeState(ViewHolder holder, boolean select) {
        holder.onItemExpand(select);
        holder.onAnimationStateChange(ANIMATION_STATE_START, select);
        holder.onAnimationStateChange(ANIMATION_STATE_END, select);
    }

    /** How far the next card starts below this one: the whole open card, else its header. */
    private int step(int index, View child) {
        return index == selected ? child.getMeasuredHeight() : Math.min(headerHeight, child.getMeasuredHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int childWidthSpec = MeasureSpec.makeMeasureSpec(
                Math.max(0, width - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY);
        int top = getPaddingTop();
        int bottom = top;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            bottom = top + child.getMeasuredHeight();
            top += step(i, child);
        }
        setMeasuredDimension(width, resolveSize(bottom + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(getPaddingLeft(), top, getPaddingLeft() + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            top += step(i, child);
        }
    }
}
