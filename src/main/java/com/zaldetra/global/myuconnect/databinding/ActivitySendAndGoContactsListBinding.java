/*
 * Gives typed access to the views of the activity_send_and_go_contacts_list layout: a coordinator
 * root, a main page, a contacts counter, a no-results text, a plain View named resultLine, a
 * fast-scroll recycler, a contact container and an included toolbar binding. Public inflate and
 * bind calls fill in DataBindingUtil's default component and delegate to the deprecated overloads.
 * Those overloads pass this layout's id to the ViewDataBinding helpers, and the concrete subclass
 * supplies each field through the constructor.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

import in.myinnos.alphabetsindexfastscrollrecycler.IndexFastScrollRecyclerView;

public abstract class ActivitySendAndGoContactsListBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout contactContainer;

  @NonNull
  public final LocalizedTextView contactsCounter;

  @NonNull
  public final LocalizedTextView contactsNoResults;

  /**
   * This is the recycler from the imported fast-scroll library, not the plain androidx
   * RecyclerView.
   */
  @NonNull
  public final IndexFastScrollRecyclerView contactsRecycler;

  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final LinearLayout mainPage;

  /**
   * It is typed only as View, so callers get no widget-specific methods from this field.
   */
  @NonNull
  public final View resultLine;

  /**
   * Binding of the included toolbar layout, which gives access to the toolbar's views.
   */
  @NonNull
  public final ToolbarMainBinding toolbar;

  /**
   * Records the component, root and local field count in ViewDataBinding, then stores all eight
   * references unchanged.
   */
  public ActivitySendAndGoContactsListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout contactContainer, LocalizedTextView contactsCounter,
      LocalizedTextView contactsNoResults, IndexFastScrollRecyclerView contactsRecycler,
      CoordinatorLayout mainContent, LinearLayout mainPage, View resultLine,
      ToolbarMainBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contactContainer = contactContainer;
    this.contactsCounter = contactsCounter;
    this.contactsNoResults = contactsNoResults;
    this.contactsRecycler = contactsRecycler;
    this.mainContent = mainContent;
    this.mainPage = mainPage;
    this.resultLine = resultLine;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivitySendAndGoContactsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * attachToRoot chooses between adding the tree to root and only borrowing root's layout
   * parameters.
   */
  @Deprecated
  @NonNull
  public static ActivitySendAndGoContactsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySendAndGoContactsListBinding>inflateInternal(inflater, R.layout.activity_send_and_go_contacts_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySendAndGoContactsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so the result is never attached.
   */
  @Deprecated
  @NonNull
  public static ActivitySendAndGoContactsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySendAndGoContactsListBinding>inflateInternal(inflater, R.layout.activity_send_and_go_contacts_list, null, false, component);
  }

  public static ActivitySendAndGoContactsListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds a view already inflated from this layout, looked up by layout id, and casts the result.
   */
  @Deprecated
  public static ActivitySendAndGoContactsListBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivitySendAndGoContactsListBinding)bind(component, view, R.layout.activity_send_and_go_contacts_list);
  }
}
