/*
 * Lets a view show its empty-state layout with a given text.
 */
package com.i61.base.listener

interface IEmptyViewStubIntf {
    fun showEmptyView(text: String)
}
