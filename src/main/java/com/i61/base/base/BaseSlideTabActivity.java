/*
 * Tabbed screen where a SlidingTabLayout takes its tabs from a ViewPager of fragments. Subclasses
 * give the fragment list and a title for each position, and the adapter forwards getPageTitle to
 * the activity. setViewPager makes the tab strip read those titles and follow the pager.
 * super.initView runs first, so initTitle is called before the pager is set up.
 */
package com.i61.base.base;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.i61.base.R;
import com.i61.base.adapter.ListPagerAdapter;

import java.util.ArrayList;

public abstract class BaseSlideTabActivity extends BaseTitleActivity {

    /**
     * 滑动选项卡
     */
    protected   SlidingTabLayout mSlidLayout;
    protected   ViewPager mPager;
    private     ListPagerAdapter mPagerAdapter;

    @Override
    protected View initRootView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_slide_tab, null, false);
    }

    @Override
    protected void initView() {
        super.initView();
        mPager = findViewById(R.id.view_pager);
        mSlidLayout = findViewById(R.id.tab_slide);
        mPagerAdapter = new ListPagerAdapter(getSupportFragmentManager(), onCreateFragments()) {
            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                // The strip shows getPageTitle(i) from the activity for fragment i.
                return BaseSlideTabActivity.this.getPageTitle(position);
            }
        };
        mPager.setAdapter(mPagerAdapter);
        // Must come after setAdapter, because the tab strip builds its tabs from the adapter's
        // pages and titles.
        mSlidLayout.setViewPager(mPager);
        // 先选中第1个，再在post中切回第0个
        mSlidLayout.setCurrentTab(1);
        // The switch back to tab 0 is posted, so it runs after the current layout pass.
        mSlidLayout.post(new Runnable() {
            @Override
            public void run() {
                mSlidLayout.setCurrentTab(0);
                mSlidLayout.setTextBold(1);
            }
        });

    }

    public abstract ArrayList<Fragment> onCreateFragments();
    public abstract String getPageTitle(int position);

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
    }
}
