/*
 * Implements the NFT browser binding, which has no variables of its own and mainly nests the
 * toolbar binding. Mapping the root yields three slots: the root, the included toolbar's binding
 * and the WebView. The toolbar is registered as a contained child. Invalidation, pending checks,
 * the lifecycle owner and each execution pass are all forwarded to it.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.fca.myconnect.iap.R;

public class FragmentNftBrowserBindingImpl extends FragmentNftBrowserBinding  {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(3);

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sIncludes.setIncludes(0, 
        new String[] {"toolbar_main"},
        new int[] {1},
        new int[] {R.layout.toolbar_main});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.webview, 2);
  }

  @NonNull
  public final ConstraintLayout mboundView0;

  /**
   * Bit 0x1 marks a toolbar change and 0x2 a full invalidate; -1 keeps everything pending before
   * the first pass.
   */
  public long mDirtyFlags = -1L;

  public FragmentNftBrowserBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  public FragmentNftBrowserBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // A local field count of 1 reserves id 0 for the toolbar, the id that onFieldChange switches
    // on.
    super(bindingComponent, root, 1
        , (ToolbarMainBinding) bindings[1]
        , (WebView) bindings[2]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Registers the toolbar as a contained child, so its rebind requests go through this binding.
    setContainedBinding(this.toolbar);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x2L;
    }
    // Invalidates the toolbar too, so its own views are refreshed in the same pass.
    toolbar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in the toolbar counts as pending here, even when this class's own flags are
    // clear.
    if (toolbar.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Passes the owner on to the toolbar, so anything it binds to a lifecycle follows the same
    // one.
    toolbar.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeToolbar((ToolbarMainBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeToolbar(ToolbarMainBinding Toolbar, int fieldId) {
    // Field id 0 is the data binding id for a change to the whole object; any other id returns
    // false and requests no rebind.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
    // Runs the toolbar's pending bindings after this binding's own pass, which has nothing to
    // write.
    executeBindingsOn(toolbar);
  }
}
