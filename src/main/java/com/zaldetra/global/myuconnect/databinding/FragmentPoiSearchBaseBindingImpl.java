/*
 * Concrete binding for fragment_poi_search_base. mapBindings fills a ten-slot array, the
 * constructor casts each slot and passes the views up in field order, and the root in slot 0 is
 * kept here as mboundView0. mDirtyFlags, guarded by this object's lock, records a pending rebind.
 * Since nothing is bound, executeBindings only clears it.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;

/**
 * An implementation of FragmentPoiSearchBaseBinding.
 */
public class FragmentPoiSearchBaseBindingImpl extends FragmentPoiSearchBaseBinding  {

    /**
     * Null because the layout has no included layouts.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to array slots 1 to 9; slot 0 is the root and has no entry.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.favorites_img, 1);
        sViewsWithIds.put(R.id.favorites_layout, 2);
        sViewsWithIds.put(R.id.favorites_txt, 3);
        sViewsWithIds.put(R.id.favorites_count_txt, 4);
        sViewsWithIds.put(R.id.divider_favorites, 5);
        sViewsWithIds.put(R.id.history_img, 6);
        sViewsWithIds.put(R.id.history_layout, 7);
        sViewsWithIds.put(R.id.history_txt, 8);
        sViewsWithIds.put(R.id.history_count_txt, 9);
    }
    /**
     * Starts at -1, is set to 1 by the constructor's invalidateAll and reset to 0 by
     * executeBindings; nonzero means a rebind is pending.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentPoiSearchBaseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots cover indices 0 to 9; a new view id needs a slot below this count or a larger
        // count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public FragmentPoiSearchBaseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Cast indices match the id table. For example, R.id.divider_favorites maps to 5, so
        // bindings[5] becomes dividerFavorites, the first view argument.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[5]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[3]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[9]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[8]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's plain tag before setRootTag links the root to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, so hasPendingBindings returns true until
        // it runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Requested after leaving the lock, so scheduling does not hold it.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because no fields are observed (the constructor passed 0).
        return false;
    }

    @Override
    public void executeBindings() {
        // Only clears the flag; no view values are written during a rebind.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
