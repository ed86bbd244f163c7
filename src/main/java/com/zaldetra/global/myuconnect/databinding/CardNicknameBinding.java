/*
 * Abstract binding type for the card_nickname layout, exposing nine child views but not the root
 * card. The views are an edit button, a ConstraintLayout Group, a localized edit field inside a
 * localized text input layout, a separator, a Lottie loading animation and three localized labels.
 * A caller obtains an instance through inflate, which creates views from R.layout.card_nickname,
 * or through bind, which wraps views already inflated from it. Both go through ViewDataBinding,
 * which builds the concrete subclass; that subclass passes the located views in the constructor's
 * parameter order. To reach the root, callers use getRoot, because no field holds it.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.fca.myconnect.iap.R;

public abstract class CardNicknameBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView nicknameEditButton;
    /**
     * A ConstraintLayout Group; visibility set on it applies to every view it references.
     */
    @NonNull
    public final androidx.constraintlayout.widget.Group nicknameEditGroup;
    /**
     * The edit field placed inside nicknameTextInputLayout in the layout.
     */
    @NonNull
    public final com.zaldetra.global.myuconnect.view.LocalizedEditText nicknameInputEdit;
    /**
     * A plain View, so only View methods are available without a cast.
     */
    @NonNull
    public final android.view.View nicknameLineSeparator;
    @NonNull
    public final LottieAnimationView nicknameLoading;
    @NonNull
    public final com.zaldetra.global.myuconnect.view.LocalizedTextInputLayout nicknameTextInputLayout;
    @NonNull
    public final com.zaldetra.global.myuconnect.view.LocalizedTextView nicknameTitleLabel;
    @NonNull
    public final com.zaldetra.global.myuconnect.view.LocalizedTextView nicknameUpdateButton;
    @NonNull
    public final com.zaldetra.global.myuconnect.view.LocalizedTextView nicknameValueLabel;

    public CardNicknameBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView nicknameEditButton
        , androidx.constraintlayout.widget.Group nicknameEditGroup
        , com.zaldetra.global.myuconnect.view.LocalizedEditText nicknameInputEdit
        , android.view.View nicknameLineSeparator
        , LottieAnimationView nicknameLoading
        , com.zaldetra.global.myuconnect.view.LocalizedTextInputLayout nicknameTextInputLayout
        , com.zaldetra.global.myuconnect.view.LocalizedTextView nicknameTitleLabel
        , com.zaldetra.global.myuconnect.view.LocalizedTextView nicknameUpdateButton
        , com.zaldetra.global.myuconnect.view.LocalizedTextView nicknameValueLabel
        ) {
        // The local field count sizes the base class's observed-field table; the concrete subclass
        // passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.nicknameEditButton = nicknameEditButton;
        this.nicknameEditGroup = nicknameEditGroup;
        this.nicknameInputEdit = nicknameInputEdit;
        this.nicknameLineSeparator = nicknameLineSeparator;
        this.nicknameLoading = nicknameLoading;
        this.nicknameTextInputLayout = nicknameTextInputLayout;
        this.nicknameTitleLabel = nicknameTitleLabel;
        this.nicknameUpdateButton = nicknameUpdateButton;
        this.nicknameValueLabel = nicknameValueLabel;
    }

    @NonNull
    public static CardNicknameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CardNicknameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.card_nickname; the nine fields are filled only if that layout carries
        // every id the concrete subclass looks up.
        return androidx.databinding.ViewDataBinding.<CardNicknameBinding>inflateInternal(inflater, R.layout.card_nickname, root, attachToRoot, component);
    }

    @NonNull
    public static CardNicknameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CardNicknameBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<CardNicknameBinding>inflateInternal(inflater, R.layout.card_nickname, null, false, component);
    }


    public static CardNicknameBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CardNicknameBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the view coming from card_nickname.
        return (CardNicknameBinding)bind(component, view, R.layout.card_nickname);
    }

}
