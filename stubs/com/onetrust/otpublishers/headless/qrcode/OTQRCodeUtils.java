// Stand-in for the OneTrust consent SDK (not served by any registry): draws a link as a QR code (with ZXing).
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
    private static final int SIZE = 400;

    private OTQRCodeUtils() {
    }

    /** Shows [url] as a QR code in [target], in [foreground] on [background] (colour strings; black on white when unset). */
    public static void a(String url, Activity activity, String background, String foreground, ImageView target) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, SIZE, SIZE);
            int on = parse(foreground, Color.BLACK);
            int off = parse(background, Color.WHITE);
            Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
            for (int y = 0; y < SIZE; y++) {
                for (int x = 0; x < SIZE; x++) {
                    bitmap.setPixel(x, y, matrix.get(x, y) ? on : off);
                }
            }
            target.setImageBitmap(bitmap);
        } catch (WriterException | IllegalArgumentException e) {
            Log.e("OTQRCodeUtils", "QR code not drawn: " + e.getMessage());
        }
    }

    private static int parse(String color, int fallback) {
        try {
            return color == null || color.isEmpty() ? fallback : Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }
}
