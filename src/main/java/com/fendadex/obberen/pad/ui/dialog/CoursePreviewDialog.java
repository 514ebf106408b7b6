/*
 * Shows a full-screen dialog that previews one course. The builder keeps its view model in its own
 * ViewModelStore, which is cleared when the activity is destroyed. It fetches the course by id and
 * renders each LiveData update through showCourse. showCourse fills the title, the detail lines,
 * the image tabs and the video cover. When a QR code is set, it also slides a demo-class panel in
 * and then partly back out. Dismissing removes the activity's observers, and show puts one back
 * and fetches again. Clicks dismiss the dialog, toggle the panel or open the course video.
 */
package com.fendadex.obberen.pad.ui.dialog;

import android.animation.Animator;
import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.google.android.material.tabs.TabLayout;
import com.fendadex.common.dialog.BaseDialog;
import com.fendadex.common.viewmodel.BaseViewModelProvider;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.common.KlzzNavigator;
import com.fendadex.obberen.pad.common.event.MTAEvent;
import com.fendadex.obberen.pad.bean.PerviewCourseBean;
import com.fendadex.obberen.pad.ui.activity.CommonVideoActivity;
import com.fendadex.think.mainpage.introduction.CoursePreviewViewModel;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * Description : 课程预览界面
 */
public class CoursePreviewDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> implements ViewModelStoreOwner {

        @BindView(R.id.ll_play)
        LinearLayout mLlPlay;
        @BindView(R.id.iv_video)
        ImageView mIvVideo;
        @BindView(R.id.iv_name_preview)
        ImageView mIvNamePreview;
        @BindView(R.id.tv_name_preview)
        TextView mTvNamePreview;

        @BindView(R.id.ll_courseContent)
        LinearLayout mLlContent;

        @BindView(R.id.tab_title_preview)
        TabLayout mTabTitlePreview;
        @BindView(R.id.iv_main_preview)
        ImageView mIvMainPreview;

        @BindView(R.id.cl_root)
        ConstraintLayout mClRoot;
        @BindView(R.id.iv_demoQr)
        ImageView mIvDemoQr;
        @BindView(R.id.tv_demoTips)
        TextView mTvDemoTips;
        @BindView(R.id.tv_qrTips)
        TextView mTvQrTips;
        @BindView(R.id.ll_qr)
        LinearLayout mLlQr;
        @BindView(R.id.ll_demoClass)
        LinearLayout mLlDemoClass;
        @BindView(R.id.tv_details_preview)
        TextView mTvDetailsPreview;
        @BindView(R.id.iv_details_preview)
        ImageView mIvDetailsPreview;
        /**
         * Fixed for the builder's lifetime. It is sent with every fetch, both in the constructor
         * and in each show.
         */
        private final long courseId;
        private final CoursePreviewViewModel viewModel;
        /**
         * Owned by this builder rather than the activity, so the view model lives and dies with
         * this dialog instance.
         */
        private final ViewModelStore viewModelStore = new ViewModelStore();
        /**
         * Stays null until the first course data arrives, and play clicks are ignored until then.
         * It is assigned only after the views are filled.
         */
        private PerviewCourseBean courseBean;
        private List<PerviewCourseBean.CourseTitleImgBean> courseTitleImgs;
        /**
         * Changes only when a toggle animation ends, so a tap during the 200 ms slide still reads
         * the old state.
         */
        private boolean demoClassShown = false;

        public Builder(FragmentActivity activity, long courseId) {
            super(activity);
            this.courseId = courseId;

            setContentView(R.layout.dialog_course_preview);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            setAnimStyle(R.style.TopSlowDownAnimStyle);
            // Must follow setContentView, because binding looks the views up in the content view,
            // and the code below uses the bound fields at once.
            ButterKnife.bind(this, getContentView());

            // Starts selected. resetDemoTips clears it once the intro animation has tucked the
            // panel away.
            mTvDemoTips.setSelected(true);

            viewModel = new BaseViewModelProvider(this).get(CoursePreviewViewModel.class);
            // Clearing the store on ON_DESTROY calls onCleared on the view model held there, since
            // the activity's own store does not own it.
            activity.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    viewModelStore.clear();
                }
            });
            // The activity is the lifecycle owner, so updates arrive only while it is at least
            // started, and the observer is dropped when it is destroyed.
            viewModel.courseDataLive().observe(activity, this::showCourse);
            // Dismissing removes every observer the activity owns on this LiveData, not only
            // showCourse.
            addOnDismissListener((BaseDialog.OnDismissListener) dialog -> removeObserver(activity, dialog));
            mTabTitlePreview.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    tab.getCustomView().findViewById(R.id.tv_text).setSelected(true);
                    // The tag is the image bean attached in showTabs. Selecting a tab loads that
                    // bean's image into the main preview.
                    PerviewCourseBean.CourseTitleImgBean tag = (PerviewCourseBean.CourseTitleImgBean) tab.getTag();
                    Glide.with(mIvMainPreview)
                            .load(tag.getImg())
                            .into(mIvMainPreview);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    tab.getCustomView().findViewById(R.id.tv_text).setSelected(false);
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });

            viewModel.getData(courseId);
        }

        private void removeObserver(FragmentActivity activity, BaseDialog dialog) {
            // removeObservers(owner) detaches all observers registered with that activity on the
            // course LiveData.
            viewModel.courseDataLive().removeObservers(activity);
        }

        @Override
        public BaseDialog show() {
            BaseDialog baseDialog = super.show();
            // Dismissing may have removed the observer, so one is added back only when the
            // LiveData has none left. This avoids registering showCourse twice.
            if (!viewModel.courseDataLive().hasObservers()) {
                viewModel.courseDataLive().observe((FragmentActivity) getContext(), this::showCourse);
            }
            // Every show fetches again, so the content reflects the latest data each time the
            // dialog opens.
            viewModel.getData(courseId);
            return baseDialog;
        }

        @OnClick({R.id.iv_video, R.id.cl_root, R.id.ll_play, R.id.tv_demoTips, R.id.iv_close_preview})
        public void onViewClicked(View v) {
            switch (v.getId()) {
                case R.id.cl_root:
                    // A tap on the background closes the dialog only when it is cancelable. The
                    // close button dismisses it either way.
                    if (isCancelable())
                        dismiss();
                    break;
                case R.id.iv_close_preview:
                    dismiss();
                    break;
                case R.id.tv_demoTips:
                    toggleDemoClass(!demoClassShown);
                    break;
                case R.id.ll_play:
                case R.id.iv_video:
                    // Before the data loads there is no URL, so taps on play or on the cover do
                    // nothing. mIvVideo is passed as both arguments when the transition bundle is
                    // built.
                    if (courseBean != null) {
                        KlzzNavigator.getInstance(getContext())
                                .setBundle(CommonVideoActivity.getTranslationBundle((Activity) getContext(), mIvVideo,
                                        mIvVideo))
                                .toCommonVideo(courseBean.getVideoUrl(),
                                        courseBean.getCoverUrl());
                    }

                    break;
                default:
                    break;

            }
        }

        private void showCourse(PerviewCourseBean courseBean) {
            mTvNamePreview.setText(courseBean.getCourseTitle1());
            List<PerviewCourseBean.CourseDetailBean> contents =
                    courseBean.getCourseDetail();
            // Old lines are cleared first, because each show fetches again and would otherwise add
            // a second set of lines.
            mLlContent.removeAllViews();
            for (PerviewCourseBean.CourseDetailBean item :
                    contents) {
                TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(
                        R.layout.item_course_perview_content, null);
                bindCourseDetail(textView, item);
                mLlContent.addView(textView);
            }
            courseTitleImgs = courseBean.getCourseTitleImg();
            showTabs(courseTitleImgs);
            // The 12 dp corner radius is converted to pixels for the screen's density before Glide
            // rounds the cover.
            Glide.with(mIvVideo)
                    .load(courseBean.getCoverUrl())
                    .transform(new RoundedCorners(AutoSizeUtils.dp2px(getContext(), 12.0F)))
                    .into(mIvVideo);

            // show demo class, if demo qr code is configured
            if (!StringUtils.isEmpty(courseBean.getQrCodeFileUrl())) {
                mLlDemoClass.setVisibility(View.VISIBLE);
                Glide.with(mIvDemoQr).load(courseBean.getQrCodeFileUrl()).into(mIvDemoQr);
                // The tip text is replaced only when content is present. With empty content, the
                // text already in the view is kept.
                if (!StringUtils.isEmpty(courseBean.getQrCodeContent())) {
                    mTvQrTips.setText(Html.fromHtml(courseBean.getQrCodeContent()));
                }

                // The panel is made visible first, so the layout pass that animateDemoClassIn
                // waits for gives it a real width.
                animateDemoClassIn();
            }

            this.courseBean = courseBean;
        }

        @NonNull
        @Override
        public ViewModelStore getViewModelStore() {
            return viewModelStore;
        }

        private void bindCourseDetail(TextView textView, PerviewCourseBean.CourseDetailBean item) {
            // SpanUtils styles the segment appended last, so only the value is drawn in the
            // sub-content color and the title keeps the default.
            SpanUtils.with(textView)
                    .append(item.getTitle())
                    .append(item.getValue())
                    .setForegroundColor(ColorUtils.getColor(R.color.text_sub_content))
                    .create();
        }

        /**
         * 展现tab
         *
         * @param courseTitleImgs
         */
        private void showTabs(List<PerviewCourseBean.CourseTitleImgBean> courseTitleImgs) {
            // Old tabs are removed first. Adding a tab to an empty TabLayout selects it, which
            // fires onTabSelected. For example, with three beans the first tab is selected and its
            // image loads into the main view.
            mTabTitlePreview.removeAllTabs();
            for (PerviewCourseBean.CourseTitleImgBean courseTitleImg : courseTitleImgs) {
                TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(
                        R.layout.tab_course_content, null);
                textView.setText(courseTitleImg.getTitle());

                TabLayout.Tab tab = mTabTitlePreview.newTab()
                        .setCustomView(textView);
                tab.setTag(courseTitleImg);
                mTabTitlePreview.addTab(tab);
            }
        }

        private void animateDemoClassIn() {
            // Waits for the next layout, because getWidth is zero until the panel has been
            // measured.
            mLlDemoClass.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removed at once so this setup runs only on the first layout after each call.
                    mLlDemoClass.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    mLlDemoClass.setVisibility(View.VISIBLE);
                    mLlDemoClass.setAlpha(0f);
                    // Shifted right by its full width, so the panel starts just off its resting
                    // place, and the slide brings it back to 0.
                    mLlDemoClass.setTranslationX(mLlDemoClass.getWidth());

                    // After a 1000 ms delay the panel fades and slides in over 500 ms, with the
                    // tips button disabled for the whole sequence. At the end, slideOutDemoClass
                    // waits another 1000 ms.
                    mLlDemoClass.animate()
                            .alpha(1f)
                            .translationX(0)
                            .setDuration(500)
                            .setStartDelay(1000)
                            .withStartAction(this::disableDemoTips)
                            .withEndAction(this::slideOutDemoClass)
                            .start();
                }

                private void disableDemoTips() {
                    mTvDemoTips.setEnabled(false);
                }

                private void slideOutDemoClass() {
                    // Moves right by the QR block's width only. With a 300 px panel and a 200 px
                    // QR block it stops at 200, leaving 100 px showing. This matches the collapsed
                    // position that toggleDemoClass uses.
                    mLlDemoClass.animate()
                            .translationXBy(mLlQr.getWidth())
                            .setDuration(200)
                            .setStartDelay(1000)
                            .withEndAction(this::resetDemoTips)
                            .start();
                }

                private void resetDemoTips() {
                    // Returns the tips button to the collapsed state, which agrees with
                    // demoClassShown still being false.
                    mTvDemoTips.setSelected(false);
                    mTvDemoTips.setEnabled(true);
                }
            });
        }

        /**
         * Expand or collapse the demo class panel
         * @param show true: expand; false: collapse
         */
        private void toggleDemoClass(final boolean show){

            if (show) {
                MTAEvent.event(30);
            }

            // Collapsing moves the panel right by the QR block's width and expanding returns it to
            // 0. The start delay is reset to 0 because the view's animator keeps the 1000 ms delay
            // set by the intro animation.
            mLlDemoClass.animate()
                    .translationX(show ? 0 : mLlQr.getWidth())
                    .setStartDelay(0)
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // The state and the tips selection change only once the slide
                            // finishes, so both describe where the panel actually rests.
                            demoClassShown = show;
                            mTvDemoTips.setSelected(show);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    })
                    .setDuration(200)
                    .start();
        }
    }
}
