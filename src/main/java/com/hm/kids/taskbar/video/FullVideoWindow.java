/*
 * Full-screen popup that plays a video over the activity. The constructor inflates the layout and
 * binds an HmExoVideoImpl to the scalable video view. It then gives that player a receiver group
 * with the top controller enabled and the controller cover in full mode. playVideo shows the
 * window if needed, sets the source, starts playback and installs a listener that forwards each
 * event. The window dismisses itself when the completion code arrives.
 */
package com.hm.kids.taskbar.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.hm.kids.R;
import com.hm.kids.bean.HmEgretVideoPlayer;
import com.hm.kids.video.DialogControllerCoverV2;
import com.hm.kids.video.HmExoVideoImpl;
import com.hm.kids.video.ReceiverGroupManager;
import com.hm.kids.view.video.XBaseScaleVideoView;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;

public class FullVideoWindow extends PopupWindow {
    private AppCompatActivity activity;
    private XBaseScaleVideoView videoView;
    private HmExoVideoImpl mExoVideoImp;

    public FullVideoWindow(AppCompatActivity activity) {
        super(activity);
        // Must be set before onCreate, which passes this field to HmExoVideoImpl and initExoVideo;
        // reversing the order would hand them null.
        this.activity = activity;
        onCreate(activity);
    }

    private void initExoVideo(Activity activity) {
        // Events from this listener are ignored; callers receive events through the listener
        // installed in playVideo.
        mExoVideoImp.setMyPlayerEventListener(new HmExoVideoImpl.MyOnPlayerEventListener() {
            @Override
            public void onPlayerEvent(int eventCode, Bundle bundle) {
            }
        });

        ReceiverGroup receiverGroup = ReceiverGroupManager.get().getReceiverGroupV3(activity);
        receiverGroup.getGroupValue().putBoolean("controller_top_enable", true);
        // The cast requires the "controller_cover" receiver to be a DialogControllerCoverV2, else
        // it throws ClassCastException.
        DialogControllerCoverV2 controllerCover = (DialogControllerCoverV2) receiverGroup.getReceiver("controller_cover");
        controllerCover.setFull(true);
        mExoVideoImp.setReceiverGroup(receiverGroup);

    }

    @Nullable
    public final <T extends View> T findViewById(@IdRes int id) {
        // Searches only the inflated popup content, which onCreate sets during construction.
        return getContentView().findViewById(id);
    }

    public AppCompatActivity getActivity() {
        return activity;
    }

    protected ViewGroup getAndroidContentView() {
        // Falls back to the decor view when the content frame is missing; the result anchors
        // showAtLocation.
        View view = activity.findViewById(android.R.id.content);
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        return (ViewGroup) view;
    }

    public XBaseScaleVideoView getVideoView() {
        return videoView;
    }

    protected void onCreate(Context context) {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A ColorDrawable with no color gives the popup a transparent background.
        setBackgroundDrawable(new ColorDrawable());
        setOutsideTouchable(true);

        // Inflated without a parent, so the root's layout params are not applied; size comes from
        // the MATCH_PARENT calls above.
        setContentView(LayoutInflater.from(context).inflate(R.layout.hm_layout_full_video_wrap, null, false));
        videoView = (XBaseScaleVideoView) findViewById(R.id.baseVideoView);
        mExoVideoImp = new HmExoVideoImpl(activity, videoView);
        initExoVideo(activity);

    }


    public void playVideo(
            HmEgretVideoPlayer videoModel, HmExoVideoImpl.GodPlayerEventListener listener) {
        if (!isShowing()) {
            show();
        }
        mExoVideoImp.setDataSource(videoModel);
        mExoVideoImp.start(new HmEgretVideoPlayer());
        // Each call replaces the previous listener, so only the latest caller is notified;
        // listener must be non-null or the first event throws.
        mExoVideoImp.setGodPlayerEventListener((videoView, eventCode, bundle) -> {
            listener.onPlayerEvent(videoView, eventCode, bundle);
            // -99016: 播放完成
            if (eventCode == -99016) {
                dismiss();
            }
        });
    }

    public void show() {
        // Shown on the view from getAndroidContentView with zero x and y offsets.
        showAtLocation(getAndroidContentView(), 17, 0, 0);
    }
}
