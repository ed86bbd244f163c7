package com.zaldetra.global.myuconnect.model;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

/**
 * The stolen vehicle (SVLA) status of a vehicle, as MyUrlFactory's URL_STOLEN_VEHICLE returns it:
 * whether stolen vehicle tracking is active.
 */
@Keep
public class StolenVehicleResponse {

    @SerializedName("svlaStatus")
    private Boolean svlaStatus;

    @Nullable
    public Boolean getSvlaStatus() {
        return svlaStatus;
    }
}
