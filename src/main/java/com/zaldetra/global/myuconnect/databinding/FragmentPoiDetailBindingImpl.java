/*
 * Concrete binding for fragment_poi_detail. It finds the layout's views in one pass and passes
 * them up to FragmentPoiDetailBinding. A static table maps view ids to slots in an Object array.
 * The two-argument constructor has mapBindings fill that array, and the array constructor casts
 * each slot to its view type and passes the views in field order. mDirtyFlags is shared state
 * guarded by this object's lock: invalidateAll sets it, hasPendingBindings reads it, and
 * executeBindings clears it. No variables or observed fields are bound, so a rebind changes no
 * view.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;

/**
 * An implementation of FragmentPoiDetailBinding.
 */
public class FragmentPoiDetailBindingImpl extends FragmentPoiDetailBinding  {

    /**
     * Null because this layout has no included layouts that need binding.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array; mapBindings uses it to place views it
     * finds by id. Slots 0 and 1 are not here; the constructor reads them as the root and
     * mboundView1.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.csl_detail_container, 2);
        sViewsWithIds.put(R.id.jt_detail_container, 3);
        sViewsWithIds.put(R.id.detail_handle, 4);
        sViewsWithIds.put(R.id.close_detail, 5);
        sViewsWithIds.put(R.id.share_poi_location, 6);
        sViewsWithIds.put(R.id.detail_group, 7);
        sViewsWithIds.put(R.id.poi_distance, 8);
        sViewsWithIds.put(R.id.poi_alert, 9);
        sViewsWithIds.put(R.id.poi_company_name, 10);
        sViewsWithIds.put(R.id.poi_rating, 11);
        sViewsWithIds.put(R.id.poi_rating_number, 12);
        sViewsWithIds.put(R.id.poi_review_number, 13);
        sViewsWithIds.put(R.id.contact_phone, 14);
        sViewsWithIds.put(R.id.provider_name, 15);
        sViewsWithIds.put(R.id.connector_group_summary, 16);
        sViewsWithIds.put(R.id.csl_status_icon_0, 17);
        sViewsWithIds.put(R.id.csl_status_label_0, 18);
        sViewsWithIds.put(R.id.csl_status_icon_1, 19);
        sViewsWithIds.put(R.id.csl_status_label_1, 20);
        sViewsWithIds.put(R.id.csl_status_icon_2, 21);
        sViewsWithIds.put(R.id.csl_status_label_2, 22);
        sViewsWithIds.put(R.id.barrier1, 23);
        sViewsWithIds.put(R.id.poi_address, 24);
        sViewsWithIds.put(R.id.route_info, 25);
        sViewsWithIds.put(R.id.poi_send_button, 26);
        sViewsWithIds.put(R.id.csl_book_btn, 27);
        sViewsWithIds.put(R.id.ev_route_elevated_btn, 28);
        sViewsWithIds.put(R.id.ev_charge_btn, 29);
        sViewsWithIds.put(R.id.poi_buttons, 30);
        sViewsWithIds.put(R.id.call_linear_layout, 31);
        sViewsWithIds.put(R.id.call, 32);
        sViewsWithIds.put(R.id.call_txt, 33);
        sViewsWithIds.put(R.id.save_linear_layout, 34);
        sViewsWithIds.put(R.id.save, 35);
        sViewsWithIds.put(R.id.save_txt, 36);
        sViewsWithIds.put(R.id.route_linear_layout, 37);
        sViewsWithIds.put(R.id.btn_route, 38);
        sViewsWithIds.put(R.id.route_label, 39);
    }
    /**
     * Nonzero means a rebind is pending. The field starts at -1, the constructor's invalidateAll
     * sets it to 1, and executeBindings sets it to 0; reads and writes take the lock on this
     * object.
     */
    public long mDirtyFlags = -1L;
    /**
     * Slot 1, a ConstraintLayout with no entry in the id table and no public field, so it is
     * reachable only through this binding.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView1;

    public FragmentPoiDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 40 is the array size and must be larger than the highest slot used (39); adding a view
        // with slot 40 would need this count raised.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 40, sIncludes, sViewsWithIds));
    }
    public FragmentPoiDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast index must agree with the id table. For example, R.id.barrier1 maps to 23, so
        // bindings[23] is cast to Barrier and passed first, becoming barrier1; a mismatch would
        // store the wrong view or throw ClassCastException. The 0 is the count of observed fields.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Barrier) bindings[23]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[38]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[32]
            , (android.widget.LinearLayout) bindings[31]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[33]
            , (com.zaldetra.global.myuconnect.view.LocalizedImageView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[14]
            , (com.zaldetra.global.myuconnect.view.LocalizedButton) bindings[27]
            , (android.view.View) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[17]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[19]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[21]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[18]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[20]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[22]
            , (androidx.constraintlayout.widget.Group) bindings[7]
            , (com.zaldetra.global.myuconnect.view.LocalizedImageView) bindings[4]
            , (com.zaldetra.global.myuconnect.view.LocalizedButton) bindings[29]
            , (com.zaldetra.global.myuconnect.view.LocalizedButton) bindings[28]
            , (android.view.View) bindings[3]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[24]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[30]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[10]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[8]
            , (android.widget.RatingBar) bindings[11]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[12]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[13]
            , (com.zaldetra.global.myuconnect.view.LocalizedButton) bindings[26]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[15]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[25]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[39]
            , (android.widget.LinearLayout) bindings[37]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[35]
            , (android.widget.LinearLayout) bindings[34]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[36]
            , (com.zaldetra.global.myuconnect.view.LocalizedImageView) bindings[6]
            );
        // Clears the plain tag on the root and on mboundView1, so views that mapBindings read as
        // markers no longer carry them.
        this.constraintLayout.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Links this binding to the root view, so a later bind on the same root can find it.
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, so hasPendingBindings returns true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets a single bit, because this binding tracks no separate variables or fields
                // that would need their own bits.
                mDirtyFlags = 0x1L;
        }
        // Called after the lock is released, so scheduling the rebind does not hold this binding's
        // lock.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only the dirty flag is checked, because there are no child bindings whose pending
            // state would also count.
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

    /**
     * Always false: with zero observed fields, no change notification can mark this binding dirty.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only clears the dirty flag; no view property is set here, so views keep their inflated state
     * and whatever callers set through the fields.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
