/*
 * When the PPT web view reports injection, jumps to the given steps, then asks for the page's step
 * count and updates page steps and buttons with it.
 */
package com.fendadex.think.review

import com.fendadex.obberen.pad.ui.view.PptWebView

class KnowledgeReviewInjectListener(
    private val fragment: KnowledgeReviewFragment,
    private val steps: IntArray
) : PptWebView.OnInjectListener {
    override fun onInject() {
        // steps needs at least two entries, since index 1 is read as the target page.
        fragment.goToPPTStep(steps)
        fragment.executeWithCurrentAnimationSteps { maxSteps ->
            fragment.updateCurrentPageSteps(steps[1], maxSteps) // steps[1]为要跳转的页码
            fragment.toggleButtonStatus()
        }
    }
}
