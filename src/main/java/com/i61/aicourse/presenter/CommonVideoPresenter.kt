/*
 * Presenter for the common video screen. It creates its own CommonVideoModel at construction. On
 * hasWatched, it wraps the record id in a request and passes the model's response stream, together
 * with a callback, to the inherited execute. Because it extends WrapPresenter, that class's
 * error-code handling applies to it.
 */
package com.i61.aicourse.presenter

import com.i61.aicourse.contract.CommonVideoContract
import com.i61.aicourse.model.CommonVideoModel
import com.i61.aiutil.entity.net.request.HasWatchedRequest
import com.i61.base.listener.NetworkCallback

class CommonVideoPresenter(rootView: CommonVideoContract.View) :
    WrapPresenter<CommonVideoContract.Model, CommonVideoContract.View>(rootView),
    CommonVideoContract.Presenter {
    init {
        mModel = CommonVideoModel()
    }

    override fun hasWatched(recordId: Long) {
        execute(
            mModel?.hasWatched(HasWatchedRequest(recordId)),
            object : NetworkCallback<String> {
                override fun onSuccess(data: String?) {
                }

                override fun onBizFail(code: Int, message: String?, extra: Any?) {
                }

                override fun onComplete() {
                }
            })
    }
}
