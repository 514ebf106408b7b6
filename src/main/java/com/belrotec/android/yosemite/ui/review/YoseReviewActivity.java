/*
 * Shows a lesson's review questions as swipeable pages and keeps the current page in sync with a
 * shared view model. onCreate reads four intent extras and uses them to look up a ReviewCache
 * entry. It keeps only items whose type is 1 and passes that list both to the view model and to a
 * ReviewPageAdapter. Page changes update two page LiveData values in the model and recompute which
 * prev/next arrows are visible. Trophy gains play an in-then-out animation and then refresh the
 * total from the model. Two sounds are loaded into SoundPoolHelper at creation and released when
 * the activity is destroyed.
 */
package com.belrotec.android.yosemite.ui.review;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.MutableLiveData;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fendadex.common.log.LoggerWriter;
import com.fendadex.common.viewmodel.BaseViewModelProvider;
import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.base.BaseActivity;
import com.belrotec.android.yosemite.base.videoplayer.SoundPoolHelper;
import com.belrotec.android.yosemite.databinding.ActivityYoseReviewBinding;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class YoseReviewActivity extends BaseActivity {
    private static final String TAG = "ReviewActivity";
    private ActivityYoseReviewBinding mBinding;

    /**
     * Stays -1 until onCreate sets up the pager, and afterwards tracks the last position reported
     * by onPageSelected.
     */
    private int mCurrent = -1;

    /**
     * Together these four values form the ReviewCache lookup key; each one is 0 when its intent
     * extra is absent.
     */
    private int mLevel;
    private int mUnit;
    private int mLesson;
    private int mCourseType;

    private ReviewDataViewModel mModel;

    /**
     * Registers the clips under the names "trophy_short" and "recording_start" so other code can
     * play them by name; onDestroy releases them.
     */
    private void loadSound(){
        SoundPoolHelper.inst().load(this, "trophy_short", R.raw.trophy_short)
                .load(this, "recording_start", R.raw.start_recording_di);
    }

    /**
     * Each arrow is hidden at its own end of the pager. With 3 pages on page 0, prev is invisible
     * and next is visible. With an empty adapter, both are invisible because 0 < -1 is false.
     */
    private void updatePrevNextState(){
        int nPage = mBinding.reviewViewpager.getAdapter().getCount();
        int nCurrent = mBinding.reviewViewpager.getCurrentItem();

        if(nCurrent > 0){
            mBinding.reviewPrev.setVisibility(View.VISIBLE);
        }else{
            mBinding.reviewPrev.setVisibility(View.INVISIBLE);
        }

        if(nCurrent < (nPage-1)){
            mBinding.reviewNext.setVisibility(View.VISIBLE);
        }else{
            mBinding.reviewNext.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The view shows "+nAdd" (for example "+3"), plays add_trophy_in, then hides and plays
     * add_trophy_out; the total label only updates when the out animation ends. The count is not
     * changed here: updateTotalTrophy re-reads it from the model.
     */
    public void addTotalTrophy(int nAdd) {
        mBinding.trophyAddText.setText("+" + nAdd);
        final Animation animOut = AnimationUtils.loadAnimation(this, R.anim.add_trophy_out);
        final Animation animIn = AnimationUtils.loadAnimation(this, R.anim.add_trophy_in);
        animOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                updateTotalTrophy();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mBinding.trophyAddText.setVisibility(View.INVISIBLE);
                mBinding.trophyAddText.startAnimation(animOut);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        mBinding.trophyAddText.setVisibility(View.VISIBLE);
        mBinding.trophyAddText.startAnimation(animIn);
    }

    /**
     * Any index outside 0..count-1, such as a negative one, leaves the current page unchanged, as
     * does a missing adapter.
     */
    public void gotoFirstNotAnsweredQuestion(){
        int idx = mModel.getFirstNotAnsweredIndex();
        PagerAdapter adapter = mBinding.reviewViewpager.getAdapter();
        if(adapter != null){
            int nPage = mBinding.reviewViewpager.getAdapter().getCount();
            if((idx >= 0) && (idx < nPage)){
                mBinding.reviewViewpager.setCurrentItem(idx, true);
            }
        }
    }

    /**
     * Returns false while no adapter is set; with 5 pages, only idx 4 returns true.
     */
    public boolean isLast(int idx){
        if(mBinding.reviewViewpager.getAdapter() == null){
            return false;
        }
        int lastIdx = mBinding.reviewViewpager.getAdapter().getCount() - 1;
        if(idx == lastIdx){
            return true;
        }else{
            return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // These flags keep the screen awake during review and draw the layout behind a translucent
        // navigation bar.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        loadSound();
        // This must run before any mBinding access below, because every view reference goes
        // through the binding.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_yose_review);
        mModel = new BaseViewModelProvider(this).get(ReviewDataViewModel.class);

        Intent intent = getIntent();
        mLevel = intent.getIntExtra("key_level", 0);
        mUnit = getIntent().getIntExtra("key_unit", 0);
        mLesson = getIntent().getIntExtra("key_lesson", 0);
        mCourseType = getIntent().getIntExtra("key_course_type", 0);;
        // If the lookup returns null, itemlist stays empty and the pager gets zero pages.
        ReviewCache.ReviewCacheItem arData = ReviewCache.inst().getFromCache(mLevel, mUnit, mLesson, mCourseType);
        List<ReviewItemWrapper> itemlist = new ArrayList<>();
        if((arData != null) && (arData.items!= null )){
            // keep only items of type 1
            for(ReviewItemWrapper itw : arData.items) {
                if(itw.item.getType() == 1) {
                    itemlist.add(itw);
                }
            }
            // Replacing arData.items with the filtered list means the model and the adapter see
            // the same type-1 items in the same order, so page indexes match.
            arData.items = itemlist;
        }

        mModel.setReviewCacheItem(arData);

        mBinding.trophyAddText.setVisibility(View.INVISIBLE);
        // Back only closes the activity; finish() returns before the click is tracked.
        mBinding.reviewBackLayout.setOnClickListener(view -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        // Keeps one page on each side of the current one alive while swiping.
        mBinding.reviewViewpager.setOffscreenPageLimit(1);
        mBinding.reviewViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mCurrent = position;
                // The "seleting" page changes as soon as a page is chosen, while the "selected"
                // page below is only written after scrolling settles.
                mModel.getSeletingPage().setValue(position);
                updatePrevNextState();
                LoggerWriter.d(TAG, "onPageSelected...i:" + position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if(state == ViewPager.SCROLL_STATE_IDLE) {
                    int current = mBinding.reviewViewpager.getCurrentItem();
                    MutableLiveData<Integer> page = mModel.getSelectedPage();

                    if(current != page.getValue().intValue()){
                        page.setValue(current);
                    }
                }
                LoggerWriter.d(TAG, "onPageScrollStateChanged..i:" + state);
            }
        });

        // The adapter receives the filtered list, so its page count equals the number of type-1
        // items.
        PagerAdapter pagerAdapter = new ReviewPageAdapter(getSupportFragmentManager(), itemlist);

        mBinding.reviewViewpager.setAdapter(pagerAdapter);
        mBinding.reviewViewpager.setCurrentItem(0);
        mCurrent = 0;

        // Both LiveData values are seeded with 0 so observers and the idle-state check start on
        // the first page.
        mModel.getSelectedPage().setValue(Integer.valueOf(0));
        mModel.getSeletingPage().setValue(Integer.valueOf(0));

        // Sets the arrows for page 0 and shows the model's starting trophy total.
        updatePrevNextState();
        updateTotalTrophy();

        mBinding.reviewPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                int nPage = mBinding.reviewViewpager.getAdapter().getCount();
                int nCurrent = mBinding.reviewViewpager.getCurrentItem();
                // At the first page the click does nothing except the analytics call.
                if(nCurrent > 0){
                    mBinding.reviewViewpager.setCurrentItem(nCurrent-1, true);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        mBinding.reviewNext.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                int nPage = mBinding.reviewViewpager.getAdapter().getCount();
                int nCurrent = mBinding.reviewViewpager.getCurrentItem();
                // At the last page, nCurrent equals nPage-1, so the click does not move the pager.
                if(nCurrent < (nPage-1)){
                    mBinding.reviewViewpager.setCurrentItem(nCurrent+1, true);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the sounds registered in loadSound through the shared helper.
        SoundPoolHelper.inst().release();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    /**
     * Only forwards to the trophy layout view; whether totals are added is decided by that view
     * from bAddTotals.
     */
    public void showTrophy(int nTrophy, boolean bAddTotals){
        mBinding.trophyLayout.setTrophyCount(nTrophy, bAddTotals);
    }

    public void updateTotalTrophy(){
        // The "" prefix converts the model's count to the text shown in the total label.
        mBinding.totalTrophyText.setText("" + mModel.getTrophyCount());
    }
}
