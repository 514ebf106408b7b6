package com.i61.base.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A pager on the adapter shows its first page: the page's fragment is added and its view is in the pager. */
@RunWith(RobolectricTestRunner.class)
public class BaseViewPagerAdapterTest {

    static class TwoPages extends BaseViewPagerAdapter {
        TwoPages(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Fragment getItem(int position) {
            return new Fragment(android.R.layout.simple_list_item_1);
        }
    }

    @Test
    public void thePagerShowsItsFirstPage() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        pager.setId(View.generateViewId());
        activity.setContentView(pager);
        pager.setAdapter(new TwoPages(activity.getSupportFragmentManager()));

        pager.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 480, 800);

        Fragment first = activity.getSupportFragmentManager().getFragments().get(0);
        assertTrue(first.isAdded());
        assertEquals(pager, first.getView().getParent());
        assertTrue(first.getView() instanceof TextView);
    }
}
