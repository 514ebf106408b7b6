/*
 * Shows the answer analysis of each question on its own page of a view pager, built from the list
 * that getCalling packs into the arguments. initView finds the pager and close button. initData
 * reads the arguments, numbers each item by its index, fills the adapter and jumps to the start
 * index. Each page fragment calls onSwitch to move to a neighbouring page. A host context that
 * implements OnFragmentCloseListener is told when setup ends and when this fragment is destroyed,
 * and an RxBus "finish_report_detail" event closes the page after the cloud animation.
 */
package com.fendadex.think.homework.redo;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fendadex.common.base.CommonActivity;
import com.fendadex.common.download.ResourceConfigBean;
import com.fendadex.common.rx.bus.RxBus;
import com.fendadex.common.widget.NoScrollViewPager;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.base.KlzzBaseFragment;
import com.fendadex.obberen.pad.bean.AnswerViewBean;
import com.fendadex.obberen.pad.common.event.MTA2_4Event;
import com.fendadex.obberen.pad.ui.OnFragmentCloseListener;
import com.fendadex.obberen.pad.utils.KlzzToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 答题解析详情，按题目分页展示
 */
@Route(path = "/homework/redo/reportAnswerDetail")
public class HomeWorkReportAnswerDetailFragment extends KlzzBaseFragment<CommonActivity>
        implements View.OnClickListener, HomeWorkReportAnswerViewFragment.AnswerViewChange {

    /**
     * Its keys are read back in initData; the resources list is stored as a Serializable and cast
     * back to an ArrayList there.
     */
    public static HomeWorkReportAnswerDetailFragment getCalling(ArrayList<AnswerViewBean> list, int index, ArrayList<ResourceConfigBean> resources, int source, String paramsData) {
        HomeWorkReportAnswerDetailFragment answerDetailFragment = new HomeWorkReportAnswerDetailFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("AnswerViewActivity.list_key", list);
        args.putInt("AnswerViewActivity.index_key", index);
        args.putSerializable("AnswerViewActivity.resources_key", resources);
        args.putInt("AnswerViewActivity.source", source);
        args.putString("AnswerViewActivity.paramsdata", paramsData);
        answerDetailFragment.setArguments(args);
        return answerDetailFragment;
    }

    private NoScrollViewPager mViewPage;
    private AnswerAdapter mPagerAdapter;
    private boolean isChallengeIn;
    private int index;
    private ArrayList<ResourceConfigBean> getResources = null;
    private ArrayList<AnswerViewBean> list = null;
    private int source;
    private String paramsData;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_report_answer_detail;
    }

    private OnFragmentCloseListener closeListener;

    @Override
    protected void initData() {
        // Without arguments every field keeps its default, so the empty-list check below ends the
        // page.
        if (getArguments() != null) {
            index = getArguments().getInt("AnswerViewActivity.index_key", 0);
            list = getArguments().getParcelableArrayList("AnswerViewActivity.list_key");
            getResources = (ArrayList<ResourceConfigBean>) getArguments().getSerializable("AnswerViewActivity.resources_key");
            source = getArguments().getInt("AnswerViewActivity.source", 0);
            paramsData = getArguments().getString("AnswerViewActivity.paramsdata");
        }

        // A null or empty list shows an error toast and finishes before any adapter is set.
        if (list == null || list.size() == 0) {
            KlzzToastUtils.showErrorMsg("数据加载异常");
            finish();
            return;
        }
        // One page on each side of the current one is kept alive.
        mViewPage.setOffscreenPageLimit(1);
        mPagerAdapter = new AnswerAdapter(getChildFragmentManager(), list, getResources);
        // Each bean's position is set to its list index, so it matches the page index that getItem
        // also passes.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setPosition(i);
        }
        mViewPage.setAdapter(mPagerAdapter);
        mViewPage.setCurrentItem(index);

        // Challenge mode is decided by the first item alone; a testId above 0 starts event 25, and
        // onDestroy ends it under the same flag.
        isChallengeIn = list.get(0).getTestId() > 0;
        if (isChallengeIn) {
            MTA2_4Event.begin(25);
        }
        RxBus.getDefault().subscribe(this, "finish_report_detail", new RxBus.Callback<String>() {//收到关闭通知后退出
            @Override
            public void onEvent(String s) {
                enterProgressCloudAnim(() -> finish());
            }
        });
        // The host is notified only after the pager and the bus subscription are set up.
        if (closeListener != null)
        closeListener.onFragmentInit();
    }

    @Override
    protected void initView() {
        mViewPage = getView().findViewById(R.id.vp_answer_view);
        findViewById(R.id.iv_finish_answer_view).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_finish_answer_view) {
            finish();
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The close listener is kept only when the attaching context implements the interface;
        // otherwise it is cleared so no callback fires.
        if (context instanceof OnFragmentCloseListener)
            closeListener = (OnFragmentCloseListener) context;
        else closeListener = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isChallengeIn) {
            MTA2_4Event.end(25);
        }
        if (closeListener != null)
            closeListener.onFragmentClosed();
    }


    /**
     * Moves one page from the given index, e.g. index 3 with isRight false goes to page 2; no
     * bounds check is made here.
     */
    @Override
    public void onSwitch(boolean isRight, int index) {
        mViewPage.setCurrentItem(isRight ? index + 1 : index - 1);
    }

    class AnswerAdapter extends FragmentStatePagerAdapter {
        private List<AnswerViewBean> mList;
        private ArrayList<ResourceConfigBean> mResources;
        private HomeWorkReportAnswerViewFragment mCurrentFragment;

        AnswerAdapter(@NonNull FragmentManager fm, List<AnswerViewBean> list, ArrayList<ResourceConfigBean> resources) {
            super(fm);
            mList = list;
            mResources = resources;
        }

        @Override
        public int getCount() {
            // A null list gives zero pages.
            return mList == null ? 0 : mList.size();
        }

        @Override
        @NonNull
        public Fragment getItem(int position) {
            HomeWorkReportAnswerViewFragment fragment = HomeWorkReportAnswerViewFragment.newInstance(
                    mList.get(position),
                    mResources,
                    source,
                    paramsData,
                    position);
            // Each page gets this fragment as its AnswerViewChange, so the page's switch requests
            // arrive in onSwitch.
            fragment.setmChange(HomeWorkReportAnswerDetailFragment.this);
            return fragment;
        }

        public HomeWorkReportAnswerViewFragment getCurrentFragment() {
            return mCurrentFragment;
        }

        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Tracks the page the pager currently shows; the cast relies on getItem creating only
            // HomeWorkReportAnswerViewFragment pages.
            if (getCurrentFragment() != object) {
                mCurrentFragment = ((HomeWorkReportAnswerViewFragment) object);
            }
            super.setPrimaryItem(container, position, object);
        }

    }

}
