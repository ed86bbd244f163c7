/*
 * Binds a layout's views to a fragment and a view model that exposes two LiveData values. One is a
 * data object whose total-coin count is shown with digit grouping. The other is a subscription
 * flag that picks the button's text and switches a second text view between VISIBLE and GONE.
 * Setters and LiveData change callbacks only set bits in mDirtyFlags and request a rebind;
 * executeBindings later takes and clears those bits and updates only the views whose inputs
 * changed. The button's click goes through a ClickCallback into _internalCallbackOnClick, which
 * passes the view model's deep-link URL to the fragment.
 */
package com.zaldetra.global.myuconnect.databinding;

import app.kiri.phev.KiriPhevViewModel;
import app.tripreport.ui.ViewBindings2;
import app.util2.TextUtilsKt;
import com.zaldetra.global.myuconnect.generated.callback.ClickCallback;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

public class FragmentKiriMainBindingImpl extends FragmentKiriMainBinding implements ClickCallback.ClickHandler {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the layout ids of views with no bound values to slots 4 to 10 of the bindings
        // array, so mapBindings can place them; slots 0 to 3 hold the root and the three views
        // updated in executeBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.kiri_fragment_image, 4);
        sViewsWithIds.put(R.id.kiri_tab_layout, 5);
        sViewsWithIds.put(R.id.kiri_main_view_pager, 6);
        sViewsWithIds.put(R.id.kiri_divider, 7);
        sViewsWithIds.put(R.id.iv_carrefour_bio, 8);
        sViewsWithIds.put(R.id.first_divider, 9);
        sViewsWithIds.put(R.id.second_divider, 10);
    }
    // views
    @NonNull
    public final androidx.core.widget.NestedScrollView mboundView0;
    @NonNull
    public final LocalizedTextView mboundView1;
    @NonNull
    public final LocalizedTextView mboundView3;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener mCallback3;

    public FragmentKiriMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the length of the bindings array, slots 0 to 10, which matches the highest slot
        // index (10) in sViewsWithIds; a null sIncludes means the layout includes no other
        // layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    public FragmentKiriMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed local fields, one per LiveData slot (0 and 1) handled in
        // onFieldChange; each array slot is cast to its view type and passed in the order the
        // superclass constructor expects.
        super(bindingComponent, root, 2
            , (android.view.View) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (com.zaldetra.global.myuconnect.view.LocalizedButton) bindings[2]
            , (android.view.View) bindings[7]
            , (com.zaldetra.global.myuconnect.view.LocalizedImageView) bindings[4]
            , (androidx.viewpager2.widget.ViewPager2) bindings[6]
            , (com.google.android.material.tabs.TabLayout) bindings[5]
            , (android.view.View) bindings[10]
            );
        // Clears the tags on the views this class updates, once mapBindings has already located
        // them.
        this.kiriButton.setTag(null);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LocalizedTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (LocalizedTextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new ClickCallback(this, 1);
        // Must come after the fields above are set, because the first executeBindings pass uses
        // mCallback3 and all the bound views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is part of every mask tested in executeBindings (0x19, 0x1a, 0x1b and
                // 0x10), so this one bit refreshes every view and attaches the click listener;
                // assigning rather than OR-ing loses nothing, because 0x10 already covers every
                // other bit.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Non-zero from construction until executeBindings takes the flags, and again after
            // any setter or LiveData change until the next pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The ids 6 and 17 are the same ones the two setters pass to notifyPropertyChanged; any
        // other id leaves the binding unchanged and returns false.
        if (6 == variableId) {
            setFragment((com.zaldetra.global.myuconnect.fragment.kiri.KiriMainFragment) variable);
        }
        else if (17 == variableId) {
            setViewModel((KiriPhevViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable com.zaldetra.global.myuconnect.fragment.kiri.KiriMainFragment Fragment) {
        // Flag 0x4 is in none of the masks in executeBindings, so a new fragment changes no view;
        // the click handler reads mFragment when the click happens.
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable KiriPhevViewModel ViewModel) {
        // Flag 0x8 is in both the 0x19 and the 0x1a masks, so a new view model reloads both
        // LiveData values and re-registers the observers for them.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 for the data LiveData
        // and 1 for the subscription LiveData; returning true reports a change that needs a
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelKiriPhevData((androidx.lifecycle.LiveData<com.zaldetra.global.myuconnect.model.kiri.KiriPhevData>) object, fieldId);
            case 1 :
                return onChangeViewModelIsKiriSubscriptionOn((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelKiriPhevData(androidx.lifecycle.LiveData<com.zaldetra.global.myuconnect.model.kiri.KiriPhevData> ViewModelKiriPhevData, int fieldId) {
        // Only fieldId 0, a change of the LiveData's value, sets flag 0x1; any other id returns
        // false and sets nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelIsKiriSubscriptionOn(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsKiriSubscriptionOn, int fieldId) {
        // Same rule as the data LiveData, but it sets flag 0x2, which feeds the button text and
        // the visibility of mboundView3.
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
            // The flags are read and cleared under the lock, so a change that arrives during this
            // pass sets new bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelKiriPhevDataTotalCoinsNull = false;
        java.lang.Integer viewModelKiriPhevDataTotalCoins = null;
        int viewModelKiriPhevDataTotalCoinsInt0 = 0;
        androidx.lifecycle.LiveData<com.zaldetra.global.myuconnect.model.kiri.KiriPhevData> viewModelKiriPhevData = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsKiriSubscriptionOn = null;
        com.zaldetra.global.myuconnect.model.kiri.KiriPhevData viewModelKiriPhevDataJavaLangObjectNull = null;
        boolean viewModelIsKiriSubscriptionOnJavaLangObjectNullViewModelIsKiriSubscriptionOnGetValue = false;
        KiriPhevViewModel viewModel = mViewModel;
        java.lang.Boolean viewModelIsKiriSubscriptionOnGetValue = null;
        java.lang.String viewModelIsKiriSubscriptionOnKR24KR25 = null;
        int viewModelIsKiriSubscriptionOnViewVISIBLEViewGONE = 0;
        java.lang.String viewModelKiriPhevDataTotalCoinsInt0Format = null;

        // 0x1b is the union of the two inner masks, so this block is skipped when only the
        // fragment flag 0x4 is pending.
        if ((dirtyFlags & 0x1bL) != 0) {


                if ((dirtyFlags & 0x19L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.kiriPhevData
                            viewModelKiriPhevData = viewModel.getKiriPhevData();
                        }
                        // Runs even when the LiveData is null, so replacing or clearing the view
                        // model stops observation of the previous LiveData in slot 0.
                        updateLiveDataRegistration(0, viewModelKiriPhevData);


                        if (viewModelKiriPhevData != null) {
                            // read viewModel.kiriPhevData.getValue()
                            viewModelKiriPhevDataJavaLangObjectNull = viewModelKiriPhevData.getValue();
                        }


                        if (viewModelKiriPhevDataJavaLangObjectNull != null) {
                            // read viewModel.kiriPhevData.getValue().getTotalCoins()
                            viewModelKiriPhevDataTotalCoins = viewModelKiriPhevDataJavaLangObjectNull.getTotalCoins();
                        }


                        // read viewModel.kiriPhevData.getValue().getTotalCoins() == null
                        viewModelKiriPhevDataTotalCoinsNull = (viewModelKiriPhevDataTotalCoins) == (null);
                        // Repeats the outer 0x19 test and is always true here; the branch bits
                        // change only this local copy, not mDirtyFlags.
                        if ((dirtyFlags & 0x19L) != 0) {
                            if(viewModelKiriPhevDataTotalCoinsNull) {
                                    dirtyFlags |= 0x100L;
                            }
                            else {
                                    dirtyFlags |= 0x80L;
                            }
                        }
                }

                if ((dirtyFlags & 0x1aL) != 0) {
                        if (viewModel != null) {
                            // read viewModel.isKiriSubscriptionOn
                            viewModelIsKiriSubscriptionOn = viewModel.getSubscribed();
                        }
                        updateLiveDataRegistration(1, viewModelIsKiriSubscriptionOn);


                        if (viewModelIsKiriSubscriptionOn != null) {
                            // read viewModel.isKiriSubscriptionOn.getValue()
                            viewModelIsKiriSubscriptionOnGetValue = viewModelIsKiriSubscriptionOn.getValue();
                        }


                        // safeUnbox turns a null Boolean (no view model, no LiveData or no value
                        // yet) into false, so a missing subscription value selects "KR_25" and
                        // GONE.
                        viewModelIsKiriSubscriptionOnJavaLangObjectNullViewModelIsKiriSubscriptionOnGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsKiriSubscriptionOnGetValue);
                        if ((dirtyFlags & 0x1aL) != 0) {
                            if(viewModelIsKiriSubscriptionOnJavaLangObjectNullViewModelIsKiriSubscriptionOnGetValue) {
                                    dirtyFlags |= 0x440L;
                            }
                            else {
                                    dirtyFlags |= 0x220L;
                            }
                        }


                        // read viewModel.isKiriSubscriptionOn.getValue() ? lookupString("KR_24") : lookupString("KR_25")
                        viewModelIsKiriSubscriptionOnKR24KR25 = ((viewModelIsKiriSubscriptionOnJavaLangObjectNullViewModelIsKiriSubscriptionOnGetValue) ? (TextUtilsKt.lookupString("KR_24")) : (TextUtilsKt.lookupString("KR_25")));


                        // read viewModel.isKiriSubscriptionOn.getValue() ? View.VISIBLE : View.GONE
                        viewModelIsKiriSubscriptionOnViewVISIBLEViewGONE = ((viewModelIsKiriSubscriptionOnJavaLangObjectNullViewModelIsKiriSubscriptionOnGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
        }

        // Uses the same mask as the block above, so the null check and coin value computed there
        // are set here. A null total becomes 0, and "%,d" groups digits in the default locale,
        // e.g. 1234567 becomes "1,234,567" where commas are the separator.
        if ((dirtyFlags & 0x19L) != 0) {

                // read viewModel.kiriPhevData.getValue().getTotalCoins() == null ? 0 : viewModel.kiriPhevData.getValue().getTotalCoins()
                viewModelKiriPhevDataTotalCoinsInt0 = ((viewModelKiriPhevDataTotalCoinsNull) ? (0) : (viewModelKiriPhevDataTotalCoins));


                // read String.format("%,d", viewModel.kiriPhevData.getValue().getTotalCoins() == null ? 0 : viewModel.kiriPhevData.getValue().getTotalCoins())
                viewModelKiriPhevDataTotalCoinsInt0Format = java.lang.String.format("%,d", viewModelKiriPhevDataTotalCoinsInt0);
        }
        // Only invalidateAll sets 0x10, so the listener is attached on the first pass and again
        // after any later invalidateAll.
        if ((dirtyFlags & 0x10L) != 0) {

            this.kiriButton.setOnClickListener(mCallback3);
        }
        // Button text and mboundView3 visibility both come from the one subscription boolean, so
        // they always change together.
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.kiriButton, viewModelIsKiriSubscriptionOnKR24KR25);
            this.mboundView3.setVisibility(viewModelIsKiriSubscriptionOnViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // The grouped coin string is shown in mboundView1 through
            // ViewBindings2.setLocalizedText instead of a plain setText.
            ViewBindings2.setLocalizedText(this.mboundView1, viewModelKiriPhevDataTotalCoinsInt0Format);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // fragment
        com.zaldetra.global.myuconnect.fragment.kiri.KiriMainFragment fragment = mFragment;
        // viewModel
        KiriPhevViewModel viewModel = mViewModel;
        // fragment != null
        boolean fragmentJavaLangObjectNull = false;
        // fragment != null && viewModel != null
        boolean fragmentJavaLangObjectNullViewModelJavaLangObjectNull = false;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // The click does nothing unless both the fragment and the view model are set at the time
        // of the click.
        fragmentJavaLangObjectNull = (fragment) != (null);
        viewModelJavaLangObjectNull = (viewModel) != (null);
        fragmentJavaLangObjectNullViewModelJavaLangObjectNull = (fragmentJavaLangObjectNull) && (viewModelJavaLangObjectNull);
        if (fragmentJavaLangObjectNullViewModelJavaLangObjectNull) {



            // The URL is read when the click happens, so it comes from the current view model, not
            // from the last binding pass.
            fragment.onButtonClick(viewModel.getDeepLinkUrl());
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.kiriPhevData
        flag 1 (0x2L): viewModel.isKiriSubscriptionOn
        flag 2 (0x4L): fragment
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
        higher flags record which branch of each conditional expression was taken
    flag mapping end*/
}
