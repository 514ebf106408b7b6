/*
 * Wraps a FrameLayout that inflates a fixed ConstraintLayout holding four guidelines and an inner
 * container, then places the guidelines at fractions read from XML attributes. The constructor
 * must read attributes before building views, because the guideline percents, the content layout
 * and the background resource all come from those fields. Percents come either from a four-value
 * comma list or, when that list is absent and a source string is given, from a LayoutConfig built
 * from the size and source strings. Content, background and click handling all target the inner
 * container, and the two click setters share one clickReady flag for debouncing.
 */
package com.fendadex.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.fendadex.util.StringUtils2;
import com.fendadex.obberen.pad.R;
import com.wx.android.common.util.HandlerUtils;

/**
 * 自适应ConstraintLayout
 */

public class KlzzConstraintLayout extends FrameLayout {
    //左布局线的百分比
    private float leftPercent = 0f;

    //顶部布局线的百分比
    private float topPercent = 0f;

    //右布局线的百分比
    private float rightPercent = 1f;

    //底部布局线的百分比
    private float bottomPercent = 1f;

    //默认布局容器
    private FrameLayout container;

    //动态布局文件
    private int layoutResId = -1;

    //背景资源id
    private int backgroundResId = -1;

    /**
     * Set only when the percent list is empty and the source string is not; when non-null, its
     * four percents replace the field defaults in initViews.
     */
    private LayoutConfig config;

    /**
     * Read from attribute index 5, default true, and passed to LayoutConfig; public so that
     * subclasses such as DesignDialog can reuse the parsed value after this constructor has run.
     */
    public boolean autoAdjust = true;

    /**
     * Attribute index 3, default 0, handed to LayoutConfig unchanged.
     */
    private int mode = 0;

    /**
     * Checked by both click setters; when false, the wrapped listener is never called.
     */
    private boolean debounceEnabled = true;

    public KlzzConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes must load first, because initViews reads the percent, config, layout and
        // background fields they set.
        loadAttributes(context, attrs);
        initViews(context);
    }

    public KlzzConstraintLayout(Context context) {
        this(context, null);
    }

    public KlzzConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void loadAttributes(Context context, AttributeSet attrs){
        // Values are read by styleable index, so the attribute order in KlzzConstraintLayoutTheme
        // must match these positions.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.KlzzConstraintLayoutTheme);

        String percentConfig = array.getString(4);
        layoutResId = array.getResourceId(2, -1);
        backgroundResId = array.getResourceId(1, -1);
        mode = array.getInt(3,  0);
        autoAdjust = array.getBoolean(5, true);

        String sizeConfig = array.getString(0);
        String sourceConfig = array.getString(6);

        // A percent list takes priority over LayoutConfig; if both are empty, the guidelines stay
        // at the 0, 0, 1, 1 defaults.
        if(!TextUtils.isEmpty(percentConfig)){
            //使用配置百分比信息
            String[] sizeStr = percentConfig.split(",");
            // Only exactly four values are applied, in left, top, right, bottom order, and each
            // must parse as a float; "0.1,0.2,0.9,0.8" sets left to 0.1 and bottom to 0.8. Any
            // other count keeps the defaults.
            if(sizeStr != null && sizeStr.length == 4){
                leftPercent = Float.valueOf(sizeStr[0]);
                topPercent = Float.valueOf(sizeStr[1]);
                rightPercent = Float.valueOf(sizeStr[2]);
                bottomPercent = Float.valueOf(sizeStr[3]);
            }
        }else{
            if(!StringUtils2.isEmpty((CharSequence) sourceConfig)) {
                 config = new LayoutConfig(context, sizeConfig, sourceConfig, autoAdjust, mode);
            }
        }

        array.recycle();
    }

    private void initViews(Context context){
        // Inflating with this view as root attaches the fixed layout directly to this FrameLayout.
        View view = LayoutInflater.from(context).inflate(R.layout.z_klzz_constraint_layout, this);

        Guideline leftGuideline = (Guideline) view.findViewById(R.id.left_split_line);
        Guideline topGuideline = (Guideline) view.findViewById(R.id.top_split_line);
        Guideline rightGuideline = (Guideline) view.findViewById(R.id.right_split_line);
        Guideline bottomGuideline = (Guideline) view.findViewById(R.id.bottom_split_line);

        ConstraintLayout.LayoutParams leftParams = (ConstraintLayout.LayoutParams) leftGuideline.getLayoutParams();
        ConstraintLayout.LayoutParams topParams = (ConstraintLayout.LayoutParams) topGuideline.getLayoutParams();
        ConstraintLayout.LayoutParams rightParams = (ConstraintLayout.LayoutParams) rightGuideline.getLayoutParams();
        ConstraintLayout.LayoutParams bottomParams = (ConstraintLayout.LayoutParams) bottomGuideline.getLayoutParams();

        // guidePercent is a fraction of the parent ConstraintLayout's size, so 0.25 places a
        // vertical guideline a quarter of the width from the left.
        leftParams.guidePercent = (config == null ? leftPercent : config.leftPercent);
        topParams.guidePercent = (config == null ? topPercent : config.topPercent);
        rightParams.guidePercent = (config == null ? rightPercent : config.rightPercent);
        bottomParams.guidePercent = (config == null ? bottomPercent : config.bottomPercent);

        // Setting the params back requests a new layout so the changed percents take effect.
        leftGuideline.setLayoutParams(leftParams);
        topGuideline.setLayoutParams(topParams);
        rightGuideline.setLayoutParams(rightParams);
        bottomGuideline.setLayoutParams(bottomParams);

        container = (FrameLayout) view.findViewById(R.id.layout_container);

        //加载布局信息
        if(layoutResId != -1){
            // -1 is the getResourceId default and means the attribute was absent. Content goes
            // into the container rather than into this view, so getContainer() is where subclasses
            // and callers find it.
            LayoutInflater.from(context).inflate(layoutResId, container);
        }

        if(backgroundResId != -1){
            container.setBackgroundResource(backgroundResId);
        }
    }


    public FrameLayout getContainer(){
        return container;
    }

    public void setContainerId(int id) {
        container.setId(id);
    }

    /**
     * Overridden so backgrounds go to the inner container instead of this view; -1 is ignored and
     * leaves the current background.
     */
    @Override
    public void setBackgroundResource(int resId) {
        backgroundResId = resId;
        if(backgroundResId != -1){
            container.setBackgroundResource(backgroundResId);
        }
    }

    /**
     * 防抖动
     *
     */

    boolean clickReady = true;


    /**
     * 默认防抖动点击时间
     *
     * @param listener
     */
    public void setBntOnClickListener(final OnClickListener listener) {
        // The clickReady flag is shared with setDelayedClickListener, and calling either setter
        // replaces the container's earlier listener.
        container.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(debounceEnabled){
                    // With the 1500 delay, taps at times 0, 800 and 1600 deliver only the first
                    // and third. The flag is cleared before the listener runs, so a repeat tap
                    // from inside the listener is also dropped.
                    if(clickReady){
                        clickReady = false;
                        HandlerUtils.runOnUiThreadDelay(new Runnable() {
                            @Override
                            public void run() {
                                clickReady = true;
                            }
                        }, 1500);
                        // A null listener still arms the debounce; it just delivers nothing.
                        if (listener != null) {
                            listener.onClick(v);
                        }
                    }
                }
            }
        });
    }

    /**
     * 设置布局点击事件防抖
     *
     * @param delay    防抖时间
     * @param listener 回调
     */
    public void setDelayedClickListener(final int delay, final OnClickListener listener) {
        // Same debounce as the default setter, but with the caller's delay; a delay of 0 still
        // drops taps until the posted reset runs.
        container.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(debounceEnabled){
                    if(clickReady){
                        clickReady = false;
                        HandlerUtils.runOnUiThreadDelay(new Runnable() {
                            @Override
                            public void run() {
                                clickReady = true;
                            }
                        }, delay);
                        if (listener != null) {
                            listener.onClick(v);
                        }
                    }
                }
            }
        });
    }
}
