package com.zaldetra.global.myuconnect.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;

/** fragment_trip_report_detail has no binding expressions: no variables only stored, the includes rebind with this binding. */
public class FragmentTripReportDetailBindingImpl extends FragmentTripReportDetailBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(29);
        sIncludes.setIncludes(0,
            new String[] {"fragment_trip_tag_list"},
            new int[] {1},
            new int[] {R.layout.fragment_trip_tag_list});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.EconomyItemDivider, 2);
        sViewsWithIds.put(R.id.close_detail, 3);
        sViewsWithIds.put(R.id.detail_handle, 4);
        sViewsWithIds.put(R.id.drive_mode_divider, 5);
        sViewsWithIds.put(R.id.drive_modes_expandable_widget_view, 6);
        sViewsWithIds.put(R.id.eco_data_rv, 7);
        sViewsWithIds.put(R.id.economy_expandable_widget_view, 8);
        sViewsWithIds.put(R.id.pedal_steering_expandable_widget_view, 9);
        sViewsWithIds.put(R.id.trip_data_expandable_widget_view, 10);
        sViewsWithIds.put(R.id.trip_data_nested_scroll_view, 11);
        sViewsWithIds.put(R.id.trip_date_tv, 12);
        sViewsWithIds.put(R.id.trip_duration_tv, 13);
        sViewsWithIds.put(R.id.trip_end_address_layout, 14);
        sViewsWithIds.put(R.id.trip_end_address_tv, 15);
        sViewsWithIds.put(R.id.trip_end_city_tv, 16);
        sViewsWithIds.put(R.id.trip_end_name_tv, 17);
        sViewsWithIds.put(R.id.trip_end_sd2v_btn, 18);
        sViewsWithIds.put(R.id.trip_end_time_tv, 19);
        sViewsWithIds.put(R.id.trip_send_go_note_tv, 20);
        sViewsWithIds.put(R.id.trip_settings_btn, 21);
        sViewsWithIds.put(R.id.trip_start_address_layout, 22);
        sViewsWithIds.put(R.id.trip_start_address_tv, 23);
        sViewsWithIds.put(R.id.trip_start_city_tv, 24);
        sViewsWithIds.put(R.id.trip_start_name_tv, 25);
        sViewsWithIds.put(R.id.trip_start_sd2v_btn, 26);
        sViewsWithIds.put(R.id.trip_start_time_tv, 27);
        sViewsWithIds.put(R.id.zalte_tor_expandable_widget_view, 28);
    }
    @NonNull
    public final android.widget.FrameLayout mboundView0;

    public FragmentTripReportDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    public FragmentTripReportDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.view.View) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (com.zaldetra.global.myuconnect.view.ExpandableWidgetView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (com.zaldetra.global.myuconnect.view.ExpandableWidgetView) bindings[8]
            , (com.zaldetra.global.myuconnect.view.ExpandableWidgetView) bindings[9]
            , (com.zaldetra.global.myuconnect.databinding.FragmentTripTagListBinding) bindings[1]
            , (com.zaldetra.global.myuconnect.view.ExpandableWidgetView) bindings[10]
            , (androidx.core.widget.NestedScrollView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.TextView) bindings[27]
            , (com.zaldetra.global.myuconnect.view.ExpandableWidgetView) bindings[28]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.tripBottomLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        tripBottomLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (tripBottomLayout.hasPendingBindings()) {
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
        tripBottomLayout.setLifecycleOwner(lifecycleOwner);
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
        executeBindingsOn(tripBottomLayout);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
