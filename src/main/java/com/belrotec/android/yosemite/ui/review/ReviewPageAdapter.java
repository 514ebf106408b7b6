/*
 * Pager adapter that makes one FollowReadFragmentYose per review item and passes only the page
 * position, as "index".
 */
package com.belrotec.android.yosemite.ui.review;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ReviewPageAdapter extends FragmentPagerAdapter {
    private List<ReviewItemWrapper> mItems = new ArrayList<>();

    public ReviewPageAdapter(FragmentManager fm, List<ReviewItemWrapper> list) {
        super(fm);
        // Copies the references into the adapter's own list, so adding or removing items in the
        // caller's list later does not change getCount.
        mItems.addAll(list);
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Fragment getItem(int position) {
        ReviewItemWrapper item = mItems.get(position);
        Fragment fragment = new FollowReadFragmentYose();
        Bundle data = new Bundle();
        data.putInt("index", position);
        fragment.setArguments(data);
        return fragment;
    }
}
