/*
 * Connects the remote screen's layout views to typed fields and routes taps on the first image
 * view to the bound activity's back handling. The constructor fills the view fields from the array
 * built by mapBindings, creates the click callback and marks everything dirty. setVariable and
 * setActivity store the activity and request a rebind. executeBindings attaches the click listener
 * only when flag 0x2 is set. The click handler reads the activity at tap time, so changing the
 * activity needs no new listener.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.activity.RemoteActivity;
import com.zaldetra.global.myuconnect.generated.callback.ClickCallback;
import com.zaldetra.global.myuconnect.view.LocalizedImageView;
import com.google.android.material.tabs.TabLayout;

public class ActivityRemoteBindingImpl extends ActivityRemoteBinding implements ClickCallback.ClickHandler {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each layout id to its slot in the bindings array; slots 0 and 1 (root and image
        // view) are not listed here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.tab_layout, 3);
        sViewsWithIds.put(R.id.divider, 4);
        sViewsWithIds.put(R.id.pager, 5);
    }
    // views
    @NonNull
    public final ConstraintLayout mboundView0;
    @NonNull
    public final LocalizedImageView mboundView1;
    // listeners
    @Nullable
    public final View.OnClickListener mCallback9;

    public ActivityRemoteBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: index 0 is the root, 1 is the image view, and 2 to 5 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    /**
     * Each superclass argument is cast from the slot sViewsWithIds gives its id, e.g. the pager
     * from slot 5.
     */
    public ActivityRemoteBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (View) bindings[4]
            , (ViewPager2) bindings[5]
            , (TabLayout) bindings[3]
            , (ConstraintLayout) bindings[2]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the tag mapBindings used to find the view, so the view is not seen as still
        // bound.
        this.mboundView0.setTag(null);
        this.mboundView1 = (LocalizedImageView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback9 = new ClickCallback(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only 0x2, the flag executeBindings checks before attaching the listener,
                // and overwrites the initial all-ones value.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 1 is accepted, and any other value than a RemoteActivity there throws
        // ClassCastException; other ids return false.
        if (1 == variableId) {
            setActivity((RemoteActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(@Nullable RemoteActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // Flag 0x1 has no work in executeBindings, because the listener reads mActivity only
            // when clicked.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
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
            dirtyFlags = mDirtyFlags;
            // Copies and clears the flags under the lock, so changes made while binding run on a
            // later pass.
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.mboundView1.setOnClickListener(mCallback9);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        RemoteActivity activity = mActivity;
        boolean activityJavaLangObjectNull = false;



        // A tap before any activity is set does nothing.
        activityJavaLangObjectNull = (activity) != (null);
        if (activityJavaLangObjectNull) {



            activity.onBackPressed();
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): activity
        flag 1 (0x2L): null
    flag mapping end*/
}
