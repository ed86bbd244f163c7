/*
 * Room entity that keeps one health report card per VIN in `vehicle_health`, with the card's
 * fields embedded as columns of that same row. Room rebuilds rows through the two-argument
 * constructor. The response constructor is marked @Ignore, so Room does not use it; it lets
 * callers build a row straight from a server response.
 */
package com.zaldetra.global.myuconnect.data.local;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.ColumnInfo;
import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.zaldetra.global.myuconnect.model.HealthReportCard;
import com.zaldetra.global.myuconnect.model.VehicleHealthReportResponse;

/** The last health report of a vehicle. One row per vehicle in `vehicle_health`. */
@Entity(tableName = "vehicle_health")
public class VehicleHealthReport {

    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "vin")
    private final String vin;

    @Embedded
    private final HealthReportCard healthReportCard;

    public VehicleHealthReport(@NonNull String vin, @Nullable HealthReportCard healthReportCard) {
        this.vin = vin;
        this.healthReportCard = healthReportCard;
    }

    /** The report the server sent for the vehicle. */
    @Ignore
    public VehicleHealthReport(@NonNull String vin, @NonNull VehicleHealthReportResponse response) {
        // Delegates to the constructor Room uses, so a row built from a response is stored the
        // same way as one Room reads back; if the response has no report card, the row holds only
        // the VIN.
        this(vin, response.getReportCard());
    }

    @NonNull
    public String getVin() {
        return vin;
    }

    @Nullable
    public HealthReportCard getHealthReportCard() {
        return healthReportCard;
    }
}
