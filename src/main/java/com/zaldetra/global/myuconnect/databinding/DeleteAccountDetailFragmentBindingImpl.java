/*
 * Fills the detail layout's 20 binding slots into the abstract class's fields and wires the
 * included toolbar and screen-loader layouts in as child bindings. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each forward to both children, so the
 * parent and its includes stay in step. Change notices from the children arrive through
 * onFieldChange as local field ids 0 and 1 and set dirty bits 0x1 and 0x2. Bit 0x4 stands for the
 * binding as a whole.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedButton;
import com.zaldetra.global.myuconnect.view.LocalizedImageView;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

public class DeleteAccountDetailFragmentBindingImpl extends DeleteAccountDetailFragmentBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // There are 20 slots in all. Inside slot 0 (the root FrameLayout) the
        // screen_loader_message include takes slot 3, and inside slot 1 (the ConstraintLayout) the
        // toolbar_main include takes slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(20);
        sIncludes.setIncludes(0, 
            new String[] {"screen_loader_message"},
            new int[] {3},
            new int[] {R.layout.screen_loader_message});
        sIncludes.setIncludes(1, 
            new String[] {"toolbar_main"},
            new int[] {2},
            new int[] {R.layout.toolbar_main});
        // The remaining 16 id-tagged views take slots 4 to 19 in layout order.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.delete_detail_alert_icon, 4);
        sViewsWithIds.put(R.id.delete_detail_title, 5);
        sViewsWithIds.put(R.id.delete_detail_message, 6);
        sViewsWithIds.put(R.id.delete_detail_access_linear_layout, 7);
        sViewsWithIds.put(R.id.delete_detail_access_icon, 8);
        sViewsWithIds.put(R.id.delete_detail_access_description, 9);
        sViewsWithIds.put(R.id.delete_detail_car_linear_layout, 10);
        sViewsWithIds.put(R.id.delete_detail_car_icon, 11);
        sViewsWithIds.put(R.id.delete_detail_car_description, 12);
        sViewsWithIds.put(R.id.delete_detail_promotions_linear_layout, 13);
        sViewsWithIds.put(R.id.delete_detail_promotions_icon, 14);
        sViewsWithIds.put(R.id.delete_detail_promotions_description, 15);
        sViewsWithIds.put(R.id.delete_details_end_info, 16);
        sViewsWithIds.put(R.id.container_button, 17);
        sViewsWithIds.put(R.id.delete_cancel_button, 18);
        sViewsWithIds.put(R.id.confirm_deletion_button, 19);
    }
    @NonNull
    public final FrameLayout mboundView0;
    @NonNull
    public final ConstraintLayout mboundView1;

    public DeleteAccountDetailFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns the 20-element array: 0 is the root FrameLayout, 1 the inner
        // ConstraintLayout, 2 and 3 the toolbar and loader child bindings, and 4 to 19 the id
        // views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    public DeleteAccountDetailFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields, the child bindings: id 0 is screenLoaderMessage and id 1 is
        // toolbarMain, matching the switch in onFieldChange.
        super(bindingComponent, root, 2
            , (LocalizedButton) bindings[19]
            , (CardView) bindings[17]
            , (LocalizedButton) bindings[18]
            , (LocalizedTextView) bindings[9]
            , (LocalizedImageView) bindings[8]
            , (ConstraintLayout) bindings[7]
            , (LocalizedImageView) bindings[4]
            , (LocalizedTextView) bindings[12]
            , (LocalizedImageView) bindings[11]
            , (ConstraintLayout) bindings[10]
            , (LocalizedTextView) bindings[6]
            , (LocalizedTextView) bindings[15]
            , (LocalizedImageView) bindings[14]
            , (ConstraintLayout) bindings[13]
            , (LocalizedTextView) bindings[5]
            , (LocalizedTextView) bindings[16]
            , (ScreenLoaderMessageBinding) bindings[3]
            , (ToolbarMainBinding) bindings[2]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Registers each child as contained in this binding, so the child's rebind requests are
        // routed through the parent rather than scheduled alone.
        setContainedBinding(this.screenLoaderMessage);
        setContainedBinding(this.toolbarMain);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets only the whole-binding bit 0x4. The children are invalidated next, because
            // their own flags are separate.
            mDirtyFlags = 0x4L;
        }
        toolbarMain.invalidateAll();
        screenLoaderMessage.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either child counts as pending for the parent, so a caller waiting on
        // hasPendingBindings sees the included layouts too.
        if (toolbarMain.hasPendingBindings()) {
            return true;
        }
        if (screenLoaderMessage.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, so any id is accepted and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Passes the same owner to both children, so their lifecycle-aware bindings start and stop
        // with the parent's.
        super.setLifecycleOwner(lifecycleOwner);
        toolbarMain.setLifecycleOwner(lifecycleOwner);
        screenLoaderMessage.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes by local field id, and any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeScreenLoaderMessage((ScreenLoaderMessageBinding) object, fieldId);
            case 1 :
                return onChangeToolbarMain((ToolbarMainBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeScreenLoaderMessage(ScreenLoaderMessageBinding ScreenLoaderMessage, int fieldId) {
        switch (fieldId) {
            // fieldId 0 means the whole child changed. Setting bit 0x1 and returning true lets the
            // base class schedule a rebind.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean onChangeToolbarMain(ToolbarMainBinding ToolbarMain, int fieldId) {
        switch (fieldId) {
            // Same as the loader case, but with bit 0x2 for the toolbar.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the children run, so a change raised during execution sets
            // a bit again and stays pending.
            mDirtyFlags = 0;
        }
        // Runs the toolbar's pending bindings first, then the loader's. This layout has no
        // expressions of its own to apply.
        executeBindingsOn(toolbarMain);
        executeBindingsOn(screenLoaderMessage);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): screenLoaderMessage
        flag 1 (0x2L): toolbarMain
        flag 2 (0x4L): null
    flag mapping end*/
}
