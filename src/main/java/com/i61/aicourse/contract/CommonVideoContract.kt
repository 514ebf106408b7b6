/*
 * Pairs presenter and model for the same report: the presenter's hasWatched takes only a record
 * id, while the model's takes a HasWatchedRequest and returns a Flowable of BaseResponse<String>.
 */
package com.i61.aicourse.contract

import com.i61.aiutil.entity.net.request.HasWatchedRequest
import com.i61.base.mvp.BaseView
import com.i61.base.mvp.IModel
import com.i61.base.mvp.IPresenter
import com.i61.base.network.response.BaseResponse
import io.reactivex.rxjava3.core.Flowable

interface CommonVideoContract {

    interface View : BaseView {
    }

    interface Model : IModel {
        //上报录播视频开始播放
        fun hasWatched(request: HasWatchedRequest): Flowable<BaseResponse<String>>
    }

    interface Presenter : IPresenter {
        //上报录播视频开始播放
        fun hasWatched(recordId: Long)
    }

}
