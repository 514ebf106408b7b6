/*
 * Hosts a settings screen where a grid of titles switches a ViewPager of five lazily built
 * fragments and swaps a title image to match. The constructor loads title strings, title image ids
 * and fragment suppliers in the same order, so index i in all three refers to the same page.
 * initData reads views that initView looks up, so initView must run first. initView sets up the
 * pager and the upload-result observers only when logged in. initData then opens the page given by
 * the "params_index" extra and builds the grid adapter with that same index, and grid clicks come
 * back through onClick.
 */
package com.fendadex.think.mainpage.setting;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.util.Supplier;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hjq.toast.ToastUtils;
import com.i61.module.log.LogManager;
import com.i61.module.log.listener.ILogCallBack;
import com.fendadex.common.dialog.BaseDialog;
import com.fendadex.common.event.mta.MTATechEvent;
import com.fendadex.common.log.LoggerWriter;
import com.fendadex.common.rx.NextObserver;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.common.utils.AndroidUtils;
import com.fendadex.common.utils.DebouncingHelper;
import com.fendadex.common.viewmodel.BaseViewModelProvider;
import com.fendadex.common.widget.EasyTextView;
import com.fendadex.common.widget.grid.BaseGridAdapter;
import com.fendadex.common.widget.grid.GridLayout;
import com.fendadex.think.mainpage.R;
import com.fendadex.think.mainpage.account.AccountInfoMainFragment;
import com.fendadex.think.mainpage.account.EnglishTimeInfoDialog;
import com.fendadex.think.mainpage.manager.LoginInfoManager;
import com.fendadex.think.mainpage.manager.UserInfoManager;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.bean.H5VersionBean;
import com.fendadex.obberen.pad.bean.BelrotecTokenBean;
import com.fendadex.obberen.pad.bean.UserBean;
import com.fendadex.obberen.pad.bean.UserBeanDoKV;
import com.fendadex.obberen.pad.common.event.MTA2_4Event;
import com.fendadex.obberen.pad.common.event.SensorsDataSecondEvent;
import com.fendadex.obberen.pad.config.KLConfigs;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.obberen.pad.manager.MemoryFieldHolder;
import com.fendadex.obberen.pad.ui.LottieAnimationActivity;
import com.fendadex.obberen.pad.ui.dialog.MessageDialog;
import com.fendadex.obberen.pad.ui.dialog.UIDialog;
import com.fendadex.obberen.pad.ui.dialog.WaitDialog;
import com.fendadex.obberen.pad.ui.dialog2.ChangeLanguageDialog;
import com.fendadex.obberen.pad.ui.dialog2.EnvironmentDialog;
import com.fendadex.obberen.pad.utils.KlzzSpUtils;
import com.fendadex.obberen.pad.utils.KlzzToastUtils;
import com.fendadex.obberen.pad.utils.LanguageUtilsKt;
import com.fendadex.obberen.pad.view_model.UploadLogViewModel;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 说明：个人设置
 */
@Route(path = "/mainpage/parentsetting")
public class ParentSettingsActivity extends LottieAnimationActivity implements View.OnClickListener {

    private SettingGridAdapter mGridAdapter;
    /**
     * A raw Supplier array indexed by page position. It is handed to PagerAdapter, which reads it
     * as Supplier<Fragment>.
     */
    private Supplier[] mFragmentProviders;

    private ImageView mIvTitle;
    private GridLayout mGlContent;
    private TextView mTvId;
    private ImageView mIvHead;
    private ImageView mIvLanguage;
    private ImageView mIvUploadLog;
    private ImageView mIvmmearsCourseTimes;
    private ViewPager mVpContent;
    private UploadLogViewModel mUploadLogViewModel;
    /**
     * Holds the wait dialog of the current log upload. Each upload or retry replaces it, and the
     * next result dismisses it.
     */
    private BaseDialog mBuilder;
    private TextView mTvH5Version;
    /**
     * Counts head-image taps for this activity instance. It is never reset.
     */
    private int mHeadClickNum = 0;

    /**
     * Titles for the grid. Their indices match mTitleResArr and mFragmentProviders.
     */
    private String[] mTitleArr;
    /**
     * Drawable ids for the title image, with one entry per title.
     */
    private int[] mTitleResArr;

    /**
     * Uses the application context. The index chooses both the first page and the highlighted grid
     * item, and it must be within the resource arrays because initData uses it directly as an
     * array index.
     */
    public static Intent getCallingIntent(int indexPosition) {
        Intent intent = new Intent(Utils.getApp(), ParentSettingsActivity.class);
        intent.putExtra("params_index", indexPosition);
        return intent;
    }

    public ParentSettingsActivity() {
        // This runs in the constructor, before the activity is attached, so it reads resources
        // through the application rather than the activity. getResourceId yields 0 for any entry
        // without a resource.
        TypedArray typedArray = Utils.getApp().getResources().obtainTypedArray(R.array.parent_settings_img);
        int len = typedArray.length();
        int[] drawables = new int[len];
        for (int i = 0; i < len; i++) {
            drawables[i] = typedArray.getResourceId(i, 0);
        }
        // Recycling must come after every read from the typed array.
        typedArray.recycle();

        mTitleResArr = drawables;
        mTitleArr = Utils.getApp().getResources().getStringArray(R.array.parent_settings);
        //左侧标题对应点击之后呈现的fragment
        mFragmentProviders = new Supplier[]{
                AccountInfoMainFragment::getInstance,
                FunctionSettingFragment::getInstance,
                ClearCacheFragment::getInstance,
                CourseSettingFragment::getInstance,
                CompanyInfoFragment::getInstance
        };
    }

    @Override
    protected int getLayoutId() {
        return AndroidUtils.checkIsTable() ? R.layout.activity_parent_settings : R.layout.activity_parent_settings_phone;
    }


    /**
     * Shows the language entry only when the holder's language bean exists and its flag is true. A
     * null bean hides it.
     */
    @Override
    protected void initData() {
        //语言切换是否可用
        if (MemoryFieldHolder.getLangInfoDataBean() != null &&
                MemoryFieldHolder.getLangInfoDataBean().getFlag()) {
            mIvLanguage.setVisibility(View.VISIBLE);
            SensorsDataSecondEvent.event(26, "$element_name", "设置-语言切换");
        } else {
            mIvLanguage.setVisibility(View.GONE);
        }
        // The title image is set before the login check, so it shows even when logged out. A
        // missing extra gives index 0.
        mIvTitle.setImageResource(mTitleResArr[getIntent().getIntExtra("params_index", 0)]);
        // When logged out, the ID text, avatar, pager position and grid are left unset. initView
        // likewise skipped the pager adapter in that case.
        if (!RouterQuickAccess.loginService().isLogin()) return;
        UserBeanDoKV instance = UserBeanDoKV.newInstance();
        UserBean.DataBean data = instance.getData();
        mTvId.setText(StringUtils.getString(R.string.device_id, data.getId()));

        //加载头像
        RequestOptions requestOptions = new RequestOptions().circleCrop().placeholder(R.drawable.ic_default_user_icon);
        // The observer follows this activity's lifecycle, so every later avatar value reloads the
        // circular image. Null values are ignored.
        UserInfoManager.getInfoLiveData().observe(this, myInfoBean -> {
            if (myInfoBean == null) return;
            Glide.with(mIvHead).load(myInfoBean.getAvatar()).apply(requestOptions).into(mIvHead);
        });
        int intExtra = getIntent().getIntExtra("params_index", 0);
        // The pager and the adapter get the same index so the highlighted title matches the shown
        // page. For example, index 3 shows CourseSettingFragment and highlights the fourth title.
        mVpContent.setCurrentItem(intExtra);
        mGridAdapter = new SettingGridAdapter(mTitleArr, intExtra, this);
        mGlContent.setAdapter(mGridAdapter);
    }


    @Override
    protected void initView() {
        MTA2_4Event.event(31);
        // When the entry cloud animation ends, the clouds are dispersed.
        enterProgressCloudAnim(new AnimatorListener() {
            @Override
            public void endAnimation() {
                disperseCloudAnim();
            }
        });


        mIvHead = findViewById(R.id.iv_head_setting_views);
        mIvHead.setOnClickListener(this);
        mIvmmearsCourseTimes = findViewById(R.id.iv_belrotec_course_time_views);
        mTvId = findViewById(R.id.tv_id_setting_views);
        mGlContent = findViewById(R.id.gl_content_setting_views);
        mIvTitle = findViewById(R.id.iv_title_setting_views);
        mVpContent = findViewById(R.id.vp_content_setting_views);
        mTvH5Version = findViewById(R.id.tv_h5Version);
        mIvUploadLog = findViewById(R.id.iv_good_eva_setting_views);
        mIvLanguage = findViewById(R.id.iv_language_setting_views);
        findViewById(R.id.iv_finish_setting_views).setOnClickListener(this);
        mIvmmearsCourseTimes.setOnClickListener(this);
        // The course-time button starts hidden. Only onPageSelected can show it again.
        mIvmmearsCourseTimes.setVisibility(View.GONE);
        mIvUploadLog.setOnClickListener(this);
        mIvLanguage.setOnClickListener(this);
        // Logged-out users get only the static buttons. No pager adapter, page listener or upload
        // observers are set up.
        if (!RouterQuickAccess.loginService().isLogin()) return;
        PagerAdapter adapter = new PagerAdapter(mFragmentProviders, getSupportFragmentManager());
        // An offscreen limit equal to the page count keeps every created page alive, so switching
        // pages does not destroy one.
        mVpContent.setOffscreenPageLimit(mFragmentProviders.length);
        mVpContent.setAdapter(adapter);
        mVpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The button is hidden on every page change. It is shown again only for the course
                // settings page, and only when the config's view value equals 1 and the login info
                // carries a non-empty token.
                mIvmmearsCourseTimes.setVisibility(View.GONE);
                // This bounds guard keeps the following getItem call within the cache array.
                if (position < 0 || position >= mFragmentProviders.length || position >= adapter.getCount()) return;
                // getItem returns the cached instance, so this check creates a fragment only for a
                // page that has not been built yet.
                if ((adapter.getItem(position) instanceof CourseSettingFragment) && MemoryFieldHolder.getAppConfigBean() != null && LoginInfoManager.getLoginInfo() != null) {
                    boolean viewEncourseFlag = MemoryFieldHolder.getAppConfigBean().getModule_config().getViewEncourse().getValue() == 1;
                    BelrotecTokenBean belrotec_cookie = LoginInfoManager.getLoginInfo().getBelrotec_cookie();
                    if (viewEncourseFlag && belrotec_cookie != null && !StringUtils.isEmpty(belrotec_cookie.getToken())) {
                        mIvmmearsCourseTimes.setVisibility(View.VISIBLE);

                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        //日志上传结果
        mUploadLogViewModel = getViewModel(UploadLogViewModel.class);
        // Upload results are delivered on the UI thread, and the subscription ends through
        // autoDispose().
        mUploadLogViewModel.uploadLive().observeOn(RxSchedulers.getUi()).as(autoDispose()).subscribe(new NextObserver<UploadLogViewModel.UploadState>() {
            @Override
            public void onNext(UploadLogViewModel.UploadState uploadState) {
                // The wait dialog shown by a retry is dismissed before either result dialog
                // appears.
                if (mBuilder != null && mBuilder.isShowing()) mBuilder.dismiss();
                // On failure the button is re-enabled and a retry is offered. The retry's result
                // comes back through this same observer.
                if (!uploadState.isSucceed) {
                    mIvUploadLog.setEnabled(true);
                    new MessageDialog.Builder(ParentSettingsActivity.this)
                            .setUiDrawable(UIDialog.HELPLESS)
                            .setTitle("系统日志提交失败")
                            .setMessage(uploadState.errorMsg)
                            .setCancel("取消")
                            .setConfirm("重新提交")
                            .setOnClickListener(R.id.tv_message_confirm, new BaseDialog.OnClickListener() {
                                @Override
                                public void onClick(BaseDialog dialog, View view) {
                                    // The retry stores its wait dialog in mBuilder so the next
                                    // result can dismiss it.
                                    mBuilder = new WaitDialog.Builder(ParentSettingsActivity.this).show();
                                    mUploadLogViewModel.uploadLog();
                                    dialog.dismiss();
                                }
                            })
                            .show();
                    return;
                }

                // On success the button image changes to the uploaded state.
                mIvUploadLog.setEnabled(true);
                mIvUploadLog.setImageResource(R.drawable.ic_uploaded_log);
                new MessageDialog.Builder(ParentSettingsActivity.this)
                        .setUiDrawable(UIDialog.HAPPY)
                        .setTitle("系统日志提交成功")
                        .setMessage("提交日志能帮助技术定位解决问题，非常感谢您的理解、合作与支持！")
                        .setConfirm("确认")
                        .setCancel(null).show();
            }
        });

        // Every non-null value opens the English time info dialog. courseRemind(), called from the
        // course-time button, triggers these values.
        mUploadLogViewModel.viewCourseRemindState().observe(this, remind -> {
            if (remind == null) return;
            new EnglishTimeInfoDialog.Builder(this, remind).show().show();
        });

        // The H5 version text and its long-press environment dialog exist only in debug builds.
        if (KLConfigs.isDebug()) {
            mTvH5Version.setVisibility(View.VISIBLE);
            H5VersionBean bean = MemoryFieldHolder.h5VersionBean;
            if (bean != null) {
                String version = "sdk_version: " + bean.getSdk_version() + "\n" +
                        "common_version: " + bean.getCommon_version() + "\n" +
                        "proj_version: " + bean.getProj_version();
                mTvH5Version.setText(version);
            }
            mTvH5Version.setOnLongClickListener(view -> {
                new EnvironmentDialog(this, getSupportFragmentManager()).show();
                // Returning false leaves the long press unconsumed, so releasing the press also
                // runs the click listener below.
                return false;
            });


            // This click listener only reports the click to analytics.
            mTvH5Version.setOnClickListener(v -> SensorsDataAutoTrackHelper.trackViewOnClick(v));
        }

    }

    @Override
    protected ViewModelProvider initViewModelProvider() {
        return new BaseViewModelProvider(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(final View v) {

        // Dispatches on the clicked view's id. This covers the activity's own buttons and the grid
        // items, which all share the id setting_bottom.
        int vid = v.getId();
        if (vid == R.id.iv_finish_setting_views) {
            finish();

        } else if (vid == R.id.iv_language_setting_views) {
            new ChangeLanguageDialog(getSupportFragmentManager(), new ChangeLanguageDialog.OnAccessListener() {
                @Override
                public void onSelected(int position) {
                    SensorsDataSecondEvent.event(27, "$element_name", "设置-" + LanguageUtilsKt.getLanguageName(position));
                    mUploadLogViewModel.sendSwitchLanguage(ParentSettingsActivity.this, position);
                    LoggerWriter.i("改语言，关页面restart:");
                }

                @Override
                public void onRefuse() {

                }
            }).show();
        } else if (vid == R.id.iv_good_eva_setting_views) {
            // A direct upload uses LogManager with its own callback. A retry from the failure
            // dialog goes through the view model, and its result arrives in the observer set up in
            // initView.
            mBuilder = new WaitDialog.Builder(this).show();
            // The button stays disabled until one of the callbacks re-enables it, which blocks a
            // second upload while one is running.
            mIvUploadLog.setEnabled(false);
            LogManager.getInstance().uploadLog(new ILogCallBack<Void>() {
                @Override
                public void onFailed(int errorCode, String message) {
                    if (mBuilder != null && mBuilder.isShowing()) mBuilder.dismiss();
                    mIvUploadLog.setEnabled(true);
                    new MessageDialog.Builder(ParentSettingsActivity.this)
                            .setUiDrawable(UIDialog.HELPLESS)
                            .setTitle("系统日志提交失败")
                            .setMessage(message)
                            .setCancel("取消")
                            .setConfirm("重新提交")
                            .setOnClickListener(R.id.tv_message_confirm, new BaseDialog.OnClickListener() {
                                @Override
                                public void onClick(BaseDialog dialog, View view) {
                                    mBuilder = new WaitDialog.Builder(ParentSettingsActivity.this).show();
                                    mUploadLogViewModel.uploadLog();
                                    dialog.dismiss();
                                }
                            })
                            .show();
                }

                @Override
                public void onSuccess(Void unused) {
                    if (mBuilder != null && mBuilder.isShowing()) mBuilder.dismiss();
                    mIvUploadLog.setEnabled(true);
                    mIvUploadLog.setImageResource(R.drawable.ic_uploaded_log);
                    new MessageDialog.Builder(ParentSettingsActivity.this)
                            .setUiDrawable(UIDialog.HAPPY)
                            .setTitle("系统日志提交成功")
                            .setMessage("提交日志能帮助技术定位解决问题，非常感谢您的理解、合作与支持！")
                            .setConfirm("确认")
                            .setCancel(null).show();
                }
            });
        } else if (vid == R.id.setting_bottom) {
            // A grid item carries its position as its tag. The tag selects the page without
            // animation and also the matching title image.
            int tag = (int) v.getTag();
            mVpContent.setCurrentItem(tag, false);
            mIvTitle.setImageResource(mTitleResArr[tag]);
        } else if (vid == R.id.iv_belrotec_course_time_views) {
            mUploadLogViewModel.courseRemind();
        } else if (vid == R.id.iv_head_setting_views) {
            mHeadClickNum++;
            // The eleventh tap and every later one set the KlzzSpUtils flag and show the toast
            // again.
            if (mHeadClickNum > 10) {
                KlzzSpUtils.setIsOpenSslSocketFactory(true);
                ToastUtils.show("已开启");
            }
        }
        // Every click is reported to analytics, including the one that finishes the activity.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only logs the new configuration after the base class handles it.
        LoggerWriter.i("onConfigurationChanged new:" + newConfig.toString());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If the login state is lost while this screen is resumed, the user is told, a warning and
        // an event are recorded, and both logout methods run in that order.
        if(!RouterQuickAccess.loginService().isLogin()){
            KlzzToastUtils.show("登录状态异常，请重新登录");
            KlzzLogWriter.w("登录状态异常，请重新登录");
            MTATechEvent.event(1, "checkPoint", "设置中");
            LoginInfoManager.loginOut();
            LoginInfoManager.onLoginOut();
        }
    }

    /**
     * Builds one rounded text button per title and keeps a single highlighted selection. A changed
     * selection is forwarded to the activity's onClick listener.
     */
    protected static class SettingGridAdapter extends BaseGridAdapter {

        /**
         * Index of the highlighted item. Only a click that passes both guards in the click handler
         * changes it.
         */
        private int mCurrentPosition;
        //防止快速重复点击
        private DebouncingHelper mDebouncingHelper = new DebouncingHelper(300L);

        private final View.OnClickListener mListener;
        private final String[] mTitles;

        SettingGridAdapter(String[] titles, int currentPosition, View.OnClickListener listener) {
            mListener = listener;
            mCurrentPosition = currentPosition;
            mTitles = titles;
        }

        /**
         * Converts dp to pixels, rounding to the nearest value. At density 2.0, 64 dp gives
         * (int)(128 + 0.5) = 128.
         */
        private int dp2Px(final float dp) {
            final float scale = Utils.getApp().getResources().getDisplayMetrics().density;
            return (int) (dp * scale + 0.5f);
        }

        @Override
        public int getCount() {
            return mTitles.length;
        }

        @Override
        public View getContentView(final int position, final ViewGroup parent) {
            EasyTextView view = new EasyTextView(parent.getContext());
            view.setId(R.id.setting_bottom);
            view.setViewBackgroundRectangleShape();
            view.setCornerPixel(dp2Px(333));
            view.setText(mTitles[position]);
            // The text size depends on the same checkIsTable() result that chose the layout.
            view.setTextSize(AndroidUtils.checkIsTable() ? 18 : 25);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp2Px(64)));
            view.setGravity(Gravity.CENTER);
            // Only the currently selected item starts highlighted.
            view.setTextColor(position == mCurrentPosition ? ColorUtils.getColor(R.color.bg_dialog) : Color.WHITE);
            // The tag stores the position. The activity's onClick and the repaint loop below both
            // read it back.
            view.setTag(position);
            // A color of 0 makes the background of unselected items transparent.
            view.setViewBackgroundColor(position == mCurrentPosition ? Color.WHITE : 0);
            view.setOnClickListener(v -> {
                // Clicking the item that is already selected is only tracked and not forwarded.
                if (mCurrentPosition == position) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                // Clicks that the debouncing helper rejects are also only tracked, so a fast
                // second selection is dropped.
                if (!mDebouncingHelper.canIGoOn()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                mCurrentPosition = position;

                // The activity switches the page before the highlight is repainted.
                mListener.onClick(v);

                // Children are repainted by their tag rather than by their child index. Every
                // child must be an EasyTextView carrying an int tag, or the cast fails.
                for (int i = 0; i < parent.getChildCount(); i++) {
                    EasyTextView child = (EasyTextView) parent.getChildAt(i);
                    int realPosition = (int) child.getTag();

                    child.setViewBackgroundColor(realPosition == mCurrentPosition ? Color.WHITE : 0);
                    child.setTextColor(realPosition == mCurrentPosition ? ColorUtils.getColor(R.color.bg_dialog) : Color.WHITE);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            return view;
        }
    }

    /**
     * 按需创建并缓存各页面的 fragment
     */
    private static class PagerAdapter extends FragmentStatePagerAdapter {
        private final Supplier<Fragment>[] mFragments;
        /**
         * One slot per page, filled on the first getItem call for that page. Both the pager and
         * the activity's instanceof check go through getItem, so they get the same instance.
         */
        private Fragment[] mCacheFragments;

        public PagerAdapter(final Supplier<Fragment>[] providers, @NonNull final FragmentManager fm) {
            super(fm);
            mFragments = providers;
            mCacheFragments = new Fragment[providers.length];
        }

        @Override
        public int getCount() {
            return mFragments.length;
        }

        @NonNull
        @Override
        public Fragment getItem(final int position) {
            // The position must be below the supplier count. The activity checks this before it
            // makes its own call.
            Fragment fragment = mCacheFragments[position];
            if (fragment == null) {
                fragment = mFragments[position].get();
                mCacheFragments[position] = fragment;
            }
            return fragment;
        }
    }
}
