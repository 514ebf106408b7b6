/*
 * RecyclerView adapter that shows one square tile per element of idArray, each with the name and
 * header image of the dataArray entry whose id matches. The tile size is derived from itemSize
 * when the view is created. Binding looks up the entry by position, so idArray sets both the count
 * and the order of the tiles.
 */
package com.fendadex.pad.live;

import android.app.Activity;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fendadex.AppContext;
import com.fendadex.util.JsonUtils;
import com.fendadex.common.widget.design.DesignText;
import com.fendadex.obberen.pad.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class WebParamsAdapter extends RecyclerView.Adapter {
    private Activity activity;
    /**
     * Base length that each tile's side is scaled from; see createItemView.
     */
    private int itemSize = 0;
    private JsonArray dataArray;
    private JsonArray idArray;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItemView((ViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemView(parent, viewType);
    }

    public WebParamsAdapter(Activity activity, JsonArray dataArray, JsonArray idArray, int itemSize) {
        this.activity = activity;
        this.dataArray = dataArray;
        this.idArray = idArray;
        this.itemSize = itemSize;


    }



    @NonNull
    public ViewHolder createItemView(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.widget_layout_webpad_item, parent, false);
        // Side = itemSize * 140 / 332 with integer division, minus an 8 margin, applied to both
        // width and height. Example: itemSize 664 gives 280, then 272.
        int standWidth = 332;
        int standHeight = 140;
        int w = (itemSize * standHeight) / standWidth;
        int margin = 8;
        w -= margin;
        (view.getLayoutParams()).width = w;
        (view.getLayoutParams()).height = w;

        return new ViewHolder(view);
    }

    public void bindItemView(@NonNull ViewHolder holder, int position) {
        // The entry is chosen by matching its id field to the string form of idArray's element at
        // this position, so the order of dataArray plays no part.
        JsonObject obj = JsonUtils.getJsonObjectFromArray(dataArray, "id", String.valueOf(idArray.get(position)));
        String name = JsonUtils.getString(obj, "name");
        holder.nameText.setText(name);
        String headerImg = JsonUtils.getString(obj, "headerImg");
        Glide.with(AppContext.getContext()).load(headerImg).into(holder.headImage);

    }

    @Override
    public int getItemCount() {
        // A null idArray shows no items; the size of dataArray plays no part in the count.
        return idArray == null ? 0 : idArray.size();


    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.head_round_img)
        RoundedImageView headImage;

        @BindView(R.id.name_text)
        DesignText nameText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }


    }
}
