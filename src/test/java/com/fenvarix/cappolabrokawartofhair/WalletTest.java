/*
 * Tests TestStackAdapter on a CardStackView fed with Wallet objects that Gson parses from JSON. It
 * checks each card's four texts, its background colour taken from colorCode, and that tapping a
 * card expands it while others stay collapsed. One test expects a malformed colour code to make
 * filling the stack throw.
 */
package com.fenvarix.cappolabrokawartofhair;

import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import com.fenvarix.cappolabrokawartofhair.adapters.TestStackAdapter;
import com.fenvarix.cappolabrokawartofhair.pojos.Wallet;
import com.google.gson.Gson;
import com.loopeer.cardstack.CardStackView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    /**
     * Sets the adapter on the view before giving it data, then returns the adapter.
     */
    static TestStackAdapter stack(Activity a, CardStackView view, String json) {
        TestStackAdapter adapter = new TestStackAdapter(a);
        view.setAdapter(adapter);
        adapter.updateData(Arrays.asList(new Gson().fromJson(json, Wallet[].class)));
        return adapter;
    }

    /**
     * Appends each of the four texts followed by "|". The first card gives "$ 25|CODE #: GC-1|Gift
     * Card|Birthday|".
     */
    static String texts(View card) {
        String s = "";
        for (int id : new int[]{R.id.text_list_card_title, R.id.tv_code, R.id.tv_type, R.id.tv_description})
            s += ((TextView) card.findViewById(id)).getText() + "|";
        return s;
    }

    @Test
    public void eachWalletBecomesACardThatOpensOnTap() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        CardStackView view = new CardStackView(a);
        a.setContentView(view);
        stack(a, view, "[{colorCode:'1E88E5',walletValue:'25',uniqueCode:'GC-1',walletType:'Gift Card',walletDescription:'Birthday'},"
                + "{colorCode:'80E53935',walletValue:'10',uniqueCode:'RW-2',walletType:'Reward',walletDescription:'Thanks'}]");
        assertEquals(2, view.getChildCount());
        View first = view.getChildAt(0), second = view.getChildAt(1);
        assertEquals("$ 25|CODE #: GC-1|Gift Card|Birthday|", texts(first));
        assertEquals("$ 10|CODE #: RW-2|Reward|Thanks|", texts(second));
        // The six-digit '1E88E5' yields the opaque 0xFF1E88E5. The eight-digit '80E53935' keeps
        // its own alpha of 0x80.
        assertEquals(0xFF1E88E5, color(first));
        assertEquals(0x80E53935, color(second));
        // Cards start collapsed. Tapping the second shows its content while the first stays
        // hidden.
        assertEquals(View.GONE, first.findViewById(R.id.container_list_content).getVisibility());
        second.performClick();
        assertEquals(View.VISIBLE, second.findViewById(R.id.container_list_content).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.container_list_content).getVisibility());
    }

    static int color(View card) {
        // Reads the default colour of the GradientDrawable behind the card frame.
        return ((GradientDrawable) card.findViewById(R.id.frame_list_card_item).getBackground()).getColor().getDefaultColor();
    }

    @Test
    public void badColourCodeThrows() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // A colorCode with a leading '#' is expected to throw IllegalArgumentException while the
        // stack is filled.
        assertThrows(IllegalArgumentException.class,
                () -> stack(a, new CardStackView(a), "[{colorCode:'#1E88E5',walletValue:'5'}]"));
    }
}
