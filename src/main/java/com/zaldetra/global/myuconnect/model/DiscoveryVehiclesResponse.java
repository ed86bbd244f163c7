package com.zaldetra.global.myuconnect.model;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer of the vehicle discovery call: the user, the user's vehicles, the version of the
 * user's data and the legal documents the user has signed or still has to review.
 */
@Keep
public class DiscoveryVehiclesResponse {

    @SerializedName("userid")
    private final String userId;

    @SerializedName("vehicles")
    private final ArrayList<VehicleResponse> vehicles;

    @SerializedName("version")
    private final int version;

    @SerializedName("userLegalDocuments")
    private final List<DiscoveryLegalDocument> userLegalDocuments;

    @SerializedName("userLegalDocumentsToReview")
    private final List<DiscoveryLegalDocument> userLegalDocumentsToReview;

    public DiscoveryVehiclesResponse(String userId, ArrayList<VehicleResponse> vehicles, int version,
                                     List<DiscoveryLegalDocument> userLegalDocuments,
                                     List<DiscoveryLegalDocument> userLegalDocumentsToReview) {
        this.userId = userId;
        this.vehicles = vehicles;
        this.version = version;
        this.userLegalDocuments = userLegalDocuments;
        this.userLegalDocumentsToReview = userLegalDocumentsToReview;
    }

    @Nullable
    public String getUserId() {
        return userId;
    }

    /** The user id, in the call form the vehicle sync reads it. */
    public String getUserid() {
        return userId;
    }

    /** The vehicles; Gson leaves the field null when the answer has none, which reads as an empty list. */
    @NonNull
    public ArrayList<VehicleResponse> getVehicles() {
        return vehicles != null ? vehicles : new ArrayList<>();
    }

    public int getVersion() {
        return version;
    }

    @Nullable
    public List<DiscoveryLegalDocument> getUserLegalDocuments() {
        return userLegalDocuments;
    }

    @Nullable
    public List<DiscoveryLegalDocument> getUserLegalDocumentsToReview() {
        return userLegalDocumentsToReview;
    }
}
