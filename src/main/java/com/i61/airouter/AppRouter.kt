package com.i61.airouter

import android.app.Activity
import android.net.Uri
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.GsonUtils
import com.braririo.log.LogUtil
import com.i61.airouter.entity.UserCourseInfoV2Req
import com.i61.airouter.service.RemoteCourseService
import com.i61.aiutil.entity.bean.Lesson
import com.i61.base.listener.NetworkCallback
import com.i61.base.manager.UserInfoManager
import com.i61.base.mvp.BaseModel
import com.i61.base.mvp.IPresenter
import com.i61.base.util.RequestUtil

/**
 * SDK内的页面跳转: 网页链接打开通用网页, 带courseId的课程链接先取课程信息再进入课程播放页,
 * 以"/"开头的路径按ARouter路由打开; 需要登录时交给宿主的登录回调
 */
class AppRouter private constructor() : BaseModel<IPresenter>() {
    private var loginCallback: ((String) -> Unit)? = null

    fun setLoginCallback(callback: (String) -> Unit) {
        loginCallback = callback
    }

    /** 请宿主登录(刷新token), 完成后再处理url */
    fun phoneLogin(url: String?) {
        loginCallback?.invoke(url ?: "")
    }

    fun handle(url: String?) {
        if (url.isNullOrEmpty()) return
        LogUtil.log(TAG, "handle: $url")
        val uri = Uri.parse(url)
        val courseId = uri.getQueryParameter("courseId")?.toLongOrNull()
        when {
            courseId != null -> openCourse(url, courseId)
            uri.scheme == "http" || uri.scheme == "https" ->
                ARouter.getInstance().build("/aicourse/CommonWebViewActivity").withString("web_url", url).navigation()
            url.startsWith("/") -> {
                val postcard = ARouter.getInstance().build(uri.path)
                uri.queryParameterNames.forEach { postcard.withString(it, uri.getQueryParameter(it)) }
                postcard.navigation()
            }
            else -> LogUtil.warn(TAG, "unsupported link: $url")
        }
    }

    private fun openCourse(url: String, courseId: Long) {
        if (UserInfoManager.getInstance().userInfo?.accessToken.isNullOrEmpty()) {
            phoneLogin(url)
            return
        }
        RequestUtil.RequestInner.request(RemoteCourseService::class.java, {
            it.getUserCourseInfoV2(createRequestBody(UserCourseInfoV2Req(courseId)))
        }, object : NetworkCallback<Lesson> {
            override fun onSuccess(data: Lesson?) {
                if (data != null) jump2CourseVideo(data.aiCourseUrl, data, data.lockCourseTime, 1, "link")
            }

            override fun onBizFail(code: Int, message: String?, data: Any?) {
                LogUtil.warn(TAG, "getUserCourseInfoV2 failed: $code $message")
            }

            override fun onComplete() {}
        })
    }

    companion object {
        private const val TAG = "AppRouter"
        private val instance by lazy { AppRouter() }

        @JvmStatic
        fun get(): AppRouter = instance

        @JvmStatic
        fun jump2CourseVideo(aiCourseUrl: String?, lesson: Lesson, lockTime: String?, locationOrder: Int, courseSource: String?) {
            jump2CourseVideo(null, aiCourseUrl, lesson, lockTime, locationOrder, courseSource)
        }

        @JvmStatic
        fun jump2CourseVideo(activity: Activity?, aiCourseUrl: String?, lesson: Lesson, lockTime: String?, locationOrder: Int, courseSource: String?) {
            ARouter.getInstance().build("/aicourse/CourseVideoActivity")
                .withString("web_url", aiCourseUrl)
                .withString("lesson_info", GsonUtils.toJson(lesson))
                .withLong("userCourseId", lesson.userCourseId)
                .withString("course_time", lockTime)
                .withInt("location_order", locationOrder)
                .withString("course_source", courseSource)
                .navigation(activity)
        }
    }
}
