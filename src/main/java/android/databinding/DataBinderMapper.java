/*
 * Maps each of the app's five layouts to its binding class. getDataBinder turns a layout id into
 * that layout's bound binding, and getLayoutId turns a root view's tag back into the id, so both
 * methods must list the same layouts. convertBrIdToString names the one variable id there is.
 */
package android.databinding;

import android.view.View;

import com.belnono.databinding.ActivityMainBinding;
import com.belnono.databinding.ActivitySettingsBinding;
import com.belnono.databinding.ContentMainBinding;
import com.belnono.databinding.ItemLayoutBinding;
import com.belnono.databinding.ItemTotalLayoutBinding;
import com.internet.speed.meter.speedtest.R;

/**
 * Written by hand in place of the data-binding compiler's output: DataBindingUtil asks it for the
 * binding of each of the app's layouts.
 */
class DataBinderMapper {

    final static int TARGET_MIN_SDK = 16;

    /**
     * Each branch passes the view and component to that layout's own bind method. Any other id
     * gives null, so a new layout needs a branch here and a case in getLayoutId.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        if (layoutId == R.layout.activity_main) {
            return ActivityMainBinding.bind(view, bindingComponent);
        } else if (layoutId == R.layout.activity_settings) {
            return ActivitySettingsBinding.bind(view, bindingComponent);
        } else if (layoutId == R.layout.content_main) {
            return ContentMainBinding.bind(view, bindingComponent);
        } else if (layoutId == R.layout.item_layout) {
            return ItemLayoutBinding.bind(view, bindingComponent);
        } else if (layoutId == R.layout.item_total_layout) {
            return ItemTotalLayoutBinding.bind(view, bindingComponent);
        }
        return null;
    }

    int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // A tag reads layout/, then the layout name, then _0. A null tag and a tag naming no known
        // layout both give 0.
        switch (tag) {
            case "layout/activity_main_0":
                return R.layout.activity_main;
            case "layout/activity_settings_0":
                return R.layout.activity_settings;
            case "layout/content_main_0":
                return R.layout.content_main;
            case "layout/item_layout_0":
                return R.layout.item_layout;
            case "layout/item_total_layout_0":
                return R.layout.item_total_layout;
            default:
                return 0;
        }
    }

    String convertBrIdToString(int id) {
        // BR holds only _all (0): no layout declares a variable.
        return id == 0 ? "_all" : null;
    }
}
