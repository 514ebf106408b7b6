/*
 * A horizontal RecyclerView that shows video SurfaceViews keyed by uid through
 * AgoraVideoViewContainerAdapter. The event listener must be set before the first
 * initViewContainer call, because the adapter receives it only once, at construction. Later calls
 * reuse the adapter and refresh it with forced resizing. Items are read back by position from the
 * adapter's VideoStatusData list.
 */
package com.fendadex.obberen.pad.ui.agora;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.q;

import io.agora.openlive.model.VideoStatusData;
import io.agora.openlive.ui.VideoViewEventListener;

import java.util.HashMap;

public class AgoraVideoViewContainer extends RecyclerView {
    private VideoViewEventListener mEventListener;
    private AgoraVideoViewContainerAdapter mGridVideoViewContainerAdapter;

    public AgoraVideoViewContainer(Context context) {
        super(context);
    }

    public AgoraVideoViewContainer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AgoraVideoViewContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * This only affects an adapter created after the call; an existing adapter keeps the listener
     * it was built with.
     */
    public void setItemEventHandler(VideoViewEventListener listener) {
        this.mEventListener = listener;
    }

    /**
     * Returns true only when it builds the adapter from uids. Once the adapter exists it is left
     * untouched, so the caller updates it instead.
     */
    private boolean initAdapter(HashMap<Integer, SurfaceView> uids) {
        if (mGridVideoViewContainerAdapter == null) {
            mGridVideoViewContainerAdapter = new AgoraVideoViewContainerAdapter(getContext(), uids, mEventListener);
            mGridVideoViewContainerAdapter.setHasStableIds(true);
            return true;
        } else {
            return false;
        }
    }

    public void initViewContainer(Context context, HashMap<Integer, SurfaceView> uids) {
        boolean created = initAdapter(uids);
        if (!created)
            mGridVideoViewContainerAdapter.updateVideoList(uids, true);

        setAdapter(mGridVideoViewContainerAdapter);
        setLayoutManager(new LinearLayoutManager(context, HORIZONTAL, false));
        // The spacing decoration is added only with a new adapter, so repeated calls do not stack
        // extra right offsets.
        if (created)
            addItemDecoration(new SpacesItemDecoration(q.a(4f)));
        mGridVideoViewContainerAdapter.notifyDataSetChanged();
    }

    public SurfaceView getSurfaceView(int position) {
        // Throws NullPointerException if called before initViewContainer, because the adapter is
        // still null then.
        return mGridVideoViewContainerAdapter.getVideoStatus(position).mView;
    }

    public VideoStatusData getItem(int position) {
        return mGridVideoViewContainerAdapter.getVideoStatus(position);
    }


    public class SpacesItemDecoration extends ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            // Only the right edge gets space, so the last item also carries a trailing gap.
            outRect.right = space;
        }
    }

}
