/*
 * Deferred callback that, when invoked, shows the fragment's challenge dialog for the stored
 * submit response.
 */
package com.fendadex.think.homework

import com.fendadex.obberen.pad.bean.LittleTeacherSubmitResponseBean

internal class ShowChallengeDialogAction(
    private val fragment: HomeworkLittleVideoSubmitFragment,
    private val bean: LittleTeacherSubmitResponseBean
) : (() -> Unit) {
    override fun invoke() {
        fragment.showChallengeDialog(bean)
    }
}
