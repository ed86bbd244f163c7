/*
 * Wires the PIN entry screen's layout to the view fields of ActivityPinBinding. A static table
 * gives each id'd view a slot number, mapBindings fills a 27-slot array from the inflated tree,
 * and the second constructor casts each slot to the type its parent field expects. The layout has
 * no variables or observed fields, so binding state is only a dirty bit: invalidateAll sets it and
 * queues a rebind, and executeBindings just clears it.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;

public class ActivityPinBindingImpl extends ActivityPinBinding {

    /**
     * Null because this layout pulls in no other binding layouts through include tags.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, so the ids here use slots 1 to 26, which gives the array size of 27
        // passed to mapBindings. Each number must match the index cast in the constructor:
        // btn_back maps to 19, and bindings[19] is the first view handed to the parent.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.buttonClose, 1);
        sViewsWithIds.put(R.id.pinLocked, 2);
        sViewsWithIds.put(R.id.pass_code_view, 3);
        sViewsWithIds.put(R.id.one_row, 4);
        sViewsWithIds.put(R.id.btn_one, 5);
        sViewsWithIds.put(R.id.btn_two, 6);
        sViewsWithIds.put(R.id.btn_tr, 7);
        sViewsWithIds.put(R.id.second_row, 8);
        sViewsWithIds.put(R.id.btn_four, 9);
        sViewsWithIds.put(R.id.btn_five, 10);
        sViewsWithIds.put(R.id.btn_six, 11);
        sViewsWithIds.put(R.id.tr_row, 12);
        sViewsWithIds.put(R.id.btn_seven, 13);
        sViewsWithIds.put(R.id.btn_ei, 14);
        sViewsWithIds.put(R.id.btn_nine, 15);
        sViewsWithIds.put(R.id.four_row, 16);
        sViewsWithIds.put(R.id.btn_fingprint, 17);
        sViewsWithIds.put(R.id.btn_zero, 18);
        sViewsWithIds.put(R.id.btn_back, 19);
        sViewsWithIds.put(R.id.demo_row, 20);
        sViewsWithIds.put(R.id.pin_demo_label, 21);
        sViewsWithIds.put(R.id.pin_lottie_loader, 22);
        sViewsWithIds.put(R.id.pinTitle, 23);
        sViewsWithIds.put(R.id.pinSubTitle, 24);
        sViewsWithIds.put(R.id.pinDots, 25);
        sViewsWithIds.put(R.id.pin_connection_error, 26);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * mapBindings walks the root's view tree and puts each view found through sViewsWithIds into
     * its numbered slot, and the array is then passed to the next constructor.
     */
    public ActivityPinBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    public ActivityPinBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow the parent constructor's parameter order, not the slot order. The
        // 0 means no observable local fields are tracked.
        super(bindingComponent, root, 0
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[19]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[14]
            , (android.widget.ImageButton) bindings[17]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[10]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[9]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[15]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[5]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[13]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[11]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[7]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[6]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[18]
            , (com.zaldetra.global.myuconnect.view.LocalizedImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[26]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[21]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[25]
            , (android.widget.ImageView) bindings[2]
            , (com.airbnb.lottie.LottieAnimationView) bindings[22]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[24]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[23]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[12]
            );
        // The root ConstraintLayout has no id entry and is always slot 0; setTag(null) clears the
        // tag the layout gave it.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so later lookups from that view can return it.
        setRootTag(root);
        // Runs last so every field is assigned before a rebind is queued. The field initializer's
        // all-ones value is replaced here by the single bit 0x1.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR, since 0x1 is the only flag this layout has.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // With no child bindings, a nonzero flag word is the only sign of pending work.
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
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
