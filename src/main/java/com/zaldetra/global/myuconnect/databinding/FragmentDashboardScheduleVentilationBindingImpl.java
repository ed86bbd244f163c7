package com.zaldetra.global.myuconnect.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;

/** fragment_dashboard_schedule_ventilation has no binding expressions: no variables only stored, the includes rebind with this binding. */
public class FragmentDashboardScheduleVentilationBindingImpl extends FragmentDashboardScheduleVentilationBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.no_schedule_layout, 1);
        sViewsWithIds.put(R.id.schedule_ventilation_btn, 2);
        sViewsWithIds.put(R.id.ventilation_days, 3);
        sViewsWithIds.put(R.id.ventilation_days2, 4);
        sViewsWithIds.put(R.id.ventilation_days_friday, 5);
        sViewsWithIds.put(R.id.ventilation_days_friday2, 6);
        sViewsWithIds.put(R.id.ventilation_days_monday, 7);
        sViewsWithIds.put(R.id.ventilation_days_monday2, 8);
        sViewsWithIds.put(R.id.ventilation_days_saturday, 9);
        sViewsWithIds.put(R.id.ventilation_days_saturday2, 10);
        sViewsWithIds.put(R.id.ventilation_days_sunday, 11);
        sViewsWithIds.put(R.id.ventilation_days_sunday2, 12);
        sViewsWithIds.put(R.id.ventilation_days_thursday, 13);
        sViewsWithIds.put(R.id.ventilation_days_thursday2, 14);
        sViewsWithIds.put(R.id.ventilation_days_tuesday, 15);
        sViewsWithIds.put(R.id.ventilation_days_tuesday2, 16);
        sViewsWithIds.put(R.id.ventilation_days_wednesday, 17);
        sViewsWithIds.put(R.id.ventilation_days_wednesday2, 18);
        sViewsWithIds.put(R.id.ventilation_schedule1_layout, 19);
        sViewsWithIds.put(R.id.ventilation_schedule2_layout, 20);
        sViewsWithIds.put(R.id.ventilation_schedule_button, 21);
        sViewsWithIds.put(R.id.ventilation_schedule_label1, 22);
        sViewsWithIds.put(R.id.ventilation_schedule_label2, 23);
        sViewsWithIds.put(R.id.ventilation_start_date, 24);
        sViewsWithIds.put(R.id.ventilation_start_date2, 25);
    }
    @NonNull
    public final android.widget.FrameLayout mboundView0;

    public FragmentDashboardScheduleVentilationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    public FragmentDashboardScheduleVentilationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (com.zaldetra.global.myuconnect.view.LocalizedButton) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[5]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[6]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[7]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[8]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[9]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[10]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[11]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[12]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[13]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[14]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[15]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[16]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[17]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[18]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[20]
            , (com.zaldetra.global.myuconnect.view.LocalizedButton) bindings[21]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[22]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[23]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[24]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[25]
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
