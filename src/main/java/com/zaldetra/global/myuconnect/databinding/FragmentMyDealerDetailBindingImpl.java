/*
 * Binds the my-dealer detail layout to its views, with no data variables involved. The constructor
 * collects the thirty id-tagged views plus the root, hands them to the superclass as typed fields
 * and schedules a first pass. Dirty state lives in mDirtyFlags and is read and written under the
 * instance lock. invalidateAll marks it, hasPendingBindings reports it, and executeBindings only
 * clears it, because no view value here depends on data.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fca.myconnect.iap.R;

public class FragmentMyDealerDetailBindingImpl extends FragmentMyDealerDetailBinding {

    /**
     * No included layouts, so mapBindings has no child binding to create for this layout.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; slot 0 is kept for the root, which is
     * why the slots start at 1.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots run from 1 to 30 with no gaps, matching the array size of 31 passed to
        // mapBindings; a new view needs a new unique slot and a larger size.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.detail_handle, 1);
        sViewsWithIds.put(R.id.close_detail, 2);
        sViewsWithIds.put(R.id.share_my_dealer_location, 3);
        sViewsWithIds.put(R.id.detail_group, 4);
        sViewsWithIds.put(R.id.dealer_detail_container, 5);
        sViewsWithIds.put(R.id.dealer_constraint_layout, 6);
        sViewsWithIds.put(R.id.dealer_distance, 7);
        sViewsWithIds.put(R.id.dealer_name, 8);
        sViewsWithIds.put(R.id.my_dealer_star, 9);
        sViewsWithIds.put(R.id.my_dealer_text, 10);
        sViewsWithIds.put(R.id.route_from, 11);
        sViewsWithIds.put(R.id.my_dealer_group, 12);
        sViewsWithIds.put(R.id.dealer_review_number, 13);
        sViewsWithIds.put(R.id.contact_phone, 14);
        sViewsWithIds.put(R.id.barrier1, 15);
        sViewsWithIds.put(R.id.dealer_address, 16);
        sViewsWithIds.put(R.id.route_info, 17);
        sViewsWithIds.put(R.id.buttons_layout, 18);
        sViewsWithIds.put(R.id.dealer_send_button, 19);
        sViewsWithIds.put(R.id.schedule_service_btn, 20);
        sViewsWithIds.put(R.id.search_dealer_btn, 21);
        sViewsWithIds.put(R.id.set_dealer_btn, 22);
        sViewsWithIds.put(R.id.ev_route_elevated_btn, 23);
        sViewsWithIds.put(R.id.poi_buttons, 24);
        sViewsWithIds.put(R.id.call_linear_layout, 25);
        sViewsWithIds.put(R.id.call, 26);
        sViewsWithIds.put(R.id.call_txt, 27);
        sViewsWithIds.put(R.id.route_linear_layout, 28);
        sViewsWithIds.put(R.id.btn_route, 29);
        sViewsWithIds.put(R.id.route_label, 30);
    }
    /**
     * Starts at -1 so every bit is set and hasPendingBindings is true even before the
     * constructor's invalidateAll runs.
     */
    public long mDirtyFlags = -1L;

    public FragmentMyDealerDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and collects each view into a 31-slot array, which the
        // array constructor then unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    public FragmentMyDealerDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields, since nothing here is observable; the
        // casts must follow the superclass parameter order, and a slot paired with the wrong type
        // fails with ClassCastException at inflation.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Barrier) bindings[15]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[29]
            , (android.widget.LinearLayout) bindings[18]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[26]
            , (android.widget.LinearLayout) bindings[25]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[27]
            , (com.zaldetra.global.myuconnect.view.LocalizedImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[14]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.core.widget.NestedScrollView) bindings[5]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[7]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[8]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[13]
            , (com.zaldetra.global.myuconnect.view.LocalizedButton) bindings[19]
            , (androidx.constraintlayout.widget.Group) bindings[4]
            , (com.zaldetra.global.myuconnect.view.LocalizedImageView) bindings[1]
            , (com.zaldetra.global.myuconnect.view.LocalizedButton) bindings[23]
            , (androidx.constraintlayout.widget.Group) bindings[12]
            , (android.widget.ImageView) bindings[9]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[24]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[11]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[17]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[30]
            , (android.widget.LinearLayout) bindings[28]
            , (com.zaldetra.global.myuconnect.view.LocalizedButton) bindings[20]
            , (com.zaldetra.global.myuconnect.view.LocalizedButton) bindings[21]
            , (com.zaldetra.global.myuconnect.view.LocalizedButton) bindings[22]
            , (com.zaldetra.global.myuconnect.view.LocalizedImageView) bindings[3]
            );
        // Clears the tag that mapBindings read to find the root layout, so it does not stay on the
        // view.
        this.constraintLayout.setTag(null);
        // Stores this binding on the root so DataBindingUtil.getBinding(root) returns it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag this class uses, and it stands for a full rebind.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings to run later instead of running it at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value, including the initial -1, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id and stores nothing, as there are no variables to hold.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because with zero local fields no observable ever reports here.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole pass, since no view here takes a value from data;
            // hasPendingBindings then stays false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
}
