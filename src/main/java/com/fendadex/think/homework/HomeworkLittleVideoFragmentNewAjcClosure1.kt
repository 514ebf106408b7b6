package com.fendadex.think.homework

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/**
 * Delegates to onClick_aroundBody0; state must hold the fragment, the View and the JoinPoint in
 * that order.
 */
class HomeworkLittleVideoFragmentNewAjcClosure1(state: Array<Any?>) : AroundClosure(state) {

    override fun run(args: Array<Any>): Any? {
        val state = this.state
        HomeworkLittleVideoFragmentNew.onClick_aroundBody0(state[0] as HomeworkLittleVideoFragmentNew, state[1] as View,
            state[2] as JoinPoint)
        // Returns null because the wrapped click body returns nothing.
        return null
    }
}
