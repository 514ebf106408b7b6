/*
 * Empty WXActionCallback that callers can subclass, overriding only the outcomes they care about.
 * Every method ignores its response.
 */
package com.i61.ailesson.callback;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * 微信操作回调简易类
 */

public class SimpleWXActionCallback implements WXActionCallback {
    @Override
    public void onActionSuccess(BaseResp resp) {

    }

    @Override
    public void onActionCancel(BaseResp resp) {

    }

    @Override
    public void onActionFailed(BaseResp resp) {

    }
}
