package com.welrelia.lms.utils;

import java.text.DecimalFormat;

public class NumberUtils {

    /**
     * At most two decimals, trailing zeros dropped, default locale separator: 7.5 gives "7.5",
     * 7.456 gives "7.46". No score gives null.
     */
    public static String getDecimalFormat(Double score){
        if (score == null) return null;
        DecimalFormat df = new DecimalFormat("###.##");
        return df.format(score);
    }
}
