/*
 * Binds one home-menu row by hand: each setter stores its value and at once re-applies every
 * binding, so nothing is ever pending and the two setters may be called in either order. Binding
 * writes the item's icon resource and title into the row and installs the click handler on the
 * row's root view.
 */
package com.fenvarix.cappolabrokawartofhair.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvarix.cappolabrokawartofhair.R;
import com.fenvarix.cappolabrokawartofhair.pojos.MenuItemVo;

/**
 * Binding of layout/menu_item.xml, written by hand in place of the data binding compiler's output: the row
 * shows the MenuItemVo's icon and title, and a click on the row calls handler.onClick.
 */
public class MenuItemBinding extends ViewDataBinding {
    private final ImageView menuIcon;
    private final TextView menuTitle;
    protected MenuItemVo mMenuItemVo;
    protected View.OnClickListener mHandler;

    public MenuItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        menuIcon = root.findViewById(R.id.menu_icon);
        menuTitle = root.findViewById(R.id.menu_title);
    }

    public void setMenuItemVo(MenuItemVo menuItemVo) {
        mMenuItemVo = menuItemVo;
        executeBindings();
    }

    public void setHandler(View.OnClickListener handler) {
        mHandler = handler;
        executeBindings();
    }

    @Override
    protected void executeBindings() {
        // With no item yet, icon and title keep whatever the row already showed, so a reused row
        // needs setMenuItemVo before it is shown.
        if (mMenuItemVo != null) {
            menuIcon.setImageResource(mMenuItemVo.getIconId());
            menuTitle.setText(mMenuItemVo.getTitle());
        }
        // Applied even when no item is set; a null handler removes the row's listener.
        getRoot().setOnClickListener(mHandler);
    }

    @Override
    public void invalidateAll() {
        executeBindings();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
