/*
 * Declares the views of the fragment_data_sharing_html layout as public final fields, plus static
 * factories that inflate the layout or attach to an existing view. The fields are filled by the
 * constructor the concrete subclass calls. Every factory ends in ViewDataBinding, which picks the
 * binding class from the layout id.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedImageView;

public abstract class FragmentDataSharingHtmlBinding extends ViewDataBinding {
    @NonNull
    public final LocalizedImageView closeButton;

    @NonNull
    public final AppCompatTextView contentTextView;

    @NonNull
    public final CardView root;

    @NonNull
    public final ConstraintLayout toolbar;

    /**
     * _localFieldCount tells the base class how many observable fields the subclass tracks.
     */
    public FragmentDataSharingHtmlBinding(Object _bindingComponent, View _root,
        int _localFieldCount, LocalizedImageView closeButton, AppCompatTextView contentTextView,
        CardView root, ConstraintLayout toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeButton = closeButton;
        this.contentTextView = contentTextView;
        this.root = root;
        this.toolbar = toolbar;
    }

    /**
     * Uses the default binding component. With attachToRoot true the view is added to root;
     * otherwise root only supplies layout params.
     */
    @NonNull
    public static FragmentDataSharingHtmlBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Same as the overload above, but with an explicit binding component instead of the default.
     */
    @Deprecated
    @NonNull
    public static FragmentDataSharingHtmlBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentDataSharingHtmlBinding>inflateInternal(inflater, R.layout.fragment_data_sharing_html, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so the result is not attached and gets no parent layout params.
     */
    @NonNull
    public static FragmentDataSharingHtmlBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Parentless inflation with an explicit component.
     */
    @Deprecated
    @NonNull
    public static FragmentDataSharingHtmlBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<FragmentDataSharingHtmlBinding>inflateInternal(inflater, R.layout.fragment_data_sharing_html, null, false, component);
    }

    /**
     * Binds a view that is already inflated; it must come from fragment_data_sharing_html, because
     * that layout id selects the binding class.
     */
    public static FragmentDataSharingHtmlBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Explicit-component variant of bind; the cast assumes the lookup by layout id returns this
     * binding type.
     */
    @Deprecated
    public static FragmentDataSharingHtmlBinding bind(@NonNull View view,
            @Nullable Object component) {
        return (FragmentDataSharingHtmlBinding)bind(component, view, R.layout.fragment_data_sharing_html);
    }
}
