/*
 * Offers two ways to turn a string into a 32-character lowercase hexadecimal MD5 digest. MD5
 * hashes the UTF-8 bytes and returns null if anything fails. MD5Encoder hashes only the low 8 bits
 * of each char, so it gives the same result as MD5 for ASCII text but a different one for other
 * characters. MD5Encoder returns an empty string when no MD5 digest is available.
 */
package cn.cylelia.app.utils;

import java.security.MessageDigest;

public class MD5NewUtil {

	/**
	 * 对字符串进行MD5加密算法
	 * */
	public static String MD5(String text) {
		String newStr = null;
		try {
			byte[] inStrBytes = text.getBytes("utf-8");
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			md5.update(inStrBytes);
			byte[] digest = md5.digest();
			// 转换成字符串
			StringBuffer stringBuffer = new StringBuffer();
			for (int i = 0; i < digest.length; i++) {
				// 转换成无符号字节数（和php的MD5一致）
				int temp = digest[i] & 0xFF;
				// Padding makes every byte give exactly two characters: 0x0A becomes "0a", and
				// byte -1 masks to 255 and becomes "ff".
				if (temp < 16) {
					stringBuffer.append("0");
				}
				stringBuffer.append(Integer.toHexString(temp));
			}
			newStr = stringBuffer.toString();
		} catch (Exception e) {
			// A null text also ends here, through the NullPointerException thrown by getBytes.
			newStr = null;
		}

		return newStr;
	}
	public static final String MD5Encoder(String s) {
        MessageDigest mdTemp;
        try {
            mdTemp = MessageDigest.getInstance("MD5");
        } 
        catch (Exception e) {
        	e.printStackTrace();
            return "";
        }

        // 每个字符只取低8位
        char sourcechar[] = s.toCharArray();
        int slength = sourcechar.length;
        byte sourcebyte[] = new byte[slength];
        for (int i = 0; i < sourcechar.length; i++) {
            // Chars above 0xFF lose their high byte in this cast, so distinct strings can produce
            // the same input bytes.
            sourcebyte[i] = (byte) sourcechar[i];
        }
        mdTemp.update(sourcebyte);
        byte[] digest = mdTemp.digest();
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < digest.length; i++) {
            int temp = digest[i] & 0xFF;
            if (temp < 16) {
                stringBuffer.append("0");
            }
            stringBuffer.append(Integer.toHexString(temp));
        }
        return stringBuffer.toString();
	}

}
