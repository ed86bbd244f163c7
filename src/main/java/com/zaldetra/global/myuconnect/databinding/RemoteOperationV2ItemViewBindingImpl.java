/*
 * Implements the remote operation item binding. It turns one RemoteOperationData into the card's
 * colours, text, icon visibility, alpha and clickability, and routes card clicks back to the
 * fragment. Setters record changes as bits in mDirtyFlags: 0x1 for fragment, 0x2 for uiModel, and
 * 0x4 for a full invalidate. They then ask for a rebind, and executeBindings later consumes the
 * bits. Only uiModel and full invalidation (mask 0x6) touch the views. The fragment is read at
 * click time, so changing it alone redraws nothing. The one click listener is built in the
 * constructor and reads the current fields each time it fires.
 */
package com.zaldetra.global.myuconnect.databinding;

import app.climate.sheet.RemoteOperationFragment;
import app.climate.sheet.RemoteOperationState;
import app.tripreport.ui.ViewBindings2;
import app.util2.TextUtilsKt;
import com.zaldetra.global.myuconnect.generated.callback.ClickCallback;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.airbnb.lottie.LottieAnimationView;
import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.model.roc2.Roc2Op;
import com.zaldetra.global.myuconnect.view.LocalizedCardView;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

/**
 * ClickHandler lets the shared ClickCallback call back into _internalCallbackOnClick with the
 * source id it was created with.
 */
public class RemoteOperationV2ItemViewBindingImpl extends RemoteOperationV2ItemViewBinding implements ClickCallback.ClickHandler {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression still get a slot in the bindings array:
        // layout goes in slot 5. Slots 0 to 4 are found through their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout, 5);
    }
    /**
     * Slot 0 is the layout root; it is kept separately because the superclass constructor takes no
     * parameter for it.
     */
    @NonNull
    public final ConstraintLayout mboundView0;
    /**
     * Created once and reused on every rebind; setOnClick decides each time whether it is attached
     * as clickable.
     */
    @Nullable
    public final View.OnClickListener mCallback4;

    public RemoteOperationV2ItemViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills six slots, 0 to 5, which the next
        // constructor casts to the expected view types.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public RemoteOperationV2ItemViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passing 0 observable fields means no Observable inside the model is watched, which is
        // why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (LocalizedCardView) bindings[1]
            , (AppCompatImageView) bindings[2]
            , (ConstraintLayout) bindings[5]
            , (LottieAnimationView) bindings[3]
            , (LocalizedTextView) bindings[4]
            );
        // Tags were only needed by mapBindings to find the bound views, so they are cleared
        // afterwards and the views can be tagged freely by other code.
        this.cardView.setTag(null);
        this.imageView.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.progressView.setTag(null);
        this.textView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new ClickCallback(this, 1);
        // Forces a first executeBindings that fills every view even if no variable is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, replacing the all-ones starting value with the single
                // invalidate bit; 0x4 still falls inside mask 0x6, so the full view update runs.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including a fragment-only change, reports pending work even though that
            // change alone does not update views.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The ids match those passed to notifyPropertyChanged below; any other id returns false so
        // the caller knows this layout has no such variable.
        if (6 == variableId) {
            setFragment((RemoteOperationFragment) variable);
        }
        else if (16 == variableId) {
            setUiModel((RemoteOperationState.RemoteOperationData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable RemoteOperationFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // Bit 0x1 lies outside mask 0x6, so a rebind after only this call leaves all views as
            // they were.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setUiModel(@Nullable RemoteOperationState.RemoteOperationData UiModel) {
        this.mUiModel = UiModel;
        synchronized(this) {
            // Example: with flags at 0 this makes them 0x2, and 0x2 & 0x6 is nonzero, so the next
            // pass recomputes every view property.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a setter called while binding
            // runs sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RemoteOperationState.RemoteOperationData uiModel = mUiModel;
        String uiModelRemoteOperationNameId = null;
        float statusBlockedAlpha = 0;
        String textViewStyle = null;
        boolean uiModelStatusEnabled = false;
        boolean uiModelStatusLoading = false;
        boolean uiModelIsBackgroundGrey = false;
        boolean uiModelStatusBlocked = false;
        Roc2Op uiModelRemoteOperation = null;
        Roc2Op.Status uiModelStatus = null;
        int cardViewBackgroundColor = 0;
        int imageViewTintColor = 0;
        int imageViewVisibility = 0;
        int progressViewVisibility = 0;
        String uiModelRemoteOperationNameIdLookupString = null;

        // Every value below is derived only from uiModel; when it is null, status stays null and
        // all the status booleans stay false.
        if ((dirtyFlags & 0x6L) != 0) {

                if (uiModel != null) {
                    // read uiModel.remoteOperation
                    uiModelRemoteOperation = uiModel.getRemoteOperation();
                    // read uiModel.status
                    uiModelStatus = uiModel.getStatus();
                    // read uiModel.backgroundGrey
                    uiModelIsBackgroundGrey = uiModel.isBackgroundGrey();
                }

                if((dirtyFlags & 0x6L) != 0) {
                    if(uiModelIsBackgroundGrey) {
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x2000L;
                    }
                }

                if (uiModelRemoteOperation != null) {
                    // read uiModel.remoteOperation.nameId
                    uiModelRemoteOperationNameId = uiModelRemoteOperation.getNameId();
                }

                // Comparing with == is null-safe. A null status matches none of the three values,
                // which gives full alpha, a visible icon, the progress view gone and a
                // non-clickable card.
                uiModelStatusBlocked = uiModelStatus == Roc2Op.Status.BLOCKED;
                uiModelStatusEnabled = uiModelStatus == Roc2Op.Status.ENABLED;
                uiModelStatusLoading = uiModelStatus == Roc2Op.Status.LOADING;
                // A grey model gets a grey card, a medium-grey label style and a lighter grey icon
                // tint; the three choices always follow the same flag.
                cardViewBackgroundColor = getColorFromResource(cardView, ((uiModelIsBackgroundGrey) ? (R.color.marketplace_placeholder_color) : (R.color.white)));
                // These are style names handed to setStyleFromJson, not resource ids.
                textViewStyle = ((uiModelIsBackgroundGrey) ? ("12_Reg_MediumGrey") : ("12_Reg_Left_Black"));
                imageViewTintColor = getColorFromResource(imageView, ((uiModelIsBackgroundGrey) ? (R.color.aa_gray) : (R.color.aa_dark_gray)));

                if((dirtyFlags & 0x6L) != 0) {
                    if(uiModelStatusBlocked) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                if((dirtyFlags & 0x6L) != 0) {
                    if(uiModelStatusLoading) {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                            dirtyFlags |= 0x20L;
                    }
                }

                // read TextUtilsKt.lookupString(uiModel.remoteOperation.nameId)
                uiModelRemoteOperationNameIdLookupString = TextUtilsKt.lookupString(uiModelRemoteOperationNameId);
                // blocked operations are dimmed
                statusBlockedAlpha = ((uiModelStatusBlocked) ? (0.3f) : (1.0f));
                // while loading the progress animation replaces the icon
                imageViewVisibility = ((uiModelStatusLoading) ? (View.INVISIBLE) : (View.VISIBLE));
                // INVISIBLE keeps the icon's space in the layout while loading, whereas the
                // progress view is GONE otherwise so it takes no space.
                progressViewVisibility = ((uiModelStatusLoading) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // api target 21
            if (getBuildSdkInt() >= 21) {

                // setBackgroundTintList exists only from API 21; on older builds the card keeps
                // its layout background.
                this.cardView.setBackgroundTintList(Converters.convertColorToColorStateList(cardViewBackgroundColor));
            }
            // The card is clickable only for ENABLED status, so BLOCKED, LOADING and a null model
            // all ignore taps.
            ViewBindingAdapter.setOnClick(this.cardView, mCallback4, uiModelStatusEnabled);
            this.imageView.setVisibility(imageViewVisibility);
            ViewBindings2.setImageTint(this.imageView, imageViewTintColor);
            this.progressView.setVisibility(progressViewVisibility);
            ViewBindings2.setLocalizedText(this.textView, uiModelRemoteOperationNameIdLookupString);
            ViewBindings2.setStyleFromJson(this.textView, textViewStyle);
            // api target 11
            if (getBuildSdkInt() >= 11) {

                // For a BLOCKED item both icon and label get 0.3 alpha while the card background
                // stays opaque; any other status restores 1.0.
                this.imageView.setAlpha(statusBlockedAlpha);
                this.textView.setAlpha(statusBlockedAlpha);
            }
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
            // The fields are read at click time, so a fragment or model set after binding is the
            // one that receives the click.
            final RemoteOperationFragment fragment = mFragment;
            final RemoteOperationState.RemoteOperationData uiModel = mUiModel;
            // fragment != null && uiModel != null
            boolean fragmentNotNullUiModelNotNull = false;
            // fragment != null
            boolean fragmentNotNull = false;
            // uiModel != null
            boolean uiModelNotNull = false;

            fragmentNotNull = (fragment) != (null);
            uiModelNotNull = (uiModel) != (null);
            fragmentNotNullUiModelNotNull = fragmentNotNull && uiModelNotNull;
            // If either fragment or uiModel is null the click is dropped silently. sourceId is
            // ignored because this binding creates only one callback.
            if (fragmentNotNullUiModelNotNull) {

                fragment.onOperationSelected(uiModel.getRemoteOperation());
            }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a field change to react to.
        return false;
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): fragment
        flag 1 (0x2L): uiModel
        flag 2 (0x4L): null
    */
}
