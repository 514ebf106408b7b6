package com.i61.base.mvp

import com.i61.base.network.response.BaseResponse
import io.reactivex.rxjava3.core.Flowable

/**
 * Model 基类
 */
interface IBaseLoadingModel<T> : IModel { //初始 Flowable 给子类挑选切换线程
    /**
     * Receives the view's parameter map. It may be null, and paging adds a page key.
     */
    fun onLoadingRequest(map: Map<String, Any?>?): Flowable<BaseResponse<T>> //为父类 view 层（实现类）
}
