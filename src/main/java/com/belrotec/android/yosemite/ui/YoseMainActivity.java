/*
 * Hosts the app's main screen: a bottom tab bar whose tabs each show or hide one fragment in the
 * main container, plus a popup container that holds the login overlay and pages opened on top of
 * the tabs. onCreate has to register the tab listener, create the tabs and then select the
 * starting tab, in that order, because selecting a tab adds its fragment. Login state changes
 * reported by AccountManager add or remove the login overlay. On creation it also starts a
 * host-config request and sends a one-time first-launch record. Public show methods open pages
 * that other screens ask for.
 */
package com.belrotec.android.yosemite.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.tabs.TabLayout;
import com.fendadex.common.log.LoggerWriter;
import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.application.BelrotecAppManager;
import com.belrotec.android.yosemite.base.BaseActivity;
import com.belrotec.android.yosemite.base.GlobalPref;
import com.belrotec.android.yosemite.base.BelrotecUtil;
import com.belrotec.android.yosemite.databinding.ActivityYoseMainBinding;
import com.belrotec.android.yosemite.magicbunny.FragmentAiCourseList;
import com.belrotec.android.yosemite.magicbunny.FragmentCourseInfo;
import com.belrotec.android.yosemite.magicbunny.beans.AiCourseInfo;
import com.belrotec.android.yosemite.magicears.FragmentMainCourseNavigation;
import com.belrotec.android.yosemite.magicears.beans.MainCourseInfo;
import com.belrotec.android.yosemite.managers.RecordManager;
import com.belrotec.android.yosemite.managers.UpdateApkManager;
import com.belrotec.android.yosemite.models.AccountManager;
import com.belrotec.android.yosemite.models.HostManager;
import com.belrotec.android.yosemite.models.record.ActionRecordBase;
import com.belrotec.android.yosemite.models.record.ActionRecordFirstStart;
import com.belrotec.android.yosemite.network.ApiManager;
import com.belrotec.android.yosemite.network.ExceptionUtils;
import com.belrotec.android.yosemite.network.ServerException;
import com.belrotec.android.yosemite.ui.login.YoseLoginActivity;
import com.belrotec.android.yosemite.ui.login.YoseLoginFragmentYose;
import com.belrotec.android.yosemite.ui.test.FragmentStageTestList;
import com.belrotec.android.yosemite.ui.test.FragmentTestWebView;
import com.belrotec.android.yosemite.ui.webview.FragmentWebView;
import com.belrotec.android.yosemite.ui.webview.GlobalWebActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

@SuppressLint("AutoDispose")
@Route(path = "/belrotec/main")
public class YoseMainActivity extends BaseActivity
        implements AccountManager.LoginInterface {

    /**
     * Stored as each tab's tag, so the tab listener can find the tab id, its fragment tag and the
     * views it recolours.
     */
    public static class TabHolder {
        public int tabId;
        public String fragmentTag;
        public TextView text;
        public ImageView icon;
    }

    public static String TAG = "MainActivity";
    /**
     * Maps each tab id to the fragment created for it; setupFragment uses these instances when the
     * fragment manager has none under the tab's tag.
     */
    private final ArrayMap<Integer, MainTabFragment> mFragments = new ArrayMap<>();
    /**
     * Maps each tab id to its position in the tab bar, so a tab can be selected by id.
     */
    private final SparseIntArray mTabIndexes = new SparseIntArray();
    /**
     * Tab ids in the order they are added to the bar, so positions come out as 3→0, 4→1, 2→2.
     */
    private final ArrayList<Integer> mTabs = new ArrayList<>();
    private int mCurrentTab = 0;
    private ActivityYoseMainBinding mBinding;
    private FragmentManager mFragmentManager;
    YoseLoginFragmentYose loginFragment;
    /**
     * Time in ms of the last back press that showed the exit toast; 0 means none yet.
     */
    private long times = 0;
    private UpdateApkManager updateApkManager;

    /**
     * The tag is the tab id as text, for example tab 3 gets "3", so a fragment restored after
     * recreation can be found again by its tab id.
     */
    private String generateFragmentTag(final int tabId) {
        return String.valueOf(tabId);
    }

    private void initHost() {
        LoggerWriter.d("belrotec  hostCall");
        ApiManager.getCourseService().mainHost()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> {
                            // Throwing inside onNext makes RxJava dispose the stream and route the
                            // error to the failure handler below, which only logs it.
                            if (!response.isSuccessfull()) {
                                throw new ServerException(response);
                            }
                            LoggerWriter.d("belrotec  hostCall onSuccess ");
                            HostManager.inst().setHostBean(response.getResult());
                        }

                        ,
                        e -> {
                            LoggerWriter.d("belrotec  hostCall onFailure: " + e.getMessage());
                        });
    }

    /**
     * Registered in initListener and unregistered in onDestroy; it overrides nothing.
     */
    private final BelrotecAppManager.AppBackgroundListener mBackgroundListener = new BelrotecAppManager.AppBackgroundListener() {
    };

    private void initListener() {
        BelrotecAppManager.getInstance().registerAppBackgroundListener(mBackgroundListener);
    }

    private void initTab(final int tabId, final int textId) {
        // Each tab is added unselected, with its icon in the disabled state, so no fragment is
        // shown until selectTab runs.
        final TabLayout.Tab tab = mBinding.navigationBar.newTab().setCustomView(R.layout.item_tab_layout_custom);
        TabHolder holder = new TabHolder();
        holder.tabId = tabId;
        holder.text = tab.getCustomView().findViewById(R.id.tabText);
        holder.icon = tab.getCustomView().findViewById(R.id.tabImage);
        holder.text.setText(textId);
        holder.fragmentTag = generateFragmentTag(tabId);
        tab.setTag(holder);
        updateTab(tab, false);

        mBinding.navigationBar.addTab(tab, false);
        // Records the position right after adding, which is valid only because tabs are never
        // inserted in the middle.
        mTabIndexes.put(tabId, tab.getPosition());
    }

    private void initTabs() {
        mTabs.add(3);
        mTabs.add(4);
        mTabs.add(2);
        // The starting tab comes from the launching intent and defaults to 3; an id not in mTabs
        // falls back to position 0 in selectTab.
        mCurrentTab = getIntent().getIntExtra("params_page_target", 3);

        if (!mTabs.isEmpty()) {
            for (Integer tab : mTabs) {
                switch (tab) {
                    case 1:
                        mFragments.put(1, new FragmentAiCourseList());
                        initTab(1, R.string.switch_tab_courselist);
                        break;
                    case 2:
                        mFragments.put(2, new FragmentSettings());
                        initTab(2, R.string.switch_tab_settings);
                        break;
                    case 3:
                        mFragments.put(3, new FragmentMainCourseNavigation());
                        initTab(3, R.string.switch_tab_courselist);
                        break;
                    case 4:
                        mFragments.put(4, FragmentWebView.newInstance(HostManager.inst().getBookUrl(), ""));
                        initTab(4, R.string.switch_tab_book);
                        break;
                }
            }
        }
        // Selecting fires onTabSelected, which adds the chosen fragment; the listener must already
        // be in place from initUI.
        selectTab(mCurrentTab);
    }

    private void initUI() {
        mBinding.navigationBar.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @SensorsDataInstrumented
            @Override
            public void onTabSelected(final TabLayout.Tab tab) {
                // Recolour first, then add or show the fragment; tab analytics are recorded after
                // the switch.
                updateTab(tab, true);
                setupFragment(tab, true);
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
            }

            @Override
            public void onTabUnselected(final TabLayout.Tab tab) {
                // The previously selected tab's fragment is hidden rather than removed, so it
                // keeps its state.
                updateTab(tab, false);
                setupFragment(tab, false);
            }

            @Override
            public void onTabReselected(final TabLayout.Tab tab) {

            }
        });
    }

    private void selectTab(final int tabId) {
        // Nothing to select before initTabs has added the tabs.
        if (mBinding.navigationBar.getTabCount() == 0) {
            return;
        }
        // SparseIntArray returns 0 for a missing key, so for example a target of 7 selects
        // position 0, which is tab 3.
        int index = mTabIndexes.get(tabId);
        final TabLayout.Tab tab = mBinding.navigationBar.getTabAt(index);
        if (tab != null) {
            tab.select();
        }
    }

    private void setupFragment(final TabLayout.Tab tab, final boolean show) {
        TabHolder holder = (TabHolder) tab.getTag();
        if (holder != null) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            // A fragment already known under the tag, including one restored after recreation, is
            // reused so the container never holds two copies of a tab.
            Fragment fragment = mFragmentManager.findFragmentByTag(holder.fragmentTag);
            if (show) {
                if (fragment != null) {
                    transaction.show(fragment);
                } else {
                    // On first show the fragment from mFragments is added under the tab's tag, so
                    // later switches find it and only toggle visibility.
                    fragment = mFragments.get(holder.tabId);
                    transaction.add(R.id.mainContainer, fragment, holder.fragmentTag);
                }
            } else {
                if (fragment != null) {
                    transaction.hide(fragment);
                } else {
                    transaction.hide(mFragments.get(holder.tabId));
                }
            }
            transaction.commitAllowingStateLoss();
            // Runs the transaction at once, so when the next tab event arrives the fragment can
            // already be found by its tag.
            mFragmentManager.executePendingTransactions();
        }
    }

    private void updateLoginState() {
        // After recreation the field is null while the fragment manager may still hold the
        // overlay, so it is looked up first instead of adding a second one.
        if (loginFragment == null) {
            loginFragment = findRestoredLoginFragment();
        }

        if (AccountManager.inst().isLogin()) {
            if (loginFragment != null) {
                FragmentTransaction fts = mFragmentManager.beginTransaction();
                fts.remove(loginFragment);
                fts.commitAllowingStateLoss();
                // Cleared so the next logout adds a fresh overlay.
                loginFragment = null;
            }
        } else {
            if (loginFragment == null) {
                loginFragment = new YoseLoginFragmentYose();
                //显示Fragment
                FragmentTransaction fts = mFragmentManager.beginTransaction();
                fts.add(R.id.popup, loginFragment);
                fts.commitAllowingStateLoss();
            }
        }
    }

    /**
     * Returns the first login overlay the fragment manager holds, or null if there is none.
     */
    private YoseLoginFragmentYose findRestoredLoginFragment() {
        for (Fragment fragment : mFragmentManager.getFragments()) {
            if (fragment instanceof YoseLoginFragmentYose) {
                return (YoseLoginFragmentYose) fragment;
            }
        }
        return null;
    }

    private void updateTab(final TabLayout.Tab tab, final boolean selected) {
        TabHolder holder = (TabHolder) tab.getTag();
        if (holder != null) {
            final int tabId = holder.tabId;
            if (tabId == 1) {
                holder.icon.setBackgroundResource(selected ? R.mipmap.btn_courselist_enable : R.mipmap.btn_courselist_disable);
            } else if (tabId == 2) {
                holder.icon.setBackgroundResource(selected ? R.mipmap.btn_settings_enable : R.mipmap.btn_settings_disable);
            } else if (tabId == 3) {
                holder.icon.setBackgroundResource(selected ? R.mipmap.btn_courselist_enable : R.mipmap.btn_courselist_disable);
            } else if (tabId == 4) {
                holder.icon.setBackgroundResource(selected ? R.mipmap.btn_book_enable : R.mipmap.btn_book_disable);
            }

            // Text colour follows the same selected flag as the icon, so the tab's text and icon
            // always switch state together.
            holder.text.setTextColor(ContextCompat.getColor(this,
                    selected ? R.color.color_btn_enable : R.color.color_btn_disable));
        }
    }

    private void uploadFirstLaunch() {
        // The record is only sent while the uid is negative; any uid of 0 or more skips it.
        if (AccountManager.inst().getUid() >= 0) {
            return;
        }

        boolean hasFirstLaunched = GlobalPref.getPref().getBoolean("first_launched", false);
        if (!hasFirstLaunched) {
            LoggerWriter.i(TAG + "  first launch app,send first_launch_app record");
            // The flag is saved before sending, so the record goes out at most once per saved
            // preferences, even if sending fails.
            GlobalPref.getPref().putBoolean("first_launched", true);
            ActionRecordBase actionRecord = new ActionRecordBase(RecordManager.getInstance().getRecordBase(),
                    "first_launch_app", false);
            actionRecord.setData(new ActionRecordFirstStart());
            //app 第一次启动的埋点
            RecordManager.getInstance().sendRecord(actionRecord, false);
        }
    }

    @SuppressLint("DefaultLocale")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LoggerWriter.i(TAG + "  onActivityResult:  "
                + "接收到用户的操作 ：" + " " + requestCode + "  操作结果 : " + resultCode + " data : " + data);
        LoggerWriter.i(TAG + "  " + String.format("mp_shape_agreement_tab_flag: %d", 3));

        // 2001: request to allow installing apps from unknown sources
        if (requestCode == 2001 && resultCode == RESULT_OK) {
            updateApkManager.checkPermissionAndInstallApk();
        }
    }

    @Override
    public void onBackPressed() {
        boolean fragmentHandler = false;
        // Every test web view gets a chance to go back inside its own page; the first one that
        // does so ends the back handling.
        for (Fragment fragment : mFragmentManager.getFragments()) {
            if (fragment instanceof FragmentTestWebView) {
                // 如果页面能回退，就不切换页面，否则由activity决定是关闭还是切换tab
                if (((FragmentTestWebView) fragment).onBackPressed()) {
                    return;
                }
                fragmentHandler = true;
            }
        }
        if (mFragmentManager.getBackStackEntryCount() > 0) {
            // When a test web view is present but cannot go back, the activity's default back
            // handling runs instead of a plain popBackStack.
            if (fragmentHandler) {
                super.onBackPressed();
            } else {
                mFragmentManager.popBackStack();
            }
        } else {
            long nowtimes = System.currentTimeMillis();
            // Exits only on a second press within 2000 ms: a press at 10000 shows the toast, a
            // press at 11500 (1500 ms later) uploads logs and closes, while one at 12500 shows the
            // toast again.
            if ((nowtimes - times) > (2 * 1000)) {
                ToastUtils.showShort(R.string.exit);
                times = nowtimes;
            } else {
                ToastUtils.cancel();
                BelrotecUtil.uploadLogsRightNow(this, true);
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the launcher starts this activity on top of an existing task, this copy finishes so
        // the running screen comes back instead of a second main screen.
        if (!isTaskRoot() && getIntent() != null) {
            final String action = getIntent().getAction();
            if (getIntent().hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                finish();
                return;
            }
        }

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_yose_main);
        updateApkManager = new UpdateApkManager(this);
        // Registered before the UI is built and removed in onDestroy; the callback drives
        // updateLoginState.
        AccountManager.inst().addLoginInterface(this);
        // Must be set before initTabs, because selecting the first tab runs setupFragment with
        // this manager.
        mFragmentManager = getSupportFragmentManager();
        initUI();
        initTabs();
        initListener();
        initHost();
        uploadFirstLaunch();
        // Runs last, so the login overlay is added above the tab fragment just shown.
        updateLoginState();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AccountManager.inst().delLoginInterface(this);
        BelrotecAppManager.getInstance().unregisterAppBackgroundListener(mBackgroundListener);
        // Null when onCreate finished early for a duplicate launcher start.
        if (updateApkManager != null) {
            updateApkManager.Destroy();
        }
    }

    @Override
    protected boolean hideStatusBar() {
        return false;
    }


    @Override
    public void onLoginStateChanged(boolean isLogger) {
        LoggerWriter.i(TAG + "  onLoggerWriterinStateChanged: isLoggerWriterin" + isLogger);
        if (!AccountManager.inst().isLogin()) {
            LoggerWriter.i(TAG + "  onLoggerWriterinStateChanged: 用户未登录，不检查更新");
        }
        // The overlay is updated from AccountManager's current state, not from the flag passed in.
        updateLoginState();

    }

    public void refreshUserInfo() {
        LoggerWriter.d("belrotec  getUserInfoCall");
        ApiManager.getCourseService().getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> {
                            if (!response.isSuccessfull()) {
                                throw new ServerException(response);
                            }
                            LoggerWriter.d("belrotec  getUserInfoCall onSuccess ");
                            // The same user info is saved both to AccountManager and to
                            // HostManager.
                            AccountManager.inst().setUserInfoBean(response.getResult());
                            HostManager.inst().setUserInfoBean(response.getResult());
                        }

                        ,
                        e -> {
                            LoggerWriter.d("belrotec  getUserInfoCall onFailure: " + e.getMessage());
                            // Unlike initHost, failures here also go to ExceptionUtils, not just
                            // to the log.
                            ExceptionUtils.handleException(e);
                        });
    }

    public void showBook() {
        // Goes through the tab listener, so the book tab's fragment is shown and the current one
        // is hidden.
        selectTab(4);
    }

    public void showCourseInfo(int position, AiCourseInfo info) {
        // The index and course are saved in the shared data center before the page opens, so
        // FragmentCourseInfo can read them from there.
        BelrotecAppManager.getInstance().getDataCenter().setCurrentIndex(position);
        BelrotecAppManager.getInstance().getDataCenter().setCurrentCourseInfo(info);
        FragmentCourseInfo fragmentCourseInfo = new FragmentCourseInfo();
        startFragment(fragmentCourseInfo);
    }

    public void showLogin() {
        startActivity(new Intent(this, YoseLoginActivity.class));
    }

    public void showMainCourseInfo(int position, MainCourseInfo info) {
        // A locked course is only logged and opens nothing.
        if(info.getClass_state() == MainCourseInfo.CLASS_STATE_LOCK){
            LoggerWriter.i(TAG+ "  24 hours course cant click");
        }else{
            BelrotecAppManager.getInstance().getDataCenter().setCurrentMainCourseInfo(info);
            FragmentMainCourseInfo fragmentCourseInfo = new FragmentMainCourseInfo();
            fragmentCourseInfo.setCourseInfo(info);
            startFragment(fragmentCourseInfo);
        }

    }

    public void showStageTestList() {
        startFragment(new FragmentStageTestList());
    }

    public void showUserInfo() {
        startFragment(new FragmentUserInfo());
    }

    public void showWeb(String url, String title) {
        Intent webIntent = new Intent(this, GlobalWebActivity.class);
        webIntent.putExtra("key_web_url", url);
        // The title extra is left out when the title is null or empty.
        if (!TextUtils.isEmpty(title)) {
            webIntent.putExtra("key_web_title", title);
        }
        startActivity(webIntent);
    }

    public void startFragment(Fragment fragment) {
        FragmentTransaction fts = mFragmentManager.beginTransaction();
        // Pages go into the popup container over the tabs and onto the back stack, so back removes
        // them one at a time before the exit toast logic applies.
        fts.add(R.id.popup,fragment);
        fts.addToBackStack(null);
        fts.commitAllowingStateLoss();
    }

}
