/*
 * Concrete binding for one tutorial page: it finds the three tagged views once, passes them to the
 * parent and keeps a dirty flag. No variables or observed fields exist, so pending bindings are
 * cleared without touching any view.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.fca.myconnect.iap.R;

public class SmartphoneStationTutorialPageFragmentBindingImpl extends SmartphoneStationTutorialPageFragmentBinding {

  @Nullable
  public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    // Slot numbers follow layout order (image 1, title 2, description 3) and differ from the
    // parent's parameter order, so the constructor below reorders them by index.
    sViewsWithIds.put(R.id.smartphone_station_tutorial_imageView, 1);
    sViewsWithIds.put(R.id.smartphone_station_feature_title_textView, 2);
    sViewsWithIds.put(R.id.smartphone_station_feature_description_textView, 3);
  }
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public SmartphoneStationTutorialPageFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Asks for 4 slots: slot 0 for the untagged root plus the three mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  public SmartphoneStationTutorialPageFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The image was given slot 1, so bindings[1] is passed last as
    // smartphoneStationTutorialImageView, while bindings[3] is passed first as the description.
    super(bindingComponent, root, 0
      , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[3]
      , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[2]
      , (com.zaldetra.global.myuconnect.view.LocalizedImageView) bindings[1]
      );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Removes the tag mapBindings read from the root; setRootTag then records this binding on the
    // root view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Setting only bit 0 is enough to make hasPendingBindings true until executeBindings runs.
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
    // No variables exist in this layout, so any id is accepted and ignored.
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
   * All bits set at first; the constructor body's invalidateAll replaces this with 0x1.
   */
  public long mDirtyFlags = 0xffffffffffffffffL;
}
