/*
 * Keeps the trip-report dashboard layout in step with a DashboardViewModel. Four LiveData<Boolean>
 * values from the view model each set the visibility of one view: VISIBLE when true, GONE when
 * false or missing. Setters and change callbacks only set bits in mDirtyFlags and request a
 * rebind. executeBindings later takes and clears those bits, reads only the values whose bits are
 * set, re-registers their observers and applies the results. The included thumbnail layout is a
 * nested binding, so invalidation, pending checks, the lifecycle owner and execution are all
 * passed on to it.
 */
package com.zaldetra.global.myuconnect.databinding;

import app.tripreport.viewmodel.DashboardViewModel;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

public class FragmentDashboardTripReportBindingImpl extends FragmentDashboardTripReportBinding {

    /**
     * Tells mapBindings that slot 2 (the container view) holds an included fragment_trip_thumbnail
     * layout, and that its binding goes into slot 8 of the 20-slot bindings array.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to their slots in the bindings array so mapBindings can place those views;
     * slots 0 to 6 and the included slot 8 are not listed here.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(20);
        sIncludes.setIncludes(2, 
            new String[] {"fragment_trip_thumbnail"},
            new int[] {8},
            new int[] {com.fca.myconnect.iap.R.layout.fragment_trip_thumbnail});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.fca.myconnect.iap.R.id.flight_mode_view, 7);
        sViewsWithIds.put(com.fca.myconnect.iap.R.id.trips_btn, 9);
        sViewsWithIds.put(com.fca.myconnect.iap.R.id.title_textView, 10);
        sViewsWithIds.put(com.fca.myconnect.iap.R.id.arrow_icon, 11);
        sViewsWithIds.put(com.fca.myconnect.iap.R.id.divider, 12);
        sViewsWithIds.put(com.fca.myconnect.iap.R.id.show_trip_history_view, 13);
        sViewsWithIds.put(com.fca.myconnect.iap.R.id.eco_anim, 14);
        sViewsWithIds.put(com.fca.myconnect.iap.R.id.eco_bg_animation, 15);
        sViewsWithIds.put(com.fca.myconnect.iap.R.id.eco_gauge_animation, 16);
        sViewsWithIds.put(com.fca.myconnect.iap.R.id.eco_score_index, 17);
        sViewsWithIds.put(com.fca.myconnect.iap.R.id.eco_score_tv, 18);
        sViewsWithIds.put(com.fca.myconnect.iap.R.id.not_available_tv, 19);
    }
    // views
    @NonNull
    public final android.widget.FrameLayout mboundView0;
    @NonNull
    public final android.widget.LinearLayout mboundView1;

    /**
     * mapBindings walks the inflated tree once and fills a 20-entry array indexed as in sIncludes
     * and sViewsWithIds; the next constructor unpacks it.
     */
    public FragmentDashboardTripReportBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each slot to its view type for the base class; the 5 is the count of local observable
     * fields, matching ids 0 to 4 in onFieldChange.
     */
    public FragmentDashboardTripReportBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 5
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.view.View) bindings[12]
            , (android.widget.RelativeLayout) bindings[14]
            , (com.airbnb.lottie.LottieAnimationView) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.view.View) bindings[6]
            , (com.airbnb.lottie.LottieAnimationView) bindings[16]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[17]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[18]
            , (android.view.View) bindings[7]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[19]
            , (android.widget.FrameLayout) bindings[4]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[13]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[10]
            , (android.view.View) bindings[3]
            , (com.zaldetra.global.myuconnect.databinding.FragmentTripThumbnailBinding) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            );
        // Clears the tags mapBindings used to find these views, now that they are held in fields.
        this.container.setTag(null);
        this.ecoContainer.setTag(null);
        this.ecoDivider.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.progressView.setTag(null);
        this.tripHistoryDivider.setTag(null);
        // Links the included thumbnail binding to this one, so its rebind requests go through this
        // binding.
        setContainedBinding(this.tripThumbnailView);
        setRootTag(root);
        // Starts from a full invalidation so the first executeBindings pass sets every visibility.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Bit 0x40 is in every mask in executeBindings, so all four values are re-read. The flags
        // are overwritten rather than ORed, which replaces the all-ones start value. The thumbnail
        // keeps its own flags, so it is invalidated separately.
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        tripThumbnailView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (tripThumbnailView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 17, the view model, belongs to this layout. Any other id returns false
        // and nothing changes. A value that is not a DashboardViewModel fails at the cast.
        if (17 == variableId) {
            setViewModel((DashboardViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable DashboardViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x20 is in every mask, so a new view model forces all four values to be re-read.
            // With null, safeUnbox gives false and all four views become GONE.
            mDirtyFlags |= 0x20L;
        }
        // Notifies property-change listeners of id 17 before the rebind is scheduled.
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on so the nested binding's LiveData observers follow the same
        // lifecycle.
        tripThumbnailView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a change by local field id to the handler that sets its bit. The ids are assigned
        // by updateLiveDataRegistration in executeBindings: 0 hasErrorState (0x1), 1
        // pilotFlightModeCard (0x2), 3 showCardBanner (0x8) and 4 bothActiveCard (0x10). Id 2, the
        // thumbnail, sets 0x4. Unknown ids return false, so no rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDataLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelHistoryDividerVisibility((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeTripThumbnailView((com.zaldetra.global.myuconnect.databinding.FragmentTripThumbnailBinding) object, fieldId);
            case 3 :
                return onChangeViewModelMelleDorVisibility((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelDividerVisibility((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelDataLoading(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelDataLoading, int fieldId) {
        // Field 0 holds the LiveData from getHasErrorState. Only fieldId 0, the id a LiveData
        // change is reported with, sets 0x1 and returns true to schedule a rebind.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean onChangeViewModelHistoryDividerVisibility(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelHistoryDividerVisibility, int fieldId) {
        // Field 1 holds the LiveData from getPilotFlightModeCard; its change sets 0x2.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean onChangeTripThumbnailView(com.zaldetra.global.myuconnect.databinding.FragmentTripThumbnailBinding TripThumbnailView, int fieldId) {
        // 0x4 is in none of the masks in executeBindings. A thumbnail change therefore leads only
        // to the nested executeBindingsOn call at the end of the pass.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean onChangeViewModelMelleDorVisibility(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelMelleDorVisibility, int fieldId) {
        // Field 3 holds the LiveData from getShowCardBanner; its change sets 0x8.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean onChangeViewModelDividerVisibility(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelDividerVisibility, int fieldId) {
        // Field 4 holds the LiveData from getBothActiveCard; its change sets 0x10.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a change that arrives while
            // views are being updated sets fresh bits and causes another pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DashboardViewModel viewModel = mViewModel;
        // The default 0 (VISIBLE) never reaches a view: each value is applied only under the same
        // mask that computed it.
        int viewModelHasErrorStateVisibility = 0;
        int viewModelPilotFlightModeCardVisibility = 0;
        int viewModelShowCardBannerVisibility = 0;
        int viewModelBothActiveCardVisibility = 0;

        // 0x7b is the union of the four masks below; it leaves out only the thumbnail bit 0x4.
        if ((dirtyFlags & 0x7bL) != 0) {
            // Each mask is one field bit plus 0x20 (view model) and 0x40 (invalidate all); here
            // 0x61 = 0x1|0x20|0x40. For example, if only showCardBanner changed, the flags are
            // 0x8. Then 0x8&0x61, 0x8&0x62 and 0x8&0x70 are all 0, and only the 0x68 branch runs.
            if ((dirtyFlags & 0x61L) != 0) {
                LiveData<Boolean> viewModelHasErrorState = null;
                if (viewModel != null) {
                    // read viewModel.hasErrorState
                    viewModelHasErrorState = viewModel.getHasErrorState();
                }
                // Re-registers slot 0 on the current LiveData. A different instance from a new
                // view model replaces the old observer, and null drops it.
                updateLiveDataRegistration(0, viewModelHasErrorState);

                // safeUnbox turns a null LiveData or a null value into false, which gives GONE.
                boolean viewModelHasErrorStateValue = ViewDataBinding.safeUnbox(viewModelHasErrorState != null ? viewModelHasErrorState.getValue() : null);
                if ((dirtyFlags & 0x61L) != 0) {
                    if (viewModelHasErrorStateValue) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                viewModelHasErrorStateVisibility = viewModelHasErrorStateValue ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x62L) != 0) {
                LiveData<Boolean> viewModelPilotFlightModeCard = null;
                if (viewModel != null) {
                    // read viewModel.pilotFlightModeCard
                    viewModelPilotFlightModeCard = viewModel.getPilotFlightModeCard();
                }
                updateLiveDataRegistration(1, viewModelPilotFlightModeCard);

                boolean viewModelPilotFlightModeCardValue = ViewDataBinding.safeUnbox(viewModelPilotFlightModeCard != null ? viewModelPilotFlightModeCard.getValue() : null);
                if ((dirtyFlags & 0x62L) != 0) {
                    if (viewModelPilotFlightModeCardValue) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
                viewModelPilotFlightModeCardVisibility = viewModelPilotFlightModeCardValue ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x68L) != 0) {
                LiveData<Boolean> viewModelShowCardBanner = null;
                if (viewModel != null) {
                    // read viewModel.showCardBanner
                    viewModelShowCardBanner = viewModel.getShowCardBanner();
                }
                updateLiveDataRegistration(3, viewModelShowCardBanner);

                boolean viewModelShowCardBannerValue = ViewDataBinding.safeUnbox(viewModelShowCardBanner != null ? viewModelShowCardBanner.getValue() : null);
                if ((dirtyFlags & 0x68L) != 0) {
                    if (viewModelShowCardBannerValue) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                viewModelShowCardBannerVisibility = viewModelShowCardBannerValue ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x70L) != 0) {
                LiveData<Boolean> viewModelBothActiveCard = null;
                if (viewModel != null) {
                    // read viewModel.bothActiveCard
                    viewModelBothActiveCard = viewModel.getBothActiveCard();
                }
                updateLiveDataRegistration(4, viewModelBothActiveCard);

                boolean viewModelBothActiveCardValue = ViewDataBinding.safeUnbox(viewModelBothActiveCard != null ? viewModelBothActiveCard.getValue() : null);
                if ((dirtyFlags & 0x70L) != 0) {
                    if (viewModelBothActiveCardValue) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                viewModelBothActiveCardVisibility = viewModelBothActiveCardValue ? View.VISIBLE : View.GONE;
            }
        }
        // Each view is set only when its own bits are present: showCardBanner drives ecoContainer,
        // bothActiveCard drives ecoDivider, hasErrorState drives progressView and
        // pilotFlightModeCard drives tripHistoryDivider.
        if ((dirtyFlags & 0x68L) != 0) {
            this.ecoContainer.setVisibility(viewModelShowCardBannerVisibility);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            this.ecoDivider.setVisibility(viewModelBothActiveCardVisibility);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            this.progressView.setVisibility(viewModelHasErrorStateVisibility);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            this.tripHistoryDivider.setVisibility(viewModelPilotFlightModeCardVisibility);
        }
        // trigger nested binds
        executeBindingsOn(tripThumbnailView);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
