/*
 * Builds JSON log entries for live-room media events and sends each through LogUtil.i, tagged with
 * the event name. The process-wide singleton holds three context values (room id, live type and
 * subject name), which the setters fill. Each public logging method starts from a fresh map of
 * that context, adds its own event fields and serializes the map. Numeric join, audio and video
 * codes are also logged with a Chinese description looked up in three private switch tables.
 * Callers should set the context first, because every entry copies whatever values are stored at
 * the time of the call.
 */
package com.fendadex.think.live.utils;

import com.i61.module.log.LogUtil;
import com.fendadex.obberen.pad.utils.JsonUtil;
import com.fendadex.obberen.rtc_common.model.RemoteAudioStats;
import com.fendadex.obberen.rtc_common.model.RemoteVideoStats;

import java.util.HashMap;

public class LiveLogUtil {

    /**
     * Context fields that getBaseInfo copies into every entry. They stay null until their setters
     * run, and they keep their last value until replaced.
     */
    private String roomId;
    private Integer liveType;
    private String subjectName;

    private final String TAG = "LiveLogUtil";

    /**
     * Initialization-on-demand holder: INSTANCE is created when Holder is first loaded, which
     * happens on the first getInstance call. The JVM's class initialization makes that creation
     * happen once, even across threads.
     */
    private static class Holder {
        private static final LiveLogUtil INSTANCE = new LiveLogUtil();
    }

    private LiveLogUtil() {
    }

    /**
     * Returns a new map on each call, so fields added for one event never carry over into the next
     * entry. The map holds only the current context values.
     */
    private HashMap<String, Object> getBaseInfo() {
        HashMap<String, Object> info = new HashMap<>();
        info.put("roomId", roomId);
        info.put("liveType", liveType);
        info.put("subjectName", subjectName);
        return info;
    }

    /**
     * Every caller gets the same instance, so setRoomId and the other setters change the context
     * of all later log entries.
     */
    public static LiveLogUtil getInstance() {
        return Holder.INSTANCE;
    }

    public void setLiveType(Integer liveType) {
        this.liveType = liveType;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    /**
     * 视频发布状态
     */
    public void videoPublish(String channel, int oldState, int newState, int elapseSinceLastState) {
        // The channel and the state values are logged exactly as received, with no translation.
        // The logged entry contains the three context keys plus these four fields.
        HashMap<String, Object> info = getBaseInfo();
        info.put("channel", channel);
        info.put("oldState", oldState);
        info.put("newState", newState);
        info.put("elapseSinceLastState", elapseSinceLastState);
        LogUtil.i("videoPublish", JsonUtil.parseMapToJson(info));
    }

    public void joinChannel(int eventCode) {
        // The code is stored under errorCode even when it means success. For example, 10000 is
        // logged with "加入频道成功" and 109 with the expired-token text.
        HashMap<String, Object> info = getBaseInfo();
        info.put("errorCode", eventCode);
        info.put("errorMsg", getJoinChannelMsg(eventCode));
        LogUtil.i("joinChannel", JsonUtil.parseMapToJson(info));
    }

    public void remoteAudio(RemoteAudioStats state) {
        // Copies each statistic from the stats object into the map, then logs it under the
        // remoteAudio tag. The mosValue key is filled from getMostValue.
        HashMap<String, Object> info = getBaseInfo();
        info.put("audioLossRate", state.getAudioLossRate());
        info.put("frozenRate", state.getFrozenRate());
        info.put("mosValue", state.getMostValue());
        info.put("networkTransportDelay", state.getNetworkTransportDelay());
        info.put("receivedSampleRate", state.getReceivedSampleRate());
        info.put("totalFrozenTime", state.getTotalFrozenTime());
        info.put("uid", state.getUid());
        LogUtil.i("remoteAudio", JsonUtil.parseMapToJson(info));
    }

    public void remoteVideo(RemoteVideoStats state) {
        // A null stats object produces no log entry at all. Otherwise the stats are copied field
        // by field, as in remoteAudio.
        if (state != null) {
            HashMap<String, Object> info = getBaseInfo();
            info.put("decoderOutputFrameRate", state.getDecoderOutputFrameRate());
            info.put("rendererOutputFrameRate", state.getRendererOutputFrameRate());
            info.put("packetLossRate", state.getPacketLossRate());
            info.put("frozenRate", state.getFrozenRate());
            info.put("totalFrozenTime", state.getTotalFrozenTime());
            info.put("delay", state.getDelay());
            info.put("receivedBitrate", state.getReceivedBitrate());
            info.put("uid", state.getUid());
            LogUtil.i("remoteVideo", JsonUtil.parseMapToJson(info));
        }
    }

    public void localAudio(int state, int reason) {
        // Only the reason code gets a text description. The state value is logged as a raw number
        // next to it.
        HashMap<String, Object> info = getBaseInfo();
        info.put("state", state);
        info.put("reason", reason);
        info.put("reasonMsg", getLocalAudioMsg(reason));
        LogUtil.i("localAudio", JsonUtil.parseMapToJson(info));
    }

    public void localVideo(int state, int reason) {
        // Same shape as localAudio, but the reason is looked up in the video table. For example,
        // reason 8 gives the "camera not found" text, and reason 2, which has no case, gives an
        // empty reasonMsg.
        HashMap<String, Object> info = getBaseInfo();
        info.put("state", state);
        info.put("reason", reason);
        info.put("reasonMsg", getLocalVideoMsg(reason));
        LogUtil.i("localVideo", JsonUtil.parseMapToJson(info));
    }

    /**
     * 加入频道错误的信息，未知错误码返回空字符串
     */
    private String getJoinChannelMsg(int eventCode) {
        // The empty default is what gets returned when no case matches. For example, code 11 falls
        // through every case, so the entry's errorMsg is "".
        String msg = "";
        // Every case ends with break, so exactly one message is chosen. The cases cover 10000 for
        // success, 1–10 and 17–22 for general call failures, and 101–134 for app id, channel,
        // token and network problems.
        switch (eventCode) {
            case 10000:
                msg = "加入频道成功";
                break;
            case 1:
                msg = "一般性的错误（没有明确归类的错误原因）。请重新调用方法";
                break;
            case 2:
                msg = "方法中设置了无效的参数。例如指定的频道名中含有非法字符。请重新设置参数";
                break;
            case 3:
                msg = "SDK 尚未准备好。一般有以下原因：RtcEngine 初始化失败。请重新初始化 RtcEngine。调用方法时用户尚未加入频道。请检查方法的调用逻辑。调用 rate 或 complain 方法时用户尚未离开频道，请检查方法的调用逻辑。音频模块未开启。程序集不完整";
                break;
            case 4:
                msg = "RtcEngine 当前状态不支持该操作。一般有以下原因：使用内置加密时，设置的加密模式不正确。加载外部加密库失败。 请检查加密的枚举值是否正确，或重新加载外部加密库";
                break;
            case 5:
                msg = "方法调用被拒绝。一般有以下原因：RtcEngine 初始化失败。请重新初始化 RtcEngine。在加入频道时，将频道名设为空字符。请重新设置频道名。多频道场景下，在调用 joinChannel 方法加入频道时，设置的频道名已存在。请重新设置频道名。多频道场景下，在调用 joinChannelEx 方法加入频道时，设置的频道名已存在。请重新设置频道名";
                break;
            case 6:
                msg = "缓冲区大小不足以存放返回的数据";
                break;
            case 7:
                msg = "RtcEngine 尚未初始化就调用方法。请确认在调用该方法前已创建 RtcEngine 对象并完成初始化";
                break;
            case 8:
                msg = "当前状态无效";
                break;
            case 9:
                msg = "没有操作权限。请检查用户是否授予了 App 音视频设备的使用权限";
                break;
            case 10:
                msg = "方法调用超时。有些方法调用需要 SDK 返回结果，如果 SDK 处理事件过长，超过 10 秒没有返回，会出现此错误";
                break;
            case 17:
                msg = "加入频道被拒绝。一般有以下原因：用户已经在频道中。声网推荐通过 onConnectionStateChanged 回调判断用户是否在频道中。除非收到 CONNECTION_STATE_DISCONNECTED(1) 状态，否则请勿再次调用该方法加入频道。用户在调用 startEchoTest 进行通话测试时，未调用 stopEchoTest 结束当前测试，就尝试加入频道。开始通话测试后，需要先调用 stopEchoTest 结束当前测试，再加入频道";
                break;
            case 18:
                msg = "离开频道失败。一般有以下原因：用户已离开频道，再次调用退出频道的方法，如 leaveChannel 时，会返回此错误。停止调用该方法即可。用户尚未加入频道，就调用 leaveChannel 等退出频道的方法。这种情况下无需额外操作";
                break;
            case 19:
                msg = "资源已被占用，不能重复使用";
                break;
            case 20:
                msg = "SDK 放弃请求，可能由于请求的次数太多";
                break;
            case 21:
                msg = "Windows 下特定的防火墙设置导致 RtcEngine 初始化失败然后崩溃";
                break;
            case 22:
                msg = "SDK 分配资源失败，可能由于 App 占用资源过多或系统资源耗尽";
                break;
            case 101:
                msg = "不是有效的 App ID。请更换有效的 App ID 重新加入频道";
                break;
            case 102:
                msg = "不是有效的频道名。可能的原因是设置的参数数据类型不正确。请更换有效的频道名重新加入频道";
                break;
            case 103:
                msg = "无法获取当前区域的服务器资源。请在初始化 RtcEngine 时尝试指定其他区域";
                break;
            case 109:
                msg = "当前使用的 Token 过期，不再有效。请在服务端申请生成新的 Token，并调用 renewToken 更新 Token";
                break;
            case 110:
                msg = "Token 无效。一般有以下原因：在声网控制台中启用了 App 证书，但未使用 App ID + Token 鉴权。当项目启用了 App 证书，就必须使用 Token 鉴权。生成 Token 时填入的 uid 字段，和用户加入频道时填入的 uid 不一致";
                break;
            case 111:
                msg = "网络连接中断。SDK 在和服务器建立连接后，失去网络连接超过 4 秒";
                break;
            case 112:
                msg = "网络连接丢失。 网络连接中断，且 SDK 无法在 10 秒内连接服务器";
                break;
            case 119:
                msg = "用户切换角色失败，请尝试重新加入频道";
                break;
            case 120:
                msg = "解密失败。可能是用户加入频道时使用了错误的密码。请检查用户加入频道时填入的密码，或引导用户尝试重新加入频道";
                break;
            case 121:
                msg = "该用户 ID 无效";
                break;
            case 123:
                msg = "此用户被服务器禁止。当用户被服务端踢出时会报告这个错误";
                break;
            case 134:
                msg = "无效的 user account，可能是因为设置了无效的参数";
                break;
        }


        // Never returns null: the result is either a table entry or "".
        return msg;
    }

    /**
     * 音频错误的信息，未知原因码返回空字符串
     */
    private String getLocalAudioMsg(int eventCode) {
        // Only reasons 0–5 and 8 have text. Reasons 6 and 7, and any other value, return "".
        String msg = "";
        switch (eventCode) {
            case 0:
                msg = "本地音频状态正常";
                break;
            case 1:
                msg = "本地音频失败的原因不明确。提示用户尝试重新加入频道";
                break;
            case 2:
                msg = "没有权限使用本地音频采集设备。提示用户授予权限";
                break;
            case 3:
                msg = "麦克风被占用。提示用户检查是否有其他应用占用了麦克风。麦克风空闲约五秒后本地音频采集会自动恢复，也可以在麦克风空闲后尝试重新加入频道";
                break;
            case 4:
                msg = "本地音频采集失败";
                break;
            case 5:
                msg = "本地音频编码失败";
                break;
            case 8:
                msg = "本地音频采集被系统电话、智能助手或闹钟中断。如果需要继续采集本地音频，提示用户结束电话、智能助手或闹钟";
                break;
        }
        return msg;
    }

    /**
     * 视频错误的信息，未知原因码返回空字符串
     */
    private String getLocalVideoMsg(int eventCode) {
        // The covered reasons are 0, 1, 3, 4, 5, 8, 14, 15 and 21. Any value not listed, such as
        // 2, returns "".
        String msg = "";
        switch (eventCode) {
            case 0:
                msg = "本地视频状态正常";
                break;
            case 1:
                msg = "本地视频失败，未指定原因";
                break;
            case 3:
                msg = "本地视频采集设备被占用。提示用户检查摄像头是否被其他应用占用，或尝试重新加入频道";
                break;
            case 4:
                msg = "本地视频采集失败。提示用户检查视频采集设备是否正常工作，摄像头是否被其他应用占用，或尝试重新加入频道";
                break;
            case 5:
                msg = "本地视频编码失败";
                break;
            case 8:
                msg = "未找到本地视频采集设备。提示用户检查摄像头是否正确连接或正常工作，然后重新加入频道";
                break;
            case 14:
                msg = "视频采集中断。可能原因包括：摄像头被其他应用占用。提示用户检查摄像头是否被其他应用占用。设备被锁屏，或当前应用被切换到后台。你可以使用前台服务通知操作系统，确保应用切换到后台后仍能采集视频。";
                break;
            case 15:
                msg = "视频采集设备出现错误。提示用户关闭并重启摄像头以恢复功能。如果该操作无法解决问题，请检查摄像头是否存在硬件故障";
                break;
            case 21:
                msg = "当前采集的窗口无数据";
                break;
        }
        // The returned text becomes reasonMsg in localVideo's entry, next to the raw reason
        // number.
        return msg;
    }

}
