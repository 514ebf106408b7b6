/*
 * Shows a list of image paths as pages, each loaded through Glide with a rounded-corner transform,
 * and reports taps by page position. The image itself and the scale button on each page report the
 * same position to one shared listener, which may be null.
 */
package com.fendadex.think.homework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fendadex.common.image.GlideRoundTransform;
import com.fendadex.think.homework.R;

import java.util.List;

public class ViewPagerAdapter extends RecyclerView.Adapter<ViewPagerAdapter.ViewPagerViewHolder> {


    private Context context;
    /**
     * Kept by reference; getItemCount reads its size directly, so it must not be null.
     */
    private List<String> images;
    private OnImageClickListener onClickListener;

    public ViewPagerAdapter(Context context, List<String> images, OnImageClickListener onClickListener) {
        this.context = context;
        this.images = images;
        this.onClickListener = onClickListener;
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewPagerViewHolder holder, int position) {
        // Reloads the entry at this position each time a page is bound, applying
        // GlideRoundTransform with 7.
        Glide.with(context)
                .load(images.get(position))
                .transform(new GlideRoundTransform(7))
                .into(holder.imageView);
        holder.imageView.setOnClickListener(view -> {
            if (onClickListener != null) {
                onClickListener.onClick(position);
            }
        });
        // The scale button triggers the same callback as the image, so the listener cannot tell
        // the two apart.
        holder.scaleView.setOnClickListener(view -> {
            if (onClickListener != null) {
                onClickListener.onClick(position);
            }
        });
    }

    @NonNull
    @Override
    public ViewPagerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewPagerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_pic_homework, parent, false));
    }

    class ViewPagerViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        ImageButton scaleView;

        public ViewPagerViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_work);
            scaleView = itemView.findViewById(R.id.ib_scale);
        }
    }

    public interface OnImageClickListener {
        void onClick(int position);

    }
}
