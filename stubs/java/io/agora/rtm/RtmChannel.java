// Stand-in for Agora RTM (io.agora.rtm): one channel of the in-process signalling hub.
package io.agora.rtm;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class RtmChannel {
    private static final Map<String, List<RtmChannel>> CHANNELS = new ConcurrentHashMap<>();

    private final RtmClient client;
    private final String channelId;
    private final RtmChannelListener listener;
    private boolean joined;

    RtmChannel(RtmClient client, String channelId, RtmChannelListener listener) {
        this.client = client;
        this.channelId = channelId;
        this.listener = listener;
    }

    private List<RtmChannel> members() {
        return CHANNELS.computeIfAbsent(channelId, k -> new CopyOnWriteArrayList<>());
    }

    private RtmChannelMember self() {
        return new RtmChannelMember(client.userId, channelId);
    }

    public void join(ResultCallback<Void> callback) {
        if (client.userId == null) {
            if (callback != null) {
                callback.onFailure(new ErrorInfo(102, "not logged in"));
            }
            return;
        }
        joined = true;
        members().add(this);
        for (RtmChannel other : members()) {
            if (other != this) {
                other.listener.onMemberJoined(self());
            }
            other.listener.onMemberCountUpdated(members().size());
        }
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    public void leave(ResultCallback<Void> callback) {
        if (joined) {
            joined = false;
            members().remove(this);
            for (RtmChannel other : members()) {
                other.listener.onMemberLeft(self());
                other.listener.onMemberCountUpdated(members().size());
            }
        }
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    public void getMembers(ResultCallback<List<RtmChannelMember>> callback) {
        if (!joined) {
            callback.onFailure(new ErrorInfo(2, "not in channel"));
            return;
        }
        List<RtmChannelMember> list = new ArrayList<>();
        for (RtmChannel member : members()) {
            list.add(member.self());
        }
        callback.onSuccess(list);
    }

    public void sendMessage(RtmMessage message, ResultCallback<Void> callback) {
        if (!joined) {
            if (callback != null) {
                callback.onFailure(new ErrorInfo(5, "not in channel"));
            }
            return;
        }
        for (RtmChannel other : members()) {
            if (other != this) {
                other.listener.onMessageReceived(message, self());
            }
        }
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    public void release() {
        leave(null);
    }
}
