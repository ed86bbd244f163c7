/*
 * Concrete binding for the garage setting row: the constructor collects the row's views into a
 * nine-slot array, hands them to the parent in its parameter order, tags the root with this
 * binding and schedules a first rebind. The layout declares no variables, so the dirty flag is the
 * only state and executeBindings just clears it.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fca.myconnect.iap.R;

public class RowGarageSettingItemBindingImpl extends RowGarageSettingItemBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 8 hold the tagged child views by id; slot 0 is the root, which is why
        // mapBindings is asked for 9 slots.
        sViewsWithIds.put(R.id.garage_spinner_image, 1);
        sViewsWithIds.put(R.id.garage_spinner_model, 2);
        sViewsWithIds.put(R.id.garage_spinner_container, 3);
        sViewsWithIds.put(R.id.garage_spinner_year, 4);
        sViewsWithIds.put(R.id.garage_spinner_pending, 5);
        sViewsWithIds.put(R.id.garage_spinner_check, 6);
        sViewsWithIds.put(R.id.garage_right_arrow, 7);
        sViewsWithIds.put(R.id.garage_spinner_bottom_separator, 8);
    }

    public RowGarageSettingItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public RowGarageSettingItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, so indices look shuffled:
        // garageRightArrow is slot 7 because R.id.garage_right_arrow maps to 7, and the wrapper is
        // slot 0, the root.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[7]
            , (android.view.View) bindings[8]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[2]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[4]
            );
        // Clears the root's plain view tag before setRootTag records this binding on the root
        // view.
        this.garageSpinnerWrapper.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from construction until the first executeBindings, because both the initializer and
        // invalidateAll leave a non-zero value.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
