/*
 * Concrete binding for card_headunit, whose root is itself the exposed cardHeadunit, so it keeps
 * no separate root field. Construction scans the root once with mapBindings and the id table. It
 * hands the found views to the parent in the parent's parameter order, then marks everything
 * dirty. There are no variables or expressions, so executeBindings only clears the flag.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fca.myconnect.iap.R;

public class CardHeadunitBindingImpl extends CardHeadunitBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The progress view takes slot 1 and the arrow takes slot 2; slot 0 is the root, giving an
        // array size of 3.
        sViewsWithIds.put(R.id.headunit_progress_view, 1);
        sViewsWithIds.put(R.id.headhunit_arrow_icon, 2);
    }

    public CardHeadunitBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public CardHeadunitBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered to match the parent's parameters: card gets slot 0, arrow gets slot
        // 2 and progress gets slot 1. Swapping the two casts would fail at runtime, because an
        // image view is not a LottieAnimationView.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[0]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (com.airbnb.lottie.LottieAnimationView) bindings[1]
            );
        this.cardHeadunit.setTag(null);
        setRootTag(root);
        // Forces the first pass, so hasPendingBindings is true until executeBindings runs.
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
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // The lock pairs with invalidateAll so that a concurrent invalidate is not lost mid-reset.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
