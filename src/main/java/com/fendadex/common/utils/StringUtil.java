package com.fendadex.common.utils;

/**
 * 字符串工具
 */
public class StringUtil {

    private static final String[] SIMPLE_GRADE_NAMES = {"小班", "中班", "大班", "一年级", "二年级", "三年级"};

    private StringUtil() {
    }

    /**
     * 年级编号(1~6, 与选择年级的编号一致)转为简称, 如 "4" -> "一年级"; 其他值原样返回
     */
    public static String getSimpleGradeName(String grade) {
        int index = NumberUtils.parserInt(grade);
        if (index >= 1 && index <= SIMPLE_GRADE_NAMES.length) {
            return SIMPLE_GRADE_NAMES[index - 1];
        }
        return grade;
    }
}
