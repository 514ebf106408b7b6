/*
 * Shows a list of strings, each loaded by Glide as an image into the
 * item_course_detail_teach_tools layout. Every image has its corners rounded by 2 dp, converted to
 * pixels for the current screen.
 */
package com.fendadex.obberen.pad.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.fendadex.common.image.GlideRoundTransform;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.base.MyRecyclerViewAdapter;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class CourseDetailTeachToolsAdapter extends MyRecyclerViewAdapter<String> {
    protected CourseDetailTeachToolsAdapter() {
        super(null);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    public class ViewHolder extends MyRecyclerViewAdapter.ViewHolder{
        ImageView mIvImg;

        public ViewHolder() {
            super(R.layout.item_course_detail_teach_tools);
        }

        @Override
        public void onBindView(int position) {
            mIvImg = (ImageView) findViewById(R.id.iv_img);
            Glide.with(getContext()).load(getItem(position))
                    .transform(new GlideRoundTransform(AutoSizeUtils.dp2px(getContext(), 2))).into(mIvImg);
        }
    }
}
