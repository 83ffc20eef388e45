/*
 * Decodes a QR code from an image file, and repairs text that was decoded with the wrong character
 * set. scanningImage reads the image at reduced size and wraps it as a luminance source and
 * binarised bitmap for the zxing QRCodeReader. It returns null when the path is empty or no code
 * is found. recode can then be applied to the decoded text.
 */
package cn.cylelia.app.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import cn.cylelia.app.common.scan.decoding.RGBLuminanceSource;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.nio.charset.Charset;
import java.util.Hashtable;

public class ScanCodeUtil {

	/**
	 * * 扫描二维码图片的方法
	 * 
	 * @param path
	 * @return
	 */
	public static Result scanningImage(String path) {
		if (TextUtils.isEmpty(path)) {
			return null;
		}
		Hashtable<DecodeHintType, String> hints = new Hashtable<DecodeHintType, String>(); // 可以解析的字符编码
		hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
		BitmapFactory.Options options = new BitmapFactory.Options();
		// This first pass only fills outWidth and outHeight, without allocating pixels, so that
		// the real decode can be scaled down.
		options.inJustDecodeBounds = true; // 先获取原大小
		Bitmap scanBitmap = BitmapFactory.decodeFile(path, options);
		options.inJustDecodeBounds = false; // 获取新的大小
		// Aims for a height near 200 px. A 1000 px tall image gives a sample size of 5, and any
		// image under 200 px gives 0, which is then raised to 1.
		int sampleSize = (int) (options.outHeight / (float) 200);
		if (sampleSize <= 0)
			sampleSize = 1;
		options.inSampleSize = sampleSize;
		scanBitmap = BitmapFactory.decodeFile(path, options); // 获得待解析的图片
		RGBLuminanceSource source = new RGBLuminanceSource(scanBitmap);
		BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
		QRCodeReader reader = new QRCodeReader();
		try {
			return reader.decode(bitmap, hints);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 重新编码
	 * 
	 * @param str
	 * @return
	 */
	public static String recode(String str) {
		String formart = "";

		try {
			boolean ISO = Charset.forName("ISO-8859-1").newEncoder()
					.canEncode(str);
			// Text that fits ISO-8859-1 is treated as misread GB2312 bytes and rebuilt from those
			// bytes; plain ASCII comes back unchanged. On any exception the result is an empty
			// string.
			if (ISO) {
				formart = new String(str.getBytes("ISO-8859-1"), "GB2312");
			} else {
				formart = str;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return formart;
	}

}
