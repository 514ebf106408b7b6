package com.belrotec.android.yosemite.base.wheelPickView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * A wheel of text entries, one of them selected, with two mask lines around the selection.
 */
public class WheelItemView extends NumberPicker {
    private final Paint maskPaint = new Paint();
    private WheelView.OnSelectedListener selectedListener;

    public WheelItemView(Context context) {
        this(context, null);
    }

    public WheelItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        maskPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        setOnValueChangedListener((picker, oldVal, newVal) -> notifySelected());
    }

    public void setItems(WheelItem[] items) {
        String[] texts = new String[items.length];
        for (int i = 0; i < items.length; i++) {
            texts[i] = items[i].getShowText();
        }
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(items.length - 1);
        setDisplayedValues(texts);
    }

    public void setSelectedIndex(int index) {
        setValue(index);
        notifySelected();
    }

    public void setOnSelectedListener(WheelView.OnSelectedListener listener) {
        this.selectedListener = listener;
    }

    public void setMaskLineColor(int color) {
        maskPaint.setColor(color);
        invalidate();
    }

    private void notifySelected() {
        if (selectedListener != null) {
            selectedListener.onSelected(getContext(), getValue());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        float itemHeight = getHeight() / 3f;
        canvas.drawLine(0, itemHeight, getWidth(), itemHeight, maskPaint);
        canvas.drawLine(0, itemHeight * 2, getWidth(), itemHeight * 2, maskPaint);
    }
}
