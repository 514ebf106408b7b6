/*
 * Binds feedback tags to single text views, taking the text from the tag's description and copying
 * its selected flag onto the view's selected state. The constructor flag picks one of two item
 * layouts, and that layout applies to every row because only one view type is used.
 */
package com.fendadex.think.mainpage.feedback;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fendadex.think.mainpage.R;
import com.fendadex.obberen.pad.base.MyRecyclerViewAdapter;
import com.fendadex.obberen.pad.controller.FeedbackController;

public class FeedbackTagAdapter extends MyRecyclerViewAdapter<FeedbackController.FeedbackTag> {
    /**
     * Fixed at construction; it decides the layout of every holder this adapter creates.
     */
    private final boolean mRadius;

    public FeedbackTagAdapter(Context context,boolean radius) {
        super(context);
        mRadius = radius;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TagViewHolder();
    }

    public class TagViewHolder extends ViewHolder {

        private final TextView mTvTag;

        public TagViewHolder() {
            super(mRadius ? R.layout.item_tag_feedback_coner : R.layout.item_tag_feedback);
            mTvTag = getItemView().findViewById(R.id.tv_tag);
        }

        @Override
        public void onBindView(int position) {
            FeedbackController.FeedbackTag tag = getItem(position);
            mTvTag.setText(tag.getDsc());
            // Only the view's selected state changes here; how a selected tag looks comes from the
            // layout's resources.
            mTvTag.setSelected(tag.isSelected);
        }
    }
}
