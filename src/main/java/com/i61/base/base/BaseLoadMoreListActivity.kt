/*
 * Base activity for paged lists. It inflates view_load_more_list, finds view_recycler under
 * mRootView, lays the list out with vlayout's VirtualLayoutManager and fills it with the adapters
 * a subclass returns from onCreateAdapters. Pulling up calls the presenter's loadMore. The
 * presenter answers through hideLoadMoreView, which ends the footer's loading, and setHasMoreData,
 * which switches the no-more-data state on or off.
 */
package com.i61.base.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.i61.base.R
import com.i61.base.mvp.BaseLoadMorePresenter
import com.i61.base.mvp.IBaseLoadMoreView
import com.scwang.smartrefresh.layout.footer.ClassicsFooter

abstract class BaseLoadMoreListActivity<T, M, V : IBaseLoadMoreView<T>, P : BaseLoadMorePresenter<T, M, V>> :
    BaseRefreshActivity<T, M, V, P>(),
    IBaseLoadMoreView<T> {
    private var mRv: RecyclerView? = null
    private var mAdapter: DelegateAdapter? = null
    private var mAdapters: MutableList<DelegateAdapter.Adapter<*>>? = null

    /**
     * Each call builds a new layout manager, DelegateAdapter and adapter list; the DelegateAdapter
     * is bound to the same layout manager the RecyclerView uses, so the sub-adapters' items are
     * placed by it.
     */
    private fun initRv() {
        VirtualLayoutManager.enableDebugging(false) // 仅调试模式 用来检查绘制范围
        val virtualLayoutManager = VirtualLayoutManager(this)
        mRv?.layoutManager = virtualLayoutManager
        mAdapter = DelegateAdapter(virtualLayoutManager)
        mAdapters = ArrayList()

        val adapters = onCreateAdapters()
        if (adapters != null) {
            mAdapters?.addAll(adapters)
        }
        // The adapters keep the order onCreateAdapters returned, which sets the order of their
        // sections in the list.
        mAdapter?.setAdapters(mAdapters)
        mRv?.adapter = mAdapter
    }

    private fun onReqLoadMore() {
        if (mPresenter != null) {
            (mPresenter as BaseLoadMorePresenter<*, *, *>).loadMore()
        }
    }

    override fun hideLoadMoreView() {
        refreshLayout()?.finishLoadMore()
    }

    /**
     * super runs first so the base refresh setup is done before the footer and load-more listener
     * are added.
     */
    override fun initRefreshLayout() {
        super.initRefreshLayout()
        refreshLayout()?.setRefreshFooter(ClassicsFooter(this))
        refreshLayout()?.setEnableLoadMore(true)
        refreshLayout()?.setOnLoadMoreListener{ onReqLoadMore() }
    }

    /**
     * The root view must exist by now, since view_recycler is looked up under mRootView before
     * initRv wires it.
     */
    override fun initView() {
        super.initView()
        mRv = mRootView?.findViewById(R.id.view_recycler)
        initRv()
    }

    override fun onCreateContentView(
        inflater: LayoutInflater?,
        container: View?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with no parent, so the root's XML layout parameters are dropped and the caller
        // decides how the view is attached.
        return inflater?.inflate(R.layout.view_load_more_list, null, false)
    }

    /**
     * true clears an earlier no-more-data state so pulling up can load again; false puts the
     * footer into its no-more-data state.
     */
    override fun setHasMoreData(hasMore: Boolean) {
        if (hasMore) {
            refreshLayout()?.resetNoMoreData()
        } else {
            refreshLayout()?.finishLoadMoreWithNoMoreData()
        }
    }

    abstract fun onCreateAdapters() : List<DelegateAdapter.Adapter<*>>
}
