package com.fenvarix.cappolabrokawartofhair.pojos;

import java.io.Serializable;

/** One services menu (a tab), read by Gson. */
public class MenuListVo implements Serializable {
    private int menuId;
    private String menuTitle;

    public int getMenuId() {
        return menuId;
    }

    public String getMenuTitle() {
        return menuTitle;
    }
}
