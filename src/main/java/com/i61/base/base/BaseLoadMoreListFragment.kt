/*
 * Fragment version of the load-more list base. It inflates view_load_more_list and, once the host
 * activity is created, finds view_recycler under mRootView and wires a VirtualLayoutManager and a
 * DelegateAdapter built from onCreateAdapters. The footer and load-more listener are added after
 * the base refresh setup. Pulling up calls the presenter's loadMore, and the presenter reports
 * back through hideLoadMoreView and setHasMoreData. initRv and onReqLoadMore are open, so
 * subclasses can change the list setup or the paging.
 */
package com.i61.base.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.i61.base.R
import com.i61.base.mvp.BaseLoadMorePresenter
import com.i61.base.mvp.IBaseLoadMoreView
import com.scwang.smartrefresh.layout.footer.ClassicsFooter

abstract class BaseLoadMoreListFragment<T, M, V: IBaseLoadMoreView<T>, P: BaseLoadMorePresenter<T, M, V>>: BaseRefreshFragment<T, M, V, P>(), IBaseLoadMoreView<T> {
    private var mRv: RecyclerView? = null
    private var mAdapter: DelegateAdapter? = null
    private var mAdapters: MutableList<DelegateAdapter.Adapter<*>>? = null

    override fun hideLoadMoreView() {
        refreshLayout()?.finishLoadMore()
    }

    override fun initRefreshLayout() {
        super.initRefreshLayout()
        // With no context the footer is not set, but load-more is still enabled and its listener
        // still added.
        context?.let {
            refreshLayout()?.setRefreshFooter(ClassicsFooter(it))
        }
        refreshLayout()?.setEnableLoadMore(true)
        refreshLayout()?.setOnLoadMoreListener{ onReqLoadMore() }
    }

    protected open fun initRv() {
        // With no context the whole list setup is skipped, and the RecyclerView keeps no layout
        // manager or adapter.
        context?.let {
            VirtualLayoutManager.enableDebugging(false) // 仅调试模式 用来检查绘制范围
            val virtualLayoutManager = VirtualLayoutManager(it)
            mRv?.layoutManager = virtualLayoutManager
            mAdapter = DelegateAdapter(virtualLayoutManager)
            mAdapters = ArrayList()

            val adapters = onCreateAdapters()
            if (adapters != null) {
                mAdapters?.addAll(adapters)
            }
            mAdapter?.setAdapters(mAdapters)
            mRv?.adapter = mAdapter
        }
    }

    /**
     * If mRootView is null here, mRv stays null and the calls on it in initRv do nothing.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mRv = mRootView?.findViewById(R.id.view_recycler)
        initRv()
    }

    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val inflate = inflater.inflate(R.layout.view_load_more_list, null, false)
        return inflate
    }

    /**
     * Does nothing while mPresenter is null.
     */
    protected open fun onReqLoadMore() {
        if (mPresenter != null) {
            (mPresenter as BaseLoadMorePresenter<*, *, *>).loadMore()
        }
    }

    /**
     * true clears an earlier no-more-data state so load-more works again; false puts the footer
     * into its no-more-data state.
     */
    override fun setHasMoreData(hasMore: Boolean) {
        if (hasMore) {
            refreshLayout()?.resetNoMoreData()
        } else {
            refreshLayout()?.finishLoadMoreWithNoMoreData()
        }
    }

    abstract fun onCreateAdapters() : List<DelegateAdapter.Adapter<*>>


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
