/*
 * Shows boutique list entries in a horizontal row, one card per entry. Each card gets the entry's
 * title, a time label built from its time log, and a cover image with rounded corners loaded from
 * its image URL. The base adapter takes its row layout from createLayoutManager and a card from
 * onCreateViewHolder, then bindItem fills that card for a position.
 */
package com.fendadex.obberen.pad.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.fendadex.obberen.core.image.RoundCornerTransform;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.base.MyRecyclerViewAdapter;
import com.fendadex.obberen.pad.bean.BoutiqueConfigBean;
import com.fendadex.obberen.pad.image.ImageLoader;

public final class BoutiqueVideoAdapter extends MyRecyclerViewAdapter<BoutiqueConfigBean.BoutiqueListBean> {


    public BoutiqueVideoAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public BoutiqueVideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BoutiqueVideoViewHolder();
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager(Context context) {
        // Horizontal orientation with reverseLayout false, so the first entry sits at the start
        // edge and the row scrolls sideways.
        return new LinearLayoutManager(context,RecyclerView.HORIZONTAL,false);
    }

    final class BoutiqueVideoViewHolder extends ViewHolder {
        private ImageView photoView;
        private TextView nameView;
        private TextView timeView;

        /**
         * Inflates the card layout through the base holder and looks up the three views once, so
         * binding only has to set content.
         */
        BoutiqueVideoViewHolder() {
            super(R.layout.item_boutique_video);
            photoView = itemView.findViewById(R.id.iv_photo_boutique_video);
            nameView = itemView.findViewById(R.id.tv_name_boutique_video);
            timeView = itemView.findViewById(R.id.tv_time_boutique_video);
        }

        @Override
        public void bindItem(int position) {
            // With no data list yet, nothing is bound and the card keeps whatever content it
            // already had.
            if (getData() == null) {
                return;
            }
            BoutiqueConfigBean.BoutiqueListBean bean = getData().get(position);
            nameView.setText(bean.getTitle());
            // The time log is put into the course_time_log string resource rather than shown raw.
            timeView.setText(StringUtils.getString(R.string.course_time_log,bean.getTimeLog()));
            // The placeholder drawable shows until the image arrives, and the corner transform is
            // given a radius of 10.
            ImageLoader.with(photoView.getContext())
                    .load(getItem(position).getImgUrl())
                    .placeholder(R.drawable.bg_placeholder)
                    .transform(new RoundCornerTransform(10))
                    .into(photoView);
        }
    }

}
