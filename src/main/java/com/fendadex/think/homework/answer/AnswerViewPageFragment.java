/*
 * Hosts a paged set of answer screens, one AnswerViewFragment per AnswerViewBean, opened at a
 * chosen question. getInstance packs the questions, start index, resource configs and either a
 * params string or an evaluation name, step and subject into arguments. initData reads them back,
 * numbers each bean by its position and builds the pager. Each child gets this fragment as its
 * AnswerViewChange, so children move the pager through onSwitch. When the first question has a
 * positive test id, MTA2_4Event with 25 is begun on setup and ended in onDestroy.
 */
package com.fendadex.think.homework.answer;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fendadex.common.base.CommonActivity;
import com.fendadex.common.download.ResourceConfigBean;
import com.fendadex.common.widget.NoScrollViewPager;
import com.fendadex.think.homework.R;
import com.fendadex.obberen.pad.base.KlzzBaseFragment;
import com.fendadex.obberen.pad.bean.AnswerViewBean;
import com.fendadex.obberen.pad.common.event.MTA2_4Event;
import com.fendadex.obberen.pad.utils.KlzzToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 做题页面切换
 */
@Route(path = "/homework/answerview")
public class AnswerViewPageFragment extends KlzzBaseFragment<CommonActivity> implements View.OnClickListener, AnswerViewFragment.AnswerViewChange {

    private NoScrollViewPager mViewPage;
    private int index;
    private ArrayList<AnswerViewBean> list = null;
    private ArrayList<ResourceConfigBean> getResources = null;//图片配置文件列表
    private String parmas;
    private AnswerAdapter mPagerAdapter;
    private boolean isChallengeIn;
    private String evaName, evaStep;
    private int subject;

    /**
     * 跳转
     *
     * @param list      题目配置文件列表
     * @param index     第几题
     * @param resources 图片资源串配置文件
     * @return AnswerViewPageFragment
     */
    public static AnswerViewPageFragment getInstance(ArrayList<AnswerViewBean> list, int index, ArrayList<ResourceConfigBean> resources, String params, String evaName, String evaStep, int subject) {
        // Argument keys here must match those read in initData; the resources list goes in as
        // Serializable and is cast back from it.
        AnswerViewPageFragment f = new AnswerViewPageFragment();
        Bundle bdl = new Bundle();
        bdl.putParcelableArrayList("AnswerViewPageFragment.list_key", list);
        bdl.putInt("AnswerViewPageFragment.index_key", index);
        bdl.putSerializable("AnswerViewPageFragment.resources_key", resources);
        bdl.putString("AnswerViewPageFragment.answer_params", params);
        bdl.putString("evaStep", evaStep);
        bdl.putString("evaName", evaName);
        bdl.putInt("subject", subject);
        f.setArguments(bdl);
        return f;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_answer_view_page;
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            index = getArguments().getInt("AnswerViewPageFragment.index_key", 0);
            list = getArguments().getParcelableArrayList("AnswerViewPageFragment.list_key");
            parmas = getArguments().getString("AnswerViewPageFragment.answer_params");
            getResources = (ArrayList) getArguments().getSerializable("AnswerViewPageFragment.resources_key");
            evaName = getArguments().getString("evaName");
            evaStep = getArguments().getString("evaStep");
            subject = getArguments().getInt("subject", 0);
        }
        // Missing or empty questions show an error toast and close the screen before the pager is
        // touched.
        if (list == null || list.size() == 0) {
            KlzzToastUtils.showErrorMsg("数据加载异常");
            finish();
            return;
        }
        // Depends on initView having already found mViewPage. A limit of 1 keeps one page on each
        // side of the current one alive.
        mViewPage.setOffscreenPageLimit(1);
        mPagerAdapter = new AnswerAdapter(getChildFragmentManager(), list, getResources);
        // Stamps each bean with its list index before the pager is attached and builds its pages.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setPosition(i);
        }
        mViewPage.setAdapter(mPagerAdapter);
        mViewPage.setCurrentItem(index);
        // Only the first bean decides the challenge mode; onDestroy reads the same flag, so begin
        // and end stay paired.
        isChallengeIn = list.get(0).getTestId() > 0;
        if (isChallengeIn) {
            MTA2_4Event.begin(25);
        }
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
    public void onDestroy() {
        super.onDestroy();
        if (isChallengeIn) {
            MTA2_4Event.end(25);
        }
    }

    @Override
    public void onSwitch(boolean isPlus, int index) {
        // Moves one page back or forward from the given index, e.g. index 3 goes to 2 when isPlus
        // is false and to 4 otherwise.
        mViewPage.setCurrentItem(!isPlus ? index - 1 : index + 1);
    }

    class AnswerAdapter extends FragmentPagerAdapter {
        private List<AnswerViewBean> mList;
        private ArrayList<ResourceConfigBean> mResources;
        private AnswerViewFragment mCurrentFragment;

        AnswerAdapter(FragmentManager fm, List<AnswerViewBean> welfareList, ArrayList<ResourceConfigBean> resources) {
            // With BEHAVIOR_SET_USER_VISIBLE_HINT, created pages are all resumed and learn their
            // visibility through setUserVisibleHint.
            super(fm, FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT);
            mList = welfareList;
            mResources = resources;
        }

        @Override
        public int getCount() {
            return mList == null ? 0 : mList.size();
        }

        public AnswerViewFragment getCurrentFragment() {
            return mCurrentFragment;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // A null or empty params string selects the evaluation name, step and subject form of
            // AnswerViewFragment; otherwise params is passed instead. Both forms register this
            // fragment for onSwitch.
            if (TextUtils.isEmpty(parmas)) {
                AnswerViewFragment answerViewFragment = AnswerViewFragment.newInstance(mList.get(position), mResources, evaName, evaStep, subject);
                answerViewFragment.setmChange(AnswerViewPageFragment.this);
                return answerViewFragment;
            } else {
                AnswerViewFragment answerViewFragment = AnswerViewFragment.newInstance(mList.get(position), mResources, parmas);
                answerViewFragment.setmChange(AnswerViewPageFragment.this);
                return answerViewFragment;
            }

        }

        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Tracks the page the pager currently shows; the cast holds because getItem only
            // creates AnswerViewFragment pages.
            if (getCurrentFragment() != object) {
                mCurrentFragment = (AnswerViewFragment) object;
            }
            super.setPrimaryItem(container, position, object);
        }
    }
}
