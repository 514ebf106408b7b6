package com.fendadex.obberen.librtm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.RtmChannelMember;
import io.agora.rtm.RtmMessage;

/** The parent's class chat: log in, join the class channel, see its members, send a message. */
@RunWith(RobolectricTestRunner.class)
public class ChatManagerTest {
    private final List<String> events = new ArrayList<>();

    @After
    public void tearDown() {
        ChatManager.getInstance().release();
    }

    @Test
    public void logsInJoinsTheChannelAndSendsAMessage() {
        ChatManager chat = ChatManager.getInstance();
        chat.init(ApplicationProvider.getApplicationContext(), new Recorder());
        chat.loginChat("parent-7");
        chat.createAndJoinChannel("class-42");
        chat.sendChannelMessage("hello");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("login", events.get(0));
        assertEquals(new HashSet<>(List.of("login", "join", "members [parent-7]", "sent")), new HashSet<>(events));
        assertEquals(4, events.size());
    }

    /** Joining the class channel again (as on a second login) leaves the first seat: the pupil is one member. */
    @Test
    public void joiningAgainKeepsOneSeatInTheChannel() {
        ChatManager chat = ChatManager.getInstance();
        chat.init(ApplicationProvider.getApplicationContext(), new Recorder());
        chat.loginChat("parent-7");
        chat.createAndJoinChannel("class-42");
        chat.createAndJoinChannel("class-42");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("members [parent-7]", "members [parent-7]"), events.stream().filter(e -> e.startsWith("members")).collect(Collectors.toList()));
    }

    private class Recorder implements RTMListener {
        @Override
        public void onLoginSuccess() {
            events.add("login");
        }

        @Override
        public void onLoginFailure(ErrorInfo errorInfo) {
            events.add("login failed");
        }

        @Override
        public void onConnectionStateChanged(int state, int reason) {
        }

        @Override
        public void onMemberCountUpdated(int memberCount) {
        }

        @Override
        public void onJoinSuccess() {
            events.add("join");
        }

        @Override
        public void onJoinFailure(ErrorInfo errorInfo) {
            events.add("join failed");
        }

        @Override
        public void onMessageReceived(RtmMessage rtmMessage, String peerId) {
        }

        @Override
        public void onMemberJoined(RtmChannelMember member) {
        }

        @Override
        public void onMemberLeft(RtmChannelMember member) {
        }

        @Override
        public void onChannelMessageReceived(RtmMessage rtmMessage, RtmChannelMember fromMember) {
        }

        @Override
        public void getMembersFailure(ErrorInfo errorInfo) {
            events.add("members failed");
        }

        @Override
        public void getMembersSuccess(List<RtmChannelMember> members) {
            List<String> ids = new ArrayList<>();
            for (RtmChannelMember member : members) {
                ids.add(member.getUserId());
            }
            events.add("members " + ids);
        }

        @Override
        public void sendMessageSuccess() {
            events.add("sent");
        }

        @Override
        public void sendMessageFailure(ErrorInfo errorInfo) {
            events.add("send failed");
        }
    }
}
