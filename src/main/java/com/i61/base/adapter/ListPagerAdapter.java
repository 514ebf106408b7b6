/*
 * Pager adapter that serves pages from a fixed list of fragments. Only the current page is
 * resumed, and every data-set change rebuilds all pages.
 */
package com.i61.base.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.braririo.log.LogUtil;
import com.braririo.util.CheckUtil;

import java.util.List;

/**
 * 针对FragmentPagerAdapter封装，使用Fragment列表对ViewPager进行适配
 */
public abstract class ListPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragments;
    private FragmentManager mFm;

    public ListPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm,FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mFm = fm;
        mFragments = fragments;
    }

    @Override
    public int getCount() {
        LogUtil.info("ListPagerAdapter","getCount");
        // A list that CheckUtil judges invalid counts as zero pages instead of being read.
        if (CheckUtil.checkListIsValid(mFragments)) {
            return mFragments.size();
        } else {
            return 0;
        }
    }

    @Override
    public Fragment getItem(int position) {
        LogUtil.info("ListPagerAdapter","getItem");
        return mFragments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter uses this id to find an existing fragment, so the same fragment
        // instance keeps the same id wherever it sits in the list.
        return mFragments.get(position).hashCode();
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as removed makes notifyDataSetChanged recreate all pages instead of
        // reusing them in place.
        return POSITION_NONE;
    }

}
