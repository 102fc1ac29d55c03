/*
 * Converts minutes to milliseconds; null gives 0.
 */
package com.welrelia.lms.utils;

public class TimeUtils {

    public static Long valueToMillis(Integer time) {
        if (time != null) {

            // Widening to long first avoids int overflow: 90 gives 5400000.
            return (long) time * 60 * 1000;
        }
        return Long.valueOf(0);
    }
}
