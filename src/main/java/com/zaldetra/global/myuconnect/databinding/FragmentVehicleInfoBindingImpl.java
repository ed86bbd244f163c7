/*
 * Concrete binding for the vehicle info screen: a static table lays out thirteen binding slots,
 * mapBindings fills them from the inflated tree, and the constructor casts each slot into the
 * parent's fields. The nine nested card and widget bindings are the only observed fields, and
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each work through all
 * nine in turn. State is one mDirtyFlags bit mask guarded by synchronized(this): bits 0x1 to 0x100
 * mark a nested binding that reported a change, 0x200 is set by invalidateAll, and executeBindings
 * clears the mask before re-running the nested bindings.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentVehicleInfoBindingImpl extends FragmentVehicleInfoBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Thirteen entries match the slot count given to mapBindings: slot 0 is the root
        // ScrollView, slot 1 the wrapper, slots 2 to 10 the includes, slots 11 and 12 the
        // id-mapped views.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(13);
        // Registers the nine included layouts under the view in slot 1, pairing each include name
        // with the slot and layout resource at the same array position; for example widget_trip
        // sits at position 7, so it lands in slot 9 and the constructor casts bindings[9] to
        // WidgetTripBinding. The three arrays must stay equal in length and in step.
        sIncludes.setIncludes(1, 
            new String[] {"card_fuel_level", "card_phev_info", "card_bev_info", "card_tire_pressure", "card_battery_state_charge", "widget_odometer", "widget_oil_life", "widget_trip", "widget_distance_to_service"},
            new int[] {2, 3, 4, 5, 6, 7, 8, 9, 10},
            new int[] {com.fca.myconnect.iap.R.layout.card_fuel_level,
                com.fca.myconnect.iap.R.layout.card_phev_info,
                com.fca.myconnect.iap.R.layout.card_bev_info,
                com.fca.myconnect.iap.R.layout.card_tire_pressure,
                com.fca.myconnect.iap.R.layout.card_battery_state_charge,
                com.fca.myconnect.iap.R.layout.widget_odometer,
                com.fca.myconnect.iap.R.layout.widget_oil_life,
                com.fca.myconnect.iap.R.layout.widget_trip,
                com.fca.myconnect.iap.R.layout.widget_distance_to_service});
        // Maps resource ids to slots for the two views located by id: the update text view to slot
        // 11 and the info button to slot 12.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.fca.myconnect.iap.R.id.vehicle_info_update, 11);
        sViewsWithIds.put(com.fca.myconnect.iap.R.id.vhr_info_button, 12);
    }
    // views
    @NonNull
    public final android.widget.ScrollView mboundView0;

    public FragmentVehicleInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Builds the slot array from the inflated root using the static tables, then hands it to
        // the three-argument constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    public FragmentVehicleInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 9 as the local field count, matching localFieldId cases 0 to 8 in onFieldChange;
        // each cast reads the slot fixed by the static tables, so moving a slot there without
        // updating these indices fails with ClassCastException at construction.
        super(bindingComponent, root, 9
            , (android.widget.LinearLayout) bindings[1]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (com.zaldetra.global.myuconnect.databinding.CardBatteryStateChargeBinding) bindings[6]
            , (com.zaldetra.global.myuconnect.databinding.CardBevInfoBinding) bindings[4]
            , (com.zaldetra.global.myuconnect.databinding.WidgetDistanceToServiceBinding) bindings[10]
            , (com.zaldetra.global.myuconnect.databinding.CardFuelLevelBinding) bindings[2]
            , (com.zaldetra.global.myuconnect.databinding.WidgetOdometerBinding) bindings[7]
            , (com.zaldetra.global.myuconnect.databinding.WidgetOilLifeBinding) bindings[8]
            , (com.zaldetra.global.myuconnect.databinding.CardPhevInfoBinding) bindings[3]
            , (com.zaldetra.global.myuconnect.databinding.CardTirePressureBinding) bindings[5]
            , (com.zaldetra.global.myuconnect.databinding.WidgetTripBinding) bindings[9]
            );
        // The root ScrollView has no field in the parent and is held only here; its tag, and the
        // wrapper's, are cleared once mapping has read them.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.vehicleHealthCardsWrapper.setTag(null);
        // Links each nested binding to this one as its container, so the nine included layouts are
        // managed as part of this binding.
        setContainedBinding(this.widgetBatteryStateCharge);
        setContainedBinding(this.widgetBevInfo);
        setContainedBinding(this.widgetDistanceToService);
        setContainedBinding(this.widgetFuelLevel);
        setContainedBinding(this.widgetOdometer);
        setContainedBinding(this.widgetOilLife);
        setContainedBinding(this.widgetPhevInfo);
        setContainedBinding(this.widgetTirePressure);
        setContainedBinding(this.widgetTrip);
        // Stores this binding on the root view so it can later be retrieved from that view;
        // invalidateAll then schedules the first bind.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces rather than ORs the mask with 0x200, a bit no nested change sets, so earlier
     * per-child bits are dropped; each nested binding is invalidated next and requestRebind then
     * schedules a rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x200L;
        }
        widgetFuelLevel.invalidateAll();
        widgetPhevInfo.invalidateAll();
        widgetBevInfo.invalidateAll();
        widgetTirePressure.invalidateAll();
        widgetBatteryStateCharge.invalidateAll();
        widgetOdometer.invalidateAll();
        widgetOilLife.invalidateAll();
        widgetTrip.invalidateAll();
        widgetDistanceToService.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true if this mask is non-zero or any nested binding has pending work, checking fuel,
     * phev, bev, tire, battery, odometer, oil, trip and distance in that order and stopping at the
     * first true; only when all ten checks are clear is false returned. The lock covers only the
     * mask read, not the nested calls.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (widgetFuelLevel.hasPendingBindings()) {
            return true;
        }
        if (widgetPhevInfo.hasPendingBindings()) {
            return true;
        }
        if (widgetBevInfo.hasPendingBindings()) {
            return true;
        }
        if (widgetTirePressure.hasPendingBindings()) {
            return true;
        }
        if (widgetBatteryStateCharge.hasPendingBindings()) {
            return true;
        }
        if (widgetOdometer.hasPendingBindings()) {
            return true;
        }
        if (widgetOilLife.hasPendingBindings()) {
            return true;
        }
        if (widgetTrip.hasPendingBindings()) {
            return true;
        }
        if (widgetDistanceToService.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Ignores both arguments and returns true for every variableId; no value is stored.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * Applies the owner here first, then hands the same owner, which may be null, to all nine
     * nested bindings so they share one lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        widgetFuelLevel.setLifecycleOwner(lifecycleOwner);
        widgetPhevInfo.setLifecycleOwner(lifecycleOwner);
        widgetBevInfo.setLifecycleOwner(lifecycleOwner);
        widgetTirePressure.setLifecycleOwner(lifecycleOwner);
        widgetBatteryStateCharge.setLifecycleOwner(lifecycleOwner);
        widgetOdometer.setLifecycleOwner(lifecycleOwner);
        widgetOilLife.setLifecycleOwner(lifecycleOwner);
        widgetTrip.setLifecycleOwner(lifecycleOwner);
        widgetDistanceToService.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Dispatches by localFieldId, which orders the nested bindings differently from their fields:
     * 0 fuel, 1 bev, 2 trip, 3 distance, 4 odometer, 5 phev, 6 oil, 7 battery, 8 tire; any other
     * id falls through to false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeWidgetFuelLevel((com.zaldetra.global.myuconnect.databinding.CardFuelLevelBinding) object, fieldId);
            case 1 :
                return onChangeWidgetBevInfo((com.zaldetra.global.myuconnect.databinding.CardBevInfoBinding) object, fieldId);
            case 2 :
                return onChangeWidgetTrip((com.zaldetra.global.myuconnect.databinding.WidgetTripBinding) object, fieldId);
            case 3 :
                return onChangeWidgetDistanceToService((com.zaldetra.global.myuconnect.databinding.WidgetDistanceToServiceBinding) object, fieldId);
            case 4 :
                return onChangeWidgetOdometer((com.zaldetra.global.myuconnect.databinding.WidgetOdometerBinding) object, fieldId);
            case 5 :
                return onChangeWidgetPhevInfo((com.zaldetra.global.myuconnect.databinding.CardPhevInfoBinding) object, fieldId);
            case 6 :
                return onChangeWidgetOilLife((com.zaldetra.global.myuconnect.databinding.WidgetOilLifeBinding) object, fieldId);
            case 7 :
                return onChangeWidgetBatteryStateCharge((com.zaldetra.global.myuconnect.databinding.CardBatteryStateChargeBinding) object, fieldId);
            case 8 :
                return onChangeWidgetTirePressure((com.zaldetra.global.myuconnect.databinding.CardTirePressureBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Sets bit 0x1 and returns true only when fieldId is 0; any other fieldId leaves the mask
     * unchanged and returns false. Each handler below follows the same pattern with its own bit
     * from the flag mapping.
     */
    public final boolean onChangeWidgetFuelLevel(com.zaldetra.global.myuconnect.databinding.CardFuelLevelBinding WidgetFuelLevel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
            return true;
        }
        return false;
    }
    public final boolean onChangeWidgetBevInfo(com.zaldetra.global.myuconnect.databinding.CardBevInfoBinding WidgetBevInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
            return true;
        }
        return false;
    }
    /**
     * For example, after invalidateAll leaves the mask at 0x200, a trip change with fieldId 0
     * makes it 0x200 | 0x4 = 0x204.
     */
    public final boolean onChangeWidgetTrip(com.zaldetra.global.myuconnect.databinding.WidgetTripBinding WidgetTrip, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
            return true;
        }
        return false;
    }
    public final boolean onChangeWidgetDistanceToService(com.zaldetra.global.myuconnect.databinding.WidgetDistanceToServiceBinding WidgetDistanceToService, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
            return true;
        }
        return false;
    }
    public final boolean onChangeWidgetOdometer(com.zaldetra.global.myuconnect.databinding.WidgetOdometerBinding WidgetOdometer, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
            return true;
        }
        return false;
    }
    public final boolean onChangeWidgetPhevInfo(com.zaldetra.global.myuconnect.databinding.CardPhevInfoBinding WidgetPhevInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
                }
            return true;
        }
        return false;
    }
    public final boolean onChangeWidgetOilLife(com.zaldetra.global.myuconnect.databinding.WidgetOilLifeBinding WidgetOilLife, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
                }
            return true;
        }
        return false;
    }
    public final boolean onChangeWidgetBatteryStateCharge(com.zaldetra.global.myuconnect.databinding.CardBatteryStateChargeBinding WidgetBatteryStateCharge, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
                }
            return true;
        }
        return false;
    }
    /**
     * Tire pressure takes the highest per-child bit, 0x100; the next bit, 0x200, is set only by
     * invalidateAll.
     */
    public final boolean onChangeWidgetTirePressure(com.zaldetra.global.myuconnect.databinding.CardTirePressureBinding WidgetTirePressure, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
                }
            return true;
        }
        return false;
    }

    /**
     * Clears the whole mask under the lock before any other work, so a change reported while the
     * nested bindings run leaves a fresh bit set instead of being wiped; no view of this layout is
     * updated here, only the nine nested bindings are run through executeBindingsOn.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(widgetFuelLevel);
        executeBindingsOn(widgetPhevInfo);
        executeBindingsOn(widgetBevInfo);
        executeBindingsOn(widgetTirePressure);
        executeBindingsOn(widgetBatteryStateCharge);
        executeBindingsOn(widgetOdometer);
        executeBindingsOn(widgetOilLife);
        executeBindingsOn(widgetTrip);
        executeBindingsOn(widgetDistanceToService);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): widget_fuel_level
        flag 1 (0x2L): widget_bev_info
        flag 2 (0x4L): widget_trip
        flag 3 (0x8L): widget_distance_to_service
        flag 4 (0x10L): widget_odometer
        flag 5 (0x20L): widget_phev_info
        flag 6 (0x40L): widget_oil_life
        flag 7 (0x80L): widget_battery_state_charge
        flag 8 (0x100L): widget_tire_pressure
        flag 9 (0x200L): null
    flag mapping end*/
}
