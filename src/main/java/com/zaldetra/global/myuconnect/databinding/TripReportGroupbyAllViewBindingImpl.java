/*
 * Binds a layout whose root ConstraintLayout holds a card view, a month-year text view and an
 * included trip-thumbnail layout, and has no data of its own to bind. The nested thumbnail binding
 * is registered as observed field 0. invalidateAll, hasPendingBindings, setLifecycleOwner and
 * executeBindings each act on this object and then on that binding, so the two always rebind
 * together.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fca.myconnect.iap.R;

public class TripReportGroupbyAllViewBindingImpl extends TripReportGroupbyAllViewBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // mapBindings fills four slots: 0 is the root, 1 the card view that holds the
        // fragment_trip_thumbnail include, 2 that included binding, and 3 the month-year text
        // view, which is found by id.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(1, 
            new String[] {"fragment_trip_thumbnail"},
            new int[] {2},
            new int[] {R.layout.fragment_trip_thumbnail});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.trip_month_year_textView, 3);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public TripReportGroupbyAllViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public TripReportGroupbyAllViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.cardview.widget.CardView) bindings[1]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[3]
            , (com.zaldetra.global.myuconnect.databinding.FragmentTripThumbnailBinding) bindings[2]
            );
        this.cardView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers the thumbnail binding as local field 0, the one slot reserved by the count of
        // 1 passed to super, so its changes arrive in onFieldChange.
        setContainedBinding(this.tripReportLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwriting rather than OR-ing also clears the all-ones start value set by the
                // field initializer.
                mDirtyFlags = 0x2L;
        }
        tripReportLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (tripReportLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        tripReportLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, so nothing is stored and every id is answered with true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTripReportLayout((com.zaldetra.global.myuconnect.databinding.FragmentTripThumbnailBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeTripReportLayout(com.zaldetra.global.myuconnect.databinding.FragmentTripThumbnailBinding TripReportLayout, int fieldId) {
        // field id 0 means all properties changed
        if (fieldId == 0) {
            synchronized(this) {
                    // Only field id 0, meaning every property changed, marks flag 0x1; other ids
                    // return false and leave the flags alone.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Nothing here is bound to data, so the only work is running the nested binding's pending
        // bindings.
        executeBindingsOn(tripReportLayout);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): tripReportLayout
        flag 1 (0x2L): null
    flag mapping end*/
}
