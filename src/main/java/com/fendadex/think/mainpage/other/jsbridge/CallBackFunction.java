package com.fendadex.think.mainpage.other.jsbridge;

/**
 * 把处理结果回传给网页的回调。
 */
public interface CallBackFunction {

    void onCallBack(String data);
}
