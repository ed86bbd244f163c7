/*
 * Concrete binding for the search results layout: it walks the view tree once, puts each view into
 * the array slot that sViewsWithIds gives its id, and casts those slots into the parent's final
 * fields. The layout has 14 mapped ids plus the root at slot 0, hence 15 slots. The root fills the
 * parent's searchSendNGoScreen field rather than a separate one. Binding state is only a dirty
 * flag that invalidateAll sets and executeBindings clears, and neither changes any view.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;

public class FragmentSearchAlvoToResultsBindingImpl extends FragmentSearchAlvoToResultsBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Null, so mapBindings resolves no included layouts.
        sIncludes = null;
        // Indexes 1 to 14 plus the root at 0 give the 15 passed to mapBindings, and that count
        // must grow with any new id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.jt_toolbar, 1);
        sViewsWithIds.put(R.id.jt_send_btn, 2);
        sViewsWithIds.put(R.id.jt_list_handle, 3);
        sViewsWithIds.put(R.id.jt_close_btn, 4);
        sViewsWithIds.put(R.id.bottom_guideline, 5);
        sViewsWithIds.put(R.id.jeep_trails_organizer_container, 6);
        sViewsWithIds.put(R.id.organizer_label, 7);
        sViewsWithIds.put(R.id.organizer_menu, 8);
        sViewsWithIds.put(R.id.jeep_trails_organizer_autocomplete, 9);
        sViewsWithIds.put(R.id.bottom_sheet_line, 10);
        sViewsWithIds.put(R.id.vehicle_search_rv, 11);
        sViewsWithIds.put(R.id.emptyView, 12);
        sViewsWithIds.put(R.id.emptyLabelTv, 13);
        sViewsWithIds.put(R.id.loadingView, 14);
    }

    public FragmentSearchAlvoToResultsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns an array in which index i holds the view whose id maps to i.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    public FragmentSearchAlvoToResultsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Indexes must match sViewsWithIds. For example, jt_toolbar is put at 1, so bindings[1] is
        // the tenth view argument, jtToolbar. A wrong index throws ClassCastException, or wires a
        // different view of the same type.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[10]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[13]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.AutoCompleteTextView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (com.zaldetra.global.myuconnect.view.LocalizedImageView) bindings[4]
            , (com.zaldetra.global.myuconnect.view.LocalizedImageView) bindings[3]
            , (com.zaldetra.global.myuconnect.view.LocalizedImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[14]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[7]
            , (com.google.android.material.textfield.TextInputLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[0]
            , (com.zaldetra.global.myuconnect.view.RecyclerViewEmptyLoadingSupport) bindings[11]
            );
        // Clears the root's tag that mapBindings matched on, and setRootTag then stores this
        // binding on the root.
        this.searchSendNGoScreen.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a pass, which only resets the flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag, replacing the all-ones starting value.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true until executeBindings has run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any id and value, stores nothing, and returns true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so returning false requests no rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Only clears the flags; no view is updated here.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
