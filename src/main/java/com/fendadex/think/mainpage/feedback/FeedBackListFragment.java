/*
 * Shows the user's feedback list with its count, opens a detail on tap and marks everything read.
 * refresh posts to mLiveData, and its observer fetches the list from the server and replaces the
 * adapter contents; initData registers the observer and then triggers the first load. A tap hands
 * the tapped item to the listener's goDetail. The mark-all-read action calls the server and, on
 * success, flips unread items locally and asks the listener to refresh the main screen.
 */
package com.fendadex.think.mainpage.feedback;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fendadex.common.base.CommonActivity;
import com.fendadex.common.http.HttpResponse;
import com.fendadex.common.rx.NextObserver;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.think.mainpage.R;
import com.fendadex.obberen.pad.base.KlzzBaseFragment;
import com.fendadex.obberen.pad.bean.DataSource;
import com.fendadex.obberen.pad.bean.FeedbackListBean;
import com.fendadex.obberen.pad.function.SpacesItemDecoration;
import com.fendadex.obberen.pad.http.ApiService;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * FeedBackListFragment.java
 */
public class FeedBackListFragment extends KlzzBaseFragment<CommonActivity>
    implements FeedbackAndSuggestActivity.IRefresh, View.OnClickListener {

  private FeedbackAndSuggestActivity.IFunctionListener mListener;
  private FeedbackListAdapter mAdapter;
  /**
   * Only the act of posting matters; the observer ignores the value, so refresh(null) is enough to
   * reload.
   */
  private MutableLiveData<DataSource> mLiveData = new MutableLiveData<>();

  public static FeedBackListFragment getInstance(FeedbackAndSuggestActivity.IFunctionListener listener) {
    FeedBackListFragment fragment = new FeedBackListFragment();
    fragment.mListener = listener;
    return fragment;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_feedback_list;
  }

  @Override
  protected void initData() {

    // Each post starts a new request; the result replaces the adapter data and the count text,
    // e.g. 12 entries show "12条". A null list leaves both unchanged.
    mLiveData.observe(this, dataSource -> {
      ApiService.getInstance().normalApi().getFeedbackList()
          .observeOn(RxSchedulers.getUi())
          .as(autoDispose())
          .subscribe(new NextObserver<HttpResponse<FeedbackListBean>>() {
            @Override
            public void onNext(HttpResponse<FeedbackListBean> response) {
              List<FeedbackListBean.ListBean> beanList = response.getData().getList();
              if (beanList != null) {
                mAdapter.setData((List) beanList);
                mTvCount.setText(beanList.size() + "条");
              }
            }
          });
    });
    // Triggers the first load once the observer is registered.
    refresh(null);
  }

  @Override
  protected void initView() {
    mAdapter = new FeedbackListAdapter(getBindingActivity(), true);
    // Adapter items are list beans, so the tapped item is cast back before it is passed on.
    mAdapter.setOnItemClickListener((view, adapter, position) -> {
      FeedbackListBean.ListBean bean = (FeedbackListBean.ListBean) mAdapter.getItem(position);
      mListener.goDetail(bean);
    });
    mRvList.setAdapter(mAdapter);
    mRvList.setLayoutManager(new LinearLayoutManager(getBindingActivity()));
    mRvList.addItemDecoration(new SpacesItemDecoration(AutoSizeUtils.dp2px(getBindingActivity(), 7)));
  }

  @SensorsDataInstrumented
  @Override
  public void onClick(View view) {
    int id = view.getId();
    if (id == R.id.iv_back) {
      // Reports going back with code 0; the detail screen reports 1.
      mListener.back(this, 0);
    } else if (id == R.id.tv_allRead) {
      // Sends no id, unlike the detail screen, which passes one; on success the local items are
      // updated instead of reloading the list.
      ApiService.getInstance().normalApi()
          .setFeedbackRead(null)
          .observeOn(RxSchedulers.getUi())
          .as(this.autoDispose())
          .subscribe(new NextObserver<HttpResponse<Object>>() {
            @Override
            public void onNext(HttpResponse<Object> response) {
              List<DataSource> dataSourceList = mAdapter.getData();
              if (dataSourceList != null && dataSourceList.size() > 0) {
                for (DataSource dataSource : mAdapter.getData()) {
                  FeedbackListBean.ListBean bean = (FeedbackListBean.ListBean) dataSource;
                  // Only read status 0 is changed to 1; then the whole list is redrawn and the
                  // main screen refreshed. An empty adapter skips both.
                  if (bean.getReadStatus() == 0) {
                    bean.setReadStatus(1);
                  }
                }
                mAdapter.notifyDataSetChanged();
                mListener.refreshMain();
              }
            }
          });
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  TextView mTvAllRead;
  TextView mTvCount;
  RecyclerView mRvList;
  ImageView ivBack;

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    mTvAllRead = (TextView) this.findViewById(R.id.tv_allRead);
    mTvCount = (TextView) this.findViewById(R.id.tv_count);
    mRvList = (RecyclerView) this.findViewById(R.id.rv_list);
    ivBack = (ImageView) this.findViewById(R.id.iv_back);
    mTvAllRead.setOnClickListener(this);
    ivBack.setOnClickListener(this);
  }

  @Override
  public void refresh(DataSource source) {
    // postValue lets refresh be called from any thread; the reload runs when the observer receives
    // the value on the main thread.
    mLiveData.postValue(source);
  }
}
