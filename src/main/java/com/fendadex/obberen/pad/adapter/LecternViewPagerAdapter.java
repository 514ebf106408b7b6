/*
 * Shows a list of image URLs, each page having a scale button and a delete button that report the
 * clicked position to optional callbacks. The ViewType chooses the item layout when holders are
 * created, and it decides at bind time whether the delete button is shown. Images are decoded at
 * about the view's size and cached on disk. setData and setType only replace fields, so the caller
 * has to notify the adapter for the change to show.
 */
package com.fendadex.obberen.pad.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.fendadex.common.log.LoggerWriter;
import com.fendadex.common.utils.AndroidUtils;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.bean.ViewType;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class LecternViewPagerAdapter extends RecyclerView.Adapter<LecternViewPagerAdapter.ViewPagerViewHolder> {
    private final String TAG = "LecternViewPagerAdapter";
    private Context context;
    private ViewType type;
    /**
     * The list is held by reference, and a null list counts as zero items.
     */
    private List<String> images;
    private LecternViewPagerAdapter.OnImageDelListener onDelClickListener;
    private LecternViewPagerAdapter.OnImageClickListener onClickListener;


    /**
     * Either listener may be null, in which case the matching button click only records analytics.
     */
    public LecternViewPagerAdapter(Context context, ViewType type,List<String> images, OnImageClickListener onClickListener,OnImageDelListener onDelClickListener) {
        this.context = context;
        this.type = type;
        this.images = images;
        this.onClickListener = onClickListener;
        this.onDelClickListener = onDelClickListener;
    }

    public interface OnImageClickListener {
        void onClick(int position);
    }
    public interface OnImageDelListener {
        void onClick(int position);
    }

    @Override
    public int getItemCount() {
        return images==null?0:images.size();
    }

    /**
     * No notify call is made here, so the caller must refresh the adapter after swapping the list.
     */
    public void setData(List<String> images){
        this.images = images;
    }
    /**
     * onCreateViewHolder reads this field, so a new type changes the layout only for holders
     * created afterwards. Holders that already exist keep their old layout.
     */
    public void setType(ViewType type){
        this.type = type;
    }

    public ViewType getType() {
        return type;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewPagerViewHolder holder, int position) {
        // 安全校验：检查 images 是否为 null、是否为空、position 是否越界
        if (images != null && position >= 0 && position < images.size()) {

            RequestOptions requestOptions = null;
            // Only EDIT_HOMEWORK and LECTERN show the delete button. VIEW_HOMEWORK and any other
            // type hide it.
            if (type==ViewType.EDIT_HOMEWORK||type==ViewType.LECTERN){
                holder.delView.setVisibility(View.VISIBLE);
            }else {
                holder.delView.setVisibility(View.GONE);
            }

            // 在首次渲染时，View可能还没有测量完成，导致getWidth和getHeight返回0
            int viewWidth = holder.imageView.getWidth();
            int viewHeight = holder.imageView.getHeight();
            // 宽度或高度为 0 时使用默认值
            if (viewWidth == 0 || viewHeight == 0) {
                // With AT_LEAST downsampling, a 2400x1600 source requested at this 600x400
                // fallback is reduced by a power of two to 600x400, which is never smaller than
                // the target.
                viewWidth = 600;
                viewHeight = 400;
                LoggerWriter.d(TAG, "viewWidth 0");
            }

            // 根据实际情况调整缩略图大小
            requestOptions = new RequestOptions()
                    .override(viewWidth, viewHeight)
                    .downsample(DownsampleStrategy.AT_LEAST);

            // DiskCacheStrategy.ALL caches both the original download and the resized result.
            requestOptions = requestOptions
                    .diskCacheStrategy(DiskCacheStrategy.ALL); // 确保使用磁盘缓存

            Glide.with(context)
                    .load(images.get(position))
                    .apply(requestOptions)
                    .into(holder.imageView);

            // The position is captured at bind time. The click handlers check it again against the
            // current list size because the list may have changed since the bind.
            final int currentPos = position;

            holder.scaleView.setOnClickListener(v -> {
                if (onClickListener != null) {
                    if (images != null && currentPos >= 0 && currentPos < images.size()) {
                        onClickListener.onClick(currentPos);
                    } else {
                        LoggerWriter.w(TAG, "onClick: invalid position. position=" + currentPos + ", images.size()=" + (images != null ? images.size() : 0));
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            holder.delView.setOnClickListener(v -> {
                if (onDelClickListener != null) {
                    if (images != null && currentPos >= 0 && currentPos < images.size()) {
                        onDelClickListener.onClick(currentPos);   // 只通知点击
                    } else {
                        LoggerWriter.w(TAG, "onDelClick: invalid position. position=" + currentPos + ", images.size()=" + (images != null ? images.size() : 0));
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });


        } else {
            LoggerWriter.w(TAG, "onBindViewHolder: invalid position or images is null/empty. position=" + position + ", images.size()=" + (images != null ? images.size() : 0));
            holder.imageView.setImageResource(0);       // 清空图片
            holder.scaleView.setOnClickListener(null);  // 避免错误回调
            holder.delView.setOnClickListener(null);
            holder.delView.setVisibility(View.GONE);

        }

    }

    @NonNull
    @Override
    public ViewPagerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout comes from the adapter's current type, not from viewType, so all holders
        // created under one type share a layout.
        int layoutResId = getLayoutResIdForType(type);
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        return new ViewPagerViewHolder(view);
    }

    private int getLayoutResIdForType(ViewType type1) {
        // The two homework types share one layout. LECTERN and any other type get the lectern
        // layout, in its tablet or phone variant depending on AndroidUtils.checkIsTable().
        switch (type1) {
            case EDIT_HOMEWORK:
            case VIEW_HOMEWORK:
                return R.layout.layout_offline_homework;
            case LECTERN:
            default:
                return (AndroidUtils.checkIsTable()
                        ? R.layout.layout_pic_lectern
                        : R.layout.layout_pic_lectern_phone);
        }
    }

    class ViewPagerViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        ImageButton scaleView;
        ImageButton  delView;

        public ViewPagerViewHolder(@NonNull View itemView) {
            super(itemView);
            // Each of the three layouts must contain iv_work, ib_scale and ib_delete, because
            // onBindViewHolder uses all three views without null checks.
            imageView = itemView.findViewById(R.id.iv_work);
            scaleView = itemView.findViewById(R.id.ib_scale);
            delView = itemView.findViewById(R.id.ib_delete);
        }
    }


}
