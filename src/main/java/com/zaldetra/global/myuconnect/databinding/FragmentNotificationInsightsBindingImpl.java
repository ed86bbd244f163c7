/*
 * Fills the notification insights views from the view model and forwards view-more clicks to the
 * fragment. Setting the fragment or the view model, or calling invalidateAll, sets a bit in
 * mDirtyFlags and requests a rebind. executeBindings then takes and clears those bits and writes
 * only the views they cover. The fragment is not read while binding; the click handler reads it
 * each time the button is pressed, so changing the fragment never needs a view update.
 */
package com.zaldetra.global.myuconnect.databinding;

import app.client.base.main.controller.viewmodel.NotificationInsightsViewModel;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.zaldetra.global.myuconnect.generated.callback.ClickCallback;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.fragment.notifications.NotificationInsightsFragment;
import com.zaldetra.global.myuconnect.view.CustomScrollView;
import com.zaldetra.global.myuconnect.view.LocalizedButton;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

/**
 * Implements ClickCallback.ClickHandler, so clicks on the view-more button come back here with a
 * source id.
 */
public class FragmentNotificationInsightsBindingImpl extends FragmentNotificationInsightsBinding implements ClickCallback.ClickHandler {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Only the scroll view and the icon are located by id; slots 1 to 4 come from the layout's
    // binding tags and slot 0 is the root, seven slots in all.
    sViewsWithIds.put(R.id.scroll_view, 5);
    sViewsWithIds.put(R.id.notification_icon, 6);
  }

  @NonNull
  public final ConstraintLayout mboundView0;

  /**
   * The single listener for the view-more button, built once in the constructor with source id 1
   * and reused on every pass.
   */
  @Nullable
  public final View.OnClickListener mCallback20;

  /**
   * Bits: 0x1 means the fragment was set, 0x2 the view model was set and 0x4 a full invalidate; -1
   * keeps everything pending until the first pass.
   */
  public long mDirtyFlags = -1L;

  public FragmentNotificationInsightsBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  public FragmentNotificationInsightsBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // A local field count of 0 means the view model is read through getters but not observed, so
    // its later changes appear only after setViewModel or invalidateAll.
    super(bindingComponent, root, 0
        , (AppCompatImageView) bindings[6]
        , (LocalizedTextView) bindings[3]
        , (LocalizedTextView) bindings[2]
        , (LocalizedTextView) bindings[1]
        , (LocalizedButton) bindings[4]
        , (CustomScrollView) bindings[5]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Clears the tags mapBindings used to find these four views.
    this.notificationSubtitle.setTag(null);
    this.notificationTime.setTag(null);
    this.notificationTitle.setTag(null);
    this.notificationViewMoreBtn.setTag(null);
    setRootTag(root);
    // Created before invalidateAll so that the first pass attaches a listener that is not null.
    mCallback20 = new ClickCallback(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 6 and 17 are the ids given to this layout's variables; any other id returns false, telling
    // the caller the value was not applied.
    if (6 == variableId) {
      setFragment((NotificationInsightsFragment) variable);
    }
    else if (17 == variableId) {
      setViewModel((NotificationInsightsViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setFragment(@Nullable NotificationInsightsFragment Fragment) {
    this.mFragment = Fragment;
    synchronized(this) {
      // executeBindings never tests bit 0x1, so the rebind this triggers changes no view; the
      // fragment is read only when a click happens.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(6);
    super.requestRebind();
  }

  @Override
  public void setViewModel(@Nullable NotificationInsightsViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(17);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copies and clears the flags under the lock, so a setter that runs during this pass sets
      // fresh bits and schedules another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    NotificationInsightsViewModel viewModel = mViewModel;
    java.lang.String viewModelTitle = null;
    int viewModelViewMoreVisibility = 0;
    java.lang.String viewModelSubtitle = null;
    java.lang.String viewModelTime = null;
    boolean viewModelViewMoreVisible = false;

    // Mask 0x6 covers a view model change or a full invalidate, so a change to the fragment alone
    // skips all the text work.
    if ((dirtyFlags & 0x6L) != 0) {
      // With a null view model the defaults stay in place: null texts and a hidden button.
      if (viewModel != null) {
        // read viewModel.title
        viewModelTitle = viewModel.getTitle();
        // read viewModel.time
        viewModelTime = viewModel.getTime();
        // read viewModel.subtitle
        viewModelSubtitle = viewModel.getSubtitle();
        // read viewModel.viewMoreVisible
        viewModelViewMoreVisible = viewModel.isViewMoreVisible();
      }
      if((dirtyFlags & 0x6L) != 0) {
        if(viewModelViewMoreVisible) {
            dirtyFlags |= 0x10L;
        }
        else {
            dirtyFlags |= 0x8L;
        }
      }
        // For example, viewMoreVisible true gives View.VISIBLE, and false gives View.GONE, which
        // also frees the space the button took in the layout.
        viewModelViewMoreVisibility = ((viewModelViewMoreVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
    }
    if ((dirtyFlags & 0x6L) != 0) {
      TextViewBindingAdapter.setText(this.notificationSubtitle, viewModelSubtitle);
      TextViewBindingAdapter.setText(this.notificationTime, viewModelTime);
      TextViewBindingAdapter.setText(this.notificationTitle, viewModelTitle);
      this.notificationViewMoreBtn.setVisibility(viewModelViewMoreVisibility);
    }
    if ((dirtyFlags & 0x4L) != 0) {
      // Runs only on a full invalidate, since the listener object never changes.
      this.notificationViewMoreBtn.setOnClickListener(mCallback20);
    }
  }

  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    boolean fragmentJavaLangObjectNull = false;
    NotificationInsightsFragment fragment = mFragment;


    // The fragment is read at click time, so a click before setFragment, or after it was set to
    // null, does nothing.
    fragmentJavaLangObjectNull = (fragment) != (null);
    if (fragmentJavaLangObjectNull) {



      // Every click goes to onButtonClicked with the clicked view; sourceId is not checked because
      // this binding has one callback.
      fragment.onButtonClicked(callbackArg_0);
    }
  }
}
