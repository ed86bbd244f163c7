/*
 * Concrete binding for fragment_send_go_conatct_multiple_addresses. It finds the seven id-bearing
 * views and the root once, at construction, and afterwards tracks only a pending-rebind flag. The
 * static table places ids in slots 1 to 7, and mapBindings fills an eight-slot array from the
 * tree. The constructor casts those slots into the parent's fields and its own root field. The
 * binding has no variables, so executeBindings only clears the flag.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;

public class FragmentSendGoConatctMultipleAddressesBindingImpl extends FragmentSendGoConatctMultipleAddressesBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids map to slots 1 to 7 because slot 0 belongs to the root view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.page_title, 1);
        sViewsWithIds.put(R.id.close_multiple_choice, 2);
        sViewsWithIds.put(R.id.title_divider, 3);
        sViewsWithIds.put(R.id.contact_name, 4);
        sViewsWithIds.put(R.id.contact_phone, 5);
        sViewsWithIds.put(R.id.info_divider, 6);
        sViewsWithIds.put(R.id.addresses_recycler, 7);
    }
    // views
    @NonNull
    public final android.widget.RelativeLayout mboundView0;

    public FragmentSendGoConatctMultipleAddressesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 8 is the root in slot 0 plus the seven listed ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public FragmentSendGoConatctMultipleAddressesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the parent's parameters, not the slots. For example, bindings[7]
        // (addresses_recycler) is passed first as addressesRecycler.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.ImageView) bindings[2]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[4]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[5]
            , (android.view.View) bindings[6]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[1]
            , (android.view.View) bindings[3]
            );
        // The root RelativeLayout has no entry in the id table, so it comes from slot 0 and is
        // kept in this class.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Removes the mapping marker tag from the root; setRootTag then attaches this binding to
        // the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The one flag bit asks for a full rebind and replaces the all-ones start value.
                // The lock keeps it consistent with hasPendingBindings and executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the initial all ones, counts as a pending rebind.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored, and the call returns true for every id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so changes never cause a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There are no expressions to run, so executing the bindings only marks them clean.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
