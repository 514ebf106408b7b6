/*
 * Receives switch callbacks from the PPT web view and only logs them. Step changes go to LogUtil
 * under the fragment's tag, and completions and errors go to LoggerWriter.
 */
package com.fendadex.think.airecord.lesson.makeup

import com.i61.module.log.LogUtil
import com.fendadex.common.log.LoggerWriter
import com.fendadex.obberen.pad.ui.view.PptWebView

/**
 * 切换ppt
 */
class AiMakeUpLessonSwitchPptListener(private val fragment: AiMakeUpLessonFragment) : PptWebView.OnSwitchPptListener {

    override fun onStepChange(stepIndex: Int, slideIndex: Int) {
        LogUtil.i(fragment.TAG,"onStepChange stepIndex: $stepIndex, slideIndex: $slideIndex")
    }

    /**
     * The parameters come in slide-then-step order here, which is the reverse of onStepChange.
     */
    override fun onSwitchComplete(slideIndex: Int, stepIndex: Int) {
        LoggerWriter.i("PPT切换成功: 页面=$slideIndex, 动画=$stepIndex")
    }

    override fun onSwitchError(errorMessage: String) {
        LoggerWriter.e("PPT切换失败: $errorMessage")
    }
}
