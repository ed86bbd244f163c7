/*
 * Concrete binding for fragment_service_scheduler_receive_reminders_screen. It maps four views
 * with ids to slots 1 to 4 and takes the root as slot 0, passing it as layoutSuccess. It keeps one
 * dirty flag, which executeBindings clears because the layout has no variables or observed fields.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;

public class FragmentServiceSchedulerReceiveRemindersScreenBindingImpl extends FragmentServiceSchedulerReceiveRemindersScreenBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // For example, R.id.success_title_v2 at slot 1 becomes successTitleV2, and
        // R.id.ssr_receive_reminder_btn at slot 4 becomes ssrReceiveReminderBtn.
        sViewsWithIds.put(R.id.success_title_v2, 1);
        sViewsWithIds.put(R.id.success_subtitle_v2, 2);
        sViewsWithIds.put(R.id.reminder_recyclerView, 3);
        sViewsWithIds.put(R.id.ssr_receive_reminder_btn, 4);
    }

    public FragmentServiceSchedulerReceiveRemindersScreenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 5 covers the root in slot 0 plus the four slots with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public FragmentServiceSchedulerReceiveRemindersScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root in slot 0 goes first as layoutSuccess; the rest follow in parameter order, not
        // slot order.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.zaldetra.global.myuconnect.view.LocalizedButton) bindings[4]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[2]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[1]
            );
        // layoutSuccess is the root, so this clears the root's tag; unlike the other bindings,
        // there is no separate mboundView0 field here.
        this.layoutSuccess.setTag(null);
        // Records this binding on root so DataBindingUtil.getBinding on that view returns it.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the single bit in use and schedules a rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True while any bit is set, including the initial all-ones value.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true for every id and stores nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * No observable is registered, so this never reports a change.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only clears the flag; there are no expressions to apply.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
