/*
 * Displays each loaded bitmap in black and white: it wraps the bitmap in an Image, runs
 * BlackWhiteFilter on it and sets the result on the target, ignoring where the image was loaded
 * from.
 */
package com.nostra13.universalimageloader.core.display;

import android.graphics.Bitmap;

import com.haoran.imagefilter.BlackWhiteFilter;
import com.haoran.imagefilter.Image;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

public class BlackWhiteDisplayer implements BitmapDisplayer{
    public BlackWhiteDisplayer() {
    }

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        // A new filter and wrapper are made on every call, so no state is shared between displays.
        Image black = new BlackWhiteFilter().process(new Image(bitmap));
        black.copyPixelsFromBuffer();
        imageAware.setImageBitmap(black.getImage());
    }
}
