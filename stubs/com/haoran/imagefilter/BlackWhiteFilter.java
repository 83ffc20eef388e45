// Stand-in for HaoRan's ImageFilter library: turns an image grey by luminance, keeping each pixel's alpha.
package com.haoran.imagefilter;

public class BlackWhiteFilter {

    public Image process(Image image) {
        int[] pixels = image.colorArray;
        for (int i = 0; i < pixels.length; i++) {
            int color = pixels[i];
            int r = (color >> 16) & 0xFF;
            int g = (color >> 8) & 0xFF;
            int b = color & 0xFF;
            int grey = (r * 299 + g * 587 + b * 114) / 1000;
            pixels[i] = (color & 0xFF000000) | (grey << 16) | (grey << 8) | grey;
        }
        return image;
    }
}
