/*
 * Holds typed references to the views of the music-search player layout, so a fragment can reach
 * them without repeated lookups. Either inflate overload turns the layout resource into a view
 * tree and hands its root to bind. bind resolves each id under that root and passes the results to
 * the constructor. Views annotated @NonNull must exist, and bind throws NullPointerException
 * naming the first one it cannot find, so a layout edit that drops or renames such an id fails at
 * bind time rather than at later use. box, coverShadow and songDetails may be absent and are then
 * null.
 */
package com.lantera.smartphonestation.feature.musicsearchui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.lantera.smartphonestation.core.view.widgets.BlurShadowLayout;
import com.lantera.smartphonestation.core.view.widgets.CustomTextView;
import com.lantera.smartphonestation.core.view.widgets.toolbar.CustomToolbar;
import com.lantera.smartphonestation.feature.musicsearchui.R;

/**
 * A binding is tied to one inflated view tree; each inflate or bind call creates a fresh instance
 * with its own references.
 */
public final class SpsFragmentMusicSearchPlayerContentBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to ConstraintLayout; getRoot returns it, and it is the view a
   * caller adds to or removes from a container.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout advanceControls;

  @NonNull
  public final CustomTextView artist;

  /**
   * Found without a null check in bind, so it is null whenever the layout has no view with id box;
   * test before use.
   */
  @Nullable
  public final ConstraintLayout box;

  @NonNull
  public final FrameLayout buffering;

  @NonNull
  public final ConstraintLayout controls;

  @NonNull
  public final ShapeableImageView cover;

  /**
   * Null when the layout has no view with id cover_shadow, for the same reason as box.
   */
  @Nullable
  public final BlurShadowLayout coverShadow;

  @NonNull
  public final View divider;

  @NonNull
  public final ConstraintLayout group;

  @NonNull
  public final ImageView next;

  @NonNull
  public final ImageView play;

  @NonNull
  public final ImageView previous;

  @NonNull
  public final ImageView repeat;

  @NonNull
  public final ImageView shuffle;

  /**
   * Null when the layout has no view with id song_details; bind never fails on its absence.
   */
  @Nullable
  public final ConstraintLayout songDetails;

  @NonNull
  public final ConstraintLayout timeline;

  @NonNull
  public final CustomTextView timelineCurrent;

  @NonNull
  public final CustomTextView timelineDuration;

  @NonNull
  public final SeekBar timelineSeekbar;

  @NonNull
  public final CustomTextView title;

  @NonNull
  public final CustomToolbar toolbarView;

  /**
   * Stores the given views as they are; only bind checks the required ones, so calling this
   * directly skips those checks.
   */
  public SpsFragmentMusicSearchPlayerContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout advanceControls, @NonNull CustomTextView artist,
      @Nullable ConstraintLayout box, @NonNull FrameLayout buffering,
      @NonNull ConstraintLayout controls, @NonNull ShapeableImageView cover,
      @Nullable BlurShadowLayout coverShadow, @NonNull View divider,
      @NonNull ConstraintLayout group, @NonNull ImageView next, @NonNull ImageView play,
      @NonNull ImageView previous, @NonNull ImageView repeat, @NonNull ImageView shuffle,
      @Nullable ConstraintLayout songDetails, @NonNull ConstraintLayout timeline,
      @NonNull CustomTextView timelineCurrent, @NonNull CustomTextView timelineDuration,
      @NonNull SeekBar timelineSeekbar, @NonNull CustomTextView title,
      @NonNull CustomToolbar toolbarView) {
    this.rootView = rootView;
    this.advanceControls = advanceControls;
    this.artist = artist;
    this.box = box;
    this.buffering = buffering;
    this.controls = controls;
    this.cover = cover;
    this.coverShadow = coverShadow;
    this.divider = divider;
    this.group = group;
    this.next = next;
    this.play = play;
    this.previous = previous;
    this.repeat = repeat;
    this.shuffle = shuffle;
    this.songDetails = songDetails;
    this.timeline = timeline;
    this.timelineCurrent = timelineCurrent;
    this.timelineDuration = timelineDuration;
    this.timelineSeekbar = timelineSeekbar;
    this.title = title;
    this.toolbarView = toolbarView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpsFragmentMusicSearchPlayerContentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout parameters from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpsFragmentMusicSearchPlayerContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed with attach set to false, so the root can take layout parameters from
    // parent while attachment is decided below.
    View root = inflater.inflate(R.layout.sps_fragment_music_search_player_content, parent, false);
    if (attachToParent) {
      // Adds the root only when asked, before binding, so the returned binding already sits in
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Precondition: rootView must be a ConstraintLayout, or the cast when building the binding
   * throws ClassCastException.
   */
  @NonNull
  public static SpsFragmentMusicSearchPlayerContentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing required view.
    int id;
    // The labelled block lets each failed required lookup jump straight to the error path with id
    // already set to that view's id; only the success path returns from inside it.
    missingId: {
      id = R.id.advance_controls;
      ConstraintLayout advanceControls = ViewBindings.findChildViewById(rootView, id);
      if (advanceControls == null) {
        break missingId;
      }

      id = R.id.artist;
      CustomTextView artist = ViewBindings.findChildViewById(rootView, id);
      if (artist == null) {
        break missingId;
      }

      // Optional view: its id is passed directly and id is left unchanged with no null test, so a
      // missing box stays null and does not end the binding.
      ConstraintLayout box = ViewBindings.findChildViewById(rootView, R.id.box);

      id = R.id.buffering;
      FrameLayout buffering = ViewBindings.findChildViewById(rootView, id);
      if (buffering == null) {
        break missingId;
      }

      id = R.id.controls;
      ConstraintLayout controls = ViewBindings.findChildViewById(rootView, id);
      if (controls == null) {
        break missingId;
      }

      id = R.id.cover;
      ShapeableImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      // Optional like box; a missing cover_shadow yields null.
      BlurShadowLayout coverShadow = ViewBindings.findChildViewById(rootView, R.id.cover_shadow);

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.group;
      ConstraintLayout group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.next;
      ImageView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.play;
      ImageView play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      id = R.id.previous;
      ImageView previous = ViewBindings.findChildViewById(rootView, id);
      if (previous == null) {
        break missingId;
      }

      id = R.id.repeat;
      ImageView repeat = ViewBindings.findChildViewById(rootView, id);
      if (repeat == null) {
        break missingId;
      }

      id = R.id.shuffle;
      ImageView shuffle = ViewBindings.findChildViewById(rootView, id);
      if (shuffle == null) {
        break missingId;
      }

      // Optional like box; a missing song_details yields null.
      ConstraintLayout songDetails = ViewBindings.findChildViewById(rootView, R.id.song_details);

      id = R.id.timeline;
      ConstraintLayout timeline = ViewBindings.findChildViewById(rootView, id);
      if (timeline == null) {
        break missingId;
      }

      id = R.id.timeline_current;
      CustomTextView timelineCurrent = ViewBindings.findChildViewById(rootView, id);
      if (timelineCurrent == null) {
        break missingId;
      }

      id = R.id.timeline_duration;
      CustomTextView timelineDuration = ViewBindings.findChildViewById(rootView, id);
      if (timelineDuration == null) {
        break missingId;
      }

      id = R.id.timeline_seekbar;
      SeekBar timelineSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (timelineSeekbar == null) {
        break missingId;
      }

      id = R.id.title;
      CustomTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbarView;
      CustomToolbar toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }

      // Reached only when every required lookup found its view.
      return new SpsFragmentMusicSearchPlayerContentBinding((ConstraintLayout) rootView,
          advanceControls, artist, box, buffering, controls, cover, coverShadow, divider, group,
          next, play, previous, repeat, shuffle, songDetails, timeline, timelineCurrent,
          timelineDuration, timelineSeekbar, title, toolbarView);
    }
    // Example: if timeline_seekbar is missing, id still holds R.id.timeline_seekbar,
    // getResourceName returns its full resource name ending in id/timeline_seekbar, and the
    // exception message carries that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
