/*
 * A text view whose background is one GradientDrawable configured from XML attributes: shape, a
 * solid color or a two-color gradient, corner radii, and a solid or dashed stroke. Its text can
 * optionally carry one image placed left of, right of or above a string resource. The image goes
 * into the text as a CenterImageSpan covering a placeholder string, and that span centers the
 * image on the text line. The public setters change the same drawable held in mGradientDrawable
 * and set it again as the background, so their changes accumulate on one shared instance.
 */
package com.fendadex.common.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.fendadex.common.R;

import java.lang.ref.WeakReference;

public class EasyTextView extends AppCompatTextView {

    //图片占位符
    private static final String HOLD_TAG = "占位";
    /**
     * Label text placed around the image; it is set from viewDrawableText or setDrawText and read
     * by setRightDrawText.
     */
    private String mDrawText = "";

    /**
     * Last solid background color set; it does not reflect gradient colors from viewStartColor or
     * viewEndColor.
     */
    private int mColors;
    //创建Drawable
    private GradientDrawable mGradientDrawable = new GradientDrawable();

    public String getDrawText() {
        return mDrawText;
    }

    /**
     * Returns mColors, the last solid color passed in the constructor or to
     * setViewBackgroundColor.
     */
    public int getViewBackgroudColor() {
        return mColors;
    }

    public EasyTextView(Context context) {
        this(context, null);
    }

    public EasyTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EasyTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EasyTextView, 0, 0);
        // 1 draws the gradient bottom to top and 2 left to right; any other value keeps
        // GradientDrawable's default of top to bottom.
        int orientation = typedArray.getInteger(R.styleable.EasyTextView_viewColorOrientation, 0);
        switch (orientation) {
            case 1:
                mGradientDrawable.setOrientation(GradientDrawable.Orientation.BOTTOM_TOP);
                break;
            case 2:
                mGradientDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
                break;
            default:
                break;

        }

        //字体样式
        int textStyle = typedArray.getInteger(R.styleable.EasyTextView_viewTextStyle, -1);
        // -1 (attribute absent) skips this; 0 adds strike-through and 1 adds underline, and other
        // values do nothing.
        if(textStyle > -1){
            switch (textStyle){
                case 0://删除线
                    getPaint().setFlags(getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    break;
                case 1://下划线
                    getPaint().setFlags(getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    break;
                default:
                    break;
            }
        }

        // The integer goes straight to setShape, so it must be a GradientDrawable shape constant;
        // RECTANGLE is the default.
        int drawableShape = typedArray.getInteger(R.styleable.EasyTextView_viewBackgroundShape, GradientDrawable.RECTANGLE);
        mGradientDrawable.setShape(drawableShape);


        //背景色
        int bgColor = typedArray.getColor(R.styleable.EasyTextView_viewBackgroundColor, 0);
        mColors = bgColor;
        mGradientDrawable.setColor(bgColor);
        //开始颜色
        int startColor = typedArray.getColor(R.styleable.EasyTextView_viewStartColor, 0);
        //结束颜色
        int endColor = typedArray.getColor(R.styleable.EasyTextView_viewEndColor, 0);
        // A gradient needs both colors to be non-zero, and because setColors replaces the solid
        // fill, bgColor is then not drawn. If either color is absent, the solid bgColor stays.
        if (startColor != 0 && endColor != 0) {
            mGradientDrawable.setColors(new int[]{startColor, endColor});
        }


        if (drawableShape == GradientDrawable.RECTANGLE) {
            //矩形圆角
            int mCorner = typedArray.getDimensionPixelSize(R.styleable.EasyTextView_viewCornerRadius, 0);
            // A positive uniform radius fills all eight radii; otherwise the four per-corner
            // attributes are used, and each absent one gives a square corner.
            if (mCorner > 0) {
                mGradientDrawable.setCornerRadii(new float[]{mCorner, mCorner, mCorner, mCorner, mCorner, mCorner, mCorner, mCorner});
            } else {
                int mCornerTopToLeft = typedArray.getDimensionPixelSize(R.styleable.EasyTextView_viewTopToLeftCornerRadius, 0);
                int mCornerTopToRight = typedArray.getDimensionPixelSize(R.styleable.EasyTextView_viewTopToRightCornerRadius, 0);

                int mCornerBottomToLeft = typedArray.getDimensionPixelSize(R.styleable.EasyTextView_viewBottomToLeftCornerRadius, 0);
                int mCornerBottomToRight = typedArray.getDimensionPixelSize(R.styleable.EasyTextView_viewBottomToRightCornerRadius, 0);
                // x/y pairs ordered top-left, top-right, bottom-right, bottom-left, the order
                // setCornerRadii expects.
                float[] cornerRadii = new float[]{mCornerTopToLeft, mCornerTopToLeft,
                        mCornerTopToRight, mCornerTopToRight,
                        mCornerBottomToRight, mCornerBottomToRight,
                        mCornerBottomToLeft, mCornerBottomToLeft};

                mGradientDrawable.setCornerRadii(cornerRadii);
            }
        }

        int mStrokeWidth = typedArray.getDimensionPixelSize(R.styleable.EasyTextView_viewLineWidth, 0);
        int mStrokeColor = typedArray.getColor(R.styleable.EasyTextView_viewLineColor, 0);

        //虚线
        int mDashWidth = typedArray.getDimensionPixelSize(R.styleable.EasyTextView_viewLineDashWidth, 0);
        int mDashGap = typedArray.getDimensionPixelSize(R.styleable.EasyTextView_viewLineDashGap, 0);

        //图片
        int mLeftResId = typedArray.getResourceId(R.styleable.EasyTextView_viewLeftDrawable, -1);
        // -1 marks an absent resource; the checks below test for > 0.
        int mRightResId = typedArray.getResourceId(R.styleable.EasyTextView_viewRightDrawable, -1);
        int mTopResId = typedArray.getResourceId(R.styleable.EasyTextView_viewTopDrawable, -1);
        int mTextResId = typedArray.getResourceId(R.styleable.EasyTextView_viewDrawableText, -1);


        // A width of 0 with the default color gives no visible border. A dash width of 0 draws a
        // solid line; otherwise dashes of mDashWidth are separated by mDashGap.
        mGradientDrawable.setStroke(mStrokeWidth, mStrokeColor, mDashWidth, mDashGap);

        typedArray.recycle();

        setBackground(mGradientDrawable);

        // Images are placed only when a text resource is given, trying left first, then right,
        // then top, so at most one image is shown. With no image resource the text is left as it
        // is, though mDrawText is still stored.
        if (mTextResId > 0) {
            mDrawText = context.getResources().getString(mTextResId);

            if (mLeftResId > 0) {
                //占位处理
                SpannableStringBuilder ssb = new SpannableStringBuilder(HOLD_TAG + mDrawText);
                CenterImageSpan imageSpan = new CenterImageSpan(context, mLeftResId, ImageSpan.ALIGN_BASELINE);
                int length = HOLD_TAG.length();
                // The span covers exactly the placeholder characters, which the image replaces on
                // screen.
                ssb.setSpan(imageSpan, 0, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                setText(ssb);
            } else if (mRightResId > 0) {

                //占位处理
                SpannableStringBuilder ssb1 = new SpannableStringBuilder(mDrawText + HOLD_TAG);
                CenterImageSpan imageSpan1 = new CenterImageSpan(context, mRightResId, ImageSpan.ALIGN_BASELINE);
                int length1 = mDrawText.length();
                // The span runs from the end of the label to the end of the builder, covering the
                // placeholder that follows the text.
                ssb1.setSpan(imageSpan1, length1, ssb1.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                setText(ssb1);
            } else if (mTopResId > 0) {

                //占位处理
                SpannableStringBuilder ssb = new SpannableStringBuilder(HOLD_TAG + "\n" + mDrawText);
                // The newline puts the label on a second line, leaving the image alone on the line
                // above.
                CenterImageSpan imageSpan = new CenterImageSpan(context, mTopResId, ImageSpan.ALIGN_BASELINE);
                int length = HOLD_TAG.length();
                ssb.setSpan(imageSpan, 0, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                setText(ssb);
            }
        }


    }


    /**
     * Same effect as setViewCorner(int): all four corners get the radius in pixels.
     */
    public void setCornerPixel(int corner) {
        mGradientDrawable.setCornerRadii(new float[]{corner, corner, corner, corner, corner, corner, corner, corner});
        setBackground(mGradientDrawable);
    }

    public void setViewBackgroundColor(@ColorInt int color) {
        mColors = color;
        mGradientDrawable.setColor(color);
        setBackground(mGradientDrawable);
    }

    public void setViewBackgroundRectangleShape() {
        mGradientDrawable.setShape(GradientDrawable.RECTANGLE);
        setBackground(mGradientDrawable);
    }

    public void setViewCorner(int corner) {
        mGradientDrawable.setCornerRadii(new float[]{corner, corner, corner, corner, corner, corner, corner, corner});
        setBackground(mGradientDrawable);
    }

    public void setViewCorner(int topToLeft, int topToRight, int bottomToRight, int bottomToLeft) {
        mGradientDrawable.setCornerRadii(new float[]{topToLeft, topToLeft, topToRight, topToRight, bottomToRight, bottomToRight, bottomToLeft, bottomToLeft});
        setBackground(mGradientDrawable);
    }

    public void setViewLineColor(@ColorInt int color) {
        // The stroke is 1dp, measured with the system display metrics rather than this view's
        // resources.
        int mStrokeWidth = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 1,
                Resources.getSystem().getDisplayMetrics());

        // A dash width of 0 gives a solid line, replacing any dashed stroke set from XML.
        mGradientDrawable.setStroke(mStrokeWidth, color, 0, 0);
        setBackground(mGradientDrawable);
    }

    /**
     * Call setDrawText first: the label comes from mDrawText, which is empty unless
     * viewDrawableText or setDrawText set it, in which case only the image is shown.
     */
    public void setRightDrawText(@DrawableRes int drawableId) {
        //占位处理
        SpannableStringBuilder ssb1 = new SpannableStringBuilder(mDrawText + HOLD_TAG);
        CenterImageSpan imageSpan1 = new CenterImageSpan(getContext(), drawableId, ImageSpan.ALIGN_BASELINE);
        int length1 = mDrawText.length();
        ssb1.setSpan(imageSpan1, length1, ssb1.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        setText(ssb1);
    }

    /**
     * Only stores the label; nothing is redrawn until setRightDrawText is called.
     */
    public void setDrawText(String drawText) {
        mDrawText = drawText;
    }

    /**
     * Image span that centers its drawable vertically on the text line instead of sitting it on
     * the baseline.
     */
    private class CenterImageSpan extends ImageSpan {

        /**
         * Weak, so the drawable can be collected; getCachedDrawable then loads it again.
         */
        private WeakReference<Drawable> mDrawableRef;

        CenterImageSpan(Context context, int resourceId, int verticalAlignment) {
            super(context, resourceId, verticalAlignment);
        }

        private Drawable getCachedDrawable() {
            WeakReference<Drawable> wr = mDrawableRef;
            Drawable d = null;

            if (wr != null)
                d = wr.get();

            if (d == null) {
                // When no cached drawable is left, it is reloaded through ImageSpan.getDrawable
                // and the new one is cached.
                d = getDrawable();
                mDrawableRef = new WeakReference<>(d);
            }

            return d;
        }

        @Override
        public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
            Drawable drawable = getCachedDrawable();
            if (drawable == null) return;
            canvas.save();
            Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
            // The text's middle is at y + descent - (descent - ascent) / 2, and subtracting half
            // the drawable height centers the image there. With ascent -40, descent 10, y 100 and
            // a 30 px drawable: 100 + 10 - 25 - 15 = 70, so the image spans 70 to 100.
            int transY = y + fontMetricsInt.descent - (fontMetricsInt.descent - fontMetricsInt.ascent) / 2
                    - (drawable.getBounds().bottom - drawable.getBounds().top) / 2;
            canvas.translate(x, transY);
            drawable.draw(canvas);
            canvas.restore();
        }

        @Override
        public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            Drawable drawable = getDrawable();
            if (drawable == null) return 0;
            Rect rect = drawable.getBounds();
            // fm is null when only the width is wanted; otherwise the line metrics are widened so
            // the centered image fits.
            if (fm != null) {
                Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
                int fontHeight = fmPaint.descent - fmPaint.ascent;
                int drHeight = rect.bottom - rect.top;
                int centerY = fmPaint.ascent + fontHeight / 2;
                fm.ascent = centerY - drHeight / 2;
                fm.top = fm.ascent;
                fm.bottom = centerY + drHeight / 2;
                fm.descent = fm.bottom;
                // The final ascent is the bottom minus the drawable height. With ascent -40,
                // descent 10 and a 30 px drawable, centerY is -15, the bottom is 0 and the ascent
                // is -30.
                fm.ascent = -rect.height() + fm.bottom;
                fm.top = fm.ascent;
                fm.descent = fm.bottom;
            }
            // The width is the right edge of the drawable's bounds.
            return rect.right;
        }
    }
}
