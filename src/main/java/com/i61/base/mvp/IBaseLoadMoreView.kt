/*
 * View contract for paged lists that can report whether more pages exist.
 */
package com.i61.base.mvp

interface IBaseLoadMoreView<T: Any> : IBaseRefreshView<T> {

    fun setHasMoreData(hasMore: Boolean)
    fun hideLoadMoreView()
}
