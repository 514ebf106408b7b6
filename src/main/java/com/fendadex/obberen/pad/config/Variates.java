/*
 * Static holder for the current page's class name, which starts as an empty string until a caller
 * sets it.
 */
package com.fendadex.obberen.pad.config;

/**
 * 记录部分静态数据
 */
public class Variates {
    private static String curPageClassName = "";

    public static String getCurPageClassName() {
        return curPageClassName;
    }

    public static void setCurPageClassName(String curPageClassName) {
        Variates.curPageClassName = curPageClassName;
    }
}
