/*
 * Maps the activity_settings views into fields. mapBindings walks the root into ten slots, with
 * the root layout at 0 and the nine ids from sViewsWithIds at 1 to 9, and the constructor casts
 * each slot to its field type. The binding holds no variables and observes no fields, so
 * setVariable and onFieldChange return false and executeBindings only clears the dirty flags. Its
 * only state is mDirtyFlags: it starts at -1, invalidateAll sets it to 1 and executeBindings
 * clears it, and it alone decides hasPendingBindings.
 */
package com.belnono.databinding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.internet.speed.meter.speedtest.R;

public class ActivitySettingsBinding extends ViewDataBinding {

    /**
     * There are no included layouts, so null goes to mapBindings as is.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final LinearLayout llAd;
    public final LinearLayout llClearAllData;
    public final LinearLayout llDisclaimer;
    public final LinearLayout llRateApplication;
    public final LinearLayout llSelectTheme;
    public final LinearLayout llTellYourFriend;
    private final LinearLayout rootLayout;
    public final SwitchCompat swNotification;
    public final Toolbar toolbar;
    public final AppCompatTextView tvSelectedColor;
    private long mDirtyFlags = -1;

    public ActivitySettingsBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The 10 must cover the highest slot in sViewsWithIds, which is 9, plus the root at 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.llAd = (LinearLayout) bindings[9];
        this.llClearAllData = (LinearLayout) bindings[5];
        this.llDisclaimer = (LinearLayout) bindings[6];
        this.llRateApplication = (LinearLayout) bindings[7];
        this.llSelectTheme = (LinearLayout) bindings[3];
        this.llTellYourFriend = (LinearLayout) bindings[8];
        this.rootLayout = (LinearLayout) bindings[0];
        // Only the root is matched by its layout tag, so only its tag is cleared; the other views
        // are found by id.
        this.rootLayout.setTag(null);
        this.swNotification = (SwitchCompat) bindings[2];
        this.toolbar = (Toolbar) bindings[1];
        this.tvSelectedColor = (AppCompatTextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.sw_notification, 2);
        sViewsWithIds.put(R.id.llSelectTheme, 3);
        sViewsWithIds.put(R.id.tvSelectedColor, 4);
        sViewsWithIds.put(R.id.llClearAllData, 5);
        sViewsWithIds.put(R.id.llDisclaimer, 6);
        sViewsWithIds.put(R.id.llRateApplication, 7);
        sViewsWithIds.put(R.id.llTellYourFriend, 8);
        sViewsWithIds.put(R.id.llAd, 9);

    }

    public static ActivitySettingsBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Refuses any view whose tag is not the activity_settings root marker; a null tag compares
        // unequal and is refused too.
        if (!"layout/activity_settings_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySettingsBinding(bindingComponent, view);
    }

    @Override
    protected void executeBindings() {
        long swapPendingVar = 0;
        synchronized (this) {
            swapPendingVar = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // This returns true only until executeBindings() clears the flags.
            return mDirtyFlags != 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Marks the binding dirty before asking for a rebind, so a pending check answers true
            // until the next executeBindings.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No layout variables exist, so every id is reported as not handled.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
