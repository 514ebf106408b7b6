package com.fendadex.obberen.pad.ui.view.calendar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.fendadex.obberen.pad.ui.view.calendar.interf.IDayRenderer;

/**
 * A day renderer built from a layout: subclasses fill the layout's views from {@link #day} in refreshContent, then
 * call super, which lays the layout out; drawDay draws it centred on the canvas origin (the cell's centre).
 */
public abstract class BaseDayView extends RelativeLayout implements IDayRenderer {

    protected Day day;
    protected Context context;

    public BaseDayView(Context context, int layoutResource) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(layoutResource, this);
    }

    public void refreshContent() {
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        measure(unspecified, unspecified);
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    @Override
    public void drawDay(Canvas canvas, Day day) {
        this.day = day;
        refreshContent();
        canvas.save();
        canvas.translate(-getMeasuredWidth() / 2f, -getMeasuredHeight() / 2f);
        draw(canvas);
        canvas.restore();
    }
}
