/*
 * Concrete binding for the trails overview layout. A static table gives each view that has an id a
 * slot, the constructor reads those slots into the typed fields, and a single dirty flag tracks
 * whether a rebind is pending. The layout has no variables or observed fields, so a rebind only
 * resets the flag.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;

public class FragmentAlvoToOverviewBindingImpl extends FragmentAlvoToOverviewBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root LinearLayout and the ids take slots 1 to 10, so mapBindings is asked
        // for 11 entries. Adding an id means raising that count and extending the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.jt_overview_toolbar, 1);
        sViewsWithIds.put(R.id.jt_back_btn, 2);
        sViewsWithIds.put(R.id.top_divider_jeep_trails, 3);
        sViewsWithIds.put(R.id.jt_overview_btn_jeep_trails, 4);
        sViewsWithIds.put(R.id.bottom_divider_jeep_trails, 5);
        sViewsWithIds.put(R.id.jt_overview_trail_apps_layout, 6);
        sViewsWithIds.put(R.id.trail_guides_title, 7);
        sViewsWithIds.put(R.id.trail_guides_info_btn, 8);
        sViewsWithIds.put(R.id.divider_trail_guides, 9);
        sViewsWithIds.put(R.id.trails_app_rv, 10);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public FragmentAlvoToOverviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    public FragmentAlvoToOverviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Indices follow sViewsWithIds rather than parameter order. For example, trails_app_rv was
        // put at 10, so bindings[10] becomes the last argument, the RecyclerView.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[9]
            , (com.zaldetra.global.myuconnect.view.LocalizedImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[6]
            , (android.view.View) bindings[3]
            , (com.zaldetra.global.myuconnect.view.LocalizedImageView) bindings[8]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag, then setRootTag stores this binding on the root so it can be
        // found again from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting 1 marks a rebind as pending, and requestRebind schedules executeBindings
                // to clear it.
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
            // There are no expressions to apply; clearing the flag is what makes
            // hasPendingBindings return false afterwards.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
