/*
 * Lists homework review records, and each row shows its comment time. Tapping a row that has a
 * homework id first calls the optional dismiss listener. It then navigates to the review record
 * screen in EDIT_HOMEWORK mode, carrying the chapter name and live id given to the constructor.
 * Rows without a homework id do nothing when tapped. Each holder picks the tablet layout when
 * AndroidUtils.checkIsTable returns true, and the phone layout otherwise.
 */
package com.fendadex.obberen.pad.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fendadex.common.utils.AndroidUtils;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.base.MyRecyclerViewAdapter;
import com.fendadex.obberen.pad.bean.HomeworkCommentInfo;
import com.fendadex.obberen.pad.bean.ReviewRecordBean;
import com.fendadex.obberen.pad.bean.ViewType;
import com.fendadex.obberen.pad.common.KlzzNavigator;
import com.fendadex.obberen.pad.ui.OnMultiClickListener;

//查看board列表里面的item
public class ReviewRecordAdapter extends MyRecyclerViewAdapter<HomeworkCommentInfo> {
    private Context context;
    private String chapterName;
    private int liveId;
    /**
     * May be null, in which case tapping navigates without a dismiss call.
     */
    private OnReviewRecordListener onReviewRecordListener;

    public ReviewRecordAdapter(Context context, String chapterName, int liveId, OnReviewRecordListener onReviewRecordListener) {
        super(context);
        this.context = context;
        this.chapterName = chapterName;
        this.liveId = liveId;
        this.onReviewRecordListener = onReviewRecordListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    class ViewHolder extends MyRecyclerViewAdapter.ViewHolder {
        private TextView tvContent;
        private LinearLayout llItem;

        public ViewHolder() {
            // The layout is decided per holder at creation, so every holder built on the same
            // device gets the same layout.
            super(AndroidUtils.checkIsTable() ? R.layout.item_review_record : R.layout.item_review_record_phone);
        }

        @Override
        public void onBindView(int position) {
            tvContent = (TextView) findViewById(R.id.tv_content);
            llItem = (LinearLayout) findViewById(R.id.ll_item);
            HomeworkCommentInfo jsonDataBean = getItem(position);
            tvContent.setText(jsonDataBean.getCommentTime());
            // A new listener is set on each bind, capturing that bind's item, so a recycled row
            // always acts on its current record.
            llItem.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(@Nullable View view) {
                    if (jsonDataBean.getHomeworkId() != null) {//保存过作业，才能跳转
                        if (onReviewRecordListener != null) {
                            // The listener is called before navigation so its owner is dismissed
                            // before the next screen opens.
                            onReviewRecordListener.onDissmiss();
                        }
                        // The record's homework id is sent together with the chapter name and live
                        // id that are fixed for the whole adapter.
                        KlzzNavigator.getInstance(context).toHomeWorkReviewRecord(new ReviewRecordBean(chapterName, jsonDataBean.getHomeworkId(), ViewType.EDIT_HOMEWORK, liveId));
                    }
                }
            });

        }
    }

    /**
     * Called just before navigating from a row that has a homework id.
     */
    public interface OnReviewRecordListener {
        void onDissmiss();
    }
}
