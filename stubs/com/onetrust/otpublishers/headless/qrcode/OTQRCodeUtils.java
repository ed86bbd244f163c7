// Stand-in for the OneTrust consent SDK (not served by any registry): its QR code helper; with no QR encoder on the class path it draws none.
package com.onetrust.otpublishers.headless.qrcode;

import android.app.Activity;
import android.util.Log;
import android.widget.ImageView;

public final class OTQRCodeUtils {
    private OTQRCodeUtils() {
    }

    /** Would show [url] as a QR code in [target]: the image is left as it is. */
    public static void a(String url, Activity activity, String background, String foreground, ImageView target) {
        Log.d("OTQRCodeUtils", "No QR code drawn for " + url);
    }
}
