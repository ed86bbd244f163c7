/*
 * Exposes typed references to the seven views of fragment_send_go_conatct_multiple_addresses: a
 * RecyclerView, an ImageView, three LocalizedTextViews and two plain Views. Static inflate and
 * bind overloads without a component supply DataBindingUtil's default component. They then forward
 * to deprecated overloads that pass the layout id to ViewDataBinding, which builds the concrete
 * subclass. That subclass calls the constructor with views it has already found, and each view is
 * kept in a final field. The layout's root is not one of these fields.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

public abstract class FragmentSendGoConatctMultipleAddressesBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView addressesRecycler;

  @NonNull
  public final ImageView closeMultipleChoice;

  @NonNull
  public final LocalizedTextView contactName;

  @NonNull
  public final LocalizedTextView contactPhone;

  @NonNull
  public final View infoDivider;

  @NonNull
  public final LocalizedTextView pageTitle;

  @NonNull
  public final View titleDivider;

  /**
   * The subclass casts mapped slots in this exact parameter order. Changing the order on one side
   * only would put views into the wrong fields.
   */
  public FragmentSendGoConatctMultipleAddressesBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView addressesRecycler, ImageView closeMultipleChoice,
      LocalizedTextView contactName, LocalizedTextView contactPhone, View infoDivider,
      LocalizedTextView pageTitle, View titleDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addressesRecycler = addressesRecycler;
    this.closeMultipleChoice = closeMultipleChoice;
    this.contactName = contactName;
    this.contactPhone = contactPhone;
    this.infoDivider = infoDivider;
    this.pageTitle = pageTitle;
    this.titleDivider = titleDivider;
  }

  @NonNull
  public static FragmentSendGoConatctMultipleAddressesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the tree joins root. Otherwise root, which may be null, only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSendGoConatctMultipleAddressesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout so its binding is created together with the views. component is passed
    // through as given.
    return ViewDataBinding.<FragmentSendGoConatctMultipleAddressesBinding>inflateInternal(inflater, R.layout.fragment_send_go_conatct_multiple_addresses, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSendGoConatctMultipleAddressesBinding inflate(@NonNull LayoutInflater inflater) {
    // The tree has no parent; the caller must place the root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSendGoConatctMultipleAddressesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSendGoConatctMultipleAddressesBinding>inflateInternal(inflater, R.layout.fragment_send_go_conatct_multiple_addresses, null, false, component);
  }

  public static FragmentSendGoConatctMultipleAddressesBinding bind(@NonNull View view) {
    // For a tree already inflated from fragment_send_go_conatct_multiple_addresses.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSendGoConatctMultipleAddressesBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The shared bind helper yields the base type, hence the cast.
    return (FragmentSendGoConatctMultipleAddressesBinding)bind(component, view, R.layout.fragment_send_go_conatct_multiple_addresses);
  }
}
