package com.zaldetra.global.myuconnect.model;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

/**
 * The token a verified PIN gives, and how long it stays valid (milliseconds). Java, so callers can
 * read it both as pin.token and as pin.getToken().
 */
@Keep
public class Pin {

    @SerializedName("token")
    private final String token;

    @SerializedName("expiry")
    private final long expiry;

    public Pin(@NonNull String token, long expiry) {
        this.token = token;
        this.expiry = expiry;
    }

    @NonNull
    public String getToken() {
        return token;
    }

    public long getExpiry() {
        return expiry;
    }
}
