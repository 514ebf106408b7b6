/*
 * Runs a live video room: it asks for microphone, camera and storage access one at a time, and
 * once camera access is granted it starts the application's worker thread, configures the video
 * engine, shows a local preview and joins a fixed channel. Engine events arrive through the
 * AGEventHandler callbacks. Any that touch views or maps are posted with runOnUiThread and dropped
 * if the activity is finishing. Two uid-keyed maps share the room state: one holds surfaces and
 * one holds statistics. The local preview sits under key 0 until the join succeeds and is then
 * moved to the assigned uid. onDestroy leaves the channel through cleanUp.
 */
package com.fendadex.obberen.pad.ui.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.fendadex.obberen.core.log.Logger;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.stats.StatsReporter;
import com.fendadex.obberen.pad.base.PadApplication;

import io.agora.openlive.model.AGEventHandler;
import io.agora.openlive.model.ConstantApp;
import io.agora.openlive.model.EngineConfig;
import io.agora.openlive.model.MyEngineEventHandler;
import io.agora.openlive.model.VideoStatusData;
import io.agora.openlive.model.WorkerThread;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.Arrays;
import java.util.HashMap;

public class LiveRoomActivity extends AppCompatActivity implements AGEventHandler {

    /**
     * Statistics holders keyed by uid, always written next to the matching mUidsList entry. Stats
     * callbacks only update entries that already exist here and never create them.
     */
    private HashMap<Integer, VideoStatusData> mVideoStatusDatas;

    private FrameLayout videoContainer;

    /**
     * Set by configVideoProfile during joinRoom. onLocalVideoStats reports these configured width
     * and height rather than a measured size, so they are null until joinRoom has run.
     */
    private VideoEncoderConfiguration.VideoDimensions mVideoDimension = null;


    /**
     * Surfaces keyed by uid. Key 0 is a placeholder for the local preview until
     * onJoinChannelSuccess learns the real uid.
     */
    private final HashMap<Integer, SurfaceView> mUidsList = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mVideoStatusDatas = new HashMap<>();

        // 布局完成后调用一次
        final View layout = findViewById(android.R.id.content);
        // Registered before setContentView so the first layout pass of the new content is caught.
        // The listener removes itself, so onLayoutReady runs once.
        layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // removeOnGlobalLayoutListener exists from API 16. Older releases only offer the
                // deprecated removeGlobalOnLayoutListener.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                onLayoutReady();
            }
        });

        setContentView(R.layout.activity_live_test_room);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The Handler is created on the main thread, so the check runs there 500 ms after
        // creation. It is skipped if the activity is already closing.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (!isFinishing()) {
                    checkAllPermissions();
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    }
                }
            }
        }, 500);
    }

    /**
     * Each permission has its own request code so onRequestPermissionsResult can tell which dialog
     * answered and chain the next request.
     */
    protected static final int PERMISSION_REQUEST_RECORD_AUDIO = 2;
    protected static final int PERMISSION_REQUEST_CAMERA = 3;
    protected static final int PERMISSION_REQUEST_WRITE_EXTERNAL_STORAGE = 4;

    /**
     * android 6.0 以上需要动态申请权限
     */
    private boolean checkAllPermissions() {
        // The && short-circuits at the first permission not yet held, after its dialog is
        // launched. Example: audio held, camera not: audio returns true, the camera dialog opens,
        // false is returned and storage is asked later from the result callback.
        return requestPermission(Manifest.permission.RECORD_AUDIO, PERMISSION_REQUEST_RECORD_AUDIO)
                && requestPermission(Manifest.permission.CAMERA, PERMISSION_REQUEST_CAMERA)
                && requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, PERMISSION_REQUEST_WRITE_EXTERNAL_STORAGE)
                ;
    }

    /**
     * Returns true only when the permission is already held. Holding CAMERA also starts the worker
     * thread and joins the room, so camera access is what triggers joining.
     */
    public boolean requestPermission(String permission, int requestCode) {
        Logger.log("checkSelfPermission " + permission + " " + requestCode);
        if (ContextCompat.checkSelfPermission(this,
                permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{permission},
                    requestCode);
            return false;
        } else {
            if (Manifest.permission.CAMERA.equals(permission)) {
                ((PadApplication) getApplication()).initWorkerThread();
                joinRoom();
            }
            return true;
        }
    }

    /**
     * These accessors cast the Application to PadApplication and fetch from its worker thread on
     * every call instead of caching a reference.
     */
    protected RtcEngine getRtcEngine3() {
        return ((PadApplication) getApplication()).getWorkerThread().getRtcEngine();
    }

    protected final WorkerThread getWorkerThread() {
        return ((PadApplication) getApplication()).getWorkerThread();
    }

    protected final EngineConfig getEngineConfig3() {
        return ((PadApplication) getApplication()).getWorkerThread().getEngineConfig();
    }


    protected final MyEngineEventHandler getEventHandler() {
        return ((PadApplication) getApplication()).getWorkerThread().eventHandler();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Logger.log("onRequestPermissionsResult " + requestCode + " " + Arrays.toString(permissions) + " " + Arrays.toString(grantResults));

        // Audio granted leads to the camera request, and camera granted leads to the storage
        // request plus the join. Any denial, or an empty grantResults from an interrupted request,
        // closes the activity.
        switch (requestCode) {
            case PERMISSION_REQUEST_RECORD_AUDIO: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    requestPermission(android.Manifest.permission.CAMERA, PERMISSION_REQUEST_CAMERA);
                } else {
                    finish();
                }
                break;
            }
            case PERMISSION_REQUEST_CAMERA: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // The storage dialog is asynchronous, so the join below goes ahead without
                    // waiting for that answer.
                    requestPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, PERMISSION_REQUEST_WRITE_EXTERNAL_STORAGE);
                    ((PadApplication) getApplication()).initWorkerThread();
                    joinRoom();
                } else {
                    finish();
                }
                break;
            }
            // Refusing storage still finishes the activity even after the room was joined.
            // onDestroy then leaves the channel through cleanUp.
            case PERMISSION_REQUEST_WRITE_EXTERNAL_STORAGE: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {
                    finish();
                }
                break;
            }
        }
    }

    /**
     * True when the engine's client role equals 1, checked through isPreviewUid.
     */
    private boolean isBroadcaster() {
        int cRole = getEngineConfig3().mClientRole;
        return isPreviewUid(cRole);
    }


    private void onLayoutReady() {
        System.out.println();
    }

    /**
     * Registers this activity for engine events before joining, so callbacks produced by the join
     * reach it.
     */
    protected void joinRoom() {
        final MyEngineEventHandler event = getEventHandler();
        event.addEventHandler(this);

        getIntent();

        // The role is fixed at 1 here, so the preview branch below is always taken.
        final int cRole = 1;

        // Must run before the preview and join so the engine has its role and video dimension.
        configVideoProfile(cRole);

        // Looked up here rather than in onCreate, so addVideoView and the preview depend on
        // joinRoom having run first.
        videoContainer = findViewById(R.id.grid_video_view_container);
        // here we can either preview or real broadcasting
        if (isPreviewUid(cRole)) {
            startBroadcastVideoPreview(cRole);
        }

        // Joins with whatever uid the engine config holds now. onJoinChannelSuccess overwrites it
        // with the uid the engine reports.
        getWorkerThread().joinChannel("555", getEngineConfig3().mUid);
        // Turns on audio volume reports at a 300 ms interval. cleanUp passes a negative interval
        // to stop them.
        getRtcEngine3().enableAudioVolumeIndication(300, 3, true);

        ((TextView) findViewById(R.id.room_name)).setText("555");
    }

    private void startBroadcastVideoPreview(int cRole) {
        // Binds the new surface as the local video view with uid 0, the engine's value for the
        // local user.
        SurfaceView surface = RtcEngine.CreateRendererView(getApplicationContext());
        getRtcEngine3().setupLocalVideo(new VideoCanvas(surface, cRole, 0));

        // Stored under 0 because the real uid is unknown until onJoinChannelSuccess moves it.
        mUidsList.put(0, surface); // get first surface view
        mVideoStatusDatas.put(0, new VideoStatusData());

        // Clears the container so the preview is its only child before remote views are stacked on
        // top.
        videoContainer.removeAllViews();
        videoContainer.addView(surface, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        getWorkerThread().preview(true, surface, 0);
    }

    private void configVideoProfile(int cRole) {
        // Reads the saved profile index, defaulting to 4. Example: a stored 9 with 7 dimensions
        // gives 9 > 6, so 4 is used.
        int profileIndex = PreferenceManager.getDefaultSharedPreferences(this)
                .getInt("pref_profile_index", 4);

        if (profileIndex > ConstantApp.VIDEO_DIMENSIONS.length - 1) {
            profileIndex = 4;
        }

        mVideoDimension = ConstantApp.VIDEO_DIMENSIONS[profileIndex];

        getWorkerThread().configEngine(cRole, mVideoDimension);
    }

    /**
     * Stops the volume reports, leaves the channel and preview, and then unregisters this handler
     * so no further callbacks reach the destroyed activity.
     */
    protected void cleanUp() {
        getRtcEngine3().disableLastmileTest();
        getRtcEngine3().enableAudioVolumeIndication(-1, 3, false);
        leaveRoom();
        getEventHandler().removeEventHandler(this);
        mUidsList.clear();
    }

    @Override
    protected void onDestroy() {
        cleanUp();
        super.onDestroy();
    }

    private void leaveRoom() {
        // Leaves the channel named in the engine config. The preview is stopped only for role 1.
        getWorkerThread().leaveChannel(getEngineConfig3().mChannel);
        if (isBroadcaster()) {
            // stop broadcaster's preview
            getWorkerThread().preview(false, null, 0);
        }
    }

    public void onClickClose(View view) {
        finish();
    }


    /**
     * Each remote or local uid gets a full-size surface. In a FrameLayout the latest one added
     * covers the earlier ones. The surface is bound as local video when the uid is this client's
     * own and as remote video otherwise.
     */
    private void addVideoView(final int uid) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                final SurfaceView surface = RtcEngine.CreateRendererView(getApplicationContext());
                mUidsList.put(uid, surface);
                mVideoStatusDatas.put(uid, new VideoStatusData());
                videoContainer.addView(surface, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                if (getEngineConfig3().mUid == uid) {
                    getRtcEngine3().setupLocalVideo(new VideoCanvas(surface, VideoCanvas.RENDER_MODE_HIDDEN, uid));
                } else {
                    getRtcEngine3().setupRemoteVideo(new VideoCanvas(surface, VideoCanvas.RENDER_MODE_HIDDEN, uid));
                }
            }
        });
    }


    @Override
    public void onFirstRemoteVideoFrame(int i, int i1, int i2, int i3) {
        System.out.println();
    }


    @Override
    public void onJoinChannelSuccess(final String channel, final int uid, final int elapsed) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                if (mUidsList.containsKey(uid)) {
                    // Masking with 0xFFFFFFFFL prints the uid as unsigned, so -1 shows as
                    // 4294967295.
                    Logger.log("already added to UI, ignore it " + (uid & 0xFFFFFFFFL) + " " + mUidsList.get(uid));
                    return;
                }

                boolean isBroadcaster = isBroadcaster();
                Logger.log("onJoinChannelSuccess " + channel + " " + uid + " " + elapsed + " " + isBroadcaster);

                getWorkerThread().getEngineConfig().mUid = uid;
                SurfaceView surface = mUidsList.remove(0);
                mVideoStatusDatas.remove(0);
                // Surface is null when no preview was started. Then no local status entry exists
                // and the local stats callbacks find nothing to update.
                if (surface != null) {
                    mUidsList.put(uid, surface);
                    VideoStatusData data = new VideoStatusData();
                    data.setLocalUid(true);
                    mVideoStatusDatas.put(uid, data);
                }
            }
        });
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        // Only logged. The user's surface and status entry stay in the maps and container.
        Logger.log("onUserOffline " + (uid & 0xFFFFFFFFL) + " " + reason);

    }

    @Override
    public void onError(int error) {

    }

    @Override
    public void onConnectionLost() {
        // Connection loss and rejoin go to StatsReporter under separate codes. The rejoin report
        // adds the channel and uid as alternating key and value strings.
        StatsReporter.report(2);
    }

    @Override
    public void onRejoinChannelSuccess(String channel, final int uid, int elapsed) {
        StatsReporter.report(3, new String[]{
                "channel", channel,
                "ag_uid", "" + uid});


    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
        // Creates the view and status entry that the remote stats callbacks later look up by uid.
        addVideoView(uid);
    }

    @Override
    public void onLocalVideoStats(final IRtcEngineEventHandler.LocalVideoStats stats) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }

                // Local statistics are stored under this client's own uid, which is only valid
                // after onJoinChannelSuccess re-keyed the preview.
                final int uid = getEngineConfig3().mUid;
                VideoStatusData data = getVideoStatus(uid);
                if (data == null) {
                    return;
                }

                data.setLocalResolutionInfo(mVideoDimension.width, mVideoDimension.height, stats.sentFrameRate);
            }
        });

    }

    @Override
    public void onRtcStats(final IRtcEngineEventHandler.RtcStats stats) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }

                // Copies send and receive bitrates, last-mile delay, CPU usage and packet loss
                // into this client's status entry.
                final int uid = getEngineConfig3().mUid;
                VideoStatusData data = getVideoStatus(uid);
                if (data == null) {
                    return;
                }
                data.setLocalVideoSendRecvInfo(stats.txVideoKBitRate, stats.rxVideoKBitRate);
                data.setLocalAudioSendRecvInfo(stats.txAudioKBitRate, stats.rxAudioKBitRate);
                data.setLocalLastmileDelayInfo(stats.lastmileDelay);
                data.setLocalCpuAppTotalInfo(stats.cpuAppUsage, stats.cpuTotalUsage);
                data.setLocalSendRecvLostInfo(stats.txPacketLossRate, stats.rxPacketLossRate);
            }
        });
    }

    @Override
    public void onLastmileQuality(int quality) {

    }

    @Override
    public void onLastmileProbeResult(IRtcEngineEventHandler.LastmileProbeResult result){

    }


    @Override
    public void onNetworkQuality(final int uid, final int txQuality, final int rxQuality) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }

                // uid 0 reports are not recorded
                VideoStatusData data;
                // Reports for uids without a status entry are also dropped by the null check
                // below.
                if (uid == 0) {
                    data = null;
                } else {
                    data = getVideoStatus(uid);
                }
                if (data == null) {
                    return;
                }

                data.setSendRecvQualityInfo(txQuality, rxQuality);
            }
        });
    }

    @Override
    public void onFirstLocalVideoFrame(int i, int i1, int i2) {
        System.out.println();
    }

    @Override
    public void onFirstRemoteVideoDecoded(int i, int i1, int i2, int i3) {

    }

    @Override
    public void onRemoteVideoStats(final IRtcEngineEventHandler.RemoteVideoStats stats) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }

                // Remote entries exist only for uids added through onUserJoined, so stats for
                // other uids are ignored.
                VideoStatusData data = getVideoStatus(stats.uid);
                if (data == null) {
                    return;
                }

                data.setRemoteResolutionInfo(stats.width, stats.height, stats.decoderOutputFrameRate);
                data.setRemoteVideoDelayInfo(stats.delay);
            }
        });
    }

    @Override
    public void onRemoteAudioStats(final IRtcEngineEventHandler.RemoteAudioStats stats) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }

                VideoStatusData data = getVideoStatus(stats.uid);
                if (data == null) {
                    return;
                }

                data.setRemoteAudioDelayJitterInfo(stats.networkTransportDelay, stats.jitterBufferDelay);
                data.setRemoteAudioLostQualityInfo(stats.audioLossRate, stats.quality);
            }
        });
    }

    @Override
    public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] aVInfos, int volume) {

    }

    @Override
    public void onRemoteVideoStateChanged(int i, int i1, int i2, int i3) {

    }

    @Override
    public void onConnectionStateChanged(int i, int i1) {

    }

    /**
     * Returns null for a uid with no entry, and every caller stops on null.
     */
    public VideoStatusData getVideoStatus(int uid) {
        return mVideoStatusDatas.get(uid);
    }

    /**
     * Compares its argument with 1. It is called with client role values, not uids.
     */
    private boolean isPreviewUid(int uid) {
        return uid == 1;
    }

    /**
     * Returning false means no options menu is shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }


}
