package com.sysarel.yxz.util;

import java.math.BigDecimal;

/**
 * 精确的浮点运算
 */
public class ArithUtil {

    public static double mul(double v1, double v2) {
        return BigDecimal.valueOf(v1).multiply(BigDecimal.valueOf(v2)).doubleValue();
    }

    /** v1 × v2 rounded (half up) to {@code scale} decimal places. */
    public static double mul(double v1, double v2, double scale) {
        return BigDecimal.valueOf(v1).multiply(BigDecimal.valueOf(v2)).setScale((int) scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
