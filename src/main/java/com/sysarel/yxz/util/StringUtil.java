/*
 * Masks a name for display by replacing its middle characters with asterisks.
 */
package com.sysarel.yxz.util;

/**
 * 字符串处理
 */
public class StringUtil {

    /**
     * 隐藏真实姓名：两个字只显示最后一个字（*三），更长的只显示首尾（张*丰）
     */
    public static String checkNameLength(String name) {
        // Null, empty and one-character names come back unchanged; a four-character name "ABCD"
        // becomes "A**D".
        if (name == null || name.length() < 2) {
            return name;
        }
        if (name.length() == 2) {
            return "*" + name.substring(1);
        }
        StringBuilder masked = new StringBuilder().append(name.charAt(0));
        for (int i = 1; i < name.length() - 1; i++) {
            masked.append('*');
        }
        return masked.append(name.charAt(name.length() - 1)).toString();
    }
}
