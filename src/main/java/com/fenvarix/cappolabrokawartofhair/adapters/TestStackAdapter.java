/*
 * Shows Wallet entries as cards in a card-stack view, each card colored and labeled with its
 * value, code, type and description. onCreateView picks a view holder by view type, where the view
 * type is a layout id, and bindView forwards to that holder's onBind. getItemViewType returns
 * list_card_item for every position, so ColorItemViewHolder builds the cards and takes its color
 * from the wallet. The other two holders tint their cards at random from CARD_COLORS and show the
 * position as the title.
 */
package com.fenvarix.cappolabrokawartofhair.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.loopeer.cardstack.CardStackView;
import com.loopeer.cardstack.StackAdapter;
import com.fenvarix.cappolabrokawartofhair.R;
import com.fenvarix.cappolabrokawartofhair.pojos.Wallet;
import com.fenvarix.utilslib.Utils;

import java.util.Random;

public class TestStackAdapter extends StackAdapter<Wallet> {

    /**
     * Holds 26 color resource ids, not color values, so callers resolve them with
     * ContextCompat.getColor.
     */
    public static Integer[] CARD_COLORS = new Integer[]{
            R.color.color_1,
            R.color.color_2,
            R.color.color_3,
            R.color.color_4,
            R.color.color_5,
            R.color.color_6,
            R.color.color_7,
            R.color.color_8,
            R.color.color_9,
            R.color.color_10,
            R.color.color_11,
            R.color.color_12,
            R.color.color_13,
            R.color.color_14,
            R.color.color_15,
            R.color.color_16,
            R.color.color_17,
            R.color.color_18,
            R.color.color_19,
            R.color.color_20,
            R.color.color_21,
            R.color.color_22,
            R.color.color_23,
            R.color.color_24,
            R.color.color_25,
            R.color.color_26
    };

    public TestStackAdapter(Context context) {
        super(context);
    }

    /**
     * Each instanceof test stands alone, but the three holder classes are siblings, so exactly one
     * of them matches.
     */
    @Override
    public void bindView(Wallet wallet, int position, CardStackView.ViewHolder holder) {
        if (holder instanceof ColorItemLargeHeaderViewHolder) {
            ((ColorItemLargeHeaderViewHolder) holder).onBind(wallet, position);
        }
        if (holder instanceof ColorItemWithNoHeaderViewHolder) {
            ((ColorItemWithNoHeaderViewHolder) holder).onBind(wallet, position);
        }
        if (holder instanceof ColorItemViewHolder) {
            ((ColorItemViewHolder) holder).onBind(wallet, position);
        }
    }

    @Override
    protected CardStackView.ViewHolder onCreateView(ViewGroup parent, int viewType) {
        // A view type is a layout id, so one constant names both the type and the layout to
        // inflate. An unknown type falls through to list_card_item.
        switch (viewType) {
            case R.layout.list_card_item_larger_header:
                return new ColorItemLargeHeaderViewHolder(
                        getLayoutInflater().inflate(R.layout.list_card_item_larger_header, parent, false));
            case R.layout.list_card_item_with_no_header:
                return new ColorItemWithNoHeaderViewHolder(
                        getLayoutInflater().inflate(R.layout.list_card_item_with_no_header, parent, false));
            case R.layout.list_card_item:
            default:
                return new ColorItemViewHolder(
                        getLayoutInflater().inflate(R.layout.list_card_item, parent, false));
        }
    }

    /**
     * Makes a new Random on each call. nextInt(26) yields 0 through 25, so 4 picks
     * R.color.color_5. It returns the resource id, which callers must resolve.
     */
    private static int getRandomColor() {
        Random rand = new Random();
        int n = rand.nextInt(CARD_COLORS.length);
        Utils.log(null, "n : " + n);
        return CARD_COLORS[n];
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.list_card_item;
    }

    /**
     * A title-only card whose background gets a random palette tint and whose title shows the
     * position.
     */
    static class ColorItemWithNoHeaderViewHolder extends CardStackView.ViewHolder {
        View mLayout;
        TextView mTextTitle;

        public ColorItemWithNoHeaderViewHolder(View view) {
            super(view);
            mLayout = view.findViewById(R.id.frame_list_card_item);
            mTextTitle = view.findViewById(R.id.text_list_card_title);
        }

        @Override
        public void onItemExpand(boolean expand) {
        }

        public void onBind(Wallet wallet, int position) {
            // SRC_IN replaces the background's colors with the tint but keeps the shape's alpha,
            // so the card outline stays.
            mLayout.getBackground().setColorFilter(ContextCompat.getColor(getContext(), getRandomColor()), PorterDuff.Mode.SRC_IN);
            mTextTitle.setText(String.valueOf(position));
        }
    }

    /**
     * The wallet card. Its background color comes from the wallet's hex code and its title is a
     * dollar amount. Its content area, showing code, type and description, is visible only while
     * the card is expanded.
     */
    static class ColorItemViewHolder extends CardStackView.ViewHolder {
        View mLayout;
        View mContainerContent;
        TextView mTextTitle;

        private final TextView tvCode, tvType, tvDescription;

        public ColorItemViewHolder(View view) {
            super(view);
            mLayout = view.findViewById(R.id.frame_list_card_item);
            mContainerContent = view.findViewById(R.id.container_list_content);
            mTextTitle = view.findViewById(R.id.text_list_card_title);

            tvCode = view.findViewById(R.id.tv_code);
            tvType = view.findViewById(R.id.tv_type);
            tvDescription = view.findViewById(R.id.tv_description);
        }

        @Override
        public void onItemExpand(boolean expand) {
            mContainerContent.setVisibility(expand ? View.VISIBLE : View.GONE);
        }

        public void onBind(Wallet wallet, int position) {
            // mutate gives this view its own drawable state, so setting the color doesn't recolor
            // other cards that share the same background resource. The cast requires the
            // background to be a GradientDrawable.
            GradientDrawable drawable = (GradientDrawable) mLayout.getBackground().mutate();
            // A hash is put in front here, so a code such as "FF5722" parses as "#FF5722".
            // Color.parseColor throws IllegalArgumentException for text it can't parse.
            drawable.setColor(Color.parseColor("#" + wallet.getColorCode()));
            mTextTitle.setText("$ " + wallet.getWalletValue());
            tvCode.setText("CODE #: " + wallet.getUniqueCode());
            tvType.setText(wallet.getWalletType());
            tvDescription.setText(wallet.getWalletDescription());
        }
    }

    static class ColorItemLargeHeaderViewHolder extends CardStackView.ViewHolder {
        View mLayout;
        View mContainerContent;
        TextView mTextTitle;

        public ColorItemLargeHeaderViewHolder(View view) {
            super(view);
            mLayout = view.findViewById(R.id.frame_list_card_item);
            mContainerContent = view.findViewById(R.id.container_list_content);
            mTextTitle = view.findViewById(R.id.text_list_card_title);
        }

        @Override
        public void onItemExpand(boolean expand) {
            mContainerContent.setVisibility(expand ? View.VISIBLE : View.GONE);
        }

        @Override
        protected void onAnimationStateChange(int state, boolean willBeSelect) {
            super.onAnimationStateChange(state, willBeSelect);
            if (CardStackView.ANIMATION_STATE_START == state && willBeSelect) {
                onItemExpand(true);
            }
            if (CardStackView.ANIMATION_STATE_END == state && !willBeSelect) {
                onItemExpand(false);
            }
        }

        public void onBind(Wallet wallet, int position) {
            mLayout.getBackground().setColorFilter(ContextCompat.getColor(getContext(), getRandomColor()), PorterDuff.Mode.SRC_IN);
            mTextTitle.setText(String.valueOf(position));

            // Tapping text_view asks the parent CardStackView to select or deselect this card,
            // which drives the animation states above. The cast requires the item view to sit
            // directly inside a CardStackView.
            itemView.findViewById(R.id.text_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((CardStackView) itemView.getParent()).performItemClick(ColorItemLargeHeaderViewHolder.this);
                }
            });
        }
    }
}
