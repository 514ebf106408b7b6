/*
 * Runs the knowledge-review gateway calls: collecting cards, collecting a knowledge collection,
 * and checking whether the current time is before the next course. Each request runs on the IO
 * scheduler, delivers on the UI scheduler and is disposed through AutoDispose scoped to this
 * ViewModel. Results reach the screen through two lazily created LiveData fields.
 */
package com.fendadex.think.review

import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import com.fendadex.common.rx.RxSchedulers
import com.fendadex.common.viewmodel.LoadingViewModel
import com.fendadex.obberen.pad.bean.RspJudgeBeforeNextCourse
import com.fendadex.obberen.pad.bean.request.CollectKnowledgeCollectionBean
import com.fendadex.obberen.pad.bean.request.ReqCollectCards
import com.fendadex.obberen.pad.bean.request.ReqGetCards
import com.fendadex.obberen.pad.function.log.KlzzLogWriter
import com.fendadex.obberen.pad.http.ApiService
import com.uber.autodispose.AutoDispose

class KnowledgeReviewViewModel : LoadingViewModel() {

    /**
     * Both LiveData fields stay null until their getter first runs, so read them only through
     * collectionOK() and judgeBeforeNextCourseOK().
     */
    private var collectionOK: MutableLiveData<Boolean>? = null
    private var judgeBeforeNextCourseLiveData: MutableLiveData<RspJudgeBeforeNextCourse>? = null

    @SuppressLint("CheckResult")
    fun collectCards(
            chapterId: Int?,
            cardIdList: MutableList<Int>,
            liveId: Int?,
            source: Int = 0
    ) {
        // The request body carries the card ids, chapter, source (0 unless given) and live id;
        // null ids are passed through as given.
        ApiService.getInstance()
                .gatewayApi()
                .collectCards(
                        ReqCollectCards(
                                cardIdList = cardIdList,
                                chapterId = chapterId,
                                collectSource = source,
                                liveId = liveId
                        )
                )
                .subscribeOn(RxSchedulers.getIo())
                .observeOn(RxSchedulers.getUi())
                .`as`(AutoDispose.autoDisposable(this))
                .subscribe({
                    // Success and error both post true, so observers of collectionOK cannot tell
                    // the two outcomes apart.
                    collectionOK()?.value = true
                },
                        {
                            collectionOK()?.value = true
                        })
    }

    @SuppressLint("CheckResult")
    fun collectKnowledgeCollection(
            chapterId: Int?,
            knowledgeCollectionId: Int?,
            liveId: Int?,
            source: Int = 2
    ) {
        // Same flow as collectCards but for one collection id, with source defaulting to 2.
        ApiService.getInstance()
                .gatewayApi()
                .collectKnowledgeCollection(
                        CollectKnowledgeCollectionBean(chapterId, knowledgeCollectionId, liveId, source)
                )
                .subscribeOn(RxSchedulers.getIo())
                .observeOn(RxSchedulers.getUi())
                .`as`(AutoDispose.autoDisposable(this))
                .subscribe({
                    collectionOK()?.value = true
                }, {
                    collectionOK()?.value = true //一样的
                })
    }

    fun collectionOK(): MutableLiveData<Boolean>? {
        // Lazily creates the LiveData on first call; later calls return the same instance, so
        // every observer shares it.
        if (collectionOK == null) {
            collectionOK = MutableLiveData()
        }
        return collectionOK
    }

    @SuppressLint("CheckResult")
    fun judgeBeforeNextCourse(liveId: Int?) {
        // Posts the response's data on success; on failure only logs the message and leaves the
        // LiveData unchanged, so observers receive nothing.
        ApiService.getInstance()
            .gatewayApi()
            .judgeBeforeNextCourse(ReqGetCards(liveId))
            .subscribeOn(RxSchedulers.getIo())
            .observeOn(RxSchedulers.getUi())
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(
                { judgeBeforeNextCourseOK()?.value = it.data },
                {  KlzzLogWriter.e("judgeBeforeNextCourse", "获取判断当前时间是否在下节课以前失败:${it.message}") }
            )
    }

    fun judgeBeforeNextCourseOK(): MutableLiveData<RspJudgeBeforeNextCourse>? {
        if (null == judgeBeforeNextCourseLiveData) {
            judgeBeforeNextCourseLiveData = MutableLiveData()
        }
        return judgeBeforeNextCourseLiveData
    }


}
