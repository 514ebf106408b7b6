/*
 * Wraps a loading activity's content in a pull-to-refresh layout. A pull calls the presenter's
 * refresh, and setRefreshing lets the presenter drive the refresh indicator. The wrapper is
 * created and configured inside addContentView, then handed to the base class in place of the raw
 * content.
 */
package com.i61.base.base

import android.graphics.Color
import android.view.View
import com.i61.base.R
import com.i61.base.mvp.BaseRefreshPresenter
import com.i61.base.mvp.IBaseLoadingModel
import com.i61.base.mvp.IBaseRefreshView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.BezierRadarHeader

abstract class BaseRefreshActivity<T, M : IBaseLoadingModel<T>, V : IBaseRefreshView<T>, P : BaseRefreshPresenter<T, M, V>> :
    BaseLoadingActivity<T, M, V, P>(), IBaseRefreshView<T> {

    private var mRefreshLayout: SmartRefreshLayout? = null

    protected open fun initRefreshLayout() {
        mRefreshLayout?.run {
            setEnabled(true)
        }

        mRefreshLayout?.setRefreshHeader(
            BezierRadarHeader(context).setEnableHorizontalDrag(true)
                .setPrimaryColorId(R.color.refresh_header_bg).setAccentColor(Color.WHITE)
        )
        mRefreshLayout?.setOnRefreshListener {
            onRequestRefresh()
        }
    }

    private fun onRequestRefresh() {
        // The presenter may still be null when the user pulls, and then the refresh call is
        // skipped.
        if (mPresenter != null) {
            (mPresenter as BaseRefreshPresenter<*, *, *>).refresh()
        }
    }

    /**
     * The layout is configured before the content goes into it, and the base class receives the
     * wrapper, not the raw content.
     */
    override fun addContentView(contentView: View?) {
        mRefreshLayout = SmartRefreshLayout(this)
        initRefreshLayout()
        mRefreshLayout?.addView(contentView)
        super.addContentView(mRefreshLayout)
    }

    override fun setRefreshing(refreshing: Boolean) {
        // true puts the layout into its refreshing state programmatically, and false ends it,
        // reporting success.
        if (refreshing)
            mRefreshLayout?.autoRefresh()
        else
            mRefreshLayout?.finishRefresh(true)
    }

    protected fun refreshLayout(): SmartRefreshLayout? {
        return mRefreshLayout
    }
}
