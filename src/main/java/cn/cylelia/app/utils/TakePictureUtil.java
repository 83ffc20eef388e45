/*
 * Turns an image Uri from a picker or the camera into a file system path. getPicPathForKITKAT
 * unpacks document Uris by provider authority and passes the rest to getPicPathNormal. Both end in
 * getDataColumn, which reads the media DATA column through the content resolver. Every dead end
 * returns null rather than throwing.
 */
package cn.cylelia.app.utils;

import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * 图库返回的 Uri 转为文件路径
 */
public class TakePictureUtil {

    /**
     * content:// 或 file:// 形式的图片 Uri，取不到时返回 null
     */
    public static String getPicPathNormal(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return getDataColumn(context, uri, null, null);
    }

    /**
     * 4.4 及以上的文档 Uri（外部存储、下载、媒体）以及普通 Uri，取不到时返回 null
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static String getPicPathForKITKAT(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            String authority = uri.getAuthority();
            if ("com.android.externalstorage.documents".equals(authority)) {
                // A docId such as "primary:DCIM/a.jpg" becomes the external storage root plus
                // "/DCIM/a.jpg"; other volumes fall through to null.
                String[] split = docId.split(":");
                if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                // A "raw:" id already holds the path after its 4-character prefix.
                if (docId.startsWith("raw:")) {
                    return docId.substring(4);
                }
                try {
                    // Numeric ids are appended to the public downloads Uri; any other id is caught
                    // and gives null.
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                    return getDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            } else if ("com.android.providers.media.documents".equals(authority)) {
                String[] split = docId.split(":");
                if (split.length < 2) {
                    return null;
                }
                Uri contentUri;
                // For "image:42" the type picks the table and "42" becomes the _id selection
                // argument.
                if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                } else {
                    return null;
                }
                return getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
            }
            // Reached for unknown authorities and for storage volumes other than primary.
            return null;
        }
        // Uris that are not documents take the plain content or file path.
        return getPicPathNormal(context, uri);
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        Cursor cursor = null;
        try {
            // Only the DATA column is requested, and only the first row is read.
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } catch (Exception e) {
            // Any query failure, such as a permission error or a missing column, gives null.
            return null;
        } finally {
            if (cursor != null) {
                // The finally block closes the cursor on every path, including the returns above.
                cursor.close();
            }
        }
        return null;
    }
}
