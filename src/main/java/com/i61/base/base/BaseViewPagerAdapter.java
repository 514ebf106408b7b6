/*
 * Pager adapter over a list of BaseFragment pages with optional titles. The page count comes from
 * the list, and titles fall back to the default when the titles array is null.
 */
package com.i61.base.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class BaseViewPagerAdapter extends FragmentStatePagerAdapter {


    private CharSequence [] mTitles;
    private List<BaseFragment> list = new ArrayList<>();

    protected BaseViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (mTitles != null) {
            // The array is indexed directly, so it needs an entry for every position below
            // getCount.
            return mTitles[position];
        }
        return super.getPageTitle(position);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // If the fragment already has a view, that view is added to the container after the state
        // adapter's own instantiation.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        View view = fragment.getView();
        if (view != null) {
            container.addView(view);
        }
        return fragment;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The page is looked up by position in list, not taken from object, and only its view is
        // removed; no fragment transaction is made here.
        View view = list.get(position).getView();
        if (view != null) {
            container.removeView(view);
        }
    }
}
