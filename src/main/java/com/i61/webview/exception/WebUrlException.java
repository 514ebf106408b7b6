package com.i61.webview.exception;

/**
 * 网页加载出错(上报用)
 */
public class WebUrlException extends Exception {
    public WebUrlException(String message) {
        super(message);
    }
}
