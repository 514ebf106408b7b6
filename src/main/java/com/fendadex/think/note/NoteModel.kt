/*
 * View model that loads the notes of one live session and publishes them through mNoteList.
 * queryNotes sends {"liveId": liveId} to the notes API on the IO scheduler, handles the reply on
 * the UI scheduler, and ties the subscription to this view model via AutoDispose.
 */
package com.fendadex.think.note

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.fendadex.common.http.HttpResponse
import com.fendadex.common.rx.NextObserver
import com.fendadex.common.rx.RxSchedulers
import com.fendadex.common.viewmodel.LoadingViewModel
import com.fendadex.obberen.pad.bean.NoteBean
import com.fendadex.obberen.pad.function.log.KlzzLogWriter
import com.fendadex.obberen.pad.http.ApiService
import com.uber.autodispose.AutoDispose

class NoteModel : LoadingViewModel() {

    //笔记数组
    val mNoteList: MutableLiveData<ArrayList<NoteBean>> = MutableLiveData()

    fun queryNotes(liveId: Long) {
        val paras = JsonObject().apply {
            addProperty("liveId", liveId)
        }
        ApiService.getInstance().PbUploadApi()
            .queryNotes(paras)
            .subscribeOn(RxSchedulers.getIo())
            .observeOn(RxSchedulers.getUi())
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(object : NextObserver<HttpResponse<ArrayList<NoteBean>>>() {
                override fun onNext(response: HttpResponse<ArrayList<NoteBean>>) {
                    KlzzLogWriter.d("queryNotes", response.toString())
                    // A reply whose data is null leaves mNoteList at its previous value.
                    val notes = response.data
                    if (notes != null) {
                        mNoteList.postValue(response.data)
                    }
                }

                // Errors fall through to NextObserver's handling and never touch mNoteList.
                override fun onError(e: Throwable) {
                    super.onError(e)
                }
            })
    }

}
