/*
 * Concrete binding for fragment_search_results. It locates the layout's views once, hands them to
 * the parent constructor, and afterwards only tracks whether a rebind is pending. The static table
 * maps nine view ids to array slots, and mapBindings fills a ten-slot array by walking the
 * inflated tree. The constructor then casts each slot to its field type. The binding holds no
 * variables or watched fields, so executeBindings only clears the dirty flag.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;

public class FragmentSearchResultsBindingImpl extends FragmentSearchResultsBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers start at 1 because slot 0 is kept for the root view. mapBindings puts each
        // view that carries a listed id into its slot.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.emptyView, 1);
        sViewsWithIds.put(R.id.emptyLabelTv, 2);
        sViewsWithIds.put(R.id.loadingView, 3);
        sViewsWithIds.put(R.id.poi_organizer_container, 4);
        sViewsWithIds.put(R.id.organizer_label, 5);
        sViewsWithIds.put(R.id.organizer_menu, 6);
        sViewsWithIds.put(R.id.poi_organizer_autocomplete, 7);
        sViewsWithIds.put(R.id.bottom_sheet_line, 8);
        sViewsWithIds.put(R.id.vehicle_search_rv, 9);
    }

    public FragmentSearchResultsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 10 is the root in slot 0 plus the nine listed ids in slots 1 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public FragmentSearchResultsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the parent's parameter order, not the slot order. For example, bindings[8]
        // (bottom_sheet_line) goes first as bottomSheetLine, and the root FrameLayout in
        // bindings[0] becomes searchSendNGoScreen.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[8]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[5]
            , (com.google.android.material.textfield.TextInputLayout) bindings[6]
            , (android.widget.AutoCompleteTextView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[0]
            , (com.zaldetra.global.myuconnect.view.RecyclerViewEmptyLoadingSupport) bindings[9]
            );
        // Clears the root's marker tag left over from mapping. setRootTag then stores this binding
        // on the root so it can be found from the view.
        this.searchSendNGoScreen.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag and means everything needs rebinding. It replaces the
                // all-ones start value. The lock keeps this write consistent with
                // hasPendingBindings and executeBindings.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings for later instead of running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the initial all-ones value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored; the call reports true for any id and any value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered, so a change is never handled and never triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so this only resets the flag.
            // hasPendingBindings then returns false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
