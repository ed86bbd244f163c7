/*
 * Binds the voice-code forgot menu layout, which has no bound expressions. It maps twelve views
 * into slots, keeps the root ConstraintLayout, and otherwise only tracks a dirty flag. No view
 * reads the view model, so setViewModel just stores it and executeBindings only clears the flags.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentVoiceCodeForgotMenuBindingImpl extends FragmentVoiceCodeForgotMenuBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts. Slot 0 is the root, and slots 1 to 11 each come from a plain view
        // id listed below.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.fca.myconnect.iap.R.id.voice_code_select_delivery_method, 1);
        sViewsWithIds.put(com.fca.myconnect.iap.R.id.voice_code_select_delivery_method_description, 2);
        sViewsWithIds.put(com.fca.myconnect.iap.R.id.voice_code_radio_group, 3);
        sViewsWithIds.put(com.fca.myconnect.iap.R.id.top_voice_code_separator, 4);
        sViewsWithIds.put(com.fca.myconnect.iap.R.id.voice_code_security_question_radio_button, 5);
        sViewsWithIds.put(com.fca.myconnect.iap.R.id.bottom_voice_code_security_questions_separator, 6);
        sViewsWithIds.put(com.fca.myconnect.iap.R.id.voice_code_email_radio_button, 7);
        sViewsWithIds.put(com.fca.myconnect.iap.R.id.bottom_voice_code_email_separator, 8);
        sViewsWithIds.put(com.fca.myconnect.iap.R.id.voice_code_sms_radio_button, 9);
        sViewsWithIds.put(com.fca.myconnect.iap.R.id.bottom_voice_code_sms_separator, 10);
        sViewsWithIds.put(com.fca.myconnect.iap.R.id.next_menu_voice_code_btn, 11);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentVoiceCodeForgotMenuBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 slots: the root at 0 plus the eleven ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    public FragmentVoiceCodeForgotMenuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means this binding observes no fields, which is why
        // onFieldChange below always returns false.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[10]
            , (com.zaldetra.global.myuconnect.view.LocalizedButton) bindings[11]
            , (android.view.View) bindings[4]
            , (com.zaldetra.global.myuconnect.view.LocalizedRadioButton) bindings[7]
            , (android.widget.RadioGroup) bindings[3]
            , (com.zaldetra.global.myuconnect.view.LocalizedRadioButton) bindings[5]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[1]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[2]
            , (com.zaldetra.global.myuconnect.view.LocalizedRadioButton) bindings[9]
            );
        // The root is held here rather than in the superclass, and its tag is cleared once mapping
        // is done.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 only marks that a pass is pending; executeBindings has no work tied to
                // it.
                mDirtyFlags = 0x2L;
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
        // Accepts only variable id 17 as the view model; any other id returns false.
        if (17 == variableId) {
            setViewModel((app.voicecode.viewmodel.SecurityQuestionsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable app.voicecode.viewmodel.SecurityQuestionsViewModel ViewModel) {
        // Stores the model without setting a dirty bit or requesting a rebind, since
        // executeBindings reads nothing from it; getViewModel returns it.
        this.mViewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Clears the flags under the lock so hasPendingBindings reports false afterwards; no view
        // is updated.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
