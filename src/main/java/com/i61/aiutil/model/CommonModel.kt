/*
 * Asks the server whether an app update exists, sending a fixed numeric value together with the
 * installed version code.
 */
package com.i61.aiutil.model

import com.blankj.utilcode.util.AppUtils
import com.i61.aiutil.entity.net.request.AppUpdateRequest
import com.i61.base.mvp.BaseModel
import com.i61.base.mvp.IPresenter
import com.i61.base.network.response.CheckRsp
import com.i61.base.service.CommonService
import com.i61.base.util.ActionExCallback

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class CommonModel : BaseModel<IPresenter>() {

    private var mApi: CommonService = createService(CommonService::class.java)

    fun requestUpdate(callback: ActionExCallback<CheckRsp>) {
        // The call runs on the io scheduler and the result is delivered on the main thread.
        // Success passes the response's data to onActionDone, and any error goes to onError.
        mApi.checkUpdateV2(createRequestBody(AppUpdateRequest(10001, AppUtils.getAppVersionCode())))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                callback.onActionDone(it.data)
            }, {
                callback.onError(it)
            })
    }
}
