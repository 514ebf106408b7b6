/*
 * Feeds a RecyclerView grid of picked media from a list of LocalMedia items, followed by one extra
 * add cell while fewer than selectMax items are held. getItemCount and getItemViewType both derive
 * from the list size, so the add cell always sits at index list.size(). Binding routes taps to the
 * add, picture and delete listeners given to the constructor. The delete button also edits the
 * list in place and issues the RecyclerView notifications itself before calling back. Each picture
 * cell loads its cut, compressed or original path through Glide, or shows an icon for audio.
 */
package com.fendadex.think.homework.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.i61.module.log.LogUtil;
import com.fendadex.common.utils.AndroidUtils;
import com.fendadex.think.homework.R;
import com.fendadex.think.homework.utils.ViewAnimHelperKt;
import com.fendadex.obberen.core.base.BaseRecyclerViewAdapter;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnItemClickListener;

import java.io.File;
import java.util.ArrayList;

public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {

    public static final String TAG = "PictureSelector";
    private LayoutInflater mInflater;
    /**
     * Shared by the count, type and bind logic; deletions remove from it directly, so whatever
     * list setList received is changed too.
     */
    private ArrayList<LocalMedia> list = new ArrayList<>();
    private OnAddPicClickListener mOnAddPicClickListener;
    private OnPicClickListener mOnPicClickListener;
    private OnDelPicClickListener mOnDelPicClickListener;
    /**
     * Upper bound on held items; once the list reaches it the add cell disappears. It stays 9
     * until setSelectMax is called.
     */
    private int selectMax = 9;
    /**
     * 点击添加图片跳转
     */
    public interface OnAddPicClickListener {
        void onAddPicClick();
    }

    /**
     * 点击图片
     */
    public interface OnPicClickListener {
        void onPicClick(int index);
    }

    /**
     * 删除图片
     */
    public interface OnDelPicClickListener {
        void onDelPicClick();
    }

    public GridImageAdapter(Context context, OnAddPicClickListener mOnAddPicClickListener, OnDelPicClickListener mOnDelPicClickListener, OnPicClickListener picClickListener) {
        this.mInflater = LayoutInflater.from(context);
        this.mOnAddPicClickListener = mOnAddPicClickListener;
        this.mOnDelPicClickListener = mOnDelPicClickListener;
        this.mOnPicClickListener = picClickListener;
    }

    /**
     * True only for the slot just past the last item, e.g. position 3 with three items; when the
     * list is full that slot lies beyond getItemCount and is never bound.
     */
    private boolean isShowAddItem(int position) {
        int size = list.size();
        return position == size;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        ViewHolder viewHolder;
        // Picks one of two cell layouts from AndroidUtils.checkIsTable(); both must contain the
        // fiv and iv_del views the holder looks up.
        View view = mInflater.inflate(AndroidUtils.checkIsTable()?R.layout.gv_filter_image:R.layout.gv_filter_image_phone,
                        viewGroup, false);
        viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    public ArrayList<LocalMedia> getData() {
        // Falls back to a fresh empty list when setList was given null, without storing it, so
        // edits to that result do not reach the adapter.
        return list == null ? new ArrayList<>() : list;
    }

    public void setList(ArrayList<LocalMedia> list) {
        // Keeps the caller's list itself, not a copy; no refresh of the grid is issued here.
        this.list = list;
    }


    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        //显示继续添加的图标
        if (getItemViewType(position) == 1) {
            // Add cell: shows the add drawable and hands taps to the add listener.
            holder.mImg.setImageResource(R.drawable.ic_add_image);
            holder.mImg.setOnClickListener(v -> {
                mOnAddPicClickListener.onAddPicClick();
            });
            // INVISIBLE keeps the delete button's space in the layout, unlike GONE.
            holder.mIvDel.setVisibility(View.INVISIBLE);
        } else {
            holder.mImg.setOnClickListener(v -> {
                // Passes the position captured at bind time; the range notification after a delete
                // rebinds later cells so this value is refreshed.
                mOnPicClickListener.onPicClick(position);
            });
            holder.mIvDel.setVisibility(View.VISIBLE);
            holder.mIvDel.setOnClickListener(v -> {
                int index = holder.getAdapterPosition();
                // getAdapterPosition()可能返回-1,需避免数据下标越界
                if (index != RecyclerView.NO_POSITION && list.size() > index) {
                    list.remove(index);
                    notifyItemRemoved(index);
                    // A full grid had no add cell; the removal brings it back after the last item.
                    if (list.size() == selectMax - 1) {
                        notifyItemInserted(list.size());
                    }
                    // Rebinds the shifted cells from the removed index onward so their click
                    // lambdas capture their new positions, e.g. removing index 1 of 4 leaves 3
                    // items and rebinds from 1.
                    notifyItemRangeChanged(index, list.size());
                }
                // Called after every delete tap, also when the position was stale and nothing was
                // removed.
                mOnDelPicClickListener.onDelPicClick();
            });
            LocalMedia media = list.get(position);
            // A null item or empty path leaves the cell without a new image or item click binding.
            if (media == null || TextUtils.isEmpty(media.getPath())) {
                return;
            }
            int mimeType = media.getChooseModel();
            String path = "";
            // Any compressed item uses its compress path, so the second branch's condition amounts
            // to isCompressed alone.
            if (media.isCut() && !media.isCompressed()) {
                // 裁剪过
                path = media.getCutPath();
            } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                path = media.getCompressPath();
            } else {
                // 原图
                path = media.getPath();
            }

            LogUtil.i(TAG, "原图地址::" + media.getPath());
            if (media.isCut()) {
                LogUtil.i(TAG, "裁剪地址::" + media.getCutPath());
            }
            if (media.isCompressed()) {
                // File.length() is in bytes and integer division truncates, so 2560 bytes logs as
                // 2k.
                LogUtil.i(TAG, "压缩地址::" + media.getCompressPath()
                        + ", 压缩后文件大小::" + new File(media.getCompressPath()).length() / 1024 + "k");
            }
            if (media.isOriginal()) {
                LogUtil.i(TAG, "是否开启原图功能 true" +
                        "开启原图功能后地址: " + media.getOriginalPath());
            }

            // Audio items show a fixed icon instead of loading the path.
            if (mimeType == SelectMimeType.ofAudio()) {
                holder.mImg.setImageResource(R.drawable.ic_audio);
            } else {
                // A content path is parsed into a Uri only when it is the original path; cut or
                // compressed paths go to Glide as plain strings.
                Glide.with(holder.itemView.getContext())
                        .load(PictureMimeType.isContent(path) && !media.isCut() && !media.isCompressed() ?
                                Uri.parse(path) : path)
                        .centerCrop()
                        .placeholder(R.color.color_white)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.mImg);
            }
            //itemView 的点击事件
            if (mItemClickListener != null) {
                holder.itemView.setOnClickListener(v -> {
                    // Reads the live adapter position at click time rather than the bind-time one.
                    int adapterPosition = holder.getAdapterPosition();
                    mItemClickListener.onItemClick(v, adapterPosition);
                });
            }

            if (mItemLongClickListener != null) {
                holder.itemView.setOnLongClickListener(v -> {
                    holder.getAdapterPosition();
                    return true;
                });
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 marks the add cell and type 2 a picture; onBindViewHolder branches on 1.
        if (isShowAddItem(position)) {
            // 添加图标
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public int getItemCount() {
        // With selectMax 9, five items give six cells, the last being the add cell; nine items
        // give nine cells and no add cell.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg;
        Button mIvDel;

        public ViewHolder(View view) {
            super(view);
            mImg = view.findViewById(R.id.fiv);
            mIvDel = view.findViewById(R.id.iv_del);
            ViewAnimHelperKt.expand(mIvDel, 100, 100);
        }
    }

    /**
     * Optional listeners set after construction; each is checked at bind time, so setting one
     * later affects only cells bound afterwards.
     */
    private OnItemClickListener mItemClickListener;
    private BaseRecyclerViewAdapter.OnItemLongClickListener mItemLongClickListener;

    public void setItemLongClickListener(BaseRecyclerViewAdapter.OnItemLongClickListener itemLongClickListener) {
        mItemLongClickListener = itemLongClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }
}
