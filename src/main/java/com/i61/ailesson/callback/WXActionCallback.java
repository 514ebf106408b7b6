/*
 * Reports the outcome of a WeChat action as success, cancel or failure, passing along the SDK
 * response.
 */
package com.i61.ailesson.callback;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * 微信操作回调接口
 */

public interface WXActionCallback {

    void onActionSuccess(BaseResp resp);

    void onActionCancel(BaseResp resp);

    void onActionFailed(BaseResp resp);
}
