/*
 * Runs one model request at a time for a view and routes its outcome back to the view by request
 * status. request and start set the loading flag and call onRequest, which hands the model's
 * Flowable to execute with a callback that tags each result with the status it was started with.
 * The loading flag is cleared only in onRequestComplete or through setLoading, so further request
 * and start calls are ignored until the complete callback arrives.
 */
package com.i61.base.mvp

import com.i61.base.listener.NetworkCallback

abstract class BaseLoadingPresenter<T: Any, M : IBaseLoadingModel<T>, V : IBaseLoadingView<T>> : BasePresenter<M, V>() {

    companion object {
        /**
         * Status codes 0, 1 and 2 travel with each request so handlers can tell first load,
         * refresh and load-more apart.
         */
        val REQ_STATUS_LOAD = 0  //加载
        val REQ_STATUS_REFRESH = REQ_STATUS_LOAD + 1 //刷新
        val REQ_STATUS_LOAD_MORE = REQ_STATUS_REFRESH + 1  // 加载更多
    }

    private var mIsLoading = false //是否正在加载
    private var mIsLoaded = false //是否显示加载完成

    protected val isLoading: Boolean get() = mIsLoading

    /**
     * 加载 Loading
     * 显示 loading
     * @param silentReq 是否静默请求
     */
    protected open fun request(silentReq: Boolean) {
        if (!mIsLoading) {
            if (!silentReq) {
                mView?.showLoadingView()
            }
            mIsLoading = true
            onRequest()
        }
    }

    /**
     * 首页加载
     */
    fun start(silentReq: Boolean = false) {
        // Once a first load has succeeded, mIsLoaded stays true unless a subclass resets it, so
        // later start calls do nothing.
        if (mView == null || mIsLoaded) {
            return
        }
        request(silentReq)
    }

    protected open fun onRequest(status: Int = REQ_STATUS_LOAD) {
        execute(
            mModel?.onLoadingRequest(mView?.paraMap), object : NetworkCallback<T> {
                override fun onSuccess(data: T) {
                    this@BaseLoadingPresenter.onRequestSucceed(status, data)
                }

                override fun onBizFail(code: Int, message: String?, extra: Any?) {
                    this@BaseLoadingPresenter.onRequestBizFailed(status,code, message, extra)
                }

                override fun onNetworkFail(code: Int, message: String?) {
                    this@BaseLoadingPresenter.onRequestNetFailed(status,code,message)
                }

                override fun onComplete() {
                    this@BaseLoadingPresenter.onRequestComplete(status)
                }
            }
        )
    }

    protected open fun onRequestSucceed(status: Int, data: T) {
        //Load 和 Refresh 两个请求流程一样
        if (status == REQ_STATUS_LOAD) {
            mIsLoaded = true
            mView?.showContentView()
        }
       // Load and refresh results pass through the empty check first; any other status, such as
       // load-more, goes straight to the view.
       if (status == REQ_STATUS_LOAD || status == REQ_STATUS_REFRESH) { //是否为空
           if (isDataEmpty(data)) {
               mView?.showEmptyView("")
           } else {
               mView?.onResponseSucceed(data, status) //数据分发
           }
       } else { //非 LOAD REFRESH
           mView?.onResponseSucceed(data, status) //将数据分发给 view 层
       }
    }

    private fun isDataEmpty(data: T) : Boolean{
        return false
    }


    protected open fun onRequestBizFailed(status: Int, code: Int, message: String?, extra: Any?) {
        // The reload layout replaces the screen only while nothing has loaded yet; after that, or
        // for refresh and load-more, the view only gets the failure callback.
        if (status == REQ_STATUS_LOAD && !mIsLoaded) {
            mView?.showReloadView()
        }
        mView?.onRspBizFailed(status, code, message, extra)
    }

    protected open fun onRequestNetFailed(status: Int, code: Int, message: String?) {
        mView?.onRspNetworkFailed(status, code, message)
    }

    protected open fun onRequestComplete(status: Int) {
        mIsLoading = false
        mView?.onRspCompleted(status)
    }

    protected fun setLoading(loading: Boolean) {
        mIsLoading = loading
    }

    protected fun setIsLoaded(isLoaded: Boolean) {
        mIsLoaded = isLoaded
    }
}
