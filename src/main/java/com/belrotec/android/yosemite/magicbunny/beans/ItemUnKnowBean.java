/*
 * A fallback row type. Its ValueBean has no fields, onCreateViewHolder inflates a fixed layout,
 * binding puts no data into the row, and a click is only reported to the analytics tracker.
 */
package com.belrotec.android.yosemite.magicbunny.beans;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.base.IKeep;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ItemUnKnowBean extends BaseItemBean {

    private ValueBean value;

    public ValueBean getValue() {
        return value;
    }

    public void setValue(ValueBean value) {
        this.value = value;
    }


    /**
     * The class declares no fields, so Gson skips every key of this row's payload.
     */
    public static class ValueBean implements IKeep {
    }

    public static void onBindViewHolder(@NonNull BaseItemBean baseItemBean, @NonNull BaseItemViewHolder baseItemViewHolder, @NonNull Context context, int position, final int radius) {

        // The casts still throw ClassCastException if the bean or the holder belongs to another
        // row type.
        ValueBean value = ((ItemUnKnowBean) baseItemBean).getValue();
        final ItemViewHolder holder = (ItemViewHolder) baseItemViewHolder;

    }

    public static BaseItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, BaseItemInterface baseItemInterface) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_unknow, parent, false);
        return new ItemViewHolder(v, baseItemInterface);
    }

    private static class ItemViewHolder extends BaseItemViewHolder implements View.OnClickListener {

        public ItemViewHolder(@NonNull View itemView, BaseItemInterface baseItemInterface) {
            super(itemView, baseItemInterface);
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }

    }

}
