// Stand-in for Android-PickerView: picks a date (year/month/day columns) or a time (hour/minute columns) with the platform pickers.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {

    private final TimePickerBuilder options;
    private DatePicker datePicker;
    private TimePicker timePicker;

    public TimePickerView(Context context, TimePickerBuilder options) {
        super(context);
        this.options = options;
        if (options.layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(options.layoutRes, rootView, false);
            rootView.addView(custom);
            if (options.customListener != null) {
                options.customListener.customLayout(custom);
            }
        } else {
            addButtons(options.cancelColor, options.submitColor);
        }
        Calendar date = options.date != null ? options.date : Calendar.getInstance();
        boolean[] type = options.type;
        if (type[0] || type[1] || type[2]) {
            datePicker = new DatePicker(context);
            datePicker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
            if (options.startDate != null) {
                datePicker.setMinDate(options.startDate.getTimeInMillis());
            }
            if (options.endDate != null) {
                datePicker.setMaxDate(options.endDate.getTimeInMillis());
            }
            rootView.addView(datePicker);
        } else {
            timePicker = new TimePicker(context);
            timePicker.setIs24HourView(true);
            timePicker.setHour(date.get(Calendar.HOUR_OF_DAY));
            timePicker.setMinute(date.get(Calendar.MINUTE));
            rootView.addView(timePicker);
        }
    }

    /** The picked value as a Date: the columns that are not shown keep the start date's values. */
    @Override
    public void returnData() {
        Calendar picked = options.date != null ? (Calendar) options.date.clone() : Calendar.getInstance();
        if (datePicker != null) {
            picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        } else {
            picked.set(Calendar.HOUR_OF_DAY, timePicker.getHour());
            picked.set(Calendar.MINUTE, timePicker.getMinute());
        }
        options.listener.onTimeSelect(picked.getTime(), rootView);
    }
}
