package com.fendadex.obberen.librtm;

import java.util.List;
import java.util.Map;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.RtmChannelAttribute;
import io.agora.rtm.RtmChannelMember;
import io.agora.rtm.RtmFileMessage;
import io.agora.rtm.RtmImageMessage;
import io.agora.rtm.RtmMediaOperationProgress;
import io.agora.rtm.RtmMessage;

/**
 * What {@link ChatManager} reports of the signalling client and channel, on the UI thread. The
 * media and status events have empty defaults.
 */
public interface RTMListener {
    void onLoginSuccess();

    void onLoginFailure(ErrorInfo errorInfo);

    void onConnectionStateChanged(int state, int reason);

    void onMemberCountUpdated(int memberCount);

    void onJoinSuccess();

    void onJoinFailure(ErrorInfo errorInfo);

    void onMessageReceived(RtmMessage rtmMessage, String peerId);

    void onMemberJoined(RtmChannelMember member);

    void onMemberLeft(RtmChannelMember member);

    void onChannelMessageReceived(RtmMessage rtmMessage, RtmChannelMember fromMember);

    void getMembersFailure(ErrorInfo errorInfo);

    void getMembersSuccess(List<RtmChannelMember> members);

    void sendMessageSuccess();

    void sendMessageFailure(ErrorInfo errorInfo);

    default void onAttributesUpdated(List<RtmChannelAttribute> attributeList) {
    }

    default void onImageMessageReceived(RtmImageMessage message, RtmChannelMember member) {
    }

    default void onFileMessageReceived(RtmFileMessage message, RtmChannelMember member) {
    }

    default void onImageMessageReceivedFromPeer(RtmImageMessage message, String peerId) {
    }

    default void onFileMessageReceivedFromPeer(RtmFileMessage message, String peerId) {
    }

    default void onMediaUploadingProgress(RtmMediaOperationProgress progress, long requestId) {
    }

    default void onMediaDownloadingProgress(RtmMediaOperationProgress progress, long requestId) {
    }

    default void onTokenExpired() {
    }

    default void onPeersOnlineStatusChanged(Map<String, Integer> status) {
    }
}
