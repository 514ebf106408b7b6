/*
 * Base activity that runs an Agora RTC session on top of the application's worker thread. initRtc
 * resolves the local uid, starts the worker thread, registers this activity for engine events and
 * starts the local preview. setUidLists should come next, then joinChannel2, which builds the
 * video container from pendingViews, sets stream types and priorities, and joins. Engine callbacks
 * report stats and forward results to RtcCallback through runOnUiThread. releaseRtc leaves the
 * channel, clears the per-session state and shuts the worker thread down last, because leaving
 * needs it.
 */
package com.fendadex.obberen.pad.base;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.SurfaceView;

import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.r;
import com.fendadex.obberen.core.log.Logger;
import com.fendadex.obberen.pad.report.StatsReporter;
import com.fendadex.obberen.pad.bean.UserBeanDoKV;
import com.fendadex.obberen.pad.ui.activity.live.LiveManager;
import com.fendadex.obberen.pad.ui.agora.AgoraVideoViewContainer;
import com.fendadex.obberen.pad.utils.TimeUtils;

import io.agora.openlive.model.AGEventHandler;
import io.agora.openlive.model.EngineConfig;
import io.agora.openlive.model.MyEngineEventHandler;
import io.agora.openlive.model.WorkerThread;
import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.Arrays;
import java.util.HashMap;

/**
 * rtc 基类，封装了rtc 的基本操作和监听
 */
public abstract class BaseRtcActivity extends BaseLayaActivity implements AGEventHandler {

	/**
	 * Filled by initRtc, or lazily by the engine getters when they run first.
	 */
	PadApplication application;
	int localUid = 0;
	/**
	 * Holds the preview surface, first keyed by localUid and moved to the server-assigned uid in
	 * onJoinChannelSuccess.
	 */
	HashMap<Integer, SurfaceView> localViews = new HashMap<Integer, SurfaceView>();
	HashMap<Integer, SurfaceView> remoteViews = new HashMap<Integer, SurfaceView>();
	AgoraVideoViewContainer videoContainer;
	/**
	 * Uids whose streams are unmuted and whose views go to callback when they join.
	 */
	Integer[] specialUids = null;
	/**
	 * Uid-to-view map passed to the video container. Muted uids start with null views, and
	 * addRemoteUi replaces them with real renderer views.
	 */
	private final HashMap<Integer, SurfaceView> pendingViews = new HashMap<>();
	public RtcCallback callback;
	Integer[] mutedUids = null;
	/**
	 * These three flags are set once and never reset, even by releaseRtc, so each report is made
	 * at most once per activity instance.
	 */
	boolean lastmileTested = false;
	boolean firstRemoteAudioReported = false;
	boolean firstRemoteVideoReported = false;
	LastmileCallback lastmileCallback;
	/**
	 * rtcUid and channelName are captured at join time so that onError reports can name the
	 * session.
	 */
	private int rtcUid;
	private String channelName;

	@Override
	protected void initRtc() {
		// Defaults to "0" when there is no user bean or it has no data.
		String uid = "0";
		final UserBeanDoKV instance = UserBeanDoKV.newInstance();
		if (instance.getUserBean() != null) {
			if (instance.getUserBean().getData() != null) {
				uid = instance.getUserBean().getData().getId();
			}
		}
		// Uses "0" when the r.a check on the id is true; a non-numeric id makes Integer.valueOf
		// throw NumberFormatException.
		localUid = Integer.valueOf(r.a((CharSequence) uid) ? "0" : uid);
		application = (PadApplication) com.blankj.utilcode.util.a_2.b().getApplication();
		SharedPreferences preferences = PreferenceManager
							.getDefaultSharedPreferences(getBaseContext());
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("pOCXx_uid", localUid);
		// commit() writes synchronously and blocks until the value is stored.
		editor.commit();
		// Must run before the next lines, because getEventHandler and getWorkerThread return null
		// until the worker thread exists.
		application.initWorkerThread();

		this.getEventHandler().addEventHandler(this);

		startPreview();
	}

	@Override
	protected void onPostInit() {
		super.onPostInit();
	}

	private void startPreview() {
		// Role value 1 goes to the worker thread's engine configuration.
		configureEngine(1);

		SurfaceView surface = RtcEngine.CreateRendererView(getBaseContext());
		// Registered under localUid, which may be 0 here until the join callback supplies the real
		// uid.
		getRtcEngine2().setupLocalVideo(new VideoCanvas(surface, VideoCanvas.RENDER_MODE_HIDDEN, localUid));
		localViews.put(localUid, surface);

		getWorkerThread().preview(true, surface, localUid);
	}

	private void configureEngine(int cRole) {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		// Index 4 is both the default when nothing is stored and the fallback for an index past
		// the end of VIDEO_DIMENSIONS.
		int profile_index = pref.getInt("pref_profile_index", 4);
		if (profile_index > io.agora.openlive.model.ConstantApp.VIDEO_DIMENSIONS.length - 1) {
			profile_index = 4;
		}

		VideoEncoderConfiguration.VideoDimensions dimensions = io.agora.openlive.model.ConstantApp.VIDEO_DIMENSIONS[profile_index];
		getWorkerThread().configEngine(cRole, dimensions);
	}

	/**
	 * Call before joinChannel2 so that pendingViews already lists the muted uids when the
	 * container is built. streamSlaves must be non-null because it is iterated.
	 */
	public void setUidLists(Integer[] streamMaster, Integer[] streamSlaves, RtcCallback cb) {
		specialUids = streamMaster;
		mutedUids = streamSlaves;
		for (Integer uid : mutedUids) {
			pendingViews.put(uid, null);
		}
		callback = cb;
	}

	public void setLastmileCallback(LastmileCallback lastmileCallback) {
		this.lastmileCallback = lastmileCallback;
		// onLastmileQuality turns the test off again after its first result.
		this.getRtcEngine2().enableLastmileTest();
	}

	public void joinChannel2(String channel, AgoraVideoViewContainer videoViewContainer) {
		videoContainer = videoViewContainer;
		channelName = channel;
		if (getEngineConfig2() != null) {
			rtcUid = getEngineConfig2().mUid;
		}
		updateRemoteStreams();
		getWorkerThread().joinChannel(channel, getEngineConfig2().mUid);
		// Asks the engine to report speaker volumes every 300 ms to onAudioVolumeIndication.
		getRtcEngine2().enableAudioVolumeIndication(300, 3, true);
	}

	public SurfaceView getFirstRemoteView() {
		// localViews holds only the preview surface, so this returns that surface, or null before
		// startPreview.
		if (localViews != null && localViews.size() > 0) {
			return localViews.entrySet().iterator().next().getValue();
		}
		return null;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	protected void releaseRtc() {

		if (getRtcEngine2() != null) {
			getRtcEngine2().disableLastmileTest();
			// An interval of -1 stops the volume reports that joinChannel2 turned on.
			getRtcEngine2().enableAudioVolumeIndication(-1, 3, true);
		}
		leaveRtcChannel();
		if (getEventHandler() != null) {
			getEventHandler().removeEventHandler(this);
		}
		// Clearing callback means a UI runnable already queued finds null and does nothing, since
		// each one checks callback when it runs.
		localViews.clear();
		remoteViews.clear();
		pendingViews.clear();
		specialUids = null;
		mutedUids = null;
		callback = null;
		if (application!=null){
			// Done last, because leaveRtcChannel above still uses the worker thread.
			application.deInitWorkerThread();
		}
	}

	private void leaveRtcChannel() {
		if (getWorkerThread() == null) {
			return;
		}
		getWorkerThread().leaveChannel(getEngineConfig2().mChannel);
		// The preview is stopped only when the configured role is broadcaster.
		if (isClientBroadcaster()) {
			getWorkerThread().preview(false, null, localUid);
		}
	}

	public RtcEngine getRtcEngine2() {
		return application != null
				&& application.getWorkerThread() != null
				? application.getWorkerThread().getRtcEngine()
				: null;
	}

	protected final WorkerThread getWorkerThread() {
		if (application == null) {
			// Lazy lookup lets these getters work before initRtc has set application.
			application = (PadApplication) getApplication();
		}
		return application != null ? application.getWorkerThread() : null;
	}

	protected final EngineConfig getEngineConfig2() {
		if (application == null) {
			application = (PadApplication) getApplication();
		}
		return application != null && application.getWorkerThread() != null ? application.getWorkerThread().getEngineConfig() : null;
	}

	protected final MyEngineEventHandler getEventHandler() {
		if (application == null) {
			application = (PadApplication) getApplication();
		}
		return application != null && application.getWorkerThread() != null ? application.getWorkerThread().eventHandler() : null;
	}

	private boolean isClientBroadcaster() {
		return isClientBroadcaster(getEngineConfig2().mClientRole);
	}

	private boolean isClientBroadcaster(int cRole) {
		return cRole == Constants.CLIENT_ROLE_BROADCASTER;
	}


	@Override
	public void onConnectionLost() {

	}

	@Override
	public void onConnectionStateChanged(final int state, final int reason) {
		StatsReporter.report(205, new String[]{"state", "" + state, "reason", "" + reason});
	}

	@Override
	public void onRemoteVideoStateChanged(final int uid, final int state, final int reason, final int elapsed) {
		// Reported on the calling thread; only the callback is moved to the UI thread.
		StatsReporter.report(206, new String[]{"uid", "" + uid,"state","" + state});

		runOnUiThread(new Runnable() {
			@Override
			public void run() {

				if (callback != null) {
					callback.onRemoteVideoStateUpdated(uid, state, reason, elapsed);
				}
			}
		});
	}

	@Override
	public void onAudioVolumeIndication(final IRtcEngineEventHandler.AudioVolumeInfo[] speakers, final int totalVolume) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (callback != null) {
					callback.onAudioVolumeReported(speakers, totalVolume);
				}
			}
		});
	}

	@Override
	public void onRtcStats(IRtcEngineEventHandler.RtcStats stats) {

	}

	@Override
	public void onLastmileQuality(final int quality) {
		// Only the first quality result counts; the test is disabled right away so no further
		// results arrive.
		if (lastmileTested) return;
		lastmileTested = true;
		getRtcEngine2().disableLastmileTest();
		StatsReporter.report(201, new String[]{"quality", "" + quality});
		if (lastmileCallback != null) {
			Utils.a(new Runnable() {
				@Override
				public void run() {
					lastmileCallback.onLastmileTested();
				}
			});
		}
	}

	@Override
	public void onError(int error) {
		StatsReporter.report(207, new String[]{"err", "" + error,"channel",channelName,"rtcUid",""+rtcUid});
	}

	@Override
	public void onFirstRemoteAudioFrame(final int uid, int elapsed) {
		Logger.log("ignore." + ("onFirstRemoteAudioFrame" + uid + " " + elapsed));

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Checked and set on the UI thread, so only the first remote audio frame is
				// reported.
				if (!firstRemoteAudioReported) {
					firstRemoteAudioReported = true;
					StatsReporter.report(204,new String[]{"time",TimeUtils.getCurrentTime()});
				}
				if (callback != null) {
					callback.onRemoteAudioFirstFrame(uid);
				}
			}
		});
	}

	@Override
	public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
		Logger.log("ignore." + ("onFirstLocalVideoFrame" + width + " " + height + " " + elapsed));

		runOnUiThread(new Runnable() {
			@Override
			public void run() {

				if (callback != null) {
					callback.onLocalVideoFirstFrame();
				}
			}
		});
	}

	@Override
	public void onFirstRemoteVideoFrame(final int uid, int width, int height, int elapsed) {
		Logger.log("ignore." + ("onFirstRemoteVideoDecoded" + uid + " " + width + " " + height + " " + elapsed));

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (!firstRemoteVideoReported) {
					firstRemoteVideoReported = true;
					StatsReporter.reportCode(203);
				}
				if (callback != null) {
					callback.onRemoteVideoFirstFrame(uid);
				}
			}
		});
	}

	@Override
	public void onFirstRemoteVideoDecoded(final int uid, int width, int height, int elapsed) {

	}

	// 加入频道成功回调
	@Override
	public void onJoinChannelSuccess(final String channel, final int uid, final int elapsed) {

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				boolean isBroadcaster = isClientBroadcaster();
				Logger.log("ignore." + ("onJoinChannelSuccess " + channel + " " + uid + " " + elapsed + " " + isBroadcaster));
				StatsReporter.report(202,new String[]{"Ftime",TimeUtils.getCurrentTime()});

				// If the preview is already keyed under the assigned uid, only the engine config's
				// uid is synced.
				if (localViews.containsKey(uid)) {
					WorkerThread thread = getWorkerThread();
					if (thread != null && thread.getEngineConfig().mUid != uid) {
						thread.getEngineConfig().mUid = uid;
					}

					// The mask prints the uid as unsigned 32-bit; for example -1 prints as
					// 4294967295.
					Logger.log("ignore." + ("already added to UI, ignore it " + (uid & 0xFFFFFFFFL) + " " + localViews.get(uid)));
					return;
				}

				WorkerThread thread = getWorkerThread();
				if (thread != null) {
					thread.getEngineConfig().mUid = uid;
				}

				// Moves a preview registered under uid 0 to the assigned uid. For example,
				// localUid 0 with an assigned uid of 12345 re-keys the entry to 12345. With a
				// non-zero localUid that differs from the assigned uid, remove(0) returns null and
				// nothing moves.
				SurfaceView view = localViews.remove(0);
				if (view != null) {
					localViews.put(uid, view);
				}
			}
		});
	}


	@Override
	public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {

	}

	@Override
	public void onUserOffline(final int uid, int reason) {
		Logger.log("ignore." + ("onUserOffline " + (uid & 0xFFFFFFFFL) + " " + reason));

		// Both runnables pass through runOnUiThread in this order, so the view removal runs before
		// onRemoteUserLeft.
		removeRemoteUi(uid);
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (callback != null) {
					callback.onRemoteUserLeft(uid);
				}
			}
		});

	}

	@Override
	public void onUserJoined(int uid, int elapsed) {

		addRemoteUi(uid);
	}

	@Override
	public void onNetworkQuality(final int uid, final int txQuality, final int rxQuality) {

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (callback != null) {
					callback.onNetworkQualityChanged(uid, txQuality, rxQuality);
				}
			}
		});
	}

	@Override
	public void onLastmileProbeResult(IRtcEngineEventHandler.LastmileProbeResult result) {

	}

	@Override
	public void onLocalVideoStats(IRtcEngineEventHandler.LocalVideoStats stats) {

	}

	@Override
	public void onRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats stats) {

	}

	@Override
	public void onRemoteAudioStats(IRtcEngineEventHandler.RemoteAudioStats stats) {

	}

	private void removeRemoteUi(final int uid) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {

				LiveManager.getInstance().updateUserView(uid, false, null);

				Logger.log("ignore." + ("doRemoveRemoteUi " + (uid & 0xFFFFFFFFL)));
			}
		});

	}

	private void addRemoteUi(final int uid) {


		runOnUiThread(new Runnable() {
			@Override
			public void run() {

				final SurfaceView view = RtcEngine.CreateRendererView(getBaseContext());
				// Stored before branching; the special and other branches remove it again, so only
				// muted-list uids keep a real view here.
				pendingViews.put(uid, view);

				// If the joining uid is this client's own, the view renders local video.
				if (getEngineConfig2().mUid == uid) {
					getRtcEngine2().setupLocalVideo(new VideoCanvas(view, VideoCanvas.RENDER_MODE_HIDDEN, uid));
				} else {
					getRtcEngine2().setupRemoteVideo(new VideoCanvas(view, VideoCanvas.RENDER_MODE_HIDDEN, uid));
					// Special uids are unmuted and their view goes to the callback.
					if (specialUids != null && Arrays.asList(specialUids).indexOf(uid) != -1) {
						pendingViews.remove(uid);
						getRtcEngine2().muteRemoteAudioStream(uid, false);
						getRtcEngine2().muteRemoteVideoStream(uid, false);
						if (callback != null) {
							// This runs inside a UI-thread runnable, so runOnUiThread executes it
							// immediately.
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									callback.onRemoteUserJoined(uid, view);
								}
							});
						}
					} else if (mutedUids != null && Arrays.asList(mutedUids).indexOf(uid) != -1){
						// dynamic add to UI
							getRtcEngine2().muteRemoteAudioStream(uid, true);
							getRtcEngine2().muteRemoteVideoStream(uid, true);
							LiveManager.getInstance().updateUserView(uid, true, view);
					} else {
						// Uids in neither list get no view and are fully muted.
						pendingViews.remove(uid);
						getRtcEngine2().muteRemoteAudioStream(uid, true);
						getRtcEngine2().muteRemoteVideoStream(uid, true);
					}
				}

			}
		});
	}

	private void updateRemoteStreams() {
		videoContainer.initViewContainer(getBaseContext(), pendingViews);

		// At most four container slots are configured; for example, six pending uids give a count
		// of 4.
		int count = pendingViews.size() > 4 ? 4 : pendingViews.size();
		for (int i = 0; i < count; i++) {
			if (pendingViews.size() == 0) break;
			int uid = videoContainer.getItem(i).mUid;

			// The local uid is skipped because it has no remote stream.
			if(getEngineConfig2().mUid != uid){
				// 0: high-quality stream
				getRtcEngine2().setRemoteVideoStreamType(uid, 0);
			}
		}

		// The first non-local uid among the slots gets priority 50 and the rest get 100. For
		// example, slots [own, 7, 9] give uid 7 priority 50 and uid 9 priority 100.
		boolean first = true;
		for (int i = 0; i < count; i++) {
			int uid = videoContainer.getItem(i).mUid;
			if (getEngineConfig2().mUid != uid) {
				if (first) {
					first = false;
					getRtcEngine2().setRemoteUserPriority(uid, 50);
				} else {
					getRtcEngine2().setRemoteUserPriority(uid, 100);
				}
			}
		}
	}


	/**
	 * In the shown code every method is invoked on the UI thread through runOnUiThread.
	 */
	public interface RtcCallback {
		void onLocalVideoFirstFrame();

		void onRemoteVideoFirstFrame(int uid);

		void onRemoteUserJoined(int uid, SurfaceView view);

		void onRemoteUserLeft(int uid);

		void onRemoteAudioFirstFrame(int uid);

		void onRemoteVideoStateUpdated(int uid, int state, int reason, int elapsed);

		void onAudioVolumeReported(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume);

		void onNetworkQualityChanged(int uid, int txQuality, int rxQuality);
	}

	/**
	 * Invoked at most once, after the first lastmile quality result.
	 */
	public interface LastmileCallback {
		void onLastmileTested();
	}
}
