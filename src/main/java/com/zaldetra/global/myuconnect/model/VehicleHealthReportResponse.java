package com.zaldetra.global.myuconnect.model;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

/** The answer of the vehicle health report call: the report card of the vehicle. */
@Keep
public class VehicleHealthReportResponse {

    @SerializedName("reportCard")
    private final HealthReportCard reportCard;

    public VehicleHealthReportResponse(HealthReportCard reportCard) {
        this.reportCard = reportCard;
    }

    @Nullable
    public HealthReportCard getReportCard() {
        return reportCard;
    }
}
