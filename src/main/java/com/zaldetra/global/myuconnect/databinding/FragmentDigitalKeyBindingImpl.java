/*
 * Maps the inflated digital key layout onto the base class fields and keeps two groups of views in
 * step with the view model's vehicle state. A call to setViewModel, or a new value from the
 * observed state flow, sets bits in mDirtyFlags and requests a rebind. executeBindings later takes
 * and clears those bits, rereads the state, and shows either the paired views or the not-paired
 * views. The two included bindings share this binding's lifecycle owner and invalidation, and
 * their pending work runs at the end of each pass. Changes to mDirtyFlags after construction are
 * made under the instance lock.
 */
package com.zaldetra.global.myuconnect.databinding;

import app.vehicle.viewmodel.DigitalKeyViewModel;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;

import com.zaldetra.global.myuconnect.core_layer.data_layer.model.digitalkey.DigitalKeyVehicleState;

import kotlinx.coroutines.flow.StateFlow;

public class FragmentDigitalKeyBindingImpl extends FragmentDigitalKeyBinding {

    /**
     * Tells mapBindings that the view in slot 2 holds two included layouts, whose bindings go to
     * slots 6 and 7; 33 is the total number of slots.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(33);
        sIncludes.setIncludes(2, 
            new String[] {"digital_key_list_item", "expandable_list_header"},
            new int[] {6, 7},
            new int[] {com.fca.myconnect.iap.R.layout.digital_key_list_item,
                com.fca.myconnect.iap.R.layout.expandable_list_header});
        // Resolves views found by resource id into slots 8 through 32; the views in slots 0 to 5
        // have no entry here, and the constructor clears their tags after mapping.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.fca.myconnect.iap.R.id.dk_scroll_view, 8);
        sViewsWithIds.put(com.fca.myconnect.iap.R.id.dk_dashboard_image, 9);
        sViewsWithIds.put(com.fca.myconnect.iap.R.id.dk_unpaired_need_help, 10);
        sViewsWithIds.put(com.fca.myconnect.iap.R.id.dk_paired_title, 11);
        sViewsWithIds.put(com.fca.myconnect.iap.R.id.dk_line_separator, 12);
        sViewsWithIds.put(com.fca.myconnect.iap.R.id.keys_rv, 13);
        sViewsWithIds.put(com.fca.myconnect.iap.R.id.dk_info_text, 14);
        sViewsWithIds.put(com.fca.myconnect.iap.R.id.dk_tooltip_info, 15);
        sViewsWithIds.put(com.fca.myconnect.iap.R.id.dk_paired_body, 16);
        sViewsWithIds.put(com.fca.myconnect.iap.R.id.dk_paired_small_body1_linear_layout, 17);
        sViewsWithIds.put(com.fca.myconnect.iap.R.id.dk_paired_small_body1_bullet, 18);
        sViewsWithIds.put(com.fca.myconnect.iap.R.id.dk_paired_small_body1, 19);
        sViewsWithIds.put(com.fca.myconnect.iap.R.id.dk_paired_small_body2_linear_layout, 20);
        sViewsWithIds.put(com.fca.myconnect.iap.R.id.dk_paired_small_body2_bullet, 21);
        sViewsWithIds.put(com.fca.myconnect.iap.R.id.dk_paired_small_body2, 22);
        sViewsWithIds.put(com.fca.myconnect.iap.R.id.dk_paired_small_body3_linear_layout, 23);
        sViewsWithIds.put(com.fca.myconnect.iap.R.id.dk_paired_small_body3_bullet, 24);
        sViewsWithIds.put(com.fca.myconnect.iap.R.id.dk_paired_small_body3, 25);
        sViewsWithIds.put(com.fca.myconnect.iap.R.id.dk_paired_note_view, 26);
        sViewsWithIds.put(com.fca.myconnect.iap.R.id.dk_incompatible_linear_layout, 27);
        sViewsWithIds.put(com.fca.myconnect.iap.R.id.dk_incompatible_icon, 28);
        sViewsWithIds.put(com.fca.myconnect.iap.R.id.dk_incompatible_title, 29);
        sViewsWithIds.put(com.fca.myconnect.iap.R.id.dk_incompatible_body, 30);
        sViewsWithIds.put(com.fca.myconnect.iap.R.id.dk_pairing_button_layout, 31);
        sViewsWithIds.put(com.fca.myconnect.iap.R.id.dk_learn_more_button, 32);
    }
    /**
     * Root layout of the screen, taken from slot 0.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * Collects all 33 slots in one pass over the root, then hands the array to the other
     * constructor.
     */
    public FragmentDigitalKeyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }
    public FragmentDigitalKeyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observed sources and matches local field ids 0 to 2 in onFieldChange.
        // Each cast must match the view type in that slot of the layout, or construction fails
        // with a ClassCastException.
        super(bindingComponent, root, 3
            , (com.zaldetra.global.myuconnect.databinding.DigitalKeyListItemBinding) bindings[6]
            , (android.widget.ImageView) bindings[9]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[30]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.LinearLayout) bindings[27]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[29]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[14]
            , (com.zaldetra.global.myuconnect.view.LocalizedButton) bindings[32]
            , (android.view.View) bindings[12]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[16]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (com.zaldetra.global.myuconnect.view.LocalizedNoteView) bindings[26]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[19]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[18]
            , (android.widget.LinearLayout) bindings[17]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[22]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[21]
            , (android.widget.LinearLayout) bindings[20]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[25]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[24]
            , (android.widget.LinearLayout) bindings[23]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[11]
            , (com.zaldetra.global.myuconnect.view.LocalizedButton) bindings[4]
            , (android.widget.LinearLayout) bindings[31]
            , (com.zaldetra.global.myuconnect.view.CustomScrollView) bindings[8]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.LinearLayout) bindings[1]
            , (com.zaldetra.global.myuconnect.view.HtmlTextView) bindings[10]
            , (com.zaldetra.global.myuconnect.view.LocalizedButton) bindings[5]
            , (com.zaldetra.global.myuconnect.databinding.ExpandableListHeaderBinding) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            );
        // Registers the included binding so that changes in it come back through onFieldChange.
        setContainedBinding(this.digitalKeyOwnerKey);
        // The views taken from slots 0 to 5 have their tags cleared once mapping is done.
        this.dkPairedKeyListLayout.setTag(null);
        this.dkPairedLinearLayout.setTag(null);
        this.dkPairingButton.setTag(null);
        this.dkUnpairedLinearLayout.setTag(null);
        this.dkWalletButton.setTag(null);
        setContainedBinding(this.expandableListHeader);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Forces the first pass to apply visibility even before any view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, so earlier bits are dropped; 0x10 alone already
                // passes the 0x19 mask checked in executeBindings.
                mDirtyFlags = 0x10L;
        }
        // The children are invalidated too, so a full refresh reaches their views as well.
        digitalKeyOwnerKey.invalidateAll();
        expandableListHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work if this binding or either included binding has any; this binding's
        // own flags are checked under the lock, the children's outside it.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (digitalKeyOwnerKey.hasPendingBindings()) {
            return true;
        }
        if (expandableListHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 17 is the only variable id accepted; any other id returns false and leaves the binding
        // unchanged.
        if (17 == variableId) {
            setViewModel((DigitalKeyViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable DigitalKeyViewModel ViewModel) {
        // Assigned before the flag is set so the next pass reads the new value. 0x8 falls inside
        // the 0x19 mask, so the state flow is looked up again on the new view model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        // Listeners of the bindable view model property are told before the rebind is requested.
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Forwarded to both included bindings so they work under the same owner; the state flow
        // watched in executeBindings is also collected under this owner.
        super.setLifecycleOwner(lifecycleOwner);
        digitalKeyOwnerKey.setLifecycleOwner(lifecycleOwner);
        expandableListHeader.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId selects the source: 0 is the vehicle state flow, 1 the header binding and 2
        // the owner key binding. Any other id returns false, which means no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDigitalKeyVehicleState((kotlinx.coroutines.flow.StateFlow<com.zaldetra.global.myuconnect.core_layer.data_layer.model.digitalkey.DigitalKeyVehicleState>) object, fieldId);
            case 1 :
                return onChangeExpandableListHeader((com.zaldetra.global.myuconnect.databinding.ExpandableListHeaderBinding) object, fieldId);
            case 2 :
                return onChangeDigitalKeyOwnerKey((com.zaldetra.global.myuconnect.databinding.DigitalKeyListItemBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModelDigitalKeyVehicleState(kotlinx.coroutines.flow.StateFlow<com.zaldetra.global.myuconnect.core_layer.data_layer.model.digitalkey.DigitalKeyVehicleState> ViewModelDigitalKeyVehicleState, int fieldId) {
        // Only field id 0 counts. It sets bit 0x1, which lies inside the 0x19 mask, so the next
        // pass recomputes visibility.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeExpandableListHeader(com.zaldetra.global.myuconnect.databinding.ExpandableListHeaderBinding ExpandableListHeader, int fieldId) {
        // Bit 0x2 lies outside 0x19, so a header change alone reruns the included bindings but not
        // this screen's visibility.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeDigitalKeyOwnerKey(com.zaldetra.global.myuconnect.databinding.DigitalKeyListItemBinding DigitalKeyOwnerKey, int fieldId) {
        // Bit 0x4 lies outside 0x19 as well, so an owner key change alone leaves visibility
        // untouched.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a change that arrives mid-pass sets fresh bits and
        // schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DigitalKeyViewModel viewModel = mViewModel;
        boolean viewModelVehicleStateAppVehicleViewModelDigitalKeyViewModelEqualsSTATEPAIRED = false;
        boolean viewModelVehicleStateAppVehicleViewModelDigitalKeyViewModelEqualsSTATENOTPAIRED = false;
        StateFlow<DigitalKeyVehicleState> viewModelVehicleState = null;
        DigitalKeyVehicleState javaLangObjectNullVehicleState = null;
        int pairedVisibility = 0;
        int unpairedVisibility = 0;

        // 0x19 combines bits 0x1 (state value changed), 0x8 (new view model) and 0x10
        // (invalidateAll). After setViewModel, for example, dirtyFlags is 0x8, and 0x8 & 0x19 is
        // 0x8, so this block runs; a lone 0x2 from the header gives 0 and skips it.
        if ((dirtyFlags & 0x19L) != 0) {

                // With a null view model the flow stays null.
                if (viewModel != null) {
                    // read viewModel.vehicleState
                    viewModelVehicleState = viewModel.getVehicleState();
                }
                // Watches the current flow as local field 0, so its later values come back through
                // case 0 of onFieldChange.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelVehicleState);

                // Worked case: a null view model gives a null flow and a null state. null ==
                // PAIRED is false and null != PAIRED is true, so the not-paired views show and the
                // paired views are gone.
                if (viewModelVehicleState != null) {
                    // read viewModel.vehicleState.getValue()
                    javaLangObjectNullVehicleState = viewModelVehicleState.getValue();
                }

                // read viewModel.vehicleState == PAIRED
                viewModelVehicleStateAppVehicleViewModelDigitalKeyViewModelEqualsSTATEPAIRED = (javaLangObjectNullVehicleState) == (DigitalKeyVehicleState.PAIRED);
                // read viewModel.vehicleState != PAIRED
                viewModelVehicleStateAppVehicleViewModelDigitalKeyViewModelEqualsSTATENOTPAIRED = (javaLangObjectNullVehicleState) != (DigitalKeyVehicleState.PAIRED);
            // These bits record which branch was taken; the visibility below reads the booleans
            // directly.
            if((dirtyFlags & 0x19L) != 0) {
                if(viewModelVehicleStateAppVehicleViewModelDigitalKeyViewModelEqualsSTATENOTPAIRED) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x19L) != 0) {
                if(viewModelVehicleStateAppVehicleViewModelDigitalKeyViewModelEqualsSTATEPAIRED) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
                // unpaired views show while the vehicle is not paired, paired views only once it is
                unpairedVisibility = viewModelVehicleStateAppVehicleViewModelDigitalKeyViewModelEqualsSTATENOTPAIRED ? android.view.View.VISIBLE : android.view.View.GONE;
                // The two booleans are always opposites, so exactly one group is visible after
                // each pass through this block.
                pairedVisibility = viewModelVehicleStateAppVehicleViewModelDigitalKeyViewModelEqualsSTATEPAIRED ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // dkPairingButton follows the not-paired group, while dkWalletButton follows the paired
        // group.
        if ((dirtyFlags & 0x19L) != 0) {
            this.dkPairedKeyListLayout.setVisibility(pairedVisibility);
            this.dkPairedLinearLayout.setVisibility(pairedVisibility);
            this.dkPairingButton.setVisibility(unpairedVisibility);
            this.dkUnpairedLinearLayout.setVisibility(unpairedVisibility);
            this.dkWalletButton.setVisibility(pairedVisibility);
        }
        // Runs the included bindings' pending work on every pass, whatever bits were set.
        executeBindingsOn(digitalKeyOwnerKey);
        executeBindingsOn(expandableListHeader);
    }
    /**
     * Starts with every bit set; the constructor's call to invalidateAll replaces this value with
     * 0x10.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.vehicleState
        flag 1 (0x2L): expandableListHeader
        flag 2 (0x4L): digitalKeyOwnerKey
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): invalidateAll
        flag 5 (0x20L): viewModel.vehicleState == PAIRED
        flag 6 (0x40L): viewModel.vehicleState != PAIRED
        flag 7 (0x80L): viewModel.vehicleState != PAIRED
        flag 8 (0x100L): viewModel.vehicleState == PAIRED
    flag mapping end*/
}
