/*
 * Abstract binding for the account profile layout, exposing eighteen final references. These cover
 * two localized buttons, six cards, three localized text views, a recycler view, an image view, a
 * relative layout, a guideline, two plain views, and the nested ExpandableListHeaderBinding of the
 * included header. The constructor assigns every field once, in alphabetical order. Callers get an
 * instance from an inflate overload, which builds a fresh tree, or from bind, which attaches to an
 * existing one. In both cases ViewDataBinding does the work and returns the concrete
 * FragmentAccountProfileBindingImpl.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedButton;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

public abstract class FragmentAccountProfileBinding extends ViewDataBinding {
    @NonNull
    public final LocalizedButton addVehicleButton;
    @NonNull
    public final androidx.cardview.widget.CardView connectedDriverProfileCard;
    @NonNull
    public final androidx.cardview.widget.CardView deleteAccountBtn;
    /**
     * Unlike the other fields this is a nested binding, not a view; its own fields reach the
     * header's arrow, title and separator.
     */
    @NonNull
    public final ExpandableListHeaderBinding expandableListHeader;
    @NonNull
    public final androidx.cardview.widget.CardView expandableVehicles;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView garageVehiclesSettingsRv;
    /**
     * The concrete subclass fills this from slot 1, the view that contains the included header.
     */
    @NonNull
    public final RelativeLayout infoGeneric;
    /**
     * A Guideline only gives sibling views a line to constrain against and draws nothing itself.
     */
    @NonNull
    public final androidx.constraintlayout.widget.Guideline itemProfileVerticalCenterGuideline;
    @NonNull
    public final View lineSeparator2;
    @NonNull
    public final View lineSeparator3;
    @NonNull
    public final androidx.cardview.widget.CardView pendingActionsCard;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView pendingIcon;
    @NonNull
    public final LocalizedTextView pendingTv;
    @NonNull
    public final androidx.cardview.widget.CardView privacyDataBtn;
    @NonNull
    public final androidx.cardview.widget.CardView settingsOptionBtn;
    @NonNull
    public final LocalizedButton trackVehicleOrderButton;
    @NonNull
    public final LocalizedTextView userFullnameProfile;
    @NonNull
    public final LocalizedTextView userVehiclesProfile;

    /**
     * Parameters arrive in alphabetical field order, not layout order, and the subclass casts its
     * array slots to match this order, so adding a view means changing both lists together.
     */
    public FragmentAccountProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LocalizedButton addVehicleButton, CardView connectedDriverProfileCard,
            CardView deleteAccountBtn, ExpandableListHeaderBinding expandableListHeader,
            CardView expandableVehicles, RecyclerView garageVehiclesSettingsRv,
            RelativeLayout infoGeneric, Guideline itemProfileVerticalCenterGuideline,
            View lineSeparator2, View lineSeparator3, CardView pendingActionsCard,
            AppCompatImageView pendingIcon, LocalizedTextView pendingTv,
            CardView privacyDataBtn, CardView settingsOptionBtn, LocalizedButton trackVehicleOrderButton,
            LocalizedTextView userFullnameProfile, LocalizedTextView userVehiclesProfile) {
        // _localFieldCount sizes the parent's table of observed fields; the concrete profile
        // binding passes 1, reserving field 0 for the included header.
        super(_bindingComponent, _root, _localFieldCount);
        this.addVehicleButton = addVehicleButton;
        this.connectedDriverProfileCard = connectedDriverProfileCard;
        this.deleteAccountBtn = deleteAccountBtn;
        this.expandableListHeader = expandableListHeader;
        this.expandableVehicles = expandableVehicles;
        this.garageVehiclesSettingsRv = garageVehiclesSettingsRv;
        this.infoGeneric = infoGeneric;
        this.itemProfileVerticalCenterGuideline = itemProfileVerticalCenterGuideline;
        this.lineSeparator2 = lineSeparator2;
        this.lineSeparator3 = lineSeparator3;
        this.pendingActionsCard = pendingActionsCard;
        this.pendingIcon = pendingIcon;
        this.pendingTv = pendingTv;
        this.privacyDataBtn = privacyDataBtn;
        this.settingsOptionBtn = settingsOptionBtn;
        this.trackVehicleOrderButton = trackVehicleOrderButton;
        this.userFullnameProfile = userFullnameProfile;
        this.userVehiclesProfile = userVehiclesProfile;
    }

    @NonNull
    public static FragmentAccountProfileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component registered with DataBindingUtil, which is null if none was
        // set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentAccountProfileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the profile layout into root, attaching it only when
        // attachToRoot is true, and returns the binding for the new tree.
        return ViewDataBinding.<FragmentAccountProfileBinding>inflateInternal(inflater, R.layout.fragment_account_profile, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentAccountProfileBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, this overload always leaves the inflated tree detached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentAccountProfileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Passing a null root with attachToRoot false means the root view's layout params are not
        // resolved; the caller must add the returned root to a container.
        return ViewDataBinding.<FragmentAccountProfileBinding>inflateInternal(inflater, R.layout.fragment_account_profile, null, false, component);
    }

    public static FragmentAccountProfileBinding bind(@NonNull View view) {
        // For a tree inflated earlier, for example through LayoutInflater directly, this attaches
        // a binding to it instead of inflating again.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentAccountProfileBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id decides which binding class is built, so the cast to this type holds only
        // for views from the profile layout.
        return (FragmentAccountProfileBinding)bind(component, view, R.layout.fragment_account_profile);
    }
}
