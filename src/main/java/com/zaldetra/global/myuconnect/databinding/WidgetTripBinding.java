/*
 * Declares the trip widget's two view handles, an ExpandableWidgetView and the trip history
 * CardView, plus static ways to obtain a binding for widget_trip. Overloads without a component
 * argument take DataBindingUtil's default component and forward to the deprecated overloads. Those
 * give R.layout.widget_trip to ViewDataBinding, which inflates or binds the view and returns the
 * matching binding.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.ExpandableWidgetView;

public abstract class WidgetTripBinding extends ViewDataBinding {

    @NonNull
    public final ExpandableWidgetView tripExpandablewidgetview;

    @NonNull
    public final CardView tripHistoryCard;

    /**
     * Both handles are final and set once here. The int is the number of observable fields a
     * subclass tracks.
     */
    public WidgetTripBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                ExpandableWidgetView tripExpandablewidgetview, CardView tripHistoryCard) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tripExpandablewidgetview = tripExpandablewidgetview;
        this.tripHistoryCard = tripHistoryCard;
    }

    @NonNull
    public static WidgetTripBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout parameters and is not given the new
        // view.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static WidgetTripBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup root, boolean attachToRoot,
                                            @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.widget_trip, root, attachToRoot,
                component);
    }

    @NonNull
    public static WidgetTripBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static WidgetTripBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable Object component) {
        // Null parent and no attach return a detached root.
        return ViewDataBinding.inflateInternal(inflater, R.layout.widget_trip, null, false,
                component);
    }

    public static WidgetTripBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static WidgetTripBinding bind(@NonNull View view, @Nullable Object component) {
        // The widget_trip layout id selects this layout's binding class, so the cast to
        // WidgetTripBinding fits.
        return (WidgetTripBinding) bind(component, view, R.layout.widget_trip);
    }
}
