/*
 * Binds the review-estimate screen's views to a ReviewEstimateFragment and a ServiceViewModel. It
 * keeps text and visibility in step with the view model's LiveData values, and it routes two
 * clicks back to those objects. Setting a variable, or a change in any observed LiveData, sets a
 * bit in mDirtyFlags and requests a rebind. executeBindings later takes and clears those bits and
 * refreshes only the views whose bits are set. A nested preferred-dealer binding is invalidated,
 * given the lifecycle owner and executed together with this one.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Also acts as the ClickHandler for its own ClickCallback listeners, so both clicks come back into
 * _internalCallbackOnClick with a source id.
 */
public class FragmentReviewEstimateBindingImpl extends FragmentReviewEstimateBinding implements com.zaldetra.global.myuconnect.generated.callback.ClickCallback.ClickHandler {

    /**
     * Tells the view lookup that the container at binding slot 1 holds an included layout whose
     * binding goes into slot 17. The total of 36 covers slots 0 to 35.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to binding slots 18 to 35. These views have ids but no bound expressions, so
     * they are found by id rather than by tag.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The capacity of 36 must match the slot count passed to mapBindings in the first
        // constructor, or slots 18 to 35 would not fit.
        sIncludes = new ViewDataBinding.IncludedLayouts(36);
        // Slot 1 is mboundView1, and the included preferred_dealer_info_view binding lands in
        // bindings[17], which the super constructor receives as preferredDealerView.
        sIncludes.setIncludes(1, 
            new String[] {"preferred_dealer_info_view"},
            new int[] {17},
            new int[] {com.fca.myconnect.iap.R.layout.preferred_dealer_info_view});
        // Every index here must be unique and below 36. A clash would overwrite another view's
        // slot in the bindings array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.fca.myconnect.iap.R.id.review_scrollview, 18);
        sViewsWithIds.put(com.fca.myconnect.iap.R.id.timer_container, 19);
        sViewsWithIds.put(com.fca.myconnect.iap.R.id.hourglass_iv, 20);
        sViewsWithIds.put(com.fca.myconnect.iap.R.id.review_info_text, 21);
        sViewsWithIds.put(com.fca.myconnect.iap.R.id.reject_dropdown_title, 22);
        sViewsWithIds.put(com.fca.myconnect.iap.R.id.reject_dropdown_value, 23);
        sViewsWithIds.put(com.fca.myconnect.iap.R.id.additional_estimate_title, 24);
        sViewsWithIds.put(com.fca.myconnect.iap.R.id.inspected_items_expandable_widget_view, 25);
        sViewsWithIds.put(com.fca.myconnect.iap.R.id.terms_and_conditions_card_view, 26);
        sViewsWithIds.put(com.fca.myconnect.iap.R.id.terms_and_conditions_check_box, 27);
        sViewsWithIds.put(com.fca.myconnect.iap.R.id.terms_and_conditions_text_view, 28);
        sViewsWithIds.put(com.fca.myconnect.iap.R.id.terms_and_conditions_learn_more_text_view, 29);
        sViewsWithIds.put(com.fca.myconnect.iap.R.id.review_bottom_container, 30);
        sViewsWithIds.put(com.fca.myconnect.iap.R.id.additional_estimate_subtotal, 31);
        sViewsWithIds.put(com.fca.myconnect.iap.R.id.sales_tax_subtotal, 32);
        sViewsWithIds.put(com.fca.myconnect.iap.R.id.estimated_new_total, 33);
        sViewsWithIds.put(com.fca.myconnect.iap.R.id.review_divider, 34);
        sViewsWithIds.put(com.fca.myconnect.iap.R.id.bottom_container_views, 35);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Holds the container that receives the included dealer layout. It is kept only so its lookup
     * tag can be cleared.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    @NonNull
    public final com.zaldetra.global.myuconnect.view.LocalizedTextView mboundView3;
    @NonNull
    public final com.zaldetra.global.myuconnect.view.LocalizedImageView mboundView8;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener mCallback2;
    /**
     * Click listener with source id 1; it is attached to mboundView8 in executeBindings.
     */
    @Nullable
    public final android.view.View.OnClickListener mCallback1;

    /**
     * Looks up every view under root into an array of 36 slots, using the include and id tables
     * above, and then hands the array to the main constructor.
     */
    public FragmentReviewEstimateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }
    /**
     * The 11 passed to super is the number of observed local fields. It matches onFieldChange
     * cases 0 to 10, and each case owns one registration index used by updateLiveDataRegistration
     * or by the nested binding.
     */
    public FragmentReviewEstimateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 11
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[31]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[24]
            , (androidx.constraintlayout.widget.Group) bindings[35]
            , (com.zaldetra.global.myuconnect.view.LocalizedButton) bindings[16]
            , (android.view.View) bindings[9]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[11]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[13]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[33]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[15]
            , (com.zaldetra.global.myuconnect.view.LocalizedImageView) bindings[20]
            , (androidx.cardview.widget.CardView) bindings[12]
            , (com.zaldetra.global.myuconnect.view.ExpandableWidgetView) bindings[25]
            , (com.zaldetra.global.myuconnect.databinding.PreferredDealerInfoViewBinding) bindings[17]
            , (com.google.android.material.textfield.TextInputLayout) bindings[5]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[22]
            , (android.widget.AutoCompleteTextView) bindings[23]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[30]
            , (android.view.View) bindings[34]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[21]
            , (androidx.core.widget.NestedScrollView) bindings[18]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[32]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[14]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (androidx.cardview.widget.CardView) bindings[6]
            , (androidx.cardview.widget.CardView) bindings[26]
            , (com.zaldetra.global.myuconnect.view.LocalizedCheckBox) bindings[27]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[29]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[28]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            );
        // Clears the lookup tag on each view bound by expression, so that after lookup the view's
        // tag is free for other use.
        this.addedRejectedRv.setTag(null);
        this.continueApproveButton.setTag(null);
        this.estimateContainerDivider.setTag(null);
        this.estimateDescription.setTag(null);
        this.estimateSubtotalValue.setTag(null);
        this.estimatedNewTotalValue.setTag(null);
        this.inspectedItemsCardView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView8 = (com.zaldetra.global.myuconnect.view.LocalizedImageView) bindings[8];
        this.mboundView8.setTag(null);
        // Registers the included dealer binding as a child of this one, so it is tied to this
        // binding's lifecycle.
        setContainedBinding(this.preferredDealerView);
        this.rejectDropdown.setTag(null);
        this.remainingTimeTv.setTag(null);
        this.salesTaxValue.setTag(null);
        this.selectedServiceInfoSubtitle.setTag(null);
        this.serviceListRecyclerView.setTag(null);
        this.summaryEstimateContainer.setTag(null);
        // Stores this binding on the root view, so the binding can later be fetched from the view.
        setRootTag(root);
        // listeners
        mCallback2 = new com.zaldetra.global.myuconnect.generated.callback.ClickCallback(this, 2);
        mCallback1 = new com.zaldetra.global.myuconnect.generated.callback.ClickCallback(this, 1);
        // Runs last so that the views, callbacks and child binding already exist. The first bind
        // then refreshes everything and attaches the listeners. It also replaces the all-ones
        // starting value of mDirtyFlags with just the 0x2000 bit.
        invalidateAll();
    }

    /**
     * Marks everything stale by setting only bit 0x2000. Every section mask in executeBindings
     * includes 0x2000, so every view is refreshed. The listener step checks 0x2000 alone, so click
     * listeners are attached only after a full invalidation. The child binding is invalidated too,
     * so its views also rebind.
     */
    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags against writes from LiveData callbacks and setters while
        // this method replaces it.
        synchronized(this) {
                mDirtyFlags = 8192L;
        }
        preferredDealerView.invalidateAll();
        requestRebind();
    }

    /**
     * Reports true if any of this binding's bits are still set, or if the nested dealer binding
     * has its own pending work. Either one means executeBindings would change something.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (preferredDealerView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Sets a variable by its numeric id: 6 is the fragment and 17 is the view model. The method
     * returns false for any other id, so a caller can tell that the layout does not use that
     * variable. A wrong runtime type for id 6 or 17 throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (6 == variableId) {
            setFragment((com.zaldetra.global.myuconnect.fragment.servicestatus.ReviewEstimateFragment) variable);
        }
        else if (17 == variableId) {
            setViewModel((app.service.review.ServiceViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Marks bit 0x800 and requests a rebind. No section in executeBindings tests 0x800, so the
     * fragment matters only when a click reads mFragment. A null fragment simply makes the edit
     * click do nothing.
     */
    @Override
    public void setFragment(@Nullable com.zaldetra.global.myuconnect.fragment.servicestatus.ReviewEstimateFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    /**
     * Marks bit 0x1000, which appears in every section mask. On the next pass every LiveData is
     * therefore fetched again from the new view model and re-registered. With a null view model,
     * all values fall back to null or false.
     */
    @Override
    public void setViewModel(@Nullable app.service.review.ServiceViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    /**
     * Passes the same owner to the nested binding, so its LiveData observers follow the same
     * lifecycle as this binding's.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        preferredDealerView.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Routes a change on registration index localFieldId to the handler that sets that index's
     * dirty bit. Index n maps to bit 1 << n; for example, index 9 maps to 0x200,
     * additionalEstimate. Returning true tells the base class a rebind is needed, and an unknown
     * index returns false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelRejectDropdownVisibility((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelNewTotal((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelCurrentStep((androidx.lifecycle.LiveData<app.service.review.EstimateState>) object, fieldId);
            case 3 :
                return onChangeViewModelSelectedServicesString((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelButtonText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelResponseBy((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onChangePreferredDealerView((com.zaldetra.global.myuconnect.databinding.PreferredDealerInfoViewBinding) object, fieldId);
            case 7 :
                return onChangeViewModelIsAtLeastOneAdded((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 8 :
                return onChangeViewModelReviewInfoText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeViewModelAdditionalEstimate((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeViewModelSalesTax((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * A LiveData change arrives with fieldId 0, meaning the whole value changed. Only then is bit
     * 0x1 set and true returned; any other fieldId is ignored.
     */
    public final boolean onChangeViewModelRejectDropdownVisibility(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelRejectDropdownVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelNewTotal(androidx.lifecycle.LiveData<java.lang.String> ViewModelNewTotal, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelCurrentStep(androidx.lifecycle.LiveData<app.service.review.EstimateState> ViewModelCurrentStep, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelSelectedServicesString(androidx.lifecycle.LiveData<java.lang.String> ViewModelSelectedServicesString, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelButtonText(androidx.lifecycle.LiveData<java.lang.String> ViewModelButtonText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelResponseBy(androidx.lifecycle.LiveData<java.lang.String> ViewModelResponseBy, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x40 when the nested binding signals a change. No section in executeBindings tests
     * 0x40, but the nonzero flags still make hasPendingBindings report work.
     */
    public final boolean onChangePreferredDealerView(com.zaldetra.global.myuconnect.databinding.PreferredDealerInfoViewBinding PreferredDealerView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 drives three views at once in executeBindings: the divider, the description and the
     * service list.
     */
    public final boolean onChangeViewModelIsAtLeastOneAdded(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsAtLeastOneAdded, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelReviewInfoText(androidx.lifecycle.LiveData<java.lang.String> ViewModelReviewInfoText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelAdditionalEstimate(androidx.lifecycle.LiveData<java.lang.String> ViewModelAdditionalEstimate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelSalesTax(androidx.lifecycle.LiveData<java.lang.String> ViewModelSalesTax, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * Refreshes views in two phases. The first phase reads each dirty LiveData value into a local,
     * and the second phase writes those locals into the views, each phase gated by the same bit
     * mask. Each mask is the field's own bit OR 0x1000 (view model replaced) OR 0x2000 (full
     * invalidation). For example, 0x3010 means buttonText changed, a new view model was set, or
     * everything was invalidated.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot of the flags and clears them under the lock. A LiveData change that
        // arrives while the views are being written then sets a fresh bit for the next pass
        // instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so that every section uses the same view model, even if
        // setViewModel runs on another thread during this pass.
        app.service.review.ServiceViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelRejectDropdownVisibility = null;
        boolean viewModelRejectDropdownVisibilityGetValue = false;
        int viewModelRejectDropdownVisibilityViewVISIBLEViewGONE = 0;
        androidx.lifecycle.LiveData<java.lang.String> viewModelNewTotal = null;
        java.lang.String viewModelNewTotalGetValue = null;
        androidx.lifecycle.LiveData<app.service.review.EstimateState> viewModelCurrentStep = null;
        boolean viewModelCurrentStepDismissed = false;
        int viewModelCurrentStepDismissedViewVISIBLEViewGONE = 0;
        int viewModelCurrentStepDismissedViewGONEViewVISIBLE = 0;
        androidx.lifecycle.LiveData<java.lang.String> viewModelSelectedServicesString = null;
        java.lang.String viewModelSelectedServicesStringGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelButtonText = null;
        java.lang.String viewModelButtonTextGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelResponseBy = null;
        java.lang.String viewModelResponseByGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsAtLeastOneAdded = null;
        boolean viewModelIsAtLeastOneAddedGetValue = false;
        int viewModelIsAtLeastOneAddedViewVISIBLEViewINVISIBLE = 0;
        int viewModelIsAtLeastOneAddedViewVISIBLEViewGONE = 0;
        androidx.lifecycle.LiveData<java.lang.String> viewModelReviewInfoText = null;
        java.lang.String viewModelReviewInfoTextGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelAdditionalEstimate = null;
        java.lang.String viewModelAdditionalEstimateGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelSalesTax = null;
        java.lang.String viewModelSalesTaxGetValue = null;

        // 0x37bf is the OR of every section mask except the bits for the fragment (0x800) and the
        // dealer binding (0x40). If only those two bits are set, no LiveData is read at all.
        if ((dirtyFlags & 0x37bfL) != 0) {


            // Each section follows the same order. It fetches the LiveData from the view model, or
            // keeps null when there is no view model. It then moves observer registration at its
            // index to that LiveData, and only then reads the current value.
            if ((dirtyFlags & 0x3001L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.rejectDropdownVisibility
                        viewModelRejectDropdownVisibility = viewModel.getRejectDropdownVisibility();
                    }
                    // Re-points registration 0 at the current LiveData, dropping any observer on a
                    // previous one. Passing null just removes the observer, so a missing view
                    // model leaves nothing observed.
                    updateLiveDataRegistration(0, viewModelRejectDropdownVisibility);


                    // read viewModel.rejectDropdownVisibility.getValue()
                    viewModelRejectDropdownVisibilityGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelRejectDropdownVisibility != null ? viewModelRejectDropdownVisibility.getValue() : null);
                    if((dirtyFlags & 0x3001L) != 0) {
                        if(viewModelRejectDropdownVisibilityGetValue) {
                                dirtyFlags |= 0x20000L;
                        }
                        else {
                                dirtyFlags |= 0x10000L;
                        }
                    }


                    // safeUnbox has already turned a null LiveData or a null value into false. For
                    // example, with no view model the reject dropdown ends up GONE.
                    viewModelRejectDropdownVisibilityViewVISIBLEViewGONE = ((viewModelRejectDropdownVisibilityGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x3002L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.newTotal
                        viewModelNewTotal = viewModel.getNewTotal();
                    }
                    updateLiveDataRegistration(1, viewModelNewTotal);


                    // A null LiveData leaves the text null, and that null is still passed to the
                    // text setter below.
                    if (viewModelNewTotal != null) {
                        // read viewModel.newTotal.getValue()
                        viewModelNewTotalGetValue = viewModelNewTotal.getValue();
                    }
            }
            if ((dirtyFlags & 0x3004L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.currentStep
                        viewModelCurrentStep = viewModel.getCurrentStep();
                    }
                    // currentStep holds an EstimateState, and the views below care only whether
                    // that state is the dismissed one.
                    updateLiveDataRegistration(2, viewModelCurrentStep);


                    // read viewModel.currentStep.getValue() instanceof EstimateStateDismissed
                    viewModelCurrentStepDismissed = (viewModelCurrentStep != null ? viewModelCurrentStep.getValue() : null) instanceof app.service.review.EstimateState.EstimateStateDismissed;
                if((dirtyFlags & 0x3004L) != 0) {
                    if(viewModelCurrentStepDismissed) {
                            dirtyFlags |= 0x88000L;
                    }
                    else {
                            dirtyFlags |= 0x44000L;
                    }
                }


                // Two opposite visibilities come from one test. For example, a dismissed state
                // shows addedRejectedRv and hides the inspected-items card and the summary. Any
                // other state, including null, does the reverse.
                viewModelCurrentStepDismissedViewVISIBLEViewGONE = ((viewModelCurrentStepDismissed) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                viewModelCurrentStepDismissedViewGONEViewVISIBLE = ((viewModelCurrentStepDismissed) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            if ((dirtyFlags & 0x3008L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.selectedServicesString
                        viewModelSelectedServicesString = viewModel.getSelectedServicesString();
                    }
                    updateLiveDataRegistration(3, viewModelSelectedServicesString);


                    if (viewModelSelectedServicesString != null) {
                        // read viewModel.selectedServicesString.getValue()
                        viewModelSelectedServicesStringGetValue = viewModelSelectedServicesString.getValue();
                    }
            }
            if ((dirtyFlags & 0x3010L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.buttonText
                        viewModelButtonText = viewModel.getButtonText();
                    }
                    updateLiveDataRegistration(4, viewModelButtonText);


                    if (viewModelButtonText != null) {
                        // read viewModel.buttonText.getValue()
                        viewModelButtonTextGetValue = viewModelButtonText.getValue();
                    }
            }
            if ((dirtyFlags & 0x3020L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.responseBy
                        viewModelResponseBy = viewModel.getResponseBy();
                    }
                    updateLiveDataRegistration(5, viewModelResponseBy);


                    if (viewModelResponseBy != null) {
                        // read viewModel.responseBy.getValue()
                        viewModelResponseByGetValue = viewModelResponseBy.getValue();
                    }
            }
            // Bit 0x80 covers isAtLeastOneAdded; a null value unboxes to false.
            if ((dirtyFlags & 0x3080L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isAtLeastOneAdded
                        viewModelIsAtLeastOneAdded = viewModel.isAtLeastOneAdded();
                    }
                    updateLiveDataRegistration(7, viewModelIsAtLeastOneAdded);


                    // read viewModel.isAtLeastOneAdded.getValue()
                    viewModelIsAtLeastOneAddedGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsAtLeastOneAdded != null ? viewModelIsAtLeastOneAdded.getValue() : null);
                if((dirtyFlags & 0x3080L) != 0) {
                    if(viewModelIsAtLeastOneAddedGetValue) {
                            dirtyFlags |= 0xa00000L;
                    }
                    else {
                            dirtyFlags |= 0x500000L;
                    }
                }


                // The divider becomes INVISIBLE rather than GONE, so it keeps its space in the
                // layout. The description and service list become GONE and collapse. For example,
                // a false value gives INVISIBLE for the divider and GONE for the other two.
                viewModelIsAtLeastOneAddedViewVISIBLEViewINVISIBLE = ((viewModelIsAtLeastOneAddedGetValue) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                viewModelIsAtLeastOneAddedViewVISIBLEViewGONE = ((viewModelIsAtLeastOneAddedGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x3100L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.reviewInfoText
                        viewModelReviewInfoText = viewModel.getReviewInfoText();
                    }
                    updateLiveDataRegistration(8, viewModelReviewInfoText);


                    if (viewModelReviewInfoText != null) {
                        // read viewModel.reviewInfoText.getValue()
                        viewModelReviewInfoTextGetValue = viewModelReviewInfoText.getValue();
                    }
            }
            if ((dirtyFlags & 0x3200L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.additionalEstimate
                        viewModelAdditionalEstimate = viewModel.getAdditionalEstimate();
                    }
                    updateLiveDataRegistration(9, viewModelAdditionalEstimate);


                    if (viewModelAdditionalEstimate != null) {
                        // read viewModel.additionalEstimate.getValue()
                        viewModelAdditionalEstimateGetValue = viewModelAdditionalEstimate.getValue();
                    }
            }
            if ((dirtyFlags & 0x3400L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.salesTax
                        viewModelSalesTax = viewModel.getSalesTax();
                    }
                    updateLiveDataRegistration(10, viewModelSalesTax);


                    if (viewModelSalesTax != null) {
                        // read viewModel.salesTax.getValue()
                        viewModelSalesTaxGetValue = viewModelSalesTax.getValue();
                    }
            }
        }
        // The write phase reuses the same masks, so a view is touched only when its value was just
        // recomputed above.
        if ((dirtyFlags & 0x3004L) != 0) {
            this.addedRejectedRv.setVisibility(viewModelCurrentStepDismissedViewVISIBLEViewGONE);
            this.inspectedItemsCardView.setVisibility(viewModelCurrentStepDismissedViewGONEViewVISIBLE);
            this.summaryEstimateContainer.setVisibility(viewModelCurrentStepDismissedViewGONEViewVISIBLE);
        }
        // 0x2000 comes only from invalidateAll, so the two click listeners are set on a full
        // rebind and not on every LiveData change.
        if ((dirtyFlags & 0x2000L) != 0) {
            this.continueApproveButton.setOnClickListener(mCallback2);
            this.mboundView8.setOnClickListener(mCallback1);
        }
        // Text reaches the button through the standard TextView text setter, with a null value
        // when buttonText or the view model is missing.
        if ((dirtyFlags & 0x3010L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.continueApproveButton, viewModelButtonTextGetValue);
        }
        if ((dirtyFlags & 0x3080L) != 0) {
            this.estimateContainerDivider.setVisibility(viewModelIsAtLeastOneAddedViewVISIBLEViewINVISIBLE);
            this.estimateDescription.setVisibility(viewModelIsAtLeastOneAddedViewVISIBLEViewGONE);
            this.serviceListRecyclerView.setVisibility(viewModelIsAtLeastOneAddedViewVISIBLEViewGONE);
        }
        // estimateSubtotalValue shows additionalEstimate, not newTotal. The new total goes to
        // estimatedNewTotalValue in the next block.
        if ((dirtyFlags & 0x3200L) != 0) {
            app.tripreport.ui.ViewBindings2.setupLocalizedText(this.estimateSubtotalValue, viewModelAdditionalEstimateGetValue);
        }
        if ((dirtyFlags & 0x3002L) != 0) {
            app.tripreport.ui.ViewBindings2.setupLocalizedText(this.estimatedNewTotalValue, viewModelNewTotalGetValue);
        }
        if ((dirtyFlags & 0x3100L) != 0) {
            // mboundView3 receives reviewInfoText under bit 0x100.
            app.tripreport.ui.ViewBindings2.setupLocalizedText(this.mboundView3, viewModelReviewInfoTextGetValue);
        }
        // Reject dropdown visibility is written here, well after it was computed at the start of
        // the read phase. Only its mask gates this step.
        if ((dirtyFlags & 0x3001L) != 0) {
            this.rejectDropdown.setVisibility(viewModelRejectDropdownVisibilityViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x3020L) != 0) {
            // remainingTimeTv shows the responseBy text.
            app.tripreport.ui.ViewBindings2.setupLocalizedText(this.remainingTimeTv, viewModelResponseByGetValue);
        }
        if ((dirtyFlags & 0x3400L) != 0) {
            app.tripreport.ui.ViewBindings2.setupLocalizedText(this.salesTaxValue, viewModelSalesTaxGetValue);
        }
        if ((dirtyFlags & 0x3008L) != 0) {
            app.tripreport.ui.ViewBindings2.setupLocalizedText(this.selectedServiceInfoSubtitle, viewModelSelectedServicesStringGetValue);
        }
        // Runs the nested dealer binding's own pending work after this binding's views are
        // updated, so one pass refreshes both.
        executeBindingsOn(preferredDealerView);
    }
    /**
     * Dispatches a click by the id given to its ClickCallback. Id 1, the image view, calls
     * onEditClicked on the fragment. Id 2, the continue button, calls submitOrEstimate on the view
     * model. Any other id does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;
                // fragment
                com.zaldetra.global.myuconnect.fragment.servicestatus.ReviewEstimateFragment fragment = mFragment;



                // The fragment is read at click time, not bind time. A fragment set after the last
                // bind is used, and a null fragment makes the click a no-op.
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {




                    fragment.onEditClicked();
                }
                break;
            }
            case 2: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                app.service.review.ServiceViewModel viewModel = mViewModel;



                // A missing view model turns the continue click into a no-op instead of throwing.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.submitOrEstimate();
                }
                break;
            }
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
