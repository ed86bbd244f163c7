/*
 * Implements the bottom-sheet binding by locating its views once and tracking whether a rebind is
 * pending. The first constructor calls mapBindings, which walks the inflated tree and fills a
 * 16-slot array, placing each view with an id at the index given by sViewsWithIds and the root at
 * index 0. The second constructor casts those slots into the parent's fields. With no variables
 * and no observed fields, a rebind only clears mDirtyFlags, so invalidateAll, hasPendingBindings
 * and executeBindings together manage that one flag.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;

public class BottomSheetBaseBindingImpl extends BottomSheetBaseBinding {

    /**
     * No included layouts take part in mapping.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so the
     * highest index, 15, sets the array size at 16.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.bg_expanded, 1);
        sViewsWithIds.put(R.id.sheet_search_bar, 2);
        sViewsWithIds.put(R.id.bottom_sheet_base_handle, 3);
        sViewsWithIds.put(R.id.search_bar_container, 4);
        sViewsWithIds.put(R.id.edit_search, 5);
        sViewsWithIds.put(R.id.clear_search, 6);
        sViewsWithIds.put(R.id.button_close_sheet, 7);
        sViewsWithIds.put(R.id.bottom_sheet_line, 8);
        sViewsWithIds.put(R.id.csl_toolbar, 9);
        sViewsWithIds.put(R.id.csl_filter_btn, 10);
        sViewsWithIds.put(R.id.csl_number_of_filters_active, 11);
        sViewsWithIds.put(R.id.bottom_sheet_base_handle_charge_station, 12);
        sViewsWithIds.put(R.id.csl_close_btn, 13);
        sViewsWithIds.put(R.id.bottom_guideline, 14);
        sViewsWithIds.put(R.id.sheet_fragment_container, 15);
    }

    public BottomSheetBaseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 16 must exceed the largest index in sViewsWithIds; adding a view means adding
        // an entry there and raising this count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    public BottomSheetBaseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast picks a slot by the index stored above. For example, R.id.bg_expanded maps to
        // 1, so bindings[1] becomes bgExpanded, and bindings[0], the root, becomes bottomSheet.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.view.View) bindings[14]
            , (android.widget.LinearLayout) bindings[0]
            , (com.zaldetra.global.myuconnect.view.LocalizedImageView) bindings[3]
            , (com.zaldetra.global.myuconnect.view.LocalizedImageView) bindings[12]
            , (android.view.View) bindings[8]
            , (com.zaldetra.global.myuconnect.view.LocalizedImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[6]
            , (com.zaldetra.global.myuconnect.view.LocalizedImageView) bindings[13]
            , (com.zaldetra.global.myuconnect.view.LocalizedImageView) bindings[10]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (com.zaldetra.global.myuconnect.view.LocalizedEditText) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[2]
            );
        // Clears the plain tag the layout placed on the root for mapping; setRootTag then records
        // this binding on the root so it can be found from that view later.
        this.bottomSheet.setTag(null);
        setRootTag(root);
        // Field initializers run before this point, so mDirtyFlags goes from all ones to 1 here
        // and a rebind is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // All reads and writes of mDirtyFlags happen under this binding's lock.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending, so the result is true from construction until
            // executeBindings clears the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No binding variables exist, so nothing is stored; the method answers true for every id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // With nothing to bind, executing only resets the flag, after which hasPendingBindings
            // returns false.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable field is tracked and a change never
        // triggers a rebind.
        return false;
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
