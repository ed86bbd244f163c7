/*
 * Implements the edit-reviews binding by wiring the back, close and update buttons to the bound
 * fragment and by showing or hiding the reject dropdown from a LiveData<Boolean> that the view
 * model supplies. Setters and LiveData change reports set bits in mDirtyFlags and request a
 * rebind. executeBindings later takes and clears those bits under the object lock and updates only
 * the views whose inputs changed. Clicks go through ClickCallback objects that call back into
 * _internalCallbackOnClick with a source id, and that method resolves the current fragment at the
 * moment of the click.
 */
package com.zaldetra.global.myuconnect.databinding;

import app.service.review.ServiceViewModel;
import com.zaldetra.global.myuconnect.generated.callback.ClickCallback;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.fragment.servicestatus.EditReviewsFragment;
import com.zaldetra.global.myuconnect.view.LocalizedButton;
import com.zaldetra.global.myuconnect.view.LocalizedImageView;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;
import com.google.android.material.textfield.TextInputLayout;

public class FragmentEditReviewsBindingImpl extends FragmentEditReviewsBinding implements ClickCallback.ClickHandler {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expressions get array slots 5 to 10. Slots 0 to 4
        // hold the root and the four bound views, whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.editContainerCard, 5);
        sViewsWithIds.put(R.id.toolbar, 6);
        sViewsWithIds.put(R.id.title_textView, 7);
        sViewsWithIds.put(R.id.added_rejected_rv, 8);
        sViewsWithIds.put(R.id.reject_dropdown_title, 9);
        sViewsWithIds.put(R.id.reject_dropdown_value, 10);
    }
    @Nullable
    public final View.OnClickListener mCallback11;
    @Nullable
    public final View.OnClickListener mCallback12;
    @Nullable
    public final View.OnClickListener mCallback10;

    public FragmentEditReviewsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots covers indices 0 through 10, which the three-argument constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    public FragmentEditReviewsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 1 local field: the LiveData observed through slot 0 in executeBindings.
        super(bindingComponent, root, 1
            , (RecyclerView) bindings[8]
            , (LocalizedImageView) bindings[1]
            , (LocalizedImageView) bindings[2]
            , (CardView) bindings[5]
            , (FrameLayout) bindings[0]
            , (TextInputLayout) bindings[3]
            , (LocalizedTextView) bindings[9]
            , (AutoCompleteTextView) bindings[10]
            , (LocalizedTextView) bindings[7]
            , (ConstraintLayout) bindings[6]
            , (LocalizedButton) bindings[4]
            );
        this.backButton.setTag(null);
        this.closeButton.setTag(null);
        this.edtReviewsRootContainer.setTag(null);
        this.rejectDropdown.setTag(null);
        this.updateButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback11 = new ClickCallback(this, 2);
        // The source ids match the switch in _internalCallbackOnClick: 2 for close (assigned on
        // the line above), 3 for update and 1 for back.
        mCallback12 = new ClickCallback(this, 3);
        mCallback10 = new ClickCallback(this, 1);
        // Runs after the field initializer has set mDirtyFlags to all ones and narrows it to the
        // 0x8 full-refresh bit. The first executeBindings therefore attaches the listeners and
        // computes the dropdown's visibility.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-refresh bit. It falls inside the 0xd mask and is the only bit
                // that reattaches the click listeners.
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
        // Id 6 routes to setFragment and id 17 to setViewModel. Any other id returns false,
        // telling the caller that this layout has no such variable.
        if (6 == variableId) {
            setFragment((EditReviewsFragment) variable);
        }
        else if (17 == variableId) {
            setViewModel((ServiceViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable EditReviewsFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // 0x2 lies outside the 0xd mask, so a new fragment changes no view; clicks pick it up
            // because each callback reads mFragment when it fires.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable ServiceViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 lies inside the 0xd mask, so the next pass re-reads getHasAdditional() from the
            // new view model and re-registers its LiveData.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local field 0 is the LiveData registered by updateLiveDataRegistration(0, ...) in
            // executeBindings; any other id reports no change.
            case 0 :
                return onChangeViewModelRejectDropdownVisibilityEditScreen((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModelRejectDropdownVisibilityEditScreen(LiveData<Boolean> ViewModelRejectDropdownVisibilityEditScreen, int fieldId) {
        // Only field id 0 counts as a change: it sets bit 0x1 and returns true, while other ids
        // leave the flags untouched and return false.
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
        // Taking the snapshot and clearing the flags under the lock means a change that arrives
        // mid-pass sets fresh bits for a later pass instead of being wiped out.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean viewModelRejectDropdownVisibilityEditScreenGetValue = null;
        LiveData<Boolean> viewModelRejectDropdownVisibilityEditScreen = null;
        ServiceViewModel viewModel = mViewModel;
        boolean viewModelRejectDropdownVisibilityEditScreenGetValueBoolean = false;
        int viewModelRejectDropdownVisibilityEditScreenRejectDropdownAndroidViewViewVISIBLEViewGONE = 0;

        // 0xd is 0x1 | 0x4 | 0x8, covering a changed LiveData value, a replaced view model and a
        // full refresh.
        if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    viewModelRejectDropdownVisibilityEditScreen = viewModel.getHasAdditional();
                }
                // Re-registers slot 0 on every such pass, so the binding observes the current view
                // model's LiveData. When the view model is null, the registration is given null.
                updateLiveDataRegistration(0, viewModelRejectDropdownVisibilityEditScreen);

                if (viewModelRejectDropdownVisibilityEditScreen != null) {
                    viewModelRejectDropdownVisibilityEditScreenGetValue = viewModelRejectDropdownVisibilityEditScreen.getValue();
                }

                // safeUnbox turns null into false, so a missing view model, a null LiveData and an
                // unset value all hide the dropdown. Example: getHasAdditional() holding true
                // gives View.VISIBLE, while holding null gives View.GONE.
                viewModelRejectDropdownVisibilityEditScreenGetValueBoolean = ViewDataBinding.safeUnbox(viewModelRejectDropdownVisibilityEditScreenGetValue);
                if((dirtyFlags & 0xdL) != 0) {
                    if(viewModelRejectDropdownVisibilityEditScreenGetValueBoolean) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }

                viewModelRejectDropdownVisibilityEditScreenRejectDropdownAndroidViewViewVISIBLEViewGONE = ((viewModelRejectDropdownVisibilityEditScreenGetValueBoolean) ? (View.VISIBLE) : (View.GONE));
        }
        // Listeners are set only on a full refresh. They stay valid after that because each
        // callback resolves mFragment on every click.
        if ((dirtyFlags & 0x8L) != 0) {
            this.backButton.setOnClickListener(mCallback10);
            this.closeButton.setOnClickListener(mCallback11);
            this.updateButton.setOnClickListener(mCallback12);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.rejectDropdown.setVisibility(viewModelRejectDropdownVisibilityEditScreenRejectDropdownAndroidViewViewVISIBLEViewGONE);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        switch(sourceId) {
            // Back (id 1) and close (id 2) lead to the same handler, onDismissedClicked.
            case 1: {
                // localize variables for thread safety
                EditReviewsFragment fragment = mFragment;
                boolean fragmentJavaLangObjectNull = false;

                // Copying mFragment into a local before the check means a concurrent
                // setFragment(null) cannot slip in between the check and the call. With no
                // fragment bound, the click is dropped.
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {

                    fragment.onDismissedClicked();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                EditReviewsFragment fragment = mFragment;
                boolean fragmentJavaLangObjectNull = false;

                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {

                    fragment.onDismissedClicked();
                }
                break;
            }
            // The update button forwards to onUpdateButtonClick behind the same null check.
            case 3: {
                // localize variables for thread safety
                EditReviewsFragment fragment = mFragment;
                boolean fragmentJavaLangObjectNull = false;

                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {

                    fragment.onUpdateButtonClick();
                }
                break;
            }
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
