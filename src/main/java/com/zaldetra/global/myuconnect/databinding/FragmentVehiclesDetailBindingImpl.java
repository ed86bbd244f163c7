/*
 * Binds the vehicle detail screen: it maps the inflated view tree into 18 slots, wires ten
 * included card layouts as child bindings, and drives the digital key card from a
 * VehicleViewModel. Every trigger sets bits in mDirtyFlags under the object's lock and schedules a
 * rebind. Triggers are setViewModel, invalidateAll, and a change reported through onFieldChange.
 * executeBindings then takes and clears those bits. It updates the digital key card's visibility
 * and view model only when their bits are set, then runs pending bindings on every child card in
 * the same pass. Lifecycle owners and invalidation are pushed down to all ten children so they
 * stay in step with this binding.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Concrete binding whose superclass fields are filled from the bindings array by index in the
 * array constructor below.
 */
public class FragmentVehiclesDetailBindingImpl extends FragmentVehiclesDetailBinding {

    /**
     * Describes which slots of the 18-entry bindings array are filled by included layouts. The ten
     * layouts named here sit under the view at slot 1 and are stored at slots 6 through 15.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps plain view ids to slots so mapBindings can place views that carry no binding
     * expression: card_my_dealer, card_my_privacy_preferences, card_ota_history and card_Rtn at 2
     * to 5, and card_delete_topolino and its title at 16 and 17.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(18);
        // The three arrays are parallel. For example, the first name pairs with slot 6 and the
        // card_detail_image layout, and the last with slot 15 and card_subscription_payment, so
        // reordering one array without the others misplaces cards.
        sIncludes.setIncludes(1, 
            new String[] {"card_detail_image", "card_nickname", "card_emergency_contact", "card_unit", "card_activation_status", "card_tan_suppressor", "card_notification_profiles", "card_digital_key_account", "card_headunit", "card_subscription_payment"},
            new int[] {6, 7, 8, 9, 10, 11, 12, 13, 14, 15},
            new int[] {com.fca.myconnect.iap.R.layout.card_detail_image, com.fca.myconnect.iap.R.layout.card_nickname, com.fca.myconnect.iap.R.layout.card_emergency_contact, com.fca.myconnect.iap.R.layout.card_unit, com.fca.myconnect.iap.R.layout.card_activation_status, com.fca.myconnect.iap.R.layout.card_tan_suppressor, com.fca.myconnect.iap.R.layout.card_notification_profiles, com.fca.myconnect.iap.R.layout.card_digital_key_account, com.fca.myconnect.iap.R.layout.card_headunit, com.fca.myconnect.iap.R.layout.card_subscription_payment});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.fca.myconnect.iap.R.id.card_my_dealer, 2);
        sViewsWithIds.put(com.fca.myconnect.iap.R.id.card_my_privacy_preferences, 3);
        sViewsWithIds.put(com.fca.myconnect.iap.R.id.card_ota_history, 4);
        sViewsWithIds.put(com.fca.myconnect.iap.R.id.card_Rtn, 5);
        sViewsWithIds.put(com.fca.myconnect.iap.R.id.card_delete_topolino, 16);
        sViewsWithIds.put(com.fca.myconnect.iap.R.id.tittle_delete_topolino, 17);
    }

    /**
     * Walks the view tree under root once through mapBindings to build the 18-slot array, then
     * hands that array to the constructor below.
     */
    public FragmentVehiclesDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    /**
     * Passes 11 as the local field count, matching ids 0 to 10 that onFieldChange accepts. Each
     * index is cast to its expected type, so a layout whose views do not match these slots fails
     * here with ClassCastException.
     */
    public FragmentVehiclesDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 11
            , (com.zaldetra.global.myuconnect.databinding.CardActivationStatusBinding) bindings[10]
            , (androidx.cardview.widget.CardView) bindings[16]
            , (com.zaldetra.global.myuconnect.databinding.CardDetailImageBinding) bindings[6]
            , (com.zaldetra.global.myuconnect.databinding.CardDigitalKeyAccountBinding) bindings[13]
            , (com.zaldetra.global.myuconnect.databinding.CardEmergencyContactBinding) bindings[8]
            , (com.zaldetra.global.myuconnect.databinding.CardHeadunitBinding) bindings[14]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[3]
            , (com.zaldetra.global.myuconnect.databinding.CardNicknameBinding) bindings[7]
            , (com.zaldetra.global.myuconnect.databinding.CardNotificationProfilesBinding) bindings[12]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[5]
            , (com.zaldetra.global.myuconnect.databinding.CardSubscriptionPaymentBinding) bindings[15]
            , (com.zaldetra.global.myuconnect.databinding.CardTanSuppressorBinding) bindings[11]
            , (com.zaldetra.global.myuconnect.databinding.CardUnitBinding) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[17]
            );
        // Registers each included card as a child of this binding. This has to follow super()
        // because the card fields are only assigned there.
        setContainedBinding(this.cardActivationStatus);
        setContainedBinding(this.cardDetailImage);
        setContainedBinding(this.cardDigitalKey);
        setContainedBinding(this.cardEmergencyContact);
        setContainedBinding(this.cardHeadunit);
        setContainedBinding(this.cardNickname);
        setContainedBinding(this.cardNotification);
        setContainedBinding(this.cardSubscriptionPayment);
        setContainedBinding(this.cardTanSuppressor);
        setContainedBinding(this.cardUnit);
        // Clears the tags on the two layouts at slots 0 and 1 once mapping has used them.
        this.containerVehicle.setTag(null);
        this.scrollVehicle.setTag(null);
        // Attaches this binding to the root view so the view can be resolved back to it.
        setRootTag(root);
        // Runs last so every field and child is in place before the first full bind is scheduled.
        // It replaces the all-ones initial value of mDirtyFlags with 0x1000.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs. 0x1000 alone suffices because both masks tested in
        // executeBindings (0x1808 and 0x1800) include it, so older bits add nothing.
        synchronized(this) {
                mDirtyFlags = 0x1000L;
        }
        // Each card is invalidated too, since executeBindingsOn only makes a child rebind when
        // that child reports pending work.
        cardDetailImage.invalidateAll();
        cardNickname.invalidateAll();
        cardEmergencyContact.invalidateAll();
        cardUnit.invalidateAll();
        cardActivationStatus.invalidateAll();
        cardTanSuppressor.invalidateAll();
        cardNotification.invalidateAll();
        cardDigitalKey.invalidateAll();
        cardHeadunit.invalidateAll();
        cardSubscriptionPayment.invalidateAll();
        // Schedules executeBindings instead of running it now, so several invalidations before the
        // next frame collapse into one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true as soon as this binding's own bits or any child card has work, checking
        // children in binding order. It returns false only when all eleven are clean.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (cardDetailImage.hasPendingBindings()) {
            return true;
        }
        if (cardNickname.hasPendingBindings()) {
            return true;
        }
        if (cardEmergencyContact.hasPendingBindings()) {
            return true;
        }
        if (cardUnit.hasPendingBindings()) {
            return true;
        }
        if (cardActivationStatus.hasPendingBindings()) {
            return true;
        }
        if (cardTanSuppressor.hasPendingBindings()) {
            return true;
        }
        if (cardNotification.hasPendingBindings()) {
            return true;
        }
        if (cardDigitalKey.hasPendingBindings()) {
            return true;
        }
        if (cardHeadunit.hasPendingBindings()) {
            return true;
        }
        if (cardSubscriptionPayment.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 17 is accepted and routed to setViewModel; any other id returns false
        // so the caller knows this layout ignores it. A value of the wrong type fails at the cast,
        // while null passes through.
        if (17 == variableId) {
            setViewModel((app.vehicle.viewmodel.VehicleViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable app.vehicle.viewmodel.VehicleViewModel ViewModel) {
        // Stores the model before setting bit 0x800, so a rebind that follows sees both the new
        // model and the bit that makes it reread getOwnerPairEnabled and push the model into the
        // digital key card.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        // Notifies listeners on this binding that property 17 changed, before the rebind is
        // queued.
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the same owner to all ten cards so LiveData they observe follows one lifecycle
        // together with this binding.
        super.setLifecycleOwner(lifecycleOwner);
        cardDetailImage.setLifecycleOwner(lifecycleOwner);
        cardNickname.setLifecycleOwner(lifecycleOwner);
        cardEmergencyContact.setLifecycleOwner(lifecycleOwner);
        cardUnit.setLifecycleOwner(lifecycleOwner);
        cardActivationStatus.setLifecycleOwner(lifecycleOwner);
        cardTanSuppressor.setLifecycleOwner(lifecycleOwner);
        cardNotification.setLifecycleOwner(lifecycleOwner);
        cardDigitalKey.setLifecycleOwner(lifecycleOwner);
        cardHeadunit.setLifecycleOwner(lifecycleOwner);
        cardSubscriptionPayment.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a change callback by the local field id it was registered under: id 3 is the
        // LiveData read from the view model, and 0 to 2 and 4 to 10 are the included cards.
        // Unknown ids return false, so no rebind follows from them.
        switch (localFieldId) {
            case 0 :
                return onChangeCardNickname((com.zaldetra.global.myuconnect.databinding.CardNicknameBinding) object, fieldId);
            case 1 :
                return onChangeCardEmergencyContact((com.zaldetra.global.myuconnect.databinding.CardEmergencyContactBinding) object, fieldId);
            case 2 :
                return onChangeCardNotification((com.zaldetra.global.myuconnect.databinding.CardNotificationProfilesBinding) object, fieldId);
            case 3 :
                return onChangeViewModelDigitalKeyVisibility((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeCardDetailImage((com.zaldetra.global.myuconnect.databinding.CardDetailImageBinding) object, fieldId);
            case 5 :
                return onChangeCardUnit((com.zaldetra.global.myuconnect.databinding.CardUnitBinding) object, fieldId);
            case 6 :
                return onChangeCardHeadunit((com.zaldetra.global.myuconnect.databinding.CardHeadunitBinding) object, fieldId);
            case 7 :
                return onChangeCardDigitalKey((com.zaldetra.global.myuconnect.databinding.CardDigitalKeyAccountBinding) object, fieldId);
            case 8 :
                return onChangeCardActivationStatus((com.zaldetra.global.myuconnect.databinding.CardActivationStatusBinding) object, fieldId);
            case 9 :
                return onChangeCardSubscriptionPayment((com.zaldetra.global.myuconnect.databinding.CardSubscriptionPaymentBinding) object, fieldId);
            case 10 :
                return onChangeCardTanSuppressor((com.zaldetra.global.myuconnect.databinding.CardTanSuppressorBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Like each handler below, marks its bit only when fieldId is 0 and returns false for any
     * other field id. Its bit is cleared by the next executeBindings, where only bits 0x8, 0x800
     * and 0x1000 select work.
     */
    public final boolean onChangeCardNickname(com.zaldetra.global.myuconnect.databinding.CardNicknameBinding CardNickname, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeCardEmergencyContact(com.zaldetra.global.myuconnect.databinding.CardEmergencyContactBinding CardEmergencyContact, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeCardNotification(com.zaldetra.global.myuconnect.databinding.CardNotificationProfilesBinding CardNotification, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 is in the 0x1808 mask but not in 0x1800, so a value change in this LiveData reruns
     * only the visibility update, not setViewModel on the digital key card.
     */
    public final boolean onChangeViewModelDigitalKeyVisibility(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelDigitalKeyVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeCardDetailImage(com.zaldetra.global.myuconnect.databinding.CardDetailImageBinding CardDetailImage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeCardUnit(com.zaldetra.global.myuconnect.databinding.CardUnitBinding CardUnit, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeCardHeadunit(com.zaldetra.global.myuconnect.databinding.CardHeadunitBinding CardHeadunit, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeCardDigitalKey(com.zaldetra.global.myuconnect.databinding.CardDigitalKeyAccountBinding CardDigitalKey, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeCardActivationStatus(com.zaldetra.global.myuconnect.databinding.CardActivationStatusBinding CardActivationStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeCardSubscriptionPayment(com.zaldetra.global.myuconnect.databinding.CardSubscriptionPaymentBinding CardSubscriptionPayment, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeCardTanSuppressor(com.zaldetra.global.myuconnect.databinding.CardTanSuppressorBinding CardTanSuppressor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so bits set by callbacks while this pass
        // runs are kept for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelDigitalKeyVisibilityViewGONEViewVISIBLE = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelDigitalKeyVisibility = null;
        java.lang.Boolean viewModelDigitalKeyVisibilityGetValue = null;
        // Reads mViewModel once into a local so the whole pass works with one model even if
        // setViewModel is called meanwhile.
        app.vehicle.viewmodel.VehicleViewModel viewModel = mViewModel;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelDigitalKeyVisibility = false;
        boolean viewModelDigitalKeyVisibilityJavaLangObjectNull = false;

        // 0x1808 means a full invalidation (0x1000), a new view model (0x800) or a LiveData change
        // (0x8); any of them recomputes the digital key card's visibility.
        if ((dirtyFlags & 0x1808L) != 0) {

            if (viewModel != null) {
                // read viewModel.getOwnerPairEnabled()
                viewModelDigitalKeyVisibility = viewModel.getOwnerPairEnabled();
            }
            // Observes the current LiveData under local field 3 so its later changes reach
            // onChangeViewModelDigitalKeyVisibility. With a null model, null is passed and any
            // earlier registration is dropped.
            updateLiveDataRegistration(3, viewModelDigitalKeyVisibility);
            if((dirtyFlags & 0x1808L) != 0) {
                if(viewModelDigitalKeyVisibility != null) {
                    viewModelDigitalKeyVisibilityGetValue = viewModelDigitalKeyVisibility.getValue();
                }


                    // safeUnbox turns a missing LiveData or a null value into false. So a model
                    // whose getOwnerPairEnabled() holds null gives GONE, and one holding
                    // Boolean.TRUE gives VISIBLE.
                    androidxDatabindingViewDataBindingSafeUnboxViewModelDigitalKeyVisibility = androidx.databinding.ViewDataBinding.safeUnbox(viewModelDigitalKeyVisibilityGetValue);
                if((dirtyFlags & 0x1808L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelDigitalKeyVisibility) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
                // the digital key card is hidden unless the value is true
                viewModelDigitalKeyVisibilityJavaLangObjectNull = !androidxDatabindingViewDataBindingSafeUnboxViewModelDigitalKeyVisibility;
                viewModelDigitalKeyVisibilityViewGONEViewVISIBLE = ((viewModelDigitalKeyVisibilityJavaLangObjectNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }
        // Applied under the same mask as the computation above, so the default value 0 is never
        // written when nothing relevant changed.
        if ((dirtyFlags & 0x1808L) != 0) {

            this.cardDigitalKey.getRoot().setVisibility(viewModelDigitalKeyVisibilityViewGONEViewVISIBLE);
        }
        // Only a new model or a full invalidation (0x1800) pushes the model into the digital key
        // card; a LiveData change alone does not.
        if ((dirtyFlags & 0x1800L) != 0) {

            this.cardDigitalKey.setViewModel(viewModel);
        }
        // Child cards bind last, after the digital key card's visibility and model were set above,
        // so its own pass already sees the new model.
        executeBindingsOn(cardDetailImage);
        executeBindingsOn(cardNickname);
        executeBindingsOn(cardEmergencyContact);
        executeBindingsOn(cardUnit);
        executeBindingsOn(cardActivationStatus);
        executeBindingsOn(cardTanSuppressor);
        executeBindingsOn(cardNotification);
        executeBindingsOn(cardDigitalKey);
        executeBindingsOn(cardHeadunit);
        executeBindingsOn(cardSubscriptionPayment);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): cardNickname
        flag 1 (0x2L): cardEmergencyContact
        flag 2 (0x4L): cardNotification
        flag 3 (0x8L): viewModel.digitalKeyVisibility
        flag 4 (0x10L): cardDetailImage
        flag 5 (0x20L): cardUnit
        flag 6 (0x40L): cardHeadunit
        flag 7 (0x80L): cardDigitalKey
        flag 8 (0x100L): cardActivationStatus
        flag 9 (0x200L): cardSubscriptionPayment
        flag 10 (0x400L): cardTanSuppressor
        flag 11 (0x800L): viewModel
        flag 12 (0x1000L): null
        flag 13 (0x2000L): digital key card GONE
        flag 14 (0x4000L): digital key card VISIBLE
    flag mapping end*/
}
