/*
 * Binds the carousel tab group views by id, so callers get typed references instead of searching
 * the hierarchy. Every child is optional: bind never throws. Any view absent from the inflated
 * layout simply leaves its field null, so callers must null-check landscapeRv, next, pager and
 * previous before use.
 */
package com.lantera.smartphonestation.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.lantera.smartphonestation.core.R;

public final class SpsLayoutSpsCarouselTabGroupBinding implements ViewBinding {
    @NonNull
    public final View rootView;
    @Nullable
    public final RecyclerView landscapeRv;
    @Nullable
    public final ImageView next;
    @Nullable
    public final ViewPager2 pager;
    @Nullable
    public final ImageView previous;

    public SpsLayoutSpsCarouselTabGroupBinding(@NonNull View rootView, @Nullable RecyclerView landscapeRv, @Nullable ImageView next, @Nullable ViewPager2 pager, @Nullable ImageView previous) {
        this.rootView = rootView;
        this.landscapeRv = landscapeRv;
        this.next = next;
        this.pager = pager;
        this.previous = previous;
    }

    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static SpsLayoutSpsCarouselTabGroupBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The annotation alone does not stop a null at runtime, so this check fails fast with the
        // parameter name before inflation is attempted.
        if (parent == null) {
            throw new NullPointerException("parent");
        } else {
            inflater.inflate(R.layout.sps_layout_sps_carousel_tab_group, parent);
            return bind(parent);
        }
    }

    @NonNull
    public static SpsLayoutSpsCarouselTabGroupBinding bind(@NonNull View rootView) {
        RecyclerView landscapeRv = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.landscapeRv);

        return new SpsLayoutSpsCarouselTabGroupBinding(rootView, landscapeRv, (ImageView) ViewBindings.findChildViewById(rootView, R.id.next), (ViewPager2) ViewBindings.findChildViewById(rootView, R.id.pager), (ImageView) ViewBindings.findChildViewById(rootView, R.id.previous));
    }
}
