/*
 * Implements the connected-profile-account binding. It maps the layout's views, stores the
 * activity and view-model variables, and wires the back image view to call the activity's
 * onBackPressed. Setters and invalidateAll record pending work as bits in mDirtyFlags and request
 * a rebind. executeBindings later copies and clears those bits under a lock, then applies only
 * what the copy calls for. Clicks arrive through mCallback16, whose handler is this object, so the
 * listener is attached once on a full rebind while the activity it calls is read fresh on every
 * click.
 */
package com.zaldetra.global.myuconnect.databinding;

import com.zaldetra.global.myuconnect.generated.callback.ClickCallback;
import app.cpa.viewmodel.CpaViewModel;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fca.myconnect.iap.R;

public class ActivityConnectedProfileAccountBindingImpl extends ActivityConnectedProfileAccountBinding implements ClickCallback.ClickHandler {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Maps ids to bindings slots 2 to 6. Slot 0 is the root, and slot 1, the back image view,
        // has no entry here.
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.toolbar_title, 3);
        sViewsWithIds.put(R.id.close_button, 4);
        sViewsWithIds.put(com.facebook.R.id.cancel_button, 5);
        sViewsWithIds.put(R.id.save_button, 6);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener mCallback16;

    public ActivityConnectedProfileAccountBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root, the back image view and the five ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public ActivityConnectedProfileAccountBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.zaldetra.global.myuconnect.view.LocalizedImageView) bindings[1]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[5]
            , (com.zaldetra.global.myuconnect.view.LocalizedImageView) bindings[4]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[3]
            );
        // Clears the tag on the back image view and, below, on the root; setRootTag then stores
        // this binding on root.
        this.backImageView.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback16 = new ClickCallback(this, 1);
        // Sets the full-rebind bit so the first executeBindings attaches mCallback16 to the back
        // image view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns 0x4 rather than ORing it in. A full pass needs no 0x1 bit, because the
            // activity is read at click time rather than during binding.
            mDirtyFlags = 0x4L;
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
        // Ids 1 and 17 are the binding ids for activity and viewModel. Any other id returns false,
        // so the caller knows the variable does not belong here. A value of the wrong type fails
        // the cast with ClassCastException.
        if (1 == variableId) {
            setActivity((com.zaldetra.global.myuconnect.activity.ConnectedProfileAccountActivity) variable);
        }
        else if (17 == variableId) {
            setViewModel((CpaViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(@Nullable com.zaldetra.global.myuconnect.activity.ConnectedProfileAccountActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // Sets only the activity bit, so flags 0x0 become 0x1. executeBindings then finds 0x1
            // & 0x4 == 0 and leaves the listener alone, which is enough because the click handler
            // reads mActivity itself.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers with id 1, the same id setVariable accepts for the activity.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable CpaViewModel ViewModel) {
        // Stores the model without setting a dirty bit or requesting a rebind; executeBindings
        // reads nothing from it.
        this.mViewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags together under the lock, so a setter that runs after
            // this point sets bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only a full rebind attaches the listener, and the same listener instance is reused every
        // time.
        if ((dirtyFlags & 0x4L) != 0) {
            this.backImageView.setOnClickListener(mCallback16);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.zaldetra.global.myuconnect.activity.ConnectedProfileAccountActivity activity = mActivity;
        // Reads mActivity once into a local, so a concurrent setActivity(null) between the check
        // and the call cannot cause a NullPointerException. With no activity, the click is
        // ignored. sourceId is not checked because this binding has a single callback, id 1.
        boolean activityNotNull = (activity) != (null);
        if (activityNotNull) {
            activity.onBackPressed();
        }
    }
    // dirty flag: 0x1 = activity changed, 0x4 = full rebind
    public long mDirtyFlags = 0xffffffffffffffffL;
}
