/*
 * Turns text into a QR bitmap. ZXing's QRCodeWriter builds a bit matrix at the requested pixel
 * size, and each set bit becomes a black pixel and each clear bit a white one. An optional logo is
 * then drawn scaled over the centre. The class has one static method and cannot be instantiated.
 */
package com.melmenia.aextreme.afinal.libzxing.encoding;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/** QR code images. */
public final class EncodingUtils {

    private EncodingUtils() {
    }

    /**
     * A black-on-white QR code of the given size (UTF-8, high error correction), with the logo,
     * if any, scaled to a fifth of the width in the middle. Null for empty content.
     */
    public static Bitmap createQRCode(String content, int widthPix, int heightPix, Bitmap logoBm) {
        if (content == null || content.length() == 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // High correction lets roughly 30% of the code be lost and still decode, which is what
        // allows the centre logo to cover modules.
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        // A margin of one module keeps a thin quiet zone; ZXing scales the modules to fill the
        // requested width and height.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hints);
        } catch (WriterException e) {
            // An encoding failure also gives the caller null, the same as empty content.
            e.printStackTrace();
            return null;
        }
        // Row-major layout: pixel (x, y) sits at y * widthPix + x, so with width 200, (3, 2) is
        // index 403.
        int[] pixels = new int[widthPix * heightPix];
        for (int y = 0; y < heightPix; y++) {
            for (int x = 0; x < widthPix; x++) {
                // Opaque black and opaque white as ARGB ints.
                pixels[y * widthPix + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
        if (logoBm != null) {
            Canvas canvas = new Canvas(bitmap);
            // This factor makes the logo a fifth of the code's width; e.g. a 500 px code and a 200
            // px logo give 500 / 5 / 200 = 0.5, so the logo is drawn 100 px wide, and its height
            // shrinks by the same factor.
            float scale = widthPix / 5f / logoBm.getWidth();
            // The canvas scales about the bitmap's centre and the logo is placed centred in
            // unscaled coordinates, so it stays centred after scaling.
            canvas.scale(scale, scale, widthPix / 2f, heightPix / 2f);
            canvas.drawBitmap(logoBm, (widthPix - logoBm.getWidth()) / 2f, (heightPix - logoBm.getHeight()) / 2f, null);
        }
        return bitmap;
    }
}
