// Stand-in for the OneTrust consent SDK (not served by any registry): its QR code helper, drawing the code with ZXing core.
package com.onetrust.otpublishers.headless.qrcode;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

public final class OTQRCodeUtils {
    private static final int DEFAULT_SIZE = 300;

    private OTQRCodeUtils() {
    }

    /**
     * Shows [url] as a QR code in [target], drawn in [foreground] on [background] (colour strings
     * such as "#FFFFFF"; black on white when a colour is missing or unreadable).
     */
    public static void a(String url, Activity activity, String background, String foreground, ImageView target) {
        if (url == null || url.isEmpty() || target == null) {
            return;
        }
        int size = Math.max(Math.max(target.getWidth(), target.getHeight()), DEFAULT_SIZE);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, size, size);
            int light = parseColor(background, Color.WHITE);
            int dark = parseColor(foreground, Color.BLACK);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? dark : light;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
            target.setImageBitmap(bitmap);
        } catch (WriterException | IllegalArgumentException e) {
            Log.e("OTQRCodeUtils", "QR code not drawn", e);
        }
    }

    private static int parseColor(String color, int fallback) {
        if (color == null || color.isEmpty()) {
            return fallback;
        }
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }
}
