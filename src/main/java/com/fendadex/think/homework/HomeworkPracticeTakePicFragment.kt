/*
 * Full-screen camera fragment. getInstance packs a photo config and homework details into its
 * arguments. initData reads them to configure the camera layout, and initView casts the root view
 * to that layout and installs a photo listener. A taken photo's path goes back to the opener as a
 * fragment result with code 678, and the fragment then closes. The homework details only fill
 * tracking events for the take-picture and switch-lens clicks.
 */
package com.fendadex.think.homework

import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.fendadex.common.base.CommonActivity
import com.fendadex.common.log.LoggerWriter
import com.fendadex.obberen.pad.base.KlzzBaseFragment
import com.fendadex.obberen.pad.bean.PicHomeworkBean
import com.fendadex.obberen.pad.bean.StageTakePhotoConfig
import com.fendadex.obberen.pad.common.event.SensorsDataNewEvent
import com.fendadex.obberen.pad.ui.view.LecternTakePictureLayout

@Route(path = "/homework/practice_take_pic_fragment")
class HomeworkPracticeTakePicFragment : KlzzBaseFragment<CommonActivity>(), View.OnClickListener {
    /**
     * Read from the arguments in initData; null when absent, and every use falls back to a
     * default.
     */
    private var mConfig: StageTakePhotoConfig? = null
    private var mHomeworkRequestData: PicHomeworkBean? = null

    override fun getLayoutId() = R.layout.activity_home_work_practice_take_pic

    override fun initData() {
        // With no arguments there is nothing to configure, so the fragment pops itself and
        // returns.
        if (arguments == null) {
            pop();return
        }
        mConfig = arguments?.getParcelable(ARG_CONFIG)
        mHomeworkRequestData = arguments?.getParcelable(ARG_REQ)
        // A missing config or flag falls back to the front camera, and a missing countdown falls
        // back to 3.
        takePictureLayout?.setDefaultCameraFront(
            mConfig?.useDefaultFrontCamera ?: true
        )
        takePictureLayout?.setCountDown(mConfig?.countdown ?: 3)
        // Called only after the camera side and countdown have been set on the layout. Every call
        // here is skipped while takePictureLayout is still null.
        takePictureLayout?.setupCameraView()
        takePictureLayout?.setCancelText("取消")
        takePictureLayout?.setCancelIcon(R.drawable.icon_lectern_cancel)
    }

    override fun initView() {
        view.apply {
            // The !! throws if initView runs while the fragment has no view.
            setupTakePictureLayout(this!!)
        }
    }

    private var takePictureLayout: LecternTakePictureLayout? = null

    private fun setupTakePictureLayout(inflate: View) {
        // The layout's root element must itself be a LecternTakePictureLayout, or this cast throws
        // ClassCastException.
        takePictureLayout = inflate as LecternTakePictureLayout
        takePictureLayout?.onTakePhotoListener = object :
            LecternTakePictureLayout.OnTakePhotoListener {
            override fun onPhotoTaken(path: String) {
                // Turns off the taking state that clickTakePicture turned on.
                takePictureLayout?.showTakingPhoto(false)
                LoggerWriter.i("onPhotoTaken path: $path")
                // The result carries the photo path under the key "path" and is sent before
                // finish, so the opener receives it.
                setFragmentResult(678, Bundle().apply { putString("path", path) })
                finish()
            }

            override fun clickTakePicture() {
                takePictureLayout?.showTakingPhoto(true)
                // Tracking event only; liveId and chapterName are sent as null when no homework
                // details were passed.
                SensorsDataNewEvent.with("student_click")
                    .putContent("module_name", "课后作业")
                    .putContent("\$element_name", "开始拍照")
                    .putContent("liveid", mHomeworkRequestData?.liveId)
                    .putContent("courseName", mHomeworkRequestData?.chapterName)
                    .send()
            }

            override fun switchLenses() {
                SensorsDataNewEvent.with("student_click")
                    .putContent("module_name", "课后作业")
                    .putContent("\$element_name", "切换摄像头")
                    .putContent("liveid", mHomeworkRequestData?.liveId)
                    .putContent("courseName", mHomeworkRequestData?.chapterName)
                    .send()
            }

            override fun onHide() {
                // Closing this way sends no fragment result, so the opener gets no path.
                finish()
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

    companion object {
        private const val ARG_CONFIG = "HomeworkPracticeTakePicFragment.config"
        private const val ARG_REQ = "HomeworkPracticeTakePicFragment.req"

        @JvmStatic
        fun getInstance(
            config: StageTakePhotoConfig?,
            details: PicHomeworkBean?
        ) = HomeworkPracticeTakePicFragment().apply {
            // putParcelable accepts null here, so getInstance(null, null) is valid and initData
            // then uses its defaults.
            arguments = Bundle().apply {
                putParcelable(ARG_CONFIG, config)
                putParcelable(ARG_REQ, details)
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The layout reference outlives onDestroyView, so destroy is called on it only when the
        // fragment itself is destroyed.
        takePictureLayout?.destroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
