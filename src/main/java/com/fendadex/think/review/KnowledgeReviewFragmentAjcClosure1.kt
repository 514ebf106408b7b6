/*
 * AspectJ around-closure for a click: run unpacks its state array as the fragment, the clicked
 * view and the join point, passes them to KnowledgeReviewFragment.onClick_aroundBody0 and returns
 * null.
 */
package com.fendadex.think.review

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class `KnowledgeReviewFragment$AjcClosure1`(objArr: Array<Any?>) : AroundClosure(objArr) {

    override fun run(args: Array<Any>): Any? {
        val fragment = state[0] as KnowledgeReviewFragment
        val view = state[1] as View
        val joinPoint = state[2] as JoinPoint
        KnowledgeReviewFragment.onClick_aroundBody0(fragment, view, joinPoint)
        return null
    }
}
