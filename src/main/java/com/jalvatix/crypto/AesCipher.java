/*
 * Encrypts a string with AES in CBC mode with PKCS5 padding, turns the ciphertext into text with
 * ByteEncoder, then gzips that text into the returned bytes. A single shared instance builds its
 * key on the first encrypt call and reuses it afterwards.
 */
package com.jalvatix.crypto;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.zip.GZIPOutputStream;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class AesCipher {
    private static AesCipher INSTANCE = new AesCipher();
    private AesCipher() {}
    public static AesCipher getInstance() {
        return INSTANCE;
    }

    private static byte[] gzipCompress(String s) {
        // Null or empty input yields null instead of an empty gzip stream.
        if (s == null || s.length() == 0) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip;
        try {
            gzip = new GZIPOutputStream(out);
            gzip.write(s.getBytes("utf-8"));
            gzip.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // If writing fails, the stack trace is printed and whatever bytes reached the buffer are
        // still returned.
        return out.toByteArray();
    }

    private SecretKeySpec keySpec;
    public final byte[] encrypt(String data) throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        if (keySpec == null) {
            byte[] secretKey = "AES_KEY_PLACEHOLDER".getBytes();
            // 密钥截取或补零至16字节
            byte[] key = new byte[16];
            // For instance a 10-byte source fills positions 0 to 9 and leaves 10 to 15 zero,
            // giving a 128-bit key.
            for (int i = 0; i < secretKey.length && i < key.length; i++) {
                key[i] = secretKey[i];
            }
            keySpec = new SecretKeySpec(key, "AES");
        }
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        IvParameterSpec iv = new IvParameterSpec("0102030405060708".getBytes());
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, iv);
        // Input is read with the platform default charset, while the gzip step uses UTF-8.
        byte[] encrypted = cipher.doFinal(data.getBytes());
        String encryptStr = new ByteEncoder().encode(encrypted);
        return gzipCompress(encryptStr);
    }
}
