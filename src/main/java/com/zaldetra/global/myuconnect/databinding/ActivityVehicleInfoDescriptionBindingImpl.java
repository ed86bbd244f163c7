/*
 * Builds the activity_vehicle_info_description binding. mapBindings first collects the root, the
 * toolbar include and ten id views into a 12-slot array, and the constructor then casts each slot
 * into the parent's matching field. The toolbar binding is a child: invalidation, pending checks,
 * the lifecycle owner and execution are passed on to it. mDirtyFlags, read and written under the
 * instance lock, uses bit 1 for a full rebind and bit 0 for a toolbar change. executeBindings only
 * clears the flags and runs the toolbar's bindings, because the layout binds no expressions of its
 * own.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityVehicleInfoDescriptionBindingImpl extends ActivityVehicleInfoDescriptionBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are twelve slots: the root at 0, the toolbar include at 1 and ten id views at 2 to
        // 11.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_main"},
            new int[] {1},
            new int[] {com.fca.myconnect.iap.R.layout.toolbar_main});
        sViewsWithIds = new android.util.SparseIntArray();
        // For example, vh_critical_item goes to slot 2, and the constructor casts bindings[2] to
        // ConstraintLayout and passes it as vhCriticalItem.
        sViewsWithIds.put(com.fca.myconnect.iap.R.id.vh_critical_item, 2);
        sViewsWithIds.put(com.fca.myconnect.iap.R.id.row_info_start_marker, 3);
        sViewsWithIds.put(com.fca.myconnect.iap.R.id.row_info_alert_icon, 4);
        sViewsWithIds.put(com.fca.myconnect.iap.R.id.row_info_topLabel, 5);
        sViewsWithIds.put(com.fca.myconnect.iap.R.id.row_info_title, 6);
        sViewsWithIds.put(com.fca.myconnect.iap.R.id.row_info_subtitle, 7);
        sViewsWithIds.put(com.fca.myconnect.iap.R.id.row_info_separator, 8);
        sViewsWithIds.put(com.fca.myconnect.iap.R.id.vh_title_critical, 9);
        sViewsWithIds.put(com.fca.myconnect.iap.R.id.vh_description_critical, 10);
        // goto_dealer_btn is slot 11 but is the first view argument to super, because the
        // arguments follow the parent constructor's parameter order, not slot order.
        sViewsWithIds.put(com.fca.myconnect.iap.R.id.goto_dealer_btn, 11);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityVehicleInfoDescriptionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The table and the count must agree: any slot index must be below 12, or mapBindings has
        // no room for that view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    public ActivityVehicleInfoDescriptionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.zaldetra.global.myuconnect.view.LocalizedButton) bindings[11]
            , (android.widget.ImageView) bindings[4]
            , (android.view.View) bindings[8]
            , (android.widget.ImageView) bindings[3]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[7]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[6]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[5]
            , (com.zaldetra.global.myuconnect.databinding.ToolbarMainBinding) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[10]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[9]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the tag removes the layout marker from the root now that the view is bound.
        this.mboundView0.setTag(null);
        // Registers the toolbar as a child, so its changes come back through onFieldChange as
        // local field 0.
        setContainedBinding(this.toolbarVhDescription);
        setRootTag(root);
        // This overwrites the all-ones initial value with 0x2 and requests the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 alone marks a full rebind; the toolbar is invalidated next, so its views
                // refresh too.
                mDirtyFlags = 0x2L;
        }
        toolbarVhDescription.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The toolbar's own pending work keeps this binding pending even when its own flags are 0.
        if (toolbarVhDescription.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passing the owner to the toolbar keeps both bindings tied to the same lifecycle.
        toolbarVhDescription.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbarVhDescription((com.zaldetra.global.myuconnect.databinding.ToolbarMainBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 sets bit 0 and asks for a rebind; every other id returns false and changes
     * nothing.
     */
    public final boolean onChangeToolbarVhDescription(com.zaldetra.global.myuconnect.databinding.ToolbarMainBinding ToolbarVhDescription, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing first means a change raised while the toolbar executes marks a new pass
            // rather than being lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbarVhDescription);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports every variable id as accepted but stores nothing, since the layout defines no
        // variables.
        return true;
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbarVhDescription
        flag 1 (0x2L): null
    flag mapping end*/
}
