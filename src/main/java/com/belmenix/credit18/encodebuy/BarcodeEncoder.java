/*
 * Turns a zxing BitMatrix into an ARGB_8888 Bitmap, with set bits drawn black and clear bits drawn
 * white.
 */
package com.belmenix.credit18.encodebuy;

import android.graphics.Bitmap;

import com.google.zxing.common.BitMatrix;

/**
 * 把 zxing 的 BitMatrix 画成黑白位图
 */
public class BarcodeEncoder {

    private static final int WHITE = 0xFFFFFFFF;
    private static final int BLACK = 0xFF000000;

    public BarcodeEncoder() {
    }

    public Bitmap createBitmap(BitMatrix matrix) {
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        // One int per module, stored row after row; a 300 by 300 matrix needs 90,000 entries.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                pixels[offset + x] = matrix.get(x, y) ? BLACK : WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The stride equals width because pixels holds its rows with no padding between them.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
