package com.zaldetra.global.myuconnect.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;

/** fragment_trip_report_map has no binding expressions: no variables only stored, the includes rebind with this binding. */
public class FragmentTripReportMapBindingImpl extends FragmentTripReportMapBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0,
            new String[] {"fragment_trip_report_map_layers"},
            new int[] {1},
            new int[] {R.layout.fragment_trip_report_map_layers});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.trip_report_details_bottom_sheet, 2);
        sViewsWithIds.put(R.id.trip_report_map_back_fab, 3);
        sViewsWithIds.put(R.id.trip_report_map_chip_group, 4);
        sViewsWithIds.put(R.id.trip_report_map_google_logo, 5);
        sViewsWithIds.put(R.id.trip_report_map_layers_fab, 6);
        sViewsWithIds.put(R.id.trip_report_map_location_fab, 7);
        sViewsWithIds.put(R.id.trip_report_map_scroll_view, 8);
    }
    @NonNull
    public final android.widget.FrameLayout mboundView0;

    public FragmentTripReportMapBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public FragmentTripReportMapBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[2]
            , (android.view.View) bindings[3]
            , (android.widget.FrameLayout) bindings[4]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[6]
            , (com.zaldetra.global.myuconnect.databinding.FragmentTripReportMapLayersBinding) bindings[1]
            , (android.view.View) bindings[7]
            , (android.widget.ScrollView) bindings[8]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.tripReportMapLayersPrompt);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        tripReportMapLayersPrompt.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (tripReportMapLayersPrompt.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        tripReportMapLayersPrompt.setLifecycleOwner(lifecycleOwner);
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
        executeBindingsOn(tripReportMapLayersPrompt);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
