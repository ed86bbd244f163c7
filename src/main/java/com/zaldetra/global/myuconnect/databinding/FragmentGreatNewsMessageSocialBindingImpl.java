/*
 * Concrete binding for the layout above. A static table gives each view that has an id a slot
 * number, and the constructor copies the views from those slots into the typed fields. The
 * dirty-flag methods track whether a rebind is pending. The layout has no variables or observed
 * fields, so executeBindings only clears the flag.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;

public class FragmentGreatNewsMessageSocialBindingImpl extends FragmentGreatNewsMessageSocialBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 holds the root view and the ids take slots 1 to 8, which is why mapBindings is
        // asked for 9 entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.message_great_news_description, 1);
        sViewsWithIds.put(R.id.button_continue, 2);
        sViewsWithIds.put(R.id.linkedin_imageView, 3);
        sViewsWithIds.put(R.id.facebook_imageView, 4);
        sViewsWithIds.put(R.id.twitter_imageView, 5);
        sViewsWithIds.put(R.id.google_plus_imageView, 6);
        sViewsWithIds.put(R.id.yahoo_imageView, 7);
        sViewsWithIds.put(R.id.uconnect_imageView, 8);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentGreatNewsMessageSocialBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public FragmentGreatNewsMessageSocialBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each index follows sViewsWithIds, not parameter order. For example, button_continue was
        // put at 2, so bindings[2] becomes buttonContinue. The 0 local field count means no
        // observable fields are tracked.
        super(bindingComponent, root, 0
            , (com.zaldetra.global.myuconnect.view.LocalizedButton) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[7]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag, then setRootTag stores this binding on the root view so the
        // binding can be looked up again from that view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Value 1 sets the single rebind bit; hasPendingBindings reports true until
                // executeBindings resets the flag to 0.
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
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
