/*
 * Adds pull-to-refresh on top of the loading presenter: refresh is refused while any load or
 * refresh is running, sets both flags, and requests with the refresh status. Completion of any
 * request clears the refreshing flag and tells the view before the loading flag is cleared.
 */
package com.i61.base.mvp

abstract class BaseRefreshPresenter<T: Any, M: IBaseLoadingModel<T>, V: IBaseRefreshView<T>> : BaseLoadingPresenter<T, M, V>() {

    private var mIsRefreshing = false //是否正在刷新

    protected val isRefreshing: Boolean get() = mIsRefreshing

    /**
     * 刷新
     * @param silent 是否增加 loading
     */
    open fun refresh(silent: Boolean = false) {
        if (isLoading || mIsRefreshing) {
            return
        }
        if (silent) {
            mView?.setRefreshing(false) //可以做特效处理
        }
        mIsRefreshing = true
        setLoading(true)
        onRequest(REQ_STATUS_REFRESH) //下拉so基类
    }

    override fun onRequestComplete(status: Int) {
        setRefreshing(false)
        super.onRequestComplete(status)
    }

    protected fun setRefreshing(refreshing: Boolean) {
        mIsRefreshing = refreshing
        mView?.setRefreshing(refreshing)
    }


}
