/*
 * Declares typed view handles for the widget_schedule_v2 layout and the static entry points that
 * create them. Each inflate and bind overload without a component argument fills in
 * DataBindingUtil's default component and forwards to the deprecated overload. That overload
 * passes R.layout.widget_schedule_v2 to ViewDataBinding, so the library builds the concrete
 * binding for that layout. The seven final fields are set once in the constructor, so a binding's
 * view references never change over its life.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

public abstract class WidgetScheduleV2Binding extends ViewDataBinding {

    @NonNull
    public final LocalizedTextView scheduleV2Days;

    @NonNull
    public final LocalizedTextView scheduleV2EditBtn;

    @NonNull
    public final LocalizedTextView scheduleV2Name;

    @NonNull
    public final LocalizedTextView scheduleV2StartEnd;

    @NonNull
    public final SwitchCompat scheduleV2Switch;

    @NonNull
    public final LocalizedTextView scheduleV2Type;

    @NonNull
    public final ConstraintLayout scheduleV2TypeAndSwitch;

    /**
     * Views arrive in alphabetical order of field name, not in layout order. The int is the number
     * of observable fields the subclass tracks, which the implementation passes as 0.
     */
    public WidgetScheduleV2Binding(Object _bindingComponent, View _root, int _localFieldCount,
                                      LocalizedTextView scheduleV2Days, LocalizedTextView scheduleV2EditBtn,
                                      LocalizedTextView scheduleV2Name, LocalizedTextView scheduleV2StartEnd,
                                      SwitchCompat scheduleV2Switch, LocalizedTextView scheduleV2Type,
                                      ConstraintLayout scheduleV2TypeAndSwitch) {
        super(_bindingComponent, _root, _localFieldCount);
        this.scheduleV2Days = scheduleV2Days;
        this.scheduleV2EditBtn = scheduleV2EditBtn;
        this.scheduleV2Name = scheduleV2Name;
        this.scheduleV2StartEnd = scheduleV2StartEnd;
        this.scheduleV2Switch = scheduleV2Switch;
        this.scheduleV2Type = scheduleV2Type;
        this.scheduleV2TypeAndSwitch = scheduleV2TypeAndSwitch;
    }

    @NonNull
    public static WidgetScheduleV2Binding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, the parent only supplies layout parameters, and the returned
        // root is not added to it.
        return inflate(inflater, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static WidgetScheduleV2Binding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup root, boolean attachToRoot,
                                                  @Nullable Object component) {
        // inflateInternal inflates the layout and builds its binding in one step; the layout id
        // decides which binding type comes back.
        return ViewDataBinding.inflateInternal(inflater, R.layout.widget_schedule_v2, root, attachToRoot,
                component);
    }

    @NonNull
    public static WidgetScheduleV2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static WidgetScheduleV2Binding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable Object component) {
        // A null parent and no attach give a detached root with no parent-supplied layout
        // parameters.
        return ViewDataBinding.inflateInternal(inflater, R.layout.widget_schedule_v2, null, false,
                component);
    }

    public static WidgetScheduleV2Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static WidgetScheduleV2Binding bind(@NonNull View view, @Nullable Object component) {
        // The general bind returns a ViewDataBinding. The cast fits because the layout id passed
        // in selects this layout's binding class.
        return (WidgetScheduleV2Binding) bind(component, view, R.layout.widget_schedule_v2);
    }
}
