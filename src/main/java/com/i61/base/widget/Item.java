/*
 * Builds a list row from the item_view layout and styles it from XML attributes: center text, left
 * and right icons, a right sub-image and sub-text, a divider line and a red dot. The attribute
 * constructor inflates the layout, looks up the child views and then reads the Item styleable, so
 * child lookup must come after inflation and before any setter touches a view. The public setters
 * and position change the same child views later, with position hiding the divider on the last row
 * of a list.
 */
package com.i61.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.i61.base.R;

public class Item extends CombineView {
    private TextView mCenterTv;
    private TextView mRightSubTv;
    private ImageView mRightIv;
    private ImageView mLeftIv;
    private ImageView mLine;
    private ImageView pointIv;
    private ImageView mRightSubIv;
    private FrameLayout mRightSubContainer;

    public Item(Context context) {
        super(context);
    }

    public Item(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    /**
     * Searches inside mInnerView, so the layout must already be inflated; init calls this right
     * after inflateView.
     */
    public void findViews() {
        mLeftIv = mInnerView.findViewById(R.id.iv_left);
        mRightIv = mInnerView.findViewById(R.id.iv_right);
        mCenterTv = mInnerView.findViewById(R.id.tv_center);
        pointIv = mInnerView.findViewById(R.id.imv_point);
        mRightSubIv = mInnerView.findViewById(R.id.iv_right_sub_image);
        mRightSubTv = mInnerView.findViewById(R.id.tv_right_sub_text);
        mRightSubContainer = mInnerView.findViewById(R.id.container_right_sub);
        mLine = mInnerView.findViewById(R.id.line);
    }

    public ImageView getRightSubIv() {
        return mRightSubIv;
    }

    public TextView getRightSubText() {
        return mRightSubTv;
    }

    public void init(AttributeSet attrs) {
        inflateView(R.layout.item_view);
        findViews();

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                R.styleable.Item);

        // A literal string is used directly; if it comes back empty, the attribute is retried as a
        // string resource id, with -1 meaning absent, and empty resource text is ignored.
        String centerText = getAttrString(typedArray, R.styleable.Item_center_text);
        if (TextUtils.isEmpty(centerText)) {
            int textId = typedArray.getResourceId(R.styleable.Item_center_text, -1);
            if (textId != -1) {
                String text = getResources().getString(textId);
                if (!TextUtils.isEmpty(text)) {
                    mCenterTv.setText(text);
                }
            }
        } else {
            mCenterTv.setText(centerText);
        }

        // -1 marks a missing drawable attribute, leaving the layout's own image in place; the same
        // holds for the right drawable below.
        int leftDrawable = typedArray.getResourceId(R.styleable.Item_left_drawable, -1);
        if (leftDrawable != -1) {
            mLeftIv.setImageResource(leftDrawable);
        }

        int rightDrawable = typedArray.getResourceId(R.styleable.Item_right_drawable, -1);
        if (rightDrawable != -1) {
            mRightIv.setImageResource(rightDrawable);
        }

        // A color of 0 counts as unset, so a fully transparent color given in XML is ignored and
        // the line keeps its layout background.
        int lineColor = getAttrColor(typedArray, R.styleable.Item_line_color);
        if (lineColor != 0) {
            mLine.setBackgroundColor(lineColor);
        }

        // The left_margin_* attributes set the center text margins. Each dimension is truncated to
        // whole pixels by the int cast, so 12.7 becomes 12, and all four margins are always
        // overwritten, even when an attribute is not given.
        float centerTvTopMargin = getAttrDimension(typedArray, R.styleable.Item_left_margin_top);
        float centerTvRightMargin = getAttrDimension(typedArray, R.styleable.Item_left_margin_right);
        float centerTvLeftMargin = getAttrDimension(typedArray, R.styleable.Item_left_margin_left);
        float centerTvBottomMargin = getAttrDimension(typedArray, R.styleable.Item_left_margin_bottom);
        RelativeLayout.LayoutParams centerLp = (RelativeLayout.LayoutParams) mCenterTv.getLayoutParams();
        centerLp.topMargin = (int) centerTvTopMargin;
        centerLp.leftMargin = (int) centerTvLeftMargin;
        centerLp.rightMargin = (int) centerTvRightMargin;
        centerLp.bottomMargin = (int) centerTvBottomMargin;

        // The right_margin_* attributes set the margins of the right sub container, truncated and
        // always overwritten the same way.
        float rightSubContainerTopMargin = getAttrDimension(typedArray, R.styleable.Item_right_margin_top);
        float rightSubContainerRightMargin = getAttrDimension(typedArray, R.styleable.Item_right_margin_right);
        float rightSubContainerLeftMargin = getAttrDimension(typedArray, R.styleable.Item_right_margin_left);
        float rightSubContainerBottomMargin = getAttrDimension(typedArray, R.styleable.Item_right_margin_bottom);
        RelativeLayout.LayoutParams containerLp = (RelativeLayout.LayoutParams)mRightSubContainer.getLayoutParams();
        containerLp.topMargin = (int) rightSubContainerTopMargin;
        containerLp.leftMargin = (int) rightSubContainerLeftMargin;
        containerLp.rightMargin = (int) rightSubContainerRightMargin;
        containerLp.bottomMargin = (int) rightSubContainerBottomMargin;

        // The sub-image width and height are always replaced by the attribute values, cast to int.
        int rightSubImgHeight = (int) getAttrDimension(typedArray, R.styleable.Item_right_img_height);
        int rightSubImgWidth = (int) getAttrDimension(typedArray, R.styleable.Item_right_img_width);
        FrameLayout.LayoutParams imgTvLp = (FrameLayout.LayoutParams) mRightSubIv.getLayoutParams();
        imgTvLp.width = rightSubImgWidth;
        imgTvLp.height = rightSubImgHeight;

        // Only the divider's left and right margins are set; its top and bottom keep the layout
        // values.
        int lineLeftMargin = (int) getAttrDimension(typedArray, R.styleable.Item_line_margin_left);
        int lineRightMargin = (int) getAttrDimension(typedArray, R.styleable.Item_line_margin_right);
        RelativeLayout.LayoutParams lineLp = (RelativeLayout.LayoutParams) mLine.getLayoutParams();
        lineLp.leftMargin = lineLeftMargin;
        lineLp.rightMargin = lineRightMargin;


        //设置整个控件字体颜色
        int textColor = getAttrColor(typedArray, R.styleable.Item_all_text_color);
        // Applies to the center and right sub text only; 0 again means unset.
        if (textColor != 0) {
            mCenterTv.setTextColor(textColor);
            mRightSubTv.setTextColor(textColor);
        }


        // Returns the TypedArray to the system pool; it must not be read after this.
        typedArray.recycle();
    }

    /**
     * Hides the divider on a single row or the last row: for total 3, position 2 hides it and
     * positions 0 and 1 show it. INVISIBLE rather than GONE keeps the space the line takes.
     */
    public void position(int position, int total) {
        if (total == 1) {
            mLine.setVisibility(View.INVISIBLE);
        } else if (position == (total - 1)) {
            mLine.setVisibility(View.INVISIBLE);
        } else {
            mLine.setVisibility(View.VISIBLE);
        }
    }

    public void setCenterText(String text) {
        mCenterTv.setText(text);
    }

    public void setLeftDrawable(int leftDrawable) {
        mLeftIv.setImageResource(leftDrawable);
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE.
     */
    public void setRedDotVisibility(int visibility) {
        pointIv.setVisibility(visibility);
    }

    public void setRightDrawable(int rightDrawable) {
        mRightIv.setImageResource(rightDrawable);
    }

    public void setRightSubText(String text) {
        mRightSubTv.setText(text);
    }

}
