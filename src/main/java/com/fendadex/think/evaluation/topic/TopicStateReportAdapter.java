/*
 * Builds the scrolling evaluation report. A recycler adapter maps each report item to a view
 * holder by its runtime class and fills a header, a score ring, an answer grid, a knowledge grid,
 * a study suggestion, classroom performance tabs, exercise tables, a next-step plan and study-step
 * tabs. getItemViewType and onCreateViewHolder share the type codes 1–8, and each holder's
 * onBindView casts its item back to the bean it expects. Holders share state through adapter
 * fields: the score holder stores the evaluation name and first-time flag, and the answer holder
 * refills the caller's wrong-question index list. Tapping fix-all parses the JSON params,
 * downloads course resources and then opens the answer screen.
 */
package com.fendadex.think.evaluation.topic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fendadex.common.download.ResourceConfigBean;
import com.fendadex.common.download.ResourceType;
import com.fendadex.common.exception.ExceptionHandler;
import com.fendadex.common.log.LoggerWriter;
import com.fendadex.common.utils.AndroidUtils;
import com.fendadex.common.utils.NumberUtils;
import com.fendadex.common.utils.TimeStampUtils;
import com.fendadex.common.widget.CirCleScheduleProgressView;
import com.fendadex.common.widget.DrawableTabView;
import com.fendadex.common.widget.EasyTextView;
import com.fendadex.common.widget.grid.BaseGridAdapter;
import com.fendadex.common.widget.grid.GridLayout;
import com.fendadex.js.NoUiSignalCommIo;
import com.fendadex.think.evaluation.R;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.base.MyRecyclerViewAdapter;
import com.fendadex.obberen.pad.bean.AnswerViewBean;
import com.fendadex.obberen.pad.bean.CourseAdapterClassBean;
import com.fendadex.obberen.pad.bean.EvaluationDetailBean;
import com.fendadex.obberen.pad.bean.TopicStateBean;
import com.fendadex.obberen.pad.common.KlzzNavigator;
import com.fendadex.obberen.pad.common.event.MTA2_4Event;
import com.fendadex.obberen.pad.common.event.SensorsDataEvent;
import com.fendadex.obberen.pad.manager.MemoryFieldHolder;
import com.fendadex.obberen.pad.ui.view.loopview.LoopViewLayout;
import com.fendadex.obberen.pad.ui.view.loopview.adapter.LoopViewAdapter;
import com.fendadex.obberen.pad.ui.view.loopview.move.BaseLoopAdapter;
import com.fendadex.obberen.pad.ui.view.loopview.move.LoopMoveView;
import com.fendadex.obberen.pad.utils.CourseDownloadExecutor;
import com.fendadex.obberen.pad.utils.KlzzSpUtils;
import com.fendadex.obberen.pad.utils.OptionalBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public final class TopicStateReportAdapter extends MyRecyclerViewAdapter<Object> {
    /**
     * Evaluation id from the constructor. It is sent with tracking events and copied into each
     * AnswerViewBean built for the answer viewer.
     */
    private int mEvaId;
    /**
     * Context kept from the constructor. loadEvaluationResource casts it to FragmentActivity, so
     * the fix-all flow throws ClassCastException unless the adapter was created with such an
     * activity.
     */
    private Context mContent;
    /**
     * Zero-based positions of wrongly answered questions. The list object comes from setErrorIndex
     * and is cleared and refilled in place by AnswerAnalysisViewHolder.onBindView, so the caller's
     * reference sees the same contents. While it is null, no indices are collected and the fix-all
     * button keeps its layout visibility.
     */
    private ArrayList<Integer> mErrorIndex;
    /**
     * Raw evaluation detail JSON. It is parsed again on every fix-all tap and every answer-icon
     * tap rather than being kept as a bean.
     */
    private String paramsDatas;
    /**
     * Step set through setEvaStep; here it is used only as an analytics property.
     */
    private int evaStep;
    /**
     * Filled when ScoreViewHolder binds. Answer-analysis events read it, so they send null if they
     * fire before the score row has bound.
     */
    private String evaName;
    /**
     * Set by ScoreViewHolder to 是 when getIsFirst() is 1 and to 否 otherwise; it stays null until
     * that row binds.
     */
    private String firstTime;

    /**
     * Only stores the context, the id and the JSON. Nothing is parsed here, so malformed params
     * surface only when a holder parses them on a tap.
     */
    public TopicStateReportAdapter(Context context, int evaId, String paramsData) {
        super(context);
        mContent = context;
        mEvaId = evaId;
        paramsDatas = paramsData;
    }

    /**
     * Runs as the download's completion callback. The detail bean is read back from the adapter
     * bean's flag; if that is null, no screen opens. When a wrong-index list exists, the answer
     * screen also receives the source tag and the number of wrong answers; otherwise it gets only
     * the params JSON.
     */
    private void forwardActivity(CourseAdapterClassBean classBean) {
        EvaluationDetailBean bean = (EvaluationDetailBean) classBean.getFlag();
        if (bean == null) return;
        if (mErrorIndex != null) {
            KlzzNavigator.getInstance(getContext())
                    .toEvaluationAnswer(bean.getParams(), "TopicStateReportFragment", mErrorIndex.size());
        } else
            KlzzNavigator.getInstance(getContext()).toEvaluationAnswer(bean.getParams());
    }

    /**
     * Parses params into an EvaluationDetailBean, rebuilds its course config and stores the raw
     * JSON back on it, so forwardActivity can pass the same JSON on. The download receives the
     * chapter configs already held in MemoryFieldHolder, followed by those this evaluation builds.
     * Empty params skip the download entirely, but the evaluation indices below are still reset.
     */
    private void loadEvaluationResource(String params) {
        if (!StringUtils.isEmpty(params)) {
            EvaluationDetailBean detailBean = GsonUtils.fromJson(params, EvaluationDetailBean.class);
            detailBean.reBuildCourseConfig(true);
            detailBean.setParams(params);
            CourseAdapterClassBean adapterClassBean = detailBean.createCourseAdapterBean();

            // Held configs come first and this evaluation's configs are appended after them; the
            // merged list is built fresh, so neither source list is modified.
            ArrayList liveChapterConfigs = new ArrayList<>();
            liveChapterConfigs.addAll(MemoryFieldHolder.getLiveChapterConfigs());
            liveChapterConfigs.addAll(adapterClassBean.getBuildLiveChapterConfigs());

            // 保存学科id和名字 绑定关系
            KlzzSpUtils.setSubjectName(adapterClassBean.getId(), adapterClassBean.getSubject());

            // The course id is passed as a string resource key. On completion, the detail's
            // version code is recorded and then forwardActivity navigates; the final argument is
            // passed as null.
            CourseDownloadExecutor.down((FragmentActivity) mContent, ResourceType.COURSES, adapterClassBean.getId() + "",
                    adapterClassBean.getResourceMsg(), liveChapterConfigs,
                    () -> {
                        NoUiSignalCommIo.setLastDownloadVersionCode(detailBean.getVersionCode());
                        forwardActivity(adapterClassBean);
                    }, null);
        }
        // Runs right after the download is started, not inside its callback.
        // MemoryFieldHolder.evaluationIndices is replaced by the current wrong list, or left empty
        // when there is none.
        MemoryFieldHolder.evaluationIndices.clear();
        if (mErrorIndex != null && mErrorIndex.size() > 0) {
            MemoryFieldHolder.evaluationIndices.addAll(mErrorIndex);
        }
    }

    /**
     * Type codes follow the bean class, from UserInfoBean as 1 to TopicStepBean as 8, with the
     * same numbering onCreateViewHolder uses. Any other item, and every item while the data list
     * is null, gets its own position as its type. A header at position 0 therefore gets 0 and ends
     * up in HeaderViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        if (null == getData()) return position;
        Object item = getData().get(position);
        if (item instanceof TopicStateBean.UserInfoBean) return 1;
        if (item instanceof TopicStateBean.TopicAnswerListBean) return 2;
        if (item instanceof TopicStateBean.TopicKnowledgeListBean) return 3;
        if (item instanceof TopicStateBean.TopicStudySuggestBean) return 4;
        if (item instanceof TopicStateBean.TopicExpressionInfoBean) return 5;
        if (item instanceof TopicStateBean.HomeworkBean) return 6;
        if (item instanceof TopicStateBean.ContentBean) return 7;
        if (item instanceof TopicStateBean.TopicStepBean) return 8;
        return position;
    }

    /**
     * Keeps the caller's list rather than a copy, and the answer holder mutates it. Call this
     * before the answer row binds, or no wrong indices are recorded for that bind.
     */
    public void setErrorIndex(ArrayList<Integer> errorIndex) {
        mErrorIndex = errorIndex;
    }

    /**
     * Writes the step both to this adapter, for tracking properties, and to MemoryFieldHolder,
     * where other code can read it.
     */
    public void setEvaStep(int step) {
        evaStep = step;
        MemoryFieldHolder.evaStep = step;
    }

    /**
     * Inverse of getItemViewType. Codes 1–8 get their own holders, and any other code, including
     * positions returned for unmatched items, falls through to the header holder. Each holder
     * inflates its own layout in its constructor, so parent is not passed on.
     */
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LoggerWriter.d("viewType is " + viewType);
        if (viewType == 1) return new ScoreViewHolder();
        if (viewType == 2) return new AnswerAnalysisViewHolder();
        if (viewType == 3) return new KnowledgeAnalysisViewHolder();
        if (viewType == 4) return new StudySuggestViewHolder();
        if (viewType == 5) return new ClassRoomPerformanceViewHolder();
        if (viewType == 6) return new ExercisesViewHolder();
        if (viewType == 7) return new ContentViewHolder();
        if (viewType == 8) return new StudyProjectViewHolder();
        else return new HeaderViewHolder();
    }

    /**
     * 学习项目
     */
    @SuppressLint("SetTextI18n")
    final class StudyProjectViewHolder extends ViewHolder implements DrawableTabView.TabClickListener {
        /**
         * Holder for the study-project row: step tabs, five text areas filled from a per-step
         * string array, and a marker view shifted to the learner's current step. mDataBean is kept
         * so that tab clicks and expand toggles can update its current index and per-tab expand
         * flags.
         */
        private DrawableTabView mTabView;
        private EasyTextView mTvThink, mTvKnowledge, mTvAbility, mTvHabit, mTvEmotion;
        private TextView mTvPao;
        private TopicStateBean.TopicStepBean mDataBean;

        StudyProjectViewHolder() {
            super(R.layout.item_topic_state_study_project);
            mTabView = itemView.findViewById(R.id.tab_view_performance);
            mTvThink = itemView.findViewById(R.id.tv_details_think_topic_project);
            mTvKnowledge = itemView.findViewById(R.id.tv_details_knowledge_topic_project);
            mTvAbility = itemView.findViewById(R.id.tv_details_ability_topic_project);
            mTvHabit = itemView.findViewById(R.id.tv_details_habit_topic_project);
            mTvEmotion = itemView.findViewById(R.id.tv_details_emotion_topic_project);
            mTvPao = itemView.findViewById(R.id.tv_bg_pao_study_project);
        }

        /**
         * Maps a tab index from 0 to 8 to its string-array resource; any other index falls back to
         * the first step's array. Callers read entries 0 to 4, so every array needs at least five
         * entries.
         */
        private String[] getStepDesc(int step) {
            String[] desc;
            switch (step) {
                case 0:
                    desc = StringUtils.getStringArray(R.array.step_one_training);
                    break;
                case 1:
                    desc = StringUtils.getStringArray(R.array.step_two_training);
                    break;
                case 2:
                    desc = StringUtils.getStringArray(R.array.step_three_training);
                    break;
                case 3:
                    desc = StringUtils.getStringArray(R.array.step_four_training);
                    break;
                case 4:
                    desc = StringUtils.getStringArray(R.array.step_five_training);
                    break;
                case 5:
                    desc = StringUtils.getStringArray(R.array.step_six_training);
                    break;
                case 6:
                    desc = StringUtils.getStringArray(R.array.step_steven_training);
                    break;
                case 7:
                    desc = StringUtils.getStringArray(R.array.step_eight_training);
                    break;
                case 8:
                    desc = StringUtils.getStringArray(R.array.step_nine_training);
                    break;
                default:
                    desc = StringUtils.getStringArray(R.array.step_one_training);
                    break;

            }
            return desc;
        }

        /**
         * Fills the five fields from the step's array: entry 0 to think, 1 to knowledge, 2 to
         * ability, 3 to habit and 4 to emotion. The knowledge text is then redrawn as expanded or
         * collapsed according to the bean's flag for this tab. getListExpand therefore needs an
         * entry for every tab index, or get throws IndexOutOfBoundsException.
         */
        private void setTabContent(int position) {
            String[] desc = getStepDesc(position);
            mTvThink.setText(desc[0]);
            mTvAbility.setText(desc[2]);
            mTvHabit.setText(desc[3]);
            mTvEmotion.setText(desc[4]);
            // The plain text set here is what setTextCos measures, because it reads
            // mTvKnowledge.getText() inside its posted runnable.
            mTvKnowledge.setText(desc[1]);
            //获取当前position对应的状态
            if (mDataBean.getListExpand().get(position)) setTextExpand(desc[1], position);
            else setTextCos(desc[1], position);
        }

        /**
         * Collapsed form. The work is posted so the view has a measured width; padding is
         * subtracted and a negative result is clamped to 0 before building the layout. Text with
         * fewer than four lines is shown whole with a down arrow. Longer text is cut near the end
         * of the fourth line and followed by an ellipsis, then a new line holding a 360dp space
         * and a clickable expand label.
         */
        private void setTextCos(String text, int position) {
            mTvKnowledge.post(() -> {
                int width = mTvKnowledge.getWidth() - mTvKnowledge.getPaddingLeft() - mTvKnowledge.getPaddingRight();
                if (width < 0) width = 0;
                StaticLayout staticLayout = new StaticLayout(mTvKnowledge.getText(), mTvKnowledge.getPaint(), width,
                        Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
                if (staticLayout.getLineCount() < 4)
                    SpanUtils.with(mTvKnowledge).append(text).appendImage(R.drawable.ic_small_down_arrow, 2).create();
                else {
                    // getLineEnd(3) is the end offset of the fourth line. For example, if that
                    // line ends at offset 120, the first 116 characters are kept, leaving four
                    // characters of room for the ellipsis.
                    String subText = text.substring(0, staticLayout.getLineEnd(3) - 4);
                    SpanUtils.with(mTvKnowledge).append(subText).append("...\n")
                            .appendSpace(AutoSizeUtils.dp2px(itemView.getContext(), 360))
                            .append("展开")
                            .setClickSpan(new ClickableSpan() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(@NonNull View view) {
                                    // Switches to the expanded text and replaces this tab's flag
                                    // with true. The remove-then-add by int index keeps the list's
                                    // length and order, so other tabs' flags stay aligned.
                                    setTextExpand(text, position);
                                    //重新设置expand
                                    mDataBean.getListExpand().remove(position);
                                    mDataBean.getListExpand().add(position, true);
                                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                }

                                @Override
                                public void updateDrawState(@NonNull TextPaint ds) {
                                    ds.setColor(ColorUtils.getColor(R.color.bg_7FC8FF));
                                }
                            }).appendImage(R.drawable.ic_small_down_arrow, 2).create();
                }
            });

        }

        /**
         * Expanded form: the full content, a newline, a 360dp spacer and a clickable collapse
         * label with an up arrow. Unlike setTextCos it runs immediately, because no measurement is
         * needed.
         */
        private void setTextExpand(String content, int position) {
            SpanUtils.with(mTvKnowledge).append(content).append("\n")
                    .appendSpace(AutoSizeUtils.dp2px(itemView.getContext(), 360))
                    .append("收起")
                    .setClickSpan(new ClickableSpan() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(@NonNull View view) {
                            // Collapsing goes back through setTextCos, which measures again after
                            // a post; the flag for this tab becomes false at the same index.
                            setTextCos(content, position);
                            //重新设置expand
                            mDataBean.getListExpand().remove(position);
                            mDataBean.getListExpand().add(position, false);
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            ds.setColor(ColorUtils.getColor(R.color.bg_7FC8FF));
                        }
                    })
                    .appendImage(R.drawable.rotate_small_up_arrow, 2)
                    .create();
        }

        /**
         * Tab text is 10dp when AndroidUtils.checkIsTable() is true and 16dp otherwise. The tabs
         * and content are restored from the bean's current index, so a recycled holder shows the
         * tab last chosen for this item.
         */
        @Override
        public void onBindView(int position) {
            if (null == getData()) return;
            mDataBean = (TopicStateBean.TopicStepBean) getData().get(position);

            mTabView.setTextSize(AutoSizeUtils.dp2px(Utils.getApp(), AndroidUtils.checkIsTable() ? 10 : 16));
            mTabView.setTabData(mDataBean.getListStep(), mDataBean.getCurIndex());
            mTabView.addTabClickListener(this);

            setTabContent(mDataBean.getCurIndex());

            // The marker's left margin is 55dp plus 69dp per step, with each term converted to
            // pixels separately; step 2 gives 55 + 2 × 69 = 193dp. It uses getCurStep, not the
            // selected tab index, so the marker stays put while the tabs change.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mTvPao.getLayoutParams();
            layoutParams.leftMargin = AutoSizeUtils.dp2px(itemView.getContext(), 55) + AutoSizeUtils.dp2px(itemView.getContext(), 69) * mDataBean.getCurStep();
            mTvPao.setLayoutParams(layoutParams);
        }

        /**
         * Clicking the tab that is already selected does nothing. Otherwise an event reports the
         * step one-based, the index is saved on the bean so a rebind restores it, and the content
         * is refilled.
         */
        @Override
        @SuppressLint("SetTextI18n")
        public void onTabClicked(int position) {
            if (position != mDataBean.getCurIndex()) {
                MTA2_4Event.event(52, "testCode", mEvaId, "viewStep", position + 1);
                mDataBean.setCurIndex(position);
                setTabContent(position);
            }
        }
    }

    /**
     * 下一步规划
     */
    @SuppressLint("SetTextI18n")
    final class ContentViewHolder extends ViewHolder {
        /**
         * Holder for the next-step plan: the current and next course names, a grid of course
         * titles for each, and star rows of ability ratings for each.
         */
        private GridLayout mGlCurrent, mGlNext;
        private TextView mTvCurrentCourseName, mTvNextCourseName;
        private LinearLayout mLlStarCurrent, mLlStarNext;

        ContentViewHolder() {
            super(R.layout.item_topic_state_content);
            mLlStarCurrent = itemView.findViewById(R.id.ll_star_current);
            mLlStarNext = itemView.findViewById(R.id.ll_star_next);
            mTvCurrentCourseName = itemView.findViewById(R.id.tv_current_course_name_topic);
            mGlCurrent = itemView.findViewById(R.id.gl_current_course_topic);
            mTvNextCourseName = itemView.findViewById(R.id.tv_next_course_name_topic);
            mGlNext = itemView.findViewById(R.id.gl_next_course_topic);
        }

        /**
         * Builds each cell in code as a single-line, end-ellipsized, centered 18sp text view that
         * is 50dp high, with 9dp top and 8dp bottom padding.
         */
        protected class GridAdapter extends BaseGridAdapter {
            private List<String> mDataList;

            GridAdapter(List<String> dataList) {
                mDataList = dataList;
            }

            @Override
            public View getContentView(int position, ViewGroup parent) {
                TextView textView = new EasyTextView(parent.getContext());
                textView.setMaxLines(1);
                textView.setSingleLine();
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setText(mDataList.get(position));
                textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AutoSizeUtils.dp2px(parent.getContext(), 50)));
                textView.setTextColor(ColorUtils.getColor(R.color.text_sub_title));
                textView.setTextSize(18);
                textView.setGravity(Gravity.CENTER);
                textView.setPadding(0, AutoSizeUtils.dp2px(parent.getContext(), 9), 0, AutoSizeUtils.dp2px(parent.getContext(), 8));
                return textView;
            }

            @Override
            public int getCount() {
                // A null list gives zero cells, so the grid shows nothing instead of failing.
                return mDataList == null ? 0 : mDataList.size();
            }
        }

        /**
         * A null or empty list leaves the grid untouched, including any adapter set by an earlier
         * bind. isDouble holds true for an odd count, and then the last cell spans the full row;
         * with 5 items, index 4 is full-width. End dividers are skipped and horizontal dividers
         * drawn.
         */
        private void setGridLayout(GridLayout gridLayout, List<String> dataList) {
            if (dataList != null && dataList.size() > 0) {
                boolean isDouble = (dataList.size() & 1) != 0;
                if (isDouble)
                    gridLayout.setSpanFullLookup(index -> index == dataList.size() - 1);
                gridLayout.setSkipEndDividerDraw(true);
                gridLayout.setHorizontalDraw(true);
                gridLayout.setAdapter(new GridAdapter(dataList));
            }
        }

        @Override
        public void onBindView(int position) {
            if (null == getData()) return;
            TopicStateBean.ContentBean data = (TopicStateBean.ContentBean) getData().get(position);
            TopicStateBean.ContentDetailsBean curBean = data.getCur();
            TopicStateBean.ContentDetailsBean nextBean = data.getNext();

            // A missing cur or next bean still fills the name template, with an empty name.
            mTvCurrentCourseName.setText(StringUtils.getString(R.string.report_topic_area_name, curBean != null ? curBean.getName() : ""));
            mTvNextCourseName.setText(StringUtils.getString(R.string.report_topic_area_name, nextBean != null ? nextBean.getName() : ""));
            setGridLayout(mGlCurrent, data.getCurrentCourse());
            setGridLayout(mGlNext, data.getNextCourse());
            // A star row is hidden when its bean or its ability list is null or empty, and shown
            // otherwise.
            mLlStarCurrent.setVisibility(curBean == null || curBean.getAbility() == null || curBean.getAbility().size() == 0 ? View.GONE : View.VISIBLE);
            mLlStarNext.setVisibility(nextBean == null || nextBean.getAbility() == null || nextBean.getAbility().size() == 0 ? View.GONE : View.VISIBLE);

            // The itemView check guards the cast used as the inflation parent. Rows are inflated
            // with attachToRoot false, so they take their layout params from the parent but are
            // added to the star row, not to itemView.
            if (itemView instanceof ViewGroup) {
                if (curBean != null && curBean.getAbility() != null && curBean.getAbility().size() > 0) {
                    // Old star rows are removed only when new abilities exist; a hidden row keeps
                    // its previous children, but they are not shown.
                    mLlStarCurrent.removeAllViews();
                    for (int i = 0; i < curBean.getAbility().size(); i++) {
                        // The local itemView shadows the holder's field, which is why the parent
                        // is written as this.itemView.
                        View itemView = LayoutInflater.from(mContent).inflate(R.layout.item_topic_state_content_item,
                                (ViewGroup) this.itemView, false);
                        TextView titleText = itemView.findViewById(R.id.tv_title);
                        RatingBar ratingBar = itemView.findViewById(R.id.rb_star);
                        TopicStateBean.AbilityBean abilityBean = curBean.getAbility().get(i);
                        titleText.setText(abilityBean.getName());
                        // The ability value goes straight into the RatingBar, so it is read on the
                        // bar's own star scale.
                        float value = abilityBean.getValue();
                        ratingBar.setRating(value);
                        mLlStarCurrent.addView(itemView);
                    }
                }
                if (nextBean != null && nextBean.getAbility() != null && nextBean.getAbility().size() > 0) {
                    mLlStarNext.removeAllViews();
                    for (int i = 0; i < nextBean.getAbility().size(); i++) {
                        View itemView = LayoutInflater.from(mContent).inflate(R.layout.item_topic_state_content_item,
                                (ViewGroup) this.itemView, false);
                        TextView titleText = itemView.findViewById(R.id.tv_title);
                        RatingBar ratingBar = itemView.findViewById(R.id.rb_star);
                        TopicStateBean.AbilityBean abilityBean = nextBean.getAbility().get(i);
                        titleText.setText(abilityBean.getName());
                        float value = abilityBean.getValue();
                        ratingBar.setRating(value);
                        mLlStarNext.addView(itemView);
                    }
                }
            }
        }
    }

    /**
     * 练习报告
     */
    @SuppressLint("SetTextI18n")
    final class ExercisesViewHolder extends ViewHolder {
        /**
         * Holder for the practice report: a correct-rate table and a time table with one row per
         * lecture, praise titles above each table, and a summary sentence.
         */
        private TextView mTvExercisesReport;
        private LinearLayout mLlTableCorrect, mLlTableSpeed;
        private TextView mTvCorrectTitle, mTvSpeedTitle;
        /**
         * Indices, stored as strings, of lectures with zero recorded time. The list is recreated
         * on each bind and filled by setTimeViews, which must run before setRankViews so that the
         * rate table shows 未完成 for the same lectures.
         */
        private List<String> mTodoList;

        ExercisesViewHolder() {
            super(R.layout.item_topic_state_exercises);
            mTvExercisesReport = itemView.findViewById(R.id.tv_exercises_report);
            mLlTableCorrect = itemView.findViewById(R.id.ll_table_correct);
            mLlTableSpeed = itemView.findViewById(R.id.ll_table_speed);
            mTvCorrectTitle = itemView.findViewById(R.id.tv_title_correct);
            mTvSpeedTitle = itemView.findViewById(R.id.tv_title_speed);
        }

        /**
         * Adds one row per lecture, labelled 第n讲, showing the rate to one decimal, or 未完成 for
         * lectures listed in mTodoList. over50 counts finished lectures above 50 and better counts
         * lectures above average. The title appears only when every lecture passed 50, which means
         * none is unfinished, and at least three beat the average. Four lectures at 60, 70, 55 and
         * 80 against averages of 50 give over50=4 and better=4, so the title shows.
         */
        @SuppressLint("DefaultLocale")
        private void setRankViews(List<TopicStateBean.RankBean> correctRank) {
            if (correctRank != null) {
                int over50 = 0;
                int better = 0;
                for (int i = 0; i < correctRank.size(); i++) {
                    TopicStateBean.RankBean bean = correctRank.get(i);
                    View itemView = LayoutInflater.from(mContent).inflate(R.layout.item_topic_state_exercises_item,
                            (ViewGroup) this.itemView, false);
                    TextView courseText = itemView.findViewById(R.id.tv_course);
                    ImageView symbolImage = itemView.findViewById(R.id.iv_symbol);
                    TextView percentText = itemView.findViewById(R.id.tv_percent);
                    TextView averageText = itemView.findViewById(R.id.tv_percent_average);
                    View blankView = itemView.findViewById(R.id.v_blank);
                    courseText.setText("第" + (i + 1) + "讲");
                    String value = mTodoList.contains(String.valueOf(i)) ? "未完成"
                            : String.format("%.1f", bean.getCurrent()) + "%";
                    percentText.setText(value);
                    averageText.setText(String.format("%.1f", bean.getAverage()) + "%");
                    symbolImage.setVisibility("未完成".equals(value) ? View.INVISIBLE : View.VISIBLE);

                    // Exact equality shows the equal symbol and counts toward neither the
                    // over-average tally nor its opposite.
                    if (bean.getCurrent() == bean.getAverage()) {
                        symbolImage.setImageResource(R.drawable.ic_report_symbol_equal);
                    } else {
                        boolean isGreater = bean.getCurrent() > bean.getAverage();
                        if (isGreater) better += 1;
                        symbolImage.setImageResource(isGreater ? R.drawable.ic_report_blue_symbol_greater
                                : R.drawable.ic_report_yellow_symbol_less);
                    }
                    if (bean.getCurrent() > 50 && !"未完成".equals(value)) over50 += 1;

                    // The last row hides its trailing spacer so the table ends without a gap.
                    if (i == correctRank.size() - 1) blankView.setVisibility(View.GONE);
                    symbolImage.setVisibility(View.GONE);
                    averageText.setVisibility(View.GONE);
                    mLlTableCorrect.addView(itemView);
                }
                if (over50 == correctRank.size() && better >= 3)
                    mTvCorrectTitle.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Time rows. Current and average are truncated to ints. A zero current marks the lecture
         * unfinished and records its index in mTodoList for setRankViews. over50 counts finished
         * lectures under 300 (5 * 60), and better counts lectures whose current is below average.
         * The title needs every lecture finished and under 300, plus at least three below average.
         */
        private void setTimeViews(List<TopicStateBean.RankBean> timeRank) {
            if (timeRank != null) {
                int over50 = 0;
                int better = 0;
                for (int i = 0; i < timeRank.size(); i++) {
                    TopicStateBean.RankBean bean = timeRank.get(i);
                    View itemView = LayoutInflater.from(mContent).inflate(R.layout.item_topic_state_exercises_item,
                            (ViewGroup) this.itemView, false);
                    TextView courseText = itemView.findViewById(R.id.tv_course);
                    ImageView symbolImage = itemView.findViewById(R.id.iv_symbol);
                    TextView percentText = itemView.findViewById(R.id.tv_percent);
                    TextView averageText = itemView.findViewById(R.id.tv_percent_average);
                    View blankView = itemView.findViewById(R.id.v_blank);
                    courseText.setText("第" + (i + 1) + "讲");

                    int current = (int) bean.getCurrent();
                    int average = (int) bean.getAverage();
                    if (current == 0) mTodoList.add(String.valueOf(i));
                    percentText.setText(current == 0 ? "未完成" : TimeStampUtils.getMinuteSecondDes(current));
                    // The 未完成 check compares the text just set, which is equivalent to testing
                    // current == 0.
                    if (current < 5 * 60 && !"未完成".contentEquals(percentText.getText())) over50 += 1;
                    averageText.setText(TimeStampUtils.getMinuteSecondDes(average));
                    symbolImage.setVisibility(bean.getCurrent() == 0 ? View.INVISIBLE : View.VISIBLE);
                    // Here a larger value is worse, so the greater-than symbol uses the yellow
                    // icon and the less-than symbol the blue one, the reverse of the rate table.
                    if (bean.getCurrent() == bean.getAverage()) {
                        symbolImage.setImageResource(R.drawable.ic_report_symbol_equal);
                    } else {
                        boolean isGreater = bean.getCurrent() > bean.getAverage();
                        if (!isGreater) better += 1;
                        symbolImage.setImageResource(isGreater ? R.drawable.ic_report_yellow_symbol_greater
                                : R.drawable.ic_report_blue_symbol_less);
                    }

                    if (i == timeRank.size() - 1) blankView.setVisibility(View.GONE);
                    symbolImage.setVisibility(View.GONE);
                    averageText.setVisibility(View.GONE);
                    mLlTableSpeed.addView(itemView);
                }
                LoggerWriter.d("over50 is " + over50 + "time.size() - 1 is " + (timeRank.size() - 1));
                if (over50 == timeRank.size() && better >= 3) {
                    mTvSpeedTitle.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * Recreates mTodoList first, then fills the time table before the rate table, because the
         * rate rows depend on the unfinished indices gathered by the time rows.
         */
        @SuppressLint("DefaultLocale")
        @Override
        public void onBindView(int position) {
            if (null == getData()) return;
            mTodoList = new ArrayList<>();
            TopicStateBean.HomeworkBean bean = (TopicStateBean.HomeworkBean) getData().get(position);
            List<TopicStateBean.RankBean> correctRank = bean.getRank();
            List<TopicStateBean.RankBean> timeRank = bean.getTime();

            if (itemView instanceof ViewGroup) {
                // Child 0 of each table is kept as its header row and every other child is
                // dropped, so refills on a recycled holder do not stack rows.
                View speedTitle = mLlTableSpeed.getChildAt(0);
                mLlTableSpeed.removeAllViews();
                mLlTableSpeed.addView(speedTitle);
                setTimeViews(timeRank);

                View correctTitle = mLlTableCorrect.getChildAt(0);
                mLlTableCorrect.removeAllViews();
                mLlTableCorrect.addView(correctTitle);
                setRankViews(correctRank);

            }

            // Status 2 selects the positive tip string. The sentence alternates dark and orange
            // spans: the finish count with 次, the question count with 道, and the average correct
            // rate to one decimal followed by %.
            SpanUtils.with(mTvExercisesReport).append("宝贝")
                    .append(StringUtils.getString(bean.getStatus() == 2 ? R.string.report_show_homework_positive_tips
                            : R.string.report_show_homework_no_positive_tips))
                    .append(StringUtils.getString(R.string.report_show_homework_show_tips))
                    .setForegroundColor(ColorUtils.getColor(R.color.colorTextDarkMiddle))
                    .append(bean.getFinishNum() + "次")
                    .setForegroundColor(ColorUtils.getColor(R.color.bg_FF9601))
                    .append("内容巩固，累计巩固")
                    .setForegroundColor(ColorUtils.getColor(R.color.colorTextDarkMiddle))
                    .append(bean.getFinishQuestionNum() + "道")
                    .setForegroundColor(ColorUtils.getColor(R.color.bg_FF9601))
                    .append("题目，平均")
                    .setForegroundColor(ColorUtils.getColor(R.color.colorTextDarkMiddle))
                    .append("正确率为" + String.format("%.1f", bean.getTrueP()) + "%。")
                    .setForegroundColor(ColorUtils.getColor(R.color.bg_FF9601)).create();
        }

    }

    /**
     * 该课堂表现
     */
    final class ClassRoomPerformanceViewHolder extends ViewHolder implements DrawableTabView.TabClickListener {
        /**
         * Per-lecture performance entries, picked by tab index. They are taken from the bound bean
         * and read by onTabClicked; the tab listener is attached only after a bind with a
         * non-empty list.
         */
        private List<TopicStateBean.ExpressionInfoBean> mExpressionList;
        private DrawableTabView mTabView;
        /**
         * Text views for the four lecture stages (previews, sign-in/lesson, homework and reviews),
         * plus the Pao views, which serve as badges beside them.
         */
        private TextView mTvTitle, mTvPreviewsIcon, mTvAnswerCountsPreviews, mTvAnswerTimePreviews, mTvPaoPreviews,
                mTvTalkTimeSignIn, mTvAnswerCountsSignIn, mTvLeftPaoSignIn, mTvRightPaoSignIn, mTvHomeworkIcon,
                mTvAnswerCountsHomework, mTvAnswerTimeHomework, mTvLeftPaoHomework, mTvRightPaoHomework,
                mTvReviewsIcon, mTvAnswerCountsReviews, mTvAnswerTimeReviews;
        private EasyTextView mTvBgPreviews, mTvBgHomework, mTvBgReviews;
        private View mViewSpiltPreviews, mViewSpiltHomework, mViewSpiltReviews;
        private TopicStateBean.TopicExpressionInfoBean mInfoBean;

        ClassRoomPerformanceViewHolder() {
            super(R.layout.item_topic_state_classroom_performance);
            mTabView = itemView.findViewById(R.id.tab_view_performance);
            mTvTitle = itemView.findViewById(R.id.tv_title_performance);
            mTvPreviewsIcon = itemView.findViewById(R.id.tv_previews_performance);
            mTvBgPreviews = itemView.findViewById(R.id.view_bg_previews_performance);
            mTvAnswerCountsPreviews = itemView.findViewById(R.id.tv_answer_counts_previews_performance);
            mTvAnswerTimePreviews = itemView.findViewById(R.id.tv_answer_time_previews_performance);
            mTvTalkTimeSignIn = itemView.findViewById(R.id.tv_talk_time_sign_in_performance);
            mTvAnswerCountsSignIn = itemView.findViewById(R.id.tv_answer_counts_sign_in_performance);
            mTvHomeworkIcon = itemView.findViewById(R.id.tv_homework_performance);
            mTvBgHomework = itemView.findViewById(R.id.view_bg_homework_performance);
            mTvAnswerCountsHomework = itemView.findViewById(R.id.tv_answer_counts_homework_performance);
            mTvAnswerTimeHomework = itemView.findViewById(R.id.tv_answer_time_homework_performance);
            mTvReviewsIcon = itemView.findViewById(R.id.tv_reviews_performance);
            mTvBgReviews = itemView.findViewById(R.id.view_bg_reviews_performance);
            mTvAnswerCountsReviews = itemView.findViewById(R.id.tv_answer_counts_reviews_performance);
            mTvAnswerTimeReviews = itemView.findViewById(R.id.tv_answer_time_reviews_performance);
            mViewSpiltPreviews = itemView.findViewById(R.id.view_spilt_previews_performance);
            mViewSpiltHomework = itemView.findViewById(R.id.view_spilt_homework_performance);
            mViewSpiltReviews = itemView.findViewById(R.id.view_spilt_reviews_performance);
            mTvPaoPreviews = itemView.findViewById(R.id.tv_pao_previews_performance);
            mTvLeftPaoSignIn = itemView.findViewById(R.id.tv_pao_left_sign_in_performance);
            mTvRightPaoSignIn = itemView.findViewById(R.id.tv_pao_right_sign_in_performance);
            mTvLeftPaoHomework = itemView.findViewById(R.id.tv_Left_pao_homework_performance);
            mTvRightPaoHomework = itemView.findViewById(R.id.tv_right_pao_homework_performance);
        }

        /**
         * Status "2" enables the stage, giving it the pressed icon, the title colour and a white
         * background. A disabled stage shows a tip. An enabled stage with zero questions shows a
         * no-data tip; otherwise the background text is blank and the count, time and divider
         * appear. The time omits minutes when they are zero: 0 min 45 s reads 45秒, and 2 min 5 s
         * reads 2分5秒.
         */
        private void setPreviewsViews(TopicStateBean.ExpressionDetailsBean detailsBean) {
            boolean clickable = "2".equals(detailsBean.getStatus());
            mTvPreviewsIcon.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getDrawable(clickable ? R.drawable.ic_course_previews_press
                    : R.drawable.ic_course_previews_normal), null, null);
            mTvPreviewsIcon.setTextColor(ColorUtils.getColor(clickable ? R.color.text_title : R.color.text_B2B2B2));

            if (!clickable) mTvBgPreviews.setText(StringUtils.getString(R.string.report_show_previews_tips));
            else {
                if (detailsBean.getQuestionNum() == 0)
                    mTvBgPreviews.setText(StringUtils.getString(R.string.report_show_previews_no_data_tips));
                else
                    mTvBgPreviews.setText("");
            }
            mTvBgPreviews.setViewBackgroundColor(ColorUtils.getColor(clickable ? R.color.page_white : R.color.bg_F7FDFF));

            mViewSpiltPreviews.setVisibility(clickable && detailsBean.getQuestionNum() > 0 ? View.VISIBLE : View.GONE);
            mTvAnswerCountsPreviews.setVisibility(clickable && detailsBean.getQuestionNum() > 0 ? View.VISIBLE : View.GONE);
            mTvAnswerTimePreviews.setVisibility(clickable && detailsBean.getQuestionNum() > 0 ? View.VISIBLE : View.GONE);
            // The badge is hidden here. The text set below when timeTag > 0 does not change its
            // visibility.
            mTvPaoPreviews.setVisibility(View.GONE);

            SpanUtils.with(mTvAnswerCountsPreviews).append(StringUtils.getString(R.string.report_answer_counts)).append("\n")
                    .append(String.valueOf(detailsBean.getQuestionNum())).setForegroundColor(ColorUtils.getColor(R.color.bg_FF9601)).setFontSize(AutoSizeUtils.dp2px(Utils.getApp(), 32))
                    .append("题（答对" + detailsBean.getTrueNum() + "题）")
                    .create();
            SpanUtils.with(mTvAnswerTimePreviews).append(StringUtils.getString(R.string.report_answer_time_tips)).append("\n")
                    .append(detailsBean.getMinute() > 0 ? String.valueOf(detailsBean.getMinute()) : "").setForegroundColor(ColorUtils.getColor(R.color.bg_FF9601)).setFontSize(AutoSizeUtils.dp2px(Utils.getApp(), 32))
                    .append(detailsBean.getMinute() > 0 ? "分" : "").append(String.valueOf(detailsBean.getSecond())).setForegroundColor(ColorUtils.getColor(R.color.bg_FF9601)).setFontSize(AutoSizeUtils.dp2px(Utils.getApp(), 32))
                    .append("秒").create();
            if (detailsBean.getTimeTag() > 0) {
                mTvPaoPreviews.setText(StringUtils.getString(R.string.report_over_tag_class, detailsBean.getTimeTag() + "%"));
            }
        }

        /**
         * Branches on whether goUpNum is positive. If so, the two blocks show talk time and answer
         * counts; if not, answer counts and stars earned. A sortTag, or without goUpNum a starTag,
         * from 1 to 3 hides both badges. Otherwise a trueTag of at least 70 shows the correct-rate
         * badge, on the right with goUpNum and on the left without it. Any other case hides both.
         */
        private void setSignInViews(TopicStateBean.ExpressionDetailsBean detailsBean) {
            boolean clickable = detailsBean.getGoUpNum() > 0 ? true : false;
            if (clickable) {
                SpanUtils.with(mTvTalkTimeSignIn).append(StringUtils.getString(R.string.report_talk_time)).append("\n")
                        .append(detailsBean.getMinute() > 0 ? String.valueOf(detailsBean.getMinute()) : "").setForegroundColor(ColorUtils.getColor(R.color.bg_FF9601)).setFontSize(AutoSizeUtils.dp2px(Utils.getApp(), 32))
                        .append(detailsBean.getMinute() > 0 ? "分" : "").append(String.valueOf(detailsBean.getSecond())).setForegroundColor(ColorUtils.getColor(R.color.bg_FF9601)).setFontSize(AutoSizeUtils.dp2px(Utils.getApp(), 32))
                        .append("秒").create();
                SpanUtils.with(mTvAnswerCountsSignIn).append(StringUtils.getString(R.string.report_answer_counts)).append("\n")
                        .append(String.valueOf(detailsBean.getQuestionNum())).setForegroundColor(ColorUtils.getColor(R.color.bg_FF9601)).setFontSize(AutoSizeUtils.dp2px(Utils.getApp(), 32))
                        .append("题（答对" + detailsBean.getTrueNum() + "题）").create();
                if (detailsBean.getSortTag() > 0 && detailsBean.getSortTag() < 4) {
                    mTvRightPaoSignIn.setVisibility(View.GONE);
                    mTvLeftPaoSignIn.setVisibility(View.GONE);
                } else if (detailsBean.getTrueTag() >= 70) {
                    mTvLeftPaoSignIn.setVisibility(View.GONE);
                    mTvRightPaoSignIn.setVisibility(View.VISIBLE);
                    mTvRightPaoSignIn.setText(StringUtils.getString(R.string.report_correct_tag, String.valueOf(detailsBean.getTrueTag()) + "%"));
                } else {
                    mTvLeftPaoSignIn.setVisibility(View.GONE);
                    mTvRightPaoSignIn.setVisibility(View.GONE);
                }
            } else {
                SpanUtils.with(mTvTalkTimeSignIn).append(StringUtils.getString(R.string.report_answer_counts)).append("\n")
                        .append(String.valueOf(detailsBean.getQuestionNum())).setForegroundColor(ColorUtils.getColor(R.color.bg_FF9601)).setFontSize(AutoSizeUtils.dp2px(Utils.getApp(), 32))
                        .append("题（答对" + detailsBean.getTrueNum() + "题）").create();
                SpanUtils.with(mTvAnswerCountsSignIn).append(StringUtils.getString(R.string.report_get_course_star)).append("\n")
                        .append(detailsBean.getStarNum()).setForegroundColor(ColorUtils.getColor(R.color.bg_FF9601)).setFontSize(AutoSizeUtils.dp2px(Utils.getApp(), 32))
                        .append("颗").create();
                if (detailsBean.getStarTag() > 0 && detailsBean.getStarTag() < 4) {
                    mTvLeftPaoSignIn.setVisibility(View.GONE);
                    mTvRightPaoSignIn.setVisibility(View.GONE);
                } else if (detailsBean.getTrueTag() >= 70) {
                    mTvRightPaoSignIn.setVisibility(View.GONE);
                    mTvLeftPaoSignIn.setVisibility(View.VISIBLE);
                    mTvLeftPaoSignIn.setText(StringUtils.getString(R.string.report_correct_tag, String.valueOf(detailsBean.getTrueTag()) + "%"));
                } else {
                    mTvLeftPaoSignIn.setVisibility(View.GONE);
                    mTvRightPaoSignIn.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Uses the same status rule as previews. Both badges are hidden first. When the stage is
         * enabled, a trueTag of 70 or more shows the left correct-rate badge; failing that, a
         * timeTag of 70 or more shows the right one, each to one decimal. trueTag 65.0 with
         * timeTag 72.5 shows the right badge with 72.5%. The count and time texts are filled even
         * while hidden.
         */
        @SuppressLint({"DefaultLocale", "SetTextI18n"})
        private void setHomeworkViews(TopicStateBean.ExpressionDetailsBean detailsBean) {
            boolean clickable = "2".equals(detailsBean.getStatus());
            mTvHomeworkIcon.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getDrawable(clickable ? R.drawable.ic_course_homework_press
                    : R.drawable.ic_course_homework_normal), null, null);
            mTvHomeworkIcon.setTextColor(ColorUtils.getColor(clickable ? R.color.text_title : R.color.text_B2B2B2));

            mTvBgHomework.setText(clickable ? "" : StringUtils.getString(R.string.report_show_homework_tips));
            mTvBgHomework.setViewBackgroundColor(ColorUtils.getColor(clickable ? R.color.page_white : R.color.bg_F7FDFF));

            mViewSpiltHomework.setVisibility(clickable ? View.VISIBLE : View.GONE);
            mTvAnswerCountsHomework.setVisibility(clickable ? View.VISIBLE : View.GONE);
            mTvAnswerTimeHomework.setVisibility(clickable ? View.VISIBLE : View.GONE);

            mTvLeftPaoHomework.setVisibility(View.GONE);
            mTvRightPaoHomework.setVisibility(View.GONE);
            if (detailsBean.getTrueTag() >= 70 && clickable) {
                mTvLeftPaoHomework.setVisibility(View.VISIBLE);
                mTvLeftPaoHomework.setText(StringUtils.getString(R.string.report_right_tag_class, String.format("%.1f", detailsBean.getTrueTag()) + "%"));
            } else if (detailsBean.getTimeTag() >= 70 && clickable) {
                mTvRightPaoHomework.setVisibility(View.VISIBLE);
                mTvRightPaoHomework.setText(StringUtils.getString(R.string.report_over_tag_class, String.format("%.1f", detailsBean.getTimeTag()) + "%"));
            }
            SpanUtils.with(mTvAnswerCountsHomework).append(StringUtils.getString(R.string.report_answer_counts)).append("\n")
                    .append(String.valueOf(detailsBean.getQuestionNum())).setForegroundColor(ColorUtils.getColor(R.color.bg_FF9601)).setFontSize(AutoSizeUtils.dp2px(Utils.getApp(), 32))
                    .append("题（答对" + detailsBean.getTrueNum() + "题）")
                    .create();
            SpanUtils.with(mTvAnswerTimeHomework).append(StringUtils.getString(R.string.report_answer_time_tips)).append("\n")
                    .append(detailsBean.getMinute() > 0 ? String.valueOf(detailsBean.getMinute()) : "").setForegroundColor(ColorUtils.getColor(R.color.bg_FF9601)).setFontSize(AutoSizeUtils.dp2px(Utils.getApp(), 32))
                    .append(detailsBean.getMinute() > 0 ? "分" : "").append(String.valueOf(detailsBean.getSecond())).setForegroundColor(ColorUtils.getColor(R.color.bg_FF9601)).setFontSize(AutoSizeUtils.dp2px(Utils.getApp(), 32))
                    .append("秒").create();
        }

        /**
         * The stage is enabled when either summaryFlag or reviewFlag is at least 2. Block
         * visibility uses == 2: the first block follows summaryFlag, the second follows
         * reviewFlag, and the divider needs both. INVISIBLE is used so the layout space is kept.
         */
        private void setReviewsViews(TopicStateBean.ExpressionDetailsBean detailsBean) {
            boolean clickable = detailsBean.getSummaryFlag() >= 2 || detailsBean.getReviewFlag() >= 2;
            mTvReviewsIcon.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getDrawable(clickable ? R.drawable.ic_course_reviews_press
                    : R.drawable.ic_course_reviews_normal), null, null);
            mTvReviewsIcon.setTextColor(ColorUtils.getColor(clickable ? R.color.text_title : R.color.text_B2B2B2));

            mTvBgReviews.setText(clickable ? "" : StringUtils.getString(R.string.report_show_reviews_tips));
            mTvBgReviews.setViewBackgroundColor(ColorUtils.getColor(clickable ? R.color.page_white : R.color.bg_F7FDFF));

            mTvAnswerCountsReviews.setVisibility(detailsBean.getSummaryFlag() == 2 ? View.VISIBLE : View.INVISIBLE);
            mTvAnswerTimeReviews.setVisibility(detailsBean.getReviewFlag() == 2 ? View.VISIBLE : View.INVISIBLE);
            mViewSpiltReviews.setVisibility(detailsBean.getReviewFlag() == 2 && detailsBean.getSummaryFlag() == 2
                    ? View.VISIBLE : View.INVISIBLE);
            // When only the review is at 2, the first block is forced visible and given the
            // card-review label, and the method returns without refilling the second block.
            if (detailsBean.getReviewFlag() == 2 && detailsBean.getSummaryFlag() != 2) {
                mTvAnswerCountsReviews.setVisibility(View.VISIBLE);
                SpanUtils.with(mTvAnswerCountsReviews)
                        .append(StringUtils.getString(R.string.bnt_card_review)).append("\n")
                        .appendImage(getDrawable(R.drawable.ic_gou), 2)
                        .append(StringUtils.getString(R.string.report_complete)).setForegroundColor(ColorUtils.getColor(R.color.text_21A675))
                        .create();
                return;
            }
            // Both flags at 2, or summary alone: the first block gets the course-review label and
            // the second the card-review label, each with a tick and a green complete text.
            SpanUtils.with(mTvAnswerCountsReviews)
                    .append(StringUtils.getString(R.string.report_course_review)).append("\n")
                    .appendImage(getDrawable(R.drawable.ic_gou), 2)
                    .append(StringUtils.getString(R.string.report_complete)).setForegroundColor(ColorUtils.getColor(R.color.text_21A675))
                    .create();
            SpanUtils.with(mTvAnswerTimeReviews)
                    .append(StringUtils.getString(R.string.bnt_card_review)).append("\n")
                    .appendImage(getDrawable(R.drawable.ic_gou), 2)
                    .append(StringUtils.getString(R.string.report_complete)).setForegroundColor(ColorUtils.getColor(R.color.text_21A675))
                    .create();
        }

        /**
         * Returns early on a null or empty list, leaving the previous content in place. The saved
         * index picks the initial tab and must lie within the list, or get throws. onTabClicked
         * then fills the stages and replaces the chapter title set just before with the numbered
         * form.
         */
        @SuppressLint({"DefaultLocale", "SetTextI18n"})
        @Override
        public void onBindView(int position) {
            if (null == getData()) return;
            mInfoBean = (TopicStateBean.TopicExpressionInfoBean) getData().get(position);
            mExpressionList = mInfoBean.getExpressionInfoBean();

            if (mExpressionList == null || mExpressionList.size() == 0) return;

            int step = mInfoBean.getIndex();
            String title = mExpressionList.get(step).getChapterName();
            mTvTitle.setText(title);
            mTabView.setTabData(mInfoBean.getListTab(), step);
            mTabView.addTabClickListener(this);
            onTabClicked(step);
        }

        /**
         * Unlike the study-project tabs, this always refills, even for the current tab, and stores
         * the index so a rebind returns to it. Position 1 shows 第2讲《name》.
         */
        @SuppressLint("SetTextI18n")
        @Override
        public void onTabClicked(int position) {
            mInfoBean.setIndex(position);
            TopicStateBean.ExpressionInfoBean bean = mExpressionList.get(position);
            mTvTitle.setText("第" + (position + 1) + "讲《" + bean.getChapterName() + "》");
            setPreviewsViews(bean.getBefore());
            setSignInViews(bean.getLesson());
            setHomeworkViews(bean.getWork());
            setReviewsViews(bean.getAfter());
        }
    }

    /**
     * 针对性学习建议
     */
    @SuppressLint("SetTextI18n")
    final class StudySuggestViewHolder extends ViewHolder {
        /**
         * Holder for the study suggestion. The text is collapsed to seven lines behind a show-more
         * button until expanded, and the expand flag lives on the bean so recycling keeps the
         * state.
         */
        private TextView mTvSuggest;
        private ImageView mIvShowMore;
        private TopicStateBean.TopicStudySuggestBean mComments;

        StudySuggestViewHolder() {
            super(R.layout.item_topic_state_study_suggest);
            mTvSuggest = itemView.findViewById(R.id.tv_suggest_topic_state);
            mIvShowMore = itemView.findViewById(R.id.iv_show_more_topic_state);
            mIvShowMore.setOnClickListener(this);
        }

        /**
         * An expanded bean shows the full text plus a newline and hides the button. Otherwise
         * measuring waits for the pre-draw pass, when the view has a width.
         */
        @Override
        public void onBindView(int position) {
            if (null == getData()) return;
            mComments = (TopicStateBean.TopicStudySuggestBean) getData().get(position);
            if (mComments.isExpand()) {
                mIvShowMore.setVisibility(View.GONE);
                mTvSuggest.setText(mComments.getContent() + "\n");
            } else {
                // The listener removes itself first so it runs once. It measures only while the
                // text view is still empty. Text longer than seven lines is cut and the button
                // shown; shorter text marks the bean expanded so later binds skip measuring.
                // Returning false cancels this one draw, so the new text is laid out before
                // anything appears.
                mTvSuggest.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        mTvSuggest.getViewTreeObserver().removeOnPreDrawListener(this);
                        //注意，onPreDraw可能触发多次，被设置-收起，不在触发逻辑
                        if (TextUtils.isEmpty(mTvSuggest.getText())) {
                            String s = mComments.getContent();
                            StaticLayout staticLayout = new StaticLayout(s, mTvSuggest.getPaint(), mTvSuggest.getWidth(),
                                    Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
                            if (staticLayout.getLineCount() > 7) {
                                mIvShowMore.setVisibility(View.VISIBLE);
                                // With ten lines, lines one to seven are kept: the cut is at
                                // getLineStart(7), the first character of line eight, and a
                                // newline is appended.
                                s = s.substring(0, staticLayout.getLineStart(7)) + "\n";
                                mTvSuggest.setText(s);
                            } else {
                                mComments.setExpand(true);
                                mTvSuggest.setText(s);
                            }
                        }
                        return false;
                    }
                });
            }

        }

        /**
         * The show-more tap expands this bean for good and hides the button. Every click, whatever
         * its id, is reported to analytics.
         */
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.iv_show_more_topic_state) {
                mComments.setExpand(true);
                mTvSuggest.setText(mComments.getContent() + "\n");
                mIvShowMore.setVisibility(View.GONE);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * 知识点报告
     */
    final class KnowledgeAnalysisViewHolder extends ViewHolder {
        /**
         * Holder for the knowledge-point report: a two-colour legend and a grid with one card per
         * chapter.
         */
        private GridLayout mGlKnowledge;

        /**
         * Legend dots are built in code as 15dp ovals in bg_7FC8FF and bg_FFBD20, the same colours
         * used for the tag accents of mastered and unmastered chapters.
         */
        KnowledgeAnalysisViewHolder() {
            super(R.layout.item_topic_state_knowledge_analysis);
            mGlKnowledge = itemView.findViewById(R.id.gl_knowledge_topic);
            TextView rightTips = itemView.findViewById(R.id.tv_tips_right_topic_answer);
            TextView wrongTips = itemView.findViewById(R.id.tv_tips_wrong_topic_answer);

            rightTips.setCompoundDrawablesWithIntrinsicBounds(getGradientDrawable(itemView.getContext(), ColorUtils.getColor(R.color.bg_7FC8FF)),
                    null, null, null);
            wrongTips.setCompoundDrawablesWithIntrinsicBounds(getGradientDrawable(itemView.getContext(), ColorUtils.getColor(R.color.bg_FFBD20)),
                    null, null, null);
        }

        /**
         * Sets a new grid adapter on every bind; a null list yields zero cells through getCount.
         */
        @Override
        public void onBindView(int position) {
            if (null == getData()) return;
            TopicStateBean.TopicKnowledgeListBean listBean = (TopicStateBean.TopicKnowledgeListBean) getData().get(position);
            mGlKnowledge.setAdapter(new GridAdapter(listBean.getKnowledgeList()));
        }

        /**
         * Builds a 15dp circle of the given colour for the legend.
         */
        private GradientDrawable getGradientDrawable(Context context, int color) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            int dp15 = AutoSizeUtils.dp2px(context, 15);
            gradientDrawable.setSize(dp15, dp15);
            gradientDrawable.setShape(GradientDrawable.OVAL);
            gradientDrawable.setColor(color);
            return gradientDrawable;
        }

        /**
         * 内部使用
         */
        protected class GridAdapter extends BaseGridAdapter {
            /**
             * Chapter entries for the cards. Status "1" selects the mastered styling for the
             * title, the background and the tag accents.
             */
            private List<TopicStateBean.KnowledgeInfoBean> mDataList;

            GridAdapter(List<TopicStateBean.KnowledgeInfoBean> dataList) {
                mDataList = dataList;
            }

            /**
             * Corner radii come as x/y pairs for top-left, top-right, bottom-right and
             * bottom-left. Zeroing the first pair leaves the top-left corner square and rounds the
             * other three by 15dp.
             */
            private GradientDrawable getGradientDrawable(Context context, int color) {
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                int dp = AutoSizeUtils.dp2px(context, 15);
                float[] radius = new float[8];
                radius[0] = 0;
                radius[1] = 0;
                radius[2] = dp;
                radius[3] = dp;
                radius[4] = dp;
                radius[5] = dp;
                radius[6] = dp;
                radius[7] = dp;

                gradientDrawable.setCornerRadii(radius);
                gradientDrawable.setColor(color);
                return gradientDrawable;
            }

            /**
             * Builds the 3dp by 15dp rounded bar drawn before each tag as its accent.
             */
            private GradientDrawable getLineGradientDrawable(Context context, int color) {
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setSize(AutoSizeUtils.dp2px(context, 3), AutoSizeUtils.dp2px(context, 15));
                gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                gradientDrawable.setCornerRadius(AutoSizeUtils.dp2px(context, 2));
                gradientDrawable.setColor(color);
                return gradientDrawable;
            }

            /**
             * Inflates one card per chapter. A null chapter name becomes an empty string. The card
             * body is a flow of plain text tags, one per string in bean.getList(), each with a 9dp
             * gap after its accent bar, 20dp top padding and 50dp end padding.
             */
            @Override
            public View getContentView(int position, ViewGroup parent) {
                TopicStateBean.KnowledgeInfoBean bean = mDataList.get(position);
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_topic_state_grid_knowledge_result, parent, false);

                boolean result = "1".equals(bean.getStatus()); //学会了
                TextView titleText = itemView.findViewById(R.id.tv_title);
                TagFlowLayout flowLayout = itemView.findViewById(R.id.flow_layout);

                titleText.setText(StringUtils.null2Length0(bean.getChapterName()));
                titleText.setBackgroundResource(result ? R.drawable.ic_report_content_title_get : R.drawable.ic_report_content_title_unget);
                flowLayout.setBackground(getGradientDrawable(parent.getContext(), ColorUtils.getColor(result ? R.color.color_F0FCFF : R.color.color_FFF9EB)));
                flowLayout.setAdapter(new TagAdapter<String>(bean.getList()) {
                    @Override
                    public View getView(FlowLayout flowLayout, int position, String s) {
                        TextView textView = new TextView(flowLayout.getContext());
                        textView.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        textView.setTextColor(ColorUtils.getColor(R.color.text_sub_title));
                        textView.setText(s);
                        textView.setTextSize(18);
                        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(getLineGradientDrawable(flowLayout.getContext(), ColorUtils.getColor(result ? R.color.bg_7FC8FF : R.color.bg_FFBD20)), null, null, null);
                        textView.setCompoundDrawablePadding(AutoSizeUtils.dp2px(flowLayout.getContext(), 9));
                        textView.setPadding(0, AutoSizeUtils.dp2px(flowLayout.getContext(), 20), AutoSizeUtils.dp2px(flowLayout.getContext(), 50), 0);
                        return textView;
                    }
                });
                return itemView;
            }

            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }
        }

    }

    /**
     * 答题分析
     */
    final class AnswerAnalysisViewHolder extends ViewHolder {
        /**
         * Holder for the answer grid: one icon per question, a fix-all button shown when any
         * answer is wrong, and mList, the AnswerViewBean list passed to the answer viewer.
         */
        private GridLayout mGlAnswers;
        private TextView mTvPao;
        private TextView tv_fix_all_question;
        /**
         * Replaced by each new GridAdapter and appended to as the grid requests cells, so its
         * order follows the order of the getContentView calls.
         */
        private ArrayList<AnswerViewBean> mList;

        AnswerAnalysisViewHolder() {
            super(R.layout.item_topic_state_answer_analysis);
            TextView rightTips = itemView.findViewById(R.id.tv_tips_right_topic_answer);
            TextView wrongTips = itemView.findViewById(R.id.tv_tips_wrong_topic_answer);
            tv_fix_all_question = itemView.findViewById(R.id.tv_fix_all_question);

            // A fix-all tap reports the step, name and first-time flag, then parses paramsDatas
            // and starts the download-then-navigate flow.
            tv_fix_all_question.setOnClickListener(v -> {
                SensorsDataEvent.event(67, "evaStep", evaStep, "evaName", evaName, "firstTime", firstTime);
                loadEvaluationResource(paramsDatas);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            mGlAnswers = itemView.findViewById(R.id.gl_answers_topic);
            mTvPao = itemView.findViewById(R.id.iv_pao_topic);

            rightTips.setCompoundDrawablesWithIntrinsicBounds(getGradientDrawable(itemView.getContext(), ColorUtils.getColor(R.color.bg_7CE3B5)),
                    null, null, null);
            wrongTips.setCompoundDrawablesWithIntrinsicBounds(getGradientDrawable(itemView.getContext(), ColorUtils.getColor(R.color.bg_FF7E38)),
                    null, null, null);
        }

        /**
         * Recomputes the wrong indices into the shared mErrorIndex: every question whose status is
         * not 1. Statuses 1, 0, 1, 2 give [1, 3] and show the button. With a null list or a null
         * error list, the button keeps its previous visibility.
         */
        @Override
        public void onBindView(int position) {
            if (null == getData()) return;
            List<TopicStateBean.AnswserInfoBean> list = ((TopicStateBean.TopicAnswerListBean) getData().get(position)).getList();
            if (list != null && mErrorIndex != null) {
                mErrorIndex.clear();
                for (int i = 0; i < list.size(); i++) {
                    TopicStateBean.AnswserInfoBean bean = list.get(i);
                    boolean isTrue = bean.getStatus() == 1;
                    if (!isTrue) mErrorIndex.add(i);
                }
                tv_fix_all_question.setVisibility(mErrorIndex.size() > 0 ? View.VISIBLE : View.GONE);
            }
            // The holder itself is the click listener for every answer icon.
            mGlAnswers.setAdapter(new GridAdapter(list, this));
            mTvPao.setVisibility(View.VISIBLE);
        }

        /**
         * Icon taps carry the zero-based question index as a tag. The first event sends it
         * zero-based and the Sensors event one-based. The viewer is opened on the top activity,
         * cast to FragmentActivity, with mList, the index and the resources parsed again from
         * paramsDatas.
         */
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            super.onClick(v);
            if (R.id.iv_rate_report == v.getId()) {
                int index = (Integer) v.getTag();
                MTA2_4Event.event(50, "testCode", mEvaId, "questionID", index);
                FragmentActivity topActivity = (FragmentActivity) ActivityUtils.getTopActivity();
                ArrayList<ResourceConfigBean> resources = GsonUtils.fromJson(paramsDatas, EvaluationDetailBean.class).getResources();
                KlzzNavigator.getInstance(topActivity).toAnswerView(mList, index, resources, paramsDatas, "", "", 0);
                SensorsDataEvent.event(72, "evaStep", evaStep, "evaName", evaName, "questionNumber", index + 1);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        /**
         * Builds a 15dp circle of the given colour for the right/wrong legend.
         */
        private GradientDrawable getGradientDrawable(Context context, int color) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            int dp15 = AutoSizeUtils.dp2px(context, 15);
            gradientDrawable.setSize(dp15, dp15);
            gradientDrawable.setShape(GradientDrawable.OVAL);
            gradientDrawable.setColor(color);
            return gradientDrawable;
        }

        /**
         * 内部使用
         */
        protected class GridAdapter extends BaseGridAdapter {
            private List<TopicStateBean.AnswserInfoBean> mDataList;
            private View.OnClickListener mListener;

            GridAdapter(List<TopicStateBean.AnswserInfoBean> dataList,
                        View.OnClickListener listener) {
                mDataList = dataList;
                mListener = listener;

                // mList is replaced here with capacity for every question and then filled as cells
                // are created; a null data list leaves the previous mList in place.
                if (mDataList != null) mList = new ArrayList<>(mDataList.size());
            }

            /**
             * Builds one viewer entry from the question: the learner's answer URL, the correct
             * image URL, the description, the evaluation id, the position, the correctness, the
             * question total and the guide video URL.
             */
            private void initAnswerList(TopicStateBean.AnswserInfoBean bean, int position, boolean isRight) {
                AnswerViewBean answerBean = new AnswerViewBean();
                answerBean.setMineUrl(bean.getAnswerUrl());
                answerBean.setAnswerUrl(bean.getTrueImgUrl());
                answerBean.setAnswerDesc(bean.getAnswerDesc());
                answerBean.setEvdId(mEvaId);
                answerBean.setPosition(position);
                answerBean.setAnswerResult(isRight);
                answerBean.setTotal(getCount());
                answerBean.setGuideVideoPath(bean.getGuideVideoUrl());
                mList.add(answerBean);
            }

            @Override
            public View getContentView(int position, ViewGroup parent) {
                TopicStateBean.AnswserInfoBean bean = mDataList.get(position);
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_topic_state_answer_icon, parent, false);

                TextView textView = itemView.findViewById(R.id.tv_rate_report);
                ImageView imageView = itemView.findViewById(R.id.iv_rate_report);
                TextView fixText = itemView.findViewById(R.id.tv_already_fix);

                // The number label's top margin is zeroed in code, overriding the value from the
                // layout.
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) textView.getLayoutParams();
                layoutParams.topMargin = 0;
                textView.setLayoutParams(layoutParams);

                boolean isTrue = bean.getStatus() == 1;
                // Numbers are padded to two digits: position 0 shows 01, position 11 shows 12 and
                // position 99 shows 100.
                String desc = String.valueOf(position + 1);
                textView.setText(desc.length() == 1 ? "0" + desc : desc);
                imageView.setImageResource(isTrue ? R.drawable.ic_topic_right : R.drawable.ic_topic_wrong);
                imageView.setTag(position);
                imageView.setOnClickListener(mListener);
                // The fix label shows when isCorrect is 1, independent of the right/wrong icon.
                fixText.setVisibility(bean.getIsCorrect() == 1 ? View.VISIBLE : View.GONE);

                //初始化mList
                initAnswerList(bean, position, isTrue);
                return itemView;
            }

            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }
        }
    }

    /**
     * 分数区域
     */
    final class ScoreViewHolder extends ViewHolder {
        /**
         * Holder for the score area: the accuracy ring, correct and wrong counts, the time spent,
         * and an optional first-attempt rate.
         */
        private CirCleScheduleProgressView mProgress;
        private TextView mTvRightCounts, mTvRightRateFirst, mTvWrongCounts, mTvTimeCounts, tvTimeTips;

        ScoreViewHolder() {
            super(R.layout.item_topic_state_get_score);
            mProgress = itemView.findViewById(R.id.progress_topic);
            mTvRightCounts = itemView.findViewById(R.id.tv_right_counts_topic);
            mTvWrongCounts = itemView.findViewById(R.id.tv_wrong_counts_topic);
            mTvTimeCounts = itemView.findViewById(R.id.tv_time_counts_topic);
            mTvRightRateFirst = itemView.findViewById(R.id.tv_right_rate_first);
            tvTimeTips = itemView.findViewById(R.id.tv_time_tips);
        }

        /**
         * Besides showing the score, it publishes evaName to the adapter and to MemoryFieldHolder
         * and sets firstTime; the answer holder's events read both. The accuracy is formatted as
         * text with one decimal and parsed back. If parsing throws NumberFormatException, the
         * error goes to ExceptionHandler and the ring is set to 100.
         */
        @SuppressLint("DefaultLocale")
        @Override
        public void onBindView(int position) {
            if (null == getData()) return;
            TopicStateBean.UserInfoBean bean = (TopicStateBean.UserInfoBean) getData().get(position);
            evaName = bean.getEvaluationName();
            MemoryFieldHolder.evaName = evaName;
            firstTime = bean.getIsFirst() == 1 ? "是" : "否";
            String value = String.format("%.1f", bean.getAccuracyRate());
            try {
                mProgress.setProgress(NumberUtils.parserFloat(value), false);
            } catch (NumberFormatException e) {
                ExceptionHandler.handle(e);
                mProgress.setProgress(100F);
            }

            SpanUtils.with(mTvRightCounts).append(bean.getCorrectNum()).setForegroundColor(ColorUtils.getColor(R.color.bg_FF9601)).setFontSize(AutoSizeUtils.dp2px(Utils.getApp(), 40)).append("道").append("\n").append(StringUtils.getString(R.string.report_stage_correct_question)).create();
            SpanUtils.with(mTvWrongCounts).append(bean.getIncorrectNum()).setForegroundColor(ColorUtils.getColor(R.color.bg_FF9601)).setFontSize(AutoSizeUtils.dp2px(Utils.getApp(), 40)).append("道").append("\n").append(StringUtils.getString(R.string.report_stage_error_question)).create();
            // The first-attempt rate is built as HTML so that only the number is coloured. This
            // line and its time tip show only when showOriginalAccuracyRate is 1.
            String rate = "首次测评正确率: <font color='#ff9601'>" + String.format("%.1f", bean.getOriginalAccuracyRate()) + "%</font>";
            mTvRightRateFirst.setText(Html.fromHtml(rate));
            mTvRightRateFirst.setVisibility(bean.getShowOriginalAccuracyRate() == 1 ? View.VISIBLE : View.GONE);
            tvTimeTips.setVisibility(bean.getShowOriginalAccuracyRate() == 1 ? View.VISIBLE : View.GONE);

            // Minutes appear only when they are non-empty and not "0": minute "0" with second "42"
            // renders 42秒, while "3" with "05" renders 3分05秒.
            if (!TextUtils.isEmpty(bean.getAnswerMinute()) && !"0".equals(bean.getAnswerMinute()))
                SpanUtils.with(mTvTimeCounts).append(bean.getAnswerMinute()).setForegroundColor(ColorUtils.getColor(R.color.bg_FF9601)).setFontSize(AutoSizeUtils.dp2px(Utils.getApp(), 40)).append("分").append(bean.getAnswerSecond()).setForegroundColor(ColorUtils.getColor(R.color.bg_FF9601)).setFontSize(AutoSizeUtils.dp2px(Utils.getApp(), 40)).append("秒").append("\n").append(StringUtils.getString(R.string.report_stage_time_long)).create();
            else
                SpanUtils.with(mTvTimeCounts).append(bean.getAnswerSecond()).setForegroundColor(ColorUtils.getColor(R.color.bg_FF9601)).setFontSize(AutoSizeUtils.dp2px(Utils.getApp(), 40)).append("秒").append("\n").append(StringUtils.getString(R.string.report_stage_time_long)).create();
        }
    }

    /**
     * topic header
     */
    final class HeaderViewHolder extends ViewHolder {
        /**
         * Holder for the report header: the title, the student name, the time range, the avatar,
         * and a badge carousel with left and right buttons.
         */
        private TextView mTvDesc, mTvName, mTvTime, mTvTitle;
        private ImageView mIvPhoto;
        private LoopViewLayout mLoopLayout;
        private LoopMoveView mLoopMove;
        /**
         * Badges to show, capped at three. Two badges use the sliding LoopMoveView; one or three
         * use the rotating LoopViewLayout.
         */
        private List<TopicStateBean.BadgeInfoBean> mLoopInfo;

        HeaderViewHolder() {
            super(R.layout.item_topic_state_header);
            mTvDesc = itemView.findViewById(R.id.tv_desc_topic);
            mLoopLayout = itemView.findViewById(R.id.lvl_loop_view_topic);
            mLoopMove = itemView.findViewById(R.id.lmv_loop_view_topic);
            mIvPhoto = itemView.findViewById(R.id.iv_head_img_topic);
            mTvName = itemView.findViewById(R.id.tv_name_topic);
            mTvTitle = itemView.findViewById(R.id.tv_title_topic);
            mTvTime = itemView.findViewById(R.id.tv_time_topic);
            itemView.findViewById(R.id.view_select_left_topic).setOnClickListener(this);
            itemView.findViewById(R.id.view_select_right_topic).setOnClickListener(this);
        }

        /**
         * The student name comes from the logged-in user's info when it is present, otherwise from
         * the report. Start and end times are multiplied by 1000 to turn second timestamps into
         * milliseconds. The avatar always loads; without badges, the method stops there.
         */
        @Override
        public void onBindView(int position) {
            if (null == getData()) return;
            TopicStateBean.TopicHeaderBean bean = (TopicStateBean.TopicHeaderBean) getData().get(position);
            TopicStateBean.UserInfoBean userInfoBean = bean.getUserInfo();

            //课程名称
            mTvTitle.setText(StringUtils.getString(R.string.report_topic_area_name, StringUtils.null2Length0(userInfoBean.getEvaluationName())));
            //学生名称
            OptionalBean.ofNullable(RouterQuickAccess.loginService().getInfo().getValue())
                    .ifNull(() -> mTvName.setText(StringUtils.getString(R.string.report_topic_student_name, StringUtils.null2Length0(userInfoBean.getStudentName()))))
                    .ifNotNull((info) -> mTvName.setText(StringUtils.getString(R.string.report_topic_student_name, StringUtils.null2Length0(info.getName()))));
            //时间
            String start = TimeStampUtils.convertTimeToYearDay(userInfoBean.getLiveStartTime() * 1000L);
            String end = TimeStampUtils.convertTimeToYearDay(userInfoBean.getLiveEndTime() * 1000L);
            mTvTime.setText(StringUtils.getString(R.string.report_rate_class_time_tips, start + " 至 " + end));

            //头像
            RequestOptions options = new RequestOptions().circleCrop().placeholder(R.drawable.ic_default_user_icon);
            String photoPath = RouterQuickAccess.loginService().getAvatar();
            Glide.with(mIvPhoto).load(photoPath).apply(options).into(mIvPhoto);
            //徽章
            mLoopInfo = bean.getBadgeInfo();
            if (mLoopInfo == null || mLoopInfo.size() == 0) return;
            // Keeps only the first three badges. subList returns a view backed by the bean's list,
            // not a copy.
            if (mLoopInfo.size() > 3) mLoopInfo = mLoopInfo.subList(0, 3);
            SpanUtils.with(mTvDesc).append("祝贺你获得").append("“" + mLoopInfo.get(0).getName() + "”").setForegroundColor(ColorUtils.getColor(R.color.bg_FF9601)).append("成就徽章").create();
            // Exactly two badges use the sliding view, and the description is rewritten whenever
            // it selects another badge.
            if (mLoopInfo.size() == 2) {
                mLoopLayout.setVisibility(View.GONE);
                mLoopMove.setVisibility(View.VISIBLE);
                mLoopMove.setAdapter(new BaseLoopAdapter() {
                    @Override
                    public int getCount() {
                        return mLoopInfo.size();
                    }

                    @Override
                    public View getContentView(int position, ViewGroup parent) {
                        Context context = parent.getContext();
                        TopicStateBean.BadgeInfoBean bean = mLoopInfo.get(position);
                        ImageView imageView = new ImageView(context);
                        int iconSize = AutoSizeUtils.dp2px(context, 200);
                        imageView.setLayoutParams(new ViewGroup.LayoutParams(iconSize, iconSize));
                        Glide.with(context).load(bean.getIconUrl()).apply(new RequestOptions().circleCrop()).into(imageView);
                        return imageView;
                    }
                });
                mLoopMove.startLoop();
                mLoopMove.setOnItemSelectedListener((pos, view1) ->
                        SpanUtils.with(mTvDesc).append("祝贺你获得").append("“" + mLoopInfo.get(pos).getName() + "”")
                                .setForegroundColor(ColorUtils.getColor(R.color.bg_FF9601)).append("成就徽章").create());
                return;
            }

            // One or three badges use the rotating ring. Its setup runs only while no adapter is
            // set, so it happens once per holder; the icon list is built from mLoopInfo at that
            // moment.
            if (mLoopLayout.getAdapter_2() == null) {
                LoopViewAdapter<String> adapter = new LoopViewAdapter<String>() {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        List<String> list = this.getDatas();
                        Context context = parent.getContext();
                        ImageView imageView = new ImageView(context);
                        int iconSize = AutoSizeUtils.dp2px(context, 200);
                        imageView.setLayoutParams(new ViewGroup.LayoutParams(iconSize, iconSize));
                        Glide.with(context).load(list.get(position)).apply(new RequestOptions().circleCrop()).into(imageView);
                        return imageView;
                    }
                };
                mLoopLayout.setAdapter(adapter);
                mLoopLayout.setLoopRotationX(6);
                mLoopLayout.setR(AutoSizeUtils.dp2px(mLoopLayout.getContext(), 150));
                mLoopLayout.setAutoScrollDirection(LoopViewLayout.AutoScrollDirection.LEFT);
                mLoopLayout.setAutoRotation(true);
                mLoopLayout.setMultiple(0.1F);
                mLoopLayout.setEnabled(false);
                mLoopLayout.setOnItemSelectedListener((pos, view) -> SpanUtils.with(mTvDesc).append("祝贺你获得").append("“" + mLoopInfo.get(pos).getName() + "”")
                        .setForegroundColor(ColorUtils.getColor(R.color.bg_FF9601)).append("成就徽章").create());
                List<String> list = new ArrayList<>(mLoopInfo.size());
                for (TopicStateBean.BadgeInfoBean badgeInfoBean : mLoopInfo) {
                    list.add(badgeInfoBean.getIconUrl());
                }
                adapter.setDatas(list);
            }
        }

        /**
         * When the ring has no children, either button toggles the sliding view instead. Otherwise
         * the selection steps and wraps around: from 0, left goes to size - 1 (2 for three
         * badges), and from the last badge, right goes back to 0.
         */
        @SensorsDataInstrumented
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.view_select_left_topic) {
                if (mLoopLayout.getChildCount() == 0) {
                    mLoopMove.toggle();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                int value = mLoopLayout.getSelectItem() - 1;
                if (value < 0) value = mLoopInfo.size() - 1;
                LoggerWriter.d("loop left is " + value);
                mLoopLayout.setSelectItem(value);
            } else if (id == R.id.view_select_right_topic) {
                if (mLoopLayout.getChildCount() == 0) {
                    mLoopMove.toggle();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                int value = mLoopLayout.getSelectItem() + 1;
                if (value >= mLoopInfo.size()) value = 0;
                LoggerWriter.d("loop right is " + value);
                mLoopLayout.setSelectItem(value);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
}
