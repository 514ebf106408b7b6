/*
 * Loading view that can also show or hide its refreshing indicator.
 */
package com.i61.base.mvp

interface IBaseRefreshView<T : Any> : IBaseLoadingView<T> {

    fun setRefreshing(refreshing: Boolean)

}
