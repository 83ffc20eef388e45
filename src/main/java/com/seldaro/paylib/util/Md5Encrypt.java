/*
 * md5 hashes the text's UTF-8 bytes and writes each of the 16 digest bytes as two hex digits.
 */
package com.seldaro.paylib.util;

import java.security.MessageDigest;

/**
 * MD5 of a string's UTF-8 bytes as 32 lower-case hex digits; signs the gateway requests.
 */
public class Md5Encrypt {
	public static String md5(String text) {
		try {
			// A null text fails here and surfaces as an IllegalStateException.
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff maps a negative byte into 0..255, so -1 prints as ff.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
