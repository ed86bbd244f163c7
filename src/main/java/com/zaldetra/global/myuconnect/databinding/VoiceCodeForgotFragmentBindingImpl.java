/*
 * Drives the forgot-voice-code screen from a ResetVoicePinViewModel. The description shows
 * headerText, and the title and status icon depend only on whether errorEvent currently holds a
 * value. The next button's enabled state and background follow enableVoiceCodeBtn. The two
 * LiveData fields are watched in local slots 0 and 1, and their changes come through
 * onFieldChange, which sets bits 0x1 and 0x2 before the base class reruns executeBindings.
 * setViewModel sets 0x4 and invalidateAll sets 0x8, and each group of views is recomputed only
 * when its mask meets the dirty bits, so a LiveData change refreshes just its own views.
 */
package com.zaldetra.global.myuconnect.databinding;

import app.util.Event2;
import app.voicecode.viewmodel.ResetVoicePinViewModel;
import app.tripreport.ui.ViewBindings2;
import app.util2.TextUtilsKt;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.adapters.Converters;
import androidx.lifecycle.LiveData;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedButton;
import com.zaldetra.global.myuconnect.view.LocalizedImageView;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;
import com.zaldetra.global.myuconnect.view.textinputotpview.OtpEditText;

import kotlin.Unit;

public class VoiceCodeForgotFragmentBindingImpl extends VoiceCodeForgotFragmentBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the code field is found by id; the other views reach slots 1 to 4 without id
        // entries, as the constructor's casts show.
        sViewsWithIds.put(R.id.voice_code_edit_text, 5);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public VoiceCodeForgotFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public VoiceCodeForgotFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: slot 0 holds enableVoiceCodeBtn and slot 1 holds errorEvent, matching
        // the cases in onFieldChange and the updateLiveDataRegistration calls.
        super(bindingComponent, root, 2
            , (LocalizedTextView) bindings[3]
            , (LocalizedImageView) bindings[1]
            , (LocalizedTextView) bindings[2]
            , (LocalizedButton) bindings[4]
            , (OtpEditText) bindings[5]
            );
        this.forgotVoiceCodeDescription.setTag(null);
        this.forgotVoiceCodeStatus.setTag(null);
        this.forgotVoiceCodeTitle.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nextForgotVoiceCodeBtn.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 is part of every mask tested in executeBindings (0xf, 0xd, 0xe, 0xc), so
                // a full invalidation recomputes every group.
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
        // 17 is the viewModel id; it must equal the id passed to notifyPropertyChanged in
        // setViewModel, and any other id returns false.
        boolean variableSet = true;
        // binding variable id of viewModel
        if (17 == variableId) {
            setViewModel((ResetVoicePinViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ResetVoicePinViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 belongs to masks 0xd, 0xe and 0xc, so a new view model refreshes all three
            // groups and re-registers both LiveData slots.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot numbers come from the updateLiveDataRegistration calls; returning true tells
        // the base class a rebind is needed, and an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelEnableVoiceCodeBtn((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelErrorEvent((androidx.lifecycle.LiveData<Event2<kotlin.Unit>>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModelEnableVoiceCodeBtn(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelEnableVoiceCodeBtn, int fieldId) {
        // Only fieldId 0 marks the field dirty; any other id returns false and causes no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelErrorEvent(androidx.lifecycle.LiveData<Event2<kotlin.Unit>> ViewModelErrorEvent, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits under the lock means updates that arrive while binding
            // set fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelEnableVoiceCodeBtnGetValue = false;
        int nextForgotVoiceCodeBtnBackgroundColor = 0;
        java.lang.String viewModelHeaderText = null;
        java.lang.String forgotVoiceCodeTitleText = null;
        Drawable forgotVoiceCodeStatusDrawable = null;
        LiveData<java.lang.Boolean> viewModelEnableVoiceCodeBtn = null;
        LiveData<Event2<Unit>> viewModelErrorEvent = null;
        boolean viewModelErrorEventGetValueIsNull = false;
        ResetVoicePinViewModel viewModel = mViewModel;

        // 0xf covers all four bits. If none is set, nothing is read, and because every later mask
        // is a subset of 0xf, no view is touched either.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is bits 0, 2 and 3: the button LiveData changed, the view model changed, or
            // everything was invalidated.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.enableVoiceCodeBtn
                        viewModelEnableVoiceCodeBtn = viewModel.getEnableVoiceCodeBtn();
                    }
                    // Called even when the LiveData is null, which keeps slot 0 in step with the
                    // current view model's field.
                    updateLiveDataRegistration(0, viewModelEnableVoiceCodeBtn);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.enableVoiceCodeBtn.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelEnableVoiceCodeBtnGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelEnableVoiceCodeBtn != null ? viewModelEnableVoiceCodeBtn.getValue() : null);
                if((dirtyFlags & 0xdL) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelEnableVoiceCodeBtnGetValue) {
                            dirtyFlags |= 0x220L;
                    }
                    else {
                            dirtyFlags |= 0x110L;
                    }
                }

                    // read safeUnbox(viewModel.enableVoiceCodeBtn.getValue()) ? @color/deepGrey : @color/deepGray04
                    nextForgotVoiceCodeBtnBackgroundColor = ((androidxDatabindingViewDataBindingSafeUnboxViewModelEnableVoiceCodeBtnGetValue) ? (getColorFromResource(nextForgotVoiceCodeBtn, R.color.deepGrey)) : (getColorFromResource(nextForgotVoiceCodeBtn, R.color.deepGray04)));
            }
            // 0xe is bits 1, 2 and 3: the error LiveData changed, the view model changed, or
            // everything was invalidated.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.errorEvent
                        viewModelErrorEvent = viewModel.getErrorEvent();
                    }
                    updateLiveDataRegistration(1, viewModelErrorEvent);


                    // read viewModel.errorEvent.getValue() == null
                    viewModelErrorEventGetValueIsNull = (viewModelErrorEvent != null ? viewModelErrorEvent.getValue() : null) == null;
                if((dirtyFlags & 0xeL) != 0) {
                    if(viewModelErrorEventGetValueIsNull) {
                            dirtyFlags |= 0x880L;
                    }
                    else {
                            dirtyFlags |= 0x440L;
                    }
                }

                    // Only the presence of a value matters, not its content. A null value selects
                    // "VA_53" and ic_direction_checkknockout_strd, and any value selects "VA_56"
                    // and ic_icon_alert_alertround_strd.
                    forgotVoiceCodeTitleText = ((viewModelErrorEventGetValueIsNull) ? (TextUtilsKt.lookupString("VA_53")) : (TextUtilsKt.lookupString("VA_56")));
                    forgotVoiceCodeStatusDrawable = AppCompatResources.getDrawable(forgotVoiceCodeStatus.getContext(), ((viewModelErrorEventGetValueIsNull) ? (R.drawable.ic_direction_checkknockout_strd) : (R.drawable.ic_icon_alert_alertround_strd)));
            }
            // 0xc is only bits 2 and 3, because headerText is read as a plain value with no
            // observer, so a new header appears only after setViewModel or invalidateAll.
            if ((dirtyFlags & 0xcL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.headerText
                        viewModelHeaderText = viewModel.getHeaderText();
                    }
            }
        }
        // A null view model leaves viewModelHeaderText null, and that null is still passed to the
        // description view.
        if ((dirtyFlags & 0xcL) != 0) {

            ViewBindings2.setLocalizedText(this.forgotVoiceCodeDescription, viewModelHeaderText);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            ViewBindings2.setImageDrawable(this.forgotVoiceCodeStatus, forgotVoiceCodeStatusDrawable);
            ViewBindings2.setLocalizedText(this.forgotVoiceCodeTitle, forgotVoiceCodeTitleText);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // safeUnbox turned a null view model or a null Boolean into false, which leaves the
            // button disabled with the deepGray04 background; the enabled state and colour come
            // from the same flag, so they change together on each pass.
            this.nextForgotVoiceCodeBtn.setEnabled(androidxDatabindingViewDataBindingSafeUnboxViewModelEnableVoiceCodeBtnGetValue);
            // View.setBackground exists from API 16, so on older builds only setEnabled takes
            // effect and the background colour is not applied.
            if(getBuildSdkInt() >= 16) {
                this.nextForgotVoiceCodeBtn.setBackground(Converters.convertColorToDrawable(nextForgotVoiceCodeBtnBackgroundColor));
            }
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.enableVoiceCodeBtn
        flag 1 (0x2L): viewModel.errorEvent
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
