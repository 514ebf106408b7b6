/*
 * Builds a two-page course screen: a ViewPager holding the current and the past course list
 * fragments, with a TabLayout whose tabs use a custom text view and selection marker. onCreateView
 * inflates the binding, registers for login changes, builds the pages (initUI) and then the tabs
 * (initTabs). The pages must come first because the tabs are generated from the adapter's pages.
 * loadUI shows the login view only while logged in and runs again on each login state change.
 * onDestroyView unregisters the login listener.
 */
package com.belrotec.android.yosemite.magicears;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.base.BaseApi;
import com.belrotec.android.yosemite.databinding.FragmentMainCourseNavigationBinding;
import com.belrotec.android.yosemite.models.AccountManager;
import com.belrotec.android.yosemite.ui.MainTabFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class FragmentMainCourseNavigation extends MainTabFragment
											implements AccountManager.LoginInterface{
	public static String TAG = "FragmentLiveCourseList";

	/**
	 * Stored as each tab's tag so updateTab can restyle the tab without looking up its views
	 * again.
	 */
	public static class TextTabHolder {
		public int tabId;
		public TextView text;
		public View select;
	}
	/**
	 * These ids are both page order and page kind: 0 builds the current course list and the
	 * current title, 1 builds the past course list and its title.
	 */
	private static final int[] TABS = new int[] {0, 1};

	private FragmentMainCourseNavigationBinding mBinding;

	private BaseApi.MainPagerAdapter adapter;

	private void initTabs() {
		// setupWithViewPager replaces the tabs with one per adapter page, so initUI must have set
		// the adapter before this runs.
		mBinding.navigationBar.setupWithViewPager(mBinding.viewPager);
		for (int i = 0; i < TABS.length; i++) {
			TabLayout.Tab tab = mBinding.navigationBar.getTabAt(i);
			if (tab != null) {
				tab.setCustomView(R.layout.item_text_tab_layout_custom);
				TextTabHolder holder = new TextTabHolder();
				holder.tabId = TABS[i];
				holder.text = tab.getCustomView().findViewById(R.id.tabText);
				holder.select = tab.getCustomView().findViewById(R.id.select);
				tab.setTag(holder);
			}
			// Every tab starts unchecked. The selection listener below then marks the selected
			// tab.
			updateTab(tab, false);
		}
		mBinding.navigationBar.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			@SensorsDataInstrumented
			public void onTabSelected(TabLayout.Tab tab) {
				updateTab(tab, true);
				SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {
				updateTab(tab, false);
			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {
				updateTab(tab, true);
			}
		});
		// setupWithViewPager has already selected tab 0 without notifying the listener, which was
		// added later. Selecting it again goes through onTabReselected, and that is why
		// reselection also marks the tab checked.
		mBinding.navigationBar.getTabAt(0).select();
	}

	/**
	 * The label is reset from tabId on every call. Checked tabs get the enabled color and a
	 * visible marker; unchecked tabs get gray and an INVISIBLE marker, which keeps its layout
	 * space.
	 */
	private void updateTab(TabLayout.Tab tab, boolean bChecked) {
		TextTabHolder holder = (TextTabHolder) tab.getTag();
		if (holder != null) {
			if (holder.tabId == 0)
				holder.text.setText(R.string.curr_courselist_title);
			else if (holder.tabId == 1)
				holder.text.setText(R.string.over_courselist_title);
			holder.text.setTextColor(ContextCompat.getColor(parentActivity,
					bChecked ? R.color.color_text_enable : R.color.color_gray));
			holder.select.setVisibility(bChecked ? View.VISIBLE : View.INVISIBLE);
		}
	}

	//初始化页面
	private void initUI() {
		List<Fragment> fragments = new ArrayList<Fragment>();
		for (int i : TABS) {
			if (i == 0) {
				FragmentMainCurrCourseList course = new FragmentMainCurrCourseList();
				fragments.add(course);
			} else if (i == 1) {
				FragmentMainOverCourseList course = new FragmentMainOverCourseList();
				fragments.add(course);
			}
		}
		adapter = new BaseApi.MainPagerAdapter(getChildFragmentManager(), fragments);
		mBinding.viewPager.setAdapter(adapter);
		// With only two pages, a limit of 2 keeps both fragments alive, so neither is destroyed
		// when the user switches tabs.
		mBinding.viewPager.setOffscreenPageLimit(2);
	}

	private void loadUI() {
		// Hidden by default and shown only while logged in.
		mBinding.login.setVisibility(View.GONE);
		if (AccountManager.inst().isLogin()) {
			mBinding.login.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_main_course_navigation, container, false);

		// Paired with delLoginInterface in onDestroyView, so login callbacks stop once the view is
		// gone.
		AccountManager.inst().addLoginInterface(this);

		initUI();
		initTabs();
		loadUI();
		return mBinding.getRoot();
	}

	public void onDestroyView() {
		super.onDestroyView();

		AccountManager.inst().delLoginInterface(this);
	}

	@Override
	public void onLoginStateChanged(boolean bLogin) {
		loadUI();
	}

}
