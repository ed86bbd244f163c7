/*
 * Binds a remote-status group row from three inputs. A RemoteStatusItem's subtype decides whether
 * the status text or the expand arrow is visible. Two nullable Booleans, isExpanded and
 * isLastGroup, drive the arrow's rotation and tint and the divider's start margin. Setters record
 * bits 0x1, 0x2 and 0x4 in mDirtyFlags and request a rebind. executeBindings snapshots those bits,
 * derives intermediate values branch by branch and may add higher bits to its local copy to gate
 * later branches. Bit 0x8 marks a full invalidation that runs every branch.
 */
package com.zaldetra.global.myuconnect.databinding;

import app.climate.sheet.RemoteStatusItem;
import app.tripreport.ui.ViewBindings2;
import app.util2.TextUtilsKt;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

public class RemoteStatusGroupViewBindingImpl extends RemoteStatusGroupViewBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only image_view is looked up by id, at index 5. The other five views carry binding tags,
        // which is why imageView is the one view whose tag is not cleared below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image_view, 5);
    }

    public RemoteStatusGroupViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are six slots: 0 the expandable container, 1 name, 2 arrow, 3 status, 4 divider
        // and 5 image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public RemoteStatusGroupViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppCompatImageView) bindings[2]
            , (View) bindings[4]
            , (ConstraintLayout) bindings[0]
            , (AppCompatImageView) bindings[5]
            , (LocalizedTextView) bindings[1]
            , (LocalizedTextView) bindings[3]
            );
        this.arrowImageView.setTag(null);
        this.divider.setTag(null);
        this.expandableContainer.setTag(null);
        this.nameTextView.setTag(null);
        this.statusTextView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is contained in each of the 0x9, 0xa and 0xe masks, so the first pass after
                // construction sets every view.
                mDirtyFlags = 0x8L;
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
        // Ids 16, 7 and 9 route to the three setters, and unknown ids return false. A non-null
        // value of the wrong type fails the cast.
        if (16 == variableId) {
            setUiModel((RemoteStatusItem) variable);
        }
        else if (7 == variableId) {
            setIsExpanded((java.lang.Boolean) variable);
        }
        else if (9 == variableId) {
            setIsLastGroup((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUiModel(@Nullable RemoteStatusItem UiModel) {
        this.mUiModel = UiModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    @Override
    public void setIsExpanded(@Nullable java.lang.Boolean IsExpanded) {
        this.mIsExpanded = IsExpanded;
        synchronized(this) {
            // Bit 0x2 reaches both the 0xa arrow branch and the 0xe margin branch, because the
            // margin also depends on isExpanded.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setIsLastGroup(@Nullable java.lang.Boolean IsLastGroup) {
        this.mIsLastGroup = IsLastGroup;
        synchronized(this) {
            // Bit 0x4 reaches only the 0xe branches. A change of isLastGroup alone therefore
            // recomputes the divider margin and leaves the texts and the arrow untouched.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are snapshotted and cleared under the lock, so bits set by a setter during
        // this pass trigger another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RemoteStatusItem uiModel = mUiModel;
        java.lang.Boolean isExpanded = mIsExpanded;
        java.lang.Boolean isLastGroup = mIsLastGroup;
        java.lang.String uiModelIsItemStatusText = null;
        boolean isLastGroupAndNotExpanded = false;
        boolean uiModelIsItem = false;
        int statusTextVisibility = 0;
        java.lang.String textUtilsLocalizeKeyUiModelNameId = null;
        int arrowVisibility = 0;
        float androidXDatabindingViewDataBindingSafeUnboxIsLastGroup2 = 0.0f;
        int androidXDatabindingViewDataBindingSafeUnboxIsExpandedDrawableMarketplace_placeholder_colorDrawableDeepGrey = 0;
        float androidXDatabindingViewDataBindingSafeUnboxIsExpanded180f0f = 0.0f;
        boolean androidXDatabindingViewDataBindingSafeUnboxIsLastGroup = false;
        boolean androidXDatabindingViewDataBindingSafeUnboxIsExpandedNot = false;
        java.lang.String uiModelAsTypeDefaultItemStatusId = null;
        RemoteStatusItem.Default uiModelAsTypeDefaultItemcastUiModelToDefaultItem = null;

        // 0x9 means uiModel changed or a full invalidation. A null uiModel matches neither
        // subtype, so it is handled like a non-Windows item: status text visible, arrow invisible
        // and status text empty.
        if ((dirtyFlags & 0x9L) != 0) {

                    // read uiModel instanceof RemoteStatusItem.WindowsItem
                    boolean uiModelIsWindow = uiModel instanceof RemoteStatusItem.Windows;
                    // read uiModel instanceof RemoteStatusItem.DefaultItem
                    uiModelIsItem = uiModel instanceof RemoteStatusItem.Default;
                if((dirtyFlags & 0x9L) != 0) {
                    if(uiModelIsWindow) {
                            dirtyFlags |= 0x20020L;
                    }
                    else {
                            dirtyFlags |= 0x10010L;
                    }
                }
                if((dirtyFlags & 0x9L) != 0) {
                    // 0x200 is set only for a Default item. It gates the cast and the status-id
                    // lookup further down, so that cast only ever sees a Default.
                    if(uiModelIsItem) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }

                    // read uiModel.nameId
                    java.lang.String uiModelNameId = ((uiModel != null) ? (uiModel.getNameId()) : (null));
                    // windows items hide the status text and show the arrow instead
                    statusTextVisibility = ((uiModelIsWindow) ? (View.INVISIBLE) : (View.VISIBLE));
                    arrowVisibility = ((uiModelIsWindow) ? (View.VISIBLE) : (View.INVISIBLE));
                    // read TextUtils.localizeKey(uiModel.nameId)
                    textUtilsLocalizeKeyUiModelNameId = TextUtilsKt.localizeKey(uiModelNameId);
        }
        // 0xa means isExpanded changed or a full invalidation. Example: isExpanded true gives a
        // 180f rotation and the marketplace_placeholder_color tint; false or null gives 0f and
        // deepGrey.
        if((dirtyFlags & 0xaL) != 0) {
                // read ViewDataBinding.safeUnbox(isExpanded)
                boolean androidXDatabindingViewDataBindingSafeUnboxIsExpanded = ViewDataBinding.safeUnbox(isExpanded);
            if((dirtyFlags & 0xaL) != 0) {
                if(androidXDatabindingViewDataBindingSafeUnboxIsExpanded) {
                        dirtyFlags |= 0x2080L;
                }
                else {
                        dirtyFlags |= 0x1040L;
                }
            }

                    // read ViewDataBinding.safeUnbox(isExpanded) ? @color/marketplace_placeholder_color : @color/deepGrey
                    androidXDatabindingViewDataBindingSafeUnboxIsExpandedDrawableMarketplace_placeholder_colorDrawableDeepGrey = ViewDataBinding.getColorFromResource(arrowImageView, ((androidXDatabindingViewDataBindingSafeUnboxIsExpanded) ? (R.color.marketplace_placeholder_color) : (R.color.deepGrey)));

                    // read ViewDataBinding.safeUnbox(isExpanded) ? 180f : 0f
                    androidXDatabindingViewDataBindingSafeUnboxIsExpanded180f0f = ((androidXDatabindingViewDataBindingSafeUnboxIsExpanded) ? (180f) : (0f));
        }
        if((dirtyFlags & 0xeL) != 0) {

                    // read ViewDataBinding.safeUnbox(isLastGroup)
                    androidXDatabindingViewDataBindingSafeUnboxIsLastGroup = ViewDataBinding.safeUnbox(isLastGroup);
                if((dirtyFlags & 0xeL) != 0) {
                    // 0x800 marks isLastGroup as true and gates the negation of isExpanded below.
                    // When isLastGroup is false that value is never needed.
                    if(androidXDatabindingViewDataBindingSafeUnboxIsLastGroup) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
        }
        // isExpanded is read again here rather than reusing the earlier local, because that local
        // exists only when the 0xa branch ran. Here the value is needed whenever isLastGroup is
        // true, for example after a change of isLastGroup alone.
        if ((dirtyFlags & 0x800L) != 0) {

                    // read ViewDataBinding.safeUnbox(isExpanded)
                    boolean androidXDatabindingViewDataBindingSafeUnboxIsExpanded1 = ViewDataBinding.safeUnbox(isExpanded);
            if((dirtyFlags & 0xaL) != 0) {
                if(androidXDatabindingViewDataBindingSafeUnboxIsExpanded1) {
                        dirtyFlags |= 0x2080L;
                }
                else {
                        dirtyFlags |= 0x1040L;
                }
            }
                    // read !ViewDataBinding.safeUnbox(isExpanded)
                    androidXDatabindingViewDataBindingSafeUnboxIsExpandedNot = !androidXDatabindingViewDataBindingSafeUnboxIsExpanded1;
        }
        // This casts to Default and localizes its status id. It is reached only when uiModel is a
        // Default, so the cast succeeds.
        if ((dirtyFlags & 0x200L) != 0) {

                    // read (uiModel as? RemoteStatusItem.Default)
                    uiModelAsTypeDefaultItemcastUiModelToDefaultItem = ((uiModel != null) ? ((RemoteStatusItem.Default) uiModel) : (null));

                    // read TextUtils.localizeKey((uiModel as? RemoteStatusItem.Default).itemStatusId)
                    uiModelAsTypeDefaultItemStatusId = TextUtilsKt.localizeKey(((uiModelAsTypeDefaultItemcastUiModelToDefaultItem != null) ? (uiModelAsTypeDefaultItemcastUiModelToDefaultItem.getStatusId()) : (null)));
        }
        // Any model that is not a Default, including Windows and null, shows an empty status
        // string.
        if ((dirtyFlags & 0x9L) != 0) {

                    // read (uiModel instanceof RemoteStatusItem.Default) ? localized itemStatusId : ""
                    uiModelIsItemStatusText = ((uiModelIsItem) ? (uiModelAsTypeDefaultItemStatusId) : (""));
        }
        // Worked case: isLastGroup true and isExpanded false give true, so the divider margin is
        // R.dimen.zero. An expanded last group, or any group that is not last, gets
        // R.dimen.medium.
        if ((dirtyFlags & 0xeL) != 0) {

                    // read ViewDataBinding.safeUnbox(isLastGroup) ? !ViewDataBinding.safeUnbox(isExpanded) : false
                    isLastGroupAndNotExpanded = ((androidXDatabindingViewDataBindingSafeUnboxIsLastGroup) ? (androidXDatabindingViewDataBindingSafeUnboxIsExpandedNot) : (false));
                if((dirtyFlags & 0xeL) != 0) {
                    if(isLastGroupAndNotExpanded) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }

                    // read isLastGroupAndNotExpanded ? @dimen/zero : @dimen/medium
                    androidXDatabindingViewDataBindingSafeUnboxIsLastGroup2 = divider.getResources().getDimension(((isLastGroupAndNotExpanded) ? (R.dimen.zero) : (R.dimen.medium)));
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // Rotation is applied only on SDK 11 or later and the tint only on SDK 21 or later; on
            // older versions the arrow keeps the values from its layout.
            if(getBuildSdkInt() >= 11) {

                this.arrowImageView.setRotation(androidXDatabindingViewDataBindingSafeUnboxIsExpanded180f0f);
            }
            if(getBuildSdkInt() >= 21) {

                this.arrowImageView.setImageTintList(Converters.convertColorToColorStateList(androidXDatabindingViewDataBindingSafeUnboxIsExpandedDrawableMarketplace_placeholder_colorDrawableDeepGrey));
            }
        }
        // Arrow visibility, both texts and status visibility are all rewritten together, because
        // every one of them depends on uiModel.
        if ((dirtyFlags & 0x9L) != 0) {
            this.arrowImageView.setVisibility(arrowVisibility);
            ViewBindings2.setLocalizedText(this.nameTextView, textUtilsLocalizeKeyUiModelNameId);
            ViewBindings2.setLocalizedText(this.statusTextView, uiModelIsItemStatusText);
            this.statusTextView.setVisibility(statusTextVisibility);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            ViewBindings2.setLayoutMarginStart(this.divider, androidXDatabindingViewDataBindingSafeUnboxIsLastGroup2);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): uiModel
        flag 1 (0x2L): isExpanded
        flag 2 (0x4L): isLastGroup
        flag 3 (0x8L): null
    flag mapping end*/
}
