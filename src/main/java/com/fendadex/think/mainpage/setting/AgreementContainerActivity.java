/*
 * Shows four agreement documents in a ViewPager, with a grid of title labels for switching pages
 * and a tappable tip line that flips between the domestic and overseas version of the open
 * document. Intent extras choose the starting document and region. The region lives in the static
 * mIsChina, which is read when the fragments are created and when the tip is built, and is reset
 * to true in onDestroy. A grid tap goes from SettingGridAdapter, which repaints the selection, to
 * onClick, which moves the pager. A tip tap goes through switchRegion to the current fragment,
 * which swaps its text, and then the tip is rebuilt.
 */
package com.fendadex.think.mainpage.setting;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.fendadex.common.log.LoggerWriter;
import com.fendadex.common.utils.AndroidUtils;
import com.fendadex.common.utils.DebouncingHelper;
import com.fendadex.common.viewmodel.BaseViewModelProvider;
import com.fendadex.common.widget.EasyTextView;
import com.fendadex.common.widget.grid.BaseGridAdapter;
import com.fendadex.common.widget.grid.GridLayout;
import com.fendadex.think.mainpage.R;
import com.fendadex.obberen.core.utils.SpannableHelper;
import com.fendadex.obberen.pad.common.event.MTA2_4Event;
import com.fendadex.obberen.pad.ui.LottieAnimationActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Arrays;

@Route(path = "/mainpage/agreement")
public class AgreementContainerActivity extends LottieAnimationActivity implements View.OnClickListener {


    /**
     * Hidden at setup and hidden again on every page change, so it never shows in this screen's
     * own flow.
     */
    private ImageView mIvmmearsCourseTimes;
    private ViewPager mVpContent;
    private GridLayout mGlContent;
    private SettingGridAdapter mGridAdapter;
    
    /**
     * Grid titles; not final because initData reloads them through StringUtils.
     */
    private String[] mTitleArr = Utils.getApp().getResources().getStringArray(R.array.agreement);
    /**
     * Entries are matched against the "params_agreement" extra; an entry's index is the page index
     * it opens.
     */
    private final String[] mTitleArrForApi = Utils.getApp().getResources().getStringArray(R.array.agreement_for_api);
    private final String[] mForeignTitleArrForApi = Utils.getApp().getResources().getStringArray(R.array.foreign_agreement_for_api);

    /**
     * The same array the pager shows; executeShowAgreement indexes it with currentPageIndex, so
     * its order must match the grid titles.
     */
    private Fragment[] mFragmentProviders;
    private TextView mTvRegionTips;
    private TextView mTvRegionTitle;


    /**
     * agreementTitle should equal an entry of agreement_for_api or contain "备案公示文件"; any other
     * value opens page 0.
     */
    public static Intent getCallingIntent(String agreementTitle, boolean isChina) {
        Intent intent = new Intent(Utils.getApp(), AgreementContainerActivity.class);
        intent.putExtra("params_agreement", agreementTitle);
        intent.putExtra("params_is_china", isChina);
        return intent;
    }


    @Override
    protected int getLayoutId() {
        return AndroidUtils.checkIsTable() ? R.layout.activity_agreement : R.layout.activity_agreement_phone;
    }

    @Override
    protected ViewModelProvider initViewModelProvider() {
        return new BaseViewModelProvider(this);
    }

    @Override
    protected void initView() {
        MTA2_4Event.event(31);

        // Plays the cloud entrance animation and disperses the clouds once it ends.
        enterProgressCloudAnim(new AnimatorListener() {
            @Override
            public void endAnimation() {
                disperseCloudAnim();
            }
        });
        mIvmmearsCourseTimes = findViewById(R.id.iv_belrotec_course_time_views);
        mGlContent = findViewById(R.id.gl_content_setting_views);
        mVpContent = findViewById(R.id.vp_content_setting_views);

        findViewById(R.id.iv_finish_setting_views).setOnClickListener(this);
        mIvmmearsCourseTimes.setOnClickListener(this);
        mIvmmearsCourseTimes.setVisibility(View.GONE);
        mTvRegionTips = findViewById(R.id.tv_regionTips);
        // LinkMovementMethod is what lets the ClickableSpan in the tip receive taps; a transparent
        // highlight keeps the pressed link from being tinted.
        mTvRegionTips.setMovementMethod(LinkMovementMethod.getInstance());
        mTvRegionTips.setHighlightColor(ColorUtils.getColor(R.color.transparent));

        mTvRegionTitle = findViewById(R.id.iv_agreement_title);

        // Read before getFragmentProviders, because each fragment is created with the current
        // mIsChina.
        mIsChina = getIntent().getBooleanExtra("params_is_china", true);
        mFragmentProviders = getFragmentProviders();
        PagerAdapter pagerAdapter = new PagerAdapter(mFragmentProviders, getSupportFragmentManager());

        // The limit equals the page count, so all four fragments stay alive and the array entries
        // remain usable when switching regions.
        mVpContent.setOffscreenPageLimit(mFragmentProviders.length);
        mVpContent.setAdapter(pagerAdapter);
        mVpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mIvmmearsCourseTimes.setVisibility(View.GONE);
                // Remembered so executeShowAgreement switches the page the user is looking at.
                currentPageIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        setTips();

    }

    /**
     * Starts at 0 to match the pager's default item: setCurrentItem(0) causes no selection change,
     * so onPageSelected never fires for page 0.
     */
    private int currentPageIndex = 0;

    private void setTips() {
        // The clickable part is colored and underlined, and it names the opposite region to
        // mIsChina, since tapping it switches to that region. The title below reflects the current
        // region.
        SpannableHelper.newStart(getString(R.string.if_you_are))
                .next(getString(mIsChina ? R.string.overseas_user : R.string.domestic_user))
                .next(getString(R.string.fullwidth_dot))
                .next(getString( R.string.click))
                .next(getString(R.string.here))
                .color(ColorUtils.getColor(R.color.text_49ffec))
                .click(new ClickableSpan() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(@NonNull View view) {
                        switchRegion(!mIsChina);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setUnderlineText(true);
                    }
                })
                .next(getString(R.string.view_agreement))
                .show2(mTvRegionTips);

        mTvRegionTitle.setText(getString(mIsChina ?
                R.string.domestic_user_related_agreement_confirmation :
                R.string.overseas_user_agreement_confirmation));
    }

    private void switchRegion(boolean isChina) {
        // The static flag is changed before the refresh, so setTips and the fragment see the new
        // region.
        mIsChina = isChina;
        executeShowAgreement();
    }

    private void executeShowAgreement() {
        // Only the selected fragment is switched; other pages keep whatever text they already had.
        AgreementFragment fragment = (AgreementFragment) mFragmentProviders[currentPageIndex];
        String agreement = fragment.getAgreement();
        // With no loaded text there is nothing to convert, so a toast is shown and the fragment
        // and tip are left as they were.
        if(StringUtils.isEmpty(agreement)) {
            ToastUtils.showShort("获取协议失败,请重试");
            return;
        }
        LoggerWriter.d("executeShowAgreement",agreement+" "+currentPageIndex);
        // The converted text is stored on the fragment before updateAgreement redraws it; setTips
        // then rebuilds the tip for the new region.
        String switchAgreement = fragment.switchAgreement(agreement);
        fragment.setAgreement(switchAgreement);
        fragment.updateAgreement();
        setTips();
    }

    @Override
    protected void initData() {
        mTitleArr = StringUtils.getStringArray(R.array.agreement);
        String agreementTitle = getIntent().getStringExtra("params_agreement");
        mIsChina = getIntent().getBooleanExtra("params_is_china", true);
        // The same index moves the pager and seeds the grid's highlight, so both start on the same
        // document.
        int currentPosition = getAgreementIndex(agreementTitle);
        if(!mIsChina) setTips();
        mVpContent.setCurrentItem(currentPosition);
        mGridAdapter = new SettingGridAdapter(mTitleArr, currentPosition, this);
        mGlContent.setAdapter(mGridAdapter);
    }

    private int getAgreementIndex(String agreement) {
        // Matched by substring, so any title containing this text opens page 3, the fourth
        // fragment built in getFragmentProviders.
        if(agreement != null && agreement.contains("备案公示文件")) {
            return 3;
        }
        // An unknown or null title gives indexOf -1, which max clamps to 0, the first page.
        return Math.max(Arrays.asList(mTitleArrForApi).indexOf(agreement), 0);
    }

    private Fragment[] getFragmentProviders() {
        // Array position is the page index; entry 3 must stay the one that getAgreementIndex
        // returns for its hard-coded match.
        return new Fragment[] {
                AgreementFragment.getInstance("用户协议", mIsChina),
                AgreementFragment.getInstance("隐私协议", mIsChina),
                AgreementFragment.getInstance("儿童隐私协议政策", mIsChina),
                AgreementFragment.getInstance("备案公示文件", mIsChina),
        };
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Every grid label shares the id setting_bottom and carries its position as the view tag.
        int id = v.getId();
        if (id == R.id.iv_finish_setting_views) {
            finish();
        } else if (id == R.id.setting_bottom) {
            int position = (int) v.getTag();
            // false jumps straight to the page without a smooth scroll.
            mVpContent.setCurrentItem(position, false);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Builds one label per title, tracks the selected index itself, and ignores repeat taps inside
     * a 300 ms debounce window.
     */
    protected static class SettingGridAdapter extends BaseGridAdapter {

        private final View.OnClickListener mListener;
        private int mCurrentPosition;
        private final String[] mTitles;

        private DebouncingHelper mDebouncingHelper = new DebouncingHelper(300);

        SettingGridAdapter(String[] titles, int defaultSelector, View.OnClickListener mListener) {
            this.mListener = mListener;
            this.mCurrentPosition = defaultSelector;
            this.mTitles = titles;
        }


        private int dp2Px(float dp) {
            float scale = Utils.getApp().getResources().getDisplayMetrics().density;
            // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 55 dp at density 1.5
            // gives 82.5 + 0.5 = 83 px.
            return (int) (dp * scale + 0.5f);
        }

        @Override
        public int getCount() {
            return mTitles.length;
        }

        @Override
        public View getContentView(int position, ViewGroup parent) {
            EasyTextView easyLabelTextView = new EasyTextView(parent.getContext());
            easyLabelTextView.setId(R.id.setting_bottom);
            easyLabelTextView.setViewBackgroundRectangleShape();//设置矩形
            easyLabelTextView.setCornerPixel(dp2Px(333));//修改圆角值
            easyLabelTextView.setText(mTitles[position]);
            easyLabelTextView.setTextSize(AndroidUtils.checkIsTable() ? 18 : 25);
            easyLabelTextView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    dp2Px(AndroidUtils.checkIsTable() ? 55 : 75)));
            easyLabelTextView.setGravity(Gravity.CENTER);
            easyLabelTextView.setTag(position);
            // -1 means no selection and falls back to highlighting position 0; getAgreementIndex
            // never returns -1, so in this screen the first branch is always the one taken.
            if (mCurrentPosition != -1) {
                easyLabelTextView.setTextColor(position == mCurrentPosition ? ColorUtils.getColor(R.color.bg_dialog) : Color.WHITE);
                easyLabelTextView.setViewBackgroundColor(position == mCurrentPosition ? Color.WHITE : Color.TRANSPARENT);
            } else {
                easyLabelTextView.setTextColor(position == 0 ? ColorUtils.getColor(R.color.bg_dialog) : Color.WHITE);
                easyLabelTextView.setViewBackgroundColor(position == 0 ? Color.WHITE : Color.TRANSPARENT);
            }

            easyLabelTextView.setOnClickListener(v -> {
                // A tap on the label that is already selected, or one inside the debounce window,
                // is only tracked and changes nothing.
                if (mCurrentPosition == position){
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (!mDebouncingHelper.canIGoOn()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The new selection is recorded before the activity is notified, and the repaint
                // loop below compares each label against it.
                mCurrentPosition = position;
                mListener.onClick(v);
                // Assumes every child of parent is an EasyTextView tagged with its position, which
                // holds for labels built by getContentView.
                for (int i = 0; i < parent.getChildCount(); i++) {
                    EasyTextView childAt = (EasyTextView) parent.getChildAt(i);
                    Integer tag = (Integer) childAt.getTag();
                    childAt.setViewBackgroundColor(tag == mCurrentPosition ? Color.WHITE : Color.TRANSPARENT);
                    childAt.setTextColor(tag == mCurrentPosition ? ColorUtils.getColor(R.color.bg_dialog) : Color.WHITE);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            return easyLabelTextView;
        }
    }


    /**
     * Returns fragments from the given array instead of creating new ones, so the activity's
     * mFragmentProviders entries are the instances that are displayed.
     */
    private static class PagerAdapter extends FragmentStatePagerAdapter {

        private Fragment[] mCacheFragments;

        public PagerAdapter(Fragment[] fragments, @NonNull FragmentManager fm) {
            super(fm);
            mCacheFragments = fragments;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return mCacheFragments[position];
        }

        @Override
        public int getCount() {
            return mCacheFragments.length;

        }
    }

    /**
     * Static, so the value outlives the activity; onDestroy resets it so the next open defaults to
     * domestic unless the extra says otherwise.
     */
    public static boolean mIsChina = true;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mIsChina = true;
    }

}
