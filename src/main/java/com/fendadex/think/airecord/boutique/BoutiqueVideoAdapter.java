package com.fendadex.think.airecord.boutique;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.fendadex.common.image.GlideRoundTransform;
import com.fendadex.think.airecord.R;
import com.fendadex.obberen.pad.base.MyRecyclerViewAdapter;
import com.fendadex.obberen.pad.bean.BoutiqueConfigBean;

/**
 * Horizontal strip of boutique video cards (title, time log, rounded cover). The playing video's
 * card has its title highlighted; a click moves the highlight.
 */
public final class BoutiqueVideoAdapter extends MyRecyclerViewAdapter<BoutiqueConfigBean.BoutiqueListBean> {

    private int mSelectPosition;

    public BoutiqueVideoAdapter(Context context) {
        super(context);
    }

    public void setSelectPosition(int selectPosition) {
        mSelectPosition = selectPosition;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager(Context context) {
        return new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
    }

    final class ViewHolder extends MyRecyclerViewAdapter<BoutiqueConfigBean.BoutiqueListBean>.ViewHolder {
        private final ImageView mPhoto;
        private final TextView mName;
        private final TextView mTime;

        ViewHolder() {
            super(R.layout.item_boutique_video);
            mPhoto = itemView.findViewById(R.id.iv_photo_boutique_video);
            mName = itemView.findViewById(R.id.tv_name_boutique_video);
            mTime = itemView.findViewById(R.id.tv_time_boutique_video);
        }

        @Override
        public void onBindView(int position) {
            BoutiqueConfigBean.BoutiqueListBean bean = getItem(position);
            mName.setText(bean.getTitle());
            mTime.setText(StringUtils.getString(R.string.course_time_log, bean.getTimeLog()));
            // Both colours are set because rows are recycled.
            mName.setTextColor(ContextCompat.getColor(getContext(),
                    position == mSelectPosition ? R.color.colorStateLightText : R.color.colorTextHint));
            Glide.with(mPhoto.getContext())
                    .load(bean.getImgUrl())
                    .placeholder(R.drawable.bg_placeholder)
                    .transform(new GlideRoundTransform(10))
                    .into(mPhoto);
        }

        @Override
        public void onClick(View v) {
            super.onClick(v);
            mSelectPosition = getLayoutPosition();
            notifyDataSetChanged();
        }
    }
}
