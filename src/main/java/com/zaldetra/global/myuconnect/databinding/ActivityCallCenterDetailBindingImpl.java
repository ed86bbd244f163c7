/*
 * Implements the call center detail binding. It has no variables of its own and acts as a
 * container for four nested bindings: the toolbar, the info row and two call buttons. The static
 * tables tell mapBindings where each include sits, and the constructor registers each child as
 * contained. invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings all forward
 * to those children. A child's change sets one bit in mDirtyFlags; the next pass clears the bits
 * and runs the children's bindings.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

public class ActivityCallCenterDetailBindingImpl extends ActivityCallCenterDetailBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ten slots are used in total. Each setIncludes entry names a parent slot (0, 1 or 2) and
        // the slots where its included bindings land. For example, parent 2 holds the two
        // button_generic includes at slots 5 and 6.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_main"},
            new int[] {3},
            new int[] {R.layout.toolbar_main});
        sIncludes.setIncludes(1, 
            new String[] {"row_info_generic"},
            new int[] {4},
            new int[] {R.layout.row_info_generic});
        sIncludes.setIncludes(2, 
            new String[] {"button_generic", "button_generic"},
            new int[] {5, 6},
            new int[] {R.layout.button_generic,
                R.layout.button_generic});
        // Slots 7 to 9 are plain views found by id, outside any include.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scroll, 7);
        sViewsWithIds.put(R.id.call_button_desc, 8);
        sViewsWithIds.put(R.id.fares_label, 9);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.LinearLayout mboundView1;

    /**
     * Bits 0x1 to 0x8 follow the flag mapping at the end of the class, and 0x10 marks a full
     * refresh.
     */
    public long mDirtyFlags = -1L;

    public ActivityCallCenterDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public ActivityCallCenterDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 4 reserves one observer slot for each contained binding, matching
        // onFieldChange cases 0 to 3.
        super(bindingComponent, root, 4
            , (android.widget.LinearLayout) bindings[2]
            , (LocalizedTextView) bindings[8]
            , (ButtonGenericBinding) bindings[5]
            , (ButtonGenericBinding) bindings[6]
            , (LocalizedTextView) bindings[9]
            , (RowInfoGenericBinding) bindings[4]
            , (androidx.core.widget.NestedScrollView) bindings[7]
            , (ToolbarMainBinding) bindings[3]
            );
        this.buttonsLayout.setTag(null);
        // Registering each child as contained routes its changes and rebind requests through this
        // binding.
        setContainedBinding(this.callButtonPrimary);
        setContainedBinding(this.callButtonSecondary);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setContainedBinding(this.rowInfoGenericLayout);
        setContainedBinding(this.toolbar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        // Children are invalidated too, so one full refresh rebinds the whole screen.
        toolbar.invalidateAll();
        rowInfoGenericLayout.invalidateAll();
        callButtonPrimary.invalidateAll();
        callButtonSecondary.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in any child counts as pending for the whole screen, checked in the same
        // order as invalidateAll.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        if (rowInfoGenericLayout.hasPendingBindings()) {
            return true;
        }
        if (callButtonPrimary.hasPendingBindings()) {
            return true;
        }
        if (callButtonSecondary.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Each child gets the same owner, so LiveData observed inside the includes follows this
        // screen's lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
        rowInfoGenericLayout.setLifecycleOwner(lifecycleOwner);
        callButtonPrimary.setLifecycleOwner(lifecycleOwner);
        callButtonSecondary.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Case numbers match the flag mapping below; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeCallButtonSecondary((ButtonGenericBinding) object, fieldId);
            case 1 :
                return onChangeRowInfoGenericLayout((RowInfoGenericBinding) object, fieldId);
            case 2 :
                return onChangeCallButtonPrimary((ButtonGenericBinding) object, fieldId);
            case 3 :
                return onChangeToolbar((ToolbarMainBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeCallButtonSecondary(ButtonGenericBinding CallButtonSecondary, int fieldId) {
        // Only fieldId 0 sets this child's bit; any other id is left unhandled.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeRowInfoGenericLayout(RowInfoGenericBinding RowInfoGenericLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeCallButtonPrimary(ButtonGenericBinding CallButtonPrimary, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeToolbar(ToolbarMainBinding Toolbar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The bits are cleared without being read because no view in this binding depends on them.
        // The work is done by each child's own pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Children run in a fixed order: toolbar, info row, primary button, then secondary button.
        androidx.databinding.ViewDataBinding.executeBindingsOn(toolbar);
        androidx.databinding.ViewDataBinding.executeBindingsOn(rowInfoGenericLayout);
        androidx.databinding.ViewDataBinding.executeBindingsOn(callButtonPrimary);
        androidx.databinding.ViewDataBinding.executeBindingsOn(callButtonSecondary);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): callButtonSecondary
        flag 1 (0x2L): rowInfoGenericLayout
        flag 2 (0x4L): callButtonPrimary
        flag 3 (0x8L): toolbar
        flag 4 (0x10L): null
    flag mapping end*/
}
