/*
 * A money-entry input filter that accepts digits and at most one decimal point. It returns "" to
 * reject a keystroke, or the text to insert. The rules depend on whether the current text already
 * has a point, and a final check caps the whole number at Integer.MAX_VALUE.
 */
package cn.cylelia.app.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 描述：数字键盘过滤正则
 */

public class CashierInputFilter implements InputFilter {

    /**
     * Matches any run of digits and dots, the empty run included; matches() below requires the
     * whole source to fit.
     */
    Pattern mPattern = Pattern.compile("([0-9]|\\.)*");

    private static final String ZERO = "0";

    private static final int POINTER_LENGTH = 2;//保留小数位数
    private static final String POINTER = ".";//小数点
    private static final int MAX_VALUE = Integer.MAX_VALUE;


    /**
     * @param source 新输入的字符串
     * @param start  新输入的字符串起始下标，一般为0
     * @param end    新输入的字符串终点下标，一般为source长度
     * @param dest   原先显示的字符串
     * @param dstart 原先显示的字符串的起始下标
     * @param dend   原先显示的字符串的终点下标
     * @return
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String sourceText = source.toString();
        String destText = dest.toString();

        //验证删除等按键
        if (TextUtils.isEmpty(sourceText)) {
            // An empty source means a deletion, and returning "" lets the removal of the selected
            // range go ahead.
            return "";
        }

        Matcher matcher = mPattern.matcher(source);

        //已经输入小数点的情况下，只能输入数字
        if (destText.contains(POINTER)) {
            if (!matcher.matches()) {
                return "";
            } else {
                if (sourceText.contains(POINTER)) {  //只能输入一个小数点
                    return "";
                }
                // The distance from the point to the cursor limits the decimals. For example, with
                // "12.34" and the cursor at 5, 5 - 2 = 3 > 2, so the insertion is dropped.
                if ((dend - destText.indexOf(POINTER)) > POINTER_LENGTH) {
                    return dest.subSequence(dstart, dend) ;//只保留两位小数
                }
            }
        } else {
            //没有输入小数点的情况下，只能输入小数点和数字，但首位不能输入小数点，首位为0时后面只能输入小数点
            if (!matcher.matches()) {
                return "";
            } else {
                if (POINTER.equals(sourceText) && TextUtils.isEmpty(destText)) {
                    return "";
                }
                if (sourceText.indexOf(POINTER) != sourceText.lastIndexOf(POINTER)) {
                    return "";
                }
                // When the text is exactly "0", only a point may follow, so "05" is refused but
                // "0." is allowed.
                if (ZERO.equals(destText)&&!POINTER.equals(sourceText)) {
                    return "";
                }
            }
        }

        //排除输入最大值
        if (Double.parseDouble(destText + sourceText) > MAX_VALUE) {
            return dest.subSequence(dstart, dend);
        }

        // For a plain insertion dstart equals dend, so this yields sourceText unchanged.
        return dest.subSequence(dstart, dend) + sourceText;

    }


}
