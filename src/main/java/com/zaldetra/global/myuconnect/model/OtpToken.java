package com.zaldetra.global.myuconnect.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * The token a validated one-time password gives, which authorises the change it was asked for.
 * Java, so callers can read it both as token and as getToken().
 */
@Keep
public class OtpToken {

    @SerializedName("token")
    private final String token;

    public OtpToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
