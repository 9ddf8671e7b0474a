/*
 * Lenient integer parsing: whitespace is trimmed, and null, empty, non-numeric or out-of-range
 * input gives 0.
 */
package com.jalnoren.market;

public class NumberUtils {
    /**
     * 非数字返回 0
     */
    public static int parseInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
