/*
 * Feeds a RecyclerView with one tile per video uid. It keeps an ordered VideoStatusData list
 * merged from uid-to-SurfaceView maps and sizes tiles from the display metrics. On bind, it fills
 * each tile with the student's avatar and name from GlobalData.liveInfo and passes it to
 * StudentVideoManager. Item ids combine the uid with the SurfaceView's identity.
 */
package com.fendadex.obberen.pad.ui.agora;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.q;
import com.google.gson.JsonObject;
import com.fendadex.obberen.core.image.AvatarTransform;
import com.fendadex.obberen.core.log.AppLogger;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.global.GlobalData;
import com.fendadex.obberen.pad.image.ImageLoader;
import com.fendadex.obberen.pad.ui.activity.live.AgoraStudentsHolder;
import com.fendadex.obberen.pad.ui.activity.live.DoubleClickTouchListener;
import com.fendadex.obberen.pad.ui.activity.live.StudentVideoManager;
import com.fendadex.obberen.pad.ui.activity.live.VideoUserStatusHolder;
import com.fendadex.obberen.pad.utils.JsonUtils;

import io.agora.openlive.model.VideoStatusData;
import io.agora.openlive.ui.VideoViewEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AgoraVideoViewContainerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected final Context mContext;
    protected final LayoutInflater mInflater;
    protected final VideoViewEventListener mEventListener;
    private ArrayList<VideoStatusData> mVideoStatusList;

    protected int mItemWidth;
    protected int mItemHeight;

    /**
     * The context must be an Activity, since its inflater is taken by cast; any other Context
     * throws ClassCastException. The first update computes tile sizes because both sizes start at
     * zero.
     */
    public AgoraVideoViewContainerAdapter(Context context, HashMap<Integer, SurfaceView> uids, VideoViewEventListener eventListener) {
        mContext = context;
        mInflater = ((Activity) mContext).getLayoutInflater();
        mEventListener = eventListener;
        mVideoStatusList = new ArrayList<>();

        updateVideoList(uids, false);
    }

    /**
     * Entries are only added or updated, never removed, so uids absent from a later map stay in
     * the list. New entries are appended in the HashMap's iteration order.
     */
    public void updateVideoList(HashMap<Integer, SurfaceView> uids, boolean forced) {
        // Refresh the view of known uids, append unknown ones
        for (Map.Entry<Integer, SurfaceView> entry : uids.entrySet()) {
            int index = -1;
            boolean found = false;
            SurfaceView sv = null;
            for (VideoStatusData data : mVideoStatusList) {
                // The Integer key is unboxed, so uids compare by value. index counts each skipped
                // entry and then the match itself, starting from -1; with list uids [7, 9] and key
                // 9, it goes 0 and then 1.
                if (data.mUid == entry.getKey()) {
                    found = true;
                    sv = entry.getValue();
                    index++;
                    break;
                }
                index++;
            }

            if (!found) {
                mVideoStatusList.add(new VideoStatusData(entry.getKey(), entry.getValue(), 0, 0));
            } else {
                if (index != -1) {
                    mVideoStatusList.get(index).mView = sv;
                }
            }
        }

        if (forced || mItemWidth == 0 || mItemHeight == 0) {
            WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics outMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(outMetrics);

            int size = uids.size();
            int column;

            // Two or more uids split the height in half, while zero or one uid gives the full
            // height.
            if (size == 2 || size >= 3)
                column = 2;
            else
                column = 1;

            // The factors reduce to widthPixels * 446 / 5120. For a 2048 px wide display that is
            // 178.4, truncated to 178 before the subtraction below.
            mItemWidth = (int) (outMetrics.widthPixels * 966f / 1024f * (462f - 16) / 966f / 5);
            mItemWidth = mItemWidth - q.a(4f);
            mItemHeight = outMetrics.heightPixels / column;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = mInflater.inflate(R.layout.video_view_container, viewGroup, false);
        // Width is set only when a tile is created, so recycled tiles keep the width from the time
        // they were made; height fills the RecyclerView.
        v.getLayoutParams().width = mItemWidth;
        v.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        return new VideoUserStatusHolder(v);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder ui, int position) {
        VideoUserStatusHolder holder = (VideoUserStatusHolder) ui;

        VideoStatusData status = mVideoStatusList.get(position);
        AppLogger.log("onBindViewHolder " + position + " " + status + " " + holder + " " + holder.itemView);

        ConstraintLayout layout = (ConstraintLayout) holder.itemView;
        // A new listener is set on every bind and captures this position's status. It forwards to
        // the event listener from onTouchEvent, not from onDoubleTap, and only when a listener was
        // given.
        layout.setOnTouchListener(new DoubleClickTouchListener(mContext) {
            @Override
            public void onDoubleTap() {

            }

            @Override
            public void onTouchEvent(View v, MotionEvent event) {
                if (mEventListener != null) {
                    mEventListener.onItemDoubleClick(v, status);
                }
            }
        });

        AgoraStudentsHolder studentsHolder = new AgoraStudentsHolder(layout);

        // The student record is the one in liveStudentList whose "id" field, as a string, equals
        // the tile's uid.
        String userStr = JsonUtils.getMemberString(GlobalData.liveInfo, "liveStudentList");
        JsonObject student = JsonUtils.findObject(userStr, "id", String.valueOf(status.mUid));
        String headerImg = JsonUtils.getString(student, "headerImg");
        ImageLoader.with(studentsHolder.ivUser.getContext()).load(headerImg).transform(new AvatarTransform()).into(studentsHolder.ivUser);
        String name = JsonUtils.getString(student, "name");
        studentsHolder.tvName.setText(name);

        // StudentVideoManager receives the uid, the holder built for this bind and the tile's
        // SurfaceView.
        StudentVideoManager.getInstance().bindStudentView(status.mUid, studentsHolder, status.mView);
    }

    // Shows at most four videos
    @Override
    public int getItemCount() {
        int count = mVideoStatusList.size();
        // Entries past the fourth stay in the list and remain reachable through getVideoStatus,
        // but they are never bound.
        return count >= 4 ? 4 : count;
    }

    public VideoStatusData getVideoStatus(int index) {
        // This reads the full list, so it can return entries beyond the four shown; an index out
        // of range throws IndexOutOfBoundsException.
        return mVideoStatusList.get(index);
    }

    @Override
    public long getItemId(int position) {
        VideoStatusData vd = mVideoStatusList.get(position);

        SurfaceView sv = vd.mView;

        // For example, uid 12 with identity hash 345 hashes the string "12345". Replacing the
        // SurfaceView for the same uid changes the id, which matters because the container turns
        // stable ids on.
        return (String.valueOf(vd.mUid) + System.identityHashCode(sv)).hashCode();
    }

}
