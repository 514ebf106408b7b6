/*
 * Wraps a video view and an operation overlay in one movable tile. Inflation builds a container
 * for the video next to an IncourseOperationView, addVideoView and removeVideoView swap the video
 * held in that container, and volume, name and trophy updates are passed on to the overlay. The
 * current and future IncourseRect values are only stored here, for callers to set and read back.
 */
package com.belrotec.android.yosemite.ui.incourse;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;

import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.models.beans.IncourseRect;
import com.belrotec.android.yosemite.models.beans.IncourseUserInfoBean;

public class IncourseMoveableUserView extends RelativeLayout {
    private IncourseRect currentRect;
    private IncourseRect futureRect;
    private RelativeLayout videoContainer;
    private View mVideoView;
    private IncourseOperationView mOperationView;

    public IncourseMoveableUserView(Context context) {
        super(context);


        initView(context);
    }

    public IncourseMoveableUserView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    public IncourseMoveableUserView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }


    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.incourse_moveableview, this,true);
        videoContainer = (RelativeLayout) findViewById(R.id.videoContainer);
        mOperationView = (IncourseOperationView) findViewById(R.id.moveview_operation);
    }

    /**
     * Keeps one tracked video child: the previously added view is removed before the new one goes
     * in, so repeated calls replace the video rather than stacking views.
     */
    public void addVideoView(View videoView) {
        if (mVideoView != null) {
            videoContainer.removeView(mVideoView);
        }
        videoContainer.addView(videoView);
        mVideoView = videoView;
    }

    /**
     * Reads whatever sits first in the container and casts it, so callers rely on that child being
     * a SurfaceView; with an empty container getChildAt returns null and so does this method.
     */
    public SurfaceView getVideoView () {
        return (SurfaceView)videoContainer.getChildAt(0);
    }

    public IncourseRect getCurrentRect() {
        return currentRect;
    }

    public void setCurrentRect(IncourseRect currentRect) {
        this.currentRect = currentRect;
    }

    public IncourseRect getFutureRect() {
        return futureRect;
    }

    public void setFutureRect(IncourseRect futureRect) {
        this.futureRect = futureRect;
    }

    public void updateVolume(int volumnLevel, boolean isMute) {
        mOperationView.updateVolume(volumnLevel, isMute);
    }

    public void updateViewWithBean(IncourseUserInfoBean userBean) {
        mOperationView.updateViewWithBean(userBean);
    }

    public IncourseOperationView getmOperationView() {
        return mOperationView;
    }

    /**
     * Clears every child of the container, not only the tracked one, and resets the reference so
     * the next addVideoView has nothing to remove.
     */
    public void removeVideoView() {
        videoContainer.removeAllViews();
        mVideoView = null;
    }

    /**
     * Skips the call when the overlay was not found in the inflated layout.
     */
    public void setVolumeVisibility(int visibility) {
        if (mOperationView != null) {
            mOperationView.setVolumeVisibility(visibility);
        }
    }
}
