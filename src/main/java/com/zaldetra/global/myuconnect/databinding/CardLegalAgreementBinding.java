/*
 * Abstract binding type for the card_legal_agreement layout, exposing a root card, a
 * LocalizedCheckBox and a LocalizedTextView. There are two ways to obtain it. inflate creates the
 * views from R.layout.card_legal_agreement, and bind attaches to a view already inflated from that
 * layout. Both route through ViewDataBinding, which instantiates the concrete subclass; the
 * subclass supplies the three views to this constructor. The overloads without a component pass
 * DataBindingUtil's default.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;

public abstract class CardLegalAgreementBinding extends ViewDataBinding {
    /**
     * The layout's root view, taken from bindings slot 0.
     */
    @NonNull
    public final androidx.cardview.widget.CardView cardView;
    @NonNull
    public final com.zaldetra.global.myuconnect.view.LocalizedCheckBox checkBox;
    @NonNull
    public final com.zaldetra.global.myuconnect.view.LocalizedTextView tv;

    public CardLegalAgreementBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.cardview.widget.CardView cardView
        , com.zaldetra.global.myuconnect.view.LocalizedCheckBox checkBox
        , com.zaldetra.global.myuconnect.view.LocalizedTextView tv
        ) {
        // The field count is the number of observed fields the base class tracks; the concrete
        // subclass passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.checkBox = checkBox;
        this.tv = tv;
    }

    @NonNull
    public static CardLegalAgreementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CardLegalAgreementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id fixes which XML is inflated; it must stay the layout this type was built
        // for.
        return androidx.databinding.ViewDataBinding.<CardLegalAgreementBinding>inflateInternal(inflater, R.layout.card_legal_agreement, root, attachToRoot, component);
    }

    @NonNull
    public static CardLegalAgreementBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CardLegalAgreementBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<CardLegalAgreementBinding>inflateInternal(inflater, R.layout.card_legal_agreement, null, false, component);
    }


    public static CardLegalAgreementBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CardLegalAgreementBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast expects the view to come from card_legal_agreement.
        return (CardLegalAgreementBinding)bind(component, view, R.layout.card_legal_agreement);
    }

}
