/*
 * AspectJ around-advice closure: when the advice proceeds, run reads the captured state and calls
 * the view holder's click body, then returns null.
 */
package com.fendadex.think.airecord.lesson.makeup

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class AiMakeUpLessonFragmentViewHolderAjcClosure1(state: Array<Any?>) : AroundClosure(state) {

    override fun run(args: Array<Any>): Any? {
        val state = this.state
        // The state order is fixed as holder, clicked view, join point; any other layout fails
        // these casts. The args parameter is ignored.
        AiMakeUpLessonFragment.ViewHolder.onClick_aroundBody0(state[0] as AiMakeUpLessonFragment.ViewHolder, state[1] as View,
            state[2] as JoinPoint)
        return null
    }
}
