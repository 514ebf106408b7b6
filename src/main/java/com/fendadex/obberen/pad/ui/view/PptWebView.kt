/*
 * Hosts a PPT player page in a WebView and drives it by evaluating JavaScript against the page's
 * controller objects. With the config switch on, loadUrl opens a loader HTML page that takes the
 * requested URL as its ppt parameter; with it off, playerInject.js is evaluated into each page.
 * The page counts as ready once hadEvaluateJS (injection or the page's onPptReady call) and
 * hadLoaded (slide-index polling) are both set. handlePptRequest stores the wanted position, then
 * either jumps at once on a ready page with the same URL or loads the new URL and lets the poll
 * apply it. Page events return through AndroidInterface to the listeners.
 */
package com.fendadex.obberen.pad.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ApplicationInfo
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.webkit.ConsoleMessage
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ViewUtils
import com.google.gson.JsonObject
import com.i61.module.log.LogUtil
import com.fendadex.obberen.pad.manager.AppConfigManager
import com.fendadex.obberen.pad.utils.KlzzGsonUtils
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop
import com.tencent.mmkv.MMKV

import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.text.SimpleDateFormat
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import okhttp3.OkHttpClient
import okhttp3.Request

@SuppressLint("SetJavaScriptEnabled")
class PptWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LollipopFixedWebView(context, attrs, defStyleAttr) {

    internal val TAG = "PptWebView"
    public var jsEventListener: JsEventListener? = null

    private var mInjectListener: OnInjectListener? = null
    private var mSwitchPptListener: OnSwitchPptListener? = null

    /**
     * Both flags are reset whenever a page starts or a new PPT load is scheduled. hadLoaded
     * becomes true only in the slide-index poll; hadEvaluateJS becomes true on injection success
     * or onPptReady.
     */
    private var hadLoaded: Boolean = false
    private var hadEvaluateJS: Boolean = false

    /**
     * Main-looper handler for injection retries and the slide-index poll, so their callbacks can
     * call evaluateJavascript, which needs the UI thread.
     */
    internal val handler = Handler(Looper.getMainLooper())

    private val okHttpClient = OkHttpClient()

    /**
     * Uses the IO dispatcher for the blocking OkHttp calls. SupervisorJob keeps one failed child
     * from cancelling the scope, and destroy cancels the scope.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * Stores only the Last-Modified time, in milliseconds, of the last loader file that was saved
     * successfully.
     */
    private val mmkv = MMKV.mmkvWithID("PptWebViewPrefs")

    private var jsInjector: JsInjector? = null

    /**
     * The downloaded loader page; loadUrl uses it only while it exists and is longer than 10
     * bytes.
     */
    private val pptLoaderFile = File(context.filesDir, "pptLoader-androidV2.html")

    /**
     * The latest position asked for by handlePptRequest. Nothing clears it, so each successful
     * readiness poll applies the most recent one again.
     */
    private var pendingPptAction: PptAction? = null

    init {
        // The switch is read here to choose the mode once. In loader mode jsInjector stays null,
        // every tryInjectJs call below does nothing, and hadEvaluateJS can only come from
        // onPptReady. loadUrl reads the switch again on each call.
        if (isPptLoaderEnable()) {
            LogUtil.i(TAG, "JsInjector pptLoader方案")
            // The version check starts at construction, independent of any load, so a load issued
            // before it finishes uses the existing file or the asset.
            checkAndDownloadVersion()
        } else {
            jsInjector = JsInjector(this, "playerInject.js")
            LogUtil.i(TAG, "JsInjector playerInject.js")
        }
        setupWebView()
    }

    /**
     * Called from the readiness poll. onSwitchComplete fires right after the gotoTimestamp script
     * is queued, without waiting for its result. With clickBtn set, the video play is issued 500
     * ms later.
     */
    fun executePendingAction() {
        pendingPptAction?.let { action ->
            LogUtil.i(TAG, "Executing pending action: $action")
            gotoTimestamp(action.slideIndex, action.stepIndex, action.timeOffset, action.autoPlay)
            if (action.clickBtn) {
                // 延迟 500ms 后再播放视频
                postDelayed({
                    playVideo()
                }, 500)
            }
            mSwitchPptListener?.onSwitchComplete(action.slideIndex, action.stepIndex)
        }
    }
    private fun handlePptLoadError() {
        // 处理PPT加载错误
        LogUtil.e(TAG, "PPT load error")
        mSwitchPptListener?.onSwitchError("Failed to load PPT")
    }

    // 版本检测方法
    private fun checkAndDownloadVersion() {
        // The whole check runs on the IO dispatcher. Any Throwable, including a network failure,
        // is logged and ends the check without touching the stored time.
        coroutineScope.launch {
            LogUtil.i(TAG, "Starting version check for pptLoader-androidV2.html")
            try {
                val url = "https://ppt-loader.example/pptLoader-androidV2.html"
                LogUtil.i(TAG, "Sending HEAD request to: $url")
                val request = Request.Builder()
                    .url(url)
                    .head() // 仅获取 Header
                    .build()

                // HEAD reads only the headers. A missing header, an unparsable date, or a server
                // time no newer than the stored one ends the check and keeps the current file.
                okHttpClient.newCall(request).execute().use { response ->
                if (response.isSuccessful) {
                    val serverLastModified = response.header("Last-Modified")
                    if (serverLastModified == null) {
                        LogUtil.e(TAG, "No Last-Modified header received, using local version")
                        return@launch
                    }
                    LogUtil.i(TAG, "Server Last-Modified: $serverLastModified")

                    // 解析服务端时间进行比较
                    val serverTime = parseServerTime(serverLastModified) ?: return@launch
                    // The stored time is 0 when nothing has been saved, so any parsed server time
                    // after the epoch triggers the first download.
                    val localTime = mmkv.getLong(LAST_MODIFIED_KEY, 0L)
                    LogUtil.i(TAG, "Local Last-Modified time: $localTime")

                    if (serverTime <= localTime) {
                        LogUtil.i(TAG, "No new version, serverTime: $serverTime <= localTime: $localTime, using cached or local")
                        return@launch
                    }

                    // The download runs synchronously inside this coroutine, fetching the same URL
                    // with a full GET.
                    downloadNewVersion(url, serverTime, serverLastModified)
                } else {
                    LogUtil.e(TAG, "HEAD request failed with code: ${response.code()}")
                    return@launch
                }
                }
            } catch (e: Throwable) {
                LogUtil.e(TAG, "Version check error: ${e.message}, stackTrace: ${e.stackTraceToString()}")
            }
            LogUtil.i(TAG, "Version check completed")
        }
    }

    // 解析 Last-Modified 到 Long
    private fun parseServerTime(serverLastModified: String): Long? {
        return try {
            // Parses the HTTP date form (day name, day, month name, year, time, zone) with
            // Locale.US, so English names parse on any device locale. A null parse gives 0, which
            // never counts as newer; a thrown exception gives null, which ends the check.
            val dateFormat = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US)
            dateFormat.parse(serverLastModified)?.time?.also {
                LogUtil.i(TAG, "Parsed server time: $it")
            } ?: 0L
        } catch (e: Exception) {
            LogUtil.e(TAG, "Failed to parse Last-Modified: ${e.message}")
            null
        }
    }

    // 下载新版本
    private fun downloadNewVersion(url: String, serverTime: Long, serverLastModified: String) {
        LogUtil.i(TAG, "New version detected, initiating download")
        val request = Request.Builder().url(url).build()
        okHttpClient.newCall(request).execute().use { response ->
        LogUtil.i(TAG, "Download response code: ${response.code()}")
        if (response.isSuccessful) {
            response.body()?.byteStream()?.use { inputStream ->
                val tempFile = File(pptLoaderFile.parentFile, pptLoaderFile.name + ".tmp")
                tempFile.outputStream().use { outputStream ->
                    LogUtil.i(TAG, "Saving file to: ${pptLoaderFile.absolutePath}")
                    inputStream.copyTo(outputStream)
                }
                if (!tempFile.renameTo(pptLoaderFile)) {
                    LogUtil.e(TAG, "Failed to replace ${pptLoaderFile.absolutePath}")
                    // Leaves the byteStream block early, so the stored time is not updated and the
                    // next construction tries again.
                    return@use
                }
                // The time is saved only after the rename, so the stored time always belongs to a
                // file that reached its final name.
                mmkv.putLong(LAST_MODIFIED_KEY, serverTime)
                LogUtil.i(TAG, "Downloaded new pptLoader-androidV2.html, Last-Modified: $serverLastModified, Saved time: $serverTime")
            } ?: LogUtil.e(TAG, "Download response body is null")
        } else {
            LogUtil.e(TAG, "Download failed with code: ${response.code()}")
        }
        }
    }

    // 检查本地文件是否存在且有效
    private fun isPptLoaderFileReady(): Boolean {
        // Any file of 10 bytes or less counts as not ready, and loadUrl then falls back to the
        // bundled asset.
        val exists = pptLoaderFile.exists() && pptLoaderFile.length() > 10
        LogUtil.i(TAG, "isPptLoaderFileReady exist:${pptLoaderFile.exists() } size:${pptLoaderFile.length()}")
        return exists
    }

    // 重写 loadUrl 方法，支持拦截和添加ppt参数
    override fun loadUrl(url: String) {
        val finalUrl = when {
            isPptLoaderEnable() && isPptLoaderFileReady() -> {
                LogUtil.i(TAG, "Intercepted pptLoader-androidV2.html request: $url")
                "file:///${pptLoaderFile.absolutePath}?ppt=$url"
            }

            isPptLoaderEnable() -> {
                "file:///android_asset/pptLoader-androidV2.html?ppt=$url"
            }

            else -> {
                url
            }
        }
        LogUtil.d(TAG, "loadUrl for URL=$finalUrl")
        super.loadUrl(finalUrl)
    }

    override fun destroy() {
        super.destroy()
        // Cancels the version-check scope after the WebView itself is destroyed.
        coroutineScope.cancel()
    }

    /**
     * Receives evaluateJavascript's result, which is the JSON form of the script's value: numbers
     * as digits, strings quoted, and the text null for null or undefined.
     */
    fun interface ResultListener {
        fun onResult(value: String);
    }

    fun interface OnInjectListener {
        fun onInject()
    }
    interface OnSwitchPptListener {
        fun onSwitchComplete(slideIndex : Int,stepIndex: Int)
        fun onStepChange(stepIndex: Int, slideIndex: Int)
        fun onSwitchError(errorMessage: String)
    }

    /**
     * goToSlide(3) builds javascript:window.playbackController.gotoSlide(3); here. Inside a script
     * the javascript: prefix parses as a statement label, so it has no effect. The result reaches
     * the listener on the UI thread.
     */
    private fun runJs(js: String, resultListener: ResultListener? = null) {
        LogUtil.i(TAG, "runJs $js")
        evaluateJavascript("$JS_BASE$BASE_OBJECT$js") {
            LogUtil.i(TAG, "$JS_BASE$BASE_OBJECT$js : response $it")
            resultListener?.onResult(it)
        }
    }

    /**
     * Works like runJs but calls functions on window itself, such as handlePPTActionSequence.
     */
    private fun runJsWindow(js: String, resultListener: ResultListener? = null) {
        LogUtil.i(TAG, "runJsWindow $js")
        evaluateJavascript("$JS_BASE$BASE_WINDOW$js") {
            LogUtil.i(TAG, "$JS_BASE$BASE_WINDOW$js : response data from js $it")
            resultListener?.onResult(it)
        }
    }

    fun getAnimationSteps(resultListener: ResultListener?) {
        runJs(ANIMATION_STEPS, resultListener)
    }

    fun getFirstSlideIndex(resultListener: ResultListener?) {
        runJs(FIRST_SLIDE_INDEX, resultListener)
    }

    fun getLastSlideIndex(resultListener: ResultListener?) {
        runJs(LAST_SLIDE_INDEX, resultListener)
    }

    fun getSlideIndex(resultListener: ResultListener?) {
        runJs(SLIDE_INDEX, resultListener)
    }

    fun getStepIndex(resultListener: ResultListener?) {
        runJs(STEP_INDEX, resultListener)
    }

    fun getTimeOffset(resultListener: ResultListener?) {
        runJs(TIME_OFFSET, resultListener)
    }

    fun goToSlide(index: Int = 1) {
        runJs(".gotoSlide($index);")
    }

    fun gotoNextSlide() {
        runJs(NEXT_SLIDE)
    }

    fun gotoNextStep() {
        runJs(GOTO_NEXT_STEP)
    }

    fun gotoPreviousSlide() {
        runJs(PRE_SLIDE)
    }

    fun gotoPreviousStep() {
        runJs(GOTO_PREVIOUS_STEP)
    }

    /**
     * Booleans interpolate as true or false, so gotoTimestamp(2, 1) runs gotoTimestamp(2, 1, 0,
     * true) on the controller.
     */
    fun gotoTimestamp(slideIndex: Int, stepIndex: Int, timeOffset: Int = 0, autoPlay: Boolean = true) {
        runJs(".gotoTimestamp($slideIndex, $stepIndex, $timeOffset, $autoPlay);")
    }

    /**
     * params is inserted into the call as raw script text, so it must already be a valid
     * JavaScript expression such as JSON.
     */
    fun handlePPTActionSequence(params: String) {
        runJsWindow("handlePPTActionSequence($params);")
    }

    /**
     * Opens pptUrl at slide 0, step 0 and offset 0, with autoplay.
     */
    fun handlePptRequest(pptUrl: String) {
        handlePptRequest(pptUrl, 0, 0, 0, true)
    }

    /**
     * True only after the page has been injected or has announced itself, and has also returned a
     * valid slide index. Any page start or new load clears it.
     */
    fun isPageReady(): Boolean {
        return hadLoaded && hadEvaluateJS
    }

    /**
     * Hand-written value semantics matching a data class: equality and hashCode cover all five
     * fields, combined with the usual 31 multiplier.
     */
    class PptAction(
        val slideIndex: Int,
        val stepIndex: Int,
        val timeOffset: Int,
        val autoPlay: Boolean,
        val clickBtn: Boolean,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PptAction) return false
            if (slideIndex != other.slideIndex) return false
            if (stepIndex != other.stepIndex) return false
            if (timeOffset != other.timeOffset) return false
            if (autoPlay != other.autoPlay) return false
            if (clickBtn != other.clickBtn) return false
            return true
        }

        override fun hashCode(): Int {
            var result = slideIndex.hashCode()
            result = 31 * result + stepIndex.hashCode()
            result = 31 * result + timeOffset.hashCode()
            result = 31 * result + (if (autoPlay) 1 else 0)
            result = 31 * result + (if (clickBtn) 1 else 0)
            return result
        }

        override fun toString(): String {
            return "PptAction(slideIndex=$slideIndex, stepIndex=$stepIndex, timeOffset=$timeOffset, autoPlay=$autoPlay, clickBtn=$clickBtn)"
        }
    }

    fun pause() {
        runJs(PAUSE)
    }

    /**
     * Video calls go to window.videoController, while pause and play act on the playback
     * controller.
     */
    fun pauseVideo() {
        runVideoJs(".pause();")
    }

    fun play() {
        runJs(PLAY)
    }

    fun playVideo() {
        runVideoJs(".play();")
    }

    private fun runVideoJs(js: String, resultListener: ResultListener? = null) {
        LogUtil.i(TAG, "runVideoJs $js")
        evaluateJavascript("$JS_BASE$BASE_VIDEO_OBJECT$js") { value ->
            LogUtil.i(TAG, "runVideoJs response: $value")
            resultListener?.onResult(value)
        }
    }

    /**
     * Reduces the controller's answer to the text true or false. The answer is true only when the
     * value parses as an object whose src is non-empty; a parse failure is logged and gives false.
     */
    fun fetchVideoInfo(resultListener: ResultListener?) {
        runVideoJs(FETCH_VIDEO_INFO, object : ResultListener {
            override fun onResult(value: String) {
                val hadVideo = try {
                    val jsonObject: JsonObject = KlzzGsonUtils.parseObject(value)
                    val videoSrc = KlzzGsonUtils.getString(jsonObject, "src")
                    videoSrc.isNotEmpty()
                } catch (e: Throwable) {
                    LogUtil.e(TAG, "fetchVideoInfo error: ${e.message}")
                    false
                }
                resultListener?.onResult(hadVideo.toString())
            }
        })
    }

    interface JsEventListener {
        // 音频事件回调
        fun onAudioEnd()
        fun onPauseAudio(url: String)
        fun onPlayAudio(url: String)
        // 视频事件回调
        fun onVideoEnd()
        fun onPauseVideo(src: String)
        fun onPlayVideo(src: String)
    }

    fun pptMediaControllerInit() {
        runJsWindow("pptMediaController.init();")
    }

    @SuppressLint("JavascriptInterface")
    private fun setupWebView() {
        // Remote debugging follows the app's debuggable flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled((context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
        }
        settings.apply {
            mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            javaScriptEnabled = true
            // With the user-gesture requirement off, playVideo and page scripts can start media
            // without a tap.
            mediaPlaybackRequiresUserGesture = false
            setSupportMultipleWindows(false)
            javaScriptCanOpenWindowsAutomatically = false
            allowFileAccess = true
            // LOAD_CACHE_ELSE_NETWORK serves any cached copy, even a stale one, before going to
            // the network.
            cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
            allowContentAccess = true
            allowUniversalAccessFromFileURLs = false
            allowFileAccessFromFileURLs = true
            textZoom = 100
        }
        configureWebClients()
    }

    private fun configureWebClients() {
        webChromeClient = object : WebChromeClient() {
            // Returning true marks each console message as handled here, so only this log line
            // records it.
            override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
                // 将控制台信息输出到日志
                LogUtil.i(
                    TAG,
                    "onConsoleMessage: ${consoleMessage.message()} at ${consoleMessage.sourceId()} line ${consoleMessage.lineNumber()} level ${consoleMessage.messageLevel()}"
                )
                return true // 返回true表示消息已被处理
            }


            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                LogUtil.i(TAG, "onProgressChanged url=${view?.url}, progress=$newProgress, hadJS=$hadEvaluateJS")

            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                LogUtil.i(TAG, "onReceivedTitle url=${view?.url}, title=$title, hadJS=$hadEvaluateJS")
                // A received title is one of three injection triggers. tryInjectJs returns at once
                // once injection has succeeded.
                jsInjector?.tryInjectJs(view)
            }
        }
        setWebViewClient(object : WebViewClient() {

            override fun onLoadResource(view: WebView?, url: String?) {
                super.onLoadResource(view, url)
                LogUtil.i(TAG, "onLoadResource url=${url} ${System.currentTimeMillis()}" )
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                LogUtil.i(TAG, "onPageFinished url=${url}")
                if (!hadEvaluateJS) {
                    jsInjector?.tryInjectJs(view)
                }
            }

            // A new page clears both readiness flags and the shared retry count before injecting,
            // so readiness always restarts from scratch. super is not called.
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                LogUtil.i(TAG, "onPageStarted url=${view.url}, hadJS=$hadEvaluateJS")
                hadEvaluateJS = false
                hadLoaded = false
                retryTime = 0
                jsInjector?.tryInjectJs(view)
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                LogUtil.e(TAG, "onReceivedError request=${request?.getUrl()}, error=${error?.description}")
                // Only a main-frame failure counts as a PPT load error; failed subresources are
                // only logged.
                if (request?.isForMainFrame == true) {
                    handlePptLoadError()
                }
            }

            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                // Cancelling refuses the certificate, so the page or resource does not load.
                handler?.cancel() // 证书校验失败时取消加载
                LogUtil.e(
                    TAG,
                    "onReceivedSslError error=${error?.primaryError}"
                )
            }

            override fun onScaleChanged(view: WebView?, oldScale: Float, newScale: Float) {
                super.onScaleChanged(view, oldScale, newScale)
                LogUtil.i(TAG, "onScaleChanged oldScale=${oldScale}, newScale=${newScale}")
            }
        })
        // 添加JavaScript接口
        addJavascriptInterface(object : Any() {
            // The page calls these AndroidInterface methods on a WebView background thread. That
            // is why the methods below switch to the UI thread before calling listeners.
            @JavascriptInterface
            fun onPptReady() {
                // 开启定时任务检测资源是否加载完成
                LogUtil.d(TAG, "PPT Ready received!")
                LogUtil.i(TAG, "js 注入成功，开始监听 url 资源是否完成加载")
                hadEvaluateJS = true
                // Starts the 100 ms slide-index poll that ends in executePendingAction.
                startResourceLoadingCheck()
            }

            @JavascriptInterface
            fun log(message: String) {
                LogUtil.i(TAG+"-log", message)

            }

            @JavascriptInterface
            fun playAudio(data: String) {
                try {
                    val jsonObject = GsonUtils.fromJson(data, JsonObject::class.java)

                    // Missing fields become empty strings. A status other than pause, end or play
                    // calls no listener, and malformed JSON is logged and dropped.
                    val status = jsonObject.get("status")?.asString ?: ""
                    val src = jsonObject.get("src")?.asString ?: ""

                    LogUtil.i(TAG, "JsInterface playAudio called: status=$status, src=$src")
                    ViewUtils.runOnUiThread {
                        when (status) {
                            "pause" -> {
                                LogUtil.i(TAG, "JsInterface 暂停音频: $src")
                                jsEventListener?.onPauseAudio(src)
                            }
                            "end" -> {
                                LogUtil.i(TAG, "JsInterface 视频结束: $src")
                                jsEventListener?.onAudioEnd()
                            }
                            "play" -> {
                                LogUtil.i(TAG, "JsInterface 开始播放音频: $src")
                                jsEventListener?.onPlayAudio(src)
                            }
                        }

                    }
                } catch (e: Exception) {
                    LogUtil.e(TAG, "JsInterface playAudio error: ${e.message}")
                }
            }

            @JavascriptInterface
            fun playVideo(data: String) {
                try {
                    val jsonObject = GsonUtils.fromJson(data, JsonObject::class.java)

                    val status = jsonObject.get("status")?.asString ?: ""
                    val src = jsonObject.get("src")?.asString ?: ""

                    LogUtil.i(TAG, "JsInterface playVideo called: status=$status, src=$src")
                    ViewUtils.runOnUiThread {
                        when (status) {
                            "end" -> {
                                LogUtil.i(TAG, "JsInterface 视频结束: $src")
                                jsEventListener?.onVideoEnd()
                            }
                            "pause" -> {
                                LogUtil.i(TAG, "JsInterface 暂停视频: $src")
                                jsEventListener?.onPauseVideo(src)
                            }
                            "play" -> {
                                LogUtil.i(TAG, "JsInterface 开始播放视频: $src")
                                jsEventListener?.onPlayVideo(src)
                            }
                        }

                    }
                } catch (e: Exception) {
                    LogUtil.e(TAG, "JsInterface playVideo error: ${e.message}")
                }
            }

            @JavascriptInterface
            fun stepChange(data: String) {
                try {
                    val jsonObject = GsonUtils.fromJson(data, JsonObject::class.java)

                    // Missing indices default to 0. The listener takes stepIndex first and
                    // slideIndex second, the reverse of onSwitchComplete.
                    val stepIndex = jsonObject.get("stepIndex")?.asInt ?: 0
                    val slideIndex = jsonObject.get("slideIndex")?.asInt ?: 0

                    LogUtil.i(TAG, "JsInterface stepChange called: stepIndex=$stepIndex, slideIndex=$slideIndex")
                    ViewUtils.runOnUiThread {
                        mSwitchPptListener?.onStepChange(stepIndex,slideIndex)
                    }

                } catch (e: Exception) {
                    LogUtil.e(TAG, "JsInterface stepChange error: ${e.message}")
                }
            }
        }, "AndroidInterface")
    }

    /**
     * Counts failed injection attempts for the current page. It is reset in onPageStarted and
     * shared by all three triggers.
     */
    internal var retryTime = 0

    inner class JsInjector(
        private val webView: WebView,
        val jsFileName: String,
    ) {
        /**
         * The script is read from assets on first use and kept for every later page.
         */
        private val jsContent: String by lazy {getJsFromAsset(jsFileName)}

        public fun tryInjectJs(view: WebView?) {
            if (hadEvaluateJS) {
                // js has inject ,so skip
                return
            }
            view?.evaluateJavascript(jsContent) {
                LogUtil.i(TAG, "JsInjector tryInjectJs result: $it")
                // Success means the script's final value is the page URL. evaluateJavascript
                // returns strings JSON-quoted, so both the raw and the quoted URL are accepted.
                if (it==view.url || it=="\"${view.url}\"") {
                    hadEvaluateJS = true
                    LogUtil.i(TAG, "JsInjector tryInjectJs successful")
                }else{
                    // Retries run 200 ms apart until three failures: failures 1 and 2 schedule
                    // another try, and failure 3 stops.
                    retryTime ++
                    if (retryTime < 3&&!hadEvaluateJS) {
                        LogUtil.i(TAG, "JsInjector tryInjectJs, attempt $retryTime")
                        handler.postDelayed({
                            tryInjectJs(view)
                        },  200)
                    }
                }
            }
        }

        public fun getJsFromAsset(fileName: String): String {
            // Lines are rejoined with '\n', with one added after the last line as well. On a read
            // error, the text read so far, possibly empty, is returned.
            val result = StringBuilder()
            try {
                context.assets.open(fileName).use { inputStream ->
                    BufferedReader(InputStreamReader(inputStream)).use { reader ->
                        var line: String?
                        while ((reader.readLine().also { line = it }) != null) {
                            result.append(line).append('\n')
                        }
                    }
                }
            }catch (e: Exception){
                LogUtil.e(TAG, "JsInjector getJsFromAsset error: $e")
            }

            return result.toString()

        }
    }

    companion object {
        private const val LAST_MODIFIED_KEY: String = "last_modified_time"
        private const val BASE_OBJECT = "window.playbackController"
        private const val BASE_VIDEO_OBJECT = "window.videoController"
        private const val BASE_WINDOW = "window."
        private const val JS_BASE = "javascript:"
        private const val PROGRESS_FINISH_THRESHOLD = 50

        const val FETCH_VIDEO_INFO = ".fetchVideoInfo();"
        const val ANIMATION_STEPS = ".currentSlide().animationSteps().count();"
        const val FIRST_SLIDE_INDEX = ".firstSlideIndex();"
        const val GOTO_NEXT_STEP = ".gotoNextStep();"
        const val GOTO_PREVIOUS_STEP = ".gotoPreviousStep();"
        const val SLIDE_INDEX = ".clock().timestamp().slideIndex();"
        const val STEP_INDEX = ".clock().timestamp().stepIndex();"
        const val TIME_OFFSET = ".clock().timestamp().timeOffset();"
        const val LAST_SLIDE_INDEX = ".lastSlideIndex();"
        const val NEXT_SLIDE = ".gotoNextSlide(true);"
        const val PAUSE = ".pause();"
        const val PLAY = ".play();"
        const val PRE_SLIDE = ".gotoPreviousSlide(true);"
    }

    /**
     * Set when a new load is scheduled, before the delayed loadUrl runs. It is compared against
     * later requests to decide whether the same PPT can be switched in place.
     */
    var currentPptUrl: String? = null
        private set

    fun setOnInjectListener(listener: OnInjectListener) {
        this.mInjectListener = listener
    }
    fun setOnSwitchPptListener(listener: OnSwitchPptListener) {
        this.mSwitchPptListener = listener
    }

    fun handlePptRequest(
        pptUrl: String,
        slideIndex: Int,
        stepIndex: Int,
        timeOffset: Int,
        autoPlay: Boolean = true,
        delay:Long =0
    ) {
        // Delegates to the full overload with clickBtn false.
        handlePptRequest(pptUrl, slideIndex, stepIndex, timeOffset, autoPlay, false, delay)
    }
    fun handlePptRequest(
        pptUrl: String,
        slideIndex: Int,
        stepIndex: Int,
        timeOffset: Int,
        autoPlay: Boolean = true,
        clickBtn: Boolean = false,
        delay:Long = 0
    ) {
        // An empty URL is rejected before anything changes, including the pending action.
        if (pptUrl.isEmpty()) {
            LogUtil.e(TAG, "PPT url is empty")
            return
        }
        LogUtil.i(TAG, "handlePptRequest: url=$pptUrl, slide=$slideIndex, step=$stepIndex")
        // 存储待执行操作
        pendingPptAction = PptAction(slideIndex, stepIndex, timeOffset, autoPlay, clickBtn)
        // 检查当前是否加载同一PPT
        if (isPageReady() && pptUrl == currentPptUrl) {
            LogUtil.i(TAG, "Same PPT already loaded, switching to page directly")
            // 直接切换页面
            gotoTimestamp(0, 0, timeOffset, false)
            if (stepIndex > 0) {
                gotoTimestamp(slideIndex, 0, timeOffset, false)
            }
            gotoTimestamp(slideIndex, stepIndex, timeOffset, autoPlay)
            // Reported right after the scripts are queued, without waiting for their results.
            mSwitchPptListener?.onSwitchComplete(slideIndex, stepIndex)
        } else {
            LogUtil.i(TAG, "Loading new PPT: $pptUrl")
            currentPptUrl = pptUrl
            // Clearing the flags here keeps isPageReady false until the new page has both injected
            // and answered the poll.
            hadLoaded = false
            hadEvaluateJS = false
            // 调用loadUrl加载新PPT
            postDelayed({
                // JSHookAop gets the raw URL, and the overridden loadUrl then rewrites it for
                // loader mode. Both run after delay ms.
                JSHookAop.loadUrl(this, pptUrl)
                loadUrl(pptUrl)
            }, delay)
        }
    }

    /**
     * Polls getSlideIndex every 100 ms with no limit. null, a non-number or a negative index keeps
     * polling. Any index of 0 or more, such as "0", sets hadLoaded, notifies the inject listener
     * and applies the pending action.
     */
    private fun startResourceLoadingCheck() {
        // Inside the object, this refers to the Runnable, so the stored reference lets the
        // callback repost the same task.
        val initRunnable = object : Runnable{
            // 供回调中重新调度本任务
            val initRunnable: Runnable = this

            override fun run() {
                getSlideIndex(object : ResultListener {
                    override fun onResult(value: String) {
                        if (value == "null") {
                            LogUtil.i(TAG, "Resource not loaded yet, continuing check")
                            handler.postDelayed(initRunnable, 100)
                            return
                        }
                        try {
                            if (value.toInt() > -1) {
                                LogUtil.i(TAG, "Resource loaded successfully")
                                hadLoaded = true
                                mInjectListener?.onInject()
                                executePendingAction()
                                return
                            }
                        } catch (e: Exception) {
                            LogUtil.e(TAG, "Error parsing slide index: $e")
                        }
                        LogUtil.i(TAG, "Resource not loaded yet, continuing check")
                        handler.postDelayed(initRunnable, 100)
                    }
                })
            }
        }
        handler.postDelayed(initRunnable, 100)
    }
}

/**
 * The switch is read on every call, so the mode chosen in init and the one loadUrl applies can
 * differ if the config changes.
 */
private fun isPptLoaderEnable(): Boolean = AppConfigManager.getPptLoaderSwitch()
