/*
 * Hand-written ViewDataBinding for the home screen that only finds the menu RecyclerView and keeps
 * a SpaHome reference. Nothing is bound: executeBindings and invalidateAll are empty,
 * hasPendingBindings is always false, and setVariable rejects every id, so callers must use
 * setSpaHome and rvMenu directly.
 */
package com.fenvarix.cappolabrokawartofhair.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvarix.cappolabrokawartofhair.R;
import com.fenvarix.cappolabrokawartofhair.SpaHome;

/**
 * Binding of layout/home.xml, written by hand in place of the data binding compiler's output: the menu
 * list and the layout's variable spaHome.
 */
public class HomeBinding extends ViewDataBinding {
    public final RecyclerView rvMenu;
    protected SpaHome mSpaHome;

    public HomeBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observable local fields, which is why onFieldChange can always return false.
        super(bindingComponent, root, 0);
        // Null if the root has no rv_menu view.
        rvMenu = root.findViewById(R.id.rv_menu);
    }

    public void setSpaHome(SpaHome spaHome) {
        mSpaHome = spaHome;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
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
