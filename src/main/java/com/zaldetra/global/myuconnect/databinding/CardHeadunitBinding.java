/*
 * Abstract binding type for the card_headunit layout that exposes its root card, an arrow image
 * and a Lottie progress animation. Callers get an instance in one of two ways. inflate builds the
 * views from R.layout.card_headunit, and bind wraps a view already inflated from that layout. Both
 * go through ViewDataBinding, which creates the concrete subclass; that subclass passes the
 * located views into this constructor. The shorter overloads only add DataBindingUtil's default
 * component and then delegate.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.fca.myconnect.iap.R;

public abstract class CardHeadunitBinding extends ViewDataBinding {
    /**
     * The layout's root view; the concrete subclass passes bindings slot 0 here.
     */
    @NonNull
    public final androidx.cardview.widget.CardView cardHeadunit;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView headhunitArrowIcon;
    @NonNull
    public final LottieAnimationView headunitProgressView;

    public CardHeadunitBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.cardview.widget.CardView cardHeadunit
        , androidx.appcompat.widget.AppCompatImageView headhunitArrowIcon
        , LottieAnimationView headunitProgressView
        ) {
        // _localFieldCount sizes the base class's table of observed fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.cardHeadunit = cardHeadunit;
        this.headhunitArrowIcon = headhunitArrowIcon;
        this.headunitProgressView = headunitProgressView;
    }

    @NonNull
    public static CardHeadunitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CardHeadunitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and wraps it. The type argument only fixes the
        // return type.
        return androidx.databinding.ViewDataBinding.<CardHeadunitBinding>inflateInternal(inflater, R.layout.card_headunit, root, attachToRoot, component);
    }

    @NonNull
    public static CardHeadunitBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CardHeadunitBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<CardHeadunitBinding>inflateInternal(inflater, R.layout.card_headunit, null, false, component);
    }


    public static CardHeadunitBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CardHeadunitBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from card_headunit.
        return (CardHeadunitBinding)bind(component, view, R.layout.card_headunit);
    }

}
