/*
 * Declares the views of the fragment_data_sharing_preferences layout, a confirm button, a
 * RecyclerView and a title, as public final fields. It also provides static factories that inflate
 * the layout or attach to an existing view. Each factory ends in ViewDataBinding, which picks the
 * concrete binding class by layout id. The concrete subclass fills the fields through the
 * constructor.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedButton;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

public abstract class FragmentDataSharingPreferencesBinding extends ViewDataBinding {
    @NonNull
    public final LocalizedButton btnConfirmChanges;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final LocalizedTextView title;

    /**
     * _localFieldCount goes to the base class as the number of observable fields the subclass
     * tracks.
     */
    public FragmentDataSharingPreferencesBinding(Object _bindingComponent, View _root,
        int _localFieldCount, LocalizedButton btnConfirmChanges, RecyclerView recyclerView,
        LocalizedTextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnConfirmChanges = btnConfirmChanges;
        this.recyclerView = recyclerView;
        this.title = title;
    }

    /**
     * Uses the default component. Whether root gets the view as a child depends on attachToRoot;
     * otherwise root only supplies layout params.
     */
    @NonNull
    public static FragmentDataSharingPreferencesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Same as above, with the binding component given explicitly.
     */
    @Deprecated
    @NonNull
    public static FragmentDataSharingPreferencesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentDataSharingPreferencesBinding>inflateInternal(inflater, R.layout.fragment_data_sharing_preferences, root, attachToRoot, component);
    }

    /**
     * Inflates without a parent, so the view is not attached and gets no parent layout params.
     */
    @NonNull
    public static FragmentDataSharingPreferencesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Parentless variant with an explicit component.
     */
    @Deprecated
    @NonNull
    public static FragmentDataSharingPreferencesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<FragmentDataSharingPreferencesBinding>inflateInternal(inflater, R.layout.fragment_data_sharing_preferences, null, false, component);
    }

    /**
     * Wraps a view already inflated from fragment_data_sharing_preferences; the layout id decides
     * which binding class is built.
     */
    public static FragmentDataSharingPreferencesBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Explicit-component variant; the cast relies on the lookup by layout id returning this type.
     */
    @Deprecated
    public static FragmentDataSharingPreferencesBinding bind(@NonNull View view,
            @Nullable Object component) {
        return (FragmentDataSharingPreferencesBinding)bind(component, view, R.layout.fragment_data_sharing_preferences);
    }
}
