/*
 * Fills one drive-data row from a DriveDataItem. setDataElem stores the item and sets dirty bit
 * 0x1, and invalidateAll sets bit 0x2. executeBindings, run later by the framework, snapshots and
 * clears the bits, then reads icon, unit, measure, title and percentage once and pushes them to
 * the views. A null field hides its views instead of leaving them blank: icon, unit and percentage
 * each drive their own visibility, and the percentage also controls the divider and
 * percentage-unit views. The nine views are located once by mapBindings, eight through binding
 * tags and the value-unit container by id.
 */
package com.zaldetra.global.myuconnect.databinding;

import app.tripreport.ui.ViewBindings2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;

public class TripReportItemViewDetailsBindingImpl extends TripReportItemViewDetailsBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the value-unit container is found by id; slots 0 to 7 come from binding tags, which
        // makes nine slots in all.
        sViewsWithIds.put(R.id.drive_data_value_unit_layout, 8);
    }
    // views
    @NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat mboundView0;

    public TripReportItemViewDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public TripReportItemViewDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[5]
            , (com.zaldetra.global.myuconnect.view.LocalizedImageView) bindings[1]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[4]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[3]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[2]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[7]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[6]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[8]
            );
        // Removes the binding tags that mapBindings used to find these views.
        this.divider.setTag(null);
        this.driveDataIcon.setTag(null);
        this.driveDataPercentageUnit.setTag(null);
        this.driveDataPercentageValue.setTag(null);
        this.driveDataTitle.setTag(null);
        this.driveDataUnit.setTag(null);
        this.driveDataValue.setTag(null);
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 forces every binding to run even if no item has been set.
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
        // 5 is the binding id of dataElem
        if (5 == variableId) {
            // 5 is the id for dataElem; a value of another type makes the cast throw
            // ClassCastException.
            setDataElem((com.zaldetra.global.myuconnect.model.tripreportV2.DriveDataItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDataElem(@Nullable com.zaldetra.global.myuconnect.model.tripreportV2.DriveDataItem DataElem) {
        this.mDataElem = DataElem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that property 5 changed, then schedules
        // executeBindings instead of updating the views here.
        notifyPropertyChanged(5);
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
            // Reading and clearing under the lock means that a setDataElem landing during the
            // rebind sets a fresh bit and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer dataElemIcon = null;
        int safeUnboxDataElemIcon = 0;
        java.lang.String dataElemUnit = null;
        int dataElemIconViewVISIBLEViewGONE = 0;
        int dataElemUnitViewVISIBLEViewGONE = 0;
        java.lang.CharSequence dataElemMeasure = null;
        java.lang.String dataElemTitle = null;
        // The item is read once into a local variable, so one pass never mixes fields from two
        // different items.
        com.zaldetra.global.myuconnect.model.tripreportV2.DriveDataItem dataElem = mDataElem;
        boolean dataElemIconNotNull = false;
        boolean dataElemUnitNotNull = false;
        java.lang.String dataElemPercentage = null;
        boolean dataElemPercentageNotNull = false;
        int dataElemPercentageViewVISIBLEViewGONE = 0;
        java.lang.String dataElemPercentageToString = null;
        java.lang.String dataElemPercentageText = null;
        java.lang.String dataElemUnitText = null;

        if ((dirtyFlags & 0x3L) != 0) {

                if (dataElem != null) {
                    // read dataElem.icon
                    dataElemIcon = dataElem.getIcon();
                    // read dataElem.unit
                    dataElemUnit = dataElem.getUnit();
                    // read dataElem.measure
                    dataElemMeasure = dataElem.getMeasure();
                    // read dataElem.title
                    dataElemTitle = dataElem.getTitle();
                    // read dataElem.percentage
                    dataElemPercentage = dataElem.getPercentage();
                }

                // A null icon becomes resource 0, and the check below also makes the icon view
                // gone.
                safeUnboxDataElemIcon = ViewDataBinding.safeUnbox(dataElemIcon);
                dataElemIconNotNull = (dataElemIcon) != (null);
                dataElemUnitNotNull = (dataElemUnit) != (null);
                dataElemPercentageNotNull = (dataElemPercentage) != (null);
            // Bits 0x4 to 0x800 only record which side of each test was taken. Of these, only 0x80
            // is read again, to decide whether the percentage's string form is needed.
            if((dirtyFlags & 0x3L) != 0) {
                if(dataElemIconNotNull) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(dataElemUnitNotNull) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                // 0x80 marks that the percentage text has to be read
                if(dataElemPercentageNotNull) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
            }

                // Visibility depends only on the null checks, so an empty unit or percentage
                // string still shows its views.
                dataElemIconViewVISIBLEViewGONE = dataElemIconNotNull ? View.VISIBLE : View.GONE;
                dataElemUnitViewVISIBLEViewGONE = dataElemUnitNotNull ? View.VISIBLE : View.GONE;
                dataElemPercentageViewVISIBLEViewGONE = dataElemPercentageNotNull ? View.VISIBLE : View.GONE;
        }
        // Example: a percentage of "12" sets 0x20 and 0x80, so "12" is shown and the divider and
        // percentage views are visible. A null percentage sets 0x10 and 0x40 instead, skips this
        // step and ends in "--" on a gone view.
        if ((dirtyFlags & 0x80L) != 0) {
                if (dataElemPercentage != null) {
                    dataElemPercentageToString = dataElemPercentage.toString();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
                // a missing unit is shown as empty text, a missing percentage as "--"
                dataElemUnitText = dataElemUnitNotNull ? dataElemUnit : "";
                dataElemPercentageText = dataElemPercentageNotNull ? dataElemPercentageToString : "--";
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The divider and percentage-unit views follow the percentage's visibility, not data
            // of their own.
            this.divider.setVisibility(dataElemPercentageViewVISIBLEViewGONE);
            ViewBindings2.setImageResource(this.driveDataIcon, safeUnboxDataElemIcon);
            this.driveDataIcon.setVisibility(dataElemIconViewVISIBLEViewGONE);
            this.driveDataPercentageUnit.setVisibility(dataElemPercentageViewVISIBLEViewGONE);
            ViewBindings2.setLocalizedText(this.driveDataPercentageValue, dataElemPercentageText);
            this.driveDataPercentageValue.setVisibility(dataElemPercentageViewVISIBLEViewGONE);
            // Title and measure are passed through even when null; only the icon, unit and
            // percentage have fallbacks.
            ViewBindings2.setLocalizedText(this.driveDataTitle, dataElemTitle);
            ViewBindings2.setLocalizedText(this.driveDataUnit, dataElemUnitText);
            this.driveDataUnit.setVisibility(dataElemUnitViewVISIBLEViewGONE);
            // The measure is a CharSequence, and it goes through the standard text adapter rather
            // than setLocalizedText.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.driveDataValue, dataElemMeasure);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): dataElem
        flag 1 (0x2L): null
    flag mapping end*/
}
