/*
 * Input filter that lets a text field hold only a number from 0 to 100 with at most two decimal
 * places. Android passes filter the proposed source and the current dest. Returning an empty
 * string drops the input, returning dest.subSequence(dstart, dend) keeps the replaced range
 * unchanged, and the final return inserts the source text.
 */
package cn.cylelia.app.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PercentInputFilter implements InputFilter {
    private static final String POINTER = ".";
    private static final int POINTER_LENGTH = 2;
    private static final String ZERO = "0";
    private static final int MAX_VALUE = 100;

    /**
     * Matches any run of digits and dots, including the empty string. Repeated dots still pass
     * here and are checked separately below.
     */
    Pattern mPattern = Pattern.compile("([0-9]|\\.)*");

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        String sourceText = source.toString();
        String destText = dest.toString();
        //验证删除等按键
        if (TextUtils.isEmpty(sourceText)) {
            return "";
        }
        Matcher matcher = mPattern.matcher(source);
        //已经存在小数点的情况下，只能输入数字
        if (destText.contains(POINTER)) {
            if (!matcher.matches()) {
                return "";
            } else {
                if (sourceText.contains(POINTER)) { //只能输入一个小数点
                    return "";
                }
                //验证小数点精度，保证小数点后只能输入两位
                int index = destText.indexOf(POINTER);
                // Counts the characters after the point up to the edit. With dest "12.34" and the
                // caret at the end, dend is 5 and index is 2, so length 3 exceeds 2 and the digit
                // is refused; with "12.3" the length is 2 and the digit is accepted.
                int length = dend - index;
                if (length > POINTER_LENGTH) {
                    return dest.subSequence(dstart, dend);
                }
            }
        } else {
            //没有输入小数的情况下，只能输入小数点和数字，首位不能输入小数点，首位为0时只能接小数点
            if (!matcher.matches()) {
                return "";
            } else {
                if (POINTER.equals(sourceText) && TextUtils.isEmpty(destText)) {//首位不能输入小数点
                    return "";
                } else if (sourceText.indexOf(POINTER) != sourceText.lastIndexOf(POINTER)) {
                    return "";
                } else if (ZERO.equals(destText) && !POINTER.equals(sourceText)) {
                    return "";
                }
            }
        }

        // 验证输入金额的大小 ，不能超过最大值
        double sumText = Double.parseDouble(destText + sourceText);
        if (sumText > MAX_VALUE) {
            return dest.subSequence(dstart, dend);
        }

        return dest.subSequence(dstart, dend) + sourceText;
    }
}
