/*
 * A view model for the little-teacher homework screen. It fetches an animation URL, a guide video
 * URL, the reward configuration, a chapter question list, the video detail and a share QR code URL
 * from ApiService, and posts each result into its own LiveData. It also submits recorded videos
 * and sends several fire-and-forget acknowledgements. Two pieces of shared state drive the rest:
 * the loaded detail in littleTeacherData decides the uploaded or reviewed step, and mSubject
 * decides the subject. getBubbleConfig returns something useful only after getAnimation's config
 * response and the detail response have both arrived. Every subscription is bound to this view
 * model's lifecycle through AutoDispose.
 */
package com.fendadex.think.homework

import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson
import com.fendadex.common.http.HttpResponse
import com.fendadex.common.log.LoggerWriter
import com.fendadex.common.rx.NextObserver
import com.fendadex.common.rx.RxSchedulers
import com.fendadex.common.rx.RxUtils
import com.fendadex.think.homework.bean.BubbleConfig
import com.fendadex.think.homework.bean.CONFIG_BUBBLE
import com.fendadex.think.homework.bean.CONFIG_POPUP
import com.fendadex.think.homework.bean.GUIDE_LITTLE_TEACHER_REVIEWED_BUBBLE
import com.fendadex.think.homework.bean.GUIDE_LITTLE_TEACHER_REVIEWED_POPUP
import com.fendadex.think.homework.bean.GUIDE_LITTLE_TEACHER_UPLOADED_BUBBLE
import com.fendadex.think.homework.bean.GUIDE_LITTLE_TEACHER_UPLOADED_POPUP
import com.fendadex.think.homework.bean.LittleTeacherRewardConfigBean
import com.fendadex.think.homework.bean.STEP_REVIEWED
import com.fendadex.think.homework.bean.STEP_UPLOADED
import com.fendadex.think.homework.bean.SUBJECT_WANDOU
import com.fendadex.think.homework.bean.SUBJECT_YUWEN
import com.fendadex.obberen.core.viewmodel.BaseViewModel
import com.fendadex.obberen.pad.bean.AgreementBean
import com.fendadex.obberen.pad.bean.LittleTeacherBean
import com.fendadex.obberen.pad.bean.LittleTeacherSubmitResponseBean
import com.fendadex.obberen.pad.bean.request.ChapterIdBean
import com.fendadex.obberen.pad.bean.request.ConfigNameBean
import com.fendadex.obberen.pad.bean.request.LittleTeacherAllConfigBean
import com.fendadex.obberen.pad.bean.request.LittleTeacherDetailRequestBean
import com.fendadex.obberen.pad.bean.request.LittleTeacherSubmitRequestBean
import com.fendadex.obberen.pad.bean.request.QuestionListBean
import com.fendadex.obberen.pad.bean.request.ShareQrCodeRequestBean
import com.fendadex.obberen.pad.bean.request.SyncBabyShowRequestBean
import com.fendadex.obberen.pad.function.log.KlzzLogWriter
import com.fendadex.obberen.pad.http.ApiService
import com.fendadex.obberen.pad.manager.AppConfigManager
import com.fendadex.obberen.pad.utils.KlzzToastUtils
import com.kunminx.architecture.domain.message.MutableResult
import com.uber.autodispose.AutoDispose

class LittleTeacherViewModel : BaseViewModel() {

    private val animationUrlData = MutableLiveData<String>()
    private val guideVideoUrlData = MutableLiveData<String>()
    private val littleTeacherData = MutableLiveData<LittleTeacherBean>()
    /**
     * Set to true once the detail request finishes, whether it succeeds, fails or returns a
     * non-200 code. It is cleared by resetState or setDetailRequested(false), and read through
     * isRequested.
     */
    private var isDetailRequested = false
    private val questionListBean = MutableLiveData<QuestionListBean>()

    /**
     * Carries either the throwable's message (which may be null) or the server's msg on a non-200
     * upload response.
     */
    val uploadFailedMessage = MutableResult<String>()
    /**
     * Posted only when the upload returns code 200 with non-null data.
     */
    val uploadSuccessMessage = MutableResult<LittleTeacherSubmitResponseBean>()

    /**
     * Written with .value on the UI thread when the config response arrives. It stays null until
     * then, and getBubbleConfig reads it synchronously.
     */
    private val littleTeacherAllConfigBean = MutableLiveData<LittleTeacherAllConfigBean>()
    val qrCodeUrl = MutableLiveData<String>()
    /**
     * Raw subject value from setSubject. It is read at call time by getSubject, so callers should
     * set it before asking for share, bubble or QR data.
     */
    private var mSubject = SUBJECT_WANDOU

    /**
     * Before the detail has loaded, isReview is false, so this returns the upload-variant label.
     */
    fun getShareType(): String {
        return if (isReview()) {
            "点评后引导分享"
        } else {
            "上传后引导分享"
        }
    }

    fun getShareStatus(): String {
        return if (isReview()) {
            "reviewed"
        } else {
            "uploaded"
        }
    }

    /**
     * Decided by the yuwen switch when the subject maps to SUBJECT_YUWEN, and otherwise by the
     * wandou switch together with the subject check.
     */
    fun isShowShareView(): Boolean {
        return if (getSubject() == SUBJECT_YUWEN) {
            AppConfigManager.yuwenLittleTeacherShareSwitch()
        } else {
            getSubject() == SUBJECT_WANDOU && AppConfigManager.wandouLittleTeacherShare()
        }
    }

    /**
     * Only the raw value 1 maps to SUBJECT_YUWEN. For example, setSubject(0) or setSubject(2) both
     * give SUBJECT_WANDOU.
     */
    private fun getSubject(): Int {
        return if (mSubject == 1) {
            SUBJECT_YUWEN
        } else {
            SUBJECT_WANDOU
        }
    }

    /**
     * Walks the subject's reward entries and fills fields by entry type. A later entry of the same
     * type overwrites an earlier one, and entries with null or unrecognised types are skipped. A
     * null subject reward yields a BubbleConfig with default fields.
     */
    private fun bubbleConfig(it: LittleTeacherRewardConfigBean.SubjectReward?): BubbleConfig {
        val bubbleConfigBean = BubbleConfig()
        it?.reward?.forEach { dto ->
            dto.type?.let { type ->
                when (type) {
                    "text" -> {
                        LoggerWriter.i("coin " + dto.text)
                        bubbleConfigBean.title = dto.text
                    }
                    "wandouCoin" -> {
                        LoggerWriter.i("coin " + dto.num + " " + dto.text)
                        bubbleConfigBean.coin = dto.num
                        bubbleConfigBean.coinTips = dto.text
                    }
                    "star" -> {
                        LoggerWriter.i("star " + dto.num + " " + dto.text)
                        bubbleConfigBean.star = dto.num
                        bubbleConfigBean.starTips = dto.text
                    }
                }
            }
        }
        return bubbleConfigBean
    }

    /**
     * Picks one of four JSON strings by configType and step, parses it, then takes the reward
     * block for the current subject. For example, CONFIG_POPUP with a detail whose isIfComment is
     * true gives STEP_REVIEWED, so guideLittleTeacherReviewedPopup is parsed; with setSubject(1),
     * its vipYuwen block is used.
     */
    fun getBubbleConfig(configType: Int): BubbleConfig {
        var configJson = ""
        val step = getStep()
        val subject = getSubject()
        LoggerWriter.i("getBubbleConfig step:$step subject:$subject")
        val config = littleTeacherAllConfigBean.value
        config?.let {
            when (configType) {
                CONFIG_BUBBLE -> {
                    if (step == STEP_UPLOADED) {
                        configJson = it.guideLittleTeacherUploadedBubble
                    } else if (step == STEP_REVIEWED) {
                        configJson = it.guideLittleTeacherReviewedBubble
                    }
                }
                CONFIG_POPUP -> {
                    if (step == STEP_UPLOADED) {
                        configJson = it.guideLittleTeacherUploadedPopup
                    } else if (step == STEP_REVIEWED) {
                        configJson = it.guideLittleTeacherReviewedPopup
                    }
                }
            }
            // If the type or step matched no branch, configJson is still empty. Keys are chosen by config
            // type (bubble or popup) crossed with step (uploaded or reviewed).
            val bean = Gson().fromJson(configJson, LittleTeacherRewardConfigBean::class.java)
                ?: return BubbleConfig()
            return when (subject) {
                SUBJECT_YUWEN -> {
                    bubbleConfig(bean.vipYuwen)
                }
                SUBJECT_WANDOU -> {
                    bubbleConfig(bean.vipWandou)
                }
                else -> {
                    BubbleConfig()
                }
            }
        }
        // Reached when the config response has not arrived yet.
        return BubbleConfig()
    }


    /**
     * Sends two independent requests with no ordering between them. The first posts the theme
     * animation URL, and the second stores the reward configuration that getBubbleConfig depends
     * on. The method returns Unit as soon as both are subscribed.
     */
    fun getAnimation(): Unit? {
        ApiService.getInstance().normalApi()
            .getAgreement(null, "小老师主题动画")
            .compose(RxUtils.httpResponseTransformer())
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(object : NextObserver<AgreementBean>() {
                override fun onNext(agreementBean: AgreementBean) {
                    // A response without a file URL leaves the LiveData unchanged.
                    agreementBean.fileUrl ?: return
                    animationUrlData.postValue(agreementBean.fileUrl)
                }
            })
        // All four config keys are requested at once, joined by commas into a single
        // ConfigNameBean.
        ApiService.getInstance().normalApi().getLittleTeacherConfig(
            ConfigNameBean(
                "$GUIDE_LITTLE_TEACHER_UPLOADED_POPUP,$GUIDE_LITTLE_TEACHER_UPLOADED_BUBBLE," +
                        "$GUIDE_LITTLE_TEACHER_REVIEWED_BUBBLE,$GUIDE_LITTLE_TEACHER_REVIEWED_POPUP"
            )
        )
            .observeOn(RxSchedulers.getUi())
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(object : NextObserver<HttpResponse<LittleTeacherAllConfigBean>>() {
                override fun onNext(jsonObjectHttpResponse: HttpResponse<LittleTeacherAllConfigBean>) {
                    // This response is not passed through httpResponseTransformer, so the code is
                    // checked here. A non-200 response or null data leaves the previous config in
                    // place.
                    if (jsonObjectHttpResponse.code == 200) {
                        jsonObjectHttpResponse.data?.let {
                            LoggerWriter.i("homework", "小老师配置信息：$it")
                            // Assigning with .value is possible here because observeOn switches
                            // delivery to the UI thread.
                            littleTeacherAllConfigBean.value = it
                        }

                    }
                }
            })
        return Unit
    }

    /**
     * Same agreement flow as the animation request, keyed by a different agreement name. A null
     * file URL posts nothing.
     */
    fun getGuideVideo(): Unit? {
        ApiService.getInstance().normalApi()
            .getAgreement(null, "小老师引导讲解视频")
            .compose(RxUtils.httpResponseTransformer())
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(object : NextObserver<AgreementBean>() {
                override fun onNext(agreementBean: AgreementBean) {
                    agreementBean.fileUrl ?: return
                    guideVideoUrlData.postValue(agreementBean.fileUrl)
                }
            })
        return Unit
    }

    /**
     * 问题列表
     */
    fun getLittleTeacherQuestionList(
        chapterId: Int
    ) {
        // On error the user sees a toast and no value is posted. A non-200 code or null data is
        // dropped silently, so observers receive nothing in either case.
        ApiService.getInstance()
            .gatewayApi()
            .getLittleTeacherQuestionList(ChapterIdBean(chapterId))
            .subscribeOn(RxSchedulers.getIo())
            .observeOn(RxSchedulers.getUi())
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(object : NextObserver<HttpResponse<QuestionListBean>>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    KlzzLogWriter.e("homework", "---getLittleVideoDetail 错误---" + e.message)
                    KlzzToastUtils.showErrorMsg("获取数据出错了！可以退出重试")
                }

                override fun onNext(littleTeacherBeanHttpResponse: HttpResponse<QuestionListBean>) {
                    KlzzLogWriter.d(
                        "homework",
                        "---getLittleTeacherQuestionList---$littleTeacherBeanHttpResponse"
                    )
                    if (littleTeacherBeanHttpResponse.code == 200) {
                        if (littleTeacherBeanHttpResponse.data != null) {
                            val data = littleTeacherBeanHttpResponse.data!!
                            KlzzLogWriter.d("homework", "---getLittleTeacherQuestionList---$data")
                            questionListBean.postValue(data)
                        }
                    }
                }
            })
    }

    fun getLittleVideoDetail(
        liveId: String?,
        chapterLevel: String?,
        index: String?
    ) {
        // chapterLevel must be non-null or this line throws before the request is built. A null
        // liveId is sent as null, while a non-numeric liveId throws NumberFormatException.
        ApiService.getInstance()
            .gatewayApi()
            .getLittleVideoDetail(LittleTeacherDetailRequestBean(chapterLevel!!, liveId?.toInt()))
            .subscribeOn(RxSchedulers.getIo())
            .observeOn(RxSchedulers.getUi())
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(object : NextObserver<HttpResponse<LittleTeacherBean>>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    // The flag is marked even on failure, so a caller polling isRequested can tell
                    // the request has ended, whatever the outcome.
                    isDetailRequested = true
                    KlzzLogWriter.e("homework", "---getLittleVideoDetail 错误---" + e.message)
                    KlzzToastUtils.showErrorMsg("获取数据出错了！可以退出重试")
                }

                override fun onNext(littleTeacherBeanHttpResponse: HttpResponse<LittleTeacherBean>) {
                    KlzzLogWriter.d(
                        "homework",
                        "---getLittleVideoDetail---$littleTeacherBeanHttpResponse"
                    )
                    if (littleTeacherBeanHttpResponse.code == 200) {
                        if (littleTeacherBeanHttpResponse.data != null) {
                            val data = littleTeacherBeanHttpResponse.data!!
                            // postValue applies the value later on the main thread. The flag below
                            // is therefore set before isReview can see the new detail.
                            littleTeacherData.postValue(data)
                        }
                    }
                    isDetailRequested = true
                }
            })
    }

    fun getQrUrl(chapterLevel: String, liveId: String) {
        // Maps to the server's subject code: 0 for wandou and 1 for yuwen, matching the raw value
        // that getSubject treats as yuwen.
        val subject = if (getSubject() == SUBJECT_WANDOU) 0 else 1
        ApiService.getInstance()
            .gatewayApi()
            .qrCodeUrl(ShareQrCodeRequestBean(chapterLevel, subject, liveId.toInt(), "student"))
            .subscribeOn(RxSchedulers.getIo())
            .observeOn(RxSchedulers.getUi())
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(object : NextObserver<HttpResponse<Any>>() {
                override fun onNext(httpResponse: HttpResponse<Any>) {
                    LoggerWriter.i("homework", "获取小老师分享二维码链接：$httpResponse")
                    if (httpResponse.code == 200) {
                        // If data is null on a 200 response, toString gives the text "null" and
                        // that is what gets posted.
                        qrCodeUrl.postValue(httpResponse.data.toString())
                    }
                }
            })
    }

    fun getQuestionListBean(): MutableLiveData<QuestionListBean> {
        return questionListBean
    }

    fun setDetailRequested(isDetailRequested: Boolean) {
        this.isDetailRequested = isDetailRequested
    }

    fun getAnimationUrlData(): MutableLiveData<String> {
        return animationUrlData
    }

    fun getGuideVideoUrlData(): MutableLiveData<String> {
        return guideVideoUrlData
    }

    fun getLittleTeacherData(): MutableLiveData<LittleTeacherBean> {
        return littleTeacherData
    }

    /**
     * Read-only view of isDetailRequested for the screen.
     */
    val isRequested: Boolean
        get() = isDetailRequested

    /**
     * level must be non-null. A 200 response with data emits uploadSuccessMessage, any non-200
     * response emits uploadFailedMessage with the server msg, and a 200 response with null data
     * emits neither.
     */
    fun uploadLittleVideo(
        level: String?, liveId: Int, videoId: Int?, coverId: Int, imageIdList: List<String>?,
        videoTime: Int?
    ) {
        ApiService.getInstance()
            .gatewayApi()
            .uploadLittleVideo(
                LittleTeacherSubmitRequestBean(
                    level!!,
                    coverId,
                    liveId,
                    videoId,
                    imageIdList,
                    videoTime
                )
            )
            .subscribeOn(RxSchedulers.getIo())
            .observeOn(RxSchedulers.getUi())
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(object : NextObserver<HttpResponse<LittleTeacherSubmitResponseBean>>() {
                // Unlike the other requests, this override does not call super.onError. Failures
                // are reported only through uploadFailedMessage.
                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    KlzzLogWriter.e("uploadFile", "---uploadLittleVideo 失败---" + e.message)
                    uploadFailedMessage.postValue(e.message)
                }

                override fun onNext(httpResponse: HttpResponse<LittleTeacherSubmitResponseBean>) {
                    if (httpResponse.code == 200) {
                        if (httpResponse.data != null) {
                            uploadSuccessMessage.postValue(httpResponse.data)
                        }
                    }
                    if (httpResponse.code != 200) {
                        uploadFailedMessage.postValue(httpResponse.msg)
                    }
                }
            })
    }

    /**
     * Stays STEP_UPLOADED until a detail with isIfComment true has been applied to
     * littleTeacherData.
     */
    fun getStep(): Int {
        return if (isReview()) {
            STEP_REVIEWED
        } else {
            STEP_UPLOADED
        }
    }

    /**
     * The response is ignored, so success and failure look the same to callers.
     */
    fun readComment(commentId: Int) {
        ApiService.getInstance()
            .normalApi()
            .readComment(commentId, 2)
            .subscribeOn(RxSchedulers.getIo())
            .observeOn(RxSchedulers.getUi())
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(object : NextObserver<HttpResponse<Any>>() {
                override fun onNext(httpResponse: HttpResponse<Any>) {
                }
            })
    }

    /**
     * Fire-and-forget: the returned body is not used.
     */
    fun showComment(littleTeacherId: Int) {
        ApiService.getInstance()
            .gatewayApi()
            .enterTeacherComment(SyncBabyShowRequestBean(littleTeacherId))
            .subscribeOn(RxSchedulers.getIo())
            .observeOn(RxSchedulers.getUi())
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(object : NextObserver<HttpResponse<LittleTeacherSubmitResponseBean>>() {
                override fun onNext(httpResponse: HttpResponse<LittleTeacherSubmitResponseBean>) {
                }
            })
    }

    /**
     * Fire-and-forget like showComment. Nothing is posted from the response.
     */
    fun syncBabyShow(littleTeacherId: Int) {
        ApiService.getInstance()
            .gatewayApi()
            .syncBabyShow(SyncBabyShowRequestBean(littleTeacherId))
            .subscribeOn(RxSchedulers.getIo())
            .observeOn(RxSchedulers.getUi())
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(object : NextObserver<HttpResponse<Any>>() {
                override fun onNext(httpResponse: HttpResponse<Any>) {
                }
            })
    }

    /**
     * False while no detail has been applied, which makes the share labels, the step and the
     * bubble config default to the upload variants.
     */
    fun isReview(): Boolean {
        return littleTeacherData.value != null && littleTeacherData.value!!.isIfComment
    }

    /**
     * Clears only the request flag. The cached detail is kept, so isReview still reflects the last
     * loaded detail.
     */
    fun resetState() {
        LoggerWriter.i("resetState")
        isDetailRequested = false
    }

    fun getLittleTeacherAllConfigBean(): MutableLiveData<LittleTeacherAllConfigBean> {
        return littleTeacherAllConfigBean
    }

    /**
     * Stored as-is. getSubject interprets it each time it is called, so a later change affects
     * subsequent share, bubble and QR calls.
     */
    fun setSubject(subject: Int) {
        mSubject = subject
    }
}
