/*
 * Sums the size of a file, or of a folder by walking its contents recursively, and formats a byte
 * count with a binary unit.
 */
package cn.cylelia.app.utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.DecimalFormat;

/**
 * 文件大小
 */
public class FileUtil {

    /**
     * Size of a file, or the total of all files under a folder, in bytes.
     */
    public static long getFileSizes(File file) throws Exception {
        // A missing path throws, including a child that disappears during the walk, which ends the
        // whole sum.
        if (!file.exists()) {
            throw new FileNotFoundException(file.getAbsolutePath());
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        // listFiles returns null when a folder cannot be listed. Such a folder, like an empty one,
        // adds 0.
        if (children != null) {
            for (File child : children) {
                size += getFileSizes(child);
            }
        }
        return size;
    }

    /**
     * Bytes as text with two decimals, e.g. 1536 gives "1.50KB".
     */
    public static String FormentFileSize(long fileS) {
        DecimalFormat df = new DecimalFormat("0.00");
        if (fileS == 0) {
            return "0B";
        }
        // Each unit is 1024 times the last. 5,242,880 bytes falls in the MB branch: 5242880 /
        // 1048576 = 5, printed as "5.00MB". Sizes of 1024 GB or more stay in GB.
        if (fileS < 1024) {
            return df.format((double) fileS) + "B";
        } else if (fileS < 1048576) {
            return df.format((double) fileS / 1024) + "KB";
        } else if (fileS < 1073741824) {
            return df.format((double) fileS / 1048576) + "MB";
        }
        return df.format((double) fileS / 1073741824) + "GB";
    }
}
