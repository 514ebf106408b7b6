/*
 * Repeats a fragment list so a pager seems to scroll forever. When there is more than one fragment
 * it reports Integer.MAX_VALUE pages and maps each position back with a modulo; zero or one
 * fragment reports the real count.
 */
package com.i61.base.base.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class RepeatFragmentPagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> mData = new ArrayList<>();
    private List<String> mTitle;

    protected RepeatFragmentPagerAdapter() {
        super(null);
    }

    @Override
    public int getCount() {
        //一个页面不需要无限轮播
        return mData.size()<=1 ? mData.size() : Integer.MAX_VALUE;
    }

    @Override
    public Fragment getItem(int position) {
        // With 3 fragments, position 7 gives 7 % 3 = 1, the second fragment.
        return mData.get(position % mData.size());
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles wrap on their own list size, so mTitle need not be the same length as mData.
        return mTitle.get(position % mTitle.size());
    }
}
