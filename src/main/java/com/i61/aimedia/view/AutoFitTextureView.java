package com.i61.aimedia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * 可以按照指定宽高比自适应布局的TextureView
 */
public class AutoFitTextureView extends TextureView {

    /**
     * A zero in either value means no ratio, so the view takes the measure spec size.
     */
    private int mRatioWidth = 0;
    private int mRatioHeight = 0;

    public AutoFitTextureView(final Context context) {
        this(context, null);
    }

    public AutoFitTextureView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoFitTextureView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int originalWidth = MeasureSpec.getSize(widthMeasureSpec);
        final int originalHeight = MeasureSpec.getSize(heightMeasureSpec);
        if (mRatioWidth == 0 || mRatioHeight == 0) {
            setMeasuredDimension(originalWidth, originalHeight);
        } else {
            // Fits the largest box with the ratio inside the spec. Example: 1080x1920 at 3:4 needs
            // 1440 wide, which exceeds 1080, so the result is 1080x1440. Integer division
            // truncates.
            if (originalWidth < originalHeight * mRatioWidth / mRatioHeight) {
                setMeasuredDimension(originalWidth, originalWidth * mRatioHeight / mRatioWidth);
            } else {
                setMeasuredDimension(originalHeight * mRatioWidth / mRatioHeight, originalHeight);
            }
        }
    }

    /**
     * Sets the aspect ratio for this view. The size of the view will be measured based on the ratio
     * calculated from the parameters. Note that the actual sizes of parameters don't matter, that
     * is, calling setAspectRatio(2, 3) and setAspectRatio(4, 6) make the same result.
     *
     * @param width  Relative horizontal size
     * @param height Relative vertical size
     */
    public void setAspectRatio(final int width, final int height) {
        // Zero is allowed and turns the ratio off.
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Size cannot be negative.");
        }
        mRatioWidth = width;
        mRatioHeight = height;
        requestLayout();
    }
}
