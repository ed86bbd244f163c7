package com.zaldetra.global.myuconnect.model;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

/**
 * A legal document as the legal content service returns it: its text ({@link #getCopy()}, Base64
 * encoded HTML), the country it is written for and its version.
 */
@Keep
public class GetLegalContentResponse {

    @SerializedName("copy")
    private String copy;

    @SerializedName("country")
    private String country;

    @SerializedName("version")
    private String version;

    @Nullable
    public String getCopy() {
        return copy;
    }

    @Nullable
    public String getCountry() {
        return country;
    }

    @Nullable
    public String getVersion() {
        return version;
    }
}
