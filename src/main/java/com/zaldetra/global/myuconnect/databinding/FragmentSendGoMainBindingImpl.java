/*
 * Finds the layout's views once, passes them to the parent constructor, and then tracks a single
 * dirty bit. sViewsWithIds gives each view id a slot from 1 to 19. mapBindings walks the inflated
 * tree and fills a 20-slot array, with slot 0 being the root ScrollView. The layout has no
 * variables or observed fields, so executeBindings only clears the flag and changes no view.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;

public class FragmentSendGoMainBindingImpl extends FragmentSendGoMainBinding {

    /**
     * No included layouts, so mapBindings works from the id table alone.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The constructor reads slots by these numbers, so changing an entry means changing the
        // matching cast. For example, R.id.btn_charge is put at 12, and bindings[12] becomes
        // btnCharge.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.buttons_container, 1);
        // R.id.btn_ev_routing goes to slot 2, which the constructor passes as btnTorreRel; slot 3
        // likewise becomes dividerTorreRel.
        sViewsWithIds.put(R.id.btn_ev_routing, 2);
        sViewsWithIds.put(R.id.divider_ev_routing, 3);
        sViewsWithIds.put(R.id.btn_favorites, 4);
        sViewsWithIds.put(R.id.divider_favorites, 5);
        sViewsWithIds.put(R.id.btn_history, 6);
        sViewsWithIds.put(R.id.divider_history, 7);
        sViewsWithIds.put(R.id.btn_parking, 8);
        sViewsWithIds.put(R.id.divider_parking, 9);
        sViewsWithIds.put(R.id.btn_gas, 10);
        sViewsWithIds.put(R.id.divider_gas, 11);
        sViewsWithIds.put(R.id.btn_charge, 12);
        sViewsWithIds.put(R.id.divider_charge, 13);
        sViewsWithIds.put(R.id.btn_my_dealer, 14);
        sViewsWithIds.put(R.id.divider_my_dealer, 15);
        sViewsWithIds.put(R.id.btn_contacts, 16);
        sViewsWithIds.put(R.id.divider_contacts, 17);
        // Slot 18 becomes btnAlvoTo and slot 19 becomes dividerTrails.
        sViewsWithIds.put(R.id.btn_jeep_trails, 18);
        sViewsWithIds.put(R.id.divider_trails, 19);
    }
    // views
    @NonNull
    public final android.widget.ScrollView mboundView0;

    public FragmentSendGoMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 20 is one more than the highest slot, 19, which leaves slot 0 for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    public FragmentSendGoMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observed fields, then the views in the parent's parameter order, which is not
        // slot order: slot 12 comes first as btnCharge, and slot 1 is tenth as buttonsContainer.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[1]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[17]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[15]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[19]
            );
        // Slot 0 holds the root, which has no entry in sViewsWithIds. The cast holds only while
        // the layout's root is a ScrollView.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root so DataBindingUtil.getBinding on that view can find it.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets only bit 0, the single bit this binding uses, then has the library schedule
     * executeBindings rather than run it inline.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Reports pending work whenever any bit is set, including the all-ones value the field starts
     * with.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true for any id but stores nothing, as this class has no variable field.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Always false: with a local field count of 0, no observable is registered whose change could
     * dirty the binding.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * There are no expressions to evaluate, so this only clears the bits. hasPendingBindings then
     * returns false until invalidateAll runs again.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
