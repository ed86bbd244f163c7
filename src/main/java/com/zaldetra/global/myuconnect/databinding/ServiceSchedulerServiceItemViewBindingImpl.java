/*
 * Concrete binding for the service row. mapBindings fills eight binding slots: slot 0 is the root
 * ConstraintLayout and slots 1 to 7 are the views in the static id table, which the constructor
 * casts into the parent fields. setVariable routes variable id 6 to setFragment, which only stores
 * the reference. The dirty flag starts nonzero and is cleared by executeBindings, which writes
 * nothing into the views.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;

public class ServiceSchedulerServiceItemViewBindingImpl extends ServiceSchedulerServiceItemViewBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each entry pairs a view id with its slot; e.g. name_textView maps to 3, so bindings[3]
        // becomes nameTextView in the constructor below.
        sViewsWithIds.put(R.id.top_divider, 1);
        sViewsWithIds.put(com.facebook.R.id.checkbox, 2);
        sViewsWithIds.put(R.id.name_textView, 3);
        sViewsWithIds.put(R.id.price_textView, 4);
        sViewsWithIds.put(R.id.serviceInfoButton, 5);
        sViewsWithIds.put(R.id.comment_cardView, 6);
        sViewsWithIds.put(R.id.comment_editText, 7);
    }
    /**
     * Stays nonzero until executeBindings runs; hasPendingBindings reports exactly this.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ServiceSchedulerServiceItemViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public ServiceSchedulerServiceItemViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.zaldetra.global.myuconnect.view.LocalizedCheckBox) bindings[2]
            , (androidx.cardview.widget.CardView) bindings[6]
            , (com.zaldetra.global.myuconnect.view.LocalizedEditText) bindings[7]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[3]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[4]
            , (com.zaldetra.global.myuconnect.view.LocalizedImageView) bindings[5]
            , (android.view.View) bindings[1]
            );
        // Slot 0 holds the root, as the id table reserves indices 1 to 7 for the named views.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's layout tag now that mapping is done.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, so a first pass is scheduled right after
        // construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Only variable id 6 is accepted, and any other id returns false. An object of the wrong
        // type for id 6 throws ClassCastException at the cast.
        if (6 == variableId) {
            setFragment((com.zaldetra.global.myuconnect.fragment.servicescheduler.ServiceSchedulerServiceDetailsFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable com.zaldetra.global.myuconnect.fragment.servicescheduler.ServiceSchedulerServiceDetailsFragment Fragment) {
        this.mFragment = Fragment;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Marks the binding clean; nothing is written to the views.
            mDirtyFlags = 0;
        }
    }
}
