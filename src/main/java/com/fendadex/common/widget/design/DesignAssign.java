/*
 * A selector row built on KlzzConstraintLayout. After the parent constructor has inflated its
 * container, it reads its own attributes and inflates a background box, text, hint text and an
 * arrow holder into that container. Text, hint and colours are cached in fields and pushed to the
 * child views, and each public setter updates both the field and the view. Clicks are handled by
 * the background box, not by the container.
 */
package com.fendadex.common.widget.design;

import android.content.Context;
import android.content.res.TypedArray;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.fendadex.common.widget.GradientRoundLayout;
import com.fendadex.common.widget.KlzzConstraintLayout;
import com.fendadex.obberen.pad.R;

/**
 * 选择器按钮
 */

public class DesignAssign extends KlzzConstraintLayout {

    //主布局
    FrameLayout rootLayout;

    //背景盒子
    GradientRoundLayout backgroundLayout;

    //文字控件
    DesignText textView;

    //提示文字控件
    DesignText hintTextView;

    //默认箭头
    KlzzConstraintLayout switchLayout;

    int backgroundColor;

    String text;

    int textSize;

    int textColor;

    String hintText;

    int hintTextSize;

    int hintTextColor;

    int arrowResId;

    /**
     * super runs first with the same attrs, so the container exists when initViews inflates into
     * it; these private loadAttributes and initViews methods do not override the parent's.
     */
    public DesignAssign(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        loadAttributes(context, attrs);

        initViews(context);
    }

    private void loadAttributes(Context context, AttributeSet attrs){

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.DesignAssign);

        // Colours fall back to app colour resources, sizes are plain integers defaulting to 16 and
        // 14, and the arrow defaults to a right-arrow drawable.
        backgroundColor = array.getColor(0, getResources().getColor(R.color.colorInputBackground));

        text = array.getString(2);

        textSize = array.getInt(7, 16);

        textColor = array.getColor(3, getResources().getColor(R.color.colorTextPrimary));

        hintText = array.getString(4);

        hintTextSize = array.getInt(6, 14);

        hintTextColor = array.getColor(5, getResources().getColor(R.color.colorTextAssignHint));

        arrowResId = array.getResourceId(1, R.drawable.icon_arrow_right);

        array.recycle();
    }

    private void initViews(Context context){
        // Inflated into getContainer(), so the content sits inside the parent's container.
        View view = LayoutInflater.from(context).inflate(R.layout.widget_layout_assign, getContainer());

        rootLayout = (FrameLayout) view.findViewById(R.id.root_layout);

        backgroundLayout = (GradientRoundLayout) rootLayout.findViewById(R.id.widget_assign_background);

        textView = (DesignText) rootLayout.findViewById(R.id.assign_text);

        hintTextView = (DesignText) rootLayout.findViewById(R.id.assign_hint_text);

        switchLayout = (KlzzConstraintLayout) rootLayout.findViewById(R.id.switch_layout);

        textView.setText(text);

        textView.setKlzzTextSize(textSize);

        textView.setTextColorFromRes(context, textColor);

        hintTextView.setText(hintText);

        hintTextView.setKlzzTextSize(hintTextSize);

        hintTextView.setTextColorFromRes(context, hintTextColor);

        backgroundLayout.setTypedColorBackground(backgroundColor);

        // switchLayout is a KlzzConstraintLayout, so this drawable is applied to its inner
        // container.
        switchLayout.setBackgroundResource(arrowResId);
    }

    /**
     * 自定义控件的操作方法
     */

    public void setBackground(int backgroundColor){
        this.backgroundColor = backgroundColor;

        backgroundLayout.setColorBackground(backgroundColor);
    }

    public void setText(String text){
        this.text = text;

        textView.setText(text);
    }

    public void setTextSize(int textSize){
        this.textSize = textSize;

        textView.setKlzzTextSize(textSize);
    }

    public void setTextColor(int textColor){
        this.textColor = textColor;

        // Takes a colour value directly, whereas initialization passes the attribute colours
        // through setTextColorFromRes.
        textView.setTextColor(textColor);
    }

    public void setHintText(String hintText){
        this.hintText = hintText;

        hintTextView.setText(hintText);
    }

    public void setTextHintSize(int hintTextSize){
        this.hintTextSize = hintTextSize;

        hintTextView.setKlzzTextSize(hintTextSize);
    }

    public void setTextHintColor(int hintTextColor){
        this.hintTextColor = hintTextColor;

        hintTextView.setTextColor(hintTextColor);
    }

    /**
     * 监听器
     */

    public void setOnAssignClickListener(OnClickListener listener){
        // The listener is attached to the background box, so the inherited setBntOnClickListener
        // on this object would target a different view, the container.
        backgroundLayout.setBntOnClickListener(listener);
    }

    /**
     * 设置布局点击事件防抖
     * @param duration
     * @param listener
     */
    public void setDelayedAssignClickListener(int duration, OnClickListener listener){
        backgroundLayout.setThrottledClickListener(duration, listener);
    }
}
