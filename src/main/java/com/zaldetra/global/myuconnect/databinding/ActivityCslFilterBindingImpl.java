/*
 * Connects the charging-station filter screen's layout to typed view fields, without any data
 * expressions. The static slot map gives each view ID a fixed index. The first constructor walks
 * the inflated tree once to fill an array of that many slots, then hands the views to the
 * superclass in its parameter order. Dirty-flag handling only tracks whether the single
 * "everything" bit is set, and executeBindings just clears it.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fca.myconnect.iap.R;

public class ActivityCslFilterBindingImpl extends ActivityCslFilterBinding  {

    /**
     * There are no included layouts, so mapping finds only the root and the views listed in
     * sViewsWithIds.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each put pairs a view ID with its slot in the bindings array. Slots 1 to 25 are used and
        // slot 0 is kept for the root, which is why mapBindings is asked for 26 slots; adding a
        // view needs a new index and a larger count.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.cancel_btn, 2);
        sViewsWithIds.put(R.id.reset_btn, 3);
        // This ID comes from a library's resource class rather than the app's own R, but it is
        // handled like the others and ends up in slot 4, cast to ScrollView.
        sViewsWithIds.put(com.facebook.R.id.scrollView, 4);
        sViewsWithIds.put(R.id.bosch_show_available_filter_layout, 5);
        sViewsWithIds.put(R.id.bosch_show_available_filter_switch, 6);
        sViewsWithIds.put(R.id.bosch_show_available_filter_divider, 7);
        sViewsWithIds.put(R.id.connector_type_filter, 8);
        sViewsWithIds.put(R.id.partner_filter_layout, 9);
        sViewsWithIds.put(R.id.partner_filter_switch, 10);
        sViewsWithIds.put(R.id.partner_filter_divider, 11);
        sViewsWithIds.put(R.id.compatible_csl_filter, 12);
        sViewsWithIds.put(R.id.compatible_csl_filter_switch, 13);
        sViewsWithIds.put(R.id.compatible_filter_divider, 14);
        sViewsWithIds.put(R.id.power_and_plug_filter, 15);
        sViewsWithIds.put(R.id.access_types_filter, 16);
        sViewsWithIds.put(R.id.acceptable_payments_filter, 17);
        sViewsWithIds.put(R.id.special_restrictions_filter, 18);
        sViewsWithIds.put(R.id.open_csl_filter, 19);
        sViewsWithIds.put(R.id.open_csl_filter_switch, 20);
        sViewsWithIds.put(R.id.open_filter_divider, 21);
        sViewsWithIds.put(R.id.minimum_available_filter, 22);
        sViewsWithIds.put(R.id.access_filter, 23);
        sViewsWithIds.put(R.id.others_filter, 24);
        sViewsWithIds.put(R.id.apply_btn, 25);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public ActivityCslFilterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // A single tree walk fills all 26 slots before delegating, so the views are cast exactly
        // once.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    public ActivityCslFilterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass's parameter order, not slot order: slot 17 goes first
        // and slot 1 (the toolbar LinearLayout) goes last. Moving a view to another slot means
        // changing its cast here too. The 0 means there are no observable local fields.
        super(bindingComponent, root, 0
            , (com.zaldetra.global.myuconnect.view.ExpandableWidgetView) bindings[17]
            , (com.zaldetra.global.myuconnect.view.ExpandableWidgetView) bindings[23]
            , (com.zaldetra.global.myuconnect.view.ExpandableWidgetView) bindings[16]
            , (com.zaldetra.global.myuconnect.view.LocalizedButton) bindings[25]
            , (android.view.View) bindings[7]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.appcompat.widget.SwitchCompat) bindings[6]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[2]
            , (android.widget.LinearLayout) bindings[12]
            , (androidx.appcompat.widget.SwitchCompat) bindings[13]
            , (android.view.View) bindings[14]
            , (com.zaldetra.global.myuconnect.view.ExpandableWidgetView) bindings[8]
            , (com.zaldetra.global.myuconnect.view.ExpandableWidgetView) bindings[22]
            , (android.widget.LinearLayout) bindings[19]
            , (androidx.appcompat.widget.SwitchCompat) bindings[20]
            , (android.view.View) bindings[21]
            , (com.zaldetra.global.myuconnect.view.ExpandableWidgetView) bindings[24]
            , (android.view.View) bindings[11]
            , (android.widget.LinearLayout) bindings[9]
            , (androidx.appcompat.widget.SwitchCompat) bindings[10]
            , (com.zaldetra.global.myuconnect.view.ExpandableWidgetView) bindings[15]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[3]
            , (android.widget.ScrollView) bindings[4]
            , (com.zaldetra.global.myuconnect.view.ExpandableWidgetView) bindings[18]
            , (android.widget.LinearLayout) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's plain tag is cleared once mapping has used it; setRootTag then keeps the
        // binding on the root under a keyed tag.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so the first scheduled pass runs executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 exists, per the flag mapping, because no expressions are bound.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work while any bit is set; only executeBindings resets the flags to
            // zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are stored; every ID is reported as set.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so nothing here ever marks the binding dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There are no expressions to push into views, so the pass only clears the flags.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
