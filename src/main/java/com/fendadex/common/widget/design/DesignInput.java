/*
 * A text input widget built from XML attributes. The constructor reads styled attributes into
 * fields, then inflates an input layout into the container and applies those fields to the edit
 * text and its surrounding views. A clear button and a switch view are shown only while the edit
 * text has focus, and a second switch view takes the first one's place when focus is lost. A
 * single focus listener drives this through updateLayoutsForFocus. Callers can add their own focus
 * listener, switch click listener and background colour after construction.
 */
package com.fendadex.common.widget.design;

import android.content.Context;
import android.content.res.TypedArray;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.fendadex.common.widget.GradientRoundLayout;
import com.fendadex.common.widget.KlzzConstraintLayout;
import com.fendadex.common.widget.KlzzEditText;
import com.fendadex.util.DensityUtils;
import com.fendadex.util.StringUtils2;
import com.fendadex.obberen.pad.R;

/**
 * 输入框
 */
public class DesignInput extends KlzzConstraintLayout {
    GradientRoundLayout inputBackground;
    KlzzConstraintLayout typeLayout;
    KlzzEditText editText;
    KlzzConstraintLayout switchLayout;
    KlzzConstraintLayout switchLayoutEnd;
    KlzzConstraintLayout cleanLayout;
    FrameLayout rootLayout;
    /**
     * The caller's listener, invoked after the widget has updated its own views on each focus
     * change; null means none.
     */
    View.OnFocusChangeListener focusChangeListener;
    boolean showSwitch = true;
    boolean switchState = false;
    int inputBackgroundColor;
    String text;
    String hintText;
    int textSize;
    int textColor;
    int hintColor;
    int inputType;
    int typeLayoutBackground;
    int switchBackground;
    int cleanIcon;
    boolean enabled;

    public DesignInput(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Attributes must be read before initViews, because initViews applies the fields they
        // fill.
        loadAttributes(context, attrs);
        initViews(context);
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        // The numeric arguments below are positional indices into the DesignInput styleable array,
        // each paired with the default used when the XML omits that attribute.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DesignInput);
        inputBackgroundColor = typedArray.getColor(0,
                getResources().getColor(R.color.colorInputBackground));
        text = typedArray.getString(5);
        hintText = typedArray.getString(7);
        textSize = typedArray.getInt(3, 16);
        textColor = typedArray.getColor(6,
                getResources().getColor(R.color.colorTextEdit));
        hintColor = typedArray.getColor(8,
                getResources().getColor(R.color.colorTextHint));
        // Selects one of the input-type branches in initViews; the default 0 gives plain text.
        inputType = typedArray.getInt(9, 0);
        typeLayoutBackground = typedArray.getResourceId(10, com.hjq.library.R.color.transparent);
        switchBackground = typedArray.getResourceId(4, -1);
        cleanIcon = typedArray.getResourceId(1, R.mipmap.icon_ca);
        enabled = typedArray.getBoolean(2, true);
        if (switchBackground == -1) {
            showSwitch = false;
        } else {
            showSwitch = true;
        }
        typedArray.recycle();
    }

    private void initViews(final Context context) {
        // Inflates the input layout into the container from getContainer() and keeps its root
        // frame, from which every child view is then looked up.
        rootLayout = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.widget_layout_input,
                getContainer()).findViewById(R.id.root_layout);
        inputBackground = (GradientRoundLayout) rootLayout.findViewById(R.id.widget_input_background);
        typeLayout = (KlzzConstraintLayout) rootLayout.findViewById(R.id.type_layout);
        View editLayout = rootLayout.findViewById(R.id.edit_layout);
        editText = (KlzzEditText) editLayout.findViewById(R.id.widget_edit);
        switchLayout = (KlzzConstraintLayout) rootLayout.findViewById(R.id.switch_layout);
        switchLayoutEnd = (KlzzConstraintLayout) rootLayout.findViewById(R.id.switch_layout_end);
        cleanLayout = (KlzzConstraintLayout) rootLayout.findViewById(R.id.clean_layout);
        editText.setText(text);
        editText.setHint(hintText);
        editText.setTextColor(textColor);
        editText.setHintTextColor(hintColor);
        // The size is passed through DensityUtils.toPx and applied in raw pixels, so with the
        // default of 16 the edit text gets whatever pixel count toPx yields for 16, with no
        // further platform scaling.
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.toPx(context, textSize));
        editText.setEnabled(enabled);

        // Values 0 to 5 map to text, phone, password, number, decimal number and email; any other
        // value leaves the input type the layout gave the edit text.
        if (inputType == 0) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if (inputType == 1) {
            editText.setInputType(InputType.TYPE_CLASS_PHONE);
        } else if (inputType == 2) {//密码模式
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else if (inputType == 3) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (inputType == 4) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        } else if (inputType == 5) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        }
        cleanLayout.setVisibility(View.GONE);
        // Focus gained passes VISIBLE and focus lost passes GONE, so the clear and switch views
        // follow focus; the caller's listener runs after that update.
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean isFocus) {
                updateLayoutsForFocus(isFocus ? VISIBLE : GONE);
                if (focusChangeListener != null) {
                    focusChangeListener.onFocusChange(view, isFocus);
                }
            }
        });
        inputBackground.setTypedColorBackground(inputBackgroundColor);
        typeLayout.setBackgroundResource(typeLayoutBackground);
        showSwitch = true;
        switchLayout.setBackgroundResource(switchBackground);
        switchLayoutEnd.setBackgroundResource(switchBackground);
        cleanLayout.setBackgroundResource(cleanIcon);
        // The listener sits on the clean layout's container and empties the field without changing
        // focus.
        cleanLayout.getContainer().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                editText.setText(""); //清除输入框
            }
        });
        // Starting without focus keeps the clear button hidden until the user taps into the field.
        editText.clearFocus();   //失去焦点
        // With preset text the cursor goes after its last character, e.g. index 5 for a
        // five-character text, and the end switch view is hidden; with no text the clear view and
        // both switch views start hidden.
        if (!StringUtils2.isEmpty((CharSequence) text)) {
            editText.setSelection(text.length());
            showSwitch = true;
            switchLayout.setBackgroundResource(switchBackground);
            switchLayoutEnd.setVisibility(View.GONE);
        } else {
            cleanLayout.setVisibility(View.GONE);
            switchLayout.setVisibility(View.GONE);
            switchLayoutEnd.setVisibility(GONE);
        }
    }

    /**
     * Both switch views get the same listener, because one is shown while focused and the other
     * while unfocused.
     */
    public void setSwitchOnClickListener(OnClickListener listener) {
        switchLayout.getContainer().setOnClickListener(listener);
        switchLayoutEnd.getContainer().setOnClickListener(listener);
    }

    public void setSwitchBackground(int switchBackground) {
        this.switchBackground = switchBackground;
        switchLayout.setBackgroundResource(this.switchBackground);
        switchLayoutEnd.setBackgroundResource(this.switchBackground);
    }

    public void setEditTextFocusChangeListener(View.OnFocusChangeListener focusChangeListener) {
        this.focusChangeListener = focusChangeListener;
    }

    /**
     * Replaces the colour read from XML and repaints the background view with the new value.
     */
    public void setInputBackground(int inputBackground) {
        this.inputBackgroundColor = inputBackground;
        this.inputBackground.setColorBackground(this.inputBackgroundColor);
    }

    /**
     * Takes a visibility constant rather than a boolean: VISIBLE shows the clear and switch views
     * and hides the end switch view, while any other value hides the first two and shows the end
     * switch view.
     */
    public void updateLayoutsForFocus(int isFocus) {
        if (isFocus == VISIBLE) {
            cleanLayout.setVisibility(View.VISIBLE);
            showSwitch = true;
            switchLayout.setVisibility(View.VISIBLE);
        } else {
            cleanLayout.setVisibility(View.GONE);
            showSwitch = true;
            switchLayout.setVisibility(View.GONE);
        }
        switchLayoutEnd.setVisibility(isFocus == VISIBLE ? GONE : VISIBLE);
    }

    @Override
    public void setEnabled(boolean enabled) {
        editText.setEnabled(enabled);
    }

    public EditText getEditTextView() {
        return editText;
    }
}
