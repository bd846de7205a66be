/*
 * Read-only holder for one service row; Gson fills the private fields by name, so a field missing
 * from the JSON stays null, or 0 for subMenuId. Price, link and file stay strings exactly as
 * received, and nothing here formats or checks them.
 */
package com.fenvarix.cappolabrokawartofhair.pojos;

/** One service of a menu, read by Gson. */
public class SubMenuListVo {
    private int subMenuId;
    private String subMenuTitle;
    private String subMenuDescription;
    private String subMenuPrice;
    private String menuTitle;
    private String subMenuExternallink;
    private String subMenuFile;

    public int getSubMenuId() {
        return subMenuId;
    }

    public String getSubMenuTitle() {
        return subMenuTitle;
    }

    public String getSubMenuDescription() {
        return subMenuDescription;
    }

    public String getSubMenuPrice() {
        return subMenuPrice;
    }

    public String getMenuTitle() {
        return menuTitle;
    }

    public String getSubMenuExternallink() {
        return subMenuExternallink;
    }

    public String getSubMenuFile() {
        return subMenuFile;
    }
}
