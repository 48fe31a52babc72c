/*
 * Holds typed references to the activity_main views, including the included content_main layout as
 * a nested ContentMainBinding. The constructor has mapBindings walk the root into five slots: the
 * root container at 0, the body layout at 1, the include at 2, and the ids from sViewsWithIds at 3
 * and 4. It then casts each slot to its field. Invalidation and pending checks are passed on to
 * the nested binding so the two rebind together. Because the layout takes no variables,
 * setVariable returns false.
 */
package com.belnono.databinding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.internet.speed.meter.speedtest.R;

public class ActivityMainBinding extends ViewDataBinding {

    /**
     * The capacity 5 matches the slot count passed to mapBindings below.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(5);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final LinearLayout llAd;
    public final ContentMainBinding contentMain;
    private final LinearLayout contentContainer;
    private final LinearLayout bodyLayout;
    public final Toolbar toolbar;
    private long mDirtyFlags = -1;

    public ActivityMainBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.llAd = (LinearLayout) bindings[4];
        this.contentMain = (ContentMainBinding) bindings[2];
        // Registers contentMain as a binding contained in this one.
        setContainedBinding(this.contentMain);
        this.contentContainer = (LinearLayout) bindings[0];
        // Only views found by their layout tag have that tag cleared here; toolbar and llAd are
        // matched by id and left unchanged.
        this.contentContainer.setTag(null);
        this.bodyLayout = (LinearLayout) bindings[1];
        this.bodyLayout.setTag(null);
        this.toolbar = (Toolbar) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    static {
        // The view in slot 1, the body layout, holds the content_main include, which goes into
        // slot 2 and is inflated from R.layout.content_main.
        sIncludes.setIncludes(1,
                new String[]{"content_main"},
                new int[]{2},
                new int[]{R.layout.content_main});
    }

    static {
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.llAd, 4);
    }

    public static ActivityMainBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view not tagged as the root of activity_main, so binding the wrong layout
        // fails at once and reports the tag it found.
        if (!"layout/activity_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMainBinding(bindingComponent, view);
    }

    @Override
    protected void executeBindings() {
        long swapPendingVar = 0;
        synchronized (this) {
            // The flags are read and cleared under the lock; the included binding then runs its
            // own pass outside the lock.
            swapPendingVar = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(contentMain);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending if this binding is dirty or the included binding still is.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (contentMain.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Sets a nonzero flag, then also invalidates the included binding before asking for a
            // single rebind.
            mDirtyFlags = 2;
        }
        contentMain.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
