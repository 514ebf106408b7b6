package com.fendadex.common.widget.grid;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The grid of the topic report: three columns of 50px cells, where a cell marked full spans a row of its own. */
@RunWith(RobolectricTestRunner.class)
public class GridLayoutTest {

    /** The third of four cells is full: it takes the second row whole, and the fourth starts the third row. */
    @Test
    public void fullCellTakesARowOfItsOwn() {
        GridLayout grid = new GridLayout(ApplicationProvider.getApplicationContext());
        grid.setSpanFullLookup(position -> position == 2);
        for (int i = 0; i < 4; i++) {
            View cell = new View(grid.getContext());
            cell.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
            grid.addView(cell);
        }
        grid.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        grid.layout(0, 0, 300, grid.getMeasuredHeight());

        View full = grid.getChildAt(2);
        assertEquals("full cell's place", "0,50-300,100", full.getLeft() + "," + full.getTop() + "-" + full.getRight() + "," + full.getBottom());
        View last = grid.getChildAt(3);
        assertEquals("next cell's place", "0,100-100,150", last.getLeft() + "," + last.getTop() + "-" + last.getRight() + "," + last.getBottom());
        assertEquals("three rows of 50px, 2px each added", 3 * 52, grid.getMeasuredHeight());
    }
}
