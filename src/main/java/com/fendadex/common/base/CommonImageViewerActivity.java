/*
 * Full-screen pager over a list of image URIs passed through getCallingIntent, with one
 * ImageFragment per page. initView binds the exit, left and right buttons, the index label and the
 * pager, and initData needs those views to exist. initData reads the extras, builds the adapter,
 * opens the start page and plays a scale-in animation after the first layout. mIndex tracks the
 * current page through the page-change listener, the arrow buttons page relative to it, and
 * onItemSelected keeps the arrow visibility and the "n/total" label in step. A missing or empty
 * image list closes the activity at once.
 */
package com.fendadex.common.base;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fendadex.common.R;
import com.fendadex.common.log.LoggerWriter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhihu.matisse.listener.OnFragmentInteractionListener;

import java.util.ArrayList;
import java.util.List;

public class CommonImageViewerActivity extends CommonActivity implements OnFragmentInteractionListener, View.OnClickListener {

    ImageView mIvExit;
    ImageView mIvLeft;
    ImageView mIvRight;
    TextView mTvIndex;

    ViewPager mViewPager;

    private ArrayList<String> mDataList;

    /**
     * clickItemPosition becomes the first page shown; these extra keys must match the ones
     * initData reads.
     */
    public static Intent getCallingIntent(Context context, ArrayList<String> imgs, int clickItemPosition) {
        Intent intent = new Intent(context, CommonImageViewerActivity.class);
        intent.putExtra("params_imgs", imgs);
        intent.putExtra("params_index", clickItemPosition);
        return intent;
    }

    /**
     * Current page, kept in step by onPageSelected; the arrow buttons step from it.
     */
    private int mIndex;

    private void exitPage() {
        finish();
    }

    /**
     * Required by OnFragmentInteractionListener, which ImageFragment calls on a single tap; here a
     * tap does nothing.
     */
    @Override
    public void onClick() {

    }

    /**
     * Example with 3 images: position 0 hides left and shows right, position 2 shows left and
     * hides right, and position 1 shows both; the labels read 1/3, 3/3 and 2/3. A single image
     * takes the first branch and hides both arrows.
     */
    private void onItemSelected(int position) {

        if (position == 0) {
            mIvLeft.setVisibility(View.INVISIBLE);
            if (mDataList.size() > 1) {
                mIvRight.setVisibility(View.VISIBLE);
            } else {
                mIvRight.setVisibility(View.INVISIBLE);
            }

        } else if (position == mDataList.size() - 1) {

            mIvLeft.setVisibility(View.VISIBLE);
            mIvRight.setVisibility(View.INVISIBLE);
        } else {
            mIvLeft.setVisibility(View.VISIBLE);
            mIvRight.setVisibility(View.VISIBLE);
        }

        mTvIndex.setText(String.format("%d/%d", position + 1, mDataList.size()));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_image_viewer;
    }

    @Override
    protected void initData() {
        mDataList = getIntent().getStringArrayListExtra("params_imgs");

        if (mDataList == null || mDataList.isEmpty()) {
            LoggerWriter.w("CommonImageViewerActivity", "params_imgs empty");
            finish();
            return;
        }

        // Defaults to page 0 when the extra is absent.
        mIndex = getIntent().getIntExtra("params_index", 0);
        FragmentImageAdapter adapter = new FragmentImageAdapter(mDataList, getSupportFragmentManager());
        mViewPager.setAdapter(adapter);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mIndex = position;
                onItemSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mViewPager.setCurrentItem(mIndex, false);
        // The listener does not fire for a page that is already current, such as page 0, so the
        // arrows and label are updated directly.
        onItemSelected(mIndex);

        mViewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so the animation plays only on the first layout pass and not on
                // every relayout.
                mViewPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                Animation anim = AnimationUtils.loadAnimation(CommonImageViewerActivity.this, R.anim.dialog_scale_in);
                mViewPager.setAnimation(anim);
                anim.start();
            }
        });
    }

    @Override
    protected void initView() {
        mIvExit = findViewById(R.id.iv_exit);
        mIvLeft = findViewById(R.id.iv_left);
        mIvRight = findViewById(R.id.iv_right);
        mTvIndex = findViewById(R.id.tv_index);
        mViewPager = findViewById(R.id.viewPager2);

        mIvExit.setOnClickListener(this);
        mIvLeft.setOnClickListener(this);
        mIvRight.setOnClickListener(this);
    }

    @Override
    public void onBackPressedSupport() {
        exitPage();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_exit) {
            exitPage();
        } else if (id == R.id.iv_left) {
            int index = mIndex - 1;
            // Clamped at 0 so that pressing left on the first page stays there.
            if (index < 0) {
                index = 0;
            }
            mViewPager.setCurrentItem(index);
        } else if (id == R.id.iv_right) {
            int index = mIndex + 1;
            if (index > mDataList.size()) {
                index = mDataList.size();
            }
            mViewPager.setCurrentItem(index);
        }
        // Reports the click to Sensors analytics after it has been handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void onViewClicked(View view) {

    }

    class FragmentImageAdapter extends FragmentPagerAdapter {

        private List<String> imgs;

        public FragmentImageAdapter(List<String> imgs, @NonNull FragmentManager fm) {
            // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the visible page's fragment; the
            // other pages that are kept stay started.
            super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.imgs = imgs;
        }

        @Override
        public int getCount() {
            return imgs.size();
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when it has no fragment for the position, so
            // each page gets a new ImageFragment built from its URI.
            return ImageFragment.newInstance(imgs.get(position));
        }
    }
}
