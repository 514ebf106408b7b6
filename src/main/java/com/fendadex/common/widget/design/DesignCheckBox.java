/*
 * A checkbox built on KlzzConstraintLayout. It inflates a box and a text label into the container,
 * sizes and aligns the root frame from attributes, and shows one of two drawables depending on
 * checkedState. A tap flips the state, swaps the drawable and notifies an optional listener, while
 * setChecked changes the state and drawable without notifying.
 */
package com.fendadex.common.widget.design;

import android.content.Context;
import android.content.res.TypedArray;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import com.fendadex.util.DensityUtils;
import com.fendadex.common.widget.KlzzConstraintLayout;
import com.fendadex.obberen.pad.R;

/**
 * 设计选择框
 */

public class DesignCheckBox extends KlzzConstraintLayout {

    KlzzConstraintLayout box;

    DesignText textView;

    String text;

    int textSize;

    int textColor;

    int uncheckedResId;

    int checkedResId;

    View rootView;

    /**
     * Attribute index 7, default 150, then replaced by its DensityUtils.toPx result before being
     * used as the root frame width.
     */
    int width = 0;

    //1：左对齐，2：右对齐，其他：居中
    int gravity = 1;

    //0：未选中，1：选中
    int checkedState = 0;

    public DesignCheckBox(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        loadAttributes(context, attrs);

        initViews(context);
    }

    private void loadAttributes(Context context, AttributeSet attrs){
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.DesignCheckBox);

        text = array.getString(4);

        textSize = array.getInt(3, 16);

        textColor = array.getColor(5, getResources().getColor(R.color.colorTextNomal));

        uncheckedResId = array.getResourceId(1, R.drawable.icon_storage_normal);

        checkedResId = array.getResourceId(6, R.drawable.icon_storage_selected);

        checkedState = array.getInt(0, 0);

        width = array.getInt(7, 150);

        gravity = array.getInt(2, 1);

        // Overwrites width in place, so from here on it holds the converted value.
        width = DensityUtils.toPx(context, width * 1.0f);

        array.recycle();
    }

    private void initViews(Context context){

        //动态布局
        rootView = LayoutInflater.from(context).inflate(R.layout.widget_layout_checkbox, getContainer());

        //复选按钮
        box = (KlzzConstraintLayout) rootView.findViewById(R.id.widget_checkbox);

        //文本标签
        textView = (DesignText) rootView.findViewById(R.id.checkbox_text);

        //根容器
        FrameLayout frameLayout = (FrameLayout) rootView.findViewById(R.id.root_layout);

        // The cast requires root_layout to sit directly inside a FrameLayout.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) frameLayout.getLayoutParams();

        params.width = width;

        // 2 aligns right, 1 aligns left and anything else centres; gravity only has an effect when
        // width is narrower than the parent.
        if(gravity == 2){
            params.gravity = Gravity.RIGHT;
        }else if(gravity == 1){
            params.gravity = Gravity.LEFT;
        }else{
            params.gravity = Gravity.CENTER;
        }

        frameLayout.setLayoutParams(params);

        textView.setText(text);

        textView.setTextSizeFromRes(context, textSize);

        textView.setTextColorFromRes(context, textColor);

        // Installs the toggling click handler even without a listener, so taps flip the state from
        // the start.
        setOnCheckedChangeListener(null);

        updateBackground();
    }

    public void setChecked(boolean checked){
        this.checkedState = checked ? 1 : 0;

        updateBackground();
    }

    private void updateBackground(){
        if(checkedState == 0){
            // box is a KlzzConstraintLayout, so the drawable goes to its inner container.
            box.setBackgroundResource(uncheckedResId);
        }else{
            box.setBackgroundResource(checkedResId);
        }
    }

    public void setOnCheckedChangeListener(final CompoundButton.OnCheckedChangeListener listener){
        // inflate with a root returns that root, so rootView is the container and a tap anywhere
        // on it toggles the state; each call replaces the earlier handler.
        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                checkedState = (checkedState == 0 ? 1 : 0);
                updateBackground();
                if(listener != null){
                    // No CompoundButton exists here, so the listener receives null as its button
                    // argument and must not use it.
                    listener.onCheckedChanged(null, checkedState == 1);
                }
            }
        });
    }
}
