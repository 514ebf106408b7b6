/*
 * Adds page-number paging on top of the refresh presenter: first load and refresh start again from
 * page 1, and loadMore asks for the page after the current one. Each request writes that page
 * number into the view's parameter map under "page" before the inherited request runs, and each
 * success decides from the returned list whether more pages may follow.
 */
package com.i61.base.mvp

/**
 *  加载更多 Presenter
 *
 */
abstract class BaseLoadMorePresenter<T : Any, M : IBaseLoadingModel<T>, V : IBaseLoadMoreView<T>> : BaseRefreshPresenter<T, M, V>() {
 
    private val START_PAGE_INDEX: Int = 1//开始页
 
    private var mCurrentPage: Int = 0//当前页
    /**
     * Page being asked for; it becomes mCurrentPage only through a successful load-more, so a
     * failed load-more leaves mCurrentPage as is and the next call asks for the same page again,
     * e.g. current 2 requests 3, fails, then requests 3 again.
     */
    private var mRequestingPage: Int = 0 //当前请求的页码
    /**
     * Starts false, so loadMore does nothing until a load or refresh returns a non-empty list.
     */
    private var mHasMore: Boolean = false
 
 
    private val REQUEST_PAGE: String = "page"//分页参数 page 为默认
 
    /**
     *  请求前调用
     */
    private fun initBeforeReq() {
        mView?.hideLoadMoreView()
        mCurrentPage = START_PAGE_INDEX
        mRequestingPage = mCurrentPage
    }
 
 
    /**
     *
     * 分页码加载更多方法
     */
    fun loadMore() {
        if (mView != null && !isLoading && mHasMore && !isRefreshing) {
            mRequestingPage = mCurrentPage + 1
            setLoading(true)
            onRequest(REQ_STATUS_LOAD_MORE)
        }
    }
 
    /**
     *  分页请求
     */
    override fun onRequest(status: Int) {
        // If the view has no parameter map, no page number is sent.
        mView?.paraMap?.put(REQUEST_PAGE, mRequestingPage)
        super.onRequest(status)
    }
 
    override fun onRequestComplete(status: Int) {
        super.onRequestComplete(status)
        when (status) {
            REQ_STATUS_LOAD_MORE -> {
                mView?.hideLoadMoreView()
            }
        }
    }
 
    abstract  fun isListEmpty(data: T) : Boolean

    override fun onRequestSucceed(status: Int, data: T) {
        val listEmpty = isListEmpty(data)
        mHasMore = !listEmpty
        when (status) {
            REQ_STATUS_LOAD -> {
                setIsLoaded(true)
                mCurrentPage = START_PAGE_INDEX
                //展示空布局
                if (listEmpty) {
                    mView?.showEmptyView("")
                } else {
                    mView?.showContentView()//展示正常内容
                    mView?.onResponseSucceed(data, status)
                }
            }
            REQ_STATUS_REFRESH -> {
                mCurrentPage = START_PAGE_INDEX
                mView?.setHasMoreData(!listEmpty)
                //展示空布局
                if (listEmpty) {
                    mView?.showEmptyView("")
                } else {
                    mView?.onResponseSucceed(data, status)
                }
            }
            REQ_STATUS_LOAD_MORE -> {
                mCurrentPage++
                mView?.onResponseSucceed(data, status)
            }
        }
 
 
    }
 
    /**
     * 刷新
     * @param silent 是否增加 loading
     */
    override fun refresh(silent: Boolean) {
        initBeforeReq() //分页处理
        super.refresh(silent)
    }

    override fun request(silentReq: Boolean) {
        initBeforeReq()
        super.request(silentReq)
    }
 
 
}
