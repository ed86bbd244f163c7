/*
 * Implements the remote start settings item binding. It copies a RemoteStartSettingsUiModel's
 * drawable id, name id and status text into the icon and two labels. setUiModel sets dirty bit 0x1
 * and invalidateAll sets 0x2, and executeBindings runs its updates when either bit (mask 0x3) is
 * present. The edit icon, state container and divider have no binding expressions. They are only
 * looked up by id and exposed as fields. No click handling or observable fields are involved, so
 * the views change only when the model is replaced.
 */
package com.zaldetra.global.myuconnect.databinding;

import app.climate.sheet.RemoteStartSettingsUiModel;
import app.tripreport.ui.ViewBindings2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

public class RemoteStartSettingsItemViewBindingImpl extends RemoteStartSettingsItemViewBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These three views have ids but no expressions, so they take slots 4 to 6 by id lookup;
        // slots 0 to 3 are found through binding tags.
        sViewsWithIds.put(R.id.remote_start_settings_item_state, 4);
        sViewsWithIds.put(R.id.remote_start_settings_item_edit_icon, 5);
        sViewsWithIds.put(R.id.divider, 6);
    }
    @NonNull
    public final ConstraintLayout mboundView0;

    public RemoteStartSettingsItemViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots, 0 to 6, are filled and then cast by the constructor below in the order the
        // superclass expects.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public RemoteStartSettingsItemViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (View) bindings[6]
            , (AppCompatImageView) bindings[5]
            , (AppCompatImageView) bindings[1]
            , (LocalizedTextView) bindings[2]
            , (ConstraintLayout) bindings[4]
            , (LocalizedTextView) bindings[3]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Only the four tagged views have their tags cleared; the id-mapped views in slots 4 to 6
        // never carried binding tags.
        this.mboundView0.setTag(null);
        this.remoteStartSettingsItemIcon.setTag(null);
        this.remoteStartSettingsItemNameTv.setTag(null);
        this.statusTextView.setTag(null);
        setRootTag(root);
        // Ensures the icon and labels are written once at creation even if no model is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate bit, and it passes the 0x3 mask in executeBindings.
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
        // 16 is the same id sent to notifyPropertyChanged in setUiModel; other ids return false.
        if (16 == variableId) {
            setUiModel((RemoteStartSettingsUiModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUiModel(@Nullable RemoteStartSettingsUiModel UiModel) {
        this.mUiModel = UiModel;
        synchronized(this) {
            // Example: after this call the flags are 0x1, and 0x1 & 0x3 is nonzero, so the next
            // pass rewrites all three views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and clear happen together under the lock, so a model set during binding
            // triggers a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RemoteStartSettingsUiModel uiModel = mUiModel;
        String uiModelNameId = null;
        int uiModelDrawableId = 0;
        String uiModelStatusText = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // read uiModel
                uiModel = mUiModel;


                // With a null model the icon receives drawable id 0 and both labels receive null,
                // because the defaults declared above are kept.
                if (uiModel != null) {
                    // read uiModel.drawableId
                    uiModelDrawableId = uiModel.getDrawableId();
                    // read uiModel.nameId
                    uiModelNameId = uiModel.getNameId();
                    // read uiModel.statusText
                    uiModelStatusText = uiModel.getStatusText();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // All three views are always written together, so they never show values taken from
            // different models.
            ViewBindings2.setImageResource(this.remoteStartSettingsItemIcon, uiModelDrawableId);
            ViewBindings2.setLocalizedText(this.remoteStartSettingsItemNameTv, uiModelNameId);
            ViewBindings2.setLocalizedText(this.statusTextView, uiModelStatusText);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched; only setUiModel triggers updates.
        return false;
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): uiModel
        flag 1 (0x2L): null
    flag mapping end*/
}
