/*
 * Shows picked photo paths as rounded thumbnails and adds one "add" tile after them while fewer
 * than five photos are held. Item count and view type agree on this: type 0 rows are photos, type
 * 1 is the add tile, and onCreateViewHolder picks the holder from that type.
 */
package com.fendadex.think.mainpage.feedback;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.fendadex.common.image.GlideRoundTransform;
import com.fendadex.think.mainpage.R;
import com.fendadex.obberen.pad.base.MyRecyclerViewAdapter;

import java.util.List;

public class SelectPhotoAdapter extends MyRecyclerViewAdapter<String> {
    public SelectPhotoAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        int itemCount = super.getItemCount();
        // Example: 3 photos give 4 items, with the add tile at position 3; at 5 or more photos no
        // tile is added.
        if (itemCount < 5) {
            itemCount++;
        }
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        List<String> data = getData();
        // With no photos, the only row is the add tile.
        if (data == null || data.size() == 0) {
            return 1;
        }
        if (data.size() >= 5) {
            return 0;
        }
        // A position equal to the photo count is the slot just past the last photo, where the tile
        // goes.
        if (data.size() == position) {
            return 1;
        }
        return 0;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new PhotoViewHolder();
        } else {
            return new AddViewHolder();
        }
    }

    public class PhotoViewHolder extends ViewHolder {

        public PhotoViewHolder() {
            super(R.layout.item_feedback_photo);
        }

        @Override
        public void onBindView(int position) {
            String item = getItem(position);
            ImageView imageView = (ImageView) findViewById(R.id.iv_img);
            // Glide loads the string as its image source, and the transform rounds the corners
            // using argument 5.
            Glide.with(imageView)
                    .load(item)
                    .transform(new GlideRoundTransform(5))
                    .into(imageView);
        }
    }

    public class AddViewHolder extends ViewHolder{

        public AddViewHolder() {
            super(R.layout.item_feedback_add_photo);
        }

        /**
         * The add tile has nothing to bind; its content comes entirely from its layout.
         */
        @Override
        public void onBindView(int position) {

        }
    }
}
