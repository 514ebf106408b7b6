/*
 * Lets a view switch to its reload layout after a failed first load.
 */
package com.i61.base.listener

interface IReloadViewStubIntf {
    fun showReloadView()
}
