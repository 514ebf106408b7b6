package com.fendadex.obberen.pad.pagebean

import com.fendadex.obberen.pad.bean.request.QuestionListBean

/**
 * 重习页面 更具场景编号找到index
 * @param targetLevel 想要跳转的场景的编号
 * @return targetIndex 最后找到的用于跳转目标index
 * */
fun CourseReviewData.getTargetIndex(targetLevel: String): Int {
    // With no matching level this returns -1. Only a null question list or list gives 0.
    return this.questionListBean?.list?.indexOfFirst {
        it?.level.contentEquals(targetLevel)
    } ?: 0
}
