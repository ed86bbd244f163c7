/*
 * Abstract binding type for the card_phev_info layout that exposes one view, an
 * ExpandableWidgetView. inflate creates the views from R.layout.card_phev_info, and bind wraps a
 * view already inflated from it. Both paths use ViewDataBinding, which builds the concrete
 * subclass and passes the located view to this constructor. The overloads without a component fill
 * in DataBindingUtil's default.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;

public abstract class CardPhevInfoBinding extends ViewDataBinding {
    /**
     * The only child view exposed; the root is reached through getRoot.
     */
    @NonNull
    public final com.zaldetra.global.myuconnect.view.ExpandableWidgetView cardPhevInfoHeaderLayout;

    public CardPhevInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.zaldetra.global.myuconnect.view.ExpandableWidgetView cardPhevInfoHeaderLayout
        ) {
        // The local field count sizes the base class's table of observed fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.cardPhevInfoHeaderLayout = cardPhevInfoHeaderLayout;
    }

    @NonNull
    public static CardPhevInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CardPhevInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.card_phev_info, optionally attached to root; the generic argument only
        // fixes the return type.
        return androidx.databinding.ViewDataBinding.<CardPhevInfoBinding>inflateInternal(inflater, R.layout.card_phev_info, root, attachToRoot, component);
    }

    @NonNull
    public static CardPhevInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CardPhevInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<CardPhevInfoBinding>inflateInternal(inflater, R.layout.card_phev_info, null, false, component);
    }


    public static CardPhevInfoBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CardPhevInfoBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from card_phev_info.
        return (CardPhevInfoBinding)bind(component, view, R.layout.card_phev_info);
    }

}
