/*
 * Maps the inflated contacts list tree into a nine-slot array, registers the included toolbar
 * binding as its child, and tracks work in a dirty-flag word. A whole-binding change reported by
 * the toolbar sets flag 0x1, and invalidateAll sets flag 0x2. executeBindings clears both flags
 * and forwards to the toolbar, since no other binding work is done here. The pending state and
 * lifecycle owner are shared with the toolbar.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivitySendAndGoContactsListBindingImpl extends ActivitySendAndGoContactsListBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, slot 1 the FrameLayout wrapping the toolbar_main include whose
        // binding goes to slot 2, and slots 3 to 8 the views found by id below.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(1, 
            new String[] {"toolbar_main"},
            new int[] {2},
            new int[] {com.fca.myconnect.iap.R.layout.toolbar_main});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.fca.myconnect.iap.R.id.main_page, 3);
        sViewsWithIds.put(com.fca.myconnect.iap.R.id.contacts_no_results, 4);
        sViewsWithIds.put(com.fca.myconnect.iap.R.id.contacts_counter, 5);
        sViewsWithIds.put(com.fca.myconnect.iap.R.id.resultLine, 6);
        sViewsWithIds.put(com.fca.myconnect.iap.R.id.contacts_recycler, 7);
        sViewsWithIds.put(com.fca.myconnect.iap.R.id.contact_container, 8);
    }
    // views
    @NonNull
    public final android.widget.FrameLayout mboundView1;

    public ActivitySendAndGoContactsListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The length 9 has to cover slot 8, the highest index read in the second constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public ActivitySendAndGoContactsListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order: bindings[8] becomes
        // contactContainer and bindings[2] the toolbar binding.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[8]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[5]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[4]
            , (in.myinnos.alphabetsindexfastscrollrecycler.IndexFastScrollRecyclerView) bindings[7]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[3]
            , (android.view.View) bindings[6]
            , (com.zaldetra.global.myuconnect.databinding.ToolbarMainBinding) bindings[2]
            );
        this.mainContent.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        setContainedBinding(this.toolbar);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x2, invalidates the toolbar and queues the
        // first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work waiting in the toolbar also counts as pending for this binding.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The toolbar gets the same lifecycle owner so that its LiveData observers follow this
        // screen's lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((com.zaldetra.global.myuconnect.databinding.ToolbarMainBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(com.zaldetra.global.myuconnect.databinding.ToolbarMainBinding Toolbar, int fieldId) {
        // Only fieldId 0, the whole-binding change, raises flag 0x1; other ids are ignored and
        // return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Holds no variables and answers true for any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing under the lock before running the toolbar means that a change during the
            // pass raises a flag again for the next pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbar);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): null
    flag mapping end*/
}
