// Stand-in for the OneTrust consent SDK (not served by any registry): its logger, writing to the device log.
package com.onetrust.otpublishers.headless.Internal.Log;

import android.util.Log;

public final class OTLogger {
    private OTLogger() {
    }

    /** Debug message. */
    public static void a(String tag, String message) {
        Log.d(tag, message);
    }

    /** Message at the given android.util.Log priority. */
    public static void a(String tag, int priority, String message) {
        Log.println(priority, tag, message);
    }

    /** Error message. */
    public static void c(String tag, String message) {
        Log.e(tag, message);
    }
}
