// Stand-in for the teacher chat server (the app's websocket wss://.../v1/socket of the programming course module): a
// websocket peer on 127.0.0.1 (OkHttp's MockWebServer), beside the stand-in back end whose store it shares.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The chat service of a signed-in pupil: a login with a token the back end issued (mainpage.tokens) is answered with the
 * pupil's conversation; the app's requests (/conversation/sub/add, /msg/send, ...) are answered under their id with the
 * command + "/re"; /ping is answered as a status frame (id 0). The messages of a conversation (the pupil's and the
 * teacher's) are kept in the back end's store as "hm.chat.{conversationId}", which /v1/app/im/message/listMessage pages.
 * While it runs the back end answers that the chat is open. Run with the app's socket setting app.socket.url = {@link #url()}.
 */
public class HmChatSocket extends WebSocketListener {

    /** The teacher who answers the pupils. */
    public static final long TEACHER = 1;

    private final StandInServer server;
    private final MockWebServer peer = new MockWebServer();
    private final AtomicLong ids = new AtomicLong(1);
    /** Every frame the app sent, in order. */
    public final List<JsonObject> received = new CopyOnWriteArrayList<>();
    private volatile WebSocket socket;
    private volatile long conversation = -1;
    private volatile long pupil = -1;

    private HmChatSocket(StandInServer server) {
        this.server = server;
    }

    public static HmChatSocket start(StandInServer server) throws IOException {
        HmChatSocket chat = new HmChatSocket(server);
        chat.peer.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().withWebSocketUpgrade(chat);
            }
        });
        chat.peer.start(InetAddress.getByName("127.0.0.1"), 0);
        server.store.put("hm.chat", chat);
        return chat;
    }

    public String url() {
        return "http://127.0.0.1:" + peer.getPort();
    }

    public void stop() throws IOException {
        server.store.remove("hm.chat");
        peer.shutdown();
    }

    /** The frames of one command the app sent. */
    public List<JsonObject> received(String command) {
        List<JsonObject> frames = new ArrayList<>();
        for (JsonObject frame : received) {
            if (command.equals(frame.get("command").getAsString())) {
                frames.add(frame);
            }
        }
        return frames;
    }

    /** A text from the teacher: kept in the conversation and pushed to the app (frame id returned; the app acks it). */
    public long teacherSays(String text) {
        JsonObject content = new JsonObject();
        content.addProperty("text", text);
        long frame = ids.getAndIncrement();
        JsonObject push = new JsonObject();
        push.addProperty("id", frame);
        push.addProperty("command", "/msg/receive");
        push.add("data", keep(TEACHER, "text", content));
        socket.send(push.toString());
        return frame;
    }

    /** Ends the connection as a restarting server does (going away, 1001). */
    public void drop() {
        socket.close(1001, "restart");
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        socket = webSocket;
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        JsonObject frame = JsonParser.parseString(text).getAsJsonObject();
        received.add(frame);
        String command = frame.get("command").getAsString();
        if (command.endsWith("/re")) {
            return; // the app's ack of a pushed frame
        }
        JsonObject reply = new JsonObject();
        reply.add("id", frame.get("id"));
        reply.addProperty("command", command + "/re");
        reply.addProperty("code", 0);
        JsonObject data = new JsonObject();
        JsonObject sent = frame.has("data") ? frame.getAsJsonObject("data") : new JsonObject();
        switch (command) {
            case "/login":
                JsonObject user = server.pupil(sent.get("token").getAsString());
                if (user == null) {
                    reply.addProperty("code", 401);
                    break;
                }
                pupil = user.get("id").getAsLong();
                conversation = pupil; // one conversation per pupil
                data.addProperty("conversationId", conversation);
                data.addProperty("userId", pupil);
                break;
            case "/conversation/sub/add":
                data.addProperty("subConversationId", ids.getAndIncrement());
                break;
            case "/msg/send":
                JsonObject body = sent.getAsJsonObject("msgBody");
                data.add("msgId", keep(pupil, body.get("msgType").getAsString(), body.getAsJsonObject("msgContent")).get("msgId"));
                break;
            default:
                break;
        }
        reply.add("data", data);
        webSocket.send(reply.toString());
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        webSocket.close(code, reason);
    }


    /** A message of the conversation, as the history lists it. */
    @SuppressWarnings("unchecked")
    private JsonObject keep(long from, String type, JsonElement content) {
        JsonObject body = new JsonObject();
        body.addProperty("msgType", type);
        body.add("msgContent", content);
        JsonObject message = new JsonObject();
        message.addProperty("msgId", ids.getAndIncrement());
        message.addProperty("conversationId", conversation);
        message.addProperty("fromUser", from);
        message.addProperty("msgTime", System.currentTimeMillis());
        message.add("msgBody", body);
        message.addProperty("revokeStatus", 0);
        ((List<JsonObject>) server.store.computeIfAbsent("hm.chat." + conversation, k -> Collections.synchronizedList(new ArrayList<>()))).add(message);
        return message;
    }
}
