/*
 * Exposes four views of the fragment_terms_and_conditions_document_details layout: a toolbar, a
 * back arrow, a title and a WebView. The concrete binding supplies the views to the constructor.
 * The static inflate forms build it from that layout, with or without a parent, and bind wraps a
 * view already inflated from the layout.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedImageView;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

public abstract class FragmentTermsAndConditionsDocumentDetailsBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final LocalizedImageView toolbarBackArrow;

  @NonNull
  public final LocalizedTextView toolbarTitle;

  /**
   * The same WebView instance for the life of this binding; its settings and loaded content belong
   * to the view, not to the binding.
   */
  @NonNull
  public final WebView webview;

  /**
   * The four views follow _localFieldCount in field order: toolbar, back arrow, title, then web
   * view.
   */
  public FragmentTermsAndConditionsDocumentDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout toolbar, LocalizedImageView toolbarBackArrow,
      LocalizedTextView toolbarTitle, WebView webview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.toolbarBackArrow = toolbarBackArrow;
    this.toolbarTitle = toolbarTitle;
    this.webview = webview;
  }

  @NonNull
  public static FragmentTermsAndConditionsDocumentDetailsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // This three-argument form is the non-deprecated entry point; it only fills in the default
    // component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTermsAndConditionsDocumentDetailsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentTermsAndConditionsDocumentDetailsBinding>inflateInternal(inflater, R.layout.fragment_terms_and_conditions_document_details, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTermsAndConditionsDocumentDetailsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTermsAndConditionsDocumentDetailsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and false for attachToRoot, so the view is created detached and without
    // parent layout parameters.
    return ViewDataBinding.<FragmentTermsAndConditionsDocumentDetailsBinding>inflateInternal(inflater, R.layout.fragment_terms_and_conditions_document_details, null, false, component);
  }

  public static FragmentTermsAndConditionsDocumentDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTermsAndConditionsDocumentDetailsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id given here decides which binding comes back, and the result is then cast to
    // this type.
    return (FragmentTermsAndConditionsDocumentDetailsBinding)bind(component, view, R.layout.fragment_terms_and_conditions_document_details);
  }
}
