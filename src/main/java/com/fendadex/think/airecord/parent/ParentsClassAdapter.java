/*
 * Binds the lesson list: each row shows a title, start time, play count, rounded thumbnail and a
 * lock icon for locked items. The selected position gets a lighter card colour. Clicking an
 * unlocked row forwards the click to the base adapter, moves the selection and rebinds every row.
 * A locked row opens a message dialog instead. The activity sets and reads the selection to keep
 * its index and the highlight in step.
 */
package com.fendadex.think.airecord.parent;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.fendadex.common.image.GlideRoundTransform;
import com.fendadex.think.airecord.R;
import com.fendadex.obberen.pad.base.MyRecyclerViewAdapter;
import com.fendadex.obberen.pad.bean.BoutiqueConfigBean;
import com.fendadex.obberen.pad.ui.dialog.MessageDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ParentsClassAdapter extends MyRecyclerViewAdapter<BoutiqueConfigBean.BoutiqueListBean> {

    /**
     * Index of the highlighted row, set by the activity at start and by clicks on unlocked rows.
     */
    private int mSelectPosition;

    public int getSelectPosition() {
        return mSelectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        mSelectPosition = selectPosition;
    }

    public ParentsClassAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The holder inflates its own row layout in its constructor, so the parent and view type
        // are not used here.
        return new ViewHolder();
    }

    final class ViewHolder extends MyRecyclerViewAdapter.ViewHolder {
        private CardView mCardView;
        private ImageView mIvPhoto;
        private TextView mTvName;
        private TextView mTvTime;
        private TextView mTimeView;
        private ImageView mIvLock;

        ViewHolder() {
            super(R.layout.item_parents_class);
            mCardView = itemView.findViewById(R.id.cv_root_parents_class);
            mIvPhoto = itemView.findViewById(R.id.iv_photo_parents_class);
            mTvName = itemView.findViewById(R.id.tv_name_parents_class);
            mTvTime = itemView.findViewById(R.id.tv_time_parents_class);
            mTimeView = itemView.findViewById(R.id.tv_count_parents_class);
            mIvLock = itemView.findViewById(R.id.iv_lock_parents_class);
        }

        @Override
        public void onBindView(int position) {
            if (getData() == null) {
                return;
            }
            BoutiqueConfigBean.BoutiqueListBean bean = getData().get(position);
            // Lock status 1 shows the lock icon; the same value blocks selection in onClick.
            mIvLock.setVisibility(bean.getLockStatus() == 1 ? View.VISIBLE : View.GONE);
            mTvName.setText(bean.getTitle());
            mTvTime.setText(bean.getTimeLog() + " 开课");
            mTimeView.setText(bean.getPlayNum()+" 次播放");

            // A rounded transform of 5 is applied, with a placeholder drawable shown until the
            // image loads.
            Glide.with(mIvPhoto.getContext())
                    .load(getItem(position).getImgUrl())
                    .placeholder(R.drawable.bg_placeholder)
                    .transform(new GlideRoundTransform(5))
                    .into(mIvPhoto);

            // Every row is rebound on a selection change, so the previously selected row gets the
            // darker colour back.
            if (mSelectPosition == position){
                mCardView.setCardBackgroundColor(Color.parseColor("#FF2896DB"));
            }else {
                mCardView.setCardBackgroundColor(Color.parseColor("#FF006AAC"));
            }
        }

        @SensorsDataInstrumented
        @Override
        public void onClick(View v) {
            if (v == itemView) {
                // Only unlocked rows forward the click and move the selection; the base onClick
                // runs before mSelectPosition changes.
                if (getItem(getLayoutPosition()).getLockStatus() != 1) {
                    super.onClick(v);
                    mSelectPosition = getLayoutPosition();
                    // A full rebind lets both the old and the new selected rows recolour.
                    notifyDataSetChanged();
                }else {
                    // The adapter's context must be a FragmentActivity, or this cast throws
                    // ClassCastException.
                    new MessageDialog.Builder((FragmentActivity) getContext())
                            .setTitle("课程还未开放")
                            .setMessage("这节课还没有到开放时间，请耐心等待解锁")
                            .setCancel(null)
                            .show();
                }
            }
            // Tracking runs for every click, including clicks on locked rows and on views other
            // than the row.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
}
