/*
 * Fans out RTC engine callbacks from the Agora library to any number of registered AGEventHandler
 * listeners. mRtcEventHandler is the single IRtcEngineEventHandler implementation here. Each
 * forwarding callback iterates the current listener set, sometimes logging or reporting first, and
 * several callbacks only log or do nothing. Listeners come and go through addEventHandler and
 * removeEventHandler, which may run while a callback is iterating.
 */
package io.agora.openlive.model;

import android.content.Context;

import com.fendadex.obberen.core.d.Logger;
import com.fendadex.obberen.pad.b.StatsReporter;

import io.agora.rtc.IRtcEngineEventHandler;

import java.util.concurrent.ConcurrentHashMap;

public class MyEngineEventHandler {
    private final Context mContext;
    private final EngineConfig mConfig;

    /**
     * Used as a concurrent set: the value is always 0 and only the keys are read. Its weakly
     * consistent iterators let handlers be added or removed during a dispatch without a
     * ConcurrentModificationException, and a listener registered twice is stored once and called
     * once.
     */
    private final ConcurrentHashMap<AGEventHandler, Integer> mEventHandlerList = new ConcurrentHashMap<>();

    public MyEngineEventHandler(Context ctx, EngineConfig config) {
        this.mContext = ctx;
        this.mConfig = config;
    }

    public void addEventHandler(AGEventHandler handler) {
        this.mEventHandlerList.put(handler, 0);
    }

    public void removeEventHandler(AGEventHandler handler) {
        // Removing a handler that is not registered leaves the map unchanged.
        this.mEventHandlerList.remove(handler);
    }

    final IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {
        // Statistics are received but neither logged nor forwarded.
        @Override
        public void onRtcStats(RtcStats stats) {
        }

        public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
            for (AGEventHandler handler : mEventHandlerList.keySet()) {
                handler.onNetworkQuality(uid, txQuality, rxQuality);
            }
        }

        @Override
        public void onConnectionStateChanged(int state, int reason) {
            // Logs before forwarding, so the entry appears even when no listeners are registered.
            Logger.log("ignore>>>onConnectionStateChanged " + state + " " + reason);

            for (AGEventHandler handler : mEventHandlerList.keySet()) {
                handler.onConnectionStateChanged(state, reason);
            }
        }

        public void onLastmileQuality(int quality) {
            for (AGEventHandler handler : mEventHandlerList.keySet()) {
                handler.onLastmileQuality(quality);
            }
        }

        public void onConnectionLost() {
            // Reports code 2 through StatsReporter before logging and notifying listeners.
            StatsReporter.report(2);
            Logger.log(" onConnectionLost");
            for (AGEventHandler handler : mEventHandlerList.keySet()) {
                handler.onConnectionLost();
            }
        }

        public void onError(int err) {
            // Calls the library's base implementation first, then logs the error number and
            // forwards it.
            super.onError(err);
            Logger.log("io.agora.log.onError " + err);

            for (AGEventHandler handler : mEventHandlerList.keySet()) {
                handler.onError(err);
            }
        }

        // Warnings are only logged, never forwarded.
        public void onWarning(int warn) {
            Logger.log("io.agora.log.onWarning " + warn);
        }

        public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
            for (AGEventHandler handler : mEventHandlerList.keySet()) {
                handler.onAudioVolumeIndication(speakers, totalVolume);
            }
        }

        public void onLastmileProbeResult(LastmileProbeResult result) {
            for (AGEventHandler handler : mEventHandlerList.keySet()) {
                handler.onLastmileProbeResult(result);
            }
        }

        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            // uid & 0xFFFFFFFFL prints the 32-bit uid as unsigned, so a uid of -1 logs as
            // 4294967295, while listeners still receive the signed int.
            Logger.log("onJoinChannelSuccess " + channel + " " + uid + " " + (uid & 0xFFFFFFFFL) + " " + elapsed);
            for (AGEventHandler handler : mEventHandlerList.keySet()) {
                handler.onJoinChannelSuccess(channel, uid, elapsed);
            }
        }

        public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
            // Reports code 3 with the channel name passed as a key and value pair.
            StatsReporter.report(3,
                    new String[]{"channel", channel});
            Logger.log(" onRejoinChannelSuccess" + channel + " " + uid + " " + elapsed);
            for (AGEventHandler handler : mEventHandlerList.keySet()) {
                handler.onRejoinChannelSuccess(channel, uid, elapsed);
            }
        }

        // Mute changes are ignored.
        public void onUserMuteVideo(int uid, boolean muted) {
        }

        public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
            Logger.log("ignore>>>onFirstRemoteVideoFrame " + (uid & 0xFFFFFFFFL) + " " + width + " " + height + " " + elapsed);

            for (AGEventHandler handler : mEventHandlerList.keySet()) {
                handler.onFirstRemoteVideoFrame(uid, width, height, elapsed);
            }
        }

        public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
            Logger.log("ignore>>>onFirstLocalVideoFrame " + width + " " + height + " " + elapsed);

            for (AGEventHandler handler : mEventHandlerList.keySet()) {
                handler.onFirstLocalVideoFrame(width, height, elapsed);
            }
        }

        // Only logged; listeners are not told about decoded frames.
        public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
            Logger.log("ignore>>>onFirstRemoteVideoDecoded " + (uid & 0xFFFFFFFFL) + " " + width + " " + height + " " + elapsed);
        }

        public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
            Logger.log("ignore>>>onRemoteVideoStateChanged " + uid + " " + state);

            for (AGEventHandler handler : mEventHandlerList.keySet()) {
                handler.onRemoteVideoStateChanged(uid, state, reason, elapsed);
            }
        }

        public void onFirstRemoteAudioFrame(int uid, int elapsed) {
            Logger.log("ignore>>>onFirstRemoteAudioFrame " + elapsed);

            for (AGEventHandler handler : mEventHandlerList.keySet()) {
                handler.onFirstRemoteAudioFrame(uid, elapsed);
            }
        }

        public void onUserJoined(int uid, int elapsed) {
            Logger.log("ignore>>>onUserJoined " + (uid & 0xFFFFFFFFL) + " " + elapsed);

            for (AGEventHandler handler : mEventHandlerList.keySet()) {
                handler.onUserJoined(uid, elapsed);
            }
        }

        // Forwarded without logging.
        public void onUserOffline(int uid, int reason) {
            for (AGEventHandler handler : mEventHandlerList.keySet()) {
                handler.onUserOffline(uid, reason);
            }
        }

        // Only logged; listeners are not told when the channel is left.
        public void onLeaveChannel(RtcStats stats) {
            Logger.log("onLeaveChannel " + stats);
        }
    };


}
