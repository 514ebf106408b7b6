package com.fendadex.think.airecord.lesson.makeup

import android.os.Bundle
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.blankj.utilcode.util.StringUtils
import com.fendadex.common.aop.SingleClickAspect
import com.fendadex.obberen.pad.base.KlzzBaseLayaFragment
import com.fendadex.obberen.pad.bean.NewAIRecordBean
import com.fendadex.obberen.pad.common.layalaunchdata.BaseLayaLaunchProvider
import com.fendadex.obberen.pad.enums.LauncherEnum
import com.fendadex.obberen.pad.ui.dialog.MessageDialog
import com.fendadex.obberen.pad.ui.laya2.OnCourseCallNativeListener
import com.fendadex.obberen.pad.ui.view.LayaBoxWrapper
import com.fendadex.obberen.pad.ui.view.PptWebView
import com.fendadex.obberen.pad.utils.KlzzToastUtils
import com.fendadex.think.airecord.R
import com.google.gson.JsonObject
import io.agora.rtc.RtcEngine
import io.agora.rtc.video.VideoCanvas
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * 补课：录播的Laya课件、PPT和学生摄像头
 */
class AiMakeUpLessonFragment : KlzzBaseLayaFragment() {

    @JvmField
    val TAG = "AiMakeUpLessonFragment"
    var mItem: NewAIRecordBean? = null
    var mEventIdFail = 74
    private val mHolders = AiMakeUpLessonHolderArrayInit()
    private lateinit var layaBoxWrapper: LayaBoxWrapper
    private var mPptWebView: PptWebView? = null
    private var mVideoStudent: FrameLayout? = null
    private var mRtcEngine: RtcEngine? = null
    private val mOnCourseCallNativeListener = object : OnCourseCallNativeListener() {}

    override fun getLayoutId(): Int = R.layout.fragment_ai_make_up_lesson

    override fun initView() {
        layaBoxWrapper = LayaBoxWrapper(findViewById(R.id.cv_laya_content_make_up))
        mPptWebView = findViewById(R.id.ppt_make_up)
        mVideoStudent = findViewById(R.id.fl_video_student_make_up)
        mHolders[0] = ViewHolder(this, findViewById(R.id.iv_back_make_up))
    }

    override fun initData() {
        mItem = arguments?.getParcelable(KEY_ITEM)
        val item = mItem
        if (item == null) {
            KlzzToastUtils.showErrorMsg("数据加载异常")
            callExitPage()
            return
        }
        findViewById<TextView>(R.id.tv_title_make_up).text = StringUtils.null2Length0(item.remedialChapterName)
        mPptWebView?.setOnSwitchPptListener(AiMakeUpLessonSwitchPptListener(this))
        initCameraVideo()
        enterProgressCloudAnim {
            disperseCloudAnim()
            layaBoxWrapper.showLoadingAnim()
            initLaya()
        }
    }

    override fun initLauncherProvider(): BaseLayaLaunchProvider = object : BaseLayaLaunchProvider(LauncherEnum.REPAIR) {
        override fun getLaunchData(): JsonObject? = null

        // 0: the controller maps the launcher type itself
        override fun getCourseType(): Int = 0
    }

    override fun getLayoutGameUrl(): String? = mItem?.remedialGameUrl

    override fun getLayoutView(): FrameLayout = layaBoxWrapper.layaContent

    override fun getOnCourseCallNativeListener(): OnCourseCallNativeListener = mOnCourseCallNativeListener

    /** 学生摄像头：只做本地预览，失败时摄像头区域留空。 */
    private fun initCameraVideo() {
        try {
            val surfaceView = SurfaceView(bindingActivity)
            val engine = RtcEngine.create(bindingActivity, getString(R.string.private_app_id), AiMakeUpLessonInitCameraVideoHandler())
            engine.setupLocalVideo(VideoCanvas(surfaceView, VideoCanvas.RENDER_MODE_HIDDEN, 0))
            engine.enableVideo()
            engine.enableLocalVideo(true)
            engine.startPreview()
            mRtcEngine = engine
            mVideoStudent?.addView(surfaceView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        } catch (ignored: Exception) {
        }
    }

    override fun onDestroy() {
        mRtcEngine?.stopPreview()
        RtcEngine.destroy()
        mRtcEngine = null
        super.onDestroy()
    }

    /**
     * 课中holder：结束上课按钮
     */
    class ViewHolder(val fragment: AiMakeUpLessonFragment, view: View) : View.OnClickListener {
        init {
            view.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            val point = Factory.makeJP(ON_CLICK_JP, this, this, v)
            SingleClickAspect.aspectOf().aroundJoinPoint(
                AiMakeUpLessonFragmentViewHolderAjcClosure1(arrayOf<Any?>(this, v, point)).linkClosureAndJoinPoint(69648))
        }

        companion object {
            private val ON_CLICK_JP: JoinPoint.StaticPart = Factory("AiMakeUpLessonFragment.kt", ViewHolder::class.java).let {
                it.makeSJP("method-execution", it.makeMethodSig("1", "onClick",
                    "com.fendadex.think.airecord.lesson.makeup.AiMakeUpLessonFragment\$ViewHolder", "android.view.View", "v", "", "void"), 0)
            }

            @JvmStatic
            fun onClick_aroundBody0(holder: ViewHolder, v: View, point: JoinPoint) {
                MessageDialog.Builder(holder.fragment)
                    .setTitle(R.string.course_vip_exit)
                    .setMessage(R.string.course_vip_exit_tips)
                    .setListener(AiMakeUpLessonViewHolderOnClickListener(holder.fragment))
                    .show()
            }
        }
    }

    companion object {
        private const val KEY_ITEM = "AiMakeUpLessonFragment.item"

        @JvmStatic
        fun getInstance(item: NewAIRecordBean): AiMakeUpLessonFragment = AiMakeUpLessonFragment().apply {
            arguments = Bundle().apply { putParcelable(KEY_ITEM, item) }
        }
    }
}
