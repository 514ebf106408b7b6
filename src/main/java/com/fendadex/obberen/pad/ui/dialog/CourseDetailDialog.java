/*
 * Builds a full-screen course detail dialog that fetches one course by its course, stage and
 * module ids, then fills a header, a row of teaching-aid images and a row of task cards from the
 * result. The constructor inflates the layout, binds the views, creates a view model backed by the
 * builder's own store and observes its course detail with the activity as lifecycle owner. show()
 * starts the fetch, and bindCourseDetail runs when data arrives. Dismissing the dialog removes the
 * observer, and destroying the activity clears the store. Taps on task cards, teaching aids and
 * the score icon record events, navigate or open a score dialog.
 */
package com.fendadex.obberen.pad.ui.dialog;

import android.text.Html;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.r;
import com.fendadex.obberen.core.image.RoundCornerTransform;
import com.fendadex.obberen.core.base.BaseActivity;
import com.fendadex.obberen.core.base.BaseRecyclerViewAdapter;
import com.fendadex.obberen.core.base.dialog.BaseDialog;
import com.fendadex.obberen.core.base.dialog.builder.BaseDialogBuilder;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.adapter.CourseDetailTaskCardAdapter;
import com.fendadex.obberen.pad.adapter.CourseDetailTeachToolsAdapter;
import com.fendadex.obberen.pad.helper.EventTracker;
import com.fendadex.obberen.pad.helper.Navigator;
import com.fendadex.obberen.pad.bean.CourseDetailBean;
import com.fendadex.obberen.pad.bean.CourseDetailTaskCard;
import com.fendadex.obberen.pad.bean.H5Message;
import com.fendadex.obberen.pad.function.SpacesItemDecoration;
import com.fendadex.obberen.pad.image.ImageLoader;
import com.fendadex.obberen.pad.ui.activity.CommonImageViewerActivity;
import com.fendadex.obberen.pad.ui.dialog2.CourseScoreDialog;
import com.fendadex.obberen.pad.utils.TimeUtils;
import com.fendadex.obberen.pad.view_model.BaseViewModelProvider;
import com.fendadex.obberen.pad.view_model.CourseDetailViewModel;

import java.util.ArrayList;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class CourseDetailDialog {

    /**
     * Implements ViewModelStoreOwner over the private store below, and the constructor hands this
     * builder to BaseViewModelProvider as that owner.
     */
    public static class Builder extends BaseDialogBuilder<Builder> implements ViewModelStoreOwner {
        private final ViewModelStore viewModelStore = new ViewModelStore();
        private final CourseDetailViewModel viewModel;
        private final int courseId;
        private final int moduleId;
        private final int stageId;
        /**
         * Passed unchanged to the online work request and to game navigation.
         */
        private final String source;

        /**
         * stageId comes before moduleId here, the same order that getData uses.
         */
        public Builder(FragmentActivity activity, int courseId, int stageId, int moduleId ,String source) {
            super(activity);
            this.courseId=courseId;
            this.stageId =stageId;
            this.moduleId=moduleId;
            this.source=source;
            setContentView(R.layout.dialog_course_detail);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            setAnimStyle(R.style.TopSlowDownAnimStyle);
            // Binding must follow setContentView so that the fields are set before the observer
            // can call bindCourseDetail.
            ButterKnife.bind(this, getContentView());

            viewModel = new BaseViewModelProvider(this)
                    .get(CourseDetailViewModel.class);

            // Observing with the activity as owner means LiveData delivers results only while the
            // activity is at least started.
            viewModel.getCourseDetail().observe(activity, this::bindCourseDetail);

            addOnDismissListener((BaseDialog.OnDismissListener) dialog -> onDialogDismissed(activity, dialog));

            // Clearing the store on ON_DESTROY releases the view model that BaseViewModelProvider
            // placed in it.
            activity.getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    viewModelStore.clear();
                }
            });
        }

        private void onDialogDismissed(FragmentActivity activity, BaseDialog dialog) {
            // removeObservers drops every observer this activity registered on the detail
            // LiveData, not only the one this builder added.
            viewModel.getCourseDetail().removeObservers(activity);
        }


        @Override
        public BaseDialog show() {
            BaseDialog dialog = super.show();
            // The fetch starts only after the dialog is shown, and every call to show() fetches
            // again. The result reaches the views through the observer set in the constructor,
            // which is registered again here when a dismiss has removed it.
            if (!viewModel.getCourseDetail().hasObservers()) {
                viewModel.getCourseDetail().observe(getActivity(), this::bindCourseDetail);
            }
            viewModel.getData(courseId,stageId,moduleId);
            return dialog;
        }

        /**
         * Holds the last bound detail and stays null until the first result arrives; onViewClicked
         * reads it and onScoreSubmitted changes it.
         */
        private CourseDetailBean courseDetail;

        /**
         * 展示详情数据
         */
        private void bindCourseDetail(CourseDetailBean bean) {
            this.courseDetail=bean;
            // The cover gets rounded corners of 12 dp, converted to pixels for the current screen
            // before the transform is built.
            ImageLoader.with(mIvTitleImg)
                    .load(bean.getCoverUrl())
                    .transform(new RoundCornerTransform(AutoSizeUtils.dp2px(getContext(), 12)))
                    .into(mIvTitleImg);
            // Concatenating with an empty string turns the score into text, so a numeric score is
            // not passed to setText as a resource id.
            mTvStarCount.setText(bean.getScore() + "");
            mTvCourseTitle.setText(bean.getChapterName());
            // The subtitle is rebuilt only when the subject name passes the r.a check; otherwise
            // it keeps its current text.
            if (!r.a((CharSequence) bean.getSubjectName())) {
                // A transparent highlight colour hides the background that TextView draws while
                // the clickable span is pressed.
                mTvSubTitle.setHighlightColor(ColorUtils.getColor(R.color.transparent));
                SpanUtils.with(mTvSubTitle).a("专题：")
                        .a("《" + bean.getSubjectName() + "》")
                        .a(ColorUtils.getColor(R.color.text_link))
                        .setClickSpan(new ClickableSpan() {
                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                ds.setUnderlineText(false);
                            }

                            @Override
                            public void onClick(@NonNull View widget) {
                            }
                        })
                        .a("  ").a(bean.getStartTime())
                        .b();
            }
            String description = bean.getDescription();
            // A null or empty description leaves the details text as it was; any other value is
            // parsed as HTML.
            if (description != null && !"".equals(description)) {
                mTvDetails.setText(Html.fromHtml(bean.getDescription()));
            }
            // When the image list is null or empty this block is skipped, so the no-aid text and
            // the list keep their layout visibility.
            if (bean.getTextbookImgs() != null && bean.getTextbookImgs().size() != 0) {
                mTvNoTrainingAid.setVisibility(View.GONE);
                mRvTrainingAid.setVisibility(View.VISIBLE);
                final CourseDetailTeachToolsAdapter adapter = new CourseDetailTeachToolsAdapter(getContext());
                adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                        // Opens the image viewer on the whole textbook image list at the tapped
                        // position, with a scene transition from the tapped item's iv_img view.
                        Navigator.with(getActivity())
                                .withOptions(CommonImageViewerActivity.makeSceneTransitionBundle(
                                        getActivity(), itemView.findViewById(R.id.iv_img)))
                                .toImageViewer((ArrayList) bean.getTextbookImgs(), position);
                    }
                });
                mRvTrainingAid.addItemDecoration(new SpacesItemDecoration(dp2px(9.0F)));
                mRvTrainingAid.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                mRvTrainingAid.setAdapter(adapter);
                adapter.setData(bean.getTextbookImgs());
            }

            setupTaskCards(bean);

        }

        /**
         * Picks task cards from the live status, then hands them to a new horizontal adapter.
         * Status 0 adds card 0, plus card 6 if isStartingSoon holds, or else card 7 if isUpcoming
         * holds. Status 1 adds card 0 only. Status 2 also shows the score icon and adds card 0,
         * then cards 1, 2, 4, 9 and 5 as their own fields allow. For example, onlineWorkId 0, a
         * gameUrl that passes the check and recordStatus 3 give cards 0, 2 and 4.
         */
        private void setupTaskCards(CourseDetailBean bean) {
            // 按直播状态决定展示哪些任务卡
            ArrayList<CourseDetailTaskCard> taskCards = new ArrayList<>();
            if (bean.getLiveStatus() == 0) {
                CourseDetailTaskCard.addCard(taskCards, 0);
                if (TimeUtils.isStartingSoon(bean.getStartTime())) {
                    CourseDetailTaskCard.addCard(taskCards, 6);
                }
                else if (TimeUtils.isUpcoming(bean.getStartTime())) {
                    CourseDetailTaskCard.addCard(taskCards, 7);
                }
            }
            else if (bean.getLiveStatus() == 1) {
                CourseDetailTaskCard.addCard(taskCards, 0);
            }
            else if (bean.getLiveStatus() == 2) {
                // 评价课程
                mIvCourseScore.setVisibility(View.VISIBLE);
                // isEvaluate 1 shows the see-score icon and any other value shows the open-score
                // icon, matching the branch that onViewClicked takes on a tap.
                mIvCourseScore.setImageResource(bean.getIsEvaluate() == 1 ?
                        R.drawable.ic_see_course_score
                        : R.drawable.ic_open_course_scrose);
                CourseDetailTaskCard.addCard(taskCards, 0);
                if (bean.getOnlineWorkId() != 0) {
                    CourseDetailTaskCard.addCard(taskCards, 1);
                }
                if (!r.a((CharSequence) bean.getGameUrl())) {
                    CourseDetailTaskCard.addCard(taskCards, 2);
                }
                if (bean.getRecordStatus() == 3 || bean.getRecordStatus() == 4) {
                    CourseDetailTaskCard.addCard(taskCards, 4);
                }
                if (bean.getCheckStatus()==2&&!r.a((CharSequence) bean.getRemedialChapterName())){
                    CourseDetailTaskCard.addCard(taskCards, 9);
                }

                if (bean.getAssignEvalId() != 0) {
                    CourseDetailTaskCard.addCard(taskCards, 5);
                }

            }
            else {
                // For any live status other than 0, 1 or 2, cards appear only when the check
                // status is 2 or 3, so the list can end up empty.
                if (bean.getCheckStatus() == 2 || bean.getCheckStatus() == 3) {
                    if (bean.getRecordStatus() == 3 || bean.getRecordStatus() == 4) {
                        CourseDetailTaskCard.addCard(taskCards, 4);
                    }
                    if (bean.getAssignEvalId() != 0) {
                        CourseDetailTaskCard.addCard(taskCards, 5);
                    }
                }
            }

            // The hosting activity must be a BaseActivity for this cast to succeed.
            final CourseDetailTaskCardAdapter adapter = new CourseDetailTaskCardAdapter((BaseActivity) getActivity());
            // The lambda captures this adapter and bean, so a tap is resolved against the list and
            // detail it was built from.
            adapter.setOnItemClickListener((recyclerView, itemView, position) ->
                    onTaskCardClick(adapter, bean, recyclerView, itemView, position));
            mRvTaskCard.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            mRvTaskCard.addItemDecoration(new SpacesItemDecoration(dp2px(10.0F)));
            mRvTaskCard.setAdapter(adapter);
            adapter.setData(taskCards);
        }

        /**
         * 任务卡点击触发的事件
         */
        private void onTaskCardClick(CourseDetailTaskCardAdapter adapter, CourseDetailBean bean,
                                     RecyclerView recyclerView, View itemView, int position) {
            // position indexes the adapter's current data, which is the list built in
            // setupTaskCards.
            CourseDetailTaskCard card = (CourseDetailTaskCard) adapter.getData().get(position);
            // Cases 0, 1, 2 and 4 each record a tracking event with the chapter id and name; a
            // card type without a case takes the default branch and no action runs.
            switch (card.carType) {
                case 0:
                    EventTracker.track(40, new String[]{"" + bean.getChapterId(), bean.getChapterName()});
                    Navigator.with(getActivity())
                            .toChapter(bean.getChapterName(),
                                    String.valueOf(bean.getChapterId()),
                                    null, 0);
                    break;
                case 1:
                    EventTracker.track(47, new String[]{"" + bean.getChapterId(), bean.getChapterName()});
                    // The online work request goes through the view model and passes the work id,
                    // the live id, two fixed 1 arguments and the source tag.
                    viewModel.onlineWorkDetail(bean.getOnlineWorkId(), bean.getLiveId(), 1, 1,source);
                    break;
                case 2:
                    EventTracker.track(49, new String[]{"" + bean.getChapterId(), bean.getChapterName()});
                    Navigator.with(getActivity()).toGame(bean.getChapterName(), source, bean.getLiveId());
                    break;
                case 4:
                    EventTracker.track(51, new String[]{"" + bean.getChapterId(), bean.getChapterName()});
                    break;
                default:
                    break;
            }
        }

        @BindView(R.id.iv_titleImg)
        ImageView mIvTitleImg;
        @BindView(R.id.rv_TrainingAid)
        RecyclerView mRvTrainingAid;
        @BindView(R.id.tv_noTrainingAid)
        TextView mTvNoTrainingAid;
        @BindView(R.id.tv_star_count)
        TextView mTvStarCount;
        @BindView(R.id.tv_courseTitle)
        TextView mTvCourseTitle;
        @BindView(R.id.tv_subTitle)
        TextView mTvSubTitle;
        @BindView(R.id.tv_details)
        TextView mTvDetails;
        @BindView(R.id.rv_function)
        RecyclerView mRvTaskCard;
        @BindView(R.id.iv_courseScore)
        ImageView mIvCourseScore;

        @OnClick({R.id.iv_close_preview, R.id.iv_courseScore})
        public void onViewClicked(View view) {
            // Both bound views call this method, so the view id selects the action.
            switch (view.getId()) {
                case R.id.iv_close_preview:
                    dismiss();
                    break;
                case R.id.iv_courseScore:
                    // If no detail is bound yet, this test fails and the else branch opens the
                    // score dialog with true as its flag.
                    if ( courseDetail!=null &&  courseDetail.getIsEvaluate() == 1) {
                        //查看评分
                        new CourseScoreDialog(
                                getActivity(),
                                getActivity().getSupportFragmentManager(),
                                courseId,
                                false,
                                new CourseScoreDialog.OnCommittedListener() {
                                    @Override
                                    public void onCommitted() {
                                        // After viewing a score, only the refresh message is sent;
                                        // the local detail and the icon are left unchanged.
                                        H5Message.create("action_flush_top_ui").send();
                                    }
                                }).open();

                    } else {
                        //打开评分
                        new CourseScoreDialog(getActivity(), getActivity().getSupportFragmentManager(),
                                courseId,
                                true,
                                ()-> onScoreSubmitted()).open();
                    }
                    break;
                    default:
                        break;
            }
        }

        /**
         * Marks the course as evaluated locally and swaps the icon without refetching. The next
         * tap then opens the view-score dialog. Before the first bind there is no detail to mark, and
         * the next tap opens the open-score dialog again.
         */
        private void onScoreSubmitted() {
            H5Message.create("action_flush_top_ui").send();
            if (courseDetail != null) {
                courseDetail.setIsEvaluate(1);
            }
            mIvCourseScore.setImageResource(R.drawable.ic_see_course_score);
        }

        @NonNull
        @Override
        public ViewModelStore getViewModelStore() {
            // Returns the same store for the builder's whole life, so BaseViewModelProvider sees
            // one store per builder.
            return viewModelStore;
        }

    }

}
