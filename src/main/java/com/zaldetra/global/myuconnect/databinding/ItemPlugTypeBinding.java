/*
 * Holds typed references to the plug-type row (check box, inner constraint, divider, icon and
 * title) and the PlugConnector shown in it. The layout can be inflated or bound through static
 * methods. The model is written only through the abstract setModel, which the subclass implements
 * so that it also marks the binding dirty. getModel returns whatever was last passed there.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.model.ev.PlugConnector;
import com.zaldetra.global.myuconnect.view.LocalizedCheckBox;
import com.zaldetra.global.myuconnect.view.LocalizedImageView;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

public abstract class ItemPlugTypeBinding extends ViewDataBinding {
  @NonNull
  public final LocalizedCheckBox plugCheckBox;

  @NonNull
  public final ConstraintLayout plugConnectorConstraint;

  @NonNull
  public final View plugDivider;

  @NonNull
  public final LocalizedImageView plugIcon;

  @NonNull
  public final LocalizedTextView plugTypeTitle;

  @Bindable
  public PlugConnector mModel;

  /**
   * Stores the views found by the subclass. _localFieldCount goes unchanged to the base class as
   * the number of observed fields.
   */
  public ItemPlugTypeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LocalizedCheckBox plugCheckBox, ConstraintLayout plugConnectorConstraint, View plugDivider,
      LocalizedImageView plugIcon, LocalizedTextView plugTypeTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.plugCheckBox = plugCheckBox;
    this.plugConnectorConstraint = plugConnectorConstraint;
    this.plugDivider = plugDivider;
    this.plugIcon = plugIcon;
    this.plugTypeTitle = plugTypeTitle;
  }

  /**
   * Implementations must store the connector and request a rebind; null is allowed and leaves the
   * views without model data.
   */
  public abstract void setModel(@Nullable PlugConnector Model);

  /**
   * Returns the field directly, so it reflects the last setModel call even before the pending bind
   * has run.
   */
  @Nullable
  public PlugConnector getModel() {
    return mModel;
  }

  /**
   * Uses the default component. attachToRoot decides whether the row is added to root or root only
   * supplies layout parameters.
   */
  @NonNull
  public static ItemPlugTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * No parent and no attaching, so the caller adds the returned root to a container.
   */
  @NonNull
  public static ItemPlugTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemPlugTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemPlugTypeBinding>inflateInternal(inflater, R.layout.item_plug_type, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemPlugTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemPlugTypeBinding>inflateInternal(inflater, R.layout.item_plug_type, null, false, component);
  }

  /**
   * Expects the root of an inflated item_plug_type layout, since binding is done against that
   * layout id.
   */
  public static ItemPlugTypeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPlugTypeBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemPlugTypeBinding)bind(component, view, R.layout.item_plug_type);
  }
}
