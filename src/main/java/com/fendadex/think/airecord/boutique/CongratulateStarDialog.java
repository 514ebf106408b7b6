package com.fendadex.think.airecord.boutique;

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

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.fendadex.common.dialog.CommonDialog$Builder;
import com.fendadex.think.airecord.R;
import com.fendadex.obberen.pad.base.MyRecyclerViewAdapter;
import com.fendadex.obberen.pad.bean.CourseReportBean;
import com.fendadex.obberen.pad.bean.UserBeanDoKV;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * 学习报告: the stars, study time and chapters of a finished recorded lesson, with again, finish
 * and homework (or share, when the report carries a QR code) buttons.
 */
public final class CongratulateStarDialog {

    /**
     * onAgain and onFinish come after the dialog is dismissed; homeWork and share leave it open.
     */
    public interface OnResultClicked {
        void onAgain();

        void onFinish();

        void homeWork(int onlineWorkId);

        void share(Bitmap bitmap);
    }

    public static final class Builder extends CommonDialog$Builder<Builder> implements View.OnClickListener {

        private OnResultClicked mListener;
        private int mOnlineWorkId;
        private Bitmap mQrCode;

        public Builder(FragmentActivity activity, CourseReportBean bean) {
            super(activity);
            setContentView(R.layout.dialog_congratulate_star);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            setCancelable(false);
            findViewById(R.id.tv_finish_summary).setOnClickListener(this);
            findViewById(R.id.tv_again_summary).setOnClickListener(this);
            findViewById(R.id.tv_homework_summary).setOnClickListener(this);
            initData(bean);
        }

        private void initData(CourseReportBean bean) {
            ImageView avatar = findViewById(R.id.iv_head_summary);
            // The avatar comes from the stored user, not from the report.
            if (UserBeanDoKV.newInstance().getData() != null) {
                Glide.with(avatar.getContext()).load(UserBeanDoKV.newInstance().getData().getAvatarPath())
                        .transform(new CircleCrop()).into(avatar);
            }
            String chapterName = StringUtils.null2Length0(bean.getChapterName());
            SpannableStringBuilder content = new SpannableStringBuilder(StringUtils.getString(R.string.report_finish_course, chapterName));
            // Colours the chapter name with its book-title marks: "完成了《name》" from index 3.
            content.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.colorStateLightText)),
                    3, Math.min(content.length(), 3 + chapterName.length() + 2), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((TextView) findViewById(R.id.tv_course_content_summary)).setText(content);
            ((TextView) findViewById(R.id.tv_operation_summary)).setText(StringUtils.getString(R.string.report_operation_count_add, String.valueOf(bean.getOperNum())));
            ((TextView) findViewById(R.id.tv_stars_summary)).setText(StringUtils.getString(R.string.report_class_stars_count_add, String.valueOf(bean.getStarNum())));
            ((TextView) findViewById(R.id.tv_has_learn_summary)).setText(StringUtils.getString(R.string.report_has_study_count_add, String.valueOf(bean.getStudyNum())));
            ((TextView) findViewById(R.id.tv_stars_count_summary)).setText(StringUtils.getString(R.string.report_course_stars_count_add, bean.getStarTotal()));
            ((TextView) findViewById(R.id.tv_study_time_summary)).setText(StringUtils.getString(R.string.report_course_time_long_add, bean.getLearningTime()));
            ((TextView) findViewById(R.id.tv_time_count_summary)).setText(StringUtils.getString(R.string.report_course_time_total_add, bean.getLearningTimeTotal()));

            TextView homework = findViewById(R.id.tv_homework_summary);
            mOnlineWorkId = bean.getOnlineWorkId();
            homework.setVisibility(mOnlineWorkId > 0 ? View.VISIBLE : View.GONE);
            // A QR code turns the homework button into a share button, shown even without work.
            if (bean.getQrCode() != null) {
                mQrCode = bean.getQrCode();
                homework.setText(R.string.common_share_text);
                homework.setVisibility(View.VISIBLE);
            }

            RecyclerView list = findViewById(R.id.rl_list_summary);
            list.setHasFixedSize(true);
            // Eight chapters to a row.
            list.setLayoutManager(new GridLayoutManager(list.getContext(), 8));
            list.setAdapter(new ChapterAdapter(list.getContext(), bean.getChapterList()));
        }

        /**
         * Without a listener again and finish still dismiss, and homework does nothing.
         */
        public Builder setListener(OnResultClicked listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_homework_summary) {
                if (mListener != null) {
                    if (mQrCode != null) {
                        mListener.share(mQrCode);
                    } else {
                        mListener.homeWork(mOnlineWorkId);
                    }
                }
            } else {
                dismiss();
                if (mListener != null) {
                    if (id == R.id.tv_again_summary) {
                        mListener.onAgain();
                    } else {
                        mListener.onFinish();
                    }
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    static final class ChapterAdapter extends MyRecyclerViewAdapter<CourseReportBean.ChapterListBean> {

        ChapterAdapter(Context context, List<CourseReportBean.ChapterListBean> items) {
            super(context);
            setData(items);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder();
        }

        final class ViewHolder extends MyRecyclerViewAdapter<CourseReportBean.ChapterListBean>.ViewHolder {
            private final ImageView mLock;
            private final ImageView mMedal;
            private final TextView mTitle;
            private final TextView mIndex;
            private final ColorStateList mTitleColors;

            ViewHolder() {
                super(R.layout.item_congratulate_medal);
                mLock = itemView.findViewById(R.id.iv_main_medal_list);
                mMedal = itemView.findViewById(R.id.iv_course_medal_list);
                mTitle = itemView.findViewById(R.id.tv_title_medal_list);
                mIndex = itemView.findViewById(R.id.tv_index_medal_list);
                mTitleColors = mTitle.getTextColors();
            }

            @Override
            public void onBindView(int position) {
                CourseReportBean.ChapterListBean item = getItem(position);
                mTitle.setText(item.getChapterName());
                String index = String.valueOf(position + 1);
                // Two digits: 1 shows "01", 12 shows "12".
                mIndex.setText(index.length() < 2 ? "0" + index : index);
                mMedal.setVisibility(View.GONE);
                mTitle.setTextColor(mTitleColors);
                if (item.getLockStatus() == 1) {
                    mTitle.setTextColor(ContextCompat.getColor(mLock.getContext(), R.color.colorTextHint));
                    mLock.setImageResource(R.drawable.ic_course_end_no_open);
                } else if (item.getStudyStatus() == 2) {
                    mLock.setImageResource(R.drawable.ic_course_end_done);
                    mMedal.setVisibility(View.VISIBLE);
                } else {
                    mLock.setImageResource(R.drawable.ic_course_end_no_finish);
                }
            }
        }
    }
}
