/*
 * Declares non-null, typed references to the create-profile layout's views (text inputs, two
 * spinners, buttons and headings) and the static ways to obtain them. Every inflate overload ends
 * in ViewDataBinding.inflateInternal with R.layout.fragment_create_profile, while the bind
 * overloads wrap a view that already exists. A concrete subclass supplies the actual views through
 * the constructor, so callers get an instance only through these factories. The fields are final
 * and set once in the constructor, so a reference never changes for the binding's lifetime.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedButton;
import com.zaldetra.global.myuconnect.view.LocalizedTextInputLayout;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;
import com.google.android.material.textfield.TextInputEditText;

public abstract class FragmentCreateProfileBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout containerlanguage;

  @NonNull
  public final RelativeLayout countryContainer;

  @NonNull
  public final TextInputEditText countryLocalizedEditText;

  @NonNull
  public final TextInputEditText emailEditText;

  @NonNull
  public final LocalizedTextInputLayout emailLayout;

  @NonNull
  public final LocalizedTextInputLayout firstNameLayout;

  @NonNull
  public final TextInputEditText languageLocalizedEditText;

  @NonNull
  public final LocalizedTextInputLayout lastNameLayout;

  @NonNull
  public final LocalizedTextView loginBtn;

  @NonNull
  public final LocalizedButton nextBtn;

  @NonNull
  public final ConstraintLayout nextBtnContainer;

  @NonNull
  public final LocalizedTextView retryBtn;

  @NonNull
  public final Spinner spinnerCountry;

  @NonNull
  public final Spinner spinnerLanguage;

  @NonNull
  public final LocalizedTextView subtitleTv;

  @NonNull
  public final LocalizedTextView titleTv;

  /**
   * The views arrive after the base arguments, in the same order as the fields. A subclass must
   * keep this exact order, because several share a type: three TextInputEditText, three
   * LocalizedTextInputLayout, four LocalizedTextView, two Spinner and two RelativeLayout. Swapping
   * two of the same type still compiles but wires the wrong view.
   */
  public FragmentCreateProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout containerlanguage, RelativeLayout countryContainer,
      TextInputEditText countryLocalizedEditText, TextInputEditText emailEditText,
      LocalizedTextInputLayout emailLayout, LocalizedTextInputLayout firstNameLayout,
      TextInputEditText languageLocalizedEditText, LocalizedTextInputLayout lastNameLayout,
      LocalizedTextView loginBtn, LocalizedButton nextBtn, ConstraintLayout nextBtnContainer,
      LocalizedTextView retryBtn, Spinner spinnerCountry, Spinner spinnerLanguage,
      LocalizedTextView subtitleTv, LocalizedTextView titleTv) {
    // _localFieldCount tells the base class how many observable fields it tracks for change
    // callbacks.
    super(_bindingComponent, _root, _localFieldCount);
    this.containerlanguage = containerlanguage;
    this.countryContainer = countryContainer;
    this.countryLocalizedEditText = countryLocalizedEditText;
    this.emailEditText = emailEditText;
    this.emailLayout = emailLayout;
    this.firstNameLayout = firstNameLayout;
    this.languageLocalizedEditText = languageLocalizedEditText;
    this.lastNameLayout = lastNameLayout;
    this.loginBtn = loginBtn;
    this.nextBtn = nextBtn;
    this.nextBtnContainer = nextBtnContainer;
    this.retryBtn = retryBtn;
    this.spinnerCountry = spinnerCountry;
    this.spinnerLanguage = spinnerLanguage;
    this.subtitleTv = subtitleTv;
    this.titleTv = titleTv;
  }

  /**
   * Uses DataBindingUtil's default component. attachToRoot decides whether the inflated view is
   * added to root, while root alone still supplies layout parameters.
   */
  @NonNull
  public static FragmentCreateProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCreateProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCreateProfileBinding>inflateInternal(inflater, R.layout.fragment_create_profile, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the returned root view
   * to a hierarchy.
   */
  @NonNull
  public static FragmentCreateProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCreateProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentCreateProfileBinding>inflateInternal(inflater, R.layout.fragment_create_profile, null, false, component);
  }

  /**
   * Wraps a view already inflated from fragment_create_profile instead of inflating a new one,
   * using the default component.
   */
  public static FragmentCreateProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCreateProfileBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes the layout id so the base bind works against fragment_create_profile, then narrows
    // the result to this type.
    return (FragmentCreateProfileBinding)bind(component, view, R.layout.fragment_create_profile);
  }
}
