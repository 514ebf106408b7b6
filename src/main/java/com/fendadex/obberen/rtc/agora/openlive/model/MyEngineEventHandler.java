/*
 * Relays Agora RTC engine callbacks to any number of AGEventHandler listeners. The engine-facing
 * object is mRtcEventHandler. Each of its overrides may log or report the event, then loops over
 * the listeners registered through addEventHandler and calls the matching AGEventHandler method
 * with the same arguments. Listeners run one after another on whichever thread delivers the engine
 * callback, so a listener that throws stops the ones after it for that event. A few callbacks,
 * such as onWarning and onUserMuteVideo, are not forwarded.
 */
package com.fendadex.obberen.rtc.agora.openlive.model;

import android.content.Context;

import com.fendadex.common.event.mta.MTATechEvent;
import com.fendadex.common.log.LoggerWriter;

import io.agora.rtc.IRtcEngineEventHandler;

import java.util.concurrent.ConcurrentHashMap;

public class MyEngineEventHandler {

    private final EngineConfig mConfig;
    private final Context mContext;
    boolean isShow = true;

    public MyEngineEventHandler(Context context, EngineConfig config) {
        mContext = context;
        mConfig = config;
    }

    /**
     * The map is used as a concurrent set: each key is a listener, and the value 0 is only a
     * placeholder. Adding a listener twice keeps one entry, so it is called once per event and a
     * single remove unregisters it. ConcurrentHashMap rejects a null listener with
     * NullPointerException.
     */
    private final ConcurrentHashMap<AGEventHandler, Integer> mEventHandlerList = new ConcurrentHashMap<>();

    public void addEventHandler(AGEventHandler handler) {
        this.mEventHandlerList.put(handler, 0);
    }

    /**
     * Removing a handler that was never added leaves the map unchanged.
     */
    public void removeEventHandler(AGEventHandler handler) {
        this.mEventHandlerList.remove(handler);
    }

    /**
     * Iterating the keySet of a ConcurrentHashMap is weakly consistent, so a listener can add or
     * remove handlers inside a callback without a ConcurrentModificationException. Whether such a
     * change shows up in the current loop is not guaranteed. Calls follow the map's internal
     * order, not registration order.
     */
    final IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {

        @Override
        public void onAudioEffectFinished(int soundId) {
            // Here and in every override that calls super, the superclass method runs before the
            // fan-out, so whatever it does happens before any listener sees the event.
            super.onAudioEffectFinished(soundId);
            LoggerWriter.d("ignore>>>onAudioEffectFinished "
                    + soundId);
            for (AGEventHandler handler : mEventHandlerList.keySet()) {
                handler.onAudioEffectFinished(soundId);
            }
        }

        @Override
        public void onAudioVolumeIndication(AudioVolumeInfo[] speakers,
                                            int totalVolume) {
            // Nothing is logged here, and the array and total volume are forwarded exactly as
            // received.
            for (AGEventHandler handler : mEventHandlerList.keySet()) {
                handler.onAudioVolumeIndication(speakers, totalVolume);
            }
        }

        @Override
        public void onConnectionLost() {
            // Event code 2 is reported through MTATechEvent before the log line and the listeners,
            // so the report is made even if a listener throws.
            MTATechEvent.event(2);

            LoggerWriter.d(" onConnectionLost");
            for (AGEventHandler handler : mEventHandlerList.keySet()) {
                handler.onConnectionLost();
            }
        }

        @Override
        public void onConnectionStateChanged(int state, int reason) {
            LoggerWriter.d("ignore>>>onConnectionStateChanged " + state + " " + reason);
            for (AGEventHandler handler : mEventHandlerList.keySet()) {
                handler.onConnectionStateChanged(state, reason);
            }
        }

        @Override
        public void onError(int err) {
            super.onError(err);
            // Errors are written at error level, while the other callbacks use debug logging.
            LoggerWriter.e("io.agora.log.onError " + err);

            for (AGEventHandler handler : mEventHandlerList.keySet()) {
                handler.onError(err);
            }
        }

        @Override
        public void onFirstLocalAudioFrame(int elapsed) {
            LoggerWriter.d("ignore>>>onFirstLocalAudioFrame " + elapsed);
            for (AGEventHandler handler : mEventHandlerList.keySet()) {
                handler.onFirstLocalAudioFrame(elapsed);
            }
        }

        @Override
        public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
            LoggerWriter.d("ignore>>>onFirstLocalVideoFrame " + width + " " + height + " " + elapsed);

            for (AGEventHandler handler : mEventHandlerList.keySet()) {
                handler.onFirstLocalVideoFrame(width, height, elapsed);
            }
        }

        @Override
        public void onFirstRemoteAudioFrame(int uid, int elapsed) {
            LoggerWriter.d("ignore>>>onFirstRemoteAudioFrame " + elapsed);
            for (AGEventHandler handler : mEventHandlerList.keySet()) {
                handler.onFirstRemoteAudioFrame(uid, elapsed);
            }
        }

        @Override
        public void onFirstRemoteVideoDecoded(int uid, int width,
                                              int height, int elapsed) {
            // This event is only logged, because AGEventHandler has no decoded-frame method.
            // Masking with 0xFFFFFFFFL widens uid to a long holding its unsigned value, so a uid
            // of -1 is logged as 4294967295.
            LoggerWriter.d("ignore>>>onFirstRemoteVideoDecoded " + (uid & 0xFFFFFFFFL) + " " + width + " " + height + " " + elapsed);
        }

        @Override
        public void onFirstRemoteVideoFrame(int uid, int width,
                                            int height, int elapsed) {
            // The log shows the unsigned form, but listeners still receive the signed int uid.
            LoggerWriter.d("ignore>>>onFirstRemoteVideoFrame " + (uid & 0xFFFFFFFFL) + " " + width + " " + height + " " + elapsed);

            for (AGEventHandler handler : mEventHandlerList.keySet()) {
                handler.onFirstRemoteVideoFrame(uid, width, height, elapsed);
            }


        }

        @Override
        public void onJoinChannelSuccess(String channel, int uid,
                                         int elapsed) {
            // uid is also logged as unsigned
            LoggerWriter.d("onJoinChannelSuccess " + channel + " " + uid + " " + (uid & 0xFFFFFFFFL) + " " + elapsed);

            for (AGEventHandler handler : mEventHandlerList.keySet()) {
                        handler.onJoinChannelSuccess(channel, uid, elapsed);
                    }

        }

        @Override
        public void onLastmileProbeResult(
                LastmileProbeResult result) {

            // Nothing is logged here; the probe result object is passed unchanged to each
            // listener.
            for (AGEventHandler handler : mEventHandlerList.keySet()) {
                handler.onLastmileProbeResult(result);
            }


        }

        @Override
        public void onLastmileQuality(final int quality) {

            for (AGEventHandler handler : mEventHandlerList.keySet()) {
                handler.onLastmileQuality(quality);
            }

        }

        @Override
        public void onLeaveChannel(RtcStats stats) {
            // stats is concatenated directly, so the log shows the output of its toString.
            LoggerWriter.d("onLeaveChannel " + stats);
            for (AGEventHandler handler : mEventHandlerList.keySet()) {
                handler.onLeaveChannel(stats);
            }
        }

        @Override
        public void onLocalAudioStateChanged(int state, int error) {
            super.onLocalAudioStateChanged(state, error);

            for (AGEventHandler handler : mEventHandlerList.keySet()) {
                        handler.onLocalAudioStateChanged(state, error);
                    }
        }

        @Override
        public void onLocalAudioStats(final LocalAudioStats stats) {
            super.onLocalAudioStats(stats);

            for (AGEventHandler handler : mEventHandlerList.keySet()) {
                handler.onLocalAudioStats(stats);
            }

        }

        @Override
        public void onLocalVideoStateChanged(int state, int error) {
            super.onLocalVideoStateChanged(state, error);

            for (AGEventHandler handler : mEventHandlerList.keySet()) {
                handler.onLocalVideoStateChanged(state, error);
            }

        }

        @Override
        public void onLocalVideoStats(final LocalVideoStats stats) {
            super.onLocalVideoStats(stats);

            for (AGEventHandler handler : mEventHandlerList.keySet()) {
                handler.onLocalVideoStats(stats);
            }

        }

        @Override
        public void onNetworkQuality(final int uid, final int txQuality, final int rxQuality) {

            for (AGEventHandler handler : mEventHandlerList.keySet()) {
                handler.onNetworkQuality(uid, txQuality, rxQuality);
            }

        }

        @Override
        public void onRejoinChannelSuccess(String channel, final int uid,
                                           final int elapsed) {
            // Event code 3 is reported with the channel name under the key "channel" before
            // logging and forwarding.
            MTATechEvent.event(3, "channel", channel);

            LoggerWriter.d(" onRejoinChannelSuccess" + channel + " " + uid + " " + elapsed);
            for (AGEventHandler handler : mEventHandlerList.keySet()) {
                handler.onRejoinChannelSuccess(channel, uid, elapsed);
            }
        }

        @Override
        public void onRemoteAudioStats(final RemoteAudioStats stats) {
            super.onRemoteAudioStats(stats);

            for (AGEventHandler handler : mEventHandlerList.keySet()) {
                handler.onRemoteAudioStats(stats);
            }

        }

        @Override
        public void onRemoteSubscribeFallbackToAudioOnly(final int uid, final boolean isFallback) {
            super.onRemoteSubscribeFallbackToAudioOnly(uid, isFallback);
            for (AGEventHandler handler : mEventHandlerList.keySet()) {
                handler.onRemoteSubscribeFallbackToAudioOnly(uid, isFallback);
            }

        }

        @Override
        public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
            // Only uid and state are logged, but reason and elapsed are still forwarded.
            LoggerWriter.d("ignore>>>onRemoteVideoStateChanged " + uid + " " + state);
            for (AGEventHandler handler : mEventHandlerList.keySet()) {
                handler.onRemoteVideoStateChanged(uid, state, reason, elapsed);
            }
        }

        @Override
        public void onRemoteVideoStats(final RemoteVideoStats stats) {
            super.onRemoteVideoStats(stats);

            for (AGEventHandler handler : mEventHandlerList.keySet()) {
                handler.onRemoteVideoStats(stats);
            }

        }

        @Override
        public void onRtcStats(final RtcStats stats) {

            for (AGEventHandler handler : mEventHandlerList.keySet()) {
                handler.onRtcStats(stats);
            }

        }

        @Override
        public void onUserJoined(final int uid, final int elapsed) {

            LoggerWriter.d("ignore>>>onUserJoined " + uid + " " + elapsed);

            for (AGEventHandler handler : mEventHandlerList.keySet()) {
                handler.onUserJoined(uid, elapsed);
            }

        }

        // Left empty, so remote video mute changes are neither logged nor forwarded;
        // AGEventHandler has no method for them.
        @Override
        public void onUserMuteVideo(int uid, boolean muted) {

        }

        @Override
        public void onUserOffline(final int uid, final int reason) {

            for (AGEventHandler handler : mEventHandlerList.keySet()) {
                handler.onUserOffline(uid, reason);
            }

        }

        @Override
        public void onVideoPublishStateChanged(String channel, int oldState, int newState, int elapsed) {
            // Both states are forwarded together, so a listener can compare oldState with
            // newState.
            super.onVideoPublishStateChanged(channel, oldState, newState, elapsed);

            for (AGEventHandler handler : mEventHandlerList.keySet()) {
                handler.onVideoPublishStateChanged(channel, oldState, newState, elapsed);
            }

        }

        @Override
        public void onVideoSizeChanged(int uid, int width, int height, int rotation) {
            super.onVideoSizeChanged(uid, width, height, rotation);

            for (AGEventHandler handler : mEventHandlerList.keySet()) {
                handler.onVideoSizeChanged(uid, width, height, rotation);
            }

        }

        @Override
        public void onWarning(int warn) {

            // Warnings are only logged at debug level and never reach the listeners.
            LoggerWriter.d("io.agora.log.onWarning " + warn);
        }

    };

}
