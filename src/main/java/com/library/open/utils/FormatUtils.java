/*
 * Turns prices and numbers into display strings and masks parts of text such as phone numbers. The
 * String overloads delegate to the double or string versions after their own null, empty or parse
 * checks. All methods return new strings and keep no state.
 */
package com.library.open.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 格式化工具类
 */
public class FormatUtils {

    /**
     * 价格保留两位小数，如 12.5 → "12.50"
     */
    public static String priceFormat(double price) {
        // DecimalFormat rounds HALF_EVEN by default, so 0.125 gives "0.12", and the decimal
        // separator comes from the default locale.
        return new DecimalFormat("0.00").format(price);
    }

    public static String priceFormat(String price) {
        if (TextUtils.isEmpty(price)) {
            // Null or empty input shows as "0.00".
            return priceFormat(0.0);
        }
        try {
            return priceFormat(Double.parseDouble(price));
        } catch (NumberFormatException e) {
            // Text that is not a number, such as "abc", is returned as given.
            return price;
        }
    }

    /**
     * 去掉多余的0和小数点，如 12.50 → "12.5"，30.00 → "30"
     */
    public static String subZeroAndDot(double number) {
        // toPlainString avoids scientific notation: String.valueOf(1.0E7) is "1.0E7", which
        // becomes "10000000" before any zero is stripped.
        return subZeroAndDot(new BigDecimal(String.valueOf(number)).toPlainString());
    }

    public static String subZeroAndDot(String number) {
        // Strings with no dot, or a dot at index 0, are left alone, so "100" keeps its zeros.
        if (number != null && number.indexOf(".") > 0) {
            // Trailing zeros go first and then a dangling dot: "30.00" becomes "30." and then
            // "30".
            number = number.replaceAll("0+?$", "");
            number = number.replaceAll("[.]$", "");
        }
        return number;
    }

    /**
     * 把start到end（含）之间的字符替换为replace，如 ("13812345678", 3, 6, '*') → "138****5678"
     */
    public static String rangeShowOutputFormat(String str, int start, int end, char replace) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        StringBuilder sb = new StringBuilder(str);
        // Start is raised to 0 and the loop stops at the string's end, so ("abc", -2, 10, '*')
        // gives "***"; if start is greater than end, nothing changes.
        for (int i = Math.max(start, 0); i <= end && i < sb.length(); i++) {
            sb.setCharAt(i, replace);
        }
        return sb.toString();
    }

    /**
     * 只输出最后几位，如 ("13812345678", 4) → "5678"
     */
    public static String lastFewOutputFormat(String str, int count) {
        // A count equal to or larger than the length returns the whole string.
        if (str == null || str.length() <= count) {
            return str;
        }
        return str.substring(str.length() - count);
    }
}
