package com.zaldetra.global.myuconnect.databinding;

import app.tripreport.ui.ViewBindings2;
import app.util2.TextUtilsKt;
import app.voicecode.viewmodel.VoiceCodeSettingsViewModel;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fca.myconnect.iap.R;

public class FragmentVoiceCodeStatusV1BindingImpl extends FragmentVoiceCodeStatusV1Binding {

    /**
     * No included layouts, so mapBindings has nothing nested to resolve.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array. Slot 0 is the root and slot 1 is the
        // status text view, neither looked up by id here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.voice_code_image, 2);
        sViewsWithIds.put(R.id.voice_code_info_tv, 3);
        sViewsWithIds.put(R.id.voice_code_enable_container, 4);
        sViewsWithIds.put(R.id.top_voice_code_separator, 5);
        sViewsWithIds.put(R.id.voice_code_label_tv, 6);
        sViewsWithIds.put(R.id.bottom_voice_code_separator, 7);
        sViewsWithIds.put(R.id.voice_code_switch, 8);
        sViewsWithIds.put(R.id.update_voice_code_btn, 9);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentVoiceCodeStatusV1BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the array size: slots 0 to 9, matching the highest index in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public FragmentVoiceCodeStatusV1BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the base constructor, not slot order; for example slot 7
        // becomes bottomVoiceCodeSeparator. The 1 reserves observable slot 0 for the pinEnabled
        // LiveData.
        super(bindingComponent, root, 1
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[5]
            , (com.zaldetra.global.myuconnect.view.LocalizedButton) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (com.zaldetra.global.myuconnect.view.LocalizedImageView) bindings[2]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[3]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[6]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[1]
            , (com.zaldetra.global.myuconnect.view.LocalizedSwitch) bindings[8]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags mapBindings read, so the views carry no leftover tag values.
        this.mboundView0.setTag(null);
        this.voiceCodeStatusTv.setTag(null);
        setRootTag(root);
        // Sets bit 0x8, so the first pass always computes the status text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, because full invalidation already covers every other
                // bit.
                mDirtyFlags = 0x8L;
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
        // 6 and 17 are the ids this binding accepts. Any other id leaves the binding unchanged and
        // returns false.
        if (6 == variableId) {
            setFragment((com.zaldetra.global.myuconnect.fragment.voicecode.VoiceCodeStatusFragment) variable);
        }
        else if (17 == variableId) {
            setViewModel((VoiceCodeSettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFragment(@Nullable com.zaldetra.global.myuconnect.fragment.voicecode.VoiceCodeStatusFragment Fragment) {
        // Sets no dirty bit and requests no rebind, so the screen is not redrawn by this call.
        this.mFragment = Fragment;
    }
    public void setViewModel(@Nullable VoiceCodeSettingsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 makes the next pass re-read pinEnabled from the new view model, or clear the
            // text source when it is null.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the pinEnabled LiveData registered in executeBindings. Returning true
                // asks the base class to rebind.
                return onChangeViewModelIsVoiceCodeEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModelIsVoiceCodeEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsVoiceCodeEnabled, int fieldId) {
        // A fieldId of 0 means the whole value changed; then bit 0x1 forces the text to be
        // recomputed.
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset under the lock, so changes that arrive during this pass set fresh
            // bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelPinEnabled = null;
        java.lang.String viewModelPinEnabledVa03Va15 = null;
        VoiceCodeSettingsViewModel viewModel = mViewModel;
        boolean viewModelPinEnabledBoolean = false;
        java.lang.Boolean viewModelPinEnabledJavaLangBooleanNull = null;

        // 0xd is 0x1|0x4|0x8. A change to mFragment alone sets none of these bits, so it skips all
        // work.
        if ((dirtyFlags & 0xdL) != 0) {


                if (viewModel != null) {
                    // read viewModel.pinEnabled
                    viewModelPinEnabled = viewModel.getPinEnabled();
                }
                // Moves observer slot 0 onto the current LiveData. When the view model is null,
                // the null passed here leaves nothing observed.
                updateLiveDataRegistration(0, viewModelPinEnabled);


                // A missing LiveData or a null value unboxes to false below, so the text falls
                // back to the VA_15 key.
                if (viewModelPinEnabled != null) {
                    // read viewModel.pinEnabled.getValue()
                    viewModelPinEnabledJavaLangBooleanNull = viewModelPinEnabled.getValue();
                }


                // unbox viewModel.pinEnabled.getValue(), null counts as false
                viewModelPinEnabledBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelPinEnabledJavaLangBooleanNull);
            if((dirtyFlags & 0xdL) != 0) {
                if(viewModelPinEnabledBoolean) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // pinEnabled ? lookupString("VA_03") : lookupString("VA_15")
                viewModelPinEnabledVa03Va15 = viewModelPinEnabledBoolean ? TextUtilsKt.lookupString("VA_03"):TextUtilsKt.lookupString("VA_15");
        }
        // batch finished
        if ((dirtyFlags & 0xdL) != 0) {
            // Example: pinEnabled holds true, so the text is looked up with VA_03; with false or
            // null it is looked up with VA_15.
            ViewBindings2.setLocalizedText(this.voiceCodeStatusTv, viewModelPinEnabledVa03Va15);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
