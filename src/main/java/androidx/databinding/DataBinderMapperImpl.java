package androidx.databinding;

import android.view.View;

import com.fenvarix.cappolabrokawartofhair.R;
import com.fenvarix.cappolabrokawartofhair.databinding.HomeBinding;
import com.fenvarix.cappolabrokawartofhair.databinding.MenuItemBinding;

/**
 * Written by hand in place of the data binding compiler's output: DataBindingUtil creates this mapper and
 * asks it for the binding of each inflated layout (home and menu_item).
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    DataBinderMapperImpl() {
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.home) {
            return new HomeBinding(component, view);
        } else if (layoutId == R.layout.menu_item) {
            return new MenuItemBinding(component, view);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
