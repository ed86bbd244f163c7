/*
 * Gives typed access to the views of the layout R.layout.fragment_great_news_message_social: a
 * continue button, a description text and six image views. Callers get an instance from the static
 * inflate overloads, which build a new view tree, or from bind, which wraps a tree that already
 * exists. Every route ends in ViewDataBinding, which creates the concrete subclass and passes each
 * view it found to the constructor. The fields are final and set once, so they point at the same
 * views for the binding's whole lifetime.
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

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedButton;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

public abstract class FragmentGreatNewsMessageSocialBinding extends ViewDataBinding {
  @NonNull
  public final LocalizedButton buttonContinue;

  @NonNull
  public final ImageView facebookImageView;

  @NonNull
  public final ImageView googlePlusImageView;

  @NonNull
  public final ImageView linkedinImageView;

  @NonNull
  public final LocalizedTextView messageGreatNewsDescription;

  @NonNull
  public final ImageView twitterImageView;

  @NonNull
  public final ImageView uconnectImageView;

  @NonNull
  public final ImageView yahooImageView;

  /**
   * The subclass supplies views it has already located. Six parameters share the ImageView type,
   * so swapping two arguments would still compile and leave a field pointing at the wrong image;
   * callers must keep exactly this order.
   */
  public FragmentGreatNewsMessageSocialBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LocalizedButton buttonContinue, ImageView facebookImageView,
      ImageView googlePlusImageView, ImageView linkedinImageView,
      LocalizedTextView messageGreatNewsDescription, ImageView twitterImageView,
      ImageView uconnectImageView, ImageView yahooImageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonContinue = buttonContinue;
    this.facebookImageView = facebookImageView;
    this.googlePlusImageView = googlePlusImageView;
    this.linkedinImageView = linkedinImageView;
    this.messageGreatNewsDescription = messageGreatNewsDescription;
    this.twitterImageView = twitterImageView;
    this.uconnectImageView = uconnectImageView;
    this.yahooImageView = yahooImageView;
  }

  @NonNull
  public static FragmentGreatNewsMessageSocialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component so callers need not supply one; the result is the same as
    // calling the four-argument overload with that component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentGreatNewsMessageSocialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentGreatNewsMessageSocialBinding>inflateInternal(inflater, R.layout.fragment_great_news_message_social, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentGreatNewsMessageSocialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentGreatNewsMessageSocialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the tree comes back unattached and gets no layout
    // params from a container; the caller adds it to a parent itself.
    return ViewDataBinding.<FragmentGreatNewsMessageSocialBinding>inflateInternal(inflater, R.layout.fragment_great_news_message_social, null, false, component);
  }

  public static FragmentGreatNewsMessageSocialBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentGreatNewsMessageSocialBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view is expected to be the root of this same layout, because the cast relies on the
    // library returning the binding built for this layout id.
    return (FragmentGreatNewsMessageSocialBinding)bind(component, view, R.layout.fragment_great_news_message_social);
  }
}
