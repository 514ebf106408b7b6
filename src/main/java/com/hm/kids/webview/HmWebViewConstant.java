/*
 * Holds the shared key for passing route parameters to the web page.
 */
package com.hm.kids.webview;

public class HmWebViewConstant {

    /**
     * 跳转网页传参
     */
    public static final String KEY_ROUTE_ITEM = "KEY_ROUTE_ITEM";

}
