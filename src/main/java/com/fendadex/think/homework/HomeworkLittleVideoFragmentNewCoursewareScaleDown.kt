package com.fendadex.think.homework

internal class HomeworkLittleVideoFragmentNewCoursewareScaleDown(private val fragment: HomeworkLittleVideoFragmentNew) : () -> Unit {
    /**
     * Calls coursewareScaleUp on the fragment each time it is invoked.
     */
    override fun invoke () = fragment.coursewareScaleUp()
}
