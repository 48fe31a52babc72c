package com.belnono.databinding;

import android.a.g;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;

public class ContentMainBinding extends g {

    private static final g.b sIncludes = null;
    /**
     * With no includes and no id table, only the root occupies a slot.
     */
    private static final SparseIntArray sViewsWithIds = null;
    public final RecyclerView recyclerView;
    private long mDirtyFlags = -1;

    public ContentMainBinding(android.a.d bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count of 1 means slot 0, the root, is the RecyclerView itself.
        final Object[] bindings = g.a(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.recyclerView = (RecyclerView) bindings[0];
        this.recyclerView.setTag(null);
        a(root);
        invalidateAll();
    }

    public static ContentMainBinding bind(View view, android.a.d bindingComponent) {
        // A view whose tag is not this layout's throws rather than binding.
        if (!"layout/content_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ContentMainBinding(bindingComponent, view);
    }

    @Override
    protected void b() {
        long swapPendingVar = 0;
        synchronized (this) {
            swapPendingVar = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean c() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Marks everything pending, and e() is called after the lock is released.
            mDirtyFlags = 1;
        }
        e();
    }
}
