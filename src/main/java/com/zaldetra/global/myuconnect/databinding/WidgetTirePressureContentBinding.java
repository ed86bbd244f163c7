/*
 * Holds the single TiresWidget reference for widget_tire_pressure_content and offers the static
 * ways to inflate or attach a binding for that layout. Overloads without a component fill in
 * DataBindingUtil's default component and delegate to the deprecated ones. Those pass the layout
 * id to ViewDataBinding, which builds the matching binding.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.widget.TiresWidget;

public abstract class WidgetTirePressureContentBinding extends ViewDataBinding {

    @NonNull
    public final TiresWidget tiresPressure;

    /**
     * The widget reference is set once here and stays fixed. The int counts the observable fields
     * the subclass tracks.
     */
    public WidgetTirePressureContentBinding(Object _bindingComponent, View _root,
                                               int _localFieldCount, TiresWidget tiresPressure) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tiresPressure = tiresPressure;
    }

    @NonNull
    public static WidgetTirePressureContentBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, the parent only lends layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static WidgetTirePressureContentBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.widget_tire_pressure_content, root, attachToRoot, component);
    }

    @NonNull
    public static WidgetTirePressureContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static WidgetTirePressureContentBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable Object component) {
        // No parent and no attach, so the returned root view is detached.
        return ViewDataBinding.inflateInternal(inflater, R.layout.widget_tire_pressure_content, null, false, component);
    }

    public static WidgetTirePressureContentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static WidgetTirePressureContentBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id passed in selects this layout's binding class, which is why the cast fits.
        return (WidgetTirePressureContentBinding)bind(component, view, R.layout.widget_tire_pressure_content);
    }
}
