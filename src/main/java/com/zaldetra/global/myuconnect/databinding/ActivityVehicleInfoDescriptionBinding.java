/*
 * Holds typed references to the views of the activity_vehicle_info_description layout. These are
 * an info row (start marker, alert icon, top label, title, subtitle, separator), a critical-item
 * container with its own title and description, a dealer button, and the binding of the included
 * toolbar layout. The inflate overloads create a fresh tree from that layout, and the bind
 * overloads attach to an existing one. The overloads without a component fall back to
 * DataBindingUtil's default component and delegate to the deprecated overloads, which do the work.
 * Every view arrives through the constructor and stays fixed afterwards.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedButton;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

public abstract class ActivityVehicleInfoDescriptionBinding extends ViewDataBinding {
  @NonNull
  public final LocalizedButton gotoDealerBtn;

  @NonNull
  public final ImageView rowInfoAlertIcon;

  @NonNull
  public final View rowInfoSeparator;

  @NonNull
  public final ImageView rowInfoStartMarker;

  @NonNull
  public final LocalizedTextView rowInfoSubtitle;

  @NonNull
  public final LocalizedTextView rowInfoTitle;

  @NonNull
  public final LocalizedTextView rowInfoTopLabel;

  /**
   * This is the binding object of the included toolbar layout rather than a view, so the toolbar's
   * own views are reached through it.
   */
  @NonNull
  public final ToolbarMainBinding toolbarVhDescription;

  @NonNull
  public final ConstraintLayout vhCriticalItem;

  @NonNull
  public final LocalizedTextView vhDescriptionCritical;

  @NonNull
  public final LocalizedTextView vhTitleCritical;

  /**
   * The view arguments are positional and several share a type. If a subclass swapped rowInfoTitle
   * and rowInfoSubtitle, it would still compile but would put each view in the other's field.
   */
  public ActivityVehicleInfoDescriptionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LocalizedButton gotoDealerBtn, ImageView rowInfoAlertIcon,
      View rowInfoSeparator, ImageView rowInfoStartMarker, LocalizedTextView rowInfoSubtitle,
      LocalizedTextView rowInfoTitle, LocalizedTextView rowInfoTopLabel,
      ToolbarMainBinding toolbarVhDescription, ConstraintLayout vhCriticalItem,
      LocalizedTextView vhDescriptionCritical, LocalizedTextView vhTitleCritical) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gotoDealerBtn = gotoDealerBtn;
    this.rowInfoAlertIcon = rowInfoAlertIcon;
    this.rowInfoSeparator = rowInfoSeparator;
    this.rowInfoStartMarker = rowInfoStartMarker;
    this.rowInfoSubtitle = rowInfoSubtitle;
    this.rowInfoTitle = rowInfoTitle;
    this.rowInfoTopLabel = rowInfoTopLabel;
    this.toolbarVhDescription = toolbarVhDescription;
    this.vhCriticalItem = vhCriticalItem;
    this.vhDescriptionCritical = vhDescriptionCritical;
    this.vhTitleCritical = vhTitleCritical;
  }

  /**
   * With a parent and attachToRoot false, the parent supplies layout params for the root view, and
   * the caller still adds the view itself.
   */
  @NonNull
  public static ActivityVehicleInfoDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityVehicleInfoDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityVehicleInfoDescriptionBinding>inflateInternal(inflater, R.layout.activity_vehicle_info_description, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityVehicleInfoDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityVehicleInfoDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means no layout params come from a container, and nothing is attached.
    return ViewDataBinding.<ActivityVehicleInfoDescriptionBinding>inflateInternal(inflater, R.layout.activity_vehicle_info_description, null, false, component);
  }

  public static ActivityVehicleInfoDescriptionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityVehicleInfoDescriptionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding.bind resolves the binding by the activity_vehicle_info_description layout
    // id, so the view passed in must be that layout's root for the cast to hold.
    return (ActivityVehicleInfoDescriptionBinding)bind(component, view, R.layout.activity_vehicle_info_description);
  }
}
