package com.zaldetra.global.myuconnect.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;

/** trip_report_settings_bottom_sheet has no binding expressions: the variable viewModel only stored, the includes rebind with this binding. */
public class TripReportSettingsBottomSheetBindingImpl extends TripReportSettingsBottomSheetBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.trip_report_settings_business_layout, 1);
        sViewsWithIds.put(R.id.trip_report_settings_business_switch, 2);
        sViewsWithIds.put(R.id.trip_report_settings_close_btn, 3);
        sViewsWithIds.put(R.id.trip_report_settings_cost_title_tv, 4);
        sViewsWithIds.put(R.id.trip_report_settings_currency_autocomplete, 5);
        sViewsWithIds.put(R.id.trip_report_settings_currency_layout, 6);
        sViewsWithIds.put(R.id.trip_report_settings_energy_cost_et, 7);
        sViewsWithIds.put(R.id.trip_report_settings_energy_cost_ic, 8);
        sViewsWithIds.put(R.id.trip_report_settings_favorite_layout, 9);
        sViewsWithIds.put(R.id.trip_report_settings_favorite_switch, 10);
        sViewsWithIds.put(R.id.trip_report_settings_fuel_cost_et, 11);
        sViewsWithIds.put(R.id.trip_report_settings_fuel_cost_ic, 12);
        sViewsWithIds.put(R.id.trip_report_settings_fuel_cost_layout, 13);
        sViewsWithIds.put(R.id.trip_report_settings_fuel_cost_tv, 14);
        sViewsWithIds.put(R.id.trip_report_settings_layout, 15);
        sViewsWithIds.put(R.id.trip_report_settings_loader, 16);
        sViewsWithIds.put(R.id.trip_report_settings_update_btn, 17);
    }
    @NonNull
    public final android.widget.FrameLayout mboundView0;

    public TripReportSettingsBottomSheetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    public TripReportSettingsBottomSheetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[1]
            , (androidx.appcompat.widget.SwitchCompat) bindings[2]
            , (android.widget.Button) bindings[3]
            , (android.view.View) bindings[4]
            , (android.widget.AutoCompleteTextView) bindings[5]
            , (android.widget.FrameLayout) bindings[6]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.FrameLayout) bindings[9]
            , (androidx.appcompat.widget.SwitchCompat) bindings[10]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.FrameLayout) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.FrameLayout) bindings[15]
            , (android.view.View) bindings[16]
            , (android.widget.Button) bindings[17]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        if (17 == variableId) {
            setViewModel((app.tripreport.viewmodel.SettingsViewModel2) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable app.tripreport.viewmodel.SettingsViewModel2 ViewModel) {
        this.mViewModel = ViewModel;
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
