/*
 * Concrete profile binding that wires the included header binding into its own invalidation and
 * execution. mapBindings fills a 19-slot array: slot 0 is the root, slot 1 the container of the
 * include, slot 2 the header binding, and slots 3 to 18 the views found by id. The constructor
 * casts each slot into the parent's fields. Invalidation, pending checks, the lifecycle owner and
 * execution are all forwarded to the header. Header changes arrive as observed local field 0 and
 * set dirty bit 0x1, while 0x2 marks a full invalidate.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;

public class FragmentAccountProfileBindingImpl extends FragmentAccountProfileBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Nineteen matches the slot count passed to mapBindings below.
        sIncludes = new ViewDataBinding.IncludedLayouts(19);
        // The include lives inside the view in slot 1, and its binding, created from the header
        // layout, goes into slot 2.
        sIncludes.setIncludes(1, 
            new String[] {"expandable_list_header"},
            new int[] {2},
            new int[] {R.layout.expandable_list_header});
        sViewsWithIds = new SparseIntArray();
        // Id-mapped views take slots 3 through 18, after the root at 0 and the include pair at 1
        // and 2.
        sViewsWithIds.put(R.id.item_profile_vertical_center_guideline, 3);
        sViewsWithIds.put(R.id.user_fullname_profile, 4);
        sViewsWithIds.put(R.id.user_vehicles_profile, 5);
        sViewsWithIds.put(R.id.pending_actions_card, 6);
        sViewsWithIds.put(R.id.pending_tv, 7);
        sViewsWithIds.put(R.id.pending_icon, 8);
        sViewsWithIds.put(R.id.expandable_vehicles, 9);
        sViewsWithIds.put(R.id.garage_vehicles_settings_rv, 10);
        sViewsWithIds.put(R.id.line_separator2, 11);
        sViewsWithIds.put(R.id.add_vehicle_button, 12);
        sViewsWithIds.put(R.id.line_separator3, 13);
        sViewsWithIds.put(R.id.track_vehicle_order_button, 14);
        sViewsWithIds.put(R.id.connected_driver_profile_card, 15);
        sViewsWithIds.put(R.id.settings_option_btn, 16);
        sViewsWithIds.put(R.id.delete_account_btn, 17);
        sViewsWithIds.put(R.id.privacy_data_btn, 18);
    }
    // views
    @NonNull
    public final androidx.core.widget.NestedScrollView mboundView0;

    public FragmentAccountProfileBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    public FragmentAccountProfileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves observed field 0 for the header; the casts follow the slot
        // table, so slot 12 becomes addVehicleButton and slot 2 the header binding.
        super(bindingComponent, root, 1
            , (com.zaldetra.global.myuconnect.view.LocalizedButton) bindings[12]
            , (androidx.cardview.widget.CardView) bindings[15]
            , (androidx.cardview.widget.CardView) bindings[17]
            , (com.zaldetra.global.myuconnect.databinding.ExpandableListHeaderBinding) bindings[2]
            , (androidx.cardview.widget.CardView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (android.widget.RelativeLayout) bindings[1]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[13]
            , (androidx.cardview.widget.CardView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[7]
            , (androidx.cardview.widget.CardView) bindings[18]
            , (androidx.cardview.widget.CardView) bindings[16]
            , (com.zaldetra.global.myuconnect.view.LocalizedButton) bindings[14]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[4]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[5]
            );
        // Makes this binding the container of the header binding; it must follow super, which
        // assigns expandableListHeader.
        setContainedBinding(this.expandableListHeader);
        // Tags on infoGeneric and on the root served only to locate them while mapping, so they
        // are cleared.
        this.infoGeneric.setTag(null);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root view so a later bind on the same tree can find it.
        setRootTag(root);
        // Runs last because invalidateAll uses expandableListHeader, which must already be set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks a full rebind, leaving 0x1 for header changes.
                mDirtyFlags = 0x2L;
        }
        // The header is invalidated too, so a full rebind of this screen also rebinds the included
        // views.
        expandableListHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the header counts as pending here even when this binding's own flags are
        // 0.
        if (expandableListHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are held; every id is reported as set and the value is dropped.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passing the owner down keeps the header's lifecycle-aware behavior in step with this
        // binding.
        expandableListHeader.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the header, is observed; any other id returns false, which means no
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeExpandableListHeader((com.zaldetra.global.myuconnect.databinding.ExpandableListHeaderBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeExpandableListHeader(ExpandableListHeaderBinding ExpandableListHeader, int fieldId) {
        // field id 0 means every property of the included binding changed
        if (fieldId == 0) {
            synchronized(this) {
                    // The OR keeps any pending full rebind, so flags of 0x2 become 0x3.
                    mDirtyFlags |= 0x1L;
            }
            // Returning true tells ViewDataBinding that a rebind is needed.
            return true;
        }
        // Specific property ids from the header are ignored; only the all-properties id dirties
        // this binding.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Flags are cleared under the lock before work starts, so a change that arrives during
            // execution sets a fresh bit and is not lost.
            mDirtyFlags = 0;
        }
        // This binding writes no views itself; executeBindingsOn runs the header's pending
        // bindings.
        executeBindingsOn(expandableListHeader);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
