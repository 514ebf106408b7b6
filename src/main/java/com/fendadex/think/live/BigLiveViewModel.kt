/*
 * Backs a large live-class chat screen. Configs, chat history, student info and
 * knowledge-collection state are requested over HTTP with RxJava, and each chain is tied to this
 * ViewModel through AutoDispose. Comments go out through LayaAction socket commands. Incoming
 * socket JSON is decoded in processData. Every result lands in a lazily created MutableLiveData
 * that the screen reads through accessor functions. Callbacks that write through a nullable
 * backing field with ?. keep a result only if the matching accessor already ran. sendComment
 * relies on the freezeTime cooldown, which stays 1 second until getFreezeTime replaces it, and on
 * lastClickTime.
 */
package com.fendadex.think.live

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.fendadex.common.http.HttpResponse
import com.fendadex.common.log.LoggerWriter
import com.fendadex.common.rx.NextObserver
import com.fendadex.common.rx.NextObserverE
import com.fendadex.common.rx.RxSchedulers
import com.fendadex.common.utils.NumberUtils
import com.fendadex.common.viewmodel.LoadingViewModel
import com.fendadex.think.live.bean.CommentResultData
import com.fendadex.think.live.bean.ParsedData
import com.fendadex.think.live.bean.StudentStatusInfoBean
import com.fendadex.think.live.net.ParserContext
import com.fendadex.obberen.pad.arouter.RouterQuickAccess
import com.fendadex.obberen.pad.bean.AnsweringClassmateInfo
import com.fendadex.obberen.pad.bean.ChapterKnowledgeCollection
import com.fendadex.obberen.pad.bean.ChatLogListBean
import com.fendadex.obberen.pad.bean.FreezeTimeConfigBean
import com.fendadex.obberen.pad.bean.FreezeTimeConfigResponseBean
import com.fendadex.obberen.pad.bean.LargeLiveConfigBean
import com.fendadex.obberen.pad.bean.LiveClassComment
import com.fendadex.obberen.pad.bean.LiveStudentInfoBean
import com.fendadex.obberen.pad.bean.MsgLimitWordConfigBean
import com.fendadex.obberen.pad.bean.MsgLimitWordResponseConfigBean
import com.fendadex.obberen.pad.bean.SensitiveCheckResult
import com.fendadex.obberen.pad.bean.request.AnswerStudentRequestBean
import com.fendadex.obberen.pad.bean.request.ChapterKnowledgeRequestBean
import com.fendadex.obberen.pad.bean.request.ChatLogRequestBean
import com.fendadex.obberen.pad.bean.request.ConfigNameBean
import com.fendadex.obberen.pad.bean.request.LiveInfoRequestBean
import com.fendadex.obberen.pad.bean.request.SensitiveCheckBean
import com.fendadex.obberen.pad.http.ApiService
import com.fendadex.obberen.pad.manager.MemoryFieldHolder
import com.fendadex.obberen.pad.utils.command.sender.LayaAction
import com.uber.autodispose.AutoDispose

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 大课聊天viewmodel
 */
class BigLiveViewModel() : LoadingViewModel() {
    /**
     * Recomputed from the in-memory app config on every read, and every read writes a log line.
     * The result is true only when live_socket_reconnet_switch_role has value 1. A missing config
     * makes the !! throw, and that or any other exception leaves the result false.
     */
    val isSocketRecover: Boolean
        get() {
            var socketRecover = false
            try {
                val appConfigBean = MemoryFieldHolder.getAppConfigBean()!!
                val settingConfig = appConfigBean.module_config.live_socket_reconnet_switch_role().value
                socketRecover = settingConfig == 1
            } catch (e: Exception) {
                e.printStackTrace()
            }
            LoggerWriter.i("isSocketRecover","isSocketRecover ${socketRecover}")
            return socketRecover
        }
    /**
     * These backing fields stay null until their accessor runs. Callbacks that write to them with
     * ?. silently drop results while a field is still null.
     */
    private var freezeTime: MutableLiveData<Int>? = null
    private var sendCommentResult: MutableLiveData<CommentResultData>? = null
    /**
     * Time in milliseconds of the last comment that got past the cooldown in sendComment. Because
     * it starts at 0, the first comment always passes the time check.
     */
    private var lastClickTime: Long = 0
    private var msgLimitWord: MutableLiveData<Int>? = null
    private var statusData: MutableLiveData<List<StudentStatusInfoBean>>? = null

    private var studentIdList: MutableLiveData<List<Int>>? = null

    //记录老师ID，用于从学生状态列表中排除老师
    var teacherId = 0

    /**
     * Returns the stored LiveData, or creates one holding 1 and stores it, so every caller shares
     * one instance. sendComment reads the value as a cooldown in seconds and multiplies it by
     * 1000.
     */
    fun freezeTimeLiveData(): MutableLiveData<Int> {
        return freezeTime ?: MutableLiveData<Int>(1).also {
            freezeTime = it
        }
    }

    fun sendCommentResultData(): MutableLiveData<CommentResultData> {
        return sendCommentResult ?: MutableLiveData<CommentResultData>().also {
            sendCommentResult = it
        }
    }

    fun msgLimitWordLiveData(): MutableLiveData<Int> {
        // Holds 100 until getMsgLimitWord replaces it with the configured count.
        return msgLimitWord ?: MutableLiveData<Int>(100).also {
            msgLimitWord = it
        }
    }

    fun statusDataLiveData(): MutableLiveData<List<StudentStatusInfoBean>> {
        return statusData ?: MutableLiveData<List<StudentStatusInfoBean>>().also {
            statusData = it
        }
    }

    fun studentIdListLiveData(): MutableLiveData<List<Int>> {
        return studentIdList ?: MutableLiveData<List<Int>>().also {
            studentIdList = it
        }
    }

    private var liveStudentInfoBean: MutableLiveData<LiveStudentInfoBean>? = null

    fun liveStudentInfoBean(): MutableLiveData<LiveStudentInfoBean> {
        return liveStudentInfoBean ?: MutableLiveData<LiveStudentInfoBean>().also {
            liveStudentInfoBean = it
        }
    }

    /**
     * true means this user may not chat. The accessor starts it at false, and processData writes
     * it from ban frames and from the user's own mute status.
     */
    internal var banChat: MutableLiveData<Boolean>? = null
    private var answeringClassmateInfo: MutableLiveData<AnsweringClassmateInfo>? = null

    fun answeringClassmateInfoLiveData(): MutableLiveData<AnsweringClassmateInfo> {
        return answeringClassmateInfo ?: MutableLiveData<AnsweringClassmateInfo>().also {
            answeringClassmateInfo = it
        }
    }

    fun banChatLiveData(): MutableLiveData<Boolean> {
        return banChat ?: MutableLiveData<Boolean>(false).also {
            banChat = it
        }
    }

    /**
     * Fed both by getChatLogList, which posts a history page, and by processData, which posts
     * socket messages, so observers receive both kinds through this one LiveData.
     */
    internal var chatData: MutableLiveData<ChatLogListBean>? = null

    fun chatDataLiveData(): MutableLiveData<ChatLogListBean> {
        return chatData ?: MutableLiveData<ChatLogListBean>().also {
            chatData = it
        }
    }

    internal var chapterKnowledgeCollection: MutableLiveData<ChapterKnowledgeCollection>? = null
    private var chapterKnowledgeCollectionStatus: MutableLiveData<Boolean>? = null

    fun chapterKnowledgeCollectionStatus(): MutableLiveData<Boolean> {
        return chapterKnowledgeCollectionStatus ?: MutableLiveData<Boolean>().also {
            chapterKnowledgeCollectionStatus = it
        }
    }

    fun chapterKnowledgeCollection(): MutableLiveData<ChapterKnowledgeCollection> {
        return chapterKnowledgeCollection
            ?: MutableLiveData<ChapterKnowledgeCollection>().also { chapterKnowledgeCollection = it }
    }

    /**
     * 获取知识点收藏开关状态
     */
    fun getChapterKnowledgeCollectionStatus(chapterId: Int) {
        val api = ApiService.getInstance().gatewayApi()

        api.getLargeLiveConfig(chapterId)
            .subscribeOn(RxSchedulers.getIo())
            .observeOn(RxSchedulers.getUi())
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(object : NextObserverE<HttpResponse<LargeLiveConfigBean>>() {

                // A failed request turns the switch off, but only if
                // chapterKnowledgeCollectionStatus() has already created the LiveData.
                override fun onError(e: Throwable) {
                    chapterKnowledgeCollectionStatus?.value = false
                }

                override fun onNext(t: HttpResponse<LargeLiveConfigBean>) {
                    val bean = t.data
                    LoggerWriter.i("getChapterKnowledgeCollectionStatus $bean")
                    // A response with null data posts null rather than false.
                    chapterKnowledgeCollectionStatus?.value = bean?.knowledgeCollectionSwitch
                }
            })
    }


    /**
     * 获取章节知识点收藏情况
     */
    fun getChapterKnowledgeCollection(
        chapterId: Int,
        filterCollected: Boolean,
        liveId: Int,
        defaultSwitch: Boolean = false
    ) {
        val api = ApiService.getInstance().gatewayApi()
        api.getChapterKnowledgeCollection(
            ChapterKnowledgeRequestBean(
                chapterId, filterCollected, liveId
            )
        )
            .subscribeOn(RxSchedulers.getIo())
            .observeOn(RxSchedulers.getUi())
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(object : NextObserverE<HttpResponse<ChapterKnowledgeCollection>>() {

                // Errors are ignored here, so observers keep whatever collection value they had
                // before.
                override fun onError(e: Throwable) {
                }

                override fun onNext(t: HttpResponse<ChapterKnowledgeCollection>) {
                    var body = t.data
                    LoggerWriter.i("getChapterKnowledgeCollection$body")
                    // The caller's defaultSwitch overwrites the field on the response object
                    // before it is published, so observers see the requested switch and not the
                    // server's.
                    body?.defaultSwitch = defaultSwitch
                    chapterKnowledgeCollection?.value = body
                }
            })
    }

    /**
     * 获取直播学员信息
     */
    fun getLiveStudentInfo(liveId: Int, liveType: Int, studentId: Int) {
        val api = ApiService.getInstance().gatewayApi()
        api.getLiveStudentInfo(
            LiveInfoRequestBean(
                liveId, liveType, studentId
            )
        )
            .subscribeOn(RxSchedulers.getIo())
            .observeOn(RxSchedulers.getUi())
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(object : NextObserverE<HttpResponse<LiveStudentInfoBean>>() {


                override fun onError(e: Throwable) {
                }

                override fun onNext(t: HttpResponse<LiveStudentInfoBean>) {
                    LoggerWriter.i("getLiveStudentInfo")
                    var info = t.data
                    // Written through the field, so nothing is published unless
                    // liveStudentInfoBean() was called before the response arrived.
                    this@BigLiveViewModel.liveStudentInfoBean?.value = info
                }
            })
    }


    /**
     * 获取老师在直播间已发言的同学
     */
    fun getClassmateInfo(liveId: Int, content: MutableList<Int>) {
        val api = ApiService.getInstance().gatewayApi()

        api.answerStudentList(AnswerStudentRequestBean(liveId, content))
            .observeOn(RxSchedulers.getUi())
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(object : NextObserver<HttpResponse<AnsweringClassmateInfo>>() {

                override fun onError(e: Throwable) {
                    super.onError(e)
                }

                override fun onNext(t: HttpResponse<AnsweringClassmateInfo>) {
                    LoggerWriter.i("getClassmateInfo", "onNext ${t.data}")
                    // Goes through the accessor with postValue, which creates the LiveData when
                    // needed, so this result is never dropped.
                    answeringClassmateInfoLiveData().postValue(t.data)
                }
            })
    }


    /**
     * 获取聊天数据
     */
    fun getChatLogList(liveId: Int, page: Int = 1, pageSize: Int = 100) {
        val api = ApiService.getInstance().gatewayApi()

        // With the defaults this loads page 1 with up to 100 entries. A failure is only logged,
        // and nothing is posted.
        api.getChatLogByPage(ChatLogRequestBean(liveId, page, pageSize))
            .subscribeOn(RxSchedulers.getIo())
            .observeOn(RxSchedulers.getUi())
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(object : NextObserverE<HttpResponse<ChatLogListBean>>() {

                override fun onError(e: Throwable) {
                    LoggerWriter.e("getChatLogList", "$e")
                }

                override fun onNext(t: HttpResponse<ChatLogListBean>) {
                    LoggerWriter.i("getChatLogList")
                    var data = t.data
                    chatData?.postValue(data)
                }
            })
    }

    fun getFreezeTime() {
        LoggerWriter.i("getFreezeTime")
        val api = ApiService.getInstance().normalApi()
        // The config value is itself a JSON string, which Gson decodes into FreezeTimeConfigBean.
        // Only a response with code 200 and non-null data changes the cooldown; anything else
        // keeps the current value.
        api.getFreezeTimeConfig(ConfigNameBean("live_room_emoji"))
            .observeOn(RxSchedulers.getUi())
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(object :
                NextObserver<HttpResponse<FreezeTimeConfigResponseBean>>() {
                override fun onNext(response: HttpResponse<FreezeTimeConfigResponseBean>) {
                    if (response.code == 200) {
                        val body = response.data
                        body?.let {
                            LoggerWriter.i("homework", "小老师配置信息：" + it)
                            val value = body.live_room_emoji
                            val liveStudentLimitConfig = Gson()
                                .fromJson(value, FreezeTimeConfigBean::class.java)
                            freezeTimeLiveData().value = liveStudentLimitConfig.freezeTime
                        }
                    }
                }

            })
    }


    fun getMsgLimitWord() {
        LoggerWriter.i("getFreezeTimegetMsgLimitWord")
        val api = ApiService.getInstance().normalApi()
        // Same pattern as getFreezeTime: the live_room_msg_limit_word string is decoded into
        // MsgLimitWordConfigBean, and its count replaces the default of 100 only on code 200 with
        // non-null data.
        api.getMsgLimitWordConfig(ConfigNameBean("live_room_msg_limit_word"))
            .observeOn(RxSchedulers.getUi())
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(object :
                NextObserver<HttpResponse<MsgLimitWordResponseConfigBean>>() {
                override fun onNext(response: HttpResponse<MsgLimitWordResponseConfigBean>) {
                    if (response.code == 200) {
                        val body = response.data
                        body?.let {
                            LoggerWriter.i("homework", "get_msg_limit_word：" + it)
                            val value = body.live_room_msg_limit_word
                            val msgLimitWordData = Gson()
                                .fromJson(value, MsgLimitWordConfigBean::class.java)
                            msgLimitWordLiveData().value = msgLimitWordData.count
                        }
                    }
                }

            })
    }


    /**
     * Wraps type and content in LiveClassComment and hands it to LayaAction under the
     * LargeLiveData protocol name with protocol 111. Nothing in this method waits for or reads a
     * reply.
     */
    fun sendCommentBySocket(type: Int, content: String?) {
        val clientData = LiveClassComment(type, content)
        LayaAction.create("nativeSocket")
            .add("protocolName", "LargeLiveData")
            .add("protocolNameResult", "LargeLiveResult")
            .add("protocol", 111)
            .add("data", clientData)
            .send()
    }

    fun sendComment(type: Int, content: String?) {
        // Only blank text returns here, and it returns silently with no result posted. A null
        // content passes this check and goes on to the sensitive-word request.
        if (content?.isBlank() == true) return
        val currentTime = System.currentTimeMillis()
        // For example, with freezeTime 1 the window is 1000 ms. If the last send was at 10000 and
        // now is 10600, the difference of 600 is below 1000, so the else branch reports TOO_OFTEN.
        if (currentTime - lastClickTime >= freezeTimeLiveData().value!! * 1000) {
            // The timestamp is stored before the check answers, so a message later rejected as
            // illegal still starts the cooldown.
            lastClickTime = currentTime
            ApiService.getInstance().gatewayApi()
                .sensitiveCheck(SensitiveCheckBean(content))
                .observeOn(RxSchedulers.getUi())
                .`as`(AutoDispose.autoDisposable(this))
                .subscribe(object : NextObserver<HttpResponse<SensitiveCheckResult>>() {
                    override fun onNext(t: HttpResponse<SensitiveCheckResult>) {
                        // A true checkResult means the text failed the check: it is reported as
                        // ILLEGAL_WORDS and not sent. A missing result is treated as a pass.
                        if (t.data?.checkResult ?: false) {
                            sendCommentResultData().postValue(CommentResultData.ILLEGAL_WORDS())
                        } else {
                            sendCommentResultData().postValue(
                                CommentResultData.CHECKED_WORDS(
                                    type,
                                    content
                                )
                            )
                            // The CHECKED_WORDS result is posted before the socket send, so the
                            // screen learns of the message independently of the send.
                            sendCommentBySocket(type, content)
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        // When the check request fails, the message counts as checked: it is
                        // reported as checked and sent over the socket as well.
                        sendCommentResultData().postValue(CommentResultData.CHECKED_WORDS(type, content))
                        sendCommentBySocket(type, content)
                    }
                })
        } else {
            // Inside the cooldown nothing is sent and lastClickTime stays unchanged, so repeated
            // taps do not extend the wait.
            sendCommentResultData().postValue(CommentResultData.TOO_OFTEN())
        }
    }

    /**
     * Sends protocol 122 with no data entry. processData publishes any StudentIdListData it parses
     * to studentIdListLiveData.
     */
    fun getStudentIdList() {
        LayaAction.create("nativeSocket")
            .add("protocolName", "LargeLiveData")
            .add("protocolNameResult", "LargeLiveResult")
            .add("protocol", 122)
            .send()
    }

    /**
     * Parsing runs on the IO dispatcher, so every update below uses postValue. Malformed JSON or a
     * missing "protocol" field throws inside this coroutine, and the exception is logged.
     */
    fun processData(jsonString: String) {
        viewModelScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, e -> LoggerWriter.e("processData", "$e") }) {
            // The expected input is a JSON object with an integer protocol and a data element.
            // Both are handed to ParserContext, and its result is dispatched on its ParsedData
            // subtype below.
            var parseString = JsonParser.parseString(jsonString)
            val asJsonObject = parseString.asJsonObject
            val protocol = asJsonObject.get("protocol").asInt
            var json = asJsonObject.get("data")
            if (json.isJsonArray) {
                json = json.asJsonArray
            }
            val parserContext = ParserContext()
            val parse = parserContext.parse(protocol, json)
            when (parse) {
                is ParsedData.Messages -> {
                    LoggerWriter.i("聊天数据${parse}")
                    val chatLogListBean =
                        ChatLogListBean(parse.data, total = parse.data.size)
                    chatData?.postValue(chatLogListBean)
                }
                is ParsedData.BanMessageData -> {
                    LoggerWriter.i("ban数据$parse")
                    // Any non-zero status means chat is banned.
                    banChat?.postValue(parse.status != 0)
                }
                is ParsedData.StudentStatusData -> {
                    LoggerWriter.i("StudentStatusData数据$parse")
                    // The login uid is a string, so it is converted with NumberUtils.parserInt
                    // before being matched against each entry's uid.
                    val staticStudentId =
                        NumberUtils.parserInt(RouterQuickAccess.loginService().uid)
                    val studentInfoBeanOfStaticStudentId =
                        parse.studentInfoList?.find {
                            it.uid == staticStudentId
                        }
                    studentInfoBeanOfStaticStudentId?.also {
                        val currentBanStatus = it.muteStatus != 0
                        // Posting only on a change avoids re-emitting the same ban state every
                        // time a status list arrives. If the user is absent from the list, the ban
                        // state is left alone.
                        if (currentBanStatus != banChat?.value) {
                            banChat?.postValue(currentBanStatus)
                        }
                    }
                    parse.studentInfoList?.let { studentInfoList ->
                        val uid = NumberUtils.parserInt(RouterQuickAccess.loginService().uid)
                        val newStudentInfoList = mutableListOf<StudentStatusInfoBean>()
                        // Removes the current user and the teacher. For example, uids [5, 7, 9]
                        // with own uid 7 and teacherId 9 post [5]. While teacherId is still 0,
                        // only an entry with uid 0 is removed on that account.
                        newStudentInfoList.addAll(studentInfoList.filter {
                            (it.uid != uid) && it.uid != teacherId
                        })
                        statusDataLiveData().postValue(newStudentInfoList)
                    }
                }
                is ParsedData.StudentIdListData -> {
                    LoggerWriter.i("正在观察的学生id列表：$parse")
                    studentIdListLiveData().postValue(parse.studentIdList)
                }
                else -> {
                    // Any other parsed type is only logged, and no LiveData changes.
                    LoggerWriter.i("其他数据$parse")
                }
            }
        }
    }
}
