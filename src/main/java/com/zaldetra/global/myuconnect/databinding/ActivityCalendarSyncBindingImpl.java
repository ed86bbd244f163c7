/*
 * Implements the calendar sync binding. It wires two click listeners and shows or hides the edit
 * button from the view model's isEditable LiveData. It also sets the edit button's text and
 * description from the editMode LiveData. Setters and LiveData callbacks only OR bits into
 * mDirtyFlags and request a rebind. executeBindings later takes and clears those bits and updates
 * only the views whose inputs changed. Clicks route through _internalCallbackOnClick by source id,
 * reading the current activity or view model at the moment of the click.
 */
package com.zaldetra.global.myuconnect.databinding;

import app.calendarsync.viewmodel.CalendarSyncViewModel;
import app.tripreport.ui.ViewBindings2;
import app.util2.TextUtilsKt;
import com.zaldetra.global.myuconnect.generated.callback.ClickCallback;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.activity.calendarsync.CalendarSyncActivity;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

public class ActivityCalendarSyncBindingImpl extends ActivityCalendarSyncBinding implements ClickCallback.ClickHandler {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts. Slots 3 to 5 of the bindings array are views found by id,
        // while slots 0 to 2 are reached through layout tags.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.back_image_view, 4);
        sViewsWithIds.put(R.id.nav_host_fragment, 5);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    // variables
    @Nullable
    public final android.view.View.OnClickListener mCallback8;
    @Nullable
    public final android.view.View.OnClickListener mCallback7;
    /**
     * Bit map: 0x1 is isEditable, 0x2 is editMode, 0x4 is activity, 0x8 is viewModel and 0x10 is a
     * full refresh. It starts with every bit set until the constructor's invalidateAll narrows it
     * to 0x10.
     */
    public long mDirtyFlags = -1L;

    public ActivityCalendarSyncBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots are mapped, matching the highest index, 5, read in the next constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public ActivityCalendarSyncBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 2 reserves observer slots for the two LiveData registrations made in
        // executeBindings.
        super(bindingComponent, root, 2
            , (LocalizedTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (LocalizedTextView) bindings[2]
            , (androidx.fragment.app.FragmentContainerView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            );
        // Tags used to find views during mapping are cleared once the views are held as fields.
        this.backButton.setTag(null);
        this.editButton.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback8 = new ClickCallback(this, 2);
        // Source ids 1 and 2 select the branch in _internalCallbackOnClick: 1 is the back button
        // and 2 is the edit button.
        mCallback7 = new ClickCallback(this, 1);
        // Runs last, so every field above is set before the first binding pass is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x10 is set. Every mask tested in executeBindings (0x19, 0x1a, 0x10)
                // includes 0x10, so one pass refreshes visibility, text and listeners.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending work, including one set by a LiveData change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ids 1 and 17 match the ids the two setters send to notifyPropertyChanged. Any other id
        // returns false, so the caller knows the value was not taken.
        boolean variableSet = true;
        // activity
        if (1 == variableId) {
            setActivity((CalendarSyncActivity) variable);
        }
        // viewModel
        else if (17 == variableId) {
            setViewModel((CalendarSyncViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(@Nullable CalendarSyncActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // No block in executeBindings tests 0x4. The back click reads mActivity when pressed,
            // so a new activity takes effect without any view update.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable CalendarSyncViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 is part of both 0x19 and 0x1a. A new view model therefore rereads both LiveData
            // values and moves both observer registrations to it.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids follow the registration slots used in executeBindings: 0 is isEditable
        // and 1 is editMode.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsEditable((LiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelEditMode((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModelIsEditable(LiveData<Boolean> ViewModelIsEditable, int fieldId) {
        // Only fieldId 0 marks the binding dirty; any other id is reported as not handled.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelEditMode(LiveData<Boolean> ViewModelEditMode, int fieldId) {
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
        // Flags are copied and cleared under the lock. A change that arrives during this pass sets
        // fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelIsEditableEditButtonVisibilityVfalseVGONEVVisible = 0;
        java.lang.String viewModelEditModeBooleanCI039CI035 = null;
        CalendarSyncViewModel viewModel = mViewModel;
        boolean viewModelIsEditable = false;
        boolean viewModelEditMode = false;
        androidx.lifecycle.LiveData<Boolean> viewModelIsEditable1 = null;
        java.lang.String[] androidContentResResStringArrayViewModelEditModeR_array_V_M_035ResIdR_array_V_M_067ResId = null;
        androidx.lifecycle.LiveData<Boolean> viewModelEditMode1 = null;

        // 0x1b combines the isEditable, editMode, view model and full-refresh bits, so this block
        // is skipped only when none of them changed.
        if ((dirtyFlags & 0x1bL) != 0) {


            // Example: after invalidateAll, dirtyFlags is 0x10, and 0x10 & 0x19 is non-zero, so
            // this block runs.
            if ((dirtyFlags & 0x19L) != 0) {

                    // read viewModel.isEditable
                    viewModelIsEditable1 = null;
                    if (viewModel != null) {
                        // read viewModel.isEditable
                        viewModelIsEditable1 = viewModel.isEditable();
                    }
                    // Registering in slot 0 sends this LiveData's changes to onFieldChange case 0.
                    // With a null view model, null is passed and nothing is observed in that slot.
                    updateLiveDataRegistration(0, viewModelIsEditable1);


                    // read safeUnbox(viewModel.isEditable)
                    viewModelIsEditable = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsEditable1 != null ? viewModelIsEditable1.getValue() : null);
                // safeUnbox has turned a null view model, null LiveData or unset value into false.
                // The edit button is therefore GONE until isEditable holds true.
                if((dirtyFlags & 0x19L) != 0) {
                    if(viewModelIsEditable) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                    // read safeUnbox(viewModel.isEditable) ? View.VISIBLE : View.GONE
                    viewModelIsEditableEditButtonVisibilityVfalseVGONEVVisible = ((viewModelIsEditable) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Example: setViewModel sets 0x8, and 0x8 & 0x1a is non-zero, so text and description
            // are rebuilt together with visibility.
            if ((dirtyFlags & 0x1aL) != 0) {

                    // read viewModel.editMode
                    viewModelEditMode1 = null;
                    if (viewModel != null) {
                        // read viewModel.editMode
                        viewModelEditMode1 = viewModel.getEditMode();
                    }
                    // Slot 1 sends editMode changes to onFieldChange case 1.
                    updateLiveDataRegistration(1, viewModelEditMode1);


                    // read safeUnbox(viewModel.editMode)
                    viewModelEditMode = androidx.databinding.ViewDataBinding.safeUnbox(viewModelEditMode1 != null ? viewModelEditMode1.getValue() : null);
                    // read safeUnbox(viewModel.editMode) ? CI_35 : CI_39
                    viewModelEditModeBooleanCI039CI035 = TextUtilsKt.lookupString(viewModelEditMode ? "CI_35" : "CI_39");
                    // read safeUnbox(viewModel.editMode) ?  R.array.V_M_035 :  R.array.V_M_067
                    androidContentResResStringArrayViewModelEditModeR_array_V_M_035ResIdR_array_V_M_067ResId = this.editButton.getResources().getStringArray(viewModelEditMode ? R.array.V_M_035 : R.array.V_M_067);
                // When editMode is true, the text comes from lookupString with the first key and
                // the description from the first string array. When false, both switch to the
                // second choice. The arrays are read through the edit button's resources.
                if((dirtyFlags & 0x1aL) != 0) {
                    if(viewModelEditMode) {
                            dirtyFlags |= 0x440L;
                    }
                    else {
                            dirtyFlags |= 0x220L;
                    }
                }
            }
        }
        // Listeners are attached only on a full refresh, since mCallback7 and mCallback8 never
        // change after construction.
        if ((dirtyFlags & 0x10L) != 0) {
            this.backButton.setOnClickListener(mCallback7);
            this.editButton.setOnClickListener(mCallback8);
        }
        // Text and description are set only when editMode, the view model or a full refresh marked
        // them, using the values computed above.
        if ((dirtyFlags & 0x1aL) != 0) {
            ViewBindings2.setLocalizedText(this.editButton, viewModelEditModeBooleanCI039CI035);
            ViewBindings2.setTextDescription(this.editButton, androidContentResResStringArrayViewModelEditModeR_array_V_M_035ResIdR_array_V_M_067ResId);
        }
        // Uses the visibility computed in the 0x19 block, which ran under the same mask in this
        // pass.
        if ((dirtyFlags & 0x19L) != 0) {

            this.editButton.setVisibility(viewModelIsEditableEditButtonVisibilityVfalseVGONEVVisible);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source ids come from the two ClickCallback instances built in the constructor.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // viewModel
                CalendarSyncViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                // The field is copied to a local first, so the null check and the call use the
                // same reference even if setViewModel runs in between.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // With no view model set, the edit click does nothing.
                    viewModel.onEditClick();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // activity
                CalendarSyncActivity activity = mActivity;
                // activity != null
                boolean activityJavaLangObjectNull = false;



                activityJavaLangObjectNull = (activity) != (null);
                // With no activity set, the back click does nothing.
                if (activityJavaLangObjectNull) {


                    activity.onBackPressed();
                }
                break;
            }
        }
    }
}
