/*
 * Decodes byte arrays into text with a charset the caller chooses.
 */
package cn.cylelia.app.utils;

import java.io.UnsupportedEncodingException;

/**
 * 字节转码
 */
public class TranscodingUtil {

    /**
     * Decodes bytes with the given charset, e.g. "GBK". A null array gives "". A charset the
     * platform does not know falls back to the default charset, so the result is never null.
     */
    public static String ByteTransStringCod(byte[] bytes, String charset) {
        if (bytes == null) {
            return "";
        }
        try {
            // A null charset name is not caught and throws.
            return new String(bytes, charset);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // On Android the default charset is UTF-8, so the fallback decodes as UTF-8.
            return new String(bytes);
        }
    }
}
