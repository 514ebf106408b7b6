package com.belrotec.android.yosemite.ui.EditUserInfo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SectionIndexer;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A column of index letters beside a list. Touching a letter scrolls the list to its section
 * (through the adapter's {@link SectionIndexer}, whose section i starts with letter i, the list's
 * first header being letter 0); the list tells the sidebar which letter is on top with
 * {@link #updateIndex(int)}, one-based.
 */
public class RecyclerViewSidebar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String[] titles = new String[0];
    private int selected = 1;
    private RecyclerView recyclerView;

    public RecyclerViewSidebar(Context context) {
        this(context, null);
    }

    public RecyclerViewSidebar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void updateData(String[] titles) {
        this.titles = titles == null ? new String[0] : titles;
        invalidate();
    }

    /**
     * @param index the one-based section on top of the list
     */
    public void updateIndex(int index) {
        if (selected != index) {
            selected = index;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (titles.length == 0) {
            return;
        }
        float cell = getHeight() / (float) titles.length;
        for (int i = 0; i < titles.length; i++) {
            paint.setColor(i + 1 == selected ? Color.parseColor("#ff8a00") : Color.DKGRAY);
            canvas.drawText(titles[i], getWidth() / 2f, cell * i + cell / 2 - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (titles.length == 0) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            int letter = (int) (event.getY() / getHeight() * titles.length);
            letter = Math.max(0, Math.min(titles.length - 1, letter));
            updateIndex(letter + 1);
            scrollToSection(letter);
            return true;
        }
        return action == MotionEvent.ACTION_UP || super.onTouchEvent(event);
    }

    private void scrollToSection(int section) {
        if (recyclerView == null || !(recyclerView.getAdapter() instanceof SectionIndexer)) {
            return;
        }
        SectionIndexer indexer = (SectionIndexer) recyclerView.getAdapter();
        indexer.getSections();
        int position = indexer.getPositionForSection(section);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) manager).scrollToPositionWithOffset(position, 0);
        } else {
            recyclerView.scrollToPosition(position);
        }
    }
}
