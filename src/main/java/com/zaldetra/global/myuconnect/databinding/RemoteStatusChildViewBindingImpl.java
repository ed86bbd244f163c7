/*
 * Binds one child row of a remote-status list. A RemoteStatusWindowUiModel supplies the name and
 * status string ids for the two LocalizedTextViews, and a nullable isLastChild Boolean sets the
 * divider's start margin. Each setter stores its value, ORs its bit into mDirtyFlags and requests
 * a rebind. executeBindings then snapshots and clears the flags under the object lock and
 * refreshes only the views whose inputs changed. Bit 0x4 marks a full invalidation, so the first
 * pass after construction sets all three views.
 */
package com.zaldetra.global.myuconnect.databinding;

import app.climate.sheet.RemoteStatusWindowUiModel;
import app.tripreport.ui.ViewBindings2;
import app.util2.TextUtilsKt;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

public class RemoteStatusChildViewBindingImpl extends RemoteStatusChildViewBinding  {

    /**
     * Both lookup tables are null: there are no included layouts, and every bound view is located
     * through its binding tag rather than by id.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final ConstraintLayout mboundView0;

    public RemoteStatusChildViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills four slots: 0 is the root ConstraintLayout, 1 and 2 are the name and
        // status text views, and 3 is the divider, matching the casts in the next constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public RemoteStatusChildViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (View) bindings[3]
            , (LocalizedTextView) bindings[1]
            , (LocalizedTextView) bindings[2]
            );
        // The binding tags that mapBindings used to find these views are cleared once the
        // references are held.
        this.divider.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nameTextView.setTag(null);
        this.statusTextView.setTag(null);
        setRootTag(root);
        // This replaces the all-ones initial value of mDirtyFlags with 0x4, so the first
        // executeBindings runs every branch.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. 0x4 lies inside both the 0x5 and 0x6 masks, so it
                // alone forces the text branch and the margin branch.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the 0x4 from invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 16 routes to setUiModel and id 8 to setIsLastChild. Any other id returns false and is
        // ignored. A non-null value of another type fails the cast.
        if (16 == variableId) {
            setUiModel((RemoteStatusWindowUiModel) variable);
        }
        else if (8 == variableId) {
            setIsLastChild((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUiModel(@Nullable RemoteStatusWindowUiModel UiModel) {
        this.mUiModel = UiModel;
        synchronized(this) {
            // Bit 0x1 selects only the name and status branch of executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    @Override
    public void setIsLastChild(@Nullable java.lang.Boolean IsLastChild) {
        this.mIsLastChild = IsLastChild;
        synchronized(this) {
            // Bit 0x2 selects only the divider-margin branch.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super constructor gets a local field count of 0, so no observable field is watched
        // and this never requests a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and reset under the lock. A setter called while binding is in
            // progress therefore sets a fresh bit and schedules another pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RemoteStatusWindowUiModel uiModel = mUiModel;
        java.lang.Boolean isLastChild = mIsLastChild;
        java.lang.String androidXDatabindingViewDataBindingSafeUnboxIsLastChild1 = null;
        java.lang.String uiModelNameIdandroidXDatabindingViewDataBindingSafeUnboxIsLastChild = null;
        float androidXDatabindingViewDataBindingSafeUnboxIsLastChild2 = 0.0f;
        java.lang.String uiModelStatusId = null;
        java.lang.String uiModelNameId = null;
        boolean androidXDatabindingViewDataBindingSafeUnboxIsLastChild = false;

        // 0x5 means uiModel changed or a full invalidation. With a null uiModel both ids stay
        // null, and localizeKey is still called with null.
        if ((dirtyFlags & 0x5L) != 0) {
                if (uiModel != null) {
                    // read uiModel.statusId
                    uiModelStatusId = uiModel.getStatusId();
                    // read uiModel.nameId
                    uiModelNameId = uiModel.getNameId();
                }
                    // read TextUtils.localizeKey(uiModel.statusId)
                    androidXDatabindingViewDataBindingSafeUnboxIsLastChild1 = TextUtilsKt.localizeKey(uiModelStatusId);
                    // read TextUtils.localizeKey(uiModel.nameId)
                    uiModelNameIdandroidXDatabindingViewDataBindingSafeUnboxIsLastChild = TextUtilsKt.localizeKey(uiModelNameId);
        }
        if ((dirtyFlags & 0x6L) != 0) {

                    // read ViewDataBinding.safeUnbox(isLastChild)
                    androidXDatabindingViewDataBindingSafeUnboxIsLastChild = ViewDataBinding.safeUnbox(isLastChild);
                if((dirtyFlags & 0x6L) != 0) {
                    if(androidXDatabindingViewDataBindingSafeUnboxIsLastChild) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }

                    // read ViewDataBinding.safeUnbox(isLastChild) ? @dimen/zero : @dimen/medium
                    androidXDatabindingViewDataBindingSafeUnboxIsLastChild2 = ((androidXDatabindingViewDataBindingSafeUnboxIsLastChild) ? (divider.getResources().getDimension(R.dimen.zero)) : (divider.getResources().getDimension(R.dimen.medium)));
        }
        // Example: after only setIsLastChild(true), dirtyFlags is 0x2, so this branch is skipped
        // and both texts keep their earlier values.
        if ((dirtyFlags & 0x5L) != 0) {
            ViewBindings2.setLocalizedText(this.nameTextView, uiModelNameIdandroidXDatabindingViewDataBindingSafeUnboxIsLastChild);
            ViewBindings2.setLocalizedText(this.statusTextView, androidXDatabindingViewDataBindingSafeUnboxIsLastChild1);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // True gives R.dimen.zero, so the last child's divider starts flush; false or null
            // gives R.dimen.medium.
            ViewBindings2.setLayoutMarginStart(this.divider, androidXDatabindingViewDataBindingSafeUnboxIsLastChild2);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): uiModel
        flag 1 (0x2L): isLastChild
        flag 2 (0x4L): null
    flag mapping end*/
}
