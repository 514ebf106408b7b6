package com.fendadex.obberen.pad.ui.view.calendar;

import com.fendadex.obberen.pad.ui.view.calendar.component.CalendarAttr;
import com.fendadex.obberen.pad.ui.view.calendar.model.CalendarDate;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Month arithmetic of the calendar widget and the course marks of the shown dates ("yyyy-MM-dd" to status).
 */
public class CalendarUtils {

    private static HashMap<String, String> markData = new HashMap<>();

    public static void setMarkData(Map<String, String> data) {
        markData = new HashMap<>(data);
    }

    public static HashMap<String, String> loadMarkData() {
        return markData;
    }

    /**
     * The first day of the month that lies {@code offset} months from {@code date}.
     */
    public static CalendarDate modifyMonth(CalendarDate date, int offset) {
        int months = date.year * 12 + date.month - 1 + offset;
        return new CalendarDate(months / 12, months % 12 + 1, 1);
    }

    public static int getMonthDays(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Column (0..6) of the month's first day in a week that starts on the given day.
     */
    public static int getFirstDayColumn(int year, int month, CalendarAttr.WeekArrayType type) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        int sundayBased = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        return type == CalendarAttr.WeekArrayType.Monday ? (sundayBased + 6) % 7 : sundayBased;
    }

    public static CalendarDate today() {
        Calendar calendar = Calendar.getInstance();
        return new CalendarDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
    }
}
