/*
 * Links each trip report alert type to two drawable resources, one returned by getMapIcon and one
 * by getChipIcon, so UI code can go from an alert to its artwork. Constants hold immutable data
 * only. No lookup method is defined here, so callers match getAlertType against getEntries
 * themselves.
 */
package com.zaldetra.global.myuconnect.model.tripreport;

import androidx.annotation.DrawableRes;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.tripreport.TripReportModel;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum AlertTypeDrawable {
    HARD_ACCELERATION(TripReportModel.AlertType.HARD_ACCELERATION, R.drawable.ic_ihard_acceleration, R.drawable.ic_trip_hard_acceleration_chip),
    HARD_BRAKING(TripReportModel.AlertType.HARD_BRAKING, R.drawable.ic_trip_hard_braking, R.drawable.ic_trip_hard_braking_chip),
    HARD_CORNERING(TripReportModel.AlertType.HARD_CORNERING, R.drawable.ic_ihard_turning, R.drawable.ic_trip_hard_turning_chip),
    DA_BOUNDARY(TripReportModel.AlertType.DA_BOUNDARY, R.drawable.ic_trip_boundary, R.drawable.ic_trip_boundary_chip),
    DA_SPEED(TripReportModel.AlertType.DA_SPEED, R.drawable.ic_trip_speed, R.drawable.ic_trip_speed_chip),
    DA_CURFEW(TripReportModel.AlertType.DA_CURFEW, R.drawable.ic_curfew, R.drawable.ic_trip_curfew_chip),
    DA_VALET(TripReportModel.AlertType.DA_VALET, R.drawable.ic_trip_valet, R.drawable.ic_trip_valet_chip);

    /**
     * Created once from values() and returned by every getEntries call, keeping declaration order.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    @NotNull
    private final TripReportModel.AlertType alertType;
    private final int mapIcon;
    private final int chipIcon;

    /**
     * Both icons are plain ints taken in field order, mapIcon before chipIcon, so swapping the
     * arguments in a constant would still compile and silently exchange the two images.
     */
    AlertTypeDrawable(TripReportModel.AlertType alertType, int mapIcon, int chipIcon) {
        this.alertType = alertType;
        this.mapIcon = mapIcon;
        this.chipIcon = chipIcon;
    }

    @NotNull
    public final TripReportModel.AlertType getAlertType() {
        return this.alertType;
    }

    @DrawableRes
    public final int getChipIcon() {
        return this.chipIcon;
    }

    @DrawableRes
    public final int getMapIcon() {
        return this.mapIcon;
    }

    @NotNull
    public static EnumEntries<AlertTypeDrawable> getEntries() {
        return $ENTRIES;
    }
}
