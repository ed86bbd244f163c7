/*
 * Connects a VoiceCodeSecurityViewModel to the security-question screen in both directions.
 * Setting the model, or a change in one of its four observed LiveData values, sets a bit in
 * mDirtyFlags and requests a rebind. executeBindings later snapshots and clears those bits and
 * refreshes only the views whose mask overlaps them. Bits 0x1, 0x2, 0x4 and 0x8 belong to the
 * answer-one, questions, can-submit and answer-two LiveData; 0x10 belongs to the model itself and
 * 0x20 to a full invalidation. Text typed into the two answer fields flows back through the
 * inverse listeners into the model's answer LiveData.
 */
package com.zaldetra.global.myuconnect.databinding;

import app.voicecode.viewmodel.VoiceCodeSecurityViewModel;
import app.tripreport.ui.ViewBindings2;
import app.util2.TextUtilsKt;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.CustomScrollView;
import com.zaldetra.global.myuconnect.view.LocalizedButton;
import com.zaldetra.global.myuconnect.view.LocalizedEditText;
import com.zaldetra.global.myuconnect.view.LocalizedTextInputLayout;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

public class VoiceCodeQnaFragmentBindingImpl extends VoiceCodeQnaFragmentBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the scroll view and the first answer layout are found by resource id, landing in
        // slots 10 and 11. Slots 0 to 9 are filled by mapBindings from the tags those views carry
        // in the layout, and the constructor clears those tags afterwards.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.qna_custom_scrollview, 10);
        sViewsWithIds.put(R.id.security_answer_layout1, 11);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Unnamed text view at slot 5. It is hidden together with question2 and securityAnswerLayout2
     * when the model reports the first step.
     */
    @NonNull
    public final LocalizedTextView mboundView5;
    // Inverse Binding Event Handlers
    public InverseBindingListener securityA1androidTextAttrChanged = new InverseBindingListener() {
        // Fires on every edit of securityA1 once executeBindings has installed the watcher. It
        // reads mViewModel at call time, so after setViewModel the edits go to the new model; with
        // no model or a null LiveData the text is dropped.
        @Override
        public void onChange() {
            // writes securityA1's text back to viewModel.userAnswer1
            String securityA1Text = TextViewBindingAdapter.getTextString(securityA1);
            VoiceCodeSecurityViewModel viewModel = mViewModel;
            if (viewModel != null) {
                MutableLiveData<String> viewModelUserAnswer1 = viewModel.getAnswerOne();
                if (viewModelUserAnswer1 != null) {
                    viewModelUserAnswer1.setValue(securityA1Text);
                }
            }
        }
    };
    /**
     * Same path as answer one, but it feeds securityA2's text into getAnswerTwo().
     */
    public InverseBindingListener securityA2androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes securityA2's text back to viewModel.userAnswer2
            String securityA2Text = TextViewBindingAdapter.getTextString(securityA2);
            VoiceCodeSecurityViewModel viewModel = mViewModel;
            if (viewModel != null) {
                MutableLiveData<String> viewModelUserAnswer2 = viewModel.getAnswerTwo();
                if (viewModelUserAnswer2 != null) {
                    viewModelUserAnswer2.setValue(securityA2Text);
                }
            }
        }
    };

    public VoiceCodeQnaFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps the inflated tree into a 12-slot array, indices 0 to 11, which the typed
        // constructor then casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    public VoiceCodeQnaFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 4 reserves observer slots 0 to 3, matching the
        // updateLiveDataRegistration calls and the onFieldChange switch. The slot indices must
        // match the layout mapping; for example, slot 9 is the next button and slot 1 the title.
        super(bindingComponent, root, 4
            , (LocalizedButton) bindings[9]
            , (CustomScrollView) bindings[10]
            , (LocalizedTextView) bindings[3]
            , (LocalizedTextView) bindings[6]
            , (LocalizedEditText) bindings[4]
            , (LocalizedEditText) bindings[8]
            , (LocalizedTextInputLayout) bindings[11]
            , (LocalizedTextInputLayout) bindings[7]
            , (LocalizedTextView) bindings[2]
            , (LocalizedTextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags mapBindings used to place each bound view. securityAnswerLayout1 and the
        // scroll view were found by id, so they are left alone.
        this.mboundView0.setTag(null);
        this.mboundView5 = (LocalizedTextView) bindings[5];
        this.mboundView5.setTag(null);
        this.nextButtonSecurityQuestions.setTag(null);
        this.question1.setTag(null);
        this.question2.setTag(null);
        this.securityA1.setTag(null);
        this.securityA2.setTag(null);
        this.securityAnswerLayout2.setTag(null);
        this.securityQuestionMessage.setTag(null);
        this.securityTitlle.setTag(null);
        // Tags the root with this binding, so a later bind on the same root returns this instance.
        setRootTag(root);
        // Leaves the dirty word at 0x20, so the first executeBindings fills every view and
        // installs the text watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Bit 0x20 is inside every mask in executeBindings, so on
                // its own it forces every section, including the watcher setup that only 0x20
                // reaches.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // There are no included layouts here, so pending work means exactly a non-zero dirty
            // word.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 17 is accepted, and it is routed to setViewModel. Any other id returns
        // false, so the caller learns that this layout has no such variable.
        if (17 == variableId) {
            setViewModel((VoiceCodeSecurityViewModel) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    public void setViewModel(@Nullable VoiceCodeSecurityViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 reaches every refresh section except the watcher setup. Swapping models
            // therefore re-reads all four LiveData and firstStep but keeps the existing listeners,
            // which already read mViewModel when they fire.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration in executeBindings, and a
        // true result asks for a rebind. For example, a new value in getQuestions() arrives as
        // slot 1 and sets bit 0x2.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUserAnswer1((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelSecurityQna((androidx.lifecycle.LiveData<com.zaldetra.global.myuconnect.model.voicecode.VoiceCodeSecurityQuestions[]>) object, fieldId);
            case 2 :
                return onChangeViewModelIsNextButtonEnable((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelUserAnswer2((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModelUserAnswer1(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelUserAnswer1, int fieldId) {
        // LiveData changes arrive with fieldId 0, so any other id is ignored and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelSecurityQna(androidx.lifecycle.LiveData<com.zaldetra.global.myuconnect.model.voicecode.VoiceCodeSecurityQuestions[]> ViewModelSecurityQna, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelIsNextButtonEnable(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsNextButtonEnable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelUserAnswer2(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelUserAnswer2, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under the lock. A change that arrives during the pass
            // sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelUserAnswer1 = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelUserAnswer2 = null;
        java.lang.String viewModelUserAnswer2GetValue = null;
        java.lang.String viewModelSecurityQuestionMessageLookupStringValueVaViewModelQuestions2Question = null;
        java.lang.String viewModelUserAnswer1GetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsNextButtonEnable = null;
        java.lang.String viewModelSecurityTitlleLookupStringValueVA32 = null;
        int viewModelFirstStepViewGONEViewVISIBLE = 0;
        java.lang.Boolean viewModelIsNextButtonEnableGetValue = null;
        com.zaldetra.global.myuconnect.model.voicecode.VoiceCodeSecurityQuestions viewModelQuestions1 = null;
        com.zaldetra.global.myuconnect.model.voicecode.VoiceCodeSecurityQuestions viewModelQuestions2 = null;
        androidx.lifecycle.LiveData<com.zaldetra.global.myuconnect.model.voicecode.VoiceCodeSecurityQuestions[]> viewModelSecurityQna = null;
        VoiceCodeSecurityViewModel viewModel = mViewModel;
        java.lang.String viewModelQuestions1question = null;
        boolean viewModelFirstStep = false;
        java.lang.String viewModelQuestions2question = null;
        com.zaldetra.global.myuconnect.model.voicecode.VoiceCodeSecurityQuestions[] viewModelSecurityQnaGetValue = null;

        // 0x3f covers all six source bits; when none is set, no model value is read here.
        if ((dirtyFlags & 0x3fL) != 0) {


            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.userAnswer1
                        viewModelUserAnswer1 = viewModel.getAnswerOne();
                    }
                    // Points observer slot 0 at the current answer LiveData. Passing null drops
                    // any observer left over from a previous model.
                    updateLiveDataRegistration(0, viewModelUserAnswer1);


                    if (viewModelUserAnswer1 != null) {
                        // read viewModel.userAnswer1.getValue()
                        viewModelUserAnswer1GetValue = viewModelUserAnswer1.getValue();
                    }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.securityQna
                        viewModelSecurityQna = viewModel.getQuestions();
                    }
                    updateLiveDataRegistration(1, viewModelSecurityQna);


                    if (viewModelSecurityQna != null) {
                        // read viewModel.securityQna.getValue()
                        viewModelSecurityQnaGetValue = viewModelSecurityQna.getValue();
                    }


                    // getFromArray returns null for an index outside the array. A one-element
                    // array therefore leaves question2 with null text, and an empty array leaves
                    // both questions null.
                    if (viewModelSecurityQnaGetValue != null) {
                        // read viewModel.securityQna.getValue()[0]
                        viewModelQuestions1 = getFromArray(viewModelSecurityQnaGetValue, 0);
                        // read viewModel.securityQna.getValue()[1]
                        viewModelQuestions2 = getFromArray(viewModelSecurityQnaGetValue, 1);
                    }


                    if (viewModelQuestions1 != null) {
                        // read viewModel.securityQna.getValue()[0].question
                        viewModelQuestions1question = viewModelQuestions1.getQuestion();
                    }
                    if (viewModelQuestions2 != null) {
                        // read viewModel.securityQna.getValue()[1].question
                        viewModelQuestions2question = viewModelQuestions2.getQuestion();
                    }
            }
            if ((dirtyFlags & 0x30L) != 0) {

                    // firstStep is a plain getter, not LiveData, so it has no observer slot. A
                    // change to it is only picked up when setViewModel (0x10) or invalidateAll
                    // (0x20) runs, as mask 0x30 shows.
                    if (viewModel != null) {
                        // read viewModel.firstStep
                        viewModelFirstStep = viewModel.getFirstStep();
                    }
                if((dirtyFlags & 0x30L) != 0) {
                    if(viewModelFirstStep) {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x1000L;
                    }
                }


                    // read viewModel.firstStep ? View.GONE : View.VISIBLE
                    viewModelFirstStepViewGONEViewVISIBLE = ((viewModelFirstStep) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // Both strings come from TextUtilsKt.lookupString by key. Keys VA_33 and VA_32
                // fill the message and title on the first step; VA_57 and VA_51 fill them
                // otherwise.
                if (viewModelFirstStep) {
                        // read @string/VA_33
                        viewModelSecurityQuestionMessageLookupStringValueVaViewModelQuestions2Question = TextUtilsKt.lookupString("VA_33");
                        // read @string/VA_32
                        viewModelSecurityTitlleLookupStringValueVA32 = TextUtilsKt.lookupString("VA_32");
                } else {
                        // read @string/VA_57
                        viewModelSecurityQuestionMessageLookupStringValueVaViewModelQuestions2Question = TextUtilsKt.lookupString("VA_57");
                        // read @string/VA_51
                        viewModelSecurityTitlleLookupStringValueVA32 = TextUtilsKt.lookupString("VA_51");
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isNextButtonEnable
                        viewModelIsNextButtonEnable = viewModel.getCanSubmit();
                    }
                    updateLiveDataRegistration(2, viewModelIsNextButtonEnable);


                    if (viewModelIsNextButtonEnable != null) {
                        // read viewModel.isNextButtonEnable.getValue()
                        viewModelIsNextButtonEnableGetValue = viewModelIsNextButtonEnable.getValue();
                    }
                if((dirtyFlags & 0x34L) != 0) {
                    // safeUnbox turns a null Boolean into false. With no model, no LiveData or no
                    // value yet, the next button therefore ends up disabled.
                    if(androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsNextButtonEnableGetValue)) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
            }
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.userAnswer2
                        viewModelUserAnswer2 = viewModel.getAnswerTwo();
                    }
                    updateLiveDataRegistration(3, viewModelUserAnswer2);


                    if (viewModelUserAnswer2 != null) {
                        // read viewModel.userAnswer2.getValue()
                        viewModelUserAnswer2GetValue = viewModelUserAnswer2.getValue();
                    }
            }
        }

        if ((dirtyFlags & 0x30L) != 0) {

            // Example: firstStep true yields View.GONE, which hides mboundView5, question2 and
            // securityAnswerLayout2 and leaves only the first question. firstStep false shows all
            // three.
            this.mboundView5.setVisibility(viewModelFirstStepViewGONEViewVISIBLE);
            this.question2.setVisibility(viewModelFirstStepViewGONEViewVISIBLE);
            this.securityAnswerLayout2.setVisibility(viewModelFirstStepViewGONEViewVISIBLE);
            ViewBindings2.setLocalizedText(this.securityQuestionMessage, viewModelSecurityQuestionMessageLookupStringValueVaViewModelQuestions2Question);
            ViewBindings2.setLocalizedText(this.securityTitlle, viewModelSecurityTitlleLookupStringValueVA32);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            this.nextButtonSecurityQuestions.setEnabled(androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsNextButtonEnableGetValue));
        }
        if ((dirtyFlags & 0x32L) != 0) {

            ViewBindings2.setLocalizedText(this.question1, viewModelQuestions1question);
            ViewBindings2.setLocalizedText(this.question2, viewModelQuestions2question);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // TextViewBindingAdapter.setText leaves a view alone when its text already matches.
            // This stops the model-to-view write and the inverse listener from feeding each other
            // in a loop.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.securityA1, viewModelUserAnswer1GetValue);
        }
        // Reached only through bit 0x20 from invalidateAll, so the watchers are attached at
        // construction and not again on each model change.
        if ((dirtyFlags & 0x20L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.securityA1, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, securityA1androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.securityA2, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, securityA2androidTextAttrChanged);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.securityA2, viewModelUserAnswer2GetValue);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
