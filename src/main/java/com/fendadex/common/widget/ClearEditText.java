/*
 * An EditText that shows a clear icon at its right edge while it has focus and holds text, and
 * empties the field when that icon is tapped. The view registers itself as its own touch, focus
 * and text listener. The public touch and focus setters only store the caller's listener, which
 * the view's handlers forward to. Visibility is tracked by the drawable's own visible flag.
 */
package com.fendadex.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.fendadex.obberen.pad.R;

@SuppressLint("AppCompatCustomView")
public final class ClearEditText extends EditText
        implements TextWatcher, View.OnFocusChangeListener, View.OnTouchListener {

    private Drawable clearIcon;

    private OnFocusChangeListener userFocusListener;
    private OnTouchListener userTouchListener;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ClearEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.init(context);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.init(context);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.init(context);
    }

    public ClearEditText(Context context) {
        super(context,null);

        this.init(context);
    }

    private void init(Context context) {
        clearIcon = DrawableCompat.wrap(ContextCompat.getDrawable(context, R.mipmap.icon_sanchu));
        // Bounds must be set because setCompoundDrawables, unlike the intrinsic-bounds variant,
        // draws drawables at the bounds they already carry.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        // A new drawable starts out visible, so this call passes the early-return check and clears
        // the right slot.
        setClearIconVisible(false);

        // super is used because this class's overrides would only store the listener instead of
        // installing it.
        super.setOnTouchListener(this);
        super.setOnFocusChangeListener(this);
        super.addTextChangedListener(this);
    }


    private void setClearIconVisible(boolean visible) {
        // Skips the work when the state is unchanged; the other three compound drawables are kept
        // as they are.
        if (clearIcon.isVisible() == visible) return;

        clearIcon.setVisible(visible, false);
        Drawable[] cds = getCompoundDrawables();
        setCompoundDrawables(cds[0], cds[1], visible ? clearIcon : null, cds[3]);
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener focusListener) {
        this.userFocusListener = focusListener;
    }

    @Override
    public void setOnTouchListener(OnTouchListener touchListener) {
        this.userTouchListener = touchListener;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus && getText() != null) setClearIconVisible(getText().length() > 0);
        else setClearIconVisible(false);
        if(null != userFocusListener){
            userFocusListener.onFocusChange(v,hasFocus);
        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int x = (int) event.getX();
        // The hit area is everything right of width minus right padding minus icon width; for
        // example, width 400, padding 20 and icon 40 give x above 340. Every event there is
        // consumed, but only ACTION_UP clears the text, which hides the icon through
        // onTextChanged.
        if (clearIcon.isVisible() && x > getWidth() - getPaddingRight() - clearIcon
                .getIntrinsicWidth()) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                setText("");
            }
            return true;
        }
        // Outside the icon the caller's listener decides; with none set the event is not consumed,
        // so normal editing touches continue.
        return userTouchListener != null && userTouchListener.onTouch(v, event);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only while focused, so text set on an unfocused field leaves the icon hidden.
        if (isFocused()) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
