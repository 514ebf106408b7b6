// Stand-in for Android-PickerView: picks one item of a list (first column only) with the platform number picker.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private final OptionsPickerBuilder options;
    private final NumberPicker picker;

    public OptionsPickerView(Context context, OptionsPickerBuilder options) {
        super(context);
        this.options = options;
        addButtons(0xFF000000, 0xFF000000);
        picker = new NumberPicker(context);
        rootView.addView(picker);
    }

    public void setPicker(List<T> items) {
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = String.valueOf(items.get(i));
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(Math.max(0, names.length - 1));
        if (names.length > 0) {
            picker.setDisplayedValues(names);
        }
        picker.setValue(Math.min(options.selectOption, picker.getMaxValue()));
    }

    @Override
    public void returnData() {
        options.listener.onOptionsSelect(picker.getValue(), 0, 0, rootView);
    }
}
