/*
 * Concrete binding for the plug-type row that writes a PlugConnector's name into the title and its
 * selected state into the check box. Dirty bit 0x1 means the model changed and 0x2 means
 * everything was invalidated. setModel and invalidateAll set these bits and request a rebind, and
 * executeBindings later takes and clears them under the instance lock, then refreshes both views.
 * Only these two views depend on the model; the icon, divider and inner constraint are never
 * written here.
 */
package com.zaldetra.global.myuconnect.databinding;

import app.tripreport.ui.ViewBindings2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.model.ev.PlugConnector;
import com.zaldetra.global.myuconnect.view.LocalizedCheckBox;
import com.zaldetra.global.myuconnect.view.LocalizedImageView;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

public class ItemPlugTypeBindingImpl extends ItemPlugTypeBinding  {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Only three views have ids. Slot 0 is the root, and slots 1 and 2 (title and check box) are
   * found without ids, so mapBindings is asked for 6 slots.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.plug_connector_constraint, 3);
    sViewsWithIds.put(R.id.plug_icon, 4);
    sViewsWithIds.put(R.id.plug_divider, 5);
  }

  /**
   * -1 marks every bit dirty, so a pending binding is reported from construction on.
   */
  public long mDirtyFlags = -1L;

  @NonNull
  public final ConstraintLayout mboundView0;

  public ItemPlugTypeBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  public ItemPlugTypeBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (LocalizedCheckBox) bindings[2]
        , (ConstraintLayout) bindings[3]
        , (View) bindings[5]
        , (LocalizedImageView) bindings[4]
        , (LocalizedTextView) bindings[1]
        );
    // The root container has no field in the parent class, so it is kept here from slot 0.
    this.mboundView0 = (ConstraintLayout) bindings[0];
    // Clears the tags on the root and the two bound views after mapBindings has used them, before
    // the root gets its binding tag.
    this.mboundView0.setTag(null);
    this.plugCheckBox.setTag(null);
    this.plugTypeTitle.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets 0x2 rather than 0x1 so a full refresh is marked apart from a model change. Both
        // bits fall inside the 0x3 mask that executeBindings tests.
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
    boolean variableSet = true;
      // Only id 11 is accepted and routed to setModel. Any other id returns false and changes
      // nothing.
      if (11 == variableId) {
        setModel((PlugConnector) variable);
      }
      else {
        variableSet = false;
      }
      return variableSet;
  }

  /**
   * Stores the model first, then sets bit 0x1 under the lock, notifies listeners of id 11 and
   * requests a rebind. The views are therefore updated later, not during this call.
   */
  @Override
  public void setModel(@Nullable PlugConnector Model) {
    this.mModel = Model;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(11);
    super.requestRebind();
  }

  @Override
  public void executeBindings() {
    // Copies and clears the flags inside the lock, so a setModel that arrives during the update
    // sets new bits and gets its own rebind.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String modelName = null;
    PlugConnector model = mModel;
    boolean modelIsSelected = false;

    // For example, after invalidateAll the flags are 0x2 and 0x2 & 0x3 is nonzero, so the model is
    // read. If the model is null, the name stays null and the selected state false.
    if ((dirtyFlags & 0x3L) != 0) {
                if (model != null) {
                    // read model.name
                    modelName = model.getName();
                    // read model.isSelected()
                    modelIsSelected = model.isSelected();
                }
    }
    // Always runs when the block above ran. With a null model the check box is unchecked and the
    // title is given null text.
    if ((dirtyFlags & 0x3L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.plugCheckBox, modelIsSelected);
            ViewBindings2.setLocalizedText(this.plugTypeTitle, modelName);
    }
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The local field count is 0, so field changes never force a rebind; model updates come only
    // through setModel.
    return false;
  }
}
