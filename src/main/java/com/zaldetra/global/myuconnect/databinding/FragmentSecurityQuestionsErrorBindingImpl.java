/*
 * Concrete binding for fragment_security_questions_error. It finds the six id-bearing views and
 * the root once, during construction, and afterwards keeps only a pending-rebind flag.
 * sViewsWithIds assigns the ids to slots 1 to 6, and mapBindings fills a seven-slot array from the
 * tree. The constructor casts the slots into the parent's fields and into its own root field. The
 * binding holds no variables, so executeBindings only clears the flag.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;

public class FragmentSecurityQuestionsErrorBindingImpl extends FragmentSecurityQuestionsErrorBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is reserved for the root, so the listed ids take slots 1 through 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.buttonErrorClose, 1);
        sViewsWithIds.put(R.id.iconFail, 2);
        sViewsWithIds.put(R.id.button_cancel, 3);
        sViewsWithIds.put(R.id.button_try_again, 4);
        sViewsWithIds.put(R.id.securityQuestionErrorTitle, 5);
        sViewsWithIds.put(R.id.securityQuestionErrorSubTitle, 6);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentSecurityQuestionsErrorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 7 is the root slot plus the six listed ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public FragmentSecurityQuestionsErrorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows the parent's parameters, not the slot numbers. For example,
        // bindings[3] (button_cancel) comes first and becomes buttonCancel.
        super(bindingComponent, root, 0
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[3]
            , (android.widget.ImageButton) bindings[1]
            , (com.zaldetra.global.myuconnect.view.LocalizedButton) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[6]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[5]
            );
        // The root ConstraintLayout is absent from the id table, so it arrives in slot 0 and is
        // held here rather than in the parent.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Drops the marker tag used while mapping; setRootTag then records this binding on the
        // root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit requests a full rebind and overwrites the all-ones start value. The
                // lock guards the flag against concurrent checks and clears.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value, including the initial all ones, means a rebind is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is kept, and every id and value is reported as accepted.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so this never requests a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // With nothing to bind, running the bindings just marks the binding clean.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
