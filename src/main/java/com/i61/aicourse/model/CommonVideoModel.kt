/*
 * Model side of the video contract: it turns a HasWatchedRequest into a request body and posts it
 * through CommonVideoService, returning the response stream for the presenter to run.
 */
package com.i61.aicourse.model

import com.i61.aicourse.contract.CommonVideoContract
import com.i61.aicourse.service.CommonVideoService
import com.i61.aiutil.entity.net.request.HasWatchedRequest
import com.i61.base.mvp.BaseModel
import com.i61.base.network.response.BaseResponse
import io.reactivex.rxjava3.core.Flowable

class CommonVideoModel : BaseModel<CommonVideoContract.Presenter>(), CommonVideoContract.Model {
    override fun onDestroy() {
    }

    /**
     * A service instance is created on each call.
     */
    override fun hasWatched(request: HasWatchedRequest): Flowable<BaseResponse<String>> {
        return createService(CommonVideoService::class.java).hasWatched(createRequestBody(request))
    }
}
