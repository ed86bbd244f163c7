/*
 * Concrete binding for the loader-message layout. A static table assigns two view ids to slots in
 * a three-slot array that mapBindings fills from the root, and the constructor passes those slots
 * to the parent's fields. No variables exist, so the dirty flag only records whether a binding
 * pass is still pending, and executeBindings just clears it.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;

public class ScreenLoaderMessageBindingImpl extends ScreenLoaderMessageBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 stays reserved for the root; e.g. the view with id lottie_animation lands in
        // bindings[1], which the second constructor casts to LottieAnimationView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lottie_animation, 1);
        sViewsWithIds.put(R.id.screen_loader_textview, 2);
    }
    /**
     * Starts nonzero so the binding counts as pending even before invalidateAll runs.
     */
    public long mDirtyFlags = -1L;

    public ScreenLoaderMessageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ScreenLoaderMessageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.airbnb.lottie.LottieAnimationView) bindings[1]
            , (FrameLayout) bindings[0]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[2]
            );
        // bindings[0] is the root FrameLayout; its layout tag is cleared once mapping has used it.
        this.screenLoaderContainer.setTag(null);
        // Stores this binding on the root view, which is how a later bind(view) call finds it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value marks a pass as pending; requestRebind then schedules
                // executeBindings.
                mDirtyFlags = 0x1L;
        }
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
        // No variable field exists here, so nothing is stored and every id is reported as set.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Only resets the flag; this binding has nothing to write into its views.
            mDirtyFlags = 0;
        }
    }
}
