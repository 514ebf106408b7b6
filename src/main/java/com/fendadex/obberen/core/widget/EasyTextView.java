/*
 * Provides a TextView whose background is one GradientDrawable built from XML attributes: shape,
 * fill colour, corner radii and a solid or dashed border. The same drawable instance is kept in
 * mGradientDrawable, and each setter changes it and sets it as the background again. When a string
 * resource is given, the text becomes that string with an image on the left, on the right or
 * above. The image is shown through a span that centres it on the text's vertical middle. A
 * strike-through or underline flag can also be added to the text paint.
 */
package com.fendadex.obberen.core.widget;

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
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.fendadex.obberen.core.R;

import java.lang.ref.WeakReference;

/**
 * TextView的衍生 单一背景色/边框线/字体在边框内/左/右,上下关系
 * 中划线
 */
public class EasyTextView extends AppCompatTextView {

    /**
     * 默认使用无边框,纯色背景
     */
    public EasyTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.EasyTextView, 0, 0);
        // 0 strikes through, 1 underlines, and any other value keeps the default paint. The flag
        // is added to the paint's existing flags.
        int style = typedArray.getInteger(R.styleable.EasyTextView_viewTextStyle, -1);
        if (style > -1) {
            switch (style) {
                case 0:
                    getPaint().setFlags(getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    break;
                case 1:
                    getPaint().setFlags(getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    break;
            }
        }

        // The attribute value goes straight to GradientDrawable's shape constants, so it must use
        // their numbering; rectangle is the default.
        int shape = typedArray.getInteger(R.styleable.EasyTextView_viewBackgroundShape, GradientDrawable.RECTANGLE);
        mGradientDrawable.setShape(shape);
        // A missing colour reads as 0, which is fully transparent.
        mColors = typedArray.getColor(R.styleable.EasyTextView_viewBackgroundColor, 0);
        mGradientDrawable.setColor(mColors);
        if (shape == GradientDrawable.RECTANGLE) {
            // 暂时只支持矩形框.
            int radio = typedArray.getDimensionPixelSize(R.styleable.EasyTextView_viewCornerRadius, 0);
            // A uniform radius above 0 wins; the four per-corner attributes are read only when it
            // is 0. The array holds x and y radius pairs in the order top-left, top-right,
            // bottom-right, bottom-left.
            if (radio > 0) {
                mGradientDrawable.setCornerRadii(new float[]{radio, radio, radio, radio,
                        radio, radio, radio, radio});
            } else {
                int topToLeft = typedArray.getDimensionPixelSize(R.styleable.EasyTextView_viewTopToLeftCornerRadius, 0);
                int topToRight = typedArray.getDimensionPixelSize(R.styleable.EasyTextView_viewTopToRightCornerRadius, 0);
                int bottomToLeft = typedArray.getDimensionPixelSize(R.styleable.EasyTextView_viewBottomToLeftCornerRadius, 0);
                int bottomToRight = typedArray.getDimensionPixelSize(R.styleable.EasyTextView_viewBottomToRightCornerRadius, 0);
                mGradientDrawable.setCornerRadii(new float[]{
                        topToLeft, topToLeft,
                        topToRight, topToRight,
                        bottomToRight, bottomToRight,
                        bottomToLeft, bottomToLeft
                });
            }
        }

        int lineWeight = typedArray.getDimensionPixelSize(R.styleable.EasyTextView_viewLineWidth, 0);
        int lineColor = typedArray.getColor(R.styleable.EasyTextView_viewLineColor, 0);
        int lineDashWidth = typedArray.getDimensionPixelSize(R.styleable.EasyTextView_viewLineDashWidth, 0);
        int lineDashGap = typedArray.getDimensionPixelSize(R.styleable.EasyTextView_viewLineDashGap, 0);
        int drawableLeft = typedArray.getResourceId(R.styleable.EasyTextView_viewLeftDrawable, -1);
        int drawableRight = typedArray.getResourceId(R.styleable.EasyTextView_viewRightDrawable, -1);
        int drawableTop = typedArray.getResourceId(R.styleable.EasyTextView_viewTopDrawable, -1);
        int drawText = typedArray.getResourceId(R.styleable.EasyTextView_viewDrawableText, -1);
        // A width of 0 leaves no visible border, and a dash width of 0 keeps the border solid.
        mGradientDrawable.setStroke(lineWeight, lineColor, lineDashWidth, lineDashGap);
        typedArray.recycle();

        setBackground(mGradientDrawable);

        // The text is replaced only when a string resource is given. If several images are set,
        // left beats right and right beats top, so at most one image is added.
        if (drawText > 0) {
            mDrawText = context.getResources().getString(drawText);
            if (drawableLeft > 0) {
                // The two placeholder characters at 0..2 are covered by the image span, so the
                // image shows in their place before the text.
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(HOLD_TAG + mDrawText);
                DrawableImageSpan span = new DrawableImageSpan(context, drawableLeft, DynamicDrawableSpan.ALIGN_BASELINE);
                spannableStringBuilder.setSpan(span, 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                setText(spannableStringBuilder);
            } else if (drawableRight > 0) {
                // Here the span covers the last two characters, from the end of the text to the
                // end of the builder.
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(mDrawText + HOLD_TAG);
                DrawableImageSpan span = new DrawableImageSpan(context, drawableRight, DynamicDrawableSpan.ALIGN_BASELINE);
                spannableStringBuilder.setSpan(span, mDrawText.length(), spannableStringBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                setText(spannableStringBuilder);
            } else if (drawableTop > 0) {
                // The newline after the placeholder puts the image on its own line above the text.
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(HOLD_TAG + "\n" + mDrawText);
                DrawableImageSpan span = new DrawableImageSpan(context, drawableTop, DynamicDrawableSpan.ALIGN_BASELINE);
                spannableStringBuilder.setSpan(span, 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                setText(spannableStringBuilder);
            }
        }

    }

    public EasyTextView(Context context) {
        this(context, null);
    }

    /**
     * layout widget
     */
    public EasyTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 获得背景色
     */
    public int getViewBackgroudColor() {
        // Holds the colour from the attribute or the latest setViewBackgroundColor call.
        return mColors;
    }

    /**
     * 设置为矩形背景
     */
    public void setViewBackgroundRectangleShape() {
        mGradientDrawable.setShape(GradientDrawable.RECTANGLE);
        setBackground(mGradientDrawable);
    }

    /**
     * 设置纯色背景
     */
    public void setViewBackgroundColor(@ColorInt int color) {
        mColors = color;
        mGradientDrawable.setColor(mColors);
        setBackground(mGradientDrawable);
    }

    /**
     * 设置圆角像素
     */
    public void setCornerPixel(int pixel) {
        // Gives the same result as setViewCorner(int): all four corners get the same x and y
        // radius.
        mGradientDrawable.setCornerRadii(new float[]{pixel, pixel, pixel, pixel,
                pixel, pixel, pixel, pixel});
        setBackground(mGradientDrawable);
    }

    /**
     * 设置边框颜色的线Color,线宽默认为1 dp
     */
    public void setViewLineColor(@ColorInt int color) {
        // Converts 1 dp with the system display metrics and uses a dash width of 0. This replaces
        // any dashed or wider border set in XML with a solid 1 dp line.
        mGradientDrawable.setStroke((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, Resources.getSystem().getDisplayMetrics()), color,
                0, 0);
        setBackground(mGradientDrawable);
    }

    /**
     * 设置4个角
     */
    public void setViewCorner(int corner) {
        mGradientDrawable.setCornerRadii(new float[]{corner, corner, corner, corner,
                corner, corner, corner, corner});
        setBackground(mGradientDrawable);
    }

    /**
     * 设置单个的角
     */
    public void setViewCorner(int topToLeft, int topToRight, int bottomToRight, int bottomToLeft) {
        mGradientDrawable.setCornerRadii(new float[]{
                topToLeft, topToLeft,
                topToRight, topToRight,
                bottomToRight, bottomToRight,
                bottomToLeft, bottomToLeft
        });
        setBackground(mGradientDrawable);
    }

    /**
     * Keeps its drawable behind a weak reference for drawing. The draw and size overrides centre
     * the image on the text's vertical middle instead of sitting it on the baseline.
     */
    private class DrawableImageSpan extends ImageSpan {

        DrawableImageSpan(Context context, int resourceId, int verticalAlignment) {
            super(context, resourceId, verticalAlignment);
        }

        private WeakReference<Drawable> drawableRef;

        /**
         * Reuses one drawable across draws until the garbage collector clears it, then asks
         * getDrawable again and caches the result.
         */
        private Drawable getCachedDrawable() {
            WeakReference<Drawable> wr = drawableRef;
            Drawable d = null;

            if (wr != null) {
                d = wr.get();
            }

            if (d == null) {
                d = getDrawable();

                drawableRef = new WeakReference<>(d);
            }

            return d;
        }

        @Override
        public void draw(@NonNull Canvas canvas, CharSequence text,
                         int start, int end, float x,
                         int top, int y, int bottom, @NonNull Paint paint) {
            Drawable b = getCachedDrawable();
            if (b == null) {
                return;
            }
            canvas.save();

            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            // 图片中心对齐文字的垂直中心
            int transY = y + fm.descent - (fm.descent - fm.ascent) / 2 - (b.getBounds().bottom - b.getBounds().top) / 2;

            // For example, a baseline of y = 100, ascent -30, descent 8 and drawable height 20
            // give transY = 100 + 8 - 19 - 10 = 79. The image spans 79 to 99, centred on 89, the
            // text's middle.
            canvas.translate(x, transY);
            b.draw(canvas);
            canvas.restore();
        }

        /**
         * Unlike draw, this calls getDrawable directly rather than the cached drawable.
         */
        @Override
        public int getSize(@NonNull Paint paint, CharSequence text,
                           int start, int end, Paint.FontMetricsInt fm) {
            Drawable d = getDrawable();
            if (d == null) {
                return 0;
            }

            Rect rect = d.getBounds();
            if (fm != null) {
                Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
                int fontHeight = fmPaint.descent - fmPaint.ascent;
                int drHeight = rect.bottom - rect.top;
                int centerY = fmPaint.ascent + fontHeight / 2;

                // Only bottom and descent keep these values, centre plus half the image height;
                // top and ascent are reassigned below to bottom minus the full image height. For
                // ascent -30, descent 8 and image height 20, centreY = -11, bottom = -1 and top =
                // -21.
                fm.ascent = centerY - drHeight / 2;
                fm.top = fm.ascent;
                fm.bottom = centerY + drHeight / 2;
                fm.descent = fm.bottom;
                fm.top = -rect.height() + fm.bottom;
                fm.ascent = fm.top;
                fm.descent = fm.bottom;
            }
            // The span's advance is the bounds' right edge, which equals the image width when its
            // bounds start at 0.
            return rect.right;
        }

    }

    /**
     * 占位
     */
    private static final String HOLD_TAG = "占位";

    private int mColors;
    /**
     * One instance shared by the constructor and every setter; each change applies to this same
     * object.
     */
    private GradientDrawable mGradientDrawable = new GradientDrawable();

    // 默认接受内容
    private String mDrawText = "";

    public String getDrawText() {
        return mDrawText;
    }

    /**
     * Only stores the text; nothing on screen changes until setRightDrawText rebuilds the content
     * from it.
     */
    public void setDrawText(String drawText) {
        mDrawText = drawText;
    }

    public void setRightDrawText(@DrawableRes int resourceId) {
        // Replaces the whole displayed text with the stored text followed by the image, so
        // setDrawText must be called first.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(mDrawText + HOLD_TAG);
        DrawableImageSpan span = new DrawableImageSpan(getContext(), resourceId, DynamicDrawableSpan.ALIGN_BASELINE);
        spannableStringBuilder.setSpan(span, mDrawText.length(), spannableStringBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        setText(spannableStringBuilder);
    }
}
