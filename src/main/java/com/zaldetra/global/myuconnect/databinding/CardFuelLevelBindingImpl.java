/*
 * Binds a card layout whose root is a CardView holding one ExpandableWidgetView. It has no
 * variables or expressions, so its work is finding the views once and tracking a dirty flag. The
 * two-argument constructor scans the root with mapBindings and the static id table. The
 * three-argument constructor then casts the found views into fields, records this binding on the
 * root and calls invalidateAll. executeBindings later only clears mDirtyFlags.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fca.myconnect.iap.R;

public class CardFuelLevelBindingImpl extends CardFuelLevelBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The value is the slot in the bindings array. Slot 0 is the root, so the size 2 passed to
        // mapBindings is the highest slot plus one.
        sViewsWithIds.put(R.id.cardFuelLevelExpandable, 1);
    }
    // views
    @NonNull
    public final androidx.cardview.widget.CardView mboundView0;

    public CardFuelLevelBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public CardFuelLevelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (com.zaldetra.global.myuconnect.view.ExpandableWidgetView) bindings[1]
            );
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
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
        // Accepts any id and stores nothing, since this binding has no variables to set.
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
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
