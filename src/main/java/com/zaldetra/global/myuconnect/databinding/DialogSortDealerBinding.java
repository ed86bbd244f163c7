/*
 * Exposes the views of the sort-dealer dialog layout: a title, a close image, a radio group with a
 * distance option and an available-appointments option, a continue button, a container for a
 * show-again row, and plain View, Space and divider elements. The static inflate and bind methods
 * pass R.layout.dialog_sort_dealer to ViewDataBinding, which returns the concrete subclass that
 * fills these fields. Callers read the chosen sort from radioGroup or from the two radio buttons.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedButton;
import com.zaldetra.global.myuconnect.view.LocalizedImageView;
import com.zaldetra.global.myuconnect.view.LocalizedRadioButton;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

/**
 * Abstract, so instances come only from inflate or bind, with each field set once.
 */
public abstract class DialogSortDealerBinding extends ViewDataBinding {
    @NonNull
    public final LocalizedImageView closeDialog;
    @NonNull
    public final LinearLayout containerShowAgain;
    @NonNull
    public final LocalizedButton continueButton;
    /**
     * Typed as a plain View, so only View methods apply without a cast.
     */
    @NonNull
    public final View dialogBackgroundView;
    @NonNull
    public final View divider;
    @NonNull
    public final LocalizedTextView popupTitle;
    /**
     * Parent of the two sort radio buttons. Checking one through the group unchecks the other
     * under RadioGroup's single-choice rule.
     */
    @NonNull
    public final RadioGroup radioGroup;
    @NonNull
    public final LocalizedRadioButton radioSortAvailableAppointments;
    @NonNull
    public final LocalizedRadioButton radioSortDistance;
    @NonNull
    public final Space spaceDialog;
    /**
     * Subclasses pass the ten views in this exact order, and _localFieldCount sets how many
     * observable slots the base class tracks.
     */
    public DialogSortDealerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LocalizedImageView closeDialog
        , LinearLayout containerShowAgain
        , LocalizedButton continueButton
        , View dialogBackgroundView
        , View divider
        , LocalizedTextView popupTitle
        , RadioGroup radioGroup
        , LocalizedRadioButton radioSortAvailableAppointments
        , LocalizedRadioButton radioSortDistance
        , Space spaceDialog
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeDialog = closeDialog;
        this.containerShowAgain = containerShowAgain;
        this.continueButton = continueButton;
        this.dialogBackgroundView = dialogBackgroundView;
        this.divider = divider;
        this.popupTitle = popupTitle;
        this.radioGroup = radioGroup;
        this.radioSortAvailableAppointments = radioSortAvailableAppointments;
        this.radioSortDistance = radioSortDistance;
        this.spaceDialog = spaceDialog;
    }
    @NonNull
    public static DialogSortDealerBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the component registered with DataBindingUtil, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DialogSortDealerBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the dialog layout and builds the binding, and it adds the view
        // to root only when attachToRoot is true.
        return ViewDataBinding.<DialogSortDealerBinding>inflateInternal(inflater, R.layout.dialog_sort_dealer, root, attachToRoot, component);
    }
    @NonNull
    public static DialogSortDealerBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Goes through the form with no parent, which does not attach the view.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DialogSortDealerBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // With a null parent, LayoutInflater ignores the root element's layout_ params, so the
        // dialog host must size the view.
        return ViewDataBinding.<DialogSortDealerBinding>inflateInternal(inflater, R.layout.dialog_sort_dealer, null, false, component);
    }
    public static DialogSortDealerBinding bind(@NonNull android.view.View view) {
        // Binds a view already inflated from dialog_sort_dealer, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static DialogSortDealerBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The cast assumes view is the root of a dialog_sort_dealer inflation, because the lookup
        // is keyed by that layout id.
        return (DialogSortDealerBinding)bind(component, view, R.layout.dialog_sort_dealer);
    }
}
