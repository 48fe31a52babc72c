/*
 * Gives the totals row typed access to three usage text views in item_total_layout. mapBindings
 * fills four slots, the root at 0 and the ids at 1 to 3, and the constructor casts them to their
 * fields. Like the per-record binding, it has no variables: the adapter writes text to the views
 * directly, and the dirty flag only marks that a rebind pass is due.
 */
package com.belnono.databinding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.internet.speed.meter.speedtest.R;

public class ItemTotalLayoutBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Three ids map to slots 1 to 3, and the root uses slot 0, giving the 4 passed to mapBindings.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final LinearLayout rootLayout;
    public final AppCompatTextView tvMobileUsage;
    public final AppCompatTextView tvTotalUsage;
    public final AppCompatTextView tvWifiUsage;
    private long mDirtyFlags = -1;

    public ItemTotalLayoutBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Only the root is matched by its layout tag, so only its tag is cleared.
        this.rootLayout.setTag(null);
        this.tvMobileUsage = (AppCompatTextView) bindings[1];
        // Total takes slot 3 and Wi-Fi slot 2, following the id table rather than the field order.
        this.tvTotalUsage = (AppCompatTextView) bindings[3];
        this.tvWifiUsage = (AppCompatTextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    static {
        sViewsWithIds.put(R.id.tvMobileUsage, 1);
        sViewsWithIds.put(R.id.tvWifiUsage, 2);
        sViewsWithIds.put(R.id.tvTotalUsage, 3);
    }

    public static ItemTotalLayoutBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view tagged for any other layout, or with no tag, throws before any slot is read.
        if (!"layout/item_total_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemTotalLayoutBinding(bindingComponent, view);
    }

    @Override
    protected void executeBindings() {
        long swapPendingVar = 0;
        synchronized (this) {
            // The flags are cleared under the lock, so hasPendingBindings() returns false until the next
            // invalidateAll.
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
            // The flag is set under the same lock that executeBindings() and hasPendingBindings() use.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Nothing is declared to bind, so every variable id is declined.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
