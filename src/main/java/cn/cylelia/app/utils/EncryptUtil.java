/*
 * Encrypts a string in one pass: encryptDES turns the text into UTF-8 bytes, runs them through a
 * cipher built by getCipher, and returns Base64 text.
 */
package cn.cylelia.app.utils;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 密码加密
 * <p>
 * DES in CBC mode with PKCS5 padding. The 8-byte key doubles as the IV, and the cipher text goes
 * out as Base64 without line breaks. The server decrypts with the same key.
 */
public class EncryptUtil {

    /**
     * Shared with the server. Exactly 8 ASCII characters, since DES uses 8 key bytes.
     */
    private static final String DES_KEY = "cyl3l1a8";

    private static final String TRANSFORMATION = "DES/CBC/PKCS5Padding";

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public static String encryptDES(String plainText) throws Exception {
        // PKCS5 pads up to the next multiple of 8 and always adds at least one byte. A 5-byte
        // input gives 8 cipher bytes and 12 Base64 characters; an 8-byte input gives 16 bytes and
        // 24 characters. A null plainText throws NullPointerException, and cipher failures reach
        // the caller as Exception.
        byte[] encrypted = getCipher(Cipher.ENCRYPT_MODE).doFinal(plainText.getBytes(UTF_8));
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

    /**
     * A new Cipher is built on every call, so calls share no cipher state. mode chooses encryption
     * or decryption.
     */
    private static Cipher getCipher(int mode) throws Exception {
        byte[] keyBytes = DES_KEY.getBytes(UTF_8);
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // DESKeySpec takes the first 8 bytes of the key array.
        cipher.init(mode, keyFactory.generateSecret(new DESKeySpec(keyBytes)), new IvParameterSpec(keyBytes));
        return cipher;
    }
}
