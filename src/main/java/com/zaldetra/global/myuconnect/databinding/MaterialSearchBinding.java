/*
 * Wraps the material_search layout as a binding with typed references to its edit text, its search
 * button and its LinearLayout container. The three-argument inflate overload and the
 * single-argument overload fill in DataBindingUtil's default component, then delegate to overloads
 * that call ViewDataBinding.inflateInternal with the layout id. bind resolves an existing view
 * through ViewDataBinding.bind keyed by the same id. A subclass supplies the three views through
 * the constructor.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.material.AppEditText;
import com.zaldetra.global.myuconnect.view.material.AppTextButton;

public abstract class MaterialSearchBinding extends ViewDataBinding {
  @NonNull
  public final AppEditText materialSearchAppEditText;

  @NonNull
  public final AppTextButton materialSearchButton;

  /**
   * In MaterialSearchBindingImpl this field receives bindings[0], which is the layout's root view.
   */
  @NonNull
  public final LinearLayout materialSearchTextInputLayout;

  /**
   * Arguments arrive positionally as edit text, button, container. The types differ, so a wrong
   * order fails to compile.
   */
  public MaterialSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppEditText materialSearchAppEditText, AppTextButton materialSearchButton,
      LinearLayout materialSearchTextInputLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.materialSearchAppEditText = materialSearchAppEditText;
    this.materialSearchButton = materialSearchButton;
    this.materialSearchTextInputLayout = materialSearchTextInputLayout;
  }

  @NonNull
  public static MaterialSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and forwards, so this form inflates exactly like the
    // four-argument one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MaterialSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates material_search into root when attachToRoot is true. Otherwise root only
    // contributes layout params.
    return ViewDataBinding.<MaterialSearchBinding>inflateInternal(inflater, R.layout.material_search, root, attachToRoot, component);
  }

  @NonNull
  public static MaterialSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MaterialSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root view is returned detached and its layout_* attributes are
    // not resolved.
    return ViewDataBinding.<MaterialSearchBinding>inflateInternal(inflater, R.layout.material_search, null, false, component);
  }

  public static MaterialSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MaterialSearchBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from material_search, since the lookup uses that
    // layout id.
    return (MaterialSearchBinding)bind(component, view, R.layout.material_search);
  }
}
