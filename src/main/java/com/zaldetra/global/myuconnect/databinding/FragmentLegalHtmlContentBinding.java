/*
 * Exposes the views of fragment_legal_html_content as typed final fields: a WebView, a language
 * Spinner, a logo and a mail button inside a container. Static factories either inflate the layout
 * or bind to an existing view of it. Factories without a component argument use
 * DataBindingUtil.getDefaultComponent() and forward to the overloads that pass
 * R.layout.fragment_legal_html_content into ViewDataBinding.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedImageView;

public abstract class FragmentLegalHtmlContentBinding extends ViewDataBinding {
  @NonNull
  public final WebView htmlContent;

  /**
   * The subclass fills this field from slot 0, the layout's root view, so it is the same view the
   * binding treats as its root.
   */
  @NonNull
  public final ConstraintLayout legalGenericContainer;

  @NonNull
  public final Spinner legalGenericLanguageSpinner;

  @NonNull
  public final ImageView legalGenericLogo;

  @NonNull
  public final LocalizedImageView legalGenericMailButton;

  /**
   * Stores references only, and _localFieldCount is 0 when built by the subclass.
   */
  public FragmentLegalHtmlContentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, WebView htmlContent, ConstraintLayout legalGenericContainer,
      Spinner legalGenericLanguageSpinner, ImageView legalGenericLogo,
      LocalizedImageView legalGenericMailButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.htmlContent = htmlContent;
    this.legalGenericContainer = legalGenericContainer;
    this.legalGenericLanguageSpinner = legalGenericLanguageSpinner;
    this.legalGenericLogo = legalGenericLogo;
    this.legalGenericMailButton = legalGenericMailButton;
  }

  /**
   * attachToRoot true adds the inflated tree to root, while false uses root only for layout
   * parameters.
   */
  @NonNull
  public static FragmentLegalHtmlContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLegalHtmlContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_legal_html_content, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLegalHtmlContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLegalHtmlContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_legal_html_content, null, false, component);
  }

  /**
   * The view must come from fragment_legal_html_content, since the lookup uses that layout id and
   * casts the result.
   */
  public static FragmentLegalHtmlContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLegalHtmlContentBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentLegalHtmlContentBinding)bind(component, view, R.layout.fragment_legal_html_content);
  }
}
