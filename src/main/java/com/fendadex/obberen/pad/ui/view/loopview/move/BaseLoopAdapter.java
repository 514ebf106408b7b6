package com.fendadex.obberen.pad.ui.view.loopview.move;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * The items of a {@link LoopMoveView}: how many and the view of each; notifyDataSetChanged makes
 * the view lay them out again.
 */
public abstract class BaseLoopAdapter {
    private final DataSetObservable mObservable = new DataSetObservable();

    public abstract int getCount();

    public abstract View getContentView(int position, ViewGroup parent);

    public void registerDataSetObserver(DataSetObserver observer) {
        mObservable.registerObserver(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        mObservable.unregisterObserver(observer);
    }

    public void notifyDataSetChanged() {
        mObservable.notifyChanged();
    }
}
