/*
 * Restricts a text field to a decimal amount: only digits and one dot, no leading dot or zero, and
 * at most two decimals when typing after the dot. Values above Integer.MAX_VALUE are refused.
 * Accepted input returns the replaced range plus the source, and refused input returns that range
 * alone or an empty string.
 */
package com.talrelin.platform.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NumberInputFilter implements InputFilter {

    Pattern numberPattern = Pattern.compile("([0-9]|\\.)*");


    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        String sourceText = source.toString();
        String destText = dest.toString();
        Matcher matcher;
        //验证删除等按键
        if (TextUtils.isEmpty(sourceText)) {
            // Empty source means a deletion; returning "" lets it proceed.
            return "";
        }
        matcher = numberPattern.matcher(source);
        if (destText.contains(".")) {
            if (!matcher.matches()) {
                return "";
            } else {
                if (".".equals(sourceText)) {
                    return "";
                }
            }
            //验证小数位数
            int index = destText.indexOf(".");
            // Distance from the existing dot to the edit end: at "3.14" typing at the end gives 4
            // - 1 = 3, which is refused, while at "3.1" it gives 2 and is accepted. Edits before
            // the dot give a negative value and pass.
            int len = dend - index;
            if (len > 2) {
                return dest.subSequence(dstart, dend);
            }
        } else {
            if (!matcher.matches()) {
                return "";
            } else {
                // A dot or a zero cannot be the first character of an empty field.
                if (".".equals(sourceText) && TextUtils.isEmpty(destText)) {
                    return "";
                }
                if ("0".equals(sourceText) && TextUtils.isEmpty(destText)) {
                    return "";
                }
            }
        }
        //验证不超过int最大值
        double sumText;
        try {
            // Parses the old text with the new text appended, not inserted at the cursor; a paste
            // like "1.2.3" fails to parse and is refused.
            sumText = Double.parseDouble(destText + sourceText);
        } catch (NumberFormatException e) {
            return "";
        }
        // For example "2147483647" followed by "0" gives 21474836470, so the keystroke is dropped
        // and the old range kept.
        if (sumText > Integer.MAX_VALUE) {
            return dest.subSequence(dstart, dend);
        }
        return dest.subSequence(dstart, dend) + sourceText;
    }
}
