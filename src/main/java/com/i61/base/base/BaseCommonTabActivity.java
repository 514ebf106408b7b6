/*
 * Sets up a tabbed screen where a bottom CommonTabLayout and a ViewPager of fragments stay in step
 * by position. Subclasses supply the tab entries and the fragment list, and initView looks up both
 * widgets in the activity_common_tab layout, builds the pager adapter and adds one listener in
 * each direction. A page swipe selects the matching tab, and a tab tap moves the pager. Because
 * super.initView runs first, the title views are found and initTitle is called before the pager
 * exists.
 */
package com.i61.base.base;

import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.i61.base.R;
import com.i61.base.adapter.ListPagerAdapter;
import com.i61.base.mvp.IPresenter;

import java.util.ArrayList;

public abstract class BaseCommonTabActivity<P extends IPresenter> extends BaseTitleActivity<P> {

    /**
     * 底部选项卡
     */
    protected   CommonTabLayout mTabLayout;
    private     ViewPager mPager;
    private     ListPagerAdapter mPagerAdapter;

    @Override
    protected View initRootView() {
        return  LayoutInflater.from(this).inflate(R.layout.activity_common_tab, null, false);
    }


    @Override
    protected void initData() {

    }

    /**
     * Tab i is paired with fragment i from onCreateFragments by position. Both lists are read
     * once, in initView.
     */
    public abstract ArrayList<CustomTabEntity> getTabData();

    public abstract ArrayList<Fragment> onCreateFragments();

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        super.initView();

        mPager = findViewById(R.id.view_pager);
        mTabLayout = findViewById(R.id.tab_main);
        mPagerAdapter = new ListPagerAdapter(getSupportFragmentManager(), onCreateFragments()) {
            @Override
            public CharSequence getPageTitle(int position) {
                return "null";
            }
        };
        // 设置tab数据
        mTabLayout.setTabData(getTabData());
        mPager.setAdapter(mPagerAdapter);

        // Only onPageSelected is used: swiping to page 2 highlights tab 2.
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Tapping tab 1 calls setCurrentItem(1), and the pager's onPageSelected then sets tab 1
        // again, so both widgets agree whichever side started the change.
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Highlights the first tab to match the pager, whose starting item is 0.
        mTabLayout.setCurrentTab(0);

    }

}
