// Stand-in for the OneTrust consent SDK (not served by any registry): why a consent view is shown.
package com.onetrust.otpublishers.headless.Public.DataModel;

public class OTUIDisplayReason {
    private final int code;
    private final String message;

    public OTUIDisplayReason(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
