/*
 * Fills the trip-report event row from a DriveDataItem, binding only the title text through
 * ViewBindings2.setLocalizedText; the other views are just exposed as fields. setDataElem, or
 * setVariable with id 5, stores the item, sets flag 0x1 and requests a rebind, while invalidateAll
 * sets flag 0x2. executeBindings takes and clears the flags under the lock. When either bit is set
 * it rereads the title, and it writes null to the view when no item is present.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.model.tripreportV2.DriveDataItem;
import com.zaldetra.global.myuconnect.view.LocalizedImageView;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

import app.tripreport.ui.ViewBindings2;

public class ViewTripReportEventBindingImpl extends ViewTripReportEventBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // Index 1 has no id entry; the constructor's cast of bindings[1] shows that driveDataTitle is
    // placed there by mapBindings without one.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.drive_data_icon, 2);
    sViewsWithIds.put(R.id.drive_data_value_unit_layout, 3);
    sViewsWithIds.put(R.id.drive_data_value, 4);
    sViewsWithIds.put(R.id.drive_data_unit, 5);
    sViewsWithIds.put(R.id.divider, 6);
    sViewsWithIds.put(R.id.drive_data_value_with_percentage, 7);
    sViewsWithIds.put(R.id.drive_data_unit_with_percentage, 8);
  }

  @NonNull
  public final androidx.appcompat.widget.LinearLayoutCompat mboundView0;

  public ViewTripReportEventBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Nine slots in total: the root at 0, the title at 1 and the seven id-mapped views at 2 to 8.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  public ViewTripReportEventBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Zero local fields because nothing inside DriveDataItem is observed, so a title changed
    // inside the same item only appears after setDataElem or invalidateAll.
    super(bindingComponent, root, 0
        , (View) bindings[6]
        , (LocalizedImageView) bindings[2]
        , (LocalizedTextView) bindings[1]
        , (LocalizedTextView) bindings[5]
        , (LocalizedTextView) bindings[8]
        , (LocalizedTextView) bindings[4]
        , (androidx.appcompat.widget.LinearLayoutCompat) bindings[3]
        , (LocalizedTextView) bindings[7]
        );
    // Only the title and the root have their tags cleared; the id-mapped views keep theirs.
    this.driveDataTitle.setTag(null);
    this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns instead of ORing, so a pending 0x1 is dropped, but nothing is lost because the
        // 0x3 mask in executeBindings covers both bits.
        mDirtyFlags = 0x2L;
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
    // Any id other than 5 returns false, so a caller can tell the variable was not taken; 5 must
    // match the id given to notifyPropertyChanged in setDataElem.
    boolean variableSet = true;
    // binding variable id of dataElem
    if (5 == variableId) {
      setDataElem((DriveDataItem) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setDataElem(@Nullable DriveDataItem DataElem) {
    this.mDataElem = DataElem;
    synchronized(this) {
      // The OR keeps a pending full-rebind bit, and the lock matters because executeBindings reads
      // and clears this same field.
      mDirtyFlags |= 0x1L;
    }
    // Listeners on this binding hear that dataElem changed before the views are refreshed.
    notifyPropertyChanged(5);
    super.requestRebind();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and then zeroing under the lock means changes that arrive during binding set new
      // bits for the next pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String dataElemTitle = null;
    DriveDataItem dataElem = mDataElem;

    // Mask 0x3 covers flags 0 and 1. For example, after only setDataElem, dirtyFlags is 0x1, and
    // 0x1 & 0x3 is nonzero, so the title is read.
    if ((dirtyFlags & 0x3L) != 0) {
      // read dataElem.title
      if (dataElem != null) {
        dataElemTitle = dataElem.getTitle();
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      // With a null item, dataElemTitle stays null and is still passed, so the title view gets
      // null instead of keeping its old text.
      ViewBindings2.setLocalizedText(this.driveDataTitle, dataElemTitle);
    }
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): dataElem
      flag 1 (0x2L): null
  flag mapping end*/
}
