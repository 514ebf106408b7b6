package com.belrotec.android.yosemite.base.wheelPickView;

/**
 * One entry of a {@link WheelItemView}: the text it shows.
 */
public class WheelItem {
    private final String label;

    public WheelItem(String label) {
        this.label = label;
    }

    public String getShowText() {
        return label;
    }
}
