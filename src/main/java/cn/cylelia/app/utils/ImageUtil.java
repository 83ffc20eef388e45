/*
 * Loads, shrinks, re-encodes and saves bitmaps, and answers small questions about image files and
 * drawables. decodeFile caps the decoded size to save memory, compressByQuality trades JPEG
 * quality for byte size, and bitmapToFile writes a full-quality JPEG. The methods share no state.
 */
package cn.cylelia.app.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片读取、压缩和保存
 */
public class ImageUtil {
    /** 解码时的最大边长，超过则按 2 的幂缩小 */
    private static final int MAX_SIDE = 1280;

    /**
     * 降低 JPEG 质量直到不超过 maxKB，返回压缩后的图片；image 为 null 时返回 null
     */
    public static Bitmap compressByQuality(Bitmap image, int maxKB) {
        if (image == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // Sizes are counted in whole KB, so up to 1023 extra bytes pass: with maxKB 100, 103,000
        // bytes counts as 100 KB and stops the loop. Quality steps 100, 90 ... 10 and stops at 10
        // even if the image is still too large.
        while (baos.size() / 1024 > maxKB && quality > 10) {
            baos.reset();
            quality -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        // The result is a new Bitmap decoded from the JPEG bytes, with the same dimensions as
        // image.
        return BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()));
    }

    /**
     * 读取图片文件，过大时按比例缩小；读取失败返回 null
     */
    public static Bitmap decodeFile(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int sample = 1;
        // Doubles the sample until both sides fit: 4000 by 3000 goes through 1, 2 and 4, and
        // decodes at about 1000 by 750.
        while (options.outWidth / sample > MAX_SIDE || options.outHeight / sample > MAX_SIDE) {
            sample *= 2;
        }
        // The second pass must turn bounds-only mode off, or it would return no pixels.
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }

    /**
     * 以 JPEG 保存到 path，成功返回 true
     */
    public static boolean bitmapToFile(Bitmap bitmap, String path) {
        if (bitmap == null) {
            return false;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(path);
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (Exception e) {
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * 按扩展名判断是否为图片
     */
    public static boolean isPicture(String path) {
        if (path == null) {
            return false;
        }
        String lower = path.toLowerCase();
        return lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png")
                || lower.endsWith(".gif") || lower.endsWith(".bmp") || lower.endsWith(".webp");
    }

    /**
     * 按名称取 drawable 资源 id，没有时为 0
     */
    public static int getIdForName(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
