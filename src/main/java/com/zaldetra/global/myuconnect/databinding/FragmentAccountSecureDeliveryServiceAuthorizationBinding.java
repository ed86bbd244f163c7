/*
 * Abstract binding that gives typed access to sixteen views of the secure delivery service
 * authorization layout. These are ten localized text views, a localized accept button, an image
 * view, three linear layouts (one of them the deny control) and two constraint layouts. Every
 * field is final and set once by the constructor. Instances come from the inflate overloads, which
 * build a fresh view tree, or from bind, which attaches to an existing one. In both cases
 * ViewDataBinding does the work and returns an instance of this type for the layout.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedButton;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

public abstract class FragmentAccountSecureDeliveryServiceAuthorizationBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout endTimeConstraint;
    @NonNull
    public final LocalizedTextView pdfText;
    /**
     * The accept control is a LocalizedButton, while the deny control below is only a
     * LinearLayout.
     */
    @NonNull
    public final LocalizedButton secureDeliveryServiceAuthorizationAcceptBtn;
    @NonNull
    public final LinearLayout secureDeliveryServiceAuthorizationBodyLinear;
    /**
     * Typed as LinearLayout, so through this field only View and LinearLayout methods are
     * available, with no Button API.
     */
    @NonNull
    public final LinearLayout secureDeliveryServiceAuthorizationDenyBtn;
    @NonNull
    public final LocalizedTextView secureDeliveryServiceAuthorizationProviderMessageTv;
    @NonNull
    public final LocalizedTextView secureDeliveryServiceAuthorizationProviderNameTv;
    /**
     * Fully qualified, but it is the same AppCompatImageView type that is imported above.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView secureDeliveryServiceAuthorizationVehicleIv;
    @NonNull
    public final LocalizedTextView secureDeliveryServiceAuthorizationVehicleVinTv;
    @NonNull
    public final LocalizedTextView secureDeliveryServiceAuthorizationVehicleYearNameTv;
    @NonNull
    public final LinearLayout secureDeliveryServiceButtonsLinear;
    @NonNull
    public final LocalizedTextView secureDeliveryServiceEndTimeTitleTv;
    @NonNull
    public final LocalizedTextView secureDeliveryServiceEndTimeTv;
    @NonNull
    public final LocalizedTextView secureDeliveryServiceStartTimeTitleTv;
    @NonNull
    public final LocalizedTextView secureDeliveryServiceStartTimeTv;
    @NonNull
    public final ConstraintLayout startTimeConstraint;

    /**
     * Parameters follow alphabetical field order, and each is assigned to the field of the same
     * name, so a subclass must pass all sixteen views in exactly this order.
     */
    public FragmentAccountSecureDeliveryServiceAuthorizationBinding(Object _bindingComponent,
            View _root, int _localFieldCount,
            ConstraintLayout endTimeConstraint, LocalizedTextView pdfText,
            LocalizedButton secureDeliveryServiceAuthorizationAcceptBtn,
            LinearLayout secureDeliveryServiceAuthorizationBodyLinear,
            LinearLayout secureDeliveryServiceAuthorizationDenyBtn,
            LocalizedTextView secureDeliveryServiceAuthorizationProviderMessageTv,
            LocalizedTextView secureDeliveryServiceAuthorizationProviderNameTv,
            AppCompatImageView secureDeliveryServiceAuthorizationVehicleIv,
            LocalizedTextView secureDeliveryServiceAuthorizationVehicleVinTv,
            LocalizedTextView secureDeliveryServiceAuthorizationVehicleYearNameTv,
            LinearLayout secureDeliveryServiceButtonsLinear,
            LocalizedTextView secureDeliveryServiceEndTimeTitleTv,
            LocalizedTextView secureDeliveryServiceEndTimeTv,
            LocalizedTextView secureDeliveryServiceStartTimeTitleTv,
            LocalizedTextView secureDeliveryServiceStartTimeTv,
            ConstraintLayout startTimeConstraint) {
        // _localFieldCount goes to ViewDataBinding to size its table of observed fields and is not
        // stored here.
        super(_bindingComponent, _root, _localFieldCount);
        this.endTimeConstraint = endTimeConstraint;
        this.pdfText = pdfText;
        this.secureDeliveryServiceAuthorizationAcceptBtn = secureDeliveryServiceAuthorizationAcceptBtn;
        this.secureDeliveryServiceAuthorizationBodyLinear = secureDeliveryServiceAuthorizationBodyLinear;
        this.secureDeliveryServiceAuthorizationDenyBtn = secureDeliveryServiceAuthorizationDenyBtn;
        this.secureDeliveryServiceAuthorizationProviderMessageTv = secureDeliveryServiceAuthorizationProviderMessageTv;
        this.secureDeliveryServiceAuthorizationProviderNameTv = secureDeliveryServiceAuthorizationProviderNameTv;
        this.secureDeliveryServiceAuthorizationVehicleIv = secureDeliveryServiceAuthorizationVehicleIv;
        this.secureDeliveryServiceAuthorizationVehicleVinTv = secureDeliveryServiceAuthorizationVehicleVinTv;
        this.secureDeliveryServiceAuthorizationVehicleYearNameTv = secureDeliveryServiceAuthorizationVehicleYearNameTv;
        this.secureDeliveryServiceButtonsLinear = secureDeliveryServiceButtonsLinear;
        this.secureDeliveryServiceEndTimeTitleTv = secureDeliveryServiceEndTimeTitleTv;
        this.secureDeliveryServiceEndTimeTv = secureDeliveryServiceEndTimeTv;
        this.secureDeliveryServiceStartTimeTitleTv = secureDeliveryServiceStartTimeTitleTv;
        this.secureDeliveryServiceStartTimeTv = secureDeliveryServiceStartTimeTv;
        this.startTimeConstraint = startTimeConstraint;
    }

    @NonNull
    public static FragmentAccountSecureDeliveryServiceAuthorizationBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component is looked up on every call and is null if none was registered with
        // DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentAccountSecureDeliveryServiceAuthorizationBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        // inflateInternal inflates the authorization layout into root, attaching it only when
        // attachToRoot is true; with a null root, the new root view's layout params are not
        // resolved.
        return ViewDataBinding.<FragmentAccountSecureDeliveryServiceAuthorizationBinding>inflateInternal(inflater, R.layout.fragment_account_secure_delivery_service_authorization, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentAccountSecureDeliveryServiceAuthorizationBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Delegates with the default component and no parent, so the result is always detached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentAccountSecureDeliveryServiceAuthorizationBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable Object component) {
        // root is null and attachToRoot is false, so the caller must add the returned root view to
        // a container.
        return ViewDataBinding.<FragmentAccountSecureDeliveryServiceAuthorizationBinding>inflateInternal(inflater, R.layout.fragment_account_secure_delivery_service_authorization, null, false, component);
    }

    public static FragmentAccountSecureDeliveryServiceAuthorizationBinding bind(@NonNull View view) {
        // Use this for a tree already inflated from the authorization layout, rather than
        // inflating a second copy.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentAccountSecureDeliveryServiceAuthorizationBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The layout id, not the view, decides which binding class bind builds, hence the cast to
        // this type; a view from another layout does not fit it.
        return (FragmentAccountSecureDeliveryServiceAuthorizationBinding)bind(component, view, R.layout.fragment_account_secure_delivery_service_authorization);
    }
}
