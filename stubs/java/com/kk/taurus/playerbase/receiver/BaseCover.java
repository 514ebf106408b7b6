// Stand-in for PlayerBase (com.kk.taurus.playerbase): a receiver with a view laid over the video, ordered by its level.
package com.kk.taurus.playerbase.receiver;

import android.content.Context;
import android.view.View;

public abstract class BaseCover extends BaseReceiver implements View.OnAttachStateChangeListener {
    private final View mCoverView;

    public BaseCover(Context context) {
        super(context);
        mCoverView = onCreateCoverView(context);
        mCoverView.addOnAttachStateChangeListener(this);
    }

    public abstract View onCreateCoverView(Context context);

    public final View getView() {
        return mCoverView;
    }

    protected final <T extends View> T findViewById(int id) {
        return mCoverView.findViewById(id);
    }

    public final void setCoverVisibility(int visibility) {
        mCoverView.setVisibility(visibility);
    }

    public int getCoverLevel() {
        return levelLow(0);
    }

    protected final int levelLow(int priority) {
        return priority;
    }

    protected final int levelMedium(int priority) {
        return 32 + priority;
    }

    protected final int levelHigh(int priority) {
        return 64 + priority;
    }

    @Override
    public final void onViewAttachedToWindow(View v) {
        onCoverAttachedToWindow();
    }

    @Override
    public final void onViewDetachedFromWindow(View v) {
        onCoverDetachedToWindow();
    }

    protected void onCoverAttachedToWindow() {
    }

    protected void onCoverDetachedToWindow() {
    }
}
