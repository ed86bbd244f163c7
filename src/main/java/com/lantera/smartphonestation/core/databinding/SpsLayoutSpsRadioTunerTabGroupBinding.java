/*
 * Binds the radio tuner tab group. Its "all" and "favourites" entries are included tab item
 * layouts bound through SpsLayoutSpsRadioTabItemBinding, alongside optional navigation arrows and
 * a ViewPager2. Top-level children may be absent and leave null fields. An included tab that is
 * present must still contain its icon and label, or the nested bind throws.
 */
package com.lantera.smartphonestation.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.lantera.smartphonestation.core.R;

public final class SpsLayoutSpsRadioTunerTabGroupBinding implements ViewBinding {
    @NonNull
    public final View rootView;
    @Nullable
    public final SpsLayoutSpsRadioTabItemBinding all;
    @Nullable
    public final SpsLayoutSpsRadioTabItemBinding favourites;
    @Nullable
    public final ImageView next;
    @Nullable
    public final ViewPager2 pager;
    @Nullable
    public final ImageView previous;

    public SpsLayoutSpsRadioTunerTabGroupBinding(@NonNull View rootView, @Nullable SpsLayoutSpsRadioTabItemBinding all, @Nullable SpsLayoutSpsRadioTabItemBinding favourites, @Nullable ImageView next, @Nullable ViewPager2 pager, @Nullable ImageView previous) {
        this.rootView = rootView;
        this.all = all;
        this.favourites = favourites;
        this.next = next;
        this.pager = pager;
        this.previous = previous;
    }

    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static SpsLayoutSpsRadioTunerTabGroupBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        } else {
            inflater.inflate(R.layout.sps_layout_sps_radio_tuner_tab_group, parent);
            return bind(parent);
        }
    }

    @NonNull
    public static SpsLayoutSpsRadioTunerTabGroupBinding bind(@NonNull View rootView) {
        View allView = ViewBindings.findChildViewById(rootView, R.id.all);
        // The nested bind runs only when the included view exists, so a missing tab stays null
        // rather than throwing. A present tab has its own required icon and label checked.
        SpsLayoutSpsRadioTabItemBinding all = allView != null ? SpsLayoutSpsRadioTabItemBinding.bind(allView) : null;

        View favouritesView = ViewBindings.findChildViewById(rootView, R.id.favourites);
        // Same rule as for all: an absent favourites include gives null, while a present one
        // without icon or label throws a NullPointerException naming the missing id.
        SpsLayoutSpsRadioTabItemBinding favourites = favouritesView != null ? SpsLayoutSpsRadioTabItemBinding.bind(favouritesView) : null;

        ImageView next = (ImageView) ViewBindings.findChildViewById(rootView, R.id.next);
        ViewPager2 pager = (ViewPager2) ViewBindings.findChildViewById(rootView, R.id.pager);
        ImageView previous = (ImageView) ViewBindings.findChildViewById(rootView, R.id.previous);

        return new SpsLayoutSpsRadioTunerTabGroupBinding(rootView, all, favourites, next, pager, previous);
    }
}
