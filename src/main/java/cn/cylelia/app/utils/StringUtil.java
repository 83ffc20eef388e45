/*
 * A collection of text helpers: price and colour spans, URL matching against rule lists, and
 * appending query parameters, with the token taken from SharePre. It also copies to the clipboard
 * with a ToastUtil tip, joins upload URLs, masks phone numbers and opens the dialer. All methods
 * are static and share no state beyond the preference singletons they read.
 */
package cn.cylelia.app.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import cn.cylelia.app.module.common.bean.CommonUploadImageInfo;

import java.util.List;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * 字符串、网址和剪贴板工具
 */
public class StringUtil {

    /**
     * 价格文字 "¥" + price（比例如 "20%" 不加 "¥"），整数部分为 size 像素大小，"¥" 和小数部分保持控件字号
     */
    public static CharSequence toSpanStringSize(Context context, String price, int size) {
        String value = price == null ? "" : price;
        String sign = value.endsWith("%") ? "" : "¥";
        SpannableString ss = new SpannableString(sign + value);
        int dot = value.indexOf('.');
        // For "12.50" the text is "¥12.50", dot is 2 and end is 3, so only "12" is enlarged. "20%"
        // has no dot and is enlarged whole. Null gives "¥" with an empty span.
        int end = sign.length() + (dot < 0 ? value.length() : dot);
        ss.setSpan(new AbsoluteSizeSpan(size), sign.length(), end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * text 中除最后 tail 个字符（如 ".00"）外的部分设为 size 大小，dip 为 true 时 size 按 dp 计
     */
    public static CharSequence toSpanStringSize(String text, int tail, int size, boolean dip) {
        String value = text == null ? "" : text;
        SpannableString ss = new SpannableString(value);
        // A tail longer than the text clamps to 0, leaving an empty span instead of a negative
        // index.
        int end = Math.max(0, value.length() - tail);
        ss.setSpan(new AbsoluteSizeSpan(size, dip), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * [start, end) 的文字设为 color 色、size 像素大小
     */
    public static SpannableStringBuilder setSpanString(String text, int color, int size, int start, int end) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // Both spans cover the same range; start and end must lie within text or setSpan throws.
        builder.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new AbsoluteSizeSpan(size), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * url 是否符合任一规则（正则，部分匹配即可；不是合法正则时按包含判断）
     */
    public static boolean checkUrl(String url, List<String> rules) {
        if (TextUtils.isEmpty(url) || rules == null) {
            return false;
        }
        for (String rule : rules) {
            if (TextUtils.isEmpty(rule)) {
                continue;
            }
            try {
                // find() accepts a match anywhere, so a rule such as item/\\d+ matches any URL
                // that contains item/ followed by digits.
                if (Pattern.compile(rule).matcher(url).find()) {
                    return true;
                }
            } catch (PatternSyntaxException e) {
                // A rule such as "a(b" is not a valid regex, so it is tested as plain text.
                if (url.contains(rule)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** 非负数，可带小数 */
    public static boolean isNumeric(String str) {
        return str != null && str.matches("\\d+(\\.\\d+)?");
    }

    /** 网址加上 platform=android 参数 */
    public static String addPlatform(Context context, String url) {
        return appendParam(url, "platform=android");
    }

    /** 网址加上当前用户的 token 参数 */
    public static String addToken(Context context, String url) {
        // When no token is saved, the parameter is just "token=".
        return appendParam(url, "token=" + SharePre.getInstance(context).getValue("token_id", ""));
    }

    private static String appendParam(String url, String param) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        // "a.html" becomes "a.html?platform=android" and "a.html?x=1" becomes
        // "a.html?x=1&platform=android"; null or "" is returned unchanged.
        return url + (url.contains("?") ? "&" : "?") + param;
    }

    public static void copyText(Context context, String text) {
        copyText(context, text, "复制成功");
    }

    /** 复制到剪贴板并提示 tip */
    public static void copyText(Context context, String text, String tip) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null) {
            return;
        }
        // A null text is copied as "". ToastUtil.showToast shows nothing for an empty tip.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text == null ? "" : text));
        ToastUtil.showToast(context, tip);
    }

    /** 已上传图片的地址，以逗号分隔 */
    public static String getImages(List<CommonUploadImageInfo> infos) {
        StringBuilder sb = new StringBuilder();
        for (CommonUploadImageInfo info : infos) {
            // Skipping before the separator check keeps gaps out: "a", "", "b" joins to "a,b". A
            // null list throws.
            if (TextUtils.isEmpty(info.imageUrl)) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(info.imageUrl);
        }
        return sb.toString();
    }

    /** 网页中惠花惠赚提示用的返佣比例（全局配置 hhr_rebate_percent） */
    public static String getSSMTipJs(Context context) {
        // Gives "" when the key has never been saved.
        return SharePreHome.getHomeInstance(context).getValue("hhr_rebate_percent", "");
    }

    /** 手机号中间四位打码，如 138****0000 */
    public static String getFormattedPhone(String phone) {
        // Keeps characters 0 to 2 and everything from index 7 on, so it assumes at least 7
        // characters; shorter text throws StringIndexOutOfBoundsException.
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /** 打开拨号界面 */
    public static void callPhone(Activity activity, String phone) {
        // ACTION_DIAL only fills in the dialer, so the user places the call and no call permission
        // is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        activity.startActivity(intent);
    }
}
