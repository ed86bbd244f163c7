/*
 * Declares the typed view references for the delete-account detail layout: 16 views plus two
 * nested bindings, one for an included screen loader and one for the main toolbar. The static
 * inflate and bind methods all end in ViewDataBinding.inflateInternal or bind with
 * R.layout.delete_account_detail_fragment, and the base class then yields the concrete subclass
 * that fills these fields. Callers reach views through the final fields, and they reach the
 * included layouts' views through the two nested binding objects.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedButton;
import com.zaldetra.global.myuconnect.view.LocalizedImageView;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

/**
 * Abstract, so callers get an instance only through inflate or bind. Every field is final and set
 * once in the constructor.
 */
public abstract class DeleteAccountDetailFragmentBinding extends ViewDataBinding {
    @NonNull
    public final LocalizedButton confirmDeletionButton;
    @NonNull
    public final CardView containerButton;
    @NonNull
    public final LocalizedButton deleteCancelButton;
    @NonNull
    public final LocalizedTextView deleteDetailAccessDescription;
    @NonNull
    public final LocalizedImageView deleteDetailAccessIcon;
    @NonNull
    public final ConstraintLayout deleteDetailAccessLinearLayout;
    @NonNull
    public final LocalizedImageView deleteDetailAlertIcon;
    @NonNull
    public final LocalizedTextView deleteDetailCarDescription;
    @NonNull
    public final LocalizedImageView deleteDetailCarIcon;
    @NonNull
    public final ConstraintLayout deleteDetailCarLinearLayout;
    @NonNull
    public final LocalizedTextView deleteDetailMessage;
    @NonNull
    public final LocalizedTextView deleteDetailPromotionsDescription;
    @NonNull
    public final LocalizedImageView deleteDetailPromotionsIcon;
    @NonNull
    public final ConstraintLayout deleteDetailPromotionsLinearLayout;
    @NonNull
    public final LocalizedTextView deleteDetailTitle;
    @NonNull
    public final LocalizedTextView deleteDetailsEndInfo;
    /**
     * A child binding for the included screen_loader_message layout, not a View. Its own fields
     * hold the loader's views.
     */
    @NonNull
    public final ScreenLoaderMessageBinding screenLoaderMessage;
    /**
     * Child binding for the included toolbar_main layout, reached the same way as
     * screenLoaderMessage.
     */
    @NonNull
    public final ToolbarMainBinding toolbarMain;
    /**
     * Subclasses pass the views in exactly this parameter order. _localFieldCount tells the base
     * class how many observable slots to track, such as the two child bindings in the concrete
     * subclass.
     */
    public DeleteAccountDetailFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LocalizedButton confirmDeletionButton
        , CardView containerButton
        , LocalizedButton deleteCancelButton
        , LocalizedTextView deleteDetailAccessDescription
        , LocalizedImageView deleteDetailAccessIcon
        , ConstraintLayout deleteDetailAccessLinearLayout
        , LocalizedImageView deleteDetailAlertIcon
        , LocalizedTextView deleteDetailCarDescription
        , LocalizedImageView deleteDetailCarIcon
        , ConstraintLayout deleteDetailCarLinearLayout
        , LocalizedTextView deleteDetailMessage
        , LocalizedTextView deleteDetailPromotionsDescription
        , LocalizedImageView deleteDetailPromotionsIcon
        , ConstraintLayout deleteDetailPromotionsLinearLayout
        , LocalizedTextView deleteDetailTitle
        , LocalizedTextView deleteDetailsEndInfo
        , ScreenLoaderMessageBinding screenLoaderMessage
        , ToolbarMainBinding toolbarMain
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmDeletionButton = confirmDeletionButton;
        this.containerButton = containerButton;
        this.deleteCancelButton = deleteCancelButton;
        this.deleteDetailAccessDescription = deleteDetailAccessDescription;
        this.deleteDetailAccessIcon = deleteDetailAccessIcon;
        this.deleteDetailAccessLinearLayout = deleteDetailAccessLinearLayout;
        this.deleteDetailAlertIcon = deleteDetailAlertIcon;
        this.deleteDetailCarDescription = deleteDetailCarDescription;
        this.deleteDetailCarIcon = deleteDetailCarIcon;
        this.deleteDetailCarLinearLayout = deleteDetailCarLinearLayout;
        this.deleteDetailMessage = deleteDetailMessage;
        this.deleteDetailPromotionsDescription = deleteDetailPromotionsDescription;
        this.deleteDetailPromotionsIcon = deleteDetailPromotionsIcon;
        this.deleteDetailPromotionsLinearLayout = deleteDetailPromotionsLinearLayout;
        this.deleteDetailTitle = deleteDetailTitle;
        this.deleteDetailsEndInfo = deleteDetailsEndInfo;
        this.screenLoaderMessage = screenLoaderMessage;
        this.toolbarMain = toolbarMain;
    }
    @NonNull
    public static DeleteAccountDetailFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the component registered through DataBindingUtil, which may be null when none has
        // been set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DeleteAccountDetailFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout into root's context and builds the binding. With
        // attachToRoot true, the inflated view is also added to root.
        return ViewDataBinding.<DeleteAccountDetailFragmentBinding>inflateInternal(inflater, R.layout.delete_account_detail_fragment, root, attachToRoot, component);
    }
    @NonNull
    public static DeleteAccountDetailFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Goes through the two-argument form, which inflates with no parent and does not attach.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DeleteAccountDetailFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // A null parent means LayoutInflater does not apply the root element's layout_ params from
        // a parent, so the caller must supply layout params when adding the view.
        return ViewDataBinding.<DeleteAccountDetailFragmentBinding>inflateInternal(inflater, R.layout.delete_account_detail_fragment, null, false, component);
    }
    public static DeleteAccountDetailFragmentBinding bind(@NonNull android.view.View view) {
        // Binds a view that was already inflated from this layout, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static DeleteAccountDetailFragmentBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The cast relies on view being the root of a delete_account_detail_fragment inflation,
        // because the base lookup is keyed by that layout id.
        return (DeleteAccountDetailFragmentBinding)bind(component, view, R.layout.delete_account_detail_fragment);
    }
}
