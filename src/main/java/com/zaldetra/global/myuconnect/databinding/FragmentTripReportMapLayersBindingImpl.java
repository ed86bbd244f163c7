package com.zaldetra.global.myuconnect.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;

/** fragment_trip_report_map_layers has no binding expressions: no variables only stored, the includes rebind with this binding. */
public class FragmentTripReportMapLayersBindingImpl extends FragmentTripReportMapLayersBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.trip_report_map_layers_divider, 1);
        sViewsWithIds.put(R.id.trip_report_map_layers_menu_close, 2);
        sViewsWithIds.put(R.id.trip_report_map_layers_satellite, 3);
        sViewsWithIds.put(R.id.trip_report_map_layers_street, 4);
        sViewsWithIds.put(R.id.trip_report_map_layers_traffic_overlay_switch, 5);
        sViewsWithIds.put(R.id.trip_report_map_layers_traffic_overlay_title, 6);
    }
    @NonNull
    public final android.widget.FrameLayout mboundView0;

    public FragmentTripReportMapLayersBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public FragmentTripReportMapLayersBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (com.zaldetra.global.myuconnect.view.LocalizedImageView) bindings[2]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[3]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[4]
            , (com.zaldetra.global.myuconnect.view.LocalizedSwitch) bindings[5]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[6]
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
        return false;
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
