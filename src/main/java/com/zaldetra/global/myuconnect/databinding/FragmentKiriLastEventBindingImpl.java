/*
 * Keeps the last-event views in step with four LiveData sources read from KiriPhevViewModel: the
 * kiriPhevData record, deltaBattery, deltaDistance and dateTimestamp. Setting the model, or a
 * change in any source, sets bits in mDirtyFlags and requests a rebind. executeBindings later
 * takes and clears those bits under the instance lock, re-reads only the sources whose bits are
 * set, re-registers observation of them and writes their values into the text views. Coin counts
 * from kiriPhevData are shown with grouping separators, or as "--" when absent.
 */
package com.zaldetra.global.myuconnect.databinding;

import app.kiri.phev.KiriPhevViewModel;
import app.tripreport.ui.ViewBindings2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.model.kiri.KiriPhevData;

public class FragmentKiriLastEventBindingImpl extends FragmentKiriLastEventBinding  {

    /**
     * Null, so mapBindings is given no included layouts to resolve.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slots 6 to 13 are found by id,
        // while slots 0 to 5 hold the root and the views that receive bound values, which are
        // located without this table.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.kiri_wheel_iv, 6);
        sViewsWithIds.put(R.id.kiri_wheel_divider, 7);
        sViewsWithIds.put(R.id.wheel_data_info_tv, 8);
        sViewsWithIds.put(R.id.total_kiri_distance, 9);
        sViewsWithIds.put(R.id.kiri_charge_iv, 10);
        sViewsWithIds.put(R.id.kiri_charge_divider, 11);
        sViewsWithIds.put(R.id.charge_data_info_tv, 12);
        sViewsWithIds.put(R.id.total_kiri_charge, 13);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Shows the trip coin count text, or "--"; the base class has no public field for it.
     */
    @NonNull
    public final com.zaldetra.global.myuconnect.view.LocalizedTextView mboundView3;
    /**
     * Shows the charge coin count text, or "--".
     */
    @NonNull
    public final com.zaldetra.global.myuconnect.view.LocalizedTextView mboundView5;

    public FragmentKiriLastEventBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 14 covers slots 0 to 13, which the constructor below reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    public FragmentKiriLastEventBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of LiveData registration slots (0 to 3) that onFieldChange
        // dispatches on. Each bindings index must match the slot mapBindings filled so that every
        // field receives the intended view.
        super(bindingComponent, root, 4
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[12]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[4]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[1]
            , (android.view.View) bindings[11]
            , (com.zaldetra.global.myuconnect.view.LocalizedImageView) bindings[10]
            , (android.view.View) bindings[7]
            , (com.zaldetra.global.myuconnect.view.LocalizedImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[9]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[8]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[2]
            );
        // The bound views' tags are reset to null once the views are held in fields.
        this.chargeDataTv.setTag(null);
        this.dateTv.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[5];
        this.mboundView5.setTag(null);
        this.wheelDataTv.setTag(null);
        // Records this binding on the root view so a later lookup on that view can find it.
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings fills every view even if no model
        // is ever set; with a null model the coin views show "--".
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x20 falls inside every mask executeBindings tests (0x31, 0x32, 0x34, 0x38),
                // so all four sources are re-read. Assigning instead of OR-ing drops bits already
                // pending, but the full pass covers them anyway.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True between any change and the executeBindings call that clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 17 is accepted, which is the same id that setViewModel notifies. For
        // any other id nothing is stored and false is returned.
        if (17 == variableId) {
            setViewModel((KiriPhevViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable KiriPhevViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 is in all four source masks, so a new model, or null, makes the next pass
            // re-read and re-register every LiveData from it.
            mDirtyFlags |= 0x10L;
        }
        // Notifies property listeners on this binding that id 17 changed, then schedules
        // executeBindings instead of running it immediately.
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number passed to updateLiveDataRegistration in executeBindings,
        // so slots 0 to 3 stand for kiriPhevData, deltaBattery, deltaDistance and dateTimestamp.
        // Unknown slots return false, and no bit is set.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelKiriPhevData((androidx.lifecycle.LiveData<com.zaldetra.global.myuconnect.model.kiri.KiriPhevData>) object, fieldId);
            case 1 :
                return onChangeViewModelDeltaBattery((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelDeltaDistance((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelDateTimestamp((androidx.lifecycle.LiveData<java.lang.CharSequence>) object, fieldId);
        }
        return false;
    }
    /**
     * Each of these handlers sets its source's bit only when fieldId is 0, and returns true to
     * report a change; any other fieldId leaves the flags alone and returns false.
     */
    public final boolean onChangeViewModelKiriPhevData(androidx.lifecycle.LiveData<com.zaldetra.global.myuconnect.model.kiri.KiriPhevData> ViewModelKiriPhevData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelDeltaBattery(androidx.lifecycle.LiveData<java.lang.String> ViewModelDeltaBattery, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Worked example: a new deltaDistance value sets 0x4. In the next pass only the 0x34 branches
     * run, so wheelDataTv is the only view rewritten.
     */
    public final boolean onChangeViewModelDeltaDistance(androidx.lifecycle.LiveData<java.lang.String> ViewModelDeltaDistance, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelDateTimestamp(androidx.lifecycle.LiveData<java.lang.CharSequence> ViewModelDateTimestamp, int fieldId) {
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
        // The flags are copied and cleared in one locked step, so a change that arrives while
        // views are being set raises fresh bits for the following pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once, so every branch below uses the same instance.
        KiriPhevViewModel viewModel = mViewModel;
        java.lang.Integer viewModelKiriPhevDataCoinTripLast = null;
        java.lang.Integer viewModelKiriPhevDataCoinChargeLast = null;
        boolean coinTripLastNotNull = false;
        boolean coinChargeLastNotNull = false;
        java.lang.String viewModelDeltaBatteryGetValue = null;
        java.lang.String viewModelDeltaDistanceGetValue = null;
        java.lang.CharSequence viewModelDateTimestampGetValue = null;
        java.lang.String coinTripLastFormatted = null;
        java.lang.String coinChargeLastFormatted = null;
        java.lang.String coinTripLastText = null;
        java.lang.String coinChargeLastText = null;

        // 0x3f covers bits 0 to 5, the only causes that require reading from the model. Every view
        // write below is guarded by a mask within 0x3f, so when none of these bits is set no view
        // is touched.
        if ((dirtyFlags & 0x3fL) != 0) {

            // 0x31 means kiriPhevData changed, the model changed, or everything was invalidated.
            if ((dirtyFlags & 0x31L) != 0) {
                LiveData<KiriPhevData> viewModelKiriPhevData = null;
                KiriPhevData viewModelKiriPhevDataGetValue = null;
                if (viewModel != null) {
                    // read viewModel.kiriPhevData
                    viewModelKiriPhevData = viewModel.getKiriPhevData();
                }
                // Registering slot 0 with the current LiveData, or with null, moves observation to
                // it, so its later changes reach onFieldChange as slot 0.
                updateLiveDataRegistration(0, viewModelKiriPhevData);
                if (viewModelKiriPhevData != null) {
                    viewModelKiriPhevDataGetValue = viewModelKiriPhevData.getValue();
                }
                if (viewModelKiriPhevDataGetValue != null) {
                    viewModelKiriPhevDataCoinTripLast = viewModelKiriPhevDataGetValue.getCoinTripLast();
                    viewModelKiriPhevDataCoinChargeLast = viewModelKiriPhevDataGetValue.getCoinChargeLast();
                }
                coinTripLastNotNull = viewModelKiriPhevDataCoinTripLast != null;
                coinChargeLastNotNull = viewModelKiriPhevDataCoinChargeLast != null;
                // Bits 0x40/0x80 and 0x100/0x200 live only in this local copy and select the text
                // branch below; they are never written back to mDirtyFlags.
                if (coinTripLastNotNull) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
                if (coinChargeLastNotNull) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }

            // deltaBattery is read only when bit 0x2, 0x10 or 0x20 is set. Otherwise its value
            // stays null and chargeDataTv is left alone, because its write uses the same mask.
            if ((dirtyFlags & 0x32L) != 0) {
                LiveData<String> viewModelDeltaBattery = null;
                if (viewModel != null) {
                    // read viewModel.deltaBattery
                    viewModelDeltaBattery = viewModel.getDeltaBattery();
                }
                updateLiveDataRegistration(1, viewModelDeltaBattery);
                if (viewModelDeltaBattery != null) {
                    viewModelDeltaBatteryGetValue = viewModelDeltaBattery.getValue();
                }
            }

            if ((dirtyFlags & 0x34L) != 0) {
                LiveData<String> viewModelDeltaDistance = null;
                if (viewModel != null) {
                    // read viewModel.deltaDistance
                    viewModelDeltaDistance = viewModel.getDeltaDistance();
                }
                updateLiveDataRegistration(2, viewModelDeltaDistance);
                if (viewModelDeltaDistance != null) {
                    viewModelDeltaDistanceGetValue = viewModelDeltaDistance.getValue();
                }
            }

            // The timestamp is kept as a CharSequence and is written through
            // TextViewBindingAdapter instead of ViewBindings2.
            if ((dirtyFlags & 0x38L) != 0) {
                LiveData<CharSequence> viewModelDateTimestamp = null;
                if (viewModel != null) {
                    // read viewModel.dateTimestamp
                    viewModelDateTimestamp = viewModel.getDateTimestamp();
                }
                updateLiveDataRegistration(3, viewModelDateTimestamp);
                if (viewModelDateTimestamp != null) {
                    viewModelDateTimestampGetValue = viewModelDateTimestamp.getValue();
                }
            }
        }

        // %,d inserts the default locale's grouping separator; for example, 1234567 becomes
        // "1,234,567" in an English locale. Bit 0x80 is set only when the value is non-null.
        if ((dirtyFlags & 0x80L) != 0) {
            coinTripLastFormatted = String.format("%,d", viewModelKiriPhevDataCoinTripLast);
        }
        if ((dirtyFlags & 0x200L) != 0) {
            coinChargeLastFormatted = String.format("%,d", viewModelKiriPhevDataCoinChargeLast);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            // A null count becomes "--". For example, a kiriPhevData with coinTripLast 1500 and no
            // coinChargeLast yields "1,500" and "--" in an English locale.
            coinTripLastText = coinTripLastNotNull ? coinTripLastFormatted : "--";
            coinChargeLastText = coinChargeLastNotNull ? coinChargeLastFormatted : "--";
        }

        if ((dirtyFlags & 0x32L) != 0) {
            // Written only when deltaBattery, the model or a full invalidation changed, so
            // unrelated updates leave this view as it is.
            ViewBindings2.setLocalizedText(this.chargeDataTv, viewModelDeltaBatteryGetValue);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            TextViewBindingAdapter.setText(this.dateTv, viewModelDateTimestampGetValue);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            // Both coin views share mask 0x31, so any change to kiriPhevData rewrites both, even
            // if only one count differs.
            ViewBindings2.setLocalizedText(this.mboundView3, coinTripLastText);
            ViewBindings2.setLocalizedText(this.mboundView5, coinChargeLastText);
        }
        // wheelDataTv shows deltaDistance, which is a separate source from the coin counts above.
        if ((dirtyFlags & 0x34L) != 0) {
            ViewBindings2.setLocalizedText(this.wheelDataTv, viewModelDeltaDistanceGetValue);
        }
    }
    // dirty flag
    public  long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): viewModel.kiriPhevData
        flag 1 (0x2L): viewModel.deltaBattery
        flag 2 (0x4L): viewModel.deltaDistance
        flag 3 (0x8L): viewModel.dateTimestamp
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null (set by invalidateAll)
        flag 6 (0x40L): viewModel.kiriPhevData.coinTripLast == null
        flag 7 (0x80L): viewModel.kiriPhevData.coinTripLast != null
        flag 8 (0x100L): viewModel.kiriPhevData.coinChargeLast == null
        flag 9 (0x200L): viewModel.kiriPhevData.coinChargeLast != null
    flag mapping end*/
}
