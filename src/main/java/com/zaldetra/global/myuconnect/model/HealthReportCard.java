/*
 * Holds a vehicle health report in final fields that the constructor sets once and getters read.
 * Each field carries the same key for Gson (@SerializedName) and Room (@ColumnInfo), so one class
 * serves both the server answer and the stored row. It implements Serializable, which works with
 * Java serialization because HealthReportItem is Serializable too.
 */
package com.zaldetra.global.myuconnect.model;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.room.ColumnInfo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The health report of a vehicle as the server sends it: the report event, when it was made
 * (timestamp) and when the vehicle last reported (latestVehicleUpdateTs), and its entries. Stored
 * embedded in `vehicle_health`.
 */
@Keep
public class HealthReportCard implements Serializable {

    @SerializedName("name")
    @ColumnInfo(name = "name")
    private final String name;

    @SerializedName("message")
    @ColumnInfo(name = "message")
    private final String message;

    @SerializedName("debugMsg")
    @ColumnInfo(name = "debugMsg")
    private final String debugMsg;

    @SerializedName("eventId")
    @ColumnInfo(name = "eventId")
    private final String eventId;

    /**
     * This is a boxed Long, so it stays null when the report has no timestamp, and a caller that
     * unboxes it into a long must check for null first.
     */
    @SerializedName("timestamp")
    @ColumnInfo(name = "timestamp")
    private final Long timestamp;

    @SerializedName("latestVehicleUpdateTs")
    @ColumnInfo(name = "latestVehicleUpdateTs")
    private final Long latestVehicleUpdateTs;

    /**
     * The entries nest, because each HealthReportItem may hold its own items list.
     */
    @SerializedName("items")
    @ColumnInfo(name = "items")
    private final List<HealthReportItem> items;

    /**
     * Stores every argument as given, including the items list reference, so later changes to that
     * list show through getItems().
     */
    public HealthReportCard(String name, String message, String debugMsg, String eventId, Long timestamp,
                            Long latestVehicleUpdateTs, List<HealthReportItem> items) {
        this.name = name;
        this.message = message;
        this.debugMsg = debugMsg;
        this.eventId = eventId;
        this.timestamp = timestamp;
        this.latestVehicleUpdateTs = latestVehicleUpdateTs;
        this.items = items;
    }

    @Nullable
    public String getName() {
        return name;
    }

    @Nullable
    public String getMessage() {
        return message;
    }

    @Nullable
    public String getDebugMsg() {
        return debugMsg;
    }

    @Nullable
    public String getEventId() {
        return eventId;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public Long getLatestVehicleUpdateTs() {
        return latestVehicleUpdateTs;
    }

    @Nullable
    public List<HealthReportItem> getItems() {
        return items;
    }
}
