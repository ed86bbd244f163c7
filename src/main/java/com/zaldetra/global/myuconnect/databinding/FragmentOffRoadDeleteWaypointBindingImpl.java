/*
 * Concrete binding for the delete-waypoint layout. The two-argument constructor collects views by
 * id into an array, and the three-argument one casts each slot into the parent's fields. A single
 * dirty bit, guarded by this object's lock, tells the framework whether a rebind is pending.
 * Because the layout binds no variables, a rebind only clears that bit.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedButton;
import com.zaldetra.global.myuconnect.view.LocalizedImageView;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

public class FragmentOffRoadDeleteWaypointBindingImpl extends FragmentOffRoadDeleteWaypointBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The numbers are array slots, not view ids. Slot 0 belongs to the root view, which has no
        // id entry here, and slots 1 to 6 must line up with the casts below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.constraintLayout, 1);
        sViewsWithIds.put(R.id.top_view, 2);
        sViewsWithIds.put(R.id.bottom_sheet_handle, 3);
        sViewsWithIds.put(R.id.close_button, 4);
        sViewsWithIds.put(R.id.delete_waypoint_title, 5);
        sViewsWithIds.put(R.id.button_continue, 6);
    }

    public FragmentOffRoadDeleteWaypointBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: one for the root, plus one for each of the six mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public FragmentOffRoadDeleteWaypointBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LocalizedImageView) bindings[3]
            , (FrameLayout) bindings[0]
            , (LocalizedButton) bindings[6]
            , (ImageView) bindings[4]
            , (ConstraintLayout) bindings[1]
            , (LocalizedTextView) bindings[5]
            , (ConstraintLayout) bindings[2]
            );
        // Removes the layout tag that mapBindings used to place the root in slot 0. Then
        // setRootTag stores this binding on the root, so looking up the binding from the view
        // returns this instance.
        this.bottomSheetWaypointLayout.setTag(null);
        setRootTag(root);
        // Field initializers have already set every flag bit, so this narrows the flags to bit 0
        // and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Written under the same lock that executeBindings and hasPendingBindings take.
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
        // The value is ignored, and any id reports success.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        // With no bound expressions, the only work is resetting the flags to zero, which ends the
        // pending state.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
