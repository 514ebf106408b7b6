/*
 * Deprecated base for list screens that show several sub-adapters in one RecyclerView through
 * vlayout's DelegateAdapter, inside a SmartRefreshLayout. initView finds the views from view_list.
 * Then init builds the VirtualLayoutManager and DelegateAdapter from the subclass's
 * onCreateAdapters and adds a scroll listener for exposure statistics, and only after that is the
 * title set up. Pull-to-refresh starts disabled until the subclass installs a callback through the
 * setters. Exposure reporting and EventBus unregistration run only when dataStatisticsUtil is
 * non-null.
 */
package com.i61.base.base;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.i61.base.R;
import com.i61.base.datastatistics.DataStatisticsUtil;
import com.i61.base.mvp.IPresenter;
import com.i61.base.ui.ViewStatus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.BezierRadarHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public abstract class BaseListActivity<P extends IPresenter> extends BaseActivity<P> {
    protected View mRootView;
    protected DelegateAdapter mAdapter;
    protected List<DelegateAdapter.Adapter> mAdapters;
    protected RecyclerView mRecycler;
    protected ConstraintLayout mStatusLayout;

    private ProgressBar mLoadingBar;
    protected TextView mNullTv;
    protected TextView mReloadTv;
    protected ImageView mIconClassIv;
    private SmartRefreshLayout mRefreshLayout;
    protected ViewStatus mViewStatus;
    /**
     * Every use below checks this for null first, so the list works with no statistics helper.
     */
    DataStatisticsUtil dataStatisticsUtil;

    public void init() {
        // Pull-to-refresh stays off until setOnRefreshCallback receives a non-null listener.
        mRefreshLayout.setEnabled(false);
        VirtualLayoutManager.enableDebugging(false);
        // The RecyclerView and the DelegateAdapter must share this one layout manager, because the
        // adapter places each sub-adapter's layout helper through it.
        final VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(this);
        mRecycler.setLayoutManager(virtualLayoutManager);
        mAdapter = new DelegateAdapter(virtualLayoutManager);
        // Copying into a new ArrayList means mAdapters can be changed later even if
        // onCreateAdapters returns a fixed-size or read-only list. Later edits to the returned
        // list also do not reach mAdapters.
        mAdapters = new ArrayList<>();
        mAdapters.addAll(onCreateAdapters());
        mAdapter.setAdapters(mAdapters);
        mRecycler.setAdapter(mAdapter);
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Every scroll state change is forwarded to the statistics helper along with the
            // recycler, not only the idle state.
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (null != dataStatisticsUtil) {
                    dataStatisticsUtil.exposureScrollIdle(mRecycler, newState);
                }
            }
        });
    }

    public abstract List<DelegateAdapter.Adapter> onCreateAdapters();

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected View initRootView() {
        mRootView = LayoutInflater.from(this).inflate(R.layout.view_list, null, false);
        return mRootView;
    }

    @Override
    protected void initView() {
        // All views must be looked up before init, which uses mRefreshLayout and mRecycler.
        mRecycler = findViewById(R.id.view_recycler);
        mRefreshLayout = findViewById(R.id.layout_refresh);
        mStatusLayout = findViewById(R.id.view_status);
        mLoadingBar = findViewById(R.id.progress_loading);
        mNullTv = findViewById(R.id.tv_no_data);
        mReloadTv = findViewById(R.id.tv_click_reload);
        mIconClassIv = findViewById(R.id.iv_class_icon);
        mViewStatus = findViewById(R.id.lay_view_status);
        init();
        initTitle(new TitleBuilder());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The exposure check runs on the recycler on every resume, including the first.
        if (null != dataStatisticsUtil) {
            dataStatisticsUtil.exposureVisible(mRecycler);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // dataStatisticsUtil registered itself on the default bus; it is taken off with the page.
        if (null != dataStatisticsUtil) {
            EventBus.getDefault().unregister(dataStatisticsUtil);
        }
    }

    public void setOnLoadMoreCallback(OnLoadMoreListener loadMoreCallback) {
        // A null listener is ignored and does not turn load-more off. Listeners are only set here,
        // never removed.
        if (null != loadMoreCallback) {
            mRefreshLayout.setEnableLoadMore(true);
            mRefreshLayout.setOnLoadMoreListener(loadMoreCallback);
        }
    }

    public void setOnRefreshCallback(OnRefreshListener refreshListener) {
        // Enabling the layout undoes the setEnabled(false) from init; a null listener leaves
        // refresh disabled.
        if (null != refreshListener) {
            mRefreshLayout.setEnabled(true);
            mRefreshLayout.setOnRefreshListener(refreshListener);
            // Each call replaces the header with a radar header that allows horizontal drag,
            // tinted with refresh_header_bg and white.
            mRefreshLayout.setRefreshHeader(new BezierRadarHeader(getContext()).setEnableHorizontalDrag(true).setPrimaryColorId(R.color.refresh_header_bg).setAccentColor(Color.WHITE));
        }
    }

}
