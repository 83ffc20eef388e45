// Stand-in for HaoRan's ImageFilter library: a bitmap's pixels in a buffer that filters change, and the
// bitmap they are copied back into.
package com.haoran.imagefilter;

import android.graphics.Bitmap;

public class Image {

    final int width;
    final int height;
    final int[] colorArray;
    private final Bitmap destImage;

    public Image(Bitmap image) {
        width = image.getWidth();
        height = image.getHeight();
        colorArray = new int[width * height];
        image.getPixels(colorArray, 0, width, 0, 0, width, height);
        destImage = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * Writes the buffer, as the filters left it, into the bitmap getImage answers.
     */
    public void copyPixelsFromBuffer() {
        destImage.setPixels(colorArray, 0, width, 0, 0, width, height);
    }

    public Bitmap getImage() {
        return destImage;
    }
}
