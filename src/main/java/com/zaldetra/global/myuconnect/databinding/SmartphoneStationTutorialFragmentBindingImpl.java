/*
 * Concrete binding for the tutorial screen: it finds the tagged views once, hands them to the
 * abstract parent and keeps a dirty flag that the binding framework checks before it rebinds. The
 * layout binds no variables and observes no fields, so executeBindings only clears the flag and
 * never updates a view.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.fca.myconnect.iap.R;

public class SmartphoneStationTutorialFragmentBindingImpl extends SmartphoneStationTutorialFragmentBinding {

  @Nullable
  public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Maps each view id to a slot in the bindings array; slot 0 is the untagged root, which is why
    // mapBindings is asked for 6 slots when only five ids are listed.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.smartphone_station_title_textView, 1);
    sViewsWithIds.put(R.id.close_btn, 2);
    sViewsWithIds.put(R.id.view_pager, 3);
    sViewsWithIds.put(R.id.tab_layout, 4);
    sViewsWithIds.put(R.id.next_button, 5);
  }
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public SmartphoneStationTutorialFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the tree under root and fills the array by the slots above; sIncludes is
    // null because this layout has no included layouts.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  public SmartphoneStationTutorialFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each slot is cast back by its index: close_btn was given slot 2, so bindings[2] becomes
    // closeBtn, the first view parameter. Changing an index in the static block without changing
    // the matching cast here breaks the cast or swaps two views.
    super(bindingComponent, root, 0
      , (com.zaldetra.global.myuconnect.view.LocalizedImageView) bindings[2]
      , (com.zaldetra.global.myuconnect.view.LocalizedButton) bindings[5]
      , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[1]
      , (com.google.android.material.tabs.TabLayout) bindings[4]
      , (androidx.viewpager2.widget.ViewPager2) bindings[3]
      );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the tag that mapBindings read from the root; setRootTag then stores this binding on
    // the root so it can be looked up from the view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0 is the only flag this binding uses; any non-zero value makes hasPendingBindings
      // return true until executeBindings resets it.
      mDirtyFlags = 0x1L;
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
    // The layout declares no variables, so nothing is stored and every id is reported as handled.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  /**
   * Starts with every bit set, and the constructor's invalidateAll then narrows it to 0x1; it
   * stays non-zero until the first executeBindings.
   */
  public long mDirtyFlags = 0xffffffffffffffffL;
}
