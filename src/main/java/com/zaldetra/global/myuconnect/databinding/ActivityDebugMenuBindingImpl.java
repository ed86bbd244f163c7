/*
 * Maps the debug menu layout's views into fields and wires in one included toolbar layout as a
 * child binding. The static tables tell mapBindings where the include sits and which IDs go to
 * which slots. The constructor links the child and registers it as local field 0. Invalidation,
 * pending checks, lifecycle owner and execution all forward to the toolbar binding. A change
 * reported by the toolbar sets a dirty bit, which causes a rebind of this binding.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityDebugMenuBindingImpl extends ActivityDebugMenuBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The 13 slots cover root 0, the include at 1 and IDs at 2 to 12. setIncludes(0, ...)
        // records that the include sits directly inside the slot-0 view and that its toolbar_main
        // binding is placed in slot 1.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_main"},
            new int[] {1},
            new int[] {com.fca.myconnect.iap.R.layout.toolbar_main});
        sViewsWithIds = new android.util.SparseIntArray();
        // The IDs take slots 2 to 12 in turn; slot 1 is skipped because the include already uses
        // it.
        sViewsWithIds.put(com.fca.myconnect.iap.R.id.cms_code_view_switch, 2);
        sViewsWithIds.put(com.fca.myconnect.iap.R.id.open_material_btn, 3);
        sViewsWithIds.put(com.fca.myconnect.iap.R.id.cms_version_text, 4);
        sViewsWithIds.put(com.fca.myconnect.iap.R.id.styles_version_text, 5);
        sViewsWithIds.put(com.fca.myconnect.iap.R.id.btn_log_start_stop, 6);
        sViewsWithIds.put(com.fca.myconnect.iap.R.id.btn_share_last_log, 7);
        sViewsWithIds.put(com.fca.myconnect.iap.R.id.fakeSuccessfulMilestoneButton, 8);
        sViewsWithIds.put(com.fca.myconnect.iap.R.id.clearPreferencesButton, 9);
        sViewsWithIds.put(com.fca.myconnect.iap.R.id.textview_all_logs_amount, 10);
        sViewsWithIds.put(com.fca.myconnect.iap.R.id.btn_share_all_logs, 11);
        sViewsWithIds.put(com.fca.myconnect.iap.R.id.btn_clear_all_logs, 12);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public ActivityDebugMenuBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    public ActivityDebugMenuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observed field, the toolbar, as local field 0; onFieldChange relies
        // on that numbering.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[12]
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[11]
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[9]
            , (androidx.appcompat.widget.SwitchCompat) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (android.widget.Button) bindings[8]
            , (android.widget.Button) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (com.zaldetra.global.myuconnect.databinding.ToolbarMainBinding) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Links the toolbar binding to this one as its parent, so that its changes and rebinds go
        // through this binding.
        setContainedBinding(this.toolbar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 (0x2) is this binding's own "everything" flag; bit 0 is left for toolbar
                // changes set by onChangeToolbar.
                mDirtyFlags = 0x2L;
        }
        // Invalidates the child as well, so both rebind on the next pass.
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
        // Pending work in the included toolbar counts as pending here too.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the toolbar the same lifecycle owner, so its observers follow the same lifecycle.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the toolbar, matching the count passed to the superclass
                // constructor.
                return onChangeToolbar((com.zaldetra.global.myuconnect.databinding.ToolbarMainBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(com.zaldetra.global.myuconnect.databinding.ToolbarMainBinding Toolbar, int fieldId) {
        switch (fieldId) {
            // fieldId 0 means the whole object changed; this sets bit 0 and returns true so a
            // rebind is requested. Any other fieldId is ignored.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Flags are cleared under the lock, then the toolbar's pending bindings run right away
            // outside it.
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
