package com.sysarel.yxz.util;

import java.math.BigDecimal;

/**
 * 精确的浮点运算
 */
public class ArithUtil {

    public static double mul(double v1, double v2) {
        return BigDecimal.valueOf(v1).multiply(BigDecimal.valueOf(v2)).doubleValue();
    }

    public static double mul(double v1, double v2, double v3) {
        return BigDecimal.valueOf(v1).multiply(BigDecimal.valueOf(v2)).multiply(BigDecimal.valueOf(v3)).doubleValue();
    }
}
