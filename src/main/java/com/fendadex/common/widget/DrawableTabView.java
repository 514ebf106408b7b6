/*
 * Builds a horizontal row of equal-width EasyTextView tabs from a list of labels and keeps one of
 * them selected. The selected tab gets the select background and text colors and the full view
 * height. The other tabs get the unselect colors and four fifths of the height, and bottom gravity
 * lines them up so the selected tab stands taller. setTabData creates the children, and onMeasure
 * assigns their heights while mIsInit is false. onClick swaps colors and heights directly and sets
 * mIsInit so later measures keep them.
 */
package com.fendadex.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.fendadex.common.R;
import com.fendadex.common.log.LoggerWriter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class DrawableTabView extends LinearLayout implements View.OnClickListener {
    /**
     * Raw pixel size from tabTextSize, applied with COMPLEX_UNIT_PX to each tab that setTabData
     * builds.
     */
    private int mTabTextSize; //字体大小
    /**
     * 0 adds strike-through and 1 adds underline; -1 (the default) or any other value leaves the
     * text plain.
     */
    private int mTextStyle;//字体样式
    private int mTabSpace; //间距
    private int mCurrentIndex; //当前选中下标
    private int mSelectBgColor; //背景色(被选中)
    private int mUnSelectBgColor; //背景色(非选中)
    /**
     * A GradientDrawable shape constant; only RECTANGLE reads corner radii, and OVAL skips them.
     */
    private int mDrawableShape; //Drawable形状

    /**
     * Uniform corner radius in pixels; when it is above zero it takes precedence over
     * mCornerPixelFloats.
     */
    private int mCornerPixel;

    private int mTabSelectColor; //Tab被选中的字体颜色
    private int mTabUnSelectColor;  //Tab未被选中的字体颜色
    /**
     * Per-corner radii as x/y pairs in the order top-left, top-right, bottom-right, bottom-left,
     * built only when the shape is RECTANGLE and mCornerPixel is not positive.
     */
    private float[] mCornerPixelFloats;

    /**
     * False means the next onMeasure reassigns every tab's height from the current index; true
     * means a click has set the heights and measuring leaves them as they are.
     */
    private boolean mIsInit;

    private TabClickListener mTabClickListener;

    public interface TabClickListener {
        void onTabClicked(int position);
    }

    public void addTabClickListener(TabClickListener tabClickListener) {
        mTabClickListener = tabClickListener;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Set before the early return, so any click, even on the selected tab, stops onMeasure
        // from overwriting heights.
        mIsInit = true;

        //点击的View
        TextView _pozView = (TextView) v;
        // The tag is the tab's position, stored by setTabData.
        int index = (int) v.getTag();
        // Clicking the already selected tab only records the click through the analytics helper;
        // the listener is not called.
        if (index == mCurrentIndex) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        if (mTabClickListener != null) {
            mTabClickListener.onTabClicked(index);
        }
        // The previous tab is read before mCurrentIndex changes; it can be null when the position
        // given to setTabData is out of range, which the helpers' null checks absorb.
        TextView currView = (TextView) getChildAt(mCurrentIndex);
        // From here the clicked tab gets the select colors and the full view height, and the
        // previous one gets the unselect colors and four fifths of it, the same split onMeasure
        // uses.
        mCurrentIndex = index;

        //更换View属性
        changeViewBgColor(_pozView, mSelectBgColor, mTabSelectColor);
        changeViewBgColor(currView, mUnSelectBgColor, mTabUnSelectColor);

        //更换为原本大小
        changeViewHeight(_pozView, getHeight());
        //更换为原本大小4/5
        changeViewHeight(currView, getHeight() * 4 / 5);

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Applied with COMPLEX_UNIT_PX, and only to tabs built by a later setTabData call; existing
     * tabs keep their size.
     */
    public void setTextSize(int sp) {
        mTabTextSize = sp;
    }

    public DrawableTabView(Context context) {
        this(context, null);
    }

    public DrawableTabView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawableTabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTabView(context, attrs);
    }


    private void initTabView(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DrawableTabView, 0, 0);

        mTextStyle = typedArray.getInteger(R.styleable.DrawableTabView_tabTextStyle, -1);
        mDrawableShape = typedArray.getInteger(R.styleable.DrawableTabView_tabBackgroundShape, 0);
        mTabSpace = typedArray.getDimensionPixelSize(R.styleable.DrawableTabView_tabSpace, 0);
        // The default 20 is used as raw pixels.
        mTabTextSize = typedArray.getDimensionPixelSize(R.styleable.DrawableTabView_tabTextSize, 20);

        mSelectBgColor = typedArray.getColor(R.styleable.DrawableTabView_tabSelectBackgroundColor, 0);
        mUnSelectBgColor = typedArray.getColor(R.styleable.DrawableTabView_tabUnSelectBackgroundColor, 0);

        mTabSelectColor = typedArray.getColor(R.styleable.DrawableTabView_tabSelectTextColor, 0xFFFFFFFF);
        mTabUnSelectColor = typedArray.getColor(R.styleable.DrawableTabView_tabUnSelectTextColor, 0);

        // RECTANGLE is 0, so this branch also runs when tabBackgroundShape is absent.
        if (mDrawableShape == GradientDrawable.RECTANGLE) {
            mCornerPixel = typedArray.getDimensionPixelSize(R.styleable.DrawableTabView_tabCornerRadius, 0);
            if (mCornerPixel <= 0) {
                int mCornerTopToLeft = typedArray.getDimensionPixelSize(R.styleable.DrawableTabView_tabTopToLeftCornerRadius, 0);
                int mCornerTopToRight = typedArray.getDimensionPixelSize(R.styleable.DrawableTabView_tabTopToRightCornerRadius, 0);

                int mCornerBottomToLeft = typedArray.getDimensionPixelSize(R.styleable.DrawableTabView_tabBottomToLeftCornerRadius, 0);
                int mCornerBottomToRight = typedArray.getDimensionPixelSize(R.styleable.DrawableTabView_tabBottomToRightCornerRadius, 0);

                mCornerPixelFloats = new float[]{mCornerTopToLeft, mCornerTopToLeft,
                        mCornerTopToRight, mCornerTopToRight,
                        mCornerBottomToRight, mCornerBottomToRight,
                        mCornerBottomToLeft, mCornerBottomToLeft};
            }
        }

        typedArray.recycle();

        mIsInit = false;

        setBaselineAligned(false);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.BOTTOM);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // A wrap_content height becomes 60dp, e.g. 120 px at density 2; an EXACTLY or UNSPECIFIED
        // spec keeps its own size.
        if (heightSpecMode == MeasureSpec.AT_MOST) {
            heightSize = dp2px(60);
        }

        if (getChildCount() > 0 && !mIsInit) {
            LoggerWriter.d("getChildCount heightSize :" + heightSize);
            LoggerWriter.d("getChildCount heightMode :" + heightSpecMode);

            for (int i = 0; i < getChildCount(); i++) {
                View view = getChildAt(i);
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                // With heightSize 200, the selected tab gets 200 and the rest get 160.
                layoutParams.height = i == mCurrentIndex ? heightSize : heightSize * 4 / 5;
                view.setLayoutParams(layoutParams);
                // Subtraction binds before the shift, so the top padding is half the height gap:
                // (200 - 160) >> 1 = 20 px on every tab.
                view.setPadding(0, heightSize - heightSize * 4 / 5 >> 1, 0, 0);
            }
        }

        // The row itself is always measured at exactly heightSize.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Resetting here makes the heights be assigned again from mCurrentIndex when the view is
        // measured after being reattached.
        mIsInit = false;
    }

    public void setTabData(List<String> pozData) {
        setTabData(pozData, 0);
    }

    public void setTabData(List<String> pozData, int position) {
        // A null list and an empty list both throw NullPointerException.
        if (pozData == null || pozData.size() == 0) {
            throw new NullPointerException("data can not be NULL or empty");
        }
        // Old tabs are dropped and mIsInit is cleared so the next measure sizes the new tabs.
        // position is not range-checked, and an out-of-range value leaves every tab unselected.
        removeAllViews();
        mIsInit = false;
        mCurrentIndex = position;

        int index = 0;
        for (String name : pozData) {
            EasyTextView pozView = new EasyTextView(getContext());
            pozView.getPaint().setFakeBoldText(true);
            pozView.setText(name);
            pozView.setGravity(Gravity.CENTER);
            pozView.setTextColor(index == mCurrentIndex ? mTabSelectColor : mTabUnSelectColor);

            // Each tab gets its own drawable, so changeViewBgColor can recolor one tab without
            // touching the others.
            GradientDrawable drawable = buildGradientDrawable();
            drawable.setColor(index == mCurrentIndex ? mSelectBgColor : mUnSelectBgColor);
            pozView.setBackground(drawable);

            pozView.setOnClickListener(this);
            pozView.setTag(index);
            pozView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTabTextSize);
            pozView.setIncludeFontPadding(false);


            // Zero width with weight 1 splits the row width equally; mTabSpace goes only between
            // tabs, not before the first.
            LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
            layoutParams.weight = 1;
            if (index > 0) layoutParams.leftMargin = mTabSpace;

            switch (mTextStyle) {
                case 0://删除线
                    pozView.getPaint().setFlags(pozView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    break;
                case 1://下划线
                    pozView.getPaint().setFlags(pozView.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    break;
                default:
                    break;
            }

            addView(pozView, layoutParams);
            index ++;
        }
    }

    //构建GradientDrawable
    private GradientDrawable buildGradientDrawable() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(mDrawableShape);
        // An oval ignores corner radii, so they are not set.
        if (mDrawableShape == GradientDrawable.OVAL) return drawable;

        if (mCornerPixel > 0) {
            drawable.setCornerRadius(mCornerPixel);
        } else {
            drawable.setCornerRadii(mCornerPixelFloats);
        }

        return drawable;
    }

    private void changeViewBgColor(TextView textView, int bgColor, int textColor) {
        if (textView == null) {
            return;
        }
        Drawable pozBgView1 = textView.getBackground();
        // Only a GradientDrawable background can be recolored; any other background keeps its
        // color, while the text color still changes.
        if (pozBgView1 instanceof GradientDrawable) {
            GradientDrawable gradientDrawable = (GradientDrawable) textView.getBackground();
            gradientDrawable.setColor(bgColor);
        }

        textView.setTextColor(textColor);
    }

    private void changeViewHeight(TextView textView, int viewHeight) {
        if (textView == null) {
            return;
        }
        ViewGroup.LayoutParams params = textView.getLayoutParams();
        params.height = viewHeight;
        textView.setLayoutParams(params);
    }

    private int dp2px(float dpVal) {
        // Adding 0.5 before the int cast rounds to the nearest pixel, e.g. 60dp at density 1.33 is
        // 79.8, and 79.8 + 0.5 truncates to 80.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpVal, getResources().getDisplayMetrics()) + 0.5f);
    }

}
