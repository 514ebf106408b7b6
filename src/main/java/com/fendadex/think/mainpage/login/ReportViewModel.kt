/*
 * Fetches report information for a channel and publishes it through a lazily created LiveData that
 * observers subscribe to.
 */
package com.fendadex.think.mainpage.login

import androidx.lifecycle.MutableLiveData
import com.fendadex.common.http.HttpResponse
import com.fendadex.common.rx.NextObserverE
import com.fendadex.common.rx.RxSchedulers
import com.fendadex.obberen.core.viewmodel.BaseViewModel
import com.fendadex.obberen.pad.bean.ReportBean
import com.fendadex.obberen.pad.http.ApiService
import com.uber.autodispose.AutoDispose

class ReportViewModel : BaseViewModel() {
    private var mPropertyResultLiveData: MutableLiveData<ReportBean>? = null


    val propertyResultLiveData: MutableLiveData<ReportBean>
        get() {
            // Created on first access, so every caller gets the same instance.
            if (mPropertyResultLiveData == null) {
                mPropertyResultLiveData = MutableLiveData()
            }
            return checkNotNull(mPropertyResultLiveData)
        }

    fun getReportInfo(channel: String) {
        // The request runs on the io scheduler and is observed on the UI one; AutoDispose ends the
        // subscription with this view model's scope.
        ApiService.getInstance()
            .gatewayApi()
            .getReportInfo(channel)
            .subscribeOn(RxSchedulers.getIo())
            .observeOn(RxSchedulers.getUi())
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(object : NextObserverE<HttpResponse<ReportBean?>>() {
                override fun onError(e: Throwable) {
                }

                override fun onNext(httpResponse: HttpResponse<ReportBean?>) {
                    // A response with null data posts nothing, so observers keep the previous
                    // value.
                    httpResponse.data?.let { info ->
                        propertyResultLiveData.postValue(info)
                    }
                }

            })
    }
}
