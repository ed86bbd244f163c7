/*
 * Builds the detail screen binding in three steps. It maps the inflated view tree into a 20-slot
 * array, casts each slot into the base class fields, and wires the included toolbar binding as
 * observed local field 0. The layout has no expressions of its own, so a rebind only clears
 * mDirtyFlags and then runs the toolbar's pending bindings. Dirty bits are read and written under
 * synchronized(this). invalidateAll and hasPendingBindings also fold in the toolbar's state, so
 * the two bindings act as one unit.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fca.myconnect.iap.R;

public class FragmentLastmileDetailBindingImpl extends FragmentLastmileDetailBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0, the root, contains one include of toolbar_main whose binding lands in slot 1.
        // The size 20 must match the slot count passed to mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(20);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_main"},
            new int[] {1},
            new int[] {R.layout.toolbar_main});
        // Maps each view id to its slot in the bindings array, using slots 2 to 19.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.constraintLayout, 2);
        sViewsWithIds.put(R.id.close_detail, 3);
        sViewsWithIds.put(R.id.share_last_mile_location, 4);
        sViewsWithIds.put(R.id.detail_handle, 5);
        sViewsWithIds.put(R.id.detail_group, 6);
        sViewsWithIds.put(R.id.poi_distance, 7);
        sViewsWithIds.put(R.id.poi_company_name, 8);
        sViewsWithIds.put(R.id.poi_address, 9);
        sViewsWithIds.put(R.id.walking_distance, 10);
        sViewsWithIds.put(R.id.lil_man_walking, 11);
        sViewsWithIds.put(R.id.time_label, 12);
        sViewsWithIds.put(R.id.last_mile_buttons, 13);
        sViewsWithIds.put(R.id.call_linear_layout, 14);
        sViewsWithIds.put(R.id.call, 15);
        sViewsWithIds.put(R.id.call_txt, 16);
        sViewsWithIds.put(R.id.save_linear_layout, 17);
        sViewsWithIds.put(R.id.save, 18);
        sViewsWithIds.put(R.id.save_txt, 19);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * Starts with every bit set, and the constructor replaces it through invalidateAll. Bit 0
     * marks a toolbar change and bit 1 a full invalidation.
     */
    public long mDirtyFlags = -1L;

    public FragmentLastmileDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills 20 slots using the include and id tables above before
        // the main constructor runs.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    public FragmentLastmileDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 1 local field because the toolbar binding is observed. The casts must follow the
        // base constructor's parameter order: for example, slot 15 feeds call and slot 1 feeds
        // detailToolbar.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatImageView) bindings[15]
            , (android.widget.LinearLayout) bindings[14]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[16]
            , (com.zaldetra.global.myuconnect.view.LocalizedImageView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.Group) bindings[6]
            , (com.zaldetra.global.myuconnect.view.LocalizedImageView) bindings[5]
            , (com.zaldetra.global.myuconnect.databinding.ToolbarMainBinding) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (android.widget.ImageView) bindings[11]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[9]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[8]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[18]
            , (android.widget.LinearLayout) bindings[17]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[19]
            , (com.zaldetra.global.myuconnect.view.LocalizedImageView) bindings[4]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            );
        // Registers the toolbar as a contained binding so its changes arrive through onFieldChange
        // with local field id 0.
        setContainedBinding(this.detailToolbar);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root layout's tag is cleared, and setRootTag then records this binding on root so a
        // later lookup on that view can return it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 sets only bit 1 and drops any pending toolbar bit. The toolbar
                // itself is invalidated separately just after.
                mDirtyFlags = 0x2L;
        }
        detailToolbar.invalidateAll();
        // requestRebind schedules executeBindings rather than running it at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending toolbar rebind counts as pending for this binding too, even when mDirtyFlags
        // is 0.
        if (detailToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the toolbar binding observes under the same lifecycle.
        detailToolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, so any id is reported as set and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDetailToolbar((com.zaldetra.global.myuconnect.databinding.ToolbarMainBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeDetailToolbar(com.zaldetra.global.myuconnect.databinding.ToolbarMainBinding DetailToolbar, int fieldId) {
        // Field id 0 means the whole toolbar object changed. It sets bit 0 (flags 0 become 0x1)
        // and returns true so a rebind is requested. Other field ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clears all bits first, then runs the toolbar's pending bindings. Nothing in this
            // layout reads the flags.
            mDirtyFlags = 0;
        }
        executeBindingsOn(detailToolbar);
    }

    /* flag mapping
        flag 0 (0x1L): detailToolbar
        flag 1 (0x2L): null
    flag mapping end*/
}
