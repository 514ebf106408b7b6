/*
 * Feeds a RecyclerView with evaluation cards from a JSON array, filtered by grade and by the
 * completion state of the owning CepingDetailFragment. setData only stores the raw array, and
 * filterByGrade builds the filtered list that is actually shown. bindItem draws a card's image and
 * texts. bindButtons chooses its buttons from the entry's status (0 start, 1 continue, 2 finished)
 * and the session's course type. Clicks call back into the fragment to start, reset or play the
 * video, or open a report activity chosen by course type.
 */
package com.fendadex.pad.ceping;

import android.app.Activity;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.fendadex.AppContext;
import com.fendadex.AppSession;
import com.fendadex.util.ActivityStack;
import com.fendadex.util.JsonUtils;
import com.fendadex.common.widget.GradientRoundLayout;
import com.fendadex.common.widget.KlzzConstraintLayout;
import com.fendadex.common.widget.design.DesignText;
import com.fendadex.pad.constant.CourseType;
import com.fendadex.pad.dialog.CommonDialog;
import com.fendadex.pad.report.ExaminationReportActivity;
import com.fendadex.pad.report.camp.CampReportActivity;
import com.fendadex.pad.report.topic.TopicReportActivity;
import com.fendadex.obberen.pad.R;
import com.wx.android.common.util.DisplayUtils;

public class EvaluationListAdapter extends RecyclerView.Adapter {
    private CepingDetailFragment fragment;
    private JsonArray data;
    /**
     * Rows actually displayed. It stays null until the first filterByGrade call, so until then
     * getItemCount returns 0.
     */
    private JsonArray filtered;
    private int itemWidth = 0;
    /**
     * -1 means no grade restriction. Grade 2 also adds the trailing video card and changes which
     * finished-entry buttons RANK courses get.
     */
    private int filterGrade = -1;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast cannot fail, because onCreateViewHolder returns createItem's ViewHolder every
        // time.
        bindItem((EvaluationListAdapter.ViewHolder)holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItem(parent, viewType);
    }

    public EvaluationListAdapter(CepingDetailFragment fragment, boolean campMode) {
        this.fragment = fragment;
        this.campMode = campMode;
        int w = DisplayUtils.getScreenWidth(fragment.getContext());
        // For example, a 1400 px wide screen gives 1400 / 3.5 = 400 px per card, so about three
        // and a half cards fit across.
        itemWidth = (int)(w / 3.5f);
    }

    @NonNull
    public ViewHolder createItem(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.widget_layout_evaluation_item, parent, false);
        view.getLayoutParams().width = itemWidth;
        // Side padding is itemWidth / 15 in integer division. A 400 px card gets 26 px on each
        // side.
        view.setPadding((int)(itemWidth/15),0, (int)(itemWidth/15), 0);
        return new ViewHolder(view);
    }

    public void bindItem(@NonNull ViewHolder holder,
                         int position) {
        final JsonObject item = filtered.get(position).getAsJsonObject();
        // Holders are recycled, so the image and background are cleared first. Otherwise the last
        // card's picture or video background could show while Glide loads the new one.
        holder.singleImage.setImageResource(com.hjq.library.R.color.transparent);
        holder.singleImage.setBackgroundResource(0);
        // the trailing placeholder item opens the video instead of an evaluation
        if(filterGrade == 2 && position == filtered.size() - 1
                && fragment.listState != CepingDetailFragment.ListState.FINISH){
            holder.singleImage.setBackgroundResource(R.mipmap.img_sudoku);
            holder.tvName.setText("");
            holder.tvCategory.setText("");
            holder.bntTwoLeftLayout.setVisibility(View.GONE);
            holder.bntTwoRightLayout.setVisibility(View.GONE);
            holder.finishGlass.setVisibility(View.GONE);

            holder.bntSingleLayout.setVisibility(View.VISIBLE);
            holder.singleButton.setText(R.string.ceping_btn_video);
            holder.singleButton.setColorBackground(R.color.colorAssistWindowClassBtn);
            holder.singleButton.setThrottledClickListener(3000, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment.playVideo();
                }
            });
            // Returns early so bindButtons never reads a status from the empty placeholder and the
            // video button stays as set here.
            return;
        }
        String name = JsonUtils.getString(item, "name");
        holder.tvName.setText(name);
        String category = JsonUtils.getString(item, "categoryName");
        holder.tvCategory.setText(category);
        // Name and category are set, then blanked again for every course type except SPECIAL.
        if(AppSession.getInstance().courseType != CourseType.SPECIAL) {
            holder.tvName.setText("");
            holder.tvCategory.setText("");
        }
        String icon = JsonUtils.getString(item, "testImgEdUrl");
        // Loads through the application context, so the request is not tied to the fragment's
        // lifecycle.
        Glide.with(AppContext.getInstance()).load(icon)
                .into(holder.singleImage);
        bindButtons(holder, item);
    }

    private void bindButtons(ViewHolder holder, JsonObject item) {
        int status  = JsonUtils.getInt(item, "status");
        // All buttons and the finish marker are hidden first because holders are reused. A status
        // other than 0, 1 or 2 therefore leaves the card with no buttons.
        holder.bntSingleLayout.setVisibility(View.GONE);
        holder.bntTwoLeftLayout.setVisibility(View.GONE);
        holder.bntTwoRightLayout.setVisibility(View.GONE);
        holder.finishGlass.setVisibility(View.GONE);
        if (status == 2) {
            holder.finishGlass.setVisibility(View.VISIBLE);
            // RANK gets a single report button only outside grade 2. With grade 2 it falls through
            // to the two-button report/reset layout, as do course types other than STAGE.
            if((AppSession.getInstance().courseType == CourseType.RANK) && filterGrade != 2){
                holder.bntSingleLayout.setVisibility(View.VISIBLE);
                holder.singleButton.setText(R.string.ceping_btn_report);
                holder.singleButton.setColorBackgroundEnabled(true, R.color.colorAssistWindowClassBtn);
                holder.singleButton.setThrottledClickListener(3000, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openReport(item);
                    }
                });
            } else if(AppSession.getInstance().courseType == CourseType.STAGE){
                holder.bntSingleLayout.setVisibility(View.VISIBLE);
                holder.singleButton.setText(R.string.ceping_btn_report);
                holder.singleButton.setColorBackgroundEnabled(true, R.color.colorAssistWindowClassBtn);
                holder.singleButton.setThrottledClickListener(3000, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openReport(item);
                    }
                });
            }else{
                // The captions and colors of these two buttons are fixed once in the ViewHolder
                // constructor. Here only the listeners are attached: the left opens the report,
                // the right asks to reset.
                holder.bntTwoLeftLayout.setVisibility(View.VISIBLE);
                holder.bntTwoRightLayout.setVisibility(View.VISIBLE);
                holder.leftButton.setThrottledClickListener(3000, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openReport(item);
                    }
                });
                holder.rightButton.setThrottledClickListener(3000, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showResetDialog(item);
                    }
                });
            }
        } else if (status == 1) {
            // Status 1 is an unfinished attempt: one button that calls startEvaluation with the
            // same item as the start button.
            holder.bntSingleLayout.setVisibility(View.VISIBLE);
            holder.singleButton.setText(R.string.ceping_btn_continue);
            holder.singleButton.setColorBackgroundEnabled(true, R.color.colorTextTap);
            holder.singleButton.setThrottledClickListener(3000, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment.startEvaluation(item);
                }
            });
        } else if(status == 0){
            holder.bntSingleLayout.setVisibility(View.VISIBLE);
            holder.singleButton.setText(R.string.ceping_btn_start);
            holder.singleButton.setColorBackgroundEnabled(true, R.color.colorAssistWindowClassBtn);
            holder.singleButton.setThrottledClickListener(3000, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment.startEvaluation(item);
                }
            });
        }
    }

    private void showResetDialog(JsonObject item) {
        // Cancel only dismisses the dialog. Confirm passes both the item and the dialog to
        // fragment.resetScore, which then decides what happens to the dialog.
        fragment.showCommonDialog(462, 332, R.layout.work_dialog_title_message_answer, new CommonDialog.DialogInitializer() {
            @Override
            public void initialize(CommonDialog dialog) {
                // The title is blanked, so only the reset hint text is shown.
                dialog.setText(R.id.answer_title, R.string.string_empty);
                dialog.setText(R.id.answer_hint, R.string.dialog_rank_reset_hint);
                DesignText textView = (DesignText) dialog.findView(R.id.answer_hint);
                textView.setTextColor(com.hjq.library.R.color.colorPrimary);
                textView.setKlzzTextSize(28.0F);
                dialog.setButton(R.id.bt_cancel, R.string.common_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setButton(R.id.bt_confirm, R.string.common_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fragment.resetScore(item, dialog);
                    }
                });
            }
        });
    }

    private void openReport(JsonObject item){
        // uid is the logged-in user's id, while evaId and code come from the card's entry.
        int uid = JsonUtils.getInt(AppSession.getInstance().userInfo, "id");
        int evaId = JsonUtils.getInt(item, "id");
        String evaCode = JsonUtils.getString(item, "code");
        // The report is launched from whichever activity is on top of ActivityStack, not from the
        // fragment's own activity.
        Activity activity = ActivityStack.getInstance().getTopActivity();
        CourseType courseType = AppSession.getInstance().courseType;
        // Routing: RANK and STAGE go to ExaminationReportActivity with the course type, and
        // SPECIAL goes to TopicReportActivity. BATTALION goes to CampReportActivity, or to
        // TopicReportActivity when campMode is set. Any other course type opens nothing.
        if(courseType == CourseType.RANK || courseType == CourseType.STAGE){
            activity.startActivity(ExaminationReportActivity.newIntent(
                    uid,
                    evaId,
                    evaCode,
                    fragment.userId, courseType));

        } else if(courseType == CourseType.SPECIAL) {
            activity.startActivity(TopicReportActivity.createIntent(
                    uid,
                    evaId,
                    evaCode,
                    fragment.userId));
        } else if(courseType == CourseType.BATTALION){
            if(!campMode) {
                activity.startActivity(CampReportActivity.newIntent(
                        uid,
                        evaId));
            }else{
                activity.startActivity(TopicReportActivity.createIntent(
                        uid,
                        evaId,
                        evaCode,
                        fragment.userId));
            }
        }
    }

    @Override
    public int getItemCount() {
        return filtered == null ? 0 : filtered.size();
    }

    public void setData(JsonArray data) {
        // Only stores the array. Nothing is shown until filterByGrade builds the filtered list and
        // notifies the view.
        this.data = data;
    }

    /**
     * Fixed at construction. It only changes report routing for BATTALION courses.
     */
    private boolean campMode;

    protected void filterByGrade(int grade) {
        this.filterGrade = grade;
        // The visible list is rebuilt from scratch on each call, so earlier filtering never
        // carries over.
        filtered = new JsonArray();

        if (null != data && data.size() > 0) {
            for (JsonElement e : data) {
                int status = JsonUtils.getInt(e.getAsJsonObject(), "status");
                int gradeType = JsonUtils.getInt(e.getAsJsonObject(), "gradeType");
                // In the FINISH state, matching means status 2; otherwise it means any status but
                // 2. Mode 5 keeps entries by that status test alone, ignoring grade. Otherwise an
                // entry is kept if it matches and its gradeType equals grade. With grade -1, every
                // entry is kept whatever its status.
                if (fragment.listState == CepingDetailFragment.ListState.FINISH) {
                    if(fragment.mode == 5){
                        if(status == 2){
                            filtered.add(e);
                        }
                    }else {
                        if (status == 2 && grade == gradeType) {
                            filtered.add(e);
                        } else {
                            if(grade == -1) {
                                filtered.add(e);
                            }
                        }
                    }
                } else {
                    if(fragment.mode == 5){
                        if(status != 2){
                            filtered.add(e);
                        }
                    }else {
                        if (status != 2 && grade == gradeType) {
                            filtered.add(e);
                        } else {
                            if(grade == -1) {
                                filtered.add(e);
                            }
                        }
                    }
                }
            }
        }

        // The no-data view is hidden before the result is known, and showEmpty runs only when
        // nothing matched.
        fragment.listViews.layoutNoData.setVisibility(View.GONE);
        if (filtered.size() == 0){
            fragment.showEmpty();
        }

        // append an empty placeholder that is rendered as the video entry
        if(filterGrade == 2 && filtered.size() > 0
                && fragment.listState != CepingDetailFragment.ListState.FINISH){
            filtered.add(new JsonObject());
        }

        // A full refresh, because the whole filtered list was replaced.
        notifyDataSetChanged();
    }

    /**
     * ButterKnife fills the annotated fields. The three GradientRoundLayout buttons are then found
     * inside their containers, each under the same widget_buttom id.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_img_detail)
        ImageView singleImage;
        @BindView(R.id.iv_finish)
        View finishGlass;
        @BindView(R.id.tv_name)
        DesignText tvName;
        @BindView(R.id.tv_category)
        DesignText tvCategory;

        @BindView(R.id.bnt_single)
        KlzzConstraintLayout bntSingleLayout;
        @BindView(R.id.bnt_two_left)
        KlzzConstraintLayout bntTwoLeftLayout;
        @BindView(R.id.bnt_two_right)
        KlzzConstraintLayout bntTwoRightLayout;

        GradientRoundLayout singleButton;
        GradientRoundLayout leftButton;
        GradientRoundLayout rightButton;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            singleButton = (GradientRoundLayout)bntSingleLayout.findViewById(R.id.widget_buttom);
            leftButton = (GradientRoundLayout)bntTwoLeftLayout.findViewById(R.id.widget_buttom);
            rightButton = (GradientRoundLayout)bntTwoRightLayout.findViewById(R.id.widget_buttom);

            // All three buttons use 28 dp text.
            singleButton.setTextSizeFromDp(itemView.getContext(), 28);
            leftButton.setTextSizeFromDp(itemView.getContext(), 28);
            rightButton.setTextSizeFromDp(itemView.getContext(), 28);

            // The report and reset captions and colors are applied once per holder. bindButtons
            // only recolors and relabels the single button.
            leftButton.setColorBackground(R.color.colorAssistWindowClassBtn);
            leftButton.setText(R.string.ceping_btn_report);
            rightButton.setColorBackground(R.color.colorTextTap);
            rightButton.setText(R.string.ceping_btn_reset);
        }
    }
}
