/*
 * Shows a full-screen course-completion report built from a CourseReportBean. It covers the user's
 * avatar, the finished chapter name highlighted in the heading, the operation, star and study
 * counts, the study time totals, and an eight-column grid of the course's chapters with their
 * lock, progress and medal state. The builder finds its views, fills them once in bindData, and
 * forwards button taps to an optional SummaryActionListener set through setListener. The last
 * button opens homework or, when the report carries a QR code bitmap, shares that bitmap instead.
 * SummaryAdapter draws the chapter grid and resets each recycled cell to its default title colours
 * and medal visibility where needed.
 */
package com.fendadex.obberen.pad.ui.dialog;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.r;
import com.fendadex.obberen.core.base.dialog.builder.BaseDialogBuilder;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.base.MyRecyclerViewAdapter;
import com.fendadex.obberen.pad.bean.CourseReportBean;
import com.fendadex.obberen.pad.bean.UserBeanDoKV;

import java.util.List;

public final class CongratulateStarDialog {

    /**
     * Callbacks for the report's buttons. The finish and again callbacks run after the dialog is
     * dismissed; the homework and share callbacks run while it stays open.
     */
    public interface SummaryActionListener {
        void onFinishClicked();

        void onAgainClicked();

        void onHomeworkClicked(int workId);

        void onShareClicked(Bitmap qrCode);
    }

    public static final class CongratulateStarBuilder extends BaseDialogBuilder<CongratulateStarBuilder> implements View.OnClickListener {

        private SummaryActionListener listener;

        /**
         * Work id passed to onHomeworkClicked; a value of zero or less hides the homework button
         * unless a QR code is present.
         */
        private int onlineWorkId;
        /**
         * Set only when the report has a QR code; it turns the last button from homework into
         * share.
         */
        private Bitmap qrCode;

        private RecyclerView listView;
        private ImageView avatarView;

        private TextView operationView;
        private TextView starsView;
        private TextView studyTimeView;

        private TextView hasLearnView;
        private TextView courseContentView;

        private TextView starsCountView;
        private TextView timeCountView;
        private TextView homeworkButton;

        public CongratulateStarBuilder(FragmentActivity activity, CourseReportBean data) {
            super(activity);
            setContentLayout(R.layout.dialog_congratulate_star);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // initViews must run before bindData, which writes into the views that initViews looks
            // up.
            initViews();
            bindData(data);
        }

        private void initViews() {
            listView = (RecyclerView) findViewById(R.id.rl_list_summary);
            avatarView = (ImageView) findViewById(R.id.iv_head_summary);

            operationView = (TextView) findViewById(R.id.tv_operation_summary);
            starsView = (TextView) findViewById(R.id.tv_stars_summary);
            studyTimeView = (TextView) findViewById(R.id.tv_study_time_summary);

            hasLearnView = (TextView) findViewById(R.id.tv_has_learn_summary);
            courseContentView = (TextView) findViewById(R.id.tv_course_content_summary);

            starsCountView = (TextView) findViewById(R.id.tv_stars_count_summary);
            timeCountView = (TextView) findViewById(R.id.tv_time_count_summary);
            homeworkButton = (TextView) findViewById(R.id.tv_homework_summary);

            // All three buttons share this builder's onClick, which tells them apart by view id.
            findViewById(R.id.tv_finish_summary).setOnClickListener(this);
            findViewById(R.id.tv_again_summary).setOnClickListener(this);
            homeworkButton.setOnClickListener(this);
        }

        private void bindData(CourseReportBean data) {
            // The avatar path is read from the stored user record, not from the report.
            String avatarPath = UserBeanDoKV.newInstance().getData().getAvatarPath();
            com.bumptech.glide.e_2.b(avatarView.getContext()).a(avatarPath)
                    .a(new com.bumptech.glide.e.h().a(new com.bumptech.glide.load.resource.a.i()))
                    .a(avatarView);

            String text = r.a(R.string.report_finish_course, data.getChapterName());
            SpannableStringBuilder ssb = new SpannableStringBuilder(text);
            // Colours the characters from offset 3 up to 3 + name length + 1. For a five-character
            // name that is offsets 3 to 8 (end 9 exclusive), which relies on the formatted
            // resource placing the name at offset 3 followed by one more character.
            ssb.setSpan(new ForegroundColorSpan(com.blankj.utilcode.util.d_2.a(R.color.colorStateLightText)), 3,
                    3 + data.getChapterName().length() + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            courseContentView.setText(ssb);
            operationView.setText(r.a(R.string.report_operation_count_add, String.valueOf(data.getOperNum())));
            starsView.setText(r.a(R.string.report_class_stars_count_add, String.valueOf(data.getStarNum())));
            hasLearnView.setText(r.a(R.string.report_has_study_count_add, String.valueOf(data.getStudyNum())));

            starsCountView.setText(r.a(R.string.report_course_stars_count_add, data.getStarTotal()));
            studyTimeView.setText(r.a(R.string.report_course_time_long_add, data.getLearningTime()));
            timeCountView.setText(r.a(R.string.report_course_time_total_add, data.getLearningTimeTotal()));
            onlineWorkId = data.getOnlineWorkId();
            // Homework is offered only for a positive work id, so 0 or -1 hides the button.
            homeworkButton.setVisibility(onlineWorkId > 0 ? View.VISIBLE : View.GONE);

            // A QR code overrides the visibility rule above: the button is relabelled as share and
            // shown even when the work id is 0.
            if (data.getQrCode() != null) {
                qrCode = data.getQrCode();
                homeworkButton.setText(R.string.common_share_text);
                homeworkButton.setVisibility(View.VISIBLE);
            }

            // With eight columns, the chapter at position 8 starts the second row.
            listView.setHasFixedSize(true);
            listView.setLayoutManager(new GridLayoutManager(listView.getContext(), 8));
            listView.setAdapter(new SummaryAdapter(listView.getContext(), data.getChapterList()));
        }

        /**
         * Returns the builder so calls can be chained; with no listener set, the buttons still
         * dismiss where they would but notify no one.
         */
        public CongratulateStarBuilder setListener(SummaryActionListener listener) {
            this.listener = listener;
            return this;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_again_summary:
                    // The dismiss comes before the callback, so the listener runs with the dialog
                    // already closed.
                    dismiss();
                    if (listener != null) {
                        listener.onAgainClicked();
                    }
                    break;
                case R.id.tv_homework_summary:
                    // The homework button never dismisses; with a QR code it passes the bitmap to
                    // onShareClicked, otherwise it passes the stored work id to onHomeworkClicked.
                    if (qrCode != null) {
                        if (listener != null) {
                            listener.onShareClicked(qrCode);
                        }
                    } else {
                        if (listener != null) {
                            listener.onHomeworkClicked(onlineWorkId);
                        }
                    }
                    break;
                // The finish button lands here, as it is the only other view wired to this
                // listener.
                default:
                    dismiss();
                    if (listener != null) {
                        listener.onFinishClicked();
                    }
                    break;
            }
        }
    }

    public static class SummaryAdapter extends MyRecyclerViewAdapter {

        SummaryAdapter(Context context, List<CourseReportBean.ChapterListBean> items) {
            super(context);
            // The chapter list is stored once at construction, and cells read it by position.
            setData(items);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            return new ViewHolder();
        }

        public class ViewHolder extends MyRecyclerViewAdapter.ViewHolder {
            private ImageView lockIcon;
            private ImageView medalIcon;

            private TextView titleView;
            private TextView indexView;

            /**
             * These are captured from the freshly inflated layout so that a recycled holder can go
             * back to the layout's own title colours and medal visibility after showing a locked
             * or finished chapter.
             */
            private final ColorStateList titleDefaultColors;
            private final int medalDefaultVisibility;

            public ViewHolder() {
                super(R.layout.item_congratulate_medal);
                lockIcon = (ImageView) itemView.findViewById(R.id.iv_main_medal_list);
                medalIcon = (ImageView) itemView.findViewById(R.id.iv_course_medal_list);
                titleView = (TextView) itemView.findViewById(R.id.tv_title_medal_list);
                indexView = (TextView) itemView.findViewById(R.id.tv_index_medal_list);
                titleDefaultColors = titleView.getTextColors();
                medalDefaultVisibility = medalIcon.getVisibility();
            }

            @Override
            public void bind(int position) {
                // With no data, the views keep whatever the holder showed before.
                if (getData() == null) {
                    return;
                }
                CourseReportBean.ChapterListBean item = (CourseReportBean.ChapterListBean) getData().get(position);

                titleView.setText(item.getChapterName());
                String string = String.valueOf(position + 1);
                // Indices have at least two digits: position 0 shows 01, position 9 shows 10, and
                // position 99 shows 100.
                indexView.setText(string.length() < 2 ? "0" + string : string);

                // Lock status 1 greys the title, shows the not-open icon and restores the default
                // medal visibility; the index view is left as it was.
                if (item.getLockStatus() == 1) {
                    titleView.setTextColor(ContextCompat.getColor(lockIcon.getContext(), R.color.colorTextHint));
                    lockIcon.setImageResource(R.drawable.ic_course_end_no_open);
                    medalIcon.setVisibility(medalDefaultVisibility);
                } else {
                    // Any other lock status restores the default title colours and forces the
                    // index visible before the study status picks the icon.
                    titleView.setTextColor(titleDefaultColors);
                    indexView.setVisibility(View.VISIBLE);
                    switch (item.getStudyStatus()) {
                        // Status 0 or 1 shows the not-finished icon with the default medal
                        // visibility, and 2 shows the done icon with the medal forced visible; any
                        // other value leaves the icon and medal as the holder last set them.
                        case 0:
                        case 1:
                            lockIcon.setImageResource(R.drawable.ic_course_end_no_finish);
                            medalIcon.setVisibility(medalDefaultVisibility);
                            break;
                        case 2:
                            lockIcon.setImageResource(R.drawable.ic_course_end_done);
                            medalIcon.setVisibility(View.VISIBLE);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }
}
