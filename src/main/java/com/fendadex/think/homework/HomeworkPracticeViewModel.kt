/*
 * Fetches after-class and in-class homework, comment details and a photo-stage config, publishing
 * each result to LiveData, and uploads a batch of local images to Tencent COS before homework is
 * committed. For each image in turn, uploadScreenCapture builds file metadata, asks the server for
 * a COS signature, writes that signature's bucket, region and temporary credentials into
 * OssConfigManager, then blocks on a latch until TransferPresenter reports. handleUploadSuccess
 * removes each finished path and collects its file id, posting all ids once no paths remain.
 * commitHomework later sends the homework and clears the collected ids unless the reply code is
 * 6010002.
 */
package com.fendadex.think.homework

import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.StringUtils
import com.fendadex.common.http.HttpResponse
import com.fendadex.common.log.LoggerWriter
import com.fendadex.common.rx.NextObserver
import com.fendadex.common.rx.RxSchedulers
import com.fendadex.common.utils.MD5Utils
import com.fendadex.common.viewmodel.LoadingViewModel
import com.fendadex.obberen.pad.bean.OssConfigBean
import com.fendadex.obberen.pad.bean.OssConfigBeanDoKV
import com.fendadex.obberen.pad.bean.OssNotifySaveBean
import com.fendadex.obberen.pad.bean.OssSignatureBean
import com.fendadex.obberen.pad.bean.RspAfterClassHomework
import com.fendadex.obberen.pad.bean.RspInClassHomework
import com.fendadex.obberen.pad.bean.StageTakePhotoConfig
import com.fendadex.obberen.pad.bean.StageTakePhotoConfigData
import com.fendadex.obberen.pad.bean.request.ConfigNameBean
import com.fendadex.obberen.pad.bean.request.ReqCommitHomework
import com.fendadex.obberen.pad.bean.request.ReqGetCards
import com.fendadex.obberen.pad.bean.request.ReqGetCommentDetail
import com.fendadex.obberen.pad.bean.request.ReqHomeworkId
import com.fendadex.obberen.pad.function.log.KlzzLogWriter
import com.fendadex.obberen.pad.http.ApiService
import com.fendadex.obberen.pad.http.oss.CosServiceFactory
import com.fendadex.obberen.pad.http.oss.OssConfigManager
import com.fendadex.obberen.pad.http.oss.TransferPresenter
import com.uber.autodispose.AutoDispose
import io.reactivex.Observable
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch

class HomeworkPracticeViewModel : LoadingViewModel() {

    companion object

    val liveDataClassHomework = MutableLiveData<RspAfterClassHomework>()
    val liveDataInClassHomework = MutableLiveData<RspInClassHomework>()
    /**
     * Receives false when any upload fails or the commit request errors, and otherwise the data of
     * the commit response, which may be null.
     */
    val liveDataUploadHomework = MutableLiveData<Boolean?>()

    /**
     * Carries the server message when a commit comes back with code 6010002 instead of a result.
     */
    val liveDataUploadHomeworkFailed = MutableLiveData<String>()
    /**
     * Posted by handleUploadSuccess only once every path of the current batch has finished.
     */
    val liveDataUploadHomeworkFileIds = MutableLiveData<List<Int>>()
    val takePhotoConfig = MutableLiveData<StageTakePhotoConfig>()
    /**
     * Ids gather across upload batches and are emptied only after a commit whose code is not
     * 6010002.
     */
    private val uploadSuccessIds = ArrayList<Int>()

    /**
     * Paths of the current batch that have not yet finished; stays null until uploadScreenCapture
     * first runs.
     */
    private var uploadingPaths: MutableList<String>? = null

    /**
     * Eagerly builds the upload metadata for one file and wraps it so it can be chained with
     * flatMap. A negative length is stored as 0. reportType 1 selects the liveWorker folder for
     * both dir and path; any other value selects livePhoto.
     */
    private fun generateOssNotifySaveBean(
        imgPath: String,
        reportType: Int
    ): Observable<OssNotifySaveBean> {
        val file = File(imgPath)
        val fileLength = FileUtils.getLength(file)

        val bean = OssNotifySaveBean()
        bean.size = if (fileLength < 0) 0 else fileLength
        bean.md5 = MD5Utils.calculateMD5(file)
        bean.dir = if (reportType == 1) "app/student/liveWorker" else "app/student/livePhoto"
        bean.path = if (reportType == 1) "app/student/liveWorker" else "app/student/livePhoto"
        bean.name = file.name
        bean.driver = "tencent_oss"

        return Observable.just(bean)
    }

    /**
     * Only a response code of 200 passes its data on; any other code becomes an error, which ends
     * the whole upload stream in uploadScreenCapture.
     */
    private fun getTencentCosNew(bean:OssNotifySaveBean):Observable<OssSignatureBean>{
        return ApiService.getInstance().normalApi()
            .getTencentCosNew(bean)
            .flatMap { checkResult ->
                if (checkResult.code == 200) {
                    Observable.just(checkResult.data)
                }else{
                    Observable.error(IllegalArgumentException("获取腾讯云签名失败"))
                }
            }
    }

    /**
     * Called from upLoadOss only when the transfer reports success. Example: with three paths
     * queued, the first two calls just shrink uploadingPaths, and the third empties it and posts
     * all three ids.
     */
    internal fun handleUploadSuccess(isSuccess: Boolean, url: String?, path: String, fileId: Int) {
        KlzzLogWriter.i(if (isSuccess) "上传成功了path:$url" else "腾讯云上传失败了")
        uploadingPaths?.remove(path)
        uploadSuccessIds?.add(fileId)
        if (uploadingPaths!!.isEmpty()) {
            liveDataUploadHomeworkFileIds.postValue(uploadSuccessIds)
        }
    }

    /**
     * Clears the COS service cache before writing new values, so a service built afterwards uses
     * this signature rather than a cached one.
     */
    private fun setUpOssConfig(ossSignature: OssSignatureBean) {
        CosServiceFactory.clearServiceCache()

        val ossConfig = OssConfigBean().apply {
            // An empty bucket or region in the signature falls back to the value held by
            // OssConfigBeanDoKV; the domain is taken as given.
            bucketKey = if (StringUtils.isEmpty(ossSignature.bucket))
                OssConfigBeanDoKV.newInstance().bucketKey
            else
                ossSignature.bucket
            regionKey = if (StringUtils.isEmpty(ossSignature.region))
                OssConfigBeanDoKV.newInstance().regionKey
            else
                ossSignature.region
            domainKey = ossSignature.ossDomain
        }

        OssConfigManager.getInstance().setOssConfig(ossConfig)
        // The token times and temporary credentials go into the OssConfigManager singleton, so
        // they replace whatever the previous file's signature set.
        OssConfigManager.getInstance().setExpiredTime(ossSignature.ossToken.expiredTime)
        OssConfigManager.getInstance().setStartTime(ossSignature.ossToken.startTime)
        OssConfigManager.getInstance().setTmpSecretId(ossSignature.ossToken.credentials.tmpSecretId)
        OssConfigManager.getInstance().setTmpSecretKey(ossSignature.ossToken.credentials.tmpSecretKey)
        OssConfigManager.getInstance().setSessionToken(ossSignature.ossToken.credentials.sessionToken)
    }

    /**
     * Turns the callback-based transfer into a blocking call: it returns normally on success and
     * throws on failure, so it can be used directly inside a flatMap.
     */
    private fun upLoadOss(path: String, checkResult: OssSignatureBean, reportType: Int) {
        setUpOssConfig(checkResult)

        val transferPresenter = TransferPresenter()
        KlzzLogWriter.i("工单截图-腾讯云sdk上传参数[cosPath: ${checkResult.path}] ")
        KlzzLogWriter.i("工单截图-腾讯云sdk上传参数[filePath: $path] ")

        // A count of one means whichever callback fires first, finish or onFailed, releases the
        // waiting thread.
        val latch = CountDownLatch(1)
        var uploadFailed = false
        transferPresenter.uploadFile(
            checkResult.path,
            path,
            object : TransferPresenter.TransferFailedListener {
                override fun finish(isSuccess: Boolean, url: String?) {
                    KlzzLogWriter.i("工单截图-腾讯云sdk上传结果[isSuccess: $isSuccess] ")
                    if (!isSuccess) {
                        uploadFailed = true
                        latch.countDown()
                    } else {
                        // The id recorded is the one from the signature response, not from the
                        // file.
                        handleUploadSuccess(isSuccess, url, path, checkResult.id)
                        latch.countDown()
                    }
                }

                override fun onProgress(progress: Float) {}

                // Marks the upload as failed and releases the latch. The chain then ends with an
                // error.
                override fun onFailed(failed: String) {
                    uploadFailed = true
                    latch.countDown()
                }
            })

        // Block the upload thread until the transfer reports back
        try {
            // Blocking here keeps the inner stream in uploadScreenCapture from completing, so
            // concatMap does not start the next file until this transfer ends.
            latch.await()
        } catch (e: InterruptedException) {
            KlzzLogWriter.e("上传任务被中断", e)
        }
        // The exception is raised inside the flatMap lambda, so it reaches the stream's error
        // handler, which stops the remaining files and posts false.
        if (uploadFailed) {
            throw IllegalArgumentException("上传失败，请重试")
        }
    }

    /**
     * Runs the request on the IO scheduler and delivers on the UI scheduler, and AutoDispose ties
     * the subscription to this view model.
     */
    fun commitHomework(homework: ReqCommitHomework, msg: String) {
        ApiService.getInstance().gatewayApi()
            .commitAfterClassHomework(homework)
            .subscribeOn(RxSchedulers.getIo())
            .observeOn(RxSchedulers.getUi())
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(object : NextObserver<HttpResponse<Boolean>>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    liveDataUploadHomework.postValue(false)
                    LoggerWriter.e("commitHomework", e.toString())
                }

                override fun onNext(t: HttpResponse<Boolean>) {
                    // Code 6010002 is reported through its own LiveData with the server message,
                    // and the collected ids are kept.
                    if (t.code == 6010002) {
                        liveDataUploadHomeworkFailed.postValue(t.msg)
                        LoggerWriter.i("commitHomework", t.toString())
                    } else {
                        liveDataUploadHomework.postValue(t.data)
                        // Emptying the ids after a commit means the next batch starts its list
                        // from scratch.
                        uploadSuccessIds?.clear()
                        LoggerWriter.i("commitHomework", t.toString())
                    }
                }
            })
    }

    /**
     * No subscribeOn is applied, so the thread the request runs on depends on what ApiService
     * returns. On error null is posted, so observers see a failed load as a null value.
     */
    fun getAfterClassHomework(liveId: Int?) {
        ApiService.getInstance().gatewayApi()
            .getAfterClassHomework(ReqGetCards(liveId))
            .observeOn(RxSchedulers.getUi())
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(object : NextObserver<HttpResponse<RspAfterClassHomework>>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    LoggerWriter.e("getAfterClassHomework", e.toString())
                    liveDataClassHomework.postValue(null)
                }

                override fun onNext(t: HttpResponse<RspAfterClassHomework>) {
                    LoggerWriter.i("getAfterClassHomework", t.toString())
                    liveDataClassHomework.postValue(t.data)
                }
            })
    }

    /**
     * Writes into the same liveDataClassHomework as getAfterClassHomework, so observers of that
     * LiveData receive the results of both requests.
     */
    fun getCommentDetail(homeworkId: Int?) {
        ApiService.getInstance().gatewayApi()
            .getCommentDetail(ReqGetCommentDetail(homeworkId))
            .observeOn(RxSchedulers.getUi())
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(object : NextObserver<HttpResponse<RspAfterClassHomework>>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    LoggerWriter.e("getAfterClassHomework", e.toString())
                    liveDataClassHomework.postValue(null)
                }

                override fun onNext(t: HttpResponse<RspAfterClassHomework>) {
                    LoggerWriter.i("getCommentDetail", t.toString())
                    liveDataClassHomework.postValue(t.data)
                }
            })
    }

    /**
     * Same pattern as getAfterClassHomework, posting null on error so observers can tell a failed
     * load.
     */
    fun getInClassHomework(liveId: Int?) {
        ApiService.getInstance().gatewayApi()
            .getInClassHomework(ReqGetCards(liveId))
            .observeOn(RxSchedulers.getUi())
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(object : NextObserver<HttpResponse<RspInClassHomework>>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    LoggerWriter.e("getInClassHomework", e.toString())
                    liveDataInClassHomework.postValue(null)
                }

                override fun onNext(t: HttpResponse<RspInClassHomework>) {
                    LoggerWriter.i("getInClassHomework", t.toString())
                    liveDataInClassHomework.postValue(t.data)
                }
            })
    }

    /**
     * Posts only when the code is 200 and data is present; otherwise takePhotoConfig keeps its
     * earlier value, and errors go to NextObserver's default handling.
     */
    fun getStageTakePhotoConfigData() {
        ApiService.getInstance().normalApi()
            .getStageTakePhotoConfigData(ConfigNameBean("stage_take_photo_config"))
            .subscribeOn(RxSchedulers.getIo())
            .observeOn(RxSchedulers.getUi())
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(object : NextObserver<HttpResponse<StageTakePhotoConfigData>>() {
                override fun onNext(t: HttpResponse<StageTakePhotoConfigData>) {
                    if (t.code == 200 && t.data != null) {
                        val data = t.data?.stageTakePhotoConfig
                        takePhotoConfig.postValue(data)
                        LoggerWriter.i("getStageTakePhotoConfigData time = $data")
                    }
                }
            })
    }

    /**
     * The server reply is only logged; no LiveData changes.
     */
    fun readCommentVideo(liveId: Int?) {
        ApiService.getInstance().gatewayApi()
            .readCommentVideo(ReqHomeworkId(liveId))
            .observeOn(RxSchedulers.getUi())
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(object : NextObserver<HttpResponse<Any>>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    LoggerWriter.e("readCommentVideo", e.toString())
                }

                override fun onNext(t: HttpResponse<Any>) {
                    LoggerWriter.i("readCommentVideo")
                }
            })
    }

    /**
     * The server reply is only logged, so callers get no feedback on success or failure.
     */
    fun updatePopupNum(homeworkId: Int?) {
        ApiService.getInstance().gatewayApi()
            .updatePopupNum(ReqGetCommentDetail(homeworkId))
            .observeOn(RxSchedulers.getUi())
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(object : NextObserver<HttpResponse<Any>>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    LoggerWriter.e("updatePopupNum", e.toString())
                }

                override fun onNext(t: HttpResponse<Any>) {
                    LoggerWriter.i("updatePopupNum", t.toString())
                }
            })
    }

    /**
     * Uploads the images strictly one after another on the IO scheduler. Example: for paths a and
     * b, a is signed and fully uploaded before b's signature is requested. If a step fails, the
     * later paths are not attempted. An empty list completes at once and never posts ids.
     */
    fun uploadScreenCapture(
        listImagePath: List<String>,
        reportType: Int
    ) {
        // A copy, so removing finished paths never touches the caller's list.
        uploadingPaths = CopyOnWriteArrayList(listImagePath)

        Observable.fromIterable(listImagePath)
            .concatMap { imgPath ->
                KlzzLogWriter.i("工单截图-启动上传腾讯云,获取腾讯云的cos签名")

                // Each path gets its own chain of metadata, signature and upload, so every file is
                // signed separately.
                Observable.just(imgPath)
                    .flatMap { path ->
                        generateOssNotifySaveBean(path, reportType)
                    }
                    .flatMap { bean -> getTencentCosNew(bean) }
                    .flatMap { bean ->
                        if (bean != null) {
                            // upLoadOss blocks until the transfer finishes and throws on failure;
                            // the string that follows is only logged by the subscriber.
                            upLoadOss(imgPath, bean, reportType)
                            Observable.just("获取腾讯云的cos签名成功")
                        } else {
                            Observable.error(IllegalArgumentException("网络请求失败"))
                        }
                    }
            }
            .subscribeOn(RxSchedulers.getIo())
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(
                { result ->
                    KlzzLogWriter.d("result is :$result")
                },
                { error ->
                    KlzzLogWriter.e("上传失败，终止任务", error)
                    // An upload failure is reported on the same LiveData that commitHomework uses
                    // for a failed commit.
                    liveDataUploadHomework.postValue(false)
                }
            )
    }

    /**
     * Fire-and-forget call whose reply is only logged.
     */
    fun viewInClassHomework(liveId: Int?) {
        ApiService.getInstance().gatewayApi()
            .viewInClassHomework(ReqGetCards(liveId))
            .observeOn(RxSchedulers.getUi())
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(object : NextObserver<HttpResponse<Any>>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    LoggerWriter.e("viewInClassHomework", e.toString())
                }

                override fun onNext(t: HttpResponse<Any>) {
                    LoggerWriter.i("viewInClassHomework")
                }
            })
    }

}
