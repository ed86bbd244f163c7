/*
 * Gives typed access to the two views of the fragment_remote_clear_personal_data layout: a title
 * text view and a clear-personal-data button. inflate builds the view tree from that layout, and
 * bind wraps an existing root. Each route ends in a ViewDataBinding helper keyed by the same
 * layout id, and its result is the binding with both final fields set by the constructor.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedButton;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

public abstract class FragmentRemoteClearPersonalDataBinding extends ViewDataBinding {
  @NonNull
  public final LocalizedButton clearPersonalDataBtn;

  @NonNull
  public final LocalizedTextView titleTextView;

  /**
   * Takes the button before the title, the reverse of their slot order in the implementation
   * (title 1, button 2).
   */
  public FragmentRemoteClearPersonalDataBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LocalizedButton clearPersonalDataBtn,
      LocalizedTextView titleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clearPersonalDataBtn = clearPersonalDataBtn;
    this.titleTextView = titleTextView;
  }

  @NonNull
  public static FragmentRemoteClearPersonalDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which is null unless one was set through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentRemoteClearPersonalDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentRemoteClearPersonalDataBinding>inflateInternal(inflater, R.layout.fragment_remote_clear_personal_data, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRemoteClearPersonalDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentRemoteClearPersonalDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With root null and attachToRoot false, the caller must add the returned root view to a
    // container itself.
    return ViewDataBinding.<FragmentRemoteClearPersonalDataBinding>inflateInternal(inflater, R.layout.fragment_remote_clear_personal_data, null, false, component);
  }

  public static FragmentRemoteClearPersonalDataBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRemoteClearPersonalDataBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast succeeds only for the root of this layout.
    return (FragmentRemoteClearPersonalDataBinding)bind(component, view, R.layout.fragment_remote_clear_personal_data);
  }
}
