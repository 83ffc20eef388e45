/*
 * Computes the lowercase hex MD5 of the app's own installed package file. getApkFile looks up the
 * source path through PackageManager, getApkMd5 streams that file through the digest in 2048-byte
 * chunks, and toHex formats the 16-byte result as 32 characters. Any failure is printed and turns
 * into a null return.
 */
package com.jalvatix.integrity;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;

public final class ApkChecksum {
    private static char[] HEX_DIGITS = new char[] {
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
    };

    public static String getApkMd5(Context context) {
        File file = getApkFile(context);
        MessageDigest messageDigest = null;
        FileInputStream fis = null;
        String result = null;
        try{
            messageDigest = MessageDigest.getInstance("MD5");
            // If getApkFile failed and returned null, constructing the stream throws here and the
            // catch below yields null.
            fis = new FileInputStream(file);
            byte[] buffer =new byte[2048];
            int len = -1;
            while((len=fis.read(buffer))!= -1){
                messageDigest.update(buffer, 0, len) ;
            }
            byte[]bs = messageDigest.digest();
            result = ApkChecksum.toHex(bs);
        } catch (Exception ex) {
            ex.printStackTrace();
        }finally{
            try {
                if(fis != null) fis.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        return result;
    }
    private static String toHex(byte[] buffer) {
        char[] chars = new char[32];
        for (int i = 0, k = 0; i < 16; i++) {
            // The shift binds before the mask, and the mask drops sign extension: byte 0xA7
            // becomes int 0xFFFFFFA7, shifts to 0x0FFFFFFA and masks to 0xA, giving 'a', then the
            // low nibble gives '7'.
            chars[k++] = HEX_DIGITS[buffer[ i ]>>> 4 & 0xf];
            chars[k++] = HEX_DIGITS[buffer[i]&0xf];
        }
        return new String(chars);
    }

    private static File getApkFile(Context context) {
        File file = null;

        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(
                    context.getPackageName(), 0);
            String apkPath = ai.sourceDir;
            Log.i("MainActivity",ai.sourceDir);

            file = new File(apkPath);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return file;
    }


}
