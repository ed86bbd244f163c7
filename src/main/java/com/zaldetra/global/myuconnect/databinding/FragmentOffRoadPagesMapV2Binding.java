/*
 * Declares typed references to the views of the off-road map layout: toolbar controls, an edit
 * label, a delete layout with a warning text and delete and cancel controls, recording labels and
 * a recordings list. It also holds the binding of an included details layout. Static inflate and
 * bind helpers all resolve through R.layout.fragment_off_road_pages_map_v2. That lets the runtime
 * create the concrete binding that sets these final fields once in the constructor.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedButton;
import com.zaldetra.global.myuconnect.view.LocalizedImageView;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

public abstract class FragmentOffRoadPagesMapV2Binding extends ViewDataBinding {
  @NonNull
  public final LocalizedTextView backBtn;

  @NonNull
  public final LocalizedTextView cancelBtn;

  @NonNull
  public final LocalizedButton deleteBtn;

  @NonNull
  public final LocalizedTextView editTv;

  /**
   * This is the binding object of the included details layout, not a view, and its views are
   * reached through its own fields.
   */
  @NonNull
  public final OffRoadPagesDetailsBinding orpDetails;

  /**
   * The FrameLayout holds the delete-related views, so showing or hiding it affects them as a
   * group.
   */
  @NonNull
  public final FrameLayout orpTripDeleteLayout;

  /**
   * Nothing in this binding sets an adapter on this list.
   */
  @NonNull
  public final RecyclerView recordingsRv;

  @NonNull
  public final LocalizedTextView recordingsTv;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final LocalizedImageView toolbarBackArrow;

  @NonNull
  public final LocalizedTextView viewRecordingsTv;

  @NonNull
  public final LocalizedTextView warningItemDeleteTv;

  public FragmentOffRoadPagesMapV2Binding(Object _bindingComponent, View _root,
      int _localFieldCount, LocalizedTextView backBtn, LocalizedTextView cancelBtn,
      LocalizedButton deleteBtn, LocalizedTextView editTv, OffRoadPagesDetailsBinding orpDetails,
      FrameLayout orpTripDeleteLayout, RecyclerView recordingsRv, LocalizedTextView recordingsTv,
      ConstraintLayout toolbar, LocalizedImageView toolbarBackArrow,
      LocalizedTextView viewRecordingsTv, LocalizedTextView warningItemDeleteTv) {
    // _localFieldCount sizes the base class table of observed objects.
    super(_bindingComponent, _root, _localFieldCount);
    this.backBtn = backBtn;
    this.cancelBtn = cancelBtn;
    this.deleteBtn = deleteBtn;
    this.editTv = editTv;
    this.orpDetails = orpDetails;
    this.orpTripDeleteLayout = orpTripDeleteLayout;
    this.recordingsRv = recordingsRv;
    this.recordingsTv = recordingsTv;
    this.toolbar = toolbar;
    this.toolbarBackArrow = toolbarBackArrow;
    this.viewRecordingsTv = viewRecordingsTv;
    this.warningItemDeleteTv = warningItemDeleteTv;
  }

  @NonNull
  public static FragmentOffRoadPagesMapV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, which is null unless one was set through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentOffRoadPagesMapV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params, and the caller adds the returned
    // view itself.
    return ViewDataBinding.<FragmentOffRoadPagesMapV2Binding>inflateInternal(inflater, R.layout.fragment_off_road_pages_map_v2, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOffRoadPagesMapV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentOffRoadPagesMapV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent and false flag create the tree without attaching it.
    return ViewDataBinding.<FragmentOffRoadPagesMapV2Binding>inflateInternal(inflater, R.layout.fragment_off_road_pages_map_v2, null, false, component);
  }

  public static FragmentOffRoadPagesMapV2Binding bind(@NonNull View view) {
    // Binds a view tree that is already inflated.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentOffRoadPagesMapV2Binding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the runtime which binding to build. The cast succeeds only for views
    // inflated from this layout.
    return (FragmentOffRoadPagesMapV2Binding)bind(component, view, R.layout.fragment_off_road_pages_map_v2);
  }
}
