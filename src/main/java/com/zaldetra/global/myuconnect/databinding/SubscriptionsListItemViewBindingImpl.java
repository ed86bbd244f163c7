/*
 * Binds one subscription list row to its item: the constructor locates the row's views, passes
 * them to the parent as typed fields and marks everything dirty. setItem stores the item, sets
 * dirty bit 0x1 and asks for a rebind. executeBindings later snapshots and clears the bits, then
 * writes the item's title and expiration date into the two text views through
 * ViewBindings2.setLocalizedText. The dirty bits in mDirtyFlags are the state shared by these
 * methods, and they are always accessed while holding the instance lock.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;

public class SubscriptionsListItemViewBindingImpl extends SubscriptionsListItemViewBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The text container and details button have no expressions and are found by id in slots 3
        // and 4. Slots 1 and 2 hold the name and expiration text views.
        sViewsWithIds.put(R.id.text_container, 3);
        sViewsWithIds.put(R.id.view_details_btn, 4);
    }
    // views
    @NonNull
    public final androidx.cardview.widget.CardView mboundView0;

    public SubscriptionsListItemViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 5 slots, root plus slots 1 to 4, matching the highest index 4 read below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public SubscriptionsListItemViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the parent constructor: bindings[2] becomes productExpiration
        // and bindings[1] becomes productNameTv.
        super(bindingComponent, root, 0
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[2]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (com.zaldetra.global.myuconnect.view.LocalizedButton) bindings[4]
            );
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.productExpiration.setTag(null);
        this.productNameTv.setTag(null);
        setRootTag(root);
        // Marks the row dirty immediately, so both text views get written on the first pass even
        // if no item is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns the full-refresh bit, replacing the all-ones starting value. Either bit
                // inside the mask 0x3 triggers the same refresh.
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
        // Only id 10 is accepted, and it is treated as the row item. Other ids return false
        // without a change.
        if (10 == variableId) {
            setItem((com.zaldetra.global.myuconnect.model.subscriptions.SubscriptionListViewItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.zaldetra.global.myuconnect.model.subscriptions.SubscriptionListViewItem Item) {
        this.mItem = Item;
        synchronized(this) {
            // OR keeps any pending full-refresh bit.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Takes and clears the bits in one locked step. A setItem call that arrives while the
            // views are being written sets a new bit and schedules another pass.
            mDirtyFlags = 0;
        }
        com.zaldetra.global.myuconnect.model.subscriptions.SubscriptionListViewItem item = mItem;
        java.lang.String itemTitle = null;
        java.lang.String itemExpirationDate = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item, title and expiration stay null, and both text views are set to
                // null.
                if (item != null) {
                    // read item.title
                    itemTitle = item.getTitle();
                    // read item.expirationDate
                    itemExpirationDate = item.getExpirationDate();
                }
        }
        // Example: setItem leaves 0x1, and 0x1 & 0x3 = 1, so the views update. invalidateAll
        // leaves 0x2, and 0x2 & 0x3 = 2, which also updates them.
        if ((dirtyFlags & 0x3L) != 0) {

            app.tripreport.ui.ViewBindings2.setLocalizedText(this.productExpiration, itemExpirationDate);
            app.tripreport.ui.ViewBindings2.setLocalizedText(this.productNameTv, itemTitle);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
