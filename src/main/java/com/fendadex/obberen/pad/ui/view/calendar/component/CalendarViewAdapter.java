package com.fendadex.obberen.pad.ui.view.calendar.component;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.fendadex.obberen.pad.ui.view.calendar.CalendarUtils;
import com.fendadex.obberen.pad.ui.view.calendar.interf.IDayRenderer;
import com.fendadex.obberen.pad.ui.view.calendar.interf.OnSelectDateListener;
import com.fendadex.obberen.pad.ui.view.calendar.model.CalendarDate;
import com.fendadex.obberen.pad.ui.view.calendar.view.CalendarView;
import com.fendadex.obberen.pad.ui.view.calendar.view.MonthViewPager;

import java.util.ArrayList;

/**
 * Month pages of a {@link MonthViewPager}: three reused {@link CalendarView}s, page {@code position} at
 * {@code position % 3}; the page at {@link MonthViewPager#CURRENT_DAY_INDEX} starts at this month and each page
 * further is one month on. notifyDataChanged shows a date's month on the current page (and its neighbours around it).
 */
public class CalendarViewAdapter extends PagerAdapter {

    private final ArrayList<CalendarView> calendars = new ArrayList<>();
    private CalendarDate seedDate = CalendarUtils.today();
    private int seedPosition = MonthViewPager.CURRENT_DAY_INDEX;
    private int currentPosition = MonthViewPager.CURRENT_DAY_INDEX;

    public CalendarViewAdapter(Context context, OnSelectDateListener onSelectDateListener,
                               CalendarAttr.WeekArrayType weekArrayType, IDayRenderer dayRenderer) {
        for (int i = 0; i < 3; i++) {
            calendars.add(new CalendarView(context, weekArrayType, i == 0 ? dayRenderer : dayRenderer.copy()));
        }
    }

    public ArrayList<CalendarView> getPagers() {
        return calendars;
    }

    private CalendarDate monthOf(int position) {
        return CalendarUtils.modifyMonth(seedDate, position - seedPosition);
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        CalendarView calendar = calendars.get(position % calendars.size());
        calendar.setTag(position);
        calendar.showDate(position == seedPosition ? seedDate : monthOf(position));
        if (calendar.getParent() != null) {
            ((ViewGroup) calendar.getParent()).removeView(calendar);
        }
        container.addView(calendar);
        return calendar;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View view = (View) object;
        // The view may already show another page (position + 3).
        if (Integer.valueOf(position).equals(view.getTag())) {
            container.removeView(view);
        }
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        currentPosition = position;
    }

    /**
     * Redraws the pages: the current one shows {@code date}'s month, its neighbours the months before and after.
     */
    public void notifyDataChanged(CalendarDate date) {
        seedDate = date;
        seedPosition = currentPosition;
        for (int position = currentPosition - 1; position <= currentPosition + 1; position++) {
            CalendarView calendar = calendars.get(position % calendars.size());
            calendar.setTag(position);
            calendar.showDate(position == seedPosition ? seedDate : monthOf(position));
        }
    }
}
