/*
 * Concrete binding for the layout above. A static table gives each view that has an id a slot, the
 * constructor copies the slots into the typed fields, and a dirty flag records pending rebinds.
 * The layout has no variables or observables, so executeBindings only resets that flag, and
 * setVariable and onFieldChange do no work.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;

public class FragmentKiriBindingImpl extends FragmentKiriBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root NestedScrollView and the ids use slots 1 to 13, so mapBindings is
        // asked for 14 entries. A new id needs a higher count and a matching constructor argument.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.close_kiri, 1);
        sViewsWithIds.put(R.id.kiri_fragment_image, 2);
        sViewsWithIds.put(R.id.kiri_title, 3);
        sViewsWithIds.put(R.id.kiri_description, 4);
        sViewsWithIds.put(R.id.kiri_total_coins_container, 5);
        sViewsWithIds.put(R.id.kiri_total_coins_label, 6);
        sViewsWithIds.put(R.id.kiri_total_coins, 7);
        sViewsWithIds.put(R.id.kiri_last_trip_container, 8);
        sViewsWithIds.put(R.id.last_trip_coins, 9);
        sViewsWithIds.put(R.id.iv_carrefour_bio, 10);
        sViewsWithIds.put(R.id.first_divider, 11);
        sViewsWithIds.put(R.id.second_divider, 12);
        sViewsWithIds.put(R.id.kiri_button, 13);
    }
    // views
    @NonNull
    public final androidx.core.widget.NestedScrollView mboundView0;

    public FragmentKiriBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    public FragmentKiriBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each index comes from sViewsWithIds. For example, the id put at 1 becomes the first
        // argument, the close ImageButton, while slot 13 becomes the fourth argument, the
        // LocalizedButton.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[1]
            , (android.view.View) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (com.zaldetra.global.myuconnect.view.LocalizedButton) bindings[13]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[3]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[6]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[9]
            , (android.view.View) bindings[12]
            );
        // The cast requires the layout's root to be a NestedScrollView; any other root type would
        // throw ClassCastException here.
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        // Clears the root's tag, after which setRootTag stores this binding on the root so it can
        // be retrieved from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting 1 marks a rebind as pending, and requestRebind arranges for
                // executeBindings to run and clear it.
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
        boolean variableSet = true;
            // Stores nothing and returns true whatever the id.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so resetting to 0 only ends the pending state reported by
            // hasPendingBindings.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
