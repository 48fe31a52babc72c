/*
 * Gives UsageAdapter's record rows typed access to the item_layout views: a today marker, month,
 * day and year text, and mobile, Wi-Fi and total usage text. The constructor maps the root into
 * eight slots using the id table filled in the static block, then casts each slot, so the slot
 * numbers there and in the constructor must agree. The adapter sets values on these views
 * directly. The binding defines no variables, and its rebind pass only clears the dirty flag.
 */
package com.belnono.databinding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.internet.speed.meter.speedtest.R;

public class ItemLayoutBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Seven ids map to slots 1 to 7, and the root uses slot 0, giving the 8 passed to mapBindings.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final LinearLayout rootLayout;
    public final AppCompatTextView tvDay;
    public final AppCompatTextView tvMobileUsage;
    public final AppCompatTextView tvMonth;
    public final AppCompatTextView tvTotalUsage;
    public final AppCompatTextView tvWifiUsage;
    public final AppCompatTextView tvYear;
    public final View viewToday;
    private long mDirtyFlags = -1;

    public ItemLayoutBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Only the root is located by its layout tag, so only its tag is cleared.
        this.rootLayout.setTag(null);
        this.tvDay = (AppCompatTextView) bindings[3];
        this.tvMobileUsage = (AppCompatTextView) bindings[5];
        this.tvMonth = (AppCompatTextView) bindings[2];
        this.tvTotalUsage = (AppCompatTextView) bindings[7];
        this.tvWifiUsage = (AppCompatTextView) bindings[6];
        this.tvYear = (AppCompatTextView) bindings[4];
        // viewToday is cast to a plain View, so callers get only View methods, such as
        // setVisibility.
        this.viewToday = (View) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    static {
        sViewsWithIds.put(R.id.view_today, 1);
        sViewsWithIds.put(R.id.tvMonth, 2);
        sViewsWithIds.put(R.id.tvDay, 3);
        sViewsWithIds.put(R.id.tvYear, 4);
        sViewsWithIds.put(R.id.tvMobileUsage, 5);
        sViewsWithIds.put(R.id.tvWifiUsage, 6);
        sViewsWithIds.put(R.id.tvTotalUsage, 7);
    }

    public static ItemLayoutBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Refuses any view that is not tagged as the item_layout root, reporting the tag it found.
        if (!"layout/item_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemLayoutBinding(bindingComponent, view);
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
            return mDirtyFlags != 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Marks the binding dirty, then requests a rebind outside the lock.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is reported as not handled.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
