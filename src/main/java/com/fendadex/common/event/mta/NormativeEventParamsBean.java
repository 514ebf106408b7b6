package com.fendadex.common.event.mta;

/**
 * @description: 公用预定义参数
 */
public class NormativeEventParamsBean {
    //用户id
    public String uid;
    //单个直播id
    public String liveId;
    //错误信息
    public String errorMsg;
}
