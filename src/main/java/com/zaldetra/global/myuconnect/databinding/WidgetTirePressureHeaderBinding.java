/*
 * Declares the four view handles of widget_tire_pressure_header (container, icon, title and status
 * text) and the static ways to get a binding for that layout. Convenience overloads supply
 * DataBindingUtil's default component and forward to the deprecated overloads. Those pass
 * R.layout.widget_tire_pressure_header to ViewDataBinding, which inflates or binds the view and
 * returns the matching binding. The fields are final, so the handles stay fixed once the
 * constructor sets them.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

public abstract class WidgetTirePressureHeaderBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout leftContainer;

    @NonNull
    public final ImageView tirePressureIcon;

    @NonNull
    public final LocalizedTextView tirePressureStatus;

    @NonNull
    public final LocalizedTextView tirePressureTitle;

    /**
     * Views arrive in alphabetical order of field name. The int tells ViewDataBinding how many
     * observable fields the subclass tracks.
     */
    public WidgetTirePressureHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                              ConstraintLayout leftContainer, ImageView tirePressureIcon,
                                              LocalizedTextView tirePressureStatus, LocalizedTextView tirePressureTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leftContainer = leftContainer;
        this.tirePressureIcon = tirePressureIcon;
        this.tirePressureStatus = tirePressureStatus;
        this.tirePressureTitle = tirePressureTitle;
    }

    @NonNull
    public static WidgetTirePressureHeaderBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component. With attachToRoot false, root only supplies layout
        // parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static WidgetTirePressureHeaderBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the header layout and builds its binding in one call.
        return ViewDataBinding.inflateInternal(inflater, R.layout.widget_tire_pressure_header, root, attachToRoot, component);
    }

    @NonNull
    public static WidgetTirePressureHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static WidgetTirePressureHeaderBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable Object component) {
        // Null parent and no attach: the returned root is detached and gets no layout parameters
        // from a parent.
        return ViewDataBinding.inflateInternal(inflater, R.layout.widget_tire_pressure_header, null, false, component);
    }

    public static WidgetTirePressureHeaderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static WidgetTirePressureHeaderBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the general result. The header layout id picks this layout's binding class, so the
        // cast fits.
        return (WidgetTirePressureHeaderBinding)bind(component, view, R.layout.widget_tire_pressure_header);
    }
}
