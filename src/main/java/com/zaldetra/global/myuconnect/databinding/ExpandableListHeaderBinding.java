/*
 * Abstract binding for the expandable list header layout, holding typed references to its arrow
 * image, title text view and separator view so callers use fields instead of view lookups. The
 * inflate overloads build a new view tree from that layout, and the bind overloads attach to a
 * tree that already exists. Both paths hand the work to ViewDataBinding, which returns the
 * concrete subclass, ExpandableListHeaderBindingImpl. The three fields are final and set once.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

public abstract class ExpandableListHeaderBinding extends ViewDataBinding {
    @NonNull
    public final ImageView arrowSettingExpandable;
    @NonNull
    public final LocalizedTextView headerTitle;
    @NonNull
    public final View lineSeparator;

    /**
     * The subclass resolves each view from its mapped bindings array, then passes them here in
     * alphabetical field order.
     */
    public ExpandableListHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView arrowSettingExpandable, LocalizedTextView headerTitle, View lineSeparator) {
        super(_bindingComponent, _root, _localFieldCount);
        this.arrowSettingExpandable = arrowSettingExpandable;
        this.headerTitle = headerTitle;
        this.lineSeparator = lineSeparator;
    }

    @NonNull
    public static ExpandableListHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // getDefaultComponent returns the component registered with DataBindingUtil, or null if
        // none was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ExpandableListHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the header layout into root, attaching it only when
        // attachToRoot is true, and returns the binding made for the new tree.
        return ViewDataBinding.<ExpandableListHeaderBinding>inflateInternal(inflater, R.layout.expandable_list_header, root, attachToRoot, component);
    }

    @NonNull
    public static ExpandableListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ExpandableListHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With no parent, the layout params of the header's root view are not resolved and the
        // view stays detached until the caller adds it.
        return ViewDataBinding.<ExpandableListHeaderBinding>inflateInternal(inflater, R.layout.expandable_list_header, null, false, component);
    }

    public static ExpandableListHeaderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ExpandableListHeaderBinding bind(@NonNull View view, @Nullable Object component) {
        // The header layout id, not the view, decides which binding class bind builds, hence the
        // cast to this type.
        return (ExpandableListHeaderBinding)bind(component, view, R.layout.expandable_list_header);
    }
}
