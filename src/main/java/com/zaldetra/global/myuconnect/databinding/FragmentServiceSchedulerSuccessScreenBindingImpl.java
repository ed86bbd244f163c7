/*
 * Supplies the concrete view binding for the service-scheduler success layout. A static table
 * gives each view with an id a numbered slot, and mapBindings fills a 27-element array from the
 * inflated tree. The constructor then casts each slot and hands the typed views to the superclass.
 * The layout has no variables or observable fields, so the dirty-flag cycle only records whether a
 * rebind is pending. invalidateAll sets bit 0x1 and schedules a rebind, executeBindings clears the
 * flags, and hasPendingBindings reports whether any bit is still set.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;

public class FragmentServiceSchedulerSuccessScreenBindingImpl extends FragmentServiceSchedulerSuccessScreenBinding   {

    /**
     * Null, so mapBindings gets no table of included binding layouts for this layout.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Static and shared by every instance of this binding, so it is filled once when the class
     * loads.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so ids
        // start at 1, and the highest slot, 26, sets the array size of 27 used below. Adding a
        // view needs a new slot here, a larger size in the constructor, and a matching cast and
        // superclass argument.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_success, 1);
        sViewsWithIds.put(R.id.ssr_success_top_guideline, 2);
        sViewsWithIds.put(R.id.ssr_success_image, 3);
        sViewsWithIds.put(R.id.success_title, 4);
        sViewsWithIds.put(R.id.success_subtitle, 5);
        sViewsWithIds.put(R.id.ssr_success_view_appointment_btn, 6);
        sViewsWithIds.put(R.id.ssr_success_done_btn, 7);
        sViewsWithIds.put(R.id.scroll_success_v2, 8);
        sViewsWithIds.put(R.id.layout_success_v2, 9);
        sViewsWithIds.put(R.id.ssr_success_top_guideline_v2, 10);
        sViewsWithIds.put(R.id.ssr_success_image_v2, 11);
        sViewsWithIds.put(R.id.success_title_v2, 12);
        sViewsWithIds.put(R.id.success_subtitle_v2, 13);
        sViewsWithIds.put(R.id.row_info_separator, 14);
        sViewsWithIds.put(R.id.ssr_calender_image, 15);
        sViewsWithIds.put(R.id.txt_service_date_title, 16);
        sViewsWithIds.put(R.id.txt_service_date, 17);
        sViewsWithIds.put(R.id.ssr_service_time_image, 18);
        sViewsWithIds.put(R.id.txt_service_service_time_title, 19);
        sViewsWithIds.put(R.id.txt_service_time, 20);
        sViewsWithIds.put(R.id.ssr_service_location_image, 21);
        sViewsWithIds.put(R.id.txt_service_location_title, 22);
        sViewsWithIds.put(R.id.txt_service_location, 23);
        sViewsWithIds.put(R.id.txt_service_add_calender, 24);
        sViewsWithIds.put(R.id.ssr_success_done_btn_v2, 25);
        sViewsWithIds.put(R.id.ssr_receive_notification_btn, 26);
    }
    /**
     * Root FrameLayout, taken from slot 0 and held here rather than in the superclass.
     */
    @NonNull
    public final android.widget.FrameLayout mboundView0;

    public FragmentServiceSchedulerSuccessScreenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 27 is the root slot plus the 26 slots from sViewsWithIds; the count must stay above the
        // highest slot number.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    public FragmentServiceSchedulerSuccessScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass constructor's parameter order, not slot order, so each
        // cast pairs one slot with one field; for example, slot 26, ssr_receive_notification_btn,
        // is the sixth argument. The 0 is the local field count, since nothing observable is
        // tracked. A view whose type in the layout differs from its cast fails here with a
        // ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.view.View) bindings[14]
            , (android.widget.ScrollView) bindings[8]
            , (android.widget.ImageView) bindings[15]
            , (com.zaldetra.global.myuconnect.view.LocalizedButton) bindings[26]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[18]
            , (com.zaldetra.global.myuconnect.view.LocalizedButton) bindings[7]
            , (com.zaldetra.global.myuconnect.view.LocalizedButton) bindings[25]
            , (com.zaldetra.global.myuconnect.view.LocalizedImageView) bindings[3]
            , (com.zaldetra.global.myuconnect.view.LocalizedImageView) bindings[11]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[10]
            , (com.zaldetra.global.myuconnect.view.LocalizedButton) bindings[6]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[5]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[13]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[4]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[12]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[24]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[17]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[16]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[23]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[22]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[19]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[20]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears any tag the root view carried before setRootTag, on the next line, ties this
        // binding to root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The mDirtyFlags initializer has already run once super returned, so this narrows the
        // all-ones value to 0x1 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Writes and reads of mDirtyFlags lock on this binding, so a rebind request and
        // executeBindings on different threads cannot interleave.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Called after the lock is released.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from invalidateAll until executeBindings runs, because nothing else sets a bit.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No binding variables exist, so any id is reported as set and the value is dropped.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so a field change never asks for a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        // Only resets the flags; with no expressions to evaluate, the views keep what was inflated
        // from the layout.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
