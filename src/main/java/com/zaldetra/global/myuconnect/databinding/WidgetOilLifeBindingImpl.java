/*
 * Connects the oil-life card layout to its views without binding any data. A static table gives
 * each view id a slot. The constructor has mapBindings fill an 11-slot array from the inflated
 * tree, then hands the slots to the superclass. The 64-bit dirty flag is the only state. The
 * layout declares no variables or observed fields, so executeBindings only clears the flag, and
 * each binding pass requested by invalidateAll writes nothing to the views.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;

public class WidgetOilLifeBindingImpl extends WidgetOilLifeBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers are the bindings array indices the constructor reads back. Slot 0 is kept
        // for the root CardView, so the ten ids take 1 through 10. The title id is taken from
        // com.facebook.R, and mapBindings matches it by its numeric value like the others.
        sViewsWithIds.put(R.id.inner_container, 1);
        sViewsWithIds.put(R.id.left_container, 2);
        sViewsWithIds.put(R.id.img_oil, 3);
        sViewsWithIds.put(com.facebook.R.id.title, 4);
        sViewsWithIds.put(R.id.oil_life_percent_layout, 5);
        sViewsWithIds.put(R.id.oil_life_percent_progress, 6);
        sViewsWithIds.put(R.id.oil_life_percent, 7);
        sViewsWithIds.put(R.id.oil_change_message, 8);
        sViewsWithIds.put(R.id.service_schedule_button, 9);
        sViewsWithIds.put(R.id.oil_life_unavailable, 10);
    }
    // views
    @NonNull
    public final androidx.cardview.widget.CardView mboundView0;

    public WidgetOilLifeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the array length: the root at index 0 plus the ten mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    public WidgetOilLifeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to the view type at that index, for example img_oil was put at 3, so
        // bindings[3] goes in as the ImageView.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[8]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (com.zaldetra.global.myuconnect.view.widget.ProgressWidget) bindings[6]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[10]
            , (com.zaldetra.global.myuconnect.view.LocalizedButton) bindings[9]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[4]
            );
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        // Clears the root's tag once mapBindings has read it. setRootTag then stores this binding
        // on the root so a later bind of the same view returns this instance. invalidateAll sets
        // the flag to 1 and schedules the first, empty, binding pass.
        this.mboundView0.setTag(null);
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // The layout has no variables, so nothing is stored and every id reports true.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
