/*
 * Binds a list of DataSource feedback items into rows. The constructor flag picks a rounded or a
 * plain row layout. Each bind looks up the row's views, sets the read state or photo link from the
 * item type, loads a circular avatar, fills the title, subtitle, content and issue tags, and hides
 * any part whose data is empty. A divider appears between rows but not after the last one.
 */
package com.fendadex.think.mainpage.feedback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.fendadex.common.image.CircleTransformation;
import com.fendadex.think.mainpage.R;
import com.fendadex.obberen.pad.base.MyRecyclerViewAdapter;
import com.fendadex.obberen.pad.bean.DataSource;
import com.fendadex.obberen.pad.common.KlzzNavigator;
import com.fendadex.obberen.pad.ui.view.NoPaddingTextView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class FeedbackListAdapter extends MyRecyclerViewAdapter<DataSource> {

    /**
     * Fixed at construction, so every row in one adapter uses the same layout.
     */
    private final boolean mNeedRadius;

    public FeedbackListAdapter(Context context, boolean needRadius) {
        super(context);
        mNeedRadius = needRadius;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FeedBackViewHolder();
    }

    public class FeedBackViewHolder extends ViewHolder {

        TextView mTvDate;
        TextView mTvMsgState;
        TextView mTvSeePhoto;
        ImageView mUserImg;
        NoPaddingTextView mTvIssueTitle;
        NoPaddingTextView mTvIssueSubTitle;
        TagFlowLayout mFlTags;
        TextView mTvContent;
        View mDivider;

        FeedBackViewHolder() {
            // Picks the rounded-corner row layout when mNeedRadius is true, otherwise the plain
            // one.
            super(mNeedRadius ? R.layout.item_feedback_list_conner : R.layout.item_feedback_list);
        }

        @Override
        public void onBindView(int position) {
            // Views are looked up again on every bind rather than kept from construction.
            mTvDate = findViewById(R.id.tv_date);
            mTvMsgState = findViewById(R.id.tv_msgState);
            mTvSeePhoto = findViewById(R.id.tv_seePhoto);
            mUserImg = findViewById(R.id.userImg);
            mTvIssueTitle = findViewById(R.id.tv_issueTitle);
            mTvIssueSubTitle = findViewById(R.id.tv_issueSubTitle);
            mFlTags = findViewById(R.id.fl_tags);
            mTvContent = findViewById(R.id.tv_content);
            mDivider = findViewById(R.id.divider);

            DataSource item = getItem(position);

            mTvDate.setText(item.getDate());
            // Type 0 shows the unread label, type 1 the read label with a grey background, and any
            // other type hides the label and may offer a photo link instead.
            switch (item.getType()) {
                case 0:
                    mTvMsgState.setVisibility(View.VISIBLE);
                    mTvSeePhoto.setVisibility(View.GONE);
                    mTvMsgState.setText("未读");
                    mTvMsgState.setBackgroundResource(R.drawable.shape_rect_solid_13dac7_corners_500_0_0_500);
                    break;
                case 1:
                    mTvMsgState.setVisibility(View.VISIBLE);
                    mTvSeePhoto.setVisibility(View.GONE);
                    mTvMsgState.setText("已读");
                    mTvMsgState.setBackgroundResource(R.drawable.shape_rect_solid_cccccc_corners_500_0_0_500);
                    break;
                default:
                    mTvMsgState.setVisibility(View.GONE);
                    // The photo link appears only when the item has at least one image. In the
                    // other branches it is hidden, so a listener left over from an earlier bind
                    // cannot be clicked.
                    if (null != item.getImages()
                            && item.getImages().size() > 0) {
                        // Opens the shared image viewer on this item's images, starting at the
                        // first one.
                        mTvSeePhoto.setOnClickListener((v) -> {
                            KlzzNavigator.getInstance(getContext()).toCommonImageViewer(item.getImages(), 0);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        });
                        mTvSeePhoto.setVisibility(View.VISIBLE);
                    } else {
                        mTvSeePhoto.setVisibility(View.GONE);
                    }
                    break;
            }

            // Loads the avatar cropped to a circle.
            Glide.with(mUserImg)
                    .load(item.getUserImg())
                    .transform(new CircleTransformation())
                    .into(mUserImg);

            setTextView(mTvIssueTitle, item.getTitle());
            setTextView(mTvIssueSubTitle, item.getSubtitle());
            // Builds a new tag adapter on every bind. A null or empty issue list hides the flow
            // layout completely.
            if (null != item.getIssueList() && item.getIssueList().size() > 0) {
                mFlTags.setVisibility(View.VISIBLE);
                TagAdapter<String> mSuggestAdapter = new TagAdapter<String>(item.getIssueList()) {
                    @Override
                    public View getView(FlowLayout parent, int position, String s) {
                        // Each tag is inflated without a parent, then given wrap-content margin
                        // params with a 30 dp right margin, converted to pixels, to space the tags
                        // apart.
                        TextView tv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_tag_feedback, null);
                        tv.setText(s);
                        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        lp.rightMargin = AutoSizeUtils.dp2px(getContext(), 30);
                        tv.setLayoutParams(lp);
                        return tv;
                    }
                };
                mFlTags.setAdapter(mSuggestAdapter);
            } else {
                mFlTags.setVisibility(View.GONE);
            }

            setTextView(mTvContent, item.getContent());

            // The null check lets a row layout without a divider bind too. For example, with 5
            // items positions 0 to 3 show the divider and position 4 hides it.
            if (mDivider != null) {
                if (position != getData().size() - 1) {
                    mDivider.setVisibility(View.VISIBLE);
                } else {
                    mDivider.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Null or empty text hides the view, so an absent subtitle or content takes up no space.
     */
    private void setTextView(TextView tv, String content) {
        tv.setVisibility(StringUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        tv.setText(content);
    }
}
