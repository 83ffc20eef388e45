/*
 * Forwards to MD5NewUtil.MD5 unchanged, so both give identical digests.
 */
package cn.cylelia.app.utils;

public class MD5Util {

	/**
	 * 32 位小写十六进制 MD5（UTF-8），同 MD5NewUtil.MD5
	 */
	public static String MD5(String str) {
		return MD5NewUtil.MD5(str);
	}
}
