/*
 * Encodes text as a QR code with ZXing and copies the bit matrix into an ARGB bitmap one pixel at
 * a time. When a logo is given, it also draws the logo in the centre of a new bitmap. The
 * four-argument createQRImage does all the work; the three-argument form is the same call without
 * a logo.
 */
package cn.cylelia.app.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

/**
 * 生成二维码
 */
public class CreateCodeUtil {

    public static Bitmap createQRImage(String content, int width, int height) {
        return createQRImage(content, width, height, null);
    }

    /**
     * Black on white QR code of the given size in pixels. A logo, when given, is drawn in the
     * centre at a fifth of the width; the high error correction level keeps the code readable
     * under it. Empty content or a size below 1 gives null.
     */
    public static Bitmap createQRImage(String content, int width, int height, Bitmap logo) {
        if (TextUtils.isEmpty(content) || width < 1 || height < 1) {
            return null;
        }
        try {
            Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
            // UTF-8 keeps non-ASCII text, such as Chinese, intact in the code.
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            // The blank border around the code is one module wide.
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);

            // Pixels are stored row by row, so point (x, y) sits at y * width + x. A 300 x 300
            // code needs 90,000 ints.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Set bits become opaque black and clear bits become opaque white.
                    pixels[y * width + x] = bitMatrix.get(x, y) ? 0xff000000 : 0xffffffff;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

            if (logo != null) {
                // addLogo returns a new bitmap that replaces the plain code. A logo with zero
                // width or height gives the plain code back unchanged.
                bitmap = addLogo(bitmap, logo);
            }
            return bitmap;
        } catch (WriterException e) {
            // An encoding failure, for example content too long for a QR code, falls through to
            // the null return below.
            e.printStackTrace();
        }
        return null;
    }

    private static Bitmap addLogo(Bitmap src, Bitmap logo) {
        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();
        if (logoWidth == 0 || logoHeight == 0) {
            return src;
        }
        // The factor brings the logo's width to a fifth of the code's width. A 500 px code with a
        // 200 px logo gives 500 / 5 / 200 = 0.5. The height uses the same factor, so the logo
        // keeps its proportions.
        float scale = srcWidth * 1.0f / 5 / logoWidth;
        Bitmap result = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(src, 0, 0, null);
        // Scaling about the centre and then drawing the logo centred at full size lands it centred
        // at the scaled size. In the example above, the logo is drawn at (150, 150) and ends up
        // covering 200 to 300 on each axis, which is 100 px wide.
        canvas.scale(scale, scale, srcWidth / 2, srcHeight / 2);
        canvas.drawBitmap(logo, (srcWidth - logoWidth) / 2, (srcHeight - logoHeight) / 2, null);
        return result;
    }
}
