/*
 * Holds the concrete binding for toolbar_main, which has no variables. The constructor maps the
 * view tree into fourteen slots, with slot 0 holding the root Toolbar. It casts each slot into the
 * parent's fields and then marks itself dirty. State is a single dirty-flag long guarded by the
 * object's lock. executeBindings has no expressions to evaluate and only clears that flag.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;

public class ToolbarMainBindingImpl extends ToolbarMainBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids fill slots 1 to 13. For example, R.id.toolbar_ic_menu maps to 12, and bindings[12]
        // is cast to WarningBadgeFab and passed as toolbarIcMenu. Slot numbers here and indices in
        // the constructor must change together.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_center_layout, 1);
        sViewsWithIds.put(R.id.toolbar_center_back_arrow, 2);
        sViewsWithIds.put(R.id.toolbar_title_left, 3);
        sViewsWithIds.put(R.id.toolbar_title_center, 4);
        sViewsWithIds.put(R.id.toolbar_ic_info, 5);
        sViewsWithIds.put(R.id.toolbar_layout, 6);
        sViewsWithIds.put(R.id.toolbar_title_layout, 7);
        sViewsWithIds.put(R.id.toolbar_back_arrow, 8);
        sViewsWithIds.put(R.id.toolbar_garage_title_arrow, 9);
        sViewsWithIds.put(R.id.toolbar_title, 10);
        sViewsWithIds.put(R.id.toolbar_ic_notifications, 11);
        sViewsWithIds.put(R.id.toolbar_ic_menu, 12);
        sViewsWithIds.put(R.id.toolbar_save, 13);
    }

    public ToolbarMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of fourteen must cover the root slot plus every index used in sViewsWithIds,
        // which runs up to 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    public ToolbarMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.zaldetra.global.myuconnect.view.LocalizedImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ImageView) bindings[9]
            , (com.zaldetra.global.myuconnect.view.WarningBadgeFab) bindings[5]
            , (com.zaldetra.global.myuconnect.view.WarningBadgeFab) bindings[12]
            , (com.zaldetra.global.myuconnect.view.LocalizedLottieAnimation) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.appcompat.widget.Toolbar) bindings[0]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[13]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[10]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[3]
            );
        // The root here is the Toolbar itself (bindings[0]). Its tag is therefore cleared through
        // toolbarMain before setRootTag attaches this binding to root.
        this.toolbarMain.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero flag counts as pending. After construction this stays true until
            // executeBindings resets the flags to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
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

    public  long mDirtyFlags = 0xffffffffffffffffL;
}
