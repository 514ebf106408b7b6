// Stand-in for the program's own back end: the endpoints of the programming course module (com.hm.kids, /v1/app/*).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Data in stubs/server/data/hm: config.json, resources.json (the newest version of each resource, unless one was published in store), loading_video.json, files/. */
public class HmEndpoints implements StandInServer.Endpoints {

    /** The bucket the upload signature names: the OSS client (pointed here by the server setting) puts to /bucket/object. */
    private static final String OSS_BUCKET = "hm-chat";

    private StandInServer server;

    @Override
    public void register(StandInServer server) {
        this.server = server;
        on("/v1/app/common/config", this::config);
        on("/v1/app/common/loadingVideo", call -> server.dataJson("hm/loading_video.json"));
        on("/v1/app/resource/check", this::resourceCheck);
        on("/v1/app/learner/extend/insertOrUpdate", this::extendSave);
        on("/v1/app/learner/extend/selectByLearnerIdAndKey", this::extendGet);
        on("/v1/app/learnerLink/learnerLinkLocation", this::linkLocation);
        on("/v1/app/section/updateLinkStatus", call -> append("linkStatus", call.json()));
        on("/v1/app/section/updateSectionStatus", call -> append("sectionStatus", call.json()));
        on("/v1/app/course/learnerSectionLocation", call -> append("sectionLocation", call.json()));
        on("/v1/app/common/offLineContinue", this::offLine);
        on("/v1/app/homework", this::homework);
        on("/v1/app/subLink/list", call -> new JsonArray());
        on("/v1/app/classroom/score/config", call -> new JsonObject());
        on("/v1/app/im/isOpen", this::chatOpen);
        on("/v1/app/im/message/listMessage", this::chatMessages);
        on("/v1/app/im/attach/getSign", this::attachSign);
        server.on("/" + OSS_BUCKET + "/*", this::ossPut);
        server.on("/hm/files/*", this::file);
    }

    /** The module's client reads code 0 as success (HmEgretHttp, HmEgretViewModel): its answers carry code 0, not the envelope's 200. */
    private void on(String path, StandInServer.Handler handler) {
        server.on(path, call -> {
            Object result = handler.handle(call);
            if (result instanceof StandInServer.Reply) return result;
            JsonObject body = server.envelope(result);
            body.addProperty("code", 0);
            return StandInServer.Reply.json(body);
        });
    }

    /** The config of data; the speed-test file is one of this server's files. */
    private Object config(StandInServer.Call call) throws IOException {
        JsonObject config = server.dataJson("hm/config.json");
        JsonObject testUrl = config.getAsJsonObject("cdnCodeComTestUrl");
        testUrl.addProperty("value", server.baseUrl() + testUrl.get("value").getAsString());
        return config;
    }

    /** Each resource the app sent whose version is older than the one in data comes back with its newest version, when this server holds its zip. */
    private Object resourceCheck(StandInServer.Call call) throws IOException {
        JsonObject newest = server.dataJson("hm/resources.json");
        JsonArray updates = new JsonArray();
        for (JsonElement e : call.json().getAsJsonArray("reslist")) {
            JsonObject sent = e.getAsJsonObject();
            String code = sent.get("resCode").getAsString();
            JsonObject res = newest.getAsJsonObject(code);
            if (res != null && server.store.get("hm.version." + code) != null) { // a version published since (kept with its file as "hm.file.<name>")
                res.addProperty("resVersion", (String) server.store.get("hm.version." + code));
            }
            String version = sent.has("resVersion") ? sent.get("resVersion").getAsString() : "0.0.0";
            boolean held = server.store.get("hm.file." + code + ".zip") instanceof byte[] || Files.exists(server.data.resolve("hm/files/" + code + ".zip"));
            if (res != null && held && compareVersions(version, res.get("resVersion").getAsString()) < 0) {
                JsonObject update = res.deepCopy();
                update.addProperty("resCode", code);
                update.addProperty("resUrl", server.baseUrl() + "/hm/files/" + code + ".zip");
                update.addProperty("resMd5", "");
                updates.add(update);
            }
        }
        return updates;
    }

    private Object extendSave(StandInServer.Call call) throws IOException {
        JsonObject body = call.json();
        server.store.put(extendKey(call, body.get("extendKey").getAsString()), body.get("extendValue").getAsString());
        return null;
    }

    /** The value the learner saved last under the key (no data when none was saved). */
    private Object extendGet(StandInServer.Call call) throws IOException {
        String key = call.json().get("extendKey").getAsString();
        Object value = server.store.get(extendKey(call, key));
        if (value == null) {
            return null;
        }
        JsonObject data = new JsonObject();
        data.addProperty("extendKey", key);
        data.add("extendValue", com.google.gson.JsonParser.parseString((String) value));
        return data;
    }

    /** The learner's values are kept apart by the token the app sends. */
    private static String extendKey(StandInServer.Call call, String key) {
        String auth = call.header("Authorization");
        return "hm.extend." + (auth == null ? "" : auth) + "." + key;
    }

    /** POST keeps the node the learner stands on per section; GET reads it back. */
    private Object linkLocation(StandInServer.Call call) throws IOException {
        if ("POST".equals(call.method())) {
            JsonObject body = call.json();
            server.store.put("hm.location." + body.get("learnerSectionId").getAsString(), body);
            return null;
        }
        return server.store.get("hm.location." + call.query("learnerSectionId"));
    }

    /** Each request of an offline batch is kept as the single call it stands for would be. */
    private Object offLine(StandInServer.Call call) throws IOException {
        String body = call.body();
        for (JsonElement e : com.google.gson.JsonParser.parseString(body).getAsJsonArray()) {
            JsonObject request = e.getAsJsonObject();
            if (request.get("code").getAsInt() == 1002) {
                append("linkStatus", com.google.gson.JsonParser.parseString(request.get("data").getAsString()));
            }
        }
        return null;
    }

    /** A new homework gets the next id. */
    private Object homework(StandInServer.Call call) throws IOException {
        List<Object> works = list("homework");
        works.add(call.json());
        JsonObject data = new JsonObject();
        data.addProperty("id", works.size());
        data.addProperty("workId", String.valueOf(works.size())); // the app reads the work by workId
        return data;
    }

    /** An upload signature for a chat attachment: a new object key under im/ and STS credentials for one hour, ossToken as JSON text. */
    private Object attachSign(StandInServer.Call call) throws IOException {
        JsonObject body = call.json();
        JsonObject credentials = new JsonObject();
        credentials.addProperty("accessKeyId", "STS." + java.util.UUID.randomUUID());
        credentials.addProperty("accessKeySecret", java.util.UUID.randomUUID().toString());
        credentials.addProperty("securityToken", java.util.UUID.randomUUID().toString());
        credentials.addProperty("expiration", java.time.Instant.now().plusSeconds(3600).truncatedTo(java.time.temporal.ChronoUnit.SECONDS).toString());
        JsonObject token = new JsonObject();
        token.add("credentials", credentials);
        JsonObject data = new JsonObject();
        data.addProperty("driver", body.get("driver").getAsString());
        data.addProperty("bucket", OSS_BUCKET);
        data.addProperty("region", "oss-cn-shenzhen");
        data.addProperty("path", "im/" + System.currentTimeMillis() + "_" + body.get("name").getAsString());
        data.addProperty("ossToken", token.toString());
        return data;
    }

    /** An object the app puts into the bucket: kept as "hm.file.<key>", so /hm/files/<key> serves it. */
    private StandInServer.Reply ossPut(StandInServer.Call call) throws IOException {
        server.store.put("hm.file." + call.path.substring(("/" + OSS_BUCKET + "/").length()), call.exchange.getRequestBody().readAllBytes());
        return StandInServer.Reply.status(200, "");
    }

    private Object file(StandInServer.Call call) throws IOException {
        String name = call.path.substring("/hm/files/".length());
        if (server.store.get("hm.file." + name) instanceof byte[]) {
            return StandInServer.Reply.bytes("application/octet-stream", (byte[]) server.store.get("hm.file." + name));
        }
        java.nio.file.Path path = server.data.resolve("hm/files").resolve(name).normalize();
        if (!path.startsWith(server.data.resolve("hm/files")) || !Files.exists(path)) {
            return StandInServer.Reply.status(404, "no file " + name);
        }
        return StandInServer.Reply.bytes("application/octet-stream", Files.readAllBytes(path));
    }

    private Object append(String key, Object value) {
        list(key).add(value);
        return null;
    }

    @SuppressWarnings("unchecked")
    private List<Object> list(String key) {
        return (List<Object>) server.store.computeIfAbsent("hm." + key, k -> java.util.Collections.synchronizedList(new ArrayList<>()));
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0;
            int q = i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    /** The teacher chat of a link (data.isOpen): open while a chat service ({@link HmChatSocket}) runs beside this server. */
    private Object chatOpen(StandInServer.Call call) {
        JsonObject open = new JsonObject();
        open.addProperty("isOpen", server.store.containsKey("hm.chat"));
        return open;
    }

    /** A page of the conversation's messages (kept by {@link HmChatSocket}), oldest first: the newest pageSize below lastPageMinMessageId. */
    private Object chatMessages(StandInServer.Call call) throws IOException {
        JsonObject body = call.json();
        JsonElement below = body.get("lastPageMinMessageId");
        JsonArray page = new JsonArray();
        for (Object message : list("chat." + body.get("conversationId").getAsLong()).toArray()) {
            if (below == null || below.isJsonNull() || ((JsonObject) message).get("msgId").getAsLong() < below.getAsLong()) {
                page.add((JsonObject) message);
            }
        }
        while (page.size() > body.get("pageSize").getAsInt()) {
            page.remove(0);
        }
        return page;
    }
}
