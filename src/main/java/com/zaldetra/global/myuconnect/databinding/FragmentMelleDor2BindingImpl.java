package com.zaldetra.global.myuconnect.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;

/** fragment_eco_coaching_2 has no binding expressions: the variable viewModel only stored, the includes rebind with this binding. */
public class FragmentMelleDor2BindingImpl extends FragmentMelleDor2Binding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(38);
        sIncludes.setIncludes(0,
            new String[] {"eco_v2_score_item_layout", "eco_v2_drive_data_layout", "eco_v2_drive_data_layout", "eco_v2_drive_data_layout", "eco_v2_drive_data_layout", "eco_v2_score_item_layout", "eco_v2_drive_data_layout", "eco_v2_drive_data_layout", "eco_v2_score_item_layout", "eco_v2_score_item_layout", "eco_v2_score_item_layout", "eco_v2_drive_data_layout"},
            new int[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12},
            new int[] {R.layout.eco_v2_score_item_layout, R.layout.eco_v2_drive_data_layout, R.layout.eco_v2_drive_data_layout, R.layout.eco_v2_drive_data_layout, R.layout.eco_v2_drive_data_layout, R.layout.eco_v2_score_item_layout, R.layout.eco_v2_drive_data_layout, R.layout.eco_v2_drive_data_layout, R.layout.eco_v2_score_item_layout, R.layout.eco_v2_score_item_layout, R.layout.eco_v2_score_item_layout, R.layout.eco_v2_drive_data_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.eco2_trips_graph_rv, 13);
        sViewsWithIds.put(R.id.eco2_trips_graph_title, 14);
        sViewsWithIds.put(R.id.eco2_trips_not_available, 15);
        sViewsWithIds.put(R.id.gauge_animation_trip_bar_score, 16);
        sViewsWithIds.put(R.id.improve_tips_card, 17);
        sViewsWithIds.put(R.id.kiri_coins_card, 18);
        sViewsWithIds.put(R.id.kiri_logo_image_view, 19);
        sViewsWithIds.put(R.id.kiri_sub_title_text_view, 20);
        sViewsWithIds.put(R.id.kiri_title_text_view, 21);
        sViewsWithIds.put(R.id.kiri_total_coins_text_view, 22);
        sViewsWithIds.put(R.id.melle_dor_drive_data_title, 23);
        sViewsWithIds.put(R.id.melle_dor_eco_score_layout, 24);
        sViewsWithIds.put(R.id.melle_dor_kiri_coins_title, 25);
        sViewsWithIds.put(R.id.melle_dor_profile_layout, 26);
        sViewsWithIds.put(R.id.melle_dor_range_settings_image, 27);
        sViewsWithIds.put(R.id.melle_dor_selected_range_date_edit_spinner, 28);
        sViewsWithIds.put(R.id.melle_dor_selected_range_date_edit_text, 29);
        sViewsWithIds.put(R.id.melle_dor_selected_range_date_text, 30);
        sViewsWithIds.put(R.id.melle_dor_selected_range_layout, 31);
        sViewsWithIds.put(R.id.melle_dor_subindexes_title, 32);
        sViewsWithIds.put(R.id.melle_dor_trip_bar_details, 33);
        sViewsWithIds.put(R.id.melle_dor_trip_bar_details_close, 34);
        sViewsWithIds.put(R.id.melle_dor_trip_bar_details_date, 35);
        sViewsWithIds.put(R.id.nested_scroll_view, 36);
        sViewsWithIds.put(R.id.trip_bar_score, 37);
    }
    @NonNull
    public final android.widget.FrameLayout mboundView0;

    public FragmentMelleDor2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 38, sIncludes, sViewsWithIds));
    }
    public FragmentMelleDor2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.zaldetra.global.myuconnect.databinding.EcoV2ScoreItemLayoutBinding) bindings[1]
            , (com.zaldetra.global.myuconnect.databinding.EcoV2DriveDataLayoutBinding) bindings[2]
            , (com.zaldetra.global.myuconnect.databinding.EcoV2DriveDataLayoutBinding) bindings[3]
            , (com.zaldetra.global.myuconnect.databinding.EcoV2DriveDataLayoutBinding) bindings[4]
            , (com.zaldetra.global.myuconnect.databinding.EcoV2DriveDataLayoutBinding) bindings[5]
            , (com.zaldetra.global.myuconnect.databinding.EcoV2ScoreItemLayoutBinding) bindings[6]
            , (com.zaldetra.global.myuconnect.databinding.EcoV2DriveDataLayoutBinding) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[14]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[15]
            , (com.zaldetra.global.myuconnect.databinding.EcoV2DriveDataLayoutBinding) bindings[8]
            , (com.airbnb.lottie.LottieAnimationView) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[24]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[25]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[26]
            , (com.zaldetra.global.myuconnect.view.CustomSpinner) bindings[27]
            , (com.zaldetra.global.myuconnect.view.CustomSpinner) bindings[28]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[29]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[30]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[31]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[32]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[33]
            , (com.zaldetra.global.myuconnect.view.LocalizedImageView) bindings[34]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[35]
            , (androidx.core.widget.NestedScrollView) bindings[36]
            , (com.zaldetra.global.myuconnect.databinding.EcoV2ScoreItemLayoutBinding) bindings[9]
            , (com.zaldetra.global.myuconnect.databinding.EcoV2ScoreItemLayoutBinding) bindings[10]
            , (com.zaldetra.global.myuconnect.databinding.EcoV2ScoreItemLayoutBinding) bindings[11]
            , (com.zaldetra.global.myuconnect.databinding.EcoV2DriveDataLayoutBinding) bindings[12]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[37]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.accelerationItem);
        setContainedBinding(this.averageEnergyEconomyItem);
        setContainedBinding(this.averageFuelEconomyItem);
        setContainedBinding(this.averageSpeedItem);
        setContainedBinding(this.co2Item);
        setContainedBinding(this.decelerationItem);
        setContainedBinding(this.distanceItem);
        setContainedBinding(this.evModeItem);
        setContainedBinding(this.regenerationItem);
        setContainedBinding(this.shiftingItem);
        setContainedBinding(this.speedItem);
        setContainedBinding(this.travelTimeItem);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        accelerationItem.invalidateAll();
        averageEnergyEconomyItem.invalidateAll();
        averageFuelEconomyItem.invalidateAll();
        averageSpeedItem.invalidateAll();
        co2Item.invalidateAll();
        decelerationItem.invalidateAll();
        distanceItem.invalidateAll();
        evModeItem.invalidateAll();
        regenerationItem.invalidateAll();
        shiftingItem.invalidateAll();
        speedItem.invalidateAll();
        travelTimeItem.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (accelerationItem.hasPendingBindings()) {
            return true;
        }
        if (averageEnergyEconomyItem.hasPendingBindings()) {
            return true;
        }
        if (averageFuelEconomyItem.hasPendingBindings()) {
            return true;
        }
        if (averageSpeedItem.hasPendingBindings()) {
            return true;
        }
        if (co2Item.hasPendingBindings()) {
            return true;
        }
        if (decelerationItem.hasPendingBindings()) {
            return true;
        }
        if (distanceItem.hasPendingBindings()) {
            return true;
        }
        if (evModeItem.hasPendingBindings()) {
            return true;
        }
        if (regenerationItem.hasPendingBindings()) {
            return true;
        }
        if (shiftingItem.hasPendingBindings()) {
            return true;
        }
        if (speedItem.hasPendingBindings()) {
            return true;
        }
        if (travelTimeItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        if (17 == variableId) {
            setViewModel((app.rallebex.RalleBexViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable app.rallebex.RalleBexViewModel ViewModel) {
        this.mViewModel = ViewModel;
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        accelerationItem.setLifecycleOwner(lifecycleOwner);
        averageEnergyEconomyItem.setLifecycleOwner(lifecycleOwner);
        averageFuelEconomyItem.setLifecycleOwner(lifecycleOwner);
        averageSpeedItem.setLifecycleOwner(lifecycleOwner);
        co2Item.setLifecycleOwner(lifecycleOwner);
        decelerationItem.setLifecycleOwner(lifecycleOwner);
        distanceItem.setLifecycleOwner(lifecycleOwner);
        evModeItem.setLifecycleOwner(lifecycleOwner);
        regenerationItem.setLifecycleOwner(lifecycleOwner);
        shiftingItem.setLifecycleOwner(lifecycleOwner);
        speedItem.setLifecycleOwner(lifecycleOwner);
        travelTimeItem.setLifecycleOwner(lifecycleOwner);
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
        executeBindingsOn(accelerationItem);
        executeBindingsOn(averageEnergyEconomyItem);
        executeBindingsOn(averageFuelEconomyItem);
        executeBindingsOn(averageSpeedItem);
        executeBindingsOn(co2Item);
        executeBindingsOn(decelerationItem);
        executeBindingsOn(distanceItem);
        executeBindingsOn(evModeItem);
        executeBindingsOn(regenerationItem);
        executeBindingsOn(shiftingItem);
        executeBindingsOn(speedItem);
        executeBindingsOn(travelTimeItem);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
