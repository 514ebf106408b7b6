/*
 * Gives an MVP activity one base layout with content, loading, reload and empty layers, and a
 * loading presenter drives which layer is shown. initRootView inflates the base layout, and
 * onContentChanged looks up the layer views inside it. onCreate stores the presenter returned by
 * initPresenter. Every onStart asks the presenter to start, so loading runs again each time the
 * activity returns to the foreground. The presenter reports back through the show* and onRsp*
 * callbacks, which toggle layer visibility and the status view, and the status view's retry action
 * goes through the same start path.
 */
package com.i61.base.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import com.i61.base.R
import com.i61.base.mvp.BaseLoadingPresenter
import com.i61.base.mvp.IBaseLoadingModel
import com.i61.base.mvp.IBaseLoadingView
import com.i61.base.ui.StatusListener
import com.i61.base.ui.ViewStatus

/**
 * The type parameters bind data T, model M, view V and presenter P together, so the presenter from
 * initPresenter matches the view contract this activity implements.
 */
abstract class BaseLoadingActivity<T, M : IBaseLoadingModel<T>, V : IBaseLoadingView<T>, P : BaseLoadingPresenter<T, M, V>> :
    BaseActivity<P>(), IBaseLoadingView<T> {
    private var mLayoutLoading: View? = null
    private var mLayoutReload: View? = null
    private var mLayoutContent: View? = null
    private var mLayoutEmpty: View? = null
    private var mViewStubReload: ViewStub? = null
    private var mViewStubEmpty: ViewStub? = null
    private var mVStatusView: ViewStatus? = null
    /**
     * This map starts empty, and getParaMap returns this same instance on every call.
     */
    private val mParaMap = mutableMapOf<String, Any?>()

    /**
     * If this returns null, mPresenter is left unchanged, and onActionStart skips the start call
     * while mPresenter is null.
     */
    abstract fun initPresenter(): P?

    override fun initRootView(): View {
        // The base layout is inflated without a parent, so it becomes a standalone root for this
        // activity.
        return LayoutInflater.from(this).inflate(R.layout.layout_base_page_loading, null, false)
    }

    override fun initView() {
        showTitle()
        initTitle(TitleBuilder())
    }

    /**
     * Android calls this after the window content is set, so the lookups see the inflated base
     * layout. If mRootView is null, no field is assigned and later visibility calls have nothing
     * to act on.
     */
    override fun onContentChanged() {
        super.onContentChanged()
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


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs right after super.onCreate, so the presenter is in place before onStart
        // triggers the first load.
        initPresenter()?.run {
            mPresenter = this
        }
    }

    open fun getContentView(): View? {
        return mLayoutContent
    }

    open fun getLoadingLayout(): View? {
        return mLayoutLoading
    }

    /**
     * GONE is used instead of INVISIBLE, so hidden layers take no layout space; a null view is
     * ignored.
     */
    open fun setViewVisible(view: View?, isVisible: Boolean) {
        view?.run {
            visibility = if (isVisible) View.VISIBLE else View.GONE
        }
    }

    open fun getRealReloadContainer(): View? {
        return mLayoutReload
    }

    open fun setRealReloadContainer(view: View?) {
        mLayoutReload = view
    }

    open fun getRealEmptyContainer(): View? {
        return mLayoutEmpty
    }

    open fun setRealEmptyContainer(view: View?) {
        mLayoutEmpty = view
    }

    override fun getParaMap(): Map<String, Any?> {
        return mParaMap
    }

    /**
     * Only a failed initial load (REQ_STATUS_LOAD) replaces the page with the no-network status.
     * Failures of other request kinds leave the current layer as it is.
     */
    override fun onRspNetworkFailed(status: Int, code: Int, message: String?) {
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

    override fun onStart() {
        super.onStart()
        // The presenter starts on every transition to visible, not only the first, so coming back
        // from another screen loads again.
        onActionStart()
    }

    override fun onStop() {
        super.onStop()
        stopLoading()
    }

    private fun onActionStart() {
        // For a non-null value this cast always holds, because P is bounded by
        // BaseLoadingPresenter.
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
        setViewVisible(mLayoutEmpty,false)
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
        setViewVisible(mLayoutEmpty,false)
        setViewVisible(mLayoutReload,false)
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


}
