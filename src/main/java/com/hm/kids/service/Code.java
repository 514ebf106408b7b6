/*
 * Integer codes that travel with every JSON string sent across the IHmRemoteServer and
 * IHmRemoteListener binder pair, so each receiver gets the code alongside the text and can tell
 * messages apart.
 */
package com.hm.kids.service;

/**
 * Values run from 0 to 6 with no gaps but are declared out of numeric order; a new code must not
 * reuse any of them, since only the number crosses the process boundary.
 */
public class Code {

    /**
     * 通用的默认事件，通信各方可进行约定
     */
    public static final int CODE_MESS_DEFAULT = 0;
    /**
     * 进入游戏界面成功事件，此时收到此事件，web端可进行js绑定等。
     * CODE_MESS_DEFAULT不能代替ENTER_IDE_SUCCESS_EVENT哦！
     */
    public static final int ENTER_IDE_SUCCESS_EVENT = 4;

    /**
     * 此event用于远程web-->主工程时使用
     */
    public static final int CODE_WEB_TO_MAIN = 1;
    /**
     * 此event用于远程web-->egret（web处明确需操作egret强调使用）时使用
     */
    public static final int WEB_FORWARD_TO_EGRET = 2;
    /**
     * 此event用于egret-->web（egret中明确需要发送至web的内容使用）时使用
     */
    public static final int EGRET_FORWARD_TO_WEB = 3;

    /**
     * remote收到web端的http请求后，会转发到主工程，作网络请求
     * 此后若主工程收到返回值则会再转发到web端
     */
    public static final int FORWARD_HTTP_REQUEST_TO_MAIN = 5;

    /**
     * 远程进程直接回复处理后的结果
     */
    public static final int FORWARD_HTTP_RESULT_TO_WEB = 6;
}
