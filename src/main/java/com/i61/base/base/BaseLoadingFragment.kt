/*
 * Gives an MVP fragment the same content, loading, reload and empty layers as the loading
 * activity, but the fragment builds the view itself and delays the first load until it is both set
 * up and visible. onCreateView inflates the base layout and appends the subclass content to it.
 * onActivityCreated then looks up the layer views, stores the presenter and marks the fragment
 * prepared. lazyLoad starts the presenter at most once per instance, triggered either from
 * onActivityCreated or from a later setUserVisibleHint(true). Retry and the show* and onRsp*
 * callbacks then work as in the activity.
 */
package com.i61.base.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import com.i61.base.R
import com.i61.base.mvp.BaseLoadingPresenter
import com.i61.base.mvp.IBaseLoadingModel
import com.i61.base.mvp.IBaseLoadingView
import com.i61.base.ui.StatusListener
import com.i61.base.ui.ViewStatus

abstract class BaseLoadingFragment<T, M : IBaseLoadingModel<T>, V : IBaseLoadingView<T>, P : BaseLoadingPresenter<T, M, V>> :
    BaseNFragment<P>(), IBaseLoadingView<T> {
    private var mLayoutLoading: View? = null
    private var mLayoutReload: View? = null
    private var mLayoutEmpty: View? = null
    private var mLayoutContent: View? = null
    private var mViewStubReload: ViewStub? = null
    private var mViewStubEmpty: ViewStub? = null
    private var mVStatusView: ViewStatus? = null
    /**
     * This flag is raised once the views and presenter exist, and lazyLoad refuses to run before
     * that.
     */
    private var isPrepared: Boolean = false
    /**
     * Nothing here resets this flag, so lazyLoad starts the presenter only once per fragment
     * instance.
     */
    private var isLazyLoaded: Boolean = false
    private val mParaMap = mutableMapOf<String, Any?>()

    /**
     * Subclasses can read the base layout root, but only this class assigns it.
     */
    protected var mRootView: ViewGroup? = null
        private set

    abstract fun initPresenter(): P?

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The root must exist before addContentView runs, because that method adds into it and
        // does nothing when it is null.
        mRootView = onCreateRootView(inflater, container, savedInstanceState)
        addContentView(onCreateContentView(inflater, container, savedInstanceState))
        return mRootView
    }

    protected open fun onCreateRootView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ViewGroup {
        // The cast requires the base layout's top element to be a ViewGroup. Inflating with a null
        // parent means container plays no part here.
        mRootView = inflater.inflate(R.layout.layout_base_page_loading, null, false) as ViewGroup
        return mRootView as ViewGroup
    }

    /**
     * If this returns null, nothing is added to the root.
     */
    abstract fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?

    // Adds the content view only if it is not already attached to another parent
    protected open fun addContentView(contentView: View?){
        // Android's addView throws for a child that already has a parent, so such a view, like
        // null, is dropped without error.
        mRootView?.let { root ->
            contentView?.takeIf { it.parent == null }?.let { root.addView(it) }
        }
    }

    private fun findDefaultView() {
        mRootView?.run {
            mLayoutContent = findViewById(R.id.content_view)
            mLayoutLoading = findViewById(R.id.loading_view)
            mViewStubReload = findViewById(R.id.reload_viewstub)
            // This lookup starts from the topmost view of the hierarchy rather than from
            // mRootView.
            mViewStubEmpty = rootView.findViewById(R.id.empty_viewstub)
            mVStatusView = findViewById(R.id.lay_view_status)
        }
    }

    /**
     * The lookups run here, after onCreateView has set mRootView. isPrepared is raised only after
     * the presenter is stored, so lazyLoad sees the presenter whenever initPresenter returned one.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        findDefaultView()
        initPresenter()?.run {
            mPresenter = this
        }
        isPrepared = true
        lazyLoad()
    }

    open fun getContentView(): View? {
        return mLayoutContent
    }

    open fun getLoadingLayout(): View? {
        return mLayoutLoading
    }

    open fun setViewVisible(view: View?, isVisible: Boolean) {
        view?.run {
            visibility = if (isVisible) View.VISIBLE else View.GONE
        }
    }

    open fun getRealReloadContainer(): View? {
        return mLayoutReload
    }

    open fun getRealEmptyContainer(): View? {
        return mLayoutEmpty
    }

    override fun getParaMap(): Map<String, Any?> {
        return mParaMap
    }

    override fun onRspNetworkFailed(status: Int, code: Int, message: String?) {
        // Only a failed initial load changes the page to the no-network status; failures of other
        // request kinds leave it unchanged.
        if (status == BaseLoadingPresenter.REQ_STATUS_LOAD) {
            setViewVisible(mLayoutContent, false)
            setViewVisible(mLayoutLoading, false)
            setViewVisible(mLayoutReload, false)
            mVStatusView?.setViewStatus(1, getString(R.string.no_net_available), R.mipmap.btn_nav_close_white)
            mVStatusView?.setStatusListener(object : StatusListener{
                override fun onLoadRetry() {
                    onActionStart()
                }
            })
        }
    }

    // Starts loading once, when the fragment is both prepared and visible to the user
    protected open fun lazyLoad() {
        // Example: a pager calls setUserVisibleHint(true) before onActivityCreated, so isPrepared
        // is false and nothing happens; onActivityCreated then calls this again and the load
        // starts. A fragment hidden at creation waits for setUserVisibleHint(true).
        // userVisibleHint defaults to true, so a fragment outside a pager loads in
        // onActivityCreated.
        if (userVisibleHint && isPrepared && !isLazyLoaded) {
            onActionStart()
            isLazyLoaded = true
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The host may call this before the view exists or after the load has run, and lazyLoad's
        // flags cover both cases.
        lazyLoad()
    }

    /**
     * Unlike lazyLoad, this has no once-only limit, so the retry listeners can start the presenter
     * again.
     */
    protected open fun onActionStart() {
        if (mPresenter != null) {
            (mPresenter as BaseLoadingPresenter<T, M, V>).start()
        }
    }

    override fun showContentView() {
        // Status 0 is passed whenever a normal layer is shown, and status 1 with the no-network
        // text and icon on failures.
        mVStatusView?.setViewStatus(0)
        setViewVisible(mLayoutContent, true)
        setViewVisible(mLayoutLoading, false)
        setViewVisible(mLayoutReload, false)
    }

    override fun showReloadView() {
        setViewVisible(mLayoutContent, false)
        setViewVisible(mLayoutLoading, false)
        setViewVisible(mLayoutEmpty, false)
        setViewVisible(getRealReloadContainer(), true)
        mVStatusView?.setViewStatus(
            1,
            getString(R.string.no_net_available),
            R.mipmap.btn_nav_close_white
        )
        mVStatusView?.setStatusListener(object : StatusListener {
            override fun onLoadRetry() {
                onActionStart()
            }
        })
        stopLoading()
    }

    override fun showEmptyView(text: String?) {
        setViewVisible(getContentView(), false)
        setViewVisible(getLoadingLayout(), false)
        setViewVisible(getRealReloadContainer(), false)
        setViewVisible(getRealEmptyContainer(), true)
        stopLoading()
    }

    override fun showLoadingView() {
        mVStatusView?.setViewStatus(0)
        setViewVisible(mLayoutContent, false)
        setViewVisible(mLayoutLoading, true)
        setViewVisible(mLayoutEmpty, false)
        setViewVisible(mLayoutReload, false)
    }

    private fun stopLoading() {
    }

    override fun hideLoading() {
    }

    override fun showLoading() {
    }

    override fun onRspCompleted(status: Int) {
        super.onRspCompleted(status)
    }

    override fun onRspBizFailed(
        status: Int,
        code: Int,
        message: String?,
        data: Any?
    ) {
        super.onRspBizFailed(status, code, message, data)
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
