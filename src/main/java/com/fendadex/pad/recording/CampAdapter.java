/*
 * Shows a horizontal row of camp cards whose data arrives as a Gson JsonArray through setItems,
 * and sends taps back to the owning CampFragment. Every card gets the same width at creation, a
 * fixed fraction of the screen width. The last position is always drawn as a placeholder card with
 * static texts and a local image instead of from its JSON. This relies on CampFragment appending
 * an empty object to the list before handing it over.
 */
package com.fendadex.pad.recording;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fendadex.AppContext;
import com.fendadex.util.ActivityStack;
import com.fendadex.util.JsonUtils;
import com.fendadex.common.widget.KlzzConstraintLayout;
import com.fendadex.common.widget.design.DesignText;
import com.fendadex.obberen.pad.R;
import com.wx.android.common.util.DisplayUtils;

public class CampAdapter extends RecyclerView.Adapter {
    private CampFragment fragment;
    private int itemWidth = 0;
    private JsonArray items;

    public CampAdapter(CampFragment fragment) {
        super();
        this.fragment = fragment;
        // Computed once from the top activity's screen width so that about 3.2 cards fit across; a
        // 1280-pixel-wide screen gives (int)(1280 / 3.2) = 400.
        itemWidth = (int) (DisplayUtils.getScreenWidth(ActivityStack.getInstance().getTopActivity()) / 3.2f);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @NonNull
    public ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.widget_layout_camp_item, parent, false);
        view.getLayoutParams().width = itemWidth;
        // One eighth of the width is used as padding on each side, e.g. 50 pixels for a 400-pixel
        // card, leaving 300 for the content.
        view.setPadding(itemWidth / 8, 0, itemWidth / 8, 0);
        return new ViewHolder(view);
    }

    public void bindItem(@NonNull ViewHolder holder, int position) {
        JsonObject item = items.get(position).getAsJsonObject();
        // The last entry is the placeholder card, and its JSON fields are never read.
        if (position == items.size() - 1) {
            holder.pointLayout.setVisibility(View.GONE);
            holder.tvName.setTextColor(R.color.colorTextHint);
            holder.tvOpenTime.setKlzzTextSize(27.0f);
            holder.tvName.setText(R.string.common_course_more);
            holder.tvOpenTime.setText(R.string.common_waitting);
            // Cancels any cover load still pending on a recycled view so that it cannot replace
            // the placeholder image afterwards.
            Glide.with(AppContext.getContext()).clear(holder.singleImage);
            holder.singleImage.setImageResource(R.mipmap.icom_camp_more);
        } else {
            holder.pointLayout.setVisibility(View.VISIBLE);
            holder.tvName.setTextColor(com.hjq.library.R.color.colorPrimary);
            holder.tvOpenTime.setKlzzTextSize(20.0f);
            String name = JsonUtils.getString(item, "name");
            String openTime = JsonUtils.getString(item, "openTime");
            holder.tvName.setText(name);
            holder.tvOpenTime.setText(openTime);

            String coverUrl = JsonUtils.getString(item, "coverUrl");
            Glide.with(AppContext.getContext()).load(coverUrl).into(holder.singleImage);
        }
        // Set on every bind so a recycled card never keeps the previous item's listener; for the
        // placeholder, the empty object reaches openChapterList, which returns without doing
        // anything.
        holder.cvRootLayout.setDelayedClickListener(3000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.openChapterList(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        // While no list has been set the adapter reports zero rows, so bindItem is never reached
        // with a null items array.
        return items == null ? 0 : items.size();
    }

    public void setItems(JsonArray array) {
        // Keeps the caller's array itself instead of a copy, so later changes to that array appear
        // only after another notify.
        this.items = array;
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.single_img)
        ImageView singleImage;
        @BindView(R.id.tv_name)
        DesignText tvName;
        @BindView(R.id.tv_opentime)
        DesignText tvOpenTime;
        @BindView(R.id.point_layout)
        FrameLayout pointLayout;
        @BindView(R.id.cv_root_layout)
        KlzzConstraintLayout cvRootLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
