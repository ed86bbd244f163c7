/*
 * Binds the calendar sync screen's views to a CalendarSyncViewModel and passes switch and button
 * events to a CalendarSyncFragment. The constructor maps the inflated views into an array, creates
 * the three event callbacks and marks everything dirty. Setters and LiveData changes OR bits into
 * mDirtyFlags, and nothing touches the views until executeBindings runs. That method takes and
 * clears those bits, reads the view model's three LiveData values, and applies only the view
 * updates whose bits were set. Events arrive through the two handler methods with a source id, and
 * they call the fragment only while one is set.
 */
package com.zaldetra.global.myuconnect.databinding;

import com.zaldetra.global.myuconnect.generated.callback.CheckedChangeCallback;
import com.zaldetra.global.myuconnect.generated.callback.ClickCallback;
import app.tripreport.ui.ViewBindings2;
import app.util2.TextUtilsKt;
import app.calendarsync.viewmodel.CalendarSyncViewModel;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fca.myconnect.iap.R;

public class FragmentCalendarSyncBindingImpl extends FragmentCalendarSyncBinding implements CheckedChangeCallback.CheckedChangeHandler, ClickCallback.ClickHandler {

    /**
     * Null because this layout includes no other binding layouts.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that have an id but no binding expression, keyed by id and placed in array slots 11 to
     * 19; views with expressions take slots 0 to 10.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView10;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView9;
    /**
     * Source id 2: calls removeCalendar on the fragment, attached to removeCalendarButton during a
     * full rebind.
     */
    @Nullable
    public final android.view.View.OnClickListener mCallback14;
    /**
     * Source id 1: calls signIn on the fragment, attached to addCalendarButton during a full
     * rebind.
     */
    @Nullable
    public final android.view.View.OnClickListener mCallback13;
    /**
     * Source id 3: reports calendarSwitch changes to the fragment's toggleEnable.
     */
    @Nullable
    public final android.widget.CompoundButton.OnCheckedChangeListener mCallback15;

    /**
     * Pending-change bits, always read and written under synchronized(this): 0x1 dataLoading, 0x2
     * status3, 0x4 enabledState, 0x8 fragment, 0x10 view model, 0x20 full rebind. Starts as all
     * ones, and the constructor's invalidateAll replaces that with 0x20.
     */
    public long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_text_view, 11);
        sViewsWithIds.put(R.id.subtitle_text_view, 12);
        sViewsWithIds.put(R.id.sync_container, 13);
        sViewsWithIds.put(R.id.refresh_image_view, 14);
        sViewsWithIds.put(R.id.nothing_text_view, 15);
        sViewsWithIds.put(R.id.notification_title_text_view, 16);
        sViewsWithIds.put(R.id.notification_subtitle_text_view, 17);
        sViewsWithIds.put(R.id.divider3, 18);
        sViewsWithIds.put(R.id.recycler_view, 19);
    }

    /**
     * Inflation entry point: mapBindings walks root into an array of 20 slots, one for each index
     * read below, then hands the array to the other constructor.
     */
    public FragmentCalendarSyncBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }

    public FragmentCalendarSyncBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed fields, matching LiveData slots 0 to 2 in onFieldChange;
        // the array indexes decide which view fills each superclass field.
        super(bindingComponent, root, 3
            , (com.zaldetra.global.myuconnect.view.LocalizedImageView) bindings[3]
            , (com.zaldetra.global.myuconnect.view.LocalizedSwitch) bindings[5]
            , (android.view.View) bindings[1]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[18]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[2]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[15]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[17]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[16]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[8]
            , (com.airbnb.lottie.LottieAnimationView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[19]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[14]
            , (com.zaldetra.global.myuconnect.view.LocalizedImageView) bindings[4]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[11]
            );
        // Views with expressions carried a tag used to find them; that tag is cleared now that
        // each view sits in the array.
        this.addCalendarButton.setTag(null);
        this.calendarSwitch.setTag(null);
        this.divider1.setTag(null);
        this.divider2.setTag(null);
        this.googleSyncTextView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView9 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.permisssionView.setTag(null);
        this.progressView.setTag(null);
        this.removeCalendarButton.setTag(null);
        // Stores this binding on root so it can be found again from the view.
        setRootTag(root);
        // listeners
        mCallback15 = new CheckedChangeCallback(this, 3);
        mCallback13 = new ClickCallback(this, 1);
        mCallback14 = new ClickCallback(this, 2);
        // Sets only 0x20, which every mask in executeBindings includes, so the first pass reads
        // all LiveData and sets every view property.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x20 already covers every branch and earlier
                // bits would add nothing.
                mDirtyFlags = 0x20L;
        }
        // Schedules executeBindings instead of running it on this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including a fragment change that no view depends on.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (6 == variableId) {
            setFragment((com.zaldetra.global.myuconnect.fragment.calendarsync.CalendarSyncFragment) variable);
        }
        else if (17 == variableId) {
            setViewModel((CalendarSyncViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setFragment(@Nullable com.zaldetra.global.myuconnect.fragment.calendarsync.CalendarSyncFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // 0x8 is in none of the masks in executeBindings, so a new fragment changes no view;
            // the handlers read mFragment each time an event fires.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable CalendarSyncViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 is part of masks 0x31, 0x32 and 0x34, so a new view model rereads and
            // re-registers all three LiveData.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDataLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelCalendarStatus((androidx.lifecycle.LiveData<com.zaldetra.global.myuconnect.model.calendarsync.CalendarStatus>) object, fieldId);
            case 2 :
                return onChangeViewModelIsEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModelDataLoading(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelDataLoading, int fieldId) {
        // fieldId 0 means the LiveData value as a whole changed; any other field id is ignored and
        // returns false.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelCalendarStatus(androidx.lifecycle.LiveData<com.zaldetra.global.myuconnect.model.calendarsync.CalendarStatus> ViewModelCalendarStatus, int fieldId) {
        // Marks bit 0x2, so every status-driven view is recomputed.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelIsEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsEnabled, int fieldId) {
        // Marks bit 0x4, which drives only the switch's checked state.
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
        // Takes and clears the flags in one locked step; a change that arrives while views are
        // updating sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelIndicator1ViewVISIBLETextViewsVISIBLEVISIBLE = 0;
        com.zaldetra.global.myuconnect.model.calendarsync.CalendarStatus viewModelCalendarStatus = null;
        int viewModelProgressViewVISIBLEViewModelProgressViewGONEViewModelCalendarStatusAvailableCalendarStatusEditDivider1NOTAVAILABLEAlpha1f0f4f8f = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelDataLoading = null;
        int viewModelPermisssionViewGONEViewModelPermisssionViewVISIBLE = 0;
        float viewModelDivider1NOTAVAILABLEAlpha1f0f4f8f = 0;
        // Booleans start false, so a missing view model, LiveData or value gives the false side of
        // each choice below.
        boolean viewModelIsEnabled1False = false;
        boolean viewModelCalendarStatus3Available = false;
        // Read once into a local so that the whole pass uses one view model, even if setViewModel
        // runs meanwhile.
        CalendarSyncViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<com.zaldetra.global.myuconnect.model.calendarsync.CalendarStatus> viewModelCalendarStatus3 = null;
        int viewModelProgressViewVISIBLE = 0;
        boolean viewModelCalendarStatus3NotAvailable = false;
        int viewModelCalendarStatus3AvailabilityViewVISIBLE = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsEnabled = null;
        int viewModelMboundView10VISIBLEViewModelMboundView10GONE = 0;
        boolean viewModelCalendarStatus3Edit = false;
        boolean viewModelProgressViewVISIBLE1 = false;
        boolean viewModelCalendarStatus3None = false;
        int viewModelIndicator1ViewGONETextViewsGONE = 0;
        boolean viewModelCalendarStatus3Availability = false;

        // 0x37 covers the three LiveData bits, the view model bit and the full-rebind bit; only a
        // fragment change (0x8) skips every read.
        if ((dirtyFlags & 0x37L) != 0) {


            // Runs when dataLoading changed, when the view model was replaced, or on a full
            // rebind.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.dataLoading
                        viewModelDataLoading = viewModel.getDataLoading();
                    }
                    // Ties slot 0 to this LiveData so its changes come back through onFieldChange
                    // as localFieldId 0; passing null drops any earlier registration.
                    updateLiveDataRegistration(0, viewModelDataLoading);


                    // safeUnbox turns a null Boolean into false, so an unset loading value hides
                    // the progress view.
                    if (viewModelDataLoading != null) {
                        // read viewModel.dataLoading.getValue()
                        viewModelProgressViewVISIBLE1 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelDataLoading.getValue());
                    }
                if((dirtyFlags & 0x31L) != 0) {
                    if(viewModelProgressViewVISIBLE1) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }

                    // read viewModel.dataLoading.getValue() ? VISIBLE : INVISIBLE
                    viewModelProgressViewVISIBLE = ((viewModelProgressViewVISIBLE1) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
            // Runs when status3 changed, when the view model was replaced, or on a full rebind.
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.status3
                        viewModelCalendarStatus3 = viewModel.getStatus3();
                    }
                    // Slot 1 watches status3 in the same way as slot 0 watches dataLoading.
                    updateLiveDataRegistration(1, viewModelCalendarStatus3);


                    if (viewModelCalendarStatus3 != null) {
                        // read viewModel.status3.getValue()
                        viewModelCalendarStatus = viewModelCalendarStatus3.getValue();
                    }

                // A null status leaves all five tests false: the add and remove buttons and
                // mboundView9 become INVISIBLE, the switch is GONE and disabled, mboundView10 is
                // GONE, permisssionView is VISIBLE and alpha is 1.0.
                if (viewModelCalendarStatus != null) {
                    // read viewModel.status3.getValue() instanceof Availability
                    viewModelCalendarStatus3Availability = viewModelCalendarStatus instanceof com.zaldetra.global.myuconnect.model.calendarsync.CalendarStatus.Availability;
                    // read viewModel.status3.getValue() instanceof NotAvailable
                    viewModelCalendarStatus3NotAvailable = viewModelCalendarStatus instanceof com.zaldetra.global.myuconnect.model.calendarsync.CalendarStatus.Availability.NotAvailable;
                    // read viewModel.status3.getValue() instanceof Available
                    viewModelCalendarStatus3Available = viewModelCalendarStatus instanceof com.zaldetra.global.myuconnect.model.calendarsync.CalendarStatus.Availability.Available;
                    // read viewModel.status3.getValue() instanceof Edit
                    viewModelCalendarStatus3Edit = viewModelCalendarStatus instanceof com.zaldetra.global.myuconnect.model.calendarsync.CalendarStatus.Edit;
                    // read viewModel.status3.getValue() instanceof None
                    viewModelCalendarStatus3None = viewModelCalendarStatus instanceof com.zaldetra.global.myuconnect.model.calendarsync.CalendarStatus.None;
                }
                if((dirtyFlags & 0x32L) != 0) {
                    if(viewModelCalendarStatus3Availability) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }
                if((dirtyFlags & 0x32L) != 0) {
                    if(viewModelCalendarStatus3NotAvailable) {
                            dirtyFlags |= 0x80000L;
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                            dirtyFlags |= 0x40L;
                    }
                }
                if((dirtyFlags & 0x32L) != 0) {
                    if(viewModelCalendarStatus3Available) {
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x400L;
                    }
                }
                if((dirtyFlags & 0x32L) != 0) {
                    if(viewModelCalendarStatus3Edit) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
                if((dirtyFlags & 0x32L) != 0) {
                    if(viewModelCalendarStatus3None) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }

                    // read viewModel.status3.getValue() instanceof Availability ? VISIBLE : GONE
                    viewModelCalendarStatus3AvailabilityViewVISIBLE = ((viewModelCalendarStatus3Availability) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read viewModel.status3.getValue() instanceof NotAvailable ? VISIBLE : INVISIBLE
                    viewModelIndicator1ViewVISIBLETextViewsVISIBLEVISIBLE = ((viewModelCalendarStatus3NotAvailable) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                    // read viewModel.status3.getValue() instanceof NotAvailable ? 0.4f : 1.0f
                    viewModelDivider1NOTAVAILABLEAlpha1f0f4f8f = ((viewModelCalendarStatus3NotAvailable) ? (0.4f) : (1.0f));
                    // read viewModel.status3.getValue() instanceof Available ? VISIBLE : GONE
                    viewModelMboundView10VISIBLEViewModelMboundView10GONE = ((viewModelCalendarStatus3Available) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read viewModel.status3.getValue() instanceof Available ? GONE : VISIBLE
                    viewModelPermisssionViewGONEViewModelPermisssionViewVISIBLE = ((viewModelCalendarStatus3Available) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read viewModel.status3.getValue() instanceof Edit ? VISIBLE : INVISIBLE
                    viewModelProgressViewVISIBLEViewModelProgressViewGONEViewModelCalendarStatusAvailableCalendarStatusEditDivider1NOTAVAILABLEAlpha1f0f4f8f = ((viewModelCalendarStatus3Edit) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                    // read viewModel.status3.getValue() instanceof None ? VISIBLE : INVISIBLE
                    viewModelIndicator1ViewGONETextViewsGONE = ((viewModelCalendarStatus3None) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
        // The enabledState branch sits inside the 0x37 block and runs for 0x4, 0x10 or 0x20.
        if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.enabledState
                        viewModelIsEnabled = viewModel.getEnabledState();
                    }
                    // Slot 2 watches enabledState.
                    updateLiveDataRegistration(2, viewModelIsEnabled);


                    // A null LiveData or value leaves the switch unchecked.
                    if (viewModelIsEnabled != null) {
                        // read viewModel.enabledState.getValue()
                        viewModelIsEnabled1False = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsEnabled.getValue());
                    }
        }
        }
        // Only invalidateAll sets 0x20, so listeners and accessibility descriptions are applied
        // once per full rebind and not on LiveData changes.
        if ((dirtyFlags & 0x20L) != 0) {

                this.addCalendarButton.setOnClickListener(mCallback13);
                // Each description is built from a string array resource plus a looked-up string;
                // the switch gets one for each of its selected and unselected states.
                ViewBindings2.setImageDescription(this.addCalendarButton, this.addCalendarButton.getResources().getStringArray(R.array.V_M_061), TextUtilsKt.lookupString("CI_10"));
                // Routes checked changes through mCallback15 to the fragment's toggleEnable.
                ViewBindings2.setOnCheckedChange(this.calendarSwitch, mCallback15);
                ViewBindings2.setSelectedDescription(this.calendarSwitch, this.calendarSwitch.getResources().getStringArray(R.array.V_M_064), TextUtilsKt.lookupString("CI_10"));
                ViewBindings2.setUnselectedDescription(this.calendarSwitch, this.calendarSwitch.getResources().getStringArray(R.array.V_M_065), TextUtilsKt.lookupString("CI_10"));

                this.removeCalendarButton.setOnClickListener(mCallback14);
                ViewBindings2.setImageDescription(this.removeCalendarButton, this.removeCalendarButton.getResources().getStringArray(R.array.V_M_062), TextUtilsKt.lookupString("CI_10"));
        }
        // Example with an Available status: mboundView10 shows, permisssionView becomes GONE, and
        // the switch is enabled. With None only the add button shows, and with Edit only the
        // remove button shows.
        if ((dirtyFlags & 0x32L) != 0) {

                this.addCalendarButton.setVisibility(viewModelIndicator1ViewGONETextViewsGONE);
                // The switch accepts input only for an Available status; any other status, or
                // null, disables it.
                this.calendarSwitch.setEnabled(viewModelCalendarStatus3Available);
                this.calendarSwitch.setVisibility(viewModelCalendarStatus3AvailabilityViewVISIBLE);
                this.mboundView10.setVisibility(viewModelMboundView10VISIBLEViewModelMboundView10GONE);
                // mboundView9 is VISIBLE only for a NotAvailable status and INVISIBLE otherwise,
                // so it keeps its layout space.
                this.mboundView9.setVisibility(viewModelIndicator1ViewVISIBLETextViewsVISIBLEVISIBLE);
                this.permisssionView.setVisibility(viewModelPermisssionViewGONEViewModelPermisssionViewVISIBLE);
                this.removeCalendarButton.setVisibility(viewModelProgressViewVISIBLEViewModelProgressViewGONEViewModelCalendarStatusAvailableCalendarStatusEditDivider1NOTAVAILABLEAlpha1f0f4f8f);
            // setAlpha exists from API 11, so on older levels the dimming is skipped.
            if (getBuildSdkInt() >= 11) {

                    // NotAvailable dims both dividers and googleSyncTextView to 0.4; any other
                    // status restores 1.0.
                    this.divider1.setAlpha(viewModelDivider1NOTAVAILABLEAlpha1f0f4f8f);
                    this.divider2.setAlpha(viewModelDivider1NOTAVAILABLEAlpha1f0f4f8f);
                    this.googleSyncTextView.setAlpha(viewModelDivider1NOTAVAILABLEAlpha1f0f4f8f);
            }
        }
        if ((dirtyFlags & 0x34L) != 0) {

                // Runs on enabledState changes as well as on a new view model or full rebind.
                androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.calendarSwitch, viewModelIsEnabled1False);
        }
        if ((dirtyFlags & 0x31L) != 0) {

                // Loading shows the spinner; otherwise it becomes INVISIBLE rather than GONE, so
                // the layout doesn't shift.
                this.progressView.setVisibility(viewModelProgressViewVISIBLE);
        }
    }
    /**
     * Only the switch uses this handler, so sourceId (3) is not checked.
     */
    @Override
    public final void _internalCallbackOnCheckedChanged(int sourceId , android.widget.CompoundButton callbackArg_0, boolean callbackArg_1) {
        // localize variables for thread safety
        // fragment
        com.zaldetra.global.myuconnect.fragment.calendarsync.CalendarSyncFragment fragment = mFragment;
        // fragment != null
        boolean fragmentJavaLangObjectNull = false;



        // With no fragment set, the event is dropped and nothing reaches the fragment.
        fragmentJavaLangObjectNull = (fragment) != (null);
        if (fragmentJavaLangObjectNull) {

            // Passes the switch itself and its new checked value.
            fragment.toggleEnable(callbackArg_0, callbackArg_1);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source ids come from the ClickCallback constructors: 1 is addCalendarButton and 2 is
        // removeCalendarButton; any other id does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // fragment
                com.zaldetra.global.myuconnect.fragment.calendarsync.CalendarSyncFragment fragment = mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;



                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {


                    // A tap on the add button starts signIn on the fragment.
                    fragment.signIn();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // fragment
                com.zaldetra.global.myuconnect.fragment.calendarsync.CalendarSyncFragment fragment = mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;



                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {


                    // A tap on the remove button asks the fragment to remove the calendar.
                    fragment.removeCalendar();
                }
                break;
            }
        }
    }
}
