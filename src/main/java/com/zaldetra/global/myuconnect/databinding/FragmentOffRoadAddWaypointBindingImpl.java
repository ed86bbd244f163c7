/*
 * Concrete binding for the add-waypoint layout. It finds the views by id, passes them to the
 * abstract parent, and keeps one dirty flag that the data binding framework reads to decide when
 * to call executeBindings. The layout declares no variables or expressions, so a rebind does
 * nothing except clear that flag.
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

public class FragmentOffRoadAddWaypointBindingImpl extends FragmentOffRoadAddWaypointBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to its slot in the array that mapBindings fills. Slot 0 is kept for the
        // root view, and the slot numbers must match the casts in the three-argument constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.constraintLayout, 1);
        sViewsWithIds.put(R.id.top_view, 2);
        sViewsWithIds.put(R.id.bottom_sheet_handle, 3);
        sViewsWithIds.put(R.id.close_button, 4);
        sViewsWithIds.put(R.id.delete_waypoint_title, 5);
        sViewsWithIds.put(R.id.button_continue, 6);
    }

    public FragmentOffRoadAddWaypointBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array length is 7: the root plus the six ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public FragmentOffRoadAddWaypointBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LocalizedImageView) bindings[3]
            , (FrameLayout) bindings[0]
            , (LocalizedButton) bindings[6]
            , (ImageView) bindings[4]
            , (ConstraintLayout) bindings[1]
            , (LocalizedTextView) bindings[5]
            , (ConstraintLayout) bindings[2]
            );
        // mapBindings placed the root in slot 0 by reading its layout tag. That tag is cleared
        // first, and then setRootTag stores this binding on the root so later lookups from the
        // view find it.
        this.bottomSheetWaypointLayout.setTag(null);
        setRootTag(root);
        // Runs after the field initializer, so the flag goes from all ones to 1 and a first rebind
        // is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag this binding uses. The lock keeps the write from racing
                // executeBindings.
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
        // Nothing is stored, and true is returned for any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // There are no expressions to evaluate, so executing only resets the flags. After this,
        // hasPendingBindings returns false until invalidateAll runs again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
