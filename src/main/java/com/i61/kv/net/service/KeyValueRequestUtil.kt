/*
 * Two companion functions make the key-value config requests. Each passes
 * RequestUtil.RequestInner.request the KeyvalueService interface, a lambda that calls one service
 * method with a body from createRequestBody, and the caller's callback. The callback's type fixes
 * what the response becomes: login banner configs or key-value entries.
 */
package com.i61.kv.net.service

import com.i61.base.listener.NetworkCallback
import com.i61.base.mvp.BaseModel
import com.i61.base.mvp.BaseRequest
import com.i61.base.mvp.IPresenter
import com.i61.base.util.RequestUtil
import com.i61.kv.entity.bean.AILoginAdvertisementConfig
import com.i61.kv.entity.bean.KeyValueEntity
import com.i61.kv.entity.bean.KeyValueRequest

class KeyValueRequestUtil : BaseModel<IPresenter>() {

    companion object {

        /**
         * 登录页广告位
         */
        fun getLoginBanners(callback: NetworkCallback<List<AILoginAdvertisementConfig>>) {
            RequestUtil.RequestInner.request(
                KeyvalueService::class.java,
                { it.getLoginBanners(createRequestBody(BaseRequest())) },
                callback
            )
        }

        /**
         * 终端配置
         */
        fun getTerminalConfig(callback: NetworkCallback<List<KeyValueEntity>>) {
            // Unlike getLoginBanners, which builds its body from a plain BaseRequest, this call
            // builds it from KeyValueRequest.
            RequestUtil.RequestInner.request(
                KeyvalueService::class.java,
                { it.getTerminalConfig(createRequestBody(KeyValueRequest())) },
                callback
            )
        }
    }
}
