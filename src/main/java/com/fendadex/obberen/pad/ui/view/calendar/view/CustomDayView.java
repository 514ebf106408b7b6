/*
 * Renders one calendar day cell through the layout's text view. Text colour follows the day's
 * month state. The background and label follow whether the date equals today or has a status in
 * CalendarUtils' mark data. Every copy keeps the same today date.
 */
package com.fendadex.obberen.pad.ui.view.calendar.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;

import com.blankj.utilcode.util.ColorUtils;
import com.fendadex.common.log.LoggerWriter;
import com.fendadex.common.widget.EasyTextView;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.ui.view.calendar.CalendarUtils;
import com.fendadex.obberen.pad.ui.view.calendar.component.State;
import com.fendadex.obberen.pad.ui.view.calendar.interf.IDayRenderer;
import com.fendadex.obberen.pad.ui.view.calendar.model.CalendarDate;

/**
 * 新建DayRenderer
 * 配置样式
 */
@SuppressLint("ViewConstructor")
public class CustomDayView extends BaseDayView {

    private EasyTextView dateTv;
    /**
     * Compared with each rendered date through equals; a match shows the today label in place of
     * the day number.
     */
    private final CalendarDate mToday;

    public CustomDayView(Context context, CalendarDate today) {
        super(context, R.layout.custom_day);
        dateTv = (EasyTextView) findViewById(R.id.date);
        this.mToday = today;
    }

    @Override
    public IDayRenderer copy() {
        return new CustomDayView(context, mToday);
    }

    @Override
    public void refreshContent() {
        // Order matters: renderToday may set white text for today or marked days, and running
        // renderDays afterwards would overwrite it.
        renderDays(day.getState());
        renderToday(day.getDate());
        super.refreshContent();
    }

    /**
     * Maps a mark status to a background colour. "0", "1" and "2" or "3" each pick a resource
     * colour, while null or any other value, such as "4", falls back to transparent.
     */
    private int getStatusColor(String status) {
        if ("0".equals(status)) {
            return ColorUtils.getColor(R.color.aid_00d3be);
        } else if ("1".equals(status)) {
            return ColorUtils.getColor(R.color.aid_d6e8f7);
        } else if ("2".equals(status) || "3".equals(status)) {
            return ColorUtils.getColor(R.color.aid_ffb862);
        } else {
            return ColorUtils.getColor(R.color.transparent);
        }
    }

    private void renderDays(State state) {
        // Past and next month days share one fixed text colour; CURRENT_MONTH and SELECT share the
        // other.
        if (state == State.NEXT_MONTH || state == State.PAST_MONTH) {
            dateTv.setTextColor(Color.parseColor("#ABACAC"));
        } else {
            //正常
            dateTv.setTextColor(Color.parseColor("#333333"));
        }
    }

    private void renderToday(CalendarDate date) {
        // With no date, the text and background from the previous render stay as they were.
        if (date == null) {
            return;
        }
        dateTv.setText(String.valueOf(date.day));
        //设置背景
        LoggerWriter.d("CalendarDate is " + date.toString());
        // Today is checked before the mark data, so a marked today still shows the today label and
        // main background.
        if (date.equals(mToday)) {
            dateTv.setViewBackgroundColor(ColorUtils.getColor(R.color.bg_main));
            dateTv.setText("今");
            dateTv.setTextColor(Color.WHITE);
        } else if (CalendarUtils.loadMarkData() != null && (CalendarUtils.loadMarkData().containsKey(date.toString()))) {
            String status = CalendarUtils.loadMarkData().get(date.toString());
            LoggerWriter.d("CalendarDate CalendarUtils status is " + status);
            dateTv.setViewBackgroundColor(getStatusColor(status));
            dateTv.setTextColor(Color.WHITE);
        } else {
            // Clears any background colour left over from an earlier render of this view.
            dateTv.setViewBackgroundColor(ColorUtils.getColor(R.color.transparent));
        }
    }

}
