/*
 * A horizontal RecyclerView that shows video SurfaceViews keyed by integer uid through one
 * VideoViewAdapter. The adapter is built on the first setVideoViews call and reused afterwards, so
 * setItemEventHandler must run before that call for the listener to reach it. getVideoStatus reads
 * from that adapter and needs setVideoViews to have run first.
 */
package com.fendadex.common.component.agora;

import android.content.Context;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.SurfaceView;

import io.agora.openlive.model.VideoStatusData;
import io.agora.openlive.ui.VideoViewEventListener;

import java.util.HashMap;

public class AgoraVideoViewContainer extends RecyclerView {
    private VideoViewEventListener eventListener;

    private VideoViewAdapter adapter;

    public AgoraVideoViewContainer(Context context) {
        super(context);
    }

    public AgoraVideoViewContainer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AgoraVideoViewContainer(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setItemEventHandler(VideoViewEventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * Returns true only when it has just created the adapter with these uids, so the caller skips
     * the separate data update.
     */
    private boolean ensureAdapter(HashMap<Integer, SurfaceView> uids) {
        if (adapter != null) {
            return false;
        }
        adapter = new VideoViewAdapter(getContext(), uids, eventListener);
        adapter.setHasStableIds(true);
        return true;
    }

    public void setVideoViews(Context context, HashMap<Integer, SurfaceView> uids) {
        if (!ensureAdapter(uids)) {
            adapter.updateData(uids, true);
        }

        setAdapter(adapter);
        // A new LinearLayoutManager is attached on every call, built from the passed context.
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        adapter.notifyDataSetChanged();
    }

    public VideoStatusData getVideoStatus(int uid) {
        return adapter.getVideoStatus(uid);
    }
}
