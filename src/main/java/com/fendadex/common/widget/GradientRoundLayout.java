/*
 * A clickable View that fills a rounded rectangle with a horizontal two-color gradient and draws
 * centered text over it. It doubles as a progress bar whose filled width and gradient span follow
 * a 0 to 100 progress value. The constructor parses styled attributes, including a corner radius
 * given as a dp number or as a fraction of height or width, and per-side signs that push a side
 * outward. onSizeChanged creates bounds and the gradient, and onDraw recomputes the drawn
 * rectangle with computeRoundRect each frame. The gradient is rebuilt from gradientStart and
 * gradientEnd when size, progress, background color or pressed state change, and click listeners
 * are throttled through a shared flag.
 */
package com.fendadex.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.fendadex.AppContext;
import com.fendadex.util.DensityUtils;
import com.fendadex.util.RegexUtils;
import com.fendadex.util.StringUtils2;
import com.fendadex.obberen.pad.R;
import com.wx.android.common.util.HandlerUtils;
import com.wx.android.common.util.StringUtils;

/**
 * 圆角基本控件
 */
public class GradientRoundLayout extends View {

    /**
     * 计量单位
     * 可用于控制角半径的表示方式
     */
    private enum SizeUnit {
        PX,//px
        HEIGHT,//按照高度为1的分比
        WIDTH//按照宽度为1的分比
    }


    /**
     * Runs from x 0 to width times progress over 100, so it stretches over the filled part only;
     * it is null until first built.
     */
    private LinearGradient gradient;        //线性渐变
    private Paint fillPaint;             //填充paint

    private RectF bounds;      //绘制区域
    /**
     * In PX mode a pixel radius; in HEIGHT or WIDTH mode a fraction multiplied by that dimension
     * in onDraw. The 1.0F default survives when the fractional part is not a number or lies
     * outside 0 to 0.5, giving a radius equal to the full height or width.
     */
    private Float radius = 1.0F;            //角半径
    private String sizeSpec;
    private SizeUnit sizeUnit = SizeUnit.PX;
    /**
     * Percent of the width that is filled; at 100 the full rectangle is drawn and computeRoundRect
     * skips its height adjustment.
     */
    private float progress = 100;
    /**
     * 矩形边角的方向符号
     * 值为1或-1,默认值全为1，-1表示该边向外扩出一个角半径
     * 方向依次为左、上、右、下
     */
    private int cornerSigns[] = {1, 1, 1, 1};

    /**
     * 实际绘制的圆角矩形范围
     * 初始值等同于绘制区域，根据变量cornerSigns动态更改
     */
    private RectF roundRect = new RectF();

    private String text;                    //按钮文字内容
    private Paint textPaint;
    private float textSize;                 //按钮文字大小
    private int textColor;                  //按钮文字颜色

    private int gradientStart;              // 渐变起始颜色
    private int gradientEnd;                // 渐变结束颜色

    private int normalColorStart;      //正常状态起始颜色
    private int normalColorEnd;        //正常状态结束颜色
    private int pressColorStart;       //按压状态起始颜色
    private int pressColorEnd;         //按压状态结束颜色
    /**
     * When true, onTouchEvent swaps the gradient to the press colors while a touch is down.
     */
    private boolean clickEffect;            //是否有点击效果
    /**
     * When false, both throttled click wrappers drop every click.
     */
    private boolean clickEnabled = true;
    public GradientRoundLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (null != attrs) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GradientRound);
            //按钮背景
            normalColorStart = a.getColor(7,
                    getResources().getColor(R.color.colorAssistWindowButton));
            normalColorEnd = a.getColor(4,
                    getResources().getColor(R.color.colorAssistWindowButton));
            clickEffect = a.getBoolean(3, false);
            pressColorStart = a.getColor(6,
                    getResources().getColor(R.color.colorAssistButtonFocus));
            pressColorEnd = a.getColor(5,
                    getResources().getColor(R.color.colorAssistButtonFocus));

            //按钮文字
            text = a.getString(0);
            textColor = a.getColor(1,
                    getResources().getColor(R.color.colorTextButton));
            // Read as a dp value with 16 as default, then converted to pixels.
            textSize = a.getFloat(2, 16);
            textSize = DensityUtils.dpToPx(context, textSize);

            //渐变起始颜色配置
            gradientStart = normalColorStart;
            gradientEnd = normalColorEnd;

            //初始化进度
            progress = a.getFloat(10, 100);


            //计算单位配置，分为像素样式和百分比样式两种
            sizeSpec = a.getString(9);
            // A plain number is a dp radius; for example, "8" becomes 8dp in pixels.
            if (RegexUtils.isNumber(sizeSpec)) {

                //确定单位
                sizeUnit = SizeUnit.PX;

                //按照px解析字符串
                radius = (float) DensityUtils.dpToPx(context, Float.valueOf(sizeSpec));
            } else {

                //设置默认信息
                if (StringUtils.isEmpty(sizeSpec) ||
                        (!sizeSpec.toLowerCase().startsWith("h:") & !sizeSpec.toLowerCase()
                                .startsWith("w:")) ||
                        sizeSpec.split(":").length != 2) {
                    // A spec that is empty, lacks an h: or w: prefix, or does not split into
                    // exactly two parts falls back to half the height, which gives fully rounded
                    // ends.
                    sizeSpec = "h:0.5";
                }

                //确定单位
                if (sizeSpec.toLowerCase().startsWith("w:")) {
                    sizeUnit = SizeUnit.WIDTH;
                } else {
                    sizeUnit = SizeUnit.HEIGHT;
                }

                //解析控制点位比例
                if (RegexUtils.isNumber(sizeSpec.split(":")[1])) {

                    //将数值控制在0到0.5范围内
                    float tempRadius = Float.valueOf(sizeSpec.split(":")[1]);
                    // Values outside 0 to 0.5 are ignored; for example, "w:0.25" on a 200px-wide
                    // view yields a 50px corner radius in onDraw.
                    if (tempRadius <= 0.5 && tempRadius >= 0) {
                        radius = tempRadius;
                    }
                }
            }

            //设置角的方向
            String cornerSignStr = a.getString(8);
            if (!StringUtils2.isEmpty(cornerSignStr)) {
                // Expects exactly four comma-separated entries in left, top, right, bottom order.
                // Any other count leaves all signs at 1, and a non-numeric entry leaves that side
                // at 1.
                String[] splits = cornerSignStr.split(",");
                if (null != splits && splits.length == 4) {
                    if (RegexUtils.isNumber(splits[0])) {
                        cornerSigns[0] = Integer.valueOf(splits[0]);
                    }
                    if (RegexUtils.isNumber(splits[1])) {
                        cornerSigns[1] = Integer.valueOf(splits[1]);
                    }

                    if (RegexUtils.isNumber(splits[2])) {
                        cornerSigns[2] = Integer.valueOf(splits[2]);
                    }

                    if (RegexUtils.isNumber(splits[3])) {
                        cornerSigns[3] = Integer.valueOf(splits[3]);
                    }

                }
            }
            a.recycle();
        }

        setClickable(true);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setAntiAlias(true);
        fillPaint.setDither(true);
        fillPaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
    }

    /**
     * 设置边角方向
     * 设置true表示该边角向外，否则向内
     */
    public void setCorners(boolean left, boolean up, boolean right, boolean down) {
        // Only -1 has an effect in computeRoundRect, so false pushes that side outward by one
        // radius and true leaves it on the bounds.
        cornerSigns[0] = left ? 1 : -1;
        cornerSigns[1] = up ? 1 : -1;
        cornerSigns[2] = right ? 1 : -1;
        cornerSigns[3] = down ? 1 : -1;
    }

    /**
     * 通过dp单位设置字体大小
     */
    public void setTextSizeFromDp(Context context, int size) {
        this.textSize = DensityUtils.dpToPx(context, size);
    }

    /**
     * Takes color ints, unlike setColorBackground, which takes a resource id. The gradient is not
     * rebuilt and no redraw is requested, so the colors appear only after the next size change,
     * setProgress call or press-effect touch.
     */
    public void setTypedColorBackground(int color) {
        this.normalColorStart = color;
        this.normalColorEnd = color;

        //渐变起始颜色配置
        gradientStart = normalColorStart;
        gradientEnd = normalColorEnd;

    }

    /**
     * Used only by the next ACTION_DOWN while clickEffect is on.
     */
    public void setTypedPressBackground(int color) {
        this.pressColorStart = color;
        this.pressColorEnd = color;
    }

    public void setTypedTextColor(int color) {
        this.textColor = color;
    }


    /**
     * 对外提供设置字体大小的方法
     */
    public void setKlzzTextSize(int size) {

        this.textSize = DensityUtils.dpToPx(AppContext.getContext(), size);
        invalidate();
    }

    /**
     * 设置字体颜色
     */
    public void setTextColor(int color) {
        // Expects a color resource id, resolved through the application context.
        this.textColor = AppContext.getContext().getResources()
                        .getColor(color);
        invalidate();
    }

    /**
     * 设置背景渐变颜色
     */
    public void setColorBackgroundEnabled(boolean enabled, int color) {
        this.clickEnabled = enabled;
        setColorBackground(color);
    }

    /**
     * 设置背景渐变颜色
     */
    public void setColorBackground(int color) {
        // Also resets the gradient to the normal colors, so a call during a press drops the press
        // colors. Before layout getWidth is 0, and onSizeChanged rebuilds the gradient later.
        this.normalColorStart = AppContext.getContext().getResources()
                        .getColor(color);
        this.normalColorEnd = AppContext.getContext().getResources()
                        .getColor(color);

        //渐变起始颜色配置
        gradientStart = normalColorStart;
        gradientEnd = normalColorEnd;
        gradient = new LinearGradient(0, 0, (getWidth() * progress / 100), 0,
                new int[]{gradientStart, gradientEnd}, null, Shader.TileMode.CLAMP);
        invalidate();
    }

    /**
     * 设置进度
     */
    public void setProgress(float progress) {
        // The label is the truncated integer percent; for example, 42.7 shows "42%". With width
        // 300 and progress 40, the gradient runs from x 0 to 120.
        this.text = String.valueOf((int) progress) + "%";
        this.progress = progress;
        gradient = new LinearGradient(0, 0, (getWidth() * this.progress / 100), 0,
                new int[]{gradientStart, gradientEnd}, null, Shader.TileMode.CLAMP);
        invalidate();

    }

    /**
     * 设置点击状态背景渐变颜色
     */
    public void setPressBackground(int color) {

        // The current gradient is left as is, so these colors show from the next press.
        this.pressColorStart = AppContext.getContext().getResources()
                        .getColor(color);
        this.pressColorEnd = AppContext.getContext().getResources()
                        .getColor(color);
        invalidate();
    }

    public void setClickEffect(boolean effect) {
        this.clickEffect = effect;
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // bounds is first set here, so onDraw skips the background until the view has been laid
        // out.
        bounds = new RectF(0, 0, width, height);
        gradient = new LinearGradient(0, 0, (width * progress / 100), 0,
                new int[]{gradientStart, gradientEnd}, null, Shader.TileMode.CLAMP);
    }

    /**
     * 计算roundRect，并返回
     */
    private RectF computeRoundRect(Float radiusPx) {

        //复制初始bounds
        roundRect.left = bounds.left;
        roundRect.top = bounds.top;
        roundRect.right = bounds.right;
        roundRect.bottom = bounds.bottom;


        // A side marked -1 moves past the view bounds by the radius, so the rounding on its two
        // corners falls outside the visible area.
        if (null != cornerSigns && cornerSigns.length == 4) {
            if (-1 == cornerSigns[0]) {
                roundRect.left = roundRect.left - radiusPx;
            }
            if (-1 == cornerSigns[1]) {
                roundRect.top = roundRect.top - radiusPx;
            }
            if (-1 == cornerSigns[2]) {
                roundRect.right = roundRect.right + radiusPx;
            }
            if (-1 == cornerSigns[3]) {
                roundRect.bottom = roundRect.bottom + radiusPx;
            }
        }

        //计算top和bottom
        if (progress != 100) {
            // getHeight()/2 is integer division. ratio is the progress at which the filled width
            // equals half the height; below it the bar shrinks vertically around the center. For
            // example, height 40 and width 400 give halfHeight 20 and ratio 5, so progress 2.5
            // sets top 10 and bottom 30.
            float halfHeight = getHeight() / 2;
            float ratio = halfHeight * 100 / getWidth();
            if (progress <= ratio) {
                roundRect.top = halfHeight - progress / ratio * halfHeight;
                roundRect.bottom = halfHeight + progress / ratio * halfHeight;
            }
        }
        //计算right
        roundRect.right = roundRect.right * progress / 100;
        return roundRect;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //背景绘制
        fillPaint.setShader(gradient);
        if (null != bounds) {
            // In PX mode the stored radius is already pixels. Otherwise it is a fraction; for
            // example, height 60 with h:0.5 gives a 30px radius and a pill shape.
            if (sizeUnit == SizeUnit.PX) {
                roundRect = computeRoundRect(radius);
                canvas.drawRoundRect(roundRect, radius, radius, fillPaint);
            } else {

                //x轴和y轴的角半径偏移
                float cornerRadius;
                if (sizeUnit == SizeUnit.HEIGHT) {
                    cornerRadius = getHeight() * radius;
                } else {
                    cornerRadius = getWidth() * radius;
                }

                //绘制
                roundRect = computeRoundRect(cornerRadius);
                canvas.drawRoundRect(roundRect, cornerRadius, cornerRadius, fillPaint);
            }
        }

        //文字绘制
        if (null != text) {
            textPaint.setTextSize(textSize);
            textPaint.setColor(textColor);
            textPaint.setTextAlign(Paint.Align.CENTER);
            Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
            // Centers the text's top-to-bottom metric box vertically within bounds; x is the
            // canvas center because the paint aligns text to its center.
            float baseline = bounds.top + (bounds.bottom - bounds.top - fontMetrics.bottom +
                    fontMetrics.top) / 2 - fontMetrics.top;
            canvas.drawText(text, canvas.getWidth() / 2, baseline, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (clickEffect) {
            // invalidate only schedules a redraw, so the gradient rebuilt below is the one drawn.
            // Actions other than down, up and cancel keep the current colors.
            invalidate();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    gradientStart = pressColorStart;
                    gradientEnd = pressColorEnd;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    gradientStart = normalColorStart;
                    gradientEnd = normalColorEnd;
                    break;
            }

            gradient = new LinearGradient(0, 0, (getWidth() * progress / 100), 0,
                    new int[]{gradientStart, gradientEnd}, null, Shader.TileMode.CLAMP);
        }
        // The super result is returned regardless, so normal click handling still runs.
        return super.onTouchEvent(event);
    }

    /**
     * Null or empty strings are ignored, so neither overload clears the label; setProgress also
     * overwrites it.
     */
    public void setText(int resId) {
        String str = AppContext.getContext().getResources().getString(resId);
        if (!TextUtils.isEmpty(str)) {
            this.text = str;
            invalidate();
        }
    }

    public void setText(String str) {
        if (!TextUtils.isEmpty(str)) {
            this.text = str;
            invalidate();
        }
    }


    /**
     * Switches to PX mode with the dp value converted to pixels; no redraw is requested.
     */
    public void setCornerRadius(Context context, int radiusDp) {

        this.sizeUnit = SizeUnit.PX;
        this.sizeSpec = String.valueOf(radiusDp);
        radius = (float) DensityUtils.dpToPx(context, Float.valueOf(sizeSpec));
    }

    public void setBntOnClickListener(final OnClickListener listener) {

        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                // Clicks inside the 1500 ms window are dropped, not queued; for example, clicks at
                // 0, 1000 and 1600 ms fire at 0 and 1600 only.
                if (clickEnabled && clickAllowed) {
                    clickAllowed = false;
                    HandlerUtils.runOnUiThreadDelay(new Runnable() {
                        @Override
                        public void run() {
                            clickAllowed = true;
                        }
                    }, 1500);

                    listener.onClick(view);
                }
            }
        });
    }

    /**
     * Package-private flag shared by both click wrappers; cleared on an accepted click and set
     * again by a delayed task on the UI thread.
     */
    boolean clickAllowed = true;

    /**
     * 按钮点击事件
     * @param throttleMills 两次点击的最小间隔(毫秒)
     * @param listener 点击回调
     */
    public void setThrottledClickListener(final int throttleMills, final OnClickListener listener) {

        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                // Same as setBntOnClickListener with a caller-chosen interval; either call
                // replaces the view's click listener.
                if (clickEnabled && clickAllowed) {
                    clickAllowed = false;
                    HandlerUtils.runOnUiThreadDelay(new Runnable() {
                        @Override
                        public void run() {
                            clickAllowed = true;
                        }
                    }, throttleMills);

                    listener.onClick(view);
                }
            }
        });
    }
}
