/*
 * ViewPager with swipe paging turned off. Both constructors set swipeEnabled to false, so touches
 * are neither intercepted nor consumed, and pages change only through setCurrentItem. The
 * one-argument form jumps without smooth scrolling.
 */
package com.fendadex.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class SlideViewPager extends ViewPager {

    private boolean swipeEnabled;

    public SlideViewPager(Context context) {
        super(context);
        swipeEnabled = false;
    }

    public SlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        swipeEnabled = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            // Because && short-circuits, the pager's own intercept logic never runs while swiping
            // is disabled. An IllegalArgumentException from that logic also ends in false.
            return swipeEnabled && super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException e) {
        }
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves touches unconsumed, so they go back to the parent.
        return swipeEnabled && super.onTouchEvent(event);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        // The one-argument form always jumps straight to the page, with no scroll animation.
        super.setCurrentItem(item, false);
    }
}
