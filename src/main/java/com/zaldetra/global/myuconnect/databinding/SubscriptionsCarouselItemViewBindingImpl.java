/*
 * Binds one carousel card to its item: the constructor locates the card's views, passes them to
 * the parent as typed fields and marks everything dirty. setBindingItem stores the item, sets
 * dirty bit 0x1 and asks for a rebind. executeBindings later snapshots and clears the bits, reads
 * the title, free-trial text and old cost from the item, and writes them into three text views
 * through ViewBindings2.setLocalizedText. mDirtyFlags is the only state shared between the setters
 * and executeBindings, and it is always read and written while holding the instance lock.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;

public class SubscriptionsCarouselItemViewBindingImpl extends SubscriptionsCarouselItemViewBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views with no binding expression are found by id and put in slots 4 to 8. Slot 0 is the
        // root card, and slots 1 to 3 are the three text views that receive values in
        // executeBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.productInfoIv, 4);
        sViewsWithIds.put(R.id.newPriceTv, 5);
        sViewsWithIds.put(R.id.viewOfferContainer, 6);
        sViewsWithIds.put(R.id.viewOffer, 7);
        sViewsWithIds.put(R.id.viewOfferIv, 8);
    }
    // views
    @NonNull
    public final androidx.cardview.widget.CardView mboundView0;

    public SubscriptionsCarouselItemViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 9 slots: the root in slot 0 plus slots 1 to 8, so the largest index used
        // by the constructor below is 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public SubscriptionsCarouselItemViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are watched, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[5]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[3]
            , (com.zaldetra.global.myuconnect.view.LocalizedImageView) bindings[4]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[1]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[2]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            , (com.zaldetra.global.myuconnect.view.LocalizedImageView) bindings[8]
            );
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        // Clears the tags that mapBindings used to find the root and the three bound text views,
        // so those views carry no binding tag afterwards.
        this.mboundView0.setTag(null);
        this.oldPriceTv.setTag(null);
        this.productInfoTv.setTag(null);
        this.productTitle.setTag(null);
        setRootTag(root);
        // Marks the binding dirty at once, so the first executeBindings writes all three text
        // views even if no item is ever set (they then receive null).
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns instead of OR-ing, replacing the all-ones starting value with the
                // single full-refresh bit. executeBindings tests the mask 0x3, so either bit
                // causes the same full refresh.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit, from the item setter or from invalidateAll, counts as pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 3 is accepted, and it is treated as the item. Any other id returns false and
        // changes nothing. A value of the wrong type fails at the cast.
        if (3 == variableId) {
            setBindingItem((com.zaldetra.global.myuconnect.model.subscriptions.CarouselViewItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBindingItem(@Nullable com.zaldetra.global.myuconnect.model.subscriptions.CarouselViewItem BindingItem) {
        this.mBindingItem = BindingItem;
        synchronized(this) {
            // OR keeps a pending full-refresh bit 0x2 instead of overwriting it.
            mDirtyFlags |= 0x1L;
        }
        // Listeners for property 3 are told before the rebind is scheduled, so they see the new
        // item already stored in mBindingItem.
        notifyPropertyChanged(3);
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
            // Takes and clears the bits in one locked step. A setBindingItem call made while the
            // views are being written then sets a fresh bit and schedules another pass instead of
            // being erased.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String bindingItemOldCost = null;
        java.lang.String bindingItemFreeTrialString = null;
        com.zaldetra.global.myuconnect.model.subscriptions.CarouselViewItem bindingItem = mBindingItem;
        java.lang.String bindingItemTitle = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item all three strings stay null, and the views are still written
                // with null.
                if (bindingItem != null) {
                    // read bindingItem.title
                    bindingItemTitle = bindingItem.getTitle();
                    // read bindingItem.freeTrialString
                    bindingItemFreeTrialString = bindingItem.getFreeTrialString();
                    // read bindingItem.oldCost
                    bindingItemOldCost = bindingItem.getOldCost();
                }
        }
        // Example: after setBindingItem the bits are 0x1, and 0x1 & 0x3 = 1, so the views update.
        // After invalidateAll they are 0x2, and 0x2 & 0x3 = 2, so the views update too.
        if ((dirtyFlags & 0x3L) != 0) {

            app.tripreport.ui.ViewBindings2.setLocalizedText(this.oldPriceTv, bindingItemOldCost);
            app.tripreport.ui.ViewBindings2.setLocalizedText(this.productInfoTv, bindingItemFreeTrialString);
            app.tripreport.ui.ViewBindings2.setLocalizedText(this.productTitle, bindingItemTitle);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bindingItem
        flag 1 (0x2L): null
    flag mapping end*/
}
