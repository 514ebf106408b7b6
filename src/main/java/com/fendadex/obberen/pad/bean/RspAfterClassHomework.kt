package com.fendadex.obberen.pad.bean

/**
 * Extension home work
 */

data class RspAfterClassHomework(
        val homeworkId: Int,
        val homeworkImgUrls: List<HomeworkImgUrl>,
        var homeworkStatus: Int,
        var textComment: String,
        val toCommitImgUrl: String,
        val voiceComment: String,
        val voiceCommentFileId: Int,
        val voiceCommentViewState: Int,
        val commentList: List<HomeworkCommentInfo>,
        val rejectPopup: Boolean,
        val version:Int

)
