/*
 * Gives Universal Image Loader a displayer that wraps each loaded bitmap in a
 * FlexibleRoundedDrawable. The drawable paints the bitmap through a BitmapShader, which is
 * stretched to the bounds whenever they change. In draw it paints one rectangle with all corners
 * rounded, then paints square patches over the corners whose flag is clear.
 */
package cn.cylelia.app.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

/**
 * Rounds only the chosen corners of the image. cornerFlags adds up 1 top left, 2 top right,
 * 4 bottom left and 8 bottom right, so 3 rounds the two top corners and 15 all four.
 */
public class FlexibleRoundedBitmapDisplayer implements BitmapDisplayer {

    private static final int CORNER_TOP_LEFT = 1;
    private static final int CORNER_TOP_RIGHT = 1 << 1;
    private static final int CORNER_BOTTOM_LEFT = 1 << 2;
    /**
     * Each flag is its own bit, so flags combine by adding or OR-ing, and draw tests each one with
     * AND.
     */
    private static final int CORNER_BOTTOM_RIGHT = 1 << 3;

    private final int cornerRadius;
    private final int corners;

    public FlexibleRoundedBitmapDisplayer(int cornerRadiusPixels, int cornerFlags) {
        this.cornerRadius = cornerRadiusPixels;
        this.corners = cornerFlags;
    }

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        // Only ImageViewAware targets are accepted; any other ImageAware throws.
        if (!(imageAware instanceof ImageViewAware)) {
            throw new IllegalArgumentException("ImageAware should wrap ImageView. ImageViewAware is expected.");
        }
        imageAware.setImageDrawable(new FlexibleRoundedDrawable(bitmap, cornerRadius, corners));
    }

    private static class FlexibleRoundedDrawable extends Drawable {

        /**
         * Kept as a float for drawRoundRect and the patch sizes.
         */
        private final float cornerRadius;
        private final int corners;
        private final RectF mRect = new RectF();
        private final RectF mBitmapRect;
        private final BitmapShader bitmapShader;
        private final Paint paint;

        FlexibleRoundedDrawable(Bitmap bitmap, int cornerRadius, int corners) {
            this.cornerRadius = cornerRadius;
            this.corners = corners;

            // CLAMP extends the edge pixels past the bitmap, although the FILL matrix already
            // makes the bitmap cover the bounds.
            bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            mBitmapRect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());

            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setShader(bitmapShader);
            paint.setFilterBitmap(true);
            paint.setDither(true);
        }

        @Override
        protected void onBoundsChange(Rect bounds) {
            super.onBoundsChange(bounds);
            // The rectangle starts at the origin with the bounds' size; the bounds' left and top
            // offsets are not applied.
            mRect.set(0, 0, bounds.width(), bounds.height());

            // Stretches the bitmap over the whole bounds.
            Matrix shaderMatrix = new Matrix();
            // FILL scales each axis on its own, so the proportions can change. A 400 x 300 bitmap
            // in 200 x 200 bounds is scaled by 0.5 in x and about 0.67 in y.
            shaderMatrix.setRectToRect(mBitmapRect, mRect, Matrix.ScaleToFit.FILL);
            bitmapShader.setLocalMatrix(shaderMatrix);
        }

        @Override
        public void draw(Canvas canvas) {
            // All four corners are rounded here; the clear flags are undone below.
            canvas.drawRoundRect(mRect, cornerRadius, cornerRadius, paint);

            // Corners left square are filled back in over the rounded ones.
            float r = cornerRadius;
            // Example with 200 x 100 bounds, r = 10 and flags = 3: the top corners stay round. The
            // squares (0,90)-(10,100) and (190,90)-(200,100) are painted with the same shader, so
            // they show bitmap pixels and make the bottom corners sharp.
            if ((corners & CORNER_TOP_LEFT) == 0) {
                canvas.drawRect(mRect.left, mRect.top, mRect.left + r, mRect.top + r, paint);
            }
            if ((corners & CORNER_TOP_RIGHT) == 0) {
                canvas.drawRect(mRect.right - r, mRect.top, mRect.right, mRect.top + r, paint);
            }
            if ((corners & CORNER_BOTTOM_LEFT) == 0) {
                canvas.drawRect(mRect.left, mRect.bottom - r, mRect.left + r, mRect.bottom, paint);
            }
            if ((corners & CORNER_BOTTOM_RIGHT) == 0) {
                canvas.drawRect(mRect.right - r, mRect.bottom - r, mRect.right, mRect.bottom, paint);
            }
        }

        @Override
        public int getOpacity() {
            // Translucent, because the rounded corners leave transparent pixels.
            return PixelFormat.TRANSLUCENT;
        }

        @Override
        public void setAlpha(int alpha) {
            // Alpha is set on the shared paint, so it applies to the whole image, including the
            // patched corners.
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter cf) {
            paint.setColorFilter(cf);
        }
    }
}
