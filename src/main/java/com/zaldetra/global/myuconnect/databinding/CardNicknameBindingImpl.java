/*
 * Concrete binding for card_nickname. It holds the root card in its own field, mboundView0,
 * because the parent exposes only the nine child views. A single mapBindings scan fills a ten-slot
 * array. The constructor casts each slot into the parent's fields, then clears the root tag,
 * records this binding on the root and marks it dirty. With no variables or expressions,
 * executeBindings only resets mDirtyFlags.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fca.myconnect.iap.R;

public class CardNicknameBindingImpl extends CardNicknameBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots run from 1 to 9 in table order; root slot 0 brings the array size to 10.
        sViewsWithIds.put(R.id.nickname_edit_button, 1);
        sViewsWithIds.put(R.id.nickname_line_separator, 2);
        sViewsWithIds.put(R.id.nickname_edit_group, 3);
        sViewsWithIds.put(R.id.nickname_loading, 4);
        sViewsWithIds.put(R.id.nickname_text_input_layout, 5);
        sViewsWithIds.put(R.id.nickname_input_edit, 6);
        sViewsWithIds.put(R.id.nickname_value_label, 7);
        sViewsWithIds.put(R.id.nickname_update_button, 8);
        sViewsWithIds.put(R.id.nickname_title_label, 9);
    }
    // views
    @NonNull
    public final androidx.cardview.widget.CardView mboundView0;

    public CardNicknameBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public CardNicknameBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the parent's parameter order, not slot order. For example, the edit
        // field comes from slot 6, the title label from slot 9 and the value label from slot 7.
        // Reordering a cast here either throws or wires the wrong view to a field.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (androidx.constraintlayout.widget.Group) bindings[3]
            , (com.zaldetra.global.myuconnect.view.LocalizedEditText) bindings[6]
            , (android.view.View) bindings[2]
            , (com.airbnb.lottie.LottieAnimationView) bindings[4]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextInputLayout) bindings[5]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[9]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[8]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[7]
            );
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a pass, so the first frame runs executeBindings.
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
        // No observed fields are registered, so no change is ever handled.
        return false;
    }

    @Override
    public void executeBindings() {
        // The lock matches the one in invalidateAll and hasPendingBindings, which keeps the flag
        // consistent across threads.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
