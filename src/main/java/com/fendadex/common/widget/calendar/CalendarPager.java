/*
 * A ViewPager that registers itself as its own page-change listener and records the last selected
 * page in mCurrentPosition. The inherited protected onPageScrolled dispatches to the registered
 * listeners, which includes this view and lands back in the same method. A flag breaks that loop.
 * Only the two-argument constructor calls init, and the one-argument constructor reaches it by
 * delegation.
 */
package com.fendadex.common.widget.calendar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class CalendarPager extends ViewPager implements ViewPager.OnPageChangeListener {

    private int mCurrentPosition = 0;

    /**
     * True while the base class is dispatching a scroll, so the nested call from the listener list
     * returns at once.
     */
    private boolean mInPageScrolled = false;

    public CalendarPager(@NonNull Context context) {
        this(context, null);
    }

    private void init() {
        addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Without this early return, the base class would call back into this override through the
        // listener list, endlessly.
        if (mInPageScrolled) {
            return;
        }
        mInPageScrolled = true;
        try {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        } finally {
            mInPageScrolled = false;
        }

    }

    @Override
    public void onPageSelected(int position) {
        mCurrentPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public CalendarPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }
}
