// Stand-in for the Gigya Android SDK (not served by any registry): a failed call.
package com.gigya.android.sdk.network;

import org.json.JSONException;
import org.json.JSONObject;

public class GigyaError {
    private final int statusCode;
    private final int errorCode;
    private final String localizedMessage;

    public GigyaError(int statusCode, int errorCode, String localizedMessage) {
        this.statusCode = statusCode;
        this.errorCode = errorCode;
        this.localizedMessage = localizedMessage;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getLocalizedMessage() {
        return localizedMessage;
    }

    /** The error as JSON text, as the callers parse it. */
    public String getData() {
        try {
            return new JSONObject()
                    .put("statusCode", statusCode)
                    .put("errorCode", errorCode)
                    .put("errorMessage", localizedMessage)
                    .toString();
        } catch (JSONException e) {
            return "{}";
        }
    }

    @Override
    public String toString() {
        return getData();
    }
}
