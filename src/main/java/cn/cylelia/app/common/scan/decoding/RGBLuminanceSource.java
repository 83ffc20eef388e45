/*
 * Turns an ARGB bitmap, once and in the constructor, into a width × height grey array that the
 * decoder reads through getRow and getMatrix; alpha is dropped.
 */
package cn.cylelia.app.common.scan.decoding;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

/**
 * Grey levels of a bitmap for the QR decoder, one byte per pixel, row by row.
 */
public class RGBLuminanceSource extends LuminanceSource {

    private final byte[] luminances;

    public RGBLuminanceSource(Bitmap bitmap) {
        super(bitmap.getWidth(), bitmap.getHeight());
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        luminances = new byte[width * height];
        for (int i = 0; i < pixels.length; i++) {
            int pixel = pixels[i];
            int r = (pixel >> 16) & 0xff;
            int g = (pixel >> 8) & 0xff;
            int b = pixel & 0xff;
            // Green counts twice, as the eye sees it brightest: (r + 2g + b) / 4.
            luminances[i] = (byte) ((r + (g << 1) + b) >> 2);
        }
    }

    @Override
    public byte[] getRow(int y, byte[] row) {
        if (y < 0 || y >= getHeight()) {
            throw new IllegalArgumentException("Requested row is outside the image: " + y);
        }
        int width = getWidth();
        // A passed row at least width long is reused and may keep extra bytes past width;
        // otherwise a new one is made.
        if (row == null || row.length < width) {
            row = new byte[width];
        }
        System.arraycopy(luminances, y * width, row, 0, width);
        return row;
    }

    @Override
    public byte[] getMatrix() {
        // The internal array itself is returned, so writes by the caller change this source.
        return luminances;
    }
}
