/*
 * Registered with ARouter under /coursenote/navigator and implements RouterNavigator.CourseNote.
 * toCourseNote passes its three nullable arguments unchanged to CourseNoteFragment.getInstance and
 * returns the fragment. init does nothing.
 */
package com.fendadex.think.note

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.fendadex.obberen.core.base.BaseFragment
import com.fendadex.obberen.pad.arouter.RouterNavigator
import com.fendadex.obberen.pad.bean.CourseAdapterClassBean
import com.fendadex.obberen.pad.bean.GoClassBean
import com.fendadex.obberen.pad.pagebean.CourseReviewData

@Route(path = "/coursenote/navigator")
class CourseNoteNavigator : RouterNavigator.CourseNote {
    override fun toCourseNote(
        data: CourseReviewData?,
        course: CourseAdapterClassBean?,
        goClass: GoClassBean?
    ): BaseFragment<*> {
        return CourseNoteFragment.getInstance(data, course, goClass)
    }

    override fun init(context: Context?) {
    }
}
