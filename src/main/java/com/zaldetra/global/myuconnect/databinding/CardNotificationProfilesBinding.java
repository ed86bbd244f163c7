/*
 * Abstract binding type for the card_notification_profiles layout that exposes no child views;
 * callers reach the layout only through getRoot. inflate builds the views from
 * R.layout.card_notification_profiles, and bind attaches to a view already inflated from it. Both
 * paths go through ViewDataBinding, which produces the concrete subclass. The overloads without a
 * component supply DataBindingUtil's default and delegate.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;

public abstract class CardNotificationProfilesBinding extends ViewDataBinding {

    public CardNotificationProfilesBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        // The constructor passes only the component, the root and the observed-field count,
        // because there are no views to store.
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static CardNotificationProfilesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CardNotificationProfilesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<CardNotificationProfilesBinding>inflateInternal(inflater, R.layout.card_notification_profiles, root, attachToRoot, component);
    }

    @NonNull
    public static CardNotificationProfilesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CardNotificationProfilesBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and detached, leaving placement to the caller.
        return androidx.databinding.ViewDataBinding.<CardNotificationProfilesBinding>inflateInternal(inflater, R.layout.card_notification_profiles, null, false, component);
    }


    public static CardNotificationProfilesBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CardNotificationProfilesBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast expects the view to come from this layout.
        return (CardNotificationProfilesBinding)bind(component, view, R.layout.card_notification_profiles);
    }

}
