/*
 * Fills the theft alarm notification binding from an inflated view tree: a ConstraintLayout root
 * in slot 0 and nine views with ids in slots 1 to 9, passed in the order the base constructor
 * declares its fields. There are no variables or observable fields, so the only state is the dirty
 * flag, which invalidateAll sets and executeBindings clears.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fca.myconnect.iap.R;

public class ActivityTheftAlarmNotificationBindingImpl extends ActivityTheftAlarmNotificationBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers reach the fields through the casts in the constructor, not through table
        // order. horizontal_guideline in slot 1 becomes the fifth view argument, while call_button
        // in slot 8 comes first. Ten slots including the root give the 10 passed to mapBindings.
        sViewsWithIds.put(R.id.horizontal_guideline, 1);
        sViewsWithIds.put(R.id.close_icon, 2);
        sViewsWithIds.put(R.id.notification_icon_theft_alarm, 3);
        sViewsWithIds.put(R.id.car_image, 4);
        sViewsWithIds.put(R.id.notification_theft_title, 5);
        sViewsWithIds.put(R.id.theft_alarm_body1, 6);
        sViewsWithIds.put(R.id.theft_alarm_body2, 7);
        sViewsWithIds.put(R.id.call_button, 8);
        sViewsWithIds.put(R.id.dismiss_button, 9);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityTheftAlarmNotificationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public ActivityTheftAlarmNotificationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.zaldetra.global.myuconnect.view.LocalizedButton) bindings[8]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (com.zaldetra.global.myuconnect.view.LocalizedButton) bindings[9]
            , (androidx.constraintlayout.widget.Guideline) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[5]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[6]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[7]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Drops the root's tag after mapping; setRootTag then stores this binding on root so it
        // can be found from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value makes hasPendingBindings return true; requestRebind schedules
                // executeBindings, which sets the flags back to zero and touches no views.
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
