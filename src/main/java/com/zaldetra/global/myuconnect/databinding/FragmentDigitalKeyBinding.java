/*
 * Holds typed references to the named views of the digital key screen layout plus its view model,
 * and offers static factories that inflate or bind that layout and return the binding. Callers get
 * an instance from inflate or bind, both of which resolve the layout resource through
 * ViewDataBinding, and then call setViewModel. The subclass that implements setViewModel turns the
 * view model's state into view visibility. Two fields are themselves bindings for layouts included
 * in this screen, so their views are reached through those bindings rather than through fields
 * here.
 */
package com.zaldetra.global.myuconnect.databinding;

import app.vehicle.viewmodel.DigitalKeyViewModel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.CustomScrollView;
import com.zaldetra.global.myuconnect.view.HtmlTextView;
import com.zaldetra.global.myuconnect.view.LocalizedButton;
import com.zaldetra.global.myuconnect.view.LocalizedNoteView;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

public abstract class FragmentDigitalKeyBinding extends ViewDataBinding {
  /**
   * Binding of an included list item layout; its views and pending work are driven through this
   * reference, not through fields of this class.
   */
  @NonNull
  public final DigitalKeyListItemBinding digitalKeyOwnerKey;

  @NonNull
  public final ImageView dkDashboardImage;

  @NonNull
  public final LocalizedTextView dkIncompatibleBody;

  @NonNull
  public final ImageView dkIncompatibleIcon;

  @NonNull
  public final LinearLayout dkIncompatibleLinearLayout;

  @NonNull
  public final LocalizedTextView dkIncompatibleTitle;

  @NonNull
  public final LocalizedTextView dkInfoText;

  @NonNull
  public final LocalizedButton dkLearnMoreButton;

  @NonNull
  public final View dkLineSeparator;

  @NonNull
  public final LocalizedTextView dkPairedBody;

  @NonNull
  public final LinearLayout dkPairedKeyListLayout;

  @NonNull
  public final LinearLayout dkPairedLinearLayout;

  @NonNull
  public final LocalizedNoteView dkPairedNoteView;

  @NonNull
  public final LocalizedTextView dkPairedSmallBody1;

  @NonNull
  public final LocalizedTextView dkPairedSmallBody1Bullet;

  @NonNull
  public final LinearLayout dkPairedSmallBody1LinearLayout;

  @NonNull
  public final LocalizedTextView dkPairedSmallBody2;

  @NonNull
  public final LocalizedTextView dkPairedSmallBody2Bullet;

  @NonNull
  public final LinearLayout dkPairedSmallBody2LinearLayout;

  @NonNull
  public final LocalizedTextView dkPairedSmallBody3;

  @NonNull
  public final LocalizedTextView dkPairedSmallBody3Bullet;

  @NonNull
  public final LinearLayout dkPairedSmallBody3LinearLayout;

  @NonNull
  public final LocalizedTextView dkPairedTitle;

  @NonNull
  public final LocalizedButton dkPairingButton;

  @NonNull
  public final LinearLayout dkPairingButtonLayout;

  @NonNull
  public final CustomScrollView dkScrollView;

  @NonNull
  public final ImageView dkTooltipInfo;

  @NonNull
  public final LinearLayout dkUnpairedLinearLayout;

  @NonNull
  public final HtmlTextView dkUnpairedNeedHelp;

  @NonNull
  public final LocalizedButton dkWalletButton;

  /**
   * Binding of the included expandable header layout, handled the same way as digitalKeyOwnerKey.
   */
  @NonNull
  public final ExpandableListHeaderBinding expandableListHeader;

  @NonNull
  public final RecyclerView keysRv;

  /**
   * Last view model passed to setViewModel; it may be null, and assigning it directly does not
   * refresh any view.
   */
  @Bindable
  public DigitalKeyViewModel mViewModel;

  /**
   * Only stores the views it is handed. Each argument lands in the field of the same name, so the
   * caller must pass them in exactly this order, and nothing is checked or looked up here.
   * _localFieldCount tells ViewDataBinding how many observable sources this binding tracks.
   */
  public FragmentDigitalKeyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DigitalKeyListItemBinding digitalKeyOwnerKey, ImageView dkDashboardImage,
      LocalizedTextView dkIncompatibleBody, ImageView dkIncompatibleIcon,
      LinearLayout dkIncompatibleLinearLayout, LocalizedTextView dkIncompatibleTitle,
      LocalizedTextView dkInfoText, LocalizedButton dkLearnMoreButton, View dkLineSeparator,
      LocalizedTextView dkPairedBody, LinearLayout dkPairedKeyListLayout,
      LinearLayout dkPairedLinearLayout, LocalizedNoteView dkPairedNoteView,
      LocalizedTextView dkPairedSmallBody1, LocalizedTextView dkPairedSmallBody1Bullet,
      LinearLayout dkPairedSmallBody1LinearLayout, LocalizedTextView dkPairedSmallBody2,
      LocalizedTextView dkPairedSmallBody2Bullet, LinearLayout dkPairedSmallBody2LinearLayout,
      LocalizedTextView dkPairedSmallBody3, LocalizedTextView dkPairedSmallBody3Bullet,
      LinearLayout dkPairedSmallBody3LinearLayout, LocalizedTextView dkPairedTitle,
      LocalizedButton dkPairingButton, LinearLayout dkPairingButtonLayout,
      CustomScrollView dkScrollView, ImageView dkTooltipInfo, LinearLayout dkUnpairedLinearLayout,
      HtmlTextView dkUnpairedNeedHelp, LocalizedButton dkWalletButton,
      ExpandableListHeaderBinding expandableListHeader, RecyclerView keysRv) {
    // The root view and the source count go to ViewDataBinding before any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.digitalKeyOwnerKey = digitalKeyOwnerKey;
    this.dkDashboardImage = dkDashboardImage;
    this.dkIncompatibleBody = dkIncompatibleBody;
    this.dkIncompatibleIcon = dkIncompatibleIcon;
    this.dkIncompatibleLinearLayout = dkIncompatibleLinearLayout;
    this.dkIncompatibleTitle = dkIncompatibleTitle;
    this.dkInfoText = dkInfoText;
    this.dkLearnMoreButton = dkLearnMoreButton;
    this.dkLineSeparator = dkLineSeparator;
    this.dkPairedBody = dkPairedBody;
    this.dkPairedKeyListLayout = dkPairedKeyListLayout;
    this.dkPairedLinearLayout = dkPairedLinearLayout;
    this.dkPairedNoteView = dkPairedNoteView;
    this.dkPairedSmallBody1 = dkPairedSmallBody1;
    this.dkPairedSmallBody1Bullet = dkPairedSmallBody1Bullet;
    this.dkPairedSmallBody1LinearLayout = dkPairedSmallBody1LinearLayout;
    this.dkPairedSmallBody2 = dkPairedSmallBody2;
    this.dkPairedSmallBody2Bullet = dkPairedSmallBody2Bullet;
    this.dkPairedSmallBody2LinearLayout = dkPairedSmallBody2LinearLayout;
    this.dkPairedSmallBody3 = dkPairedSmallBody3;
    this.dkPairedSmallBody3Bullet = dkPairedSmallBody3Bullet;
    this.dkPairedSmallBody3LinearLayout = dkPairedSmallBody3LinearLayout;
    this.dkPairedTitle = dkPairedTitle;
    this.dkPairingButton = dkPairingButton;
    this.dkPairingButtonLayout = dkPairingButtonLayout;
    this.dkScrollView = dkScrollView;
    this.dkTooltipInfo = dkTooltipInfo;
    this.dkUnpairedLinearLayout = dkUnpairedLinearLayout;
    this.dkUnpairedNeedHelp = dkUnpairedNeedHelp;
    this.dkWalletButton = dkWalletButton;
    this.expandableListHeader = expandableListHeader;
    this.keysRv = keysRv;
  }

  /**
   * Left to the subclass, which records the value in mViewModel and schedules the views to be
   * refreshed.
   */
  public abstract void setViewModel(@Nullable DigitalKeyViewModel viewModel);

  /**
   * Returns whatever setViewModel last stored, or null before the first call.
   */
  @Nullable
  public DigitalKeyViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default binding component. When attachToRoot is true the new hierarchy is added to
   * root; otherwise root only supplies layout parameters.
   */
  @NonNull
  public static FragmentDigitalKeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the three-argument form, but with an explicit binding component that may be null.
   */
  @Deprecated
  @NonNull
  public static FragmentDigitalKeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the digital key layout and builds its binding, and the type
    // argument gives the typed result.
    return ViewDataBinding.<FragmentDigitalKeyBinding>inflateInternal(inflater, R.layout.fragment_digital_key, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the root view stays detached and has no parent layout parameters
   * until the caller adds it.
   */
  @NonNull
  public static FragmentDigitalKeyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDigitalKeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so this overload never attaches the view.
    return ViewDataBinding.<FragmentDigitalKeyBinding>inflateInternal(inflater, R.layout.fragment_digital_key, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from this layout instead of inflating a new one.
   */
  public static FragmentDigitalKeyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDigitalKeyBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the lookup match view against the digital key layout, and the result is
    // cast to this type.
    return (FragmentDigitalKeyBinding)bind(component, view, R.layout.fragment_digital_key);
  }
}
