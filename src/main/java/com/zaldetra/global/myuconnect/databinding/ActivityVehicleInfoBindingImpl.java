/*
 * Builds the activity_vehicle_info binding from an inflated tree. The static tables tell
 * mapBindings which array slot each view goes into, and the constructor casts those slots into the
 * parent's fields. The included toolbar is a child binding, so invalidation, pending checks, the
 * lifecycle owner and binding execution are all forwarded to it. mDirtyFlags, guarded by the
 * instance lock, records pending work: bit 1 means a full rebind and bit 0 means the toolbar
 * reported a change. executeBindings clears both bits and sets no view values of its own.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityVehicleInfoBindingImpl extends ActivityVehicleInfoBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are five slots: the root at 0, the toolbar include at 1 and the id views at 2 to
        // 4. The include entry for root index 0 puts the toolbar_main binding into slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_main"},
            new int[] {1},
            new int[] {com.fca.myconnect.iap.R.layout.toolbar_main});
        sViewsWithIds = new android.util.SparseIntArray();
        // For example, the view with id tabs lands in bindings[2], and the constructor casts it to
        // TabLayout for the tabs field.
        sViewsWithIds.put(com.fca.myconnect.iap.R.id.tabs, 2);
        sViewsWithIds.put(com.fca.myconnect.iap.R.id.row_info_separator, 3);
        sViewsWithIds.put(com.fca.myconnect.iap.R.id.container, 4);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public ActivityVehicleInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root tree once and fills a 5-element array, which the other
        // constructor unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public ActivityVehicleInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.viewpager.widget.ViewPager) bindings[4]
            , (android.view.View) bindings[3]
            , (com.google.android.material.tabs.TabLayout) bindings[2]
            , (com.zaldetra.global.myuconnect.databinding.ToolbarMainBinding) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the tag drops the layout marker from the root view now that it has been bound.
        this.mboundView0.setTag(null);
        // Registers the toolbar as a child binding, so its changes reach onFieldChange as local
        // field 0.
        setContainedBinding(this.toolbar);
        setRootTag(root);
        // The field initializer has set all bits; this call replaces them with 0x2 and schedules
        // the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // The toolbar is invalidated as well, so a full rebind also refreshes its views.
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
        // Work is still pending when this binding's flags are clear but the toolbar has bindings
        // left to run.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The toolbar gets the same lifecycle owner, so any observation inside it follows the same
        // lifecycle as this binding.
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
        // Only field id 0 sets bit 0 and returns true; any other id is ignored and returns false.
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
            // Flags are cleared before the work runs, so a change that arrives during execution
            // sets fresh bits for the next pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbar);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports every variable id as accepted without storing anything; this binding holds no
        // variables.
        return true;
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): null
    flag mapping end*/
}
