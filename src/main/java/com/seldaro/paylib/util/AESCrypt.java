/*
 * encryptBase64 builds a new cipher on every call from KEY's UTF-8 bytes, encrypts the text's
 * UTF-8 bytes, and returns the result as single-line Base64.
 */
package com.seldaro.paylib.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (ECB, PKCS5 padding) with the merchant's key, Base64 without line breaks; hides card number,
 * phone, ID number and SMS code on their way to the gateway. A null text encrypts as "".
 */
public class AESCrypt {
	private static final String KEY = "YOUR_AES_KEY_16B";

	public static String encryptBase64(String text) {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes("UTF-8"), "AES"));
			byte[] bytes = cipher.doFinal((text == null ? "" : text).getBytes("UTF-8"));
			return Base64.encodeToString(bytes, Base64.NO_WRAP);
		} catch (Exception e) {
			// Any failure is wrapped in an unchecked exception, so callers need no try/catch, but
			// a failure still ends the call.
			throw new IllegalStateException(e);
		}
	}
}
