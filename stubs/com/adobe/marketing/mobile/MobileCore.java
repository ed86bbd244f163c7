// Stand-in for the Adobe mobile SDK (not served by any registry): the core; it sends and records nothing.
package com.adobe.marketing.mobile;

import android.app.Application;

import java.util.Map;

public final class MobileCore {
    private MobileCore() {
    }

    public static void setApplication(Application application) {
    }

    public static void setLogLevel(LoggingMode mode) {
    }

    public static void configureWithAppID(String appId) {
    }

    /** Starts the registered extensions: there is nothing to start, so the callback runs at once. */
    public static void start(AdobeCallback<Object> completion) {
        if (completion != null) {
            completion.call(null);
        }
    }

    public static void trackAction(String action, Map<String, String> contextData) {
    }

    public static void trackState(String state, Map<String, String> contextData) {
    }
}
