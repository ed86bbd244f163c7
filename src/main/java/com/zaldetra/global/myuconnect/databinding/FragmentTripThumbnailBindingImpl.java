/*
 * Binds the trip thumbnail layout's views into the fields of its abstract parent and passes all
 * binding work on to one included tag-list binding, because this layout declares no variables of
 * its own. Two static tables map 19 view slots: slot 0 is the root container, slot 1 is the
 * included layout, and slots 2 to 18 are views found by id. mDirtyFlags records pending work under
 * a lock on this binding. Bit 0x2 is set by invalidateAll and bit 0x1 is set when the included
 * binding reports a change. executeBindings clears the flags and then runs the included binding's
 * own pending bindings.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fca.myconnect.iap.R;

public class FragmentTripThumbnailBindingImpl extends FragmentTripThumbnailBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The size 19 must equal the slot count that the constructor passes to mapBindings,
        // because both cover the same bindings array.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(19);
        // The included tag-list layout sits inside slot 0, the root, and is stored in slot 1,
        // which the constructor passes to the parent as tripBottomLayout.
        sIncludes.setIncludes(0, 
            new String[] {"fragment_trip_tag_list"},
            new int[] {1},
            new int[] {R.layout.fragment_trip_tag_list});
        // Each id maps to the array index that the second constructor casts. For example,
        // map_cardView goes to 8, and bindings[8] is cast to CardView, so changing an index here
        // means changing the matching cast.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.trip_details_layout, 2);
        sViewsWithIds.put(R.id.trip_travel_time_textView, 3);
        sViewsWithIds.put(R.id.trip_date_textView, 4);
        sViewsWithIds.put(R.id.trip_time_textView, 5);
        sViewsWithIds.put(R.id.trip_time_details_textView, 6);
        sViewsWithIds.put(R.id.trip_map_details_layout, 7);
        sViewsWithIds.put(R.id.map_cardView, 8);
        sViewsWithIds.put(R.id.map_preview, 9);
        sViewsWithIds.put(R.id.map_progress_view, 10);
        sViewsWithIds.put(R.id.trip_start_end_details_layout, 11);
        sViewsWithIds.put(R.id.start_to_end_line, 12);
        sViewsWithIds.put(R.id.start_bullet, 13);
        sViewsWithIds.put(R.id.end_bullet, 14);
        sViewsWithIds.put(R.id.start_address_text_big_textView, 15);
        sViewsWithIds.put(R.id.start_address_text_small_textView, 16);
        sViewsWithIds.put(R.id.end_address_text_big_textView, 17);
        sViewsWithIds.put(R.id.end_address_text_small_textView, 18);
    }

    public FragmentTripThumbnailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view and uses both tables to fill an array of 19 slots, which
        // the next constructor then consumes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    public FragmentTripThumbnailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields: the included binding, which is field 0 in
        // onFieldChange. The casts follow the parent constructor's parameter order, not slot
        // order.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[17]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[18]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[14]
            , (androidx.cardview.widget.CardView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (com.airbnb.lottie.LottieAnimationView) bindings[10]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[15]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[16]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
            , (android.view.View) bindings[12]
            , (com.zaldetra.global.myuconnect.databinding.FragmentTripTagListBinding) bindings[1]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[6]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[5]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[3]
            );
        // Clears the container's tag now that the view has been mapped to its slot.
        this.container.setTag(null);
        // Registers the included binding as a contained binding, so its changes reach
        // onFieldChange with local field id 0.
        setContainedBinding(this.tripBottomLayout);
        // Stores this binding on the root view so it can later be found from that view.
        setRootTag(root);
        // runs bindings
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with only 0x2 rather than OR-ing them, so any earlier pending
                // bits are dropped in favour of a full rebind.
                mDirtyFlags = 0x2L;
        }
        // Invalidates the included binding too, so both layers rebind together, and then
        // requestRebind schedules executeBindings.
        tripBottomLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work if this binding's own flags are set, or otherwise if the
            // included binding still has work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (tripBottomLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout has no variables, so true is returned for every id and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The same lifecycle owner is handed to the included binding so that both layers observe
        // under one owner.
        super.setLifecycleOwner(lifecycleOwner);
        tripBottomLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // local field 0 is the included trip tag list binding
        switch (localFieldId) {
            case 0 :
                // Only local field 0, the included binding, is handled; any other id returns false
                // and triggers no rebind.
                return onChangeTripBottomLayout((com.zaldetra.global.myuconnect.databinding.FragmentTripTagListBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTripBottomLayout(com.zaldetra.global.myuconnect.databinding.FragmentTripTagListBinding TripBottomLayout, int fieldId) {
        switch (fieldId) {
            // 0 means any field of the included binding changed
            case 0: {
                synchronized(this) {
                        // Field id 0 marks bit 0x1 and returns true so a rebind follows; any other
                        // field id returns false.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // The flags are cleared under the lock before the included bindings run, so a change
            // that arrives during the run sets them again instead of being lost.
            mDirtyFlags = 0;
        }
        // batch finished
        executeBindingsOn(tripBottomLayout);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
