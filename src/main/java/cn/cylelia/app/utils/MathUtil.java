/*
 * Stateless helpers for money and number text: two-decimal half-up rounding through BigDecimal and
 * digit-only format checks. It also has small span, list-joining and dp conversion helpers.
 */
package cn.cylelia.app.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.math.BigDecimal;
import java.util.List;

/**
 * 金额、数字和文字的小工具
 */
public class MathUtil {

    /** 四舍五入保留两位小数 */
    public static double getTwoDouble(double value) {
        // Going through String.valueOf gives BigDecimal the shortest decimal text, so 2.675 rounds
        // to 2.68. new BigDecimal(2.675) would see the binary value just below it and give 2.67.
        return new BigDecimal(String.valueOf(value)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static float getTwoFloat(float value) {
        return new BigDecimal(String.valueOf(value)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /** 数字文字四舍五入保留两位小数，空文字按 0 */
    public static float getTwoFloat(String value) {
        return toDecimal(value).floatValue();
    }

    /** 四舍五入保留两位小数的文字，如 "12.30" */
    public static String getTwoDoubleString(double value) {
        return new BigDecimal(String.valueOf(value)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    public static String getTwoFloatString(float value) {
        return new BigDecimal(String.valueOf(value)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    public static String getTwoFloatString(String value) {
        return toDecimal(value).toPlainString();
    }

    private static BigDecimal toDecimal(String value) {
        // Null or "" becomes "0", giving 0.00. Text that is not a number makes BigDecimal throw
        // NumberFormatException.
        String v = TextUtils.isEmpty(value) ? "0" : value.trim();
        return new BigDecimal(v).setScale(2, BigDecimal.ROUND_HALF_UP);
    }

    /** 按顺序拼接（如密码的各位数字） */
    public static String getStringByList(List<String> list) {
        StringBuilder sb = new StringBuilder();
        for (String s : list) {
            sb.append(s);
        }
        return sb.toString();
    }

    /** 将 [start, end) 的文字改为 color 色 */
    public static SpannableString modifyTextColor(String text, int start, int end, int color) {
        SpannableString ss = new SpannableString(text);
        // start and end must lie within text, with start <= end, or setSpan throws.
        ss.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    public static int dp2px(Context context, int dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 5 dp at density 1.5 is 7.5, plus
        // 0.5 gives 8.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** 非负数，可带小数，如 "12"、"0.5" */
    public static boolean isNum(String str) {
        return str != null && str.matches("\\d+(\\.\\d+)?");
    }

    /** 金额格式：非负数，最多两位小数 */
    public static boolean isNumber(String str) {
        // "12.3" and "12.30" pass; "12.345", ".5" and "-1" do not.
        return str != null && str.matches("\\d+(\\.\\d{1,2})?");
    }
}
