/*
 * Immutable icon resource id and title for one home row; toString returns the title, so list
 * adapters that print items show it.
 */
package com.fenvarix.cappolabrokawartofhair.pojos;

/** One home menu row: icon and title. */
public class MenuItemVo {
    private final int iconId;
    private final String title;

    public MenuItemVo(int iconId, String title) {
        this.iconId = iconId;
        this.title = title;
    }

    public int getIconId() {
        return iconId;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        return title;
    }
}
