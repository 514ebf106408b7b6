/*
 * Wraps the Agora RTM SDK as one shared instance that holds one client and at most one channel.
 * Callers run init to create the client, then loginChat, then createAndJoinChannel, which joins
 * and then requests the member list, and then sendChannelMessage. release tears everything down.
 * Each SDK callback is passed to the RTMListener method of matching purpose on the UI thread
 * through ViewUtils.runOnUiThread, and it is dropped when no listener is set. Most methods return
 * silently, without a callback, when the client or channel they need is absent.
 */
package com.fendadex.obberen.librtm;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import com.blankj.utilcode.util.ViewUtils;
import com.fendadex.common.log.LoggerWriter;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmChannel;
import io.agora.rtm.RtmChannelAttribute;
import io.agora.rtm.RtmChannelListener;
import io.agora.rtm.RtmChannelMember;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmFileMessage;
import io.agora.rtm.RtmImageMessage;
import io.agora.rtm.RtmMediaOperationProgress;
import io.agora.rtm.RtmMessage;

import java.util.List;
import java.util.Map;

/**
 * RTM实时信息传递（聊天，信令等）
 */
public class ChatManager {
    private static final String TAG = "ChatManager";

    /**
     * Holder idiom: the JVM creates INSTANCE lazily and only once, on the first getInstance call.
     */
    private static class SingletonHolder {
        @SuppressLint("StaticFieldLeak")
        private static final ChatManager INSTANCE = new ChatManager();
    }

    public static ChatManager getInstance() {
        return ChatManager.SingletonHolder.INSTANCE;
    }

    private Context mContext;
    /**
     * Null until init succeeds and again after release; loginChat, createAndJoinChannel and
     * sendChannelMessage all test it first.
     */
    private RtmClient mRtmClient;
    /**
     * At most one channel is held; createAndJoinChannel replaces it and release clears it.
     */
    private RtmChannel mRtmChannel;
    /**
     * Passed to RtmClient.createInstance in init.
     */
    String appID = "YOUR_AGORA_APP_ID";
    public RTMListener rtmListener;

    /**
     * 创建Channel并加入
     */
    public void createAndJoinChannel(String channelId) {
        // Without a client from init no channel can be made; the call is dropped and the listener
        // hears nothing.
        if (mRtmClient == null) {
            return;
        }
        // The earlier channel is left and released before it is replaced, so only one channel
        // stays joined. leave(null) passes no callback, so its result is ignored.
        if (mRtmChannel != null) {
            mRtmChannel.leave(null);
            mRtmChannel.release();
        }
        mRtmChannel = mRtmClient.createChannel(channelId, new MyChannelListener());
        // A null channel is only logged; the listener gets neither a join success nor a join
        // failure.
        if (mRtmChannel == null) {
            LoggerWriter.e(TAG, "创建频道失败！！！");
            return;
        } else {
            LoggerWriter.i(TAG, "进入频道！");
            // join is asynchronous and its callbacks may arrive off the main thread, which is why
            // each one is posted with runOnUiThread.
            mRtmChannel.join(new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void responseInfo) {
                    LoggerWriter.i(TAG, "进入频道成功！");
                    // The member request starts only after a successful join, before onJoinSuccess
                    // is posted. Its result reaches the listener later through getMembersSuccess
                    // or getMembersFailure.
                    getChannelMemberList();
                    if (rtmListener != null) {
                        ViewUtils.runOnUiThread(() -> rtmListener.onJoinSuccess());
                    }
                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {
                    LoggerWriter.e(TAG, "进入频道失败！");
                    if (rtmListener != null) {
                        ViewUtils.runOnUiThread(() -> rtmListener.onJoinFailure(errorInfo));
                    }
                }
            });
        }

    }

    private void getChannelMemberList() {
        // The field is copied to a local so a release that clears mRtmChannel between the null
        // check and the call can't cause a NullPointerException.
        RtmChannel channel = mRtmChannel;
        if (channel == null) return;
        channel.getMembers(new ResultCallback<List<RtmChannelMember>>() {
            @Override
            public void onSuccess(final List<RtmChannelMember> responseInfo) {
                if (rtmListener != null) {
                    ViewUtils.runOnUiThread(() -> rtmListener.getMembersSuccess(responseInfo));
                }
            }

            @Override
            public void onFailure(final ErrorInfo errorInfo) {
                // Only the numeric error code is logged; the full ErrorInfo goes to the listener.
                LoggerWriter.e(TAG, "获取成员失败error：" + errorInfo.getErrorCode());
                if (rtmListener != null) {
                    ViewUtils.runOnUiThread(() -> rtmListener.getMembersFailure(errorInfo));
                }
            }
        });
    }

    /**
     * Stores the context and listener, then creates the client. If createInstance throws, the
     * exception is only logged. mRtmClient then stays null, as any previous client is released
     * first, and every later method returns early.
     */
    public void init(Context context, RTMListener rtmListener) {
        // Releasing first lets init be called again without leaving an old channel joined or an
        // old client logged in.
        release();
        this.mContext = context;
        this.rtmListener = rtmListener;
        try {
            // Each RtmClientListener callback below forwards its arguments unchanged to the
            // same-named listener method on the UI thread.
            mRtmClient = RtmClient.createInstance(context, appID, new RtmClientListener() {
                @Override
                public void onConnectionStateChanged(int state, int reason) { //SDK的连接状态变化，包括 CONNECTING、CONNECTED、RECONNECTING、DISCONNECTED、FAILED。
                    if (rtmListener != null) {
                        ViewUtils.runOnUiThread(() -> rtmListener.onConnectionStateChanged(state, reason));
                    }
                }

                //接收来自其他SDK用户的点对点图像消息。
                @Override
                public void onImageMessageReceivedFromPeer(RtmImageMessage rtmImageMessage, String peerId) {
                    if (rtmListener != null) {
                        ViewUtils.runOnUiThread(() -> rtmListener.onImageMessageReceivedFromPeer(rtmImageMessage, peerId));
                    }
                }

                //接收来自其他SDK用户的点对点文件消息。
                @Override
                public void onFileMessageReceivedFromPeer(RtmFileMessage rtmFileMessage, String peerId) {
                    if (rtmListener != null) {
                        ViewUtils.runOnUiThread(() -> rtmListener.onFileMessageReceivedFromPeer(rtmFileMessage, peerId));
                    }
                }

                @Override
                public void onMediaUploadingProgress(RtmMediaOperationProgress progress, long requestId) {
                    if (rtmListener != null) {
                        ViewUtils.runOnUiThread(() -> rtmListener.onMediaUploadingProgress(progress, requestId));
                    }
                }

                @Override
                public void onMediaDownloadingProgress(RtmMediaOperationProgress progress, long requestId) {
                    if (rtmListener != null) {
                        ViewUtils.runOnUiThread(() -> rtmListener.onMediaDownloadingProgress(progress, requestId));
                    }
                }

                @Override
                public void onTokenExpired() {
                    if (rtmListener != null) {
                        ViewUtils.runOnUiThread(() -> rtmListener.onTokenExpired());
                    }
                }

                //本地 SDK 收到点对点消息时进行回调
                @Override
                public void onMessageReceived(RtmMessage rtmMessage, String s) {
                    if (rtmListener != null) {
                        ViewUtils.runOnUiThread(() -> rtmListener.onMessageReceived(rtmMessage, s));
                    }
                }

                @Override
                public void onPeersOnlineStatusChanged(Map<String, Integer> map) {
                    if (rtmListener != null) {
                        ViewUtils.runOnUiThread(() -> rtmListener.onPeersOnlineStatusChanged(map));
                    }
                }
            });
        } catch (Exception e) {
            // The full stack trace is logged, and the listener is not told that creation failed.
            LoggerWriter.e(TAG, Log.getStackTraceString(e));
        }
    }

    /**
     * Needs init first; without a client the login is skipped and neither login callback fires.
     */
    public void loginChat(String token) {
        if (mRtmClient != null)
            mRtmClient.login(null, token, new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    if (rtmListener != null) ViewUtils.runOnUiThread(() -> rtmListener.onLoginSuccess());
                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {
                    if (rtmListener != null)
                        ViewUtils.runOnUiThread(() -> rtmListener.onLoginFailure(errorInfo));
                }
            });
    }

    /**
     * 这个方法清理并释放会话实例调用的所有资源：RtmChannel、RtmClient
     */
    public void release() {
        // The channel is torn down before the client it was created from. Each field is set to
        // null, so a second release call does nothing.
        if (mRtmChannel != null) {
            mRtmChannel.leave(null);
            mRtmChannel.release();
            mRtmChannel = null;
        }
        if (mRtmClient != null) {
            // logout(null) passes no callback, so a failed logout goes unnoticed.
            mRtmClient.logout(null);
            mRtmClient.release();
            mRtmClient = null;
        }
    }

    /**
     * 将消息发送到频道。
     */
    public void sendChannelMessage(String content) {
        // Both a client and a joined channel are needed; otherwise the message is dropped and
        // neither send callback fires.
        if (mRtmClient == null || mRtmChannel == null)
            return;
        // The text is wrapped as a plain text message by the client.
        RtmMessage message = mRtmClient.createMessage(content);
        //文本内容
        mRtmChannel.sendMessage(message, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                if (rtmListener != null) ViewUtils.runOnUiThread(() -> rtmListener.sendMessageSuccess());
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                if (rtmListener != null)
                    ViewUtils.runOnUiThread(() -> rtmListener.sendMessageFailure(errorInfo));
            }
        });

    }

    /**
     * As an inner class, this reads the rtmListener field on every event. A change of the field
     * redirects channel events, unlike the client callbacks set up in init.
     */
    class MyChannelListener implements RtmChannelListener {
        @Override
        public void onMemberJoined(RtmChannelMember rtmChannelMember) { //当本地用户加入频道时，远端用户会收到此回调，返回新加入用户的相关信息。
            if (rtmListener != null) {
                ViewUtils.runOnUiThread(() ->
                        rtmListener.onMemberJoined(rtmChannelMember));
            }
        }

        @Override
        public void onMemberLeft(RtmChannelMember rtmChannelMember) { //当本地用户离开频道时，远端用户会收到此回调，返回离开用户的相关信息。
            if (rtmListener != null) {
                ViewUtils.runOnUiThread(() ->
                        rtmListener.onMemberLeft(rtmChannelMember));
            }
        }

        @Override
        public void onAttributesUpdated(List<RtmChannelAttribute> attributeList) { //当频道属性更新时，远端用户会收到此回调，返回更新的属性相关信息。
            if (rtmListener != null) {
                ViewUtils.runOnUiThread(() ->
                        rtmListener.onAttributesUpdated(attributeList));
            }
        }

        @Override
        public void onMessageReceived(RtmMessage rtmMessage, RtmChannelMember rtmChannelMember) { //远端用户发送频道消息时，本地会收到此回调，返回消息内容、消息类型及频道成员相关信息。
            // This is forwarded as onChannelMessageReceived to keep it apart from peer messages,
            // which the client listener in init passes on as onMessageReceived.
            if (rtmListener != null) {
                ViewUtils.runOnUiThread(() ->
                        rtmListener.onChannelMessageReceived(rtmMessage, rtmChannelMember));
            }
        }

        //远程用户发送图片消息时会收到此回调，返回图片缩略图和图片内容相关信息。
        @Override
        public void onImageMessageReceived(RtmImageMessage rtmImageMessage, RtmChannelMember rtmChannelMember) {
            // The image metadata and sender are passed on as received; this method fetches no
            // image content.
            if (rtmListener != null) {
                ViewUtils.runOnUiThread(() ->
                        rtmListener.onImageMessageReceived(rtmImageMessage, rtmChannelMember));
            }
        }

        //收到频道中的文件消息
        @Override
        public void onFileMessageReceived(RtmFileMessage rtmFileMessage, RtmChannelMember rtmChannelMember) {
            if (rtmListener != null) {
                ViewUtils.runOnUiThread(() ->
                        rtmListener.onFileMessageReceived(rtmFileMessage, rtmChannelMember));
            }
        }

        //频道中的用户数量更改
        @Override
        public void onMemberCountUpdated(int memberCount) {
            // The new count arrives as a plain int and is forwarded unchanged.
            if (rtmListener != null) {
                ViewUtils.runOnUiThread(() ->
                        rtmListener.onMemberCountUpdated(memberCount));
            }
        }
    }
}
