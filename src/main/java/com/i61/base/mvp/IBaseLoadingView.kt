/*
 * View contract the loading presenters drive: it supplies the parameter map sent to the model and
 * switches between loading, content, empty and reload states.
 */
package com.i61.base.mvp

import com.i61.base.listener.IEmptyViewStubIntf
import com.i61.base.listener.IReloadViewStubIntf

interface IBaseLoadingView<T: Any> : BaseView, IReloadViewStubIntf, IEmptyViewStubIntf {

    val paraMap: MutableMap<String, Any?>?

    //View 层处理数据展示
    fun onResponseSucceed(response: T, reqStatus: Int)

    fun showLoadingView()

    fun showContentView()

    fun onRspBizFailed(reqStatus: Int, code: Int, message: String?, extra: Any?) {}

    fun onRspNetworkFailed(reqStatus: Int, code: Int, message: String?)

    fun onRspCompleted(reqStatus: Int) {}
}
