package com.zaldetra.global.myuconnect.model;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One entry of a vehicle health report: the signal it stands for (itemKey), its reading, when the
 * signal came on, and the child entries of a section.
 */
@Keep
public class HealthReportItem implements Serializable {

    @SerializedName("itemKey")
    private final String itemKey;

    @SerializedName("value")
    private final String value;

    @SerializedName("signalOnTs")
    private final String signalOnTs;

    @SerializedName("items")
    private final List<HealthReportItem> items;

    public HealthReportItem(String itemKey, String value, String signalOnTs, List<HealthReportItem> items) {
        this.itemKey = itemKey;
        this.value = value;
        this.signalOnTs = signalOnTs;
        this.items = items;
    }

    @Nullable
    public String getItemKey() {
        return itemKey;
    }

    @Nullable
    public String getValue() {
        return value;
    }

    @Nullable
    public String getSignalOnTs() {
        return signalOnTs;
    }

    @Nullable
    public List<HealthReportItem> getItems() {
        return items;
    }
}
