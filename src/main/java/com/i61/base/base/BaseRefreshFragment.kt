/*
 * Does for the loading fragment what the refresh activity does: the content from
 * onCreateContentView is placed in a pull-to-refresh layout, a pull calls the presenter's refresh,
 * and setRefreshing drives the indicator. The wrapper is built in addContentView, which
 * onCreateView calls.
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

abstract class BaseRefreshFragment<T, M : IBaseLoadingModel<T>, V : IBaseRefreshView<T>, P : BaseRefreshPresenter<T, M, V>> :
    BaseLoadingFragment<T, M, V, P>(), IBaseRefreshView<T> {


    private var mRefreshLayout: SmartRefreshLayout? = null

    override fun addContentView(contentView: View?) {
        // Without a context the wrapper stays null, so initRefreshLayout and addView do nothing,
        // super.addContentView receives null, and no content is attached.
        context?.run {
            mRefreshLayout = SmartRefreshLayout(this)
        }
        initRefreshLayout()
        mRefreshLayout?.addView(contentView)
        super.addContentView(mRefreshLayout)
    }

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

    protected open fun onRequestRefresh() {
        // The wrapper exists from onCreateView, but mPresenter is only stored in
        // onActivityCreated, so a pull before then is ignored.
        if (mPresenter != null) {
            (mPresenter as BaseRefreshPresenter<*, *, *>).refresh()
        }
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


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
