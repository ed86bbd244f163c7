/*
 * Binds the profile-creation form layout. On construction it walks the inflated view tree once,
 * collects the root and sixteen identified views into an array, and hands them to the superclass
 * as typed fields. The layout declares no binding variables, so the dirty flag is the only state.
 * invalidateAll sets that flag, requestRebind schedules executeBindings, and executeBindings only
 * clears it. Callers work with the views directly through the inherited fields.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;

public class NotificationProfilesCreateFragmentBindingImpl extends NotificationProfilesCreateFragmentBinding    {

    /**
     * There are no included sub-layouts, so mapBindings has no include entries to resolve.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so the
        // ids start at 1, and the largest slot, 16, fixes the array length used in the
        // constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.profile_creation_name, 1);
        sViewsWithIds.put(R.id.profileNameText, 2);
        sViewsWithIds.put(R.id.profile_contact_method, 3);
        sViewsWithIds.put(R.id.radio_group, 4);
        sViewsWithIds.put(R.id.radio_email, 5);
        sViewsWithIds.put(R.id.radio_phone, 6);
        sViewsWithIds.put(R.id.profile_input_layout_spinner, 7);
        sViewsWithIds.put(R.id.spinner_country_code, 8);
        sViewsWithIds.put(R.id.countryCodeLocalizedEditText, 9);
        sViewsWithIds.put(R.id.profile_creation_phone, 10);
        sViewsWithIds.put(R.id.profilePhoneText, 11);
        sViewsWithIds.put(R.id.profile_creation_email, 12);
        sViewsWithIds.put(R.id.profileEmailText, 13);
        sViewsWithIds.put(R.id.spinner_language_layout, 14);
        sViewsWithIds.put(R.id.spinner_language, 15);
        sViewsWithIds.put(R.id.languageLocalizedEditText, 16);
    }
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public NotificationProfilesCreateFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is the array size: the root in slot 0 plus the sixteen mapped ids in slots 1 to 16.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    public NotificationProfilesCreateFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass parameter order, not slot order, so each cast takes
        // its slot from the id map. For example, the first argument, countryCodeLocalizedEditText,
        // comes from slot 9. A wrong slot either throws ClassCastException here or silently wires
        // the wrong view of the same type.
        super(bindingComponent, root, 0
            , (com.zaldetra.global.myuconnect.view.LocalizedEditText) bindings[9]
            , (com.zaldetra.global.myuconnect.view.LocalizedEditText) bindings[16]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[3]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextInputLayout) bindings[12]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextInputLayout) bindings[1]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextInputLayout) bindings[10]
            , (com.zaldetra.global.myuconnect.view.LocalizedEditText) bindings[13]
            , (android.widget.RelativeLayout) bindings[7]
            , (com.zaldetra.global.myuconnect.view.LocalizedEditText) bindings[2]
            , (com.zaldetra.global.myuconnect.view.LocalizedEditText) bindings[11]
            , (com.zaldetra.global.myuconnect.view.LocalizedRadioButton) bindings[5]
            , (android.widget.RadioGroup) bindings[4]
            , (com.zaldetra.global.myuconnect.view.LocalizedRadioButton) bindings[6]
            , (android.widget.Spinner) bindings[8]
            , (android.widget.Spinner) bindings[15]
            , (android.widget.RelativeLayout) bindings[14]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout tag now that mapBindings has used it.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can be found again from that view.
        setRootTag(root);
        // This runs after the field initializer, so it replaces the all-ones start value with 1,
        // leaving exactly one binding pass pending.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Locks on this instance so the write cannot interleave with hasPendingBindings or
        // executeBindings on another thread.
        synchronized(this) {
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

    /**
     * The layout has no variables, so any id is reported as set and nothing is stored.
     */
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
