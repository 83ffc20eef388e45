/*
 * Reads and clears the system clipboard through the ClipboardManager taken from the given Context.
 * Both methods do nothing further when that service is not available.
 */
package cn.cylelia.app.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

public class TextUtil {
    /**
     * 从系统剪切版获取内容
     */
    public static String getShearPlateContent(Context mContext) {
        ClipboardManager clip = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // Only the first item of the primary clip is read. A missing manager, no primary clip or a
        // clip with zero items all fall through to the empty-string result.
        if (clip != null && clip.hasPrimaryClip() && clip.getPrimaryClip().getItemCount() > 0) {
            String content = String.valueOf(clip.getPrimaryClip().getItemAt(0).getText());
            if (!TextUtils.isEmpty(content)) {
                return content;
            }
        }
        return "";
    }

    /**
     * 从系统剪切版清除内容
     */
    public static void clearShearPlateContent(Context mContext) {
        ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        if(clipboard != null) {
            try {
                clipboard.setPrimaryClip(clipboard.getPrimaryClip());
                // The content is cleared by replacing the primary clip with an empty plain-text
                // clip. Any exception here is printed and not rethrown.
                clipboard.setPrimaryClip(ClipData.newPlainText("", ""));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
