// Stand-in for the program's own back end: the endpoints of the AI course SDK (com.i61: /pjx-mobile, /pjx-pay, captcha, log gateway, SLS token).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

/** Data in stubs/server/data/i61: system_info.json, user_config.json, monitor_config.json, terminal_config.json, lessons.json, addresses.json, regions.json; the SDK token is issued for a user signed in at MainpageEndpoints. */
public class I61Endpoints implements StandInServer.Endpoints {
    /** Width of the captcha image the app scales its slider position to. */
    private static final int CAPTCHA_WIDTH = 310;
    private static final int CAPTCHA_TOLERANCE = 5;

    private final SecureRandom random = new SecureRandom();
    private StandInServer server;

    @Override
    public void register(StandInServer server) {
        this.server = server;
        server.on("/pjx-mobile/o/system/getSystemInfo", call -> ok(server.dataJson("i61/system_info.json")));
        server.on("/pjx-mobile/o/system/getUserConfigurationInfo", call -> ok(server.dataJson("i61/user_config.json")));
        server.on("/pjx-mobile/o/system/getLoginBanners", call -> ok(new JsonArray()));
        server.on("/pjx-mobile/o/system/getAppVersion", this::appVersion);
        server.on("/pjx-mobile/o/user/terminal/getTerminalConfig", call -> ok(server.dataJson("i61/terminal_config.json").get("list")));
        server.on("/pjx-mobile/o/user/monitor/getMonitorConfig", call -> ok(server.dataJson("i61/monitor_config.json")));
        server.on("/pjx-mobile/o/user/monitor/getUserDailyStudyTime", this::studyTime);
        server.on("/pjx-mobile/o/user/monitor/saveUserDailyStudyTime", this::saveStudyTime);
        server.on("/pjx-mobile/o/user/lessonV2/getUserCourseInfoV2", this::lesson);
        server.on("/usercenter/o/login/convertBizToken", this::bizToken);
        server.on("/pjx-mobile/o/user/lessonV2/updateUserRecordPosition", call -> ok(keep("recordPosition", call)));
        server.on("/pjx-mobile/o/studyReport/accumulateStudyTime", call -> ok(keep("studyReport", call)));
        server.on("/pjx-mobile/o/user/lesson/hasWatched", call -> ok(keep("watched", call)));
        server.on("/pjx-mobile/o/user/lesson/updateExpansionLinkStatus", call -> ok(keep("expansionLink", call)));
        server.on("/pjx-mobile/o/upload/uploadImg", this::upload);
        server.on("/pjx-mobile/o/upload/uploadMP3", this::upload);
        server.on("/pjx-mobile/o/upload/ossToken", this::ossToken);
        server.on("/pjx-pay/o/address/getUserAddressList", call -> ok(object("dataList", addresses())));
        server.on("/pjx-pay/o/address/saveUserAddress", this::saveAddress);
        server.on("/pjx-pay/o/address/deleteUserAddress", this::deleteAddress);
        server.on("/pjx-pay/o/address/getProvinceList", call -> ok(regions("provinces", null, null)));
        server.on("/pjx-pay/o/address/getCityList", call -> ok(regions("cities", "provinceId", call.query("provinceId"))));
        server.on("/pjx-pay/o/address/getAreaList", call -> ok(regions("areas", "cityId", call.query("cityId"))));
        server.on("/i61/files/*", this::file);
        server.on("/auth/o/v1/captcha/get", this::captchaGet);
        server.on("/auth/o/v1/captcha/check", this::captchaCheck);
        server.on("/techcenter-file/o/v2/sls/sts/apply", this::slsToken);
        server.on("/log-center/o/v1/device/bindUser", call -> logReply(200, keep("logBindUser", call)));
        server.on("/log-center/o/v1/crash/tag", call -> logReply(200, object("enable", false)));
        server.on("/log-center/o/v1/config/nosensitive", call -> logReply(0, server.dataJson("i61/sls_config.json")));
        server.on("/log-center/o/v1/log/record", call -> logReply(200, new JsonArray()));
        server.on("/log-center/o/v1/log/upload", call -> logReply(200, keep("logUpload", call)));
        server.on("/log-center/o/v1/log/uploadToday", call -> logReply(200, keep("logUploadToday", call)));
        server.on("/log-center/o/v1/log/updateNotify", call -> logReply(200, keep("logNotify", call)));
    }

    /** The envelope of the SDK's own APIs: code 0 is success. */
    private StandInServer.Reply ok(Object data) {
        JsonObject body = new JsonObject();
        body.addProperty("code", 0);
        body.addProperty("succeed", true);
        body.addProperty("msg", "ok");
        body.add("data", data instanceof JsonElement ? (JsonElement) data : server.gson.toJsonTree(data));
        return StandInServer.Reply.json(body);
    }

    /** The log gateway answers with its own success codes (200, or 0 for the config lookups). */
    private StandInServer.Reply logReply(int code, Object data) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("msg", "ok");
        body.add("data", data instanceof JsonElement ? (JsonElement) data : server.gson.toJsonTree(data));
        return StandInServer.Reply.json(body);
    }

    private JsonObject object(String key, Object value) {
        JsonObject o = new JsonObject();
        o.add(key, server.gson.toJsonTree(value));
        return o;
    }

    /** Keeps what the app reported, in order, under "i61.NAME" (no data to answer with). */
    private Object keep(String name, StandInServer.Call call) throws IOException {
        JsonArray list = (JsonArray) server.store.computeIfAbsent("i61." + name, k -> new JsonArray());
        String body = call.body();
        synchronized (list) {
            list.add(body.startsWith("{") ? call.json() : new com.google.gson.JsonPrimitive(body.length() + " bytes"));
        }
        return null;
    }

    private StandInServer.Reply appVersion(StandInServer.Call call) throws IOException {
        JsonObject info = server.dataJson("i61/system_info.json").getAsJsonObject("appVersion");
        int sent = call.json().has("versionCode") ? call.json().get("versionCode").getAsInt() : 0;
        JsonObject rsp = new JsonObject();
        rsp.addProperty("currentLatest", sent >= info.get("versionCode").getAsInt());
        rsp.addProperty("downloadUrl", server.baseUrl() + info.get("path").getAsString());
        rsp.addProperty("version", info.get("version").getAsString());
        return ok(rsp);
    }

    private StandInServer.Reply studyTime(StandInServer.Call call) throws IOException {
        String date = call.json().get("date").getAsString();
        Object saved = server.store.get("i61.studyTime." + date);
        return ok(object("studyTime", saved == null ? 0 : saved));
    }

    private StandInServer.Reply saveStudyTime(StandInServer.Call call) throws IOException {
        JsonObject body = call.json();
        server.store.put("i61.studyTime." + body.get("date").getAsString(), body.get("studyTime").getAsInt());
        return ok(null);
    }

    private StandInServer.Reply lesson(StandInServer.Call call) throws IOException {
        String courseId = call.json().has("courseId") ? call.json().get("courseId").getAsString() : "";
        JsonElement lesson = server.dataJson("i61/lessons.json").get(courseId);
        if (lesson == null) {
            JsonObject body = new JsonObject();
            body.addProperty("code", 4004);
            body.addProperty("msg", "course not found: " + courseId);
            return StandInServer.Reply.json(body);
        }
        return ok(lesson);
    }

    /** The SDK's token for the user the home sign-in token belongs to (mainpage.tokens); an unknown one is refused. */
    private StandInServer.Reply bizToken(StandInServer.Call call) throws IOException {
        JsonObject user = call.json().has("token") ? server.pupil(call.json().get("token").getAsString()) : null;
        if (user == null) {
            return StandInServer.Reply.json(AiRecordEndpoints.error(401, "未登录"));
        }
        String token = "ai-" + UUID.randomUUID();
        server.store.put("i61.bizToken." + token, user.get("id").getAsLong());
        long now = System.currentTimeMillis();
        JsonObject data = new JsonObject();
        data.addProperty("token", token);
        data.addProperty("tokenExpire", now + 3600_000L);
        data.addProperty("userId", user.get("id").getAsLong());
        data.addProperty("serverTime", now);
        return ok(data);
    }

    /** Stores the uploaded file; its URL on this server is the data. */
    private StandInServer.Reply upload(StandInServer.Call call) throws IOException {
        String name = UUID.randomUUID() + (call.path.endsWith("MP3") ? ".mp3" : ".jpg");
        server.store.put("i61.file." + name, firstFilePart(call.exchange.getRequestBody().readAllBytes()));
        return ok(server.baseUrl() + "/i61/files/" + name);
    }

    /** An STS token for the app's OSS client: the endpoint is the OSS stand-in, with bucket "i61-oss"; what is put there is served as an uploaded file. */
    private StandInServer.Reply ossToken(StandInServer.Call call) throws IOException {
        OssServer oss = server.oss();
        oss.bucket("i61-oss", "i61.file.");
        JsonObject data = oss.issue();
        data.addProperty("endpoint", oss.url());
        data.addProperty("bucket", "i61-oss");
        data.addProperty("server", server.baseUrl() + "/i61/files");
        return ok(data);
    }

    /** The content of the first multipart part (the bytes between its headers and the next boundary). */
    private static byte[] firstFilePart(byte[] body) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int lineEnd = text.indexOf("\r\n");
        int start = text.indexOf("\r\n\r\n");
        if (!text.startsWith("--") || lineEnd < 0 || start < 0) return body;
        int end = text.indexOf("\r\n" + text.substring(0, lineEnd), start + 4);
        return java.util.Arrays.copyOfRange(body, start + 4, end < 0 ? body.length : end);
    }

    /** An uploaded file, else a file of the data folder i61/files (the published app package, course zips). */
    private Object file(StandInServer.Call call) throws IOException {
        String name = call.path.substring("/i61/files/".length());
        Object bytes = server.store.get("i61.file." + name);
        java.nio.file.Path data = server.data.resolve("i61/files").resolve(name).normalize();
        if (bytes == null && data.startsWith(server.data.resolve("i61/files")) && java.nio.file.Files.isRegularFile(data)) {
            bytes = java.nio.file.Files.readAllBytes(data);
        }
        return bytes == null ? StandInServer.Reply.status(404, "no file") : StandInServer.Reply.bytes("application/octet-stream", (byte[]) bytes);
    }

    /** A block-puzzle captcha: a background with a hole at a random x and the piece that fits it. */
    private StandInServer.Reply captchaGet(StandInServer.Call call) throws IOException {
        int size = 47;
        int x = 60 + random.nextInt(CAPTCHA_WIDTH - 60 - size);
        BufferedImage bg = new BufferedImage(CAPTCHA_WIDTH, 155, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = bg.createGraphics();
        g.setColor(new Color(0x4A90E2));
        g.fillRect(0, 0, CAPTCHA_WIDTH, 155);
        g.setColor(new Color(0x333333));
        g.fillRect(x, 50, size, size);
        g.dispose();
        BufferedImage piece = new BufferedImage(size, 155, BufferedImage.TYPE_INT_ARGB);
        Graphics2D p = piece.createGraphics();
        p.setColor(new Color(0xFFB347));
        p.fillRect(0, 50, size, size);
        p.dispose();
        String token = UUID.randomUUID().toString();
        server.store.put("i61.captcha." + token, x);
        JsonObject data = new JsonObject();
        data.addProperty("originalImageBase64", png(bg));
        data.addProperty("jigsawImageBase64", png(piece));
        data.addProperty("token", token);
        data.addProperty("secretKey", "");
        data.addProperty("result", false);
        return captchaReply(data);
    }

    /** Passes when the piece was dropped within a few pixels of the hole; a token is used once. */
    private StandInServer.Reply captchaCheck(StandInServer.Call call) throws IOException {
        JsonObject body = call.json();
        String token = body.get("token").getAsString();
        Object expected = server.store.remove("i61.captcha." + token);
        boolean pass = false;
        if (expected != null) {
            double x = com.google.gson.JsonParser.parseString(body.get("pointJson").getAsString()).getAsJsonObject().get("x").getAsDouble();
            pass = Math.abs(x - (Integer) expected) <= CAPTCHA_TOLERANCE;
        }
        JsonObject data = new JsonObject();
        data.addProperty("captchaType", "blockPuzzle");
        data.addProperty("token", token);
        data.addProperty("result", pass);
        data.addProperty("opAdmin", false);
        return captchaReply(data);
    }

    private StandInServer.Reply captchaReply(JsonObject data) {
        JsonObject body = new JsonObject();
        body.addProperty("repCode", "0000");
        body.addProperty("success", true);
        body.addProperty("error", false);
        body.add("repData", data);
        return StandInServer.Reply.json(body);
    }

    private String png(BufferedImage image) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }

    /** Temporary SLS credentials, each AES-encrypted with the request id as the key (the app decrypts them). */
    private StandInServer.Reply slsToken(StandInServer.Call call) {
        String requestId = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        String appCode = call.query("appCode");
        JsonObject data = new JsonObject();
        data.addProperty("requestId", requestId);
        data.addProperty("accessKeyId", encrypt("ak-" + appCode, requestId));
        data.addProperty("accessKeySecret", encrypt("sk-" + UUID.randomUUID(), requestId));
        data.addProperty("securityToken", encrypt("token-" + UUID.randomUUID(), requestId));
        data.addProperty("expiration", System.currentTimeMillis() + 3600_000L);
        JsonObject body = new JsonObject();
        body.addProperty("code", 200);
        body.addProperty("succeed", true);
        body.addProperty("msg", "ok");
        body.add("data", data);
        return StandInServer.Reply.json(body);
    }

    private String encrypt(String text, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The user's addresses: those of i61/addresses.json, then as the app saved and deleted them (kept under "i61.addresses"). */
    private JsonArray addresses() throws IOException {
        JsonArray list = (JsonArray) server.store.get("i61.addresses");
        if (list == null) {
            server.store.putIfAbsent("i61.addresses", server.dataJson("i61/addresses.json").getAsJsonArray("dataList"));
            list = (JsonArray) server.store.get("i61.addresses");
        }
        return list;
    }

    /**
     * The regions of i61/regions.json below one level: "provinces", or the "cities"/"areas" of the one whose
     * {@code parentKey} is {@code parentId}; each with its id and name only.
     */
    private JsonArray regions(String level, String parentKey, String parentId) throws IOException {
        JsonArray found = new JsonArray();
        for (JsonElement province : server.dataJson("i61/regions.json").getAsJsonArray("provinces")) {
            if (level.equals("provinces")) {
                found.add(province);
            }
            for (JsonElement city : province.getAsJsonObject().getAsJsonArray("cities")) {
                if (level.equals("cities") && province.getAsJsonObject().get(parentKey).getAsString().equals(parentId)) {
                    found.add(city);
                }
                if (level.equals("areas") && city.getAsJsonObject().get(parentKey).getAsString().equals(parentId)) {
                    found.addAll(city.getAsJsonObject().getAsJsonArray("areas"));
                }
            }
        }
        JsonArray named = new JsonArray();
        for (JsonElement region : found) {
            JsonObject o = region.getAsJsonObject().deepCopy();
            o.remove("cities");
            o.remove("areas");
            named.add(o);
        }
        return named;
    }

    /** Adds an address (a request without addressId) or replaces the one with its id; the region is named from its ids. */
    private StandInServer.Reply saveAddress(StandInServer.Call call) throws IOException {
        JsonObject request = call.json();
        JsonObject address = new JsonObject();
        for (String key : new String[] {"name", "phone", "detailAddress", "defaultAddress"}) {
            address.add(key, request.get(key));
        }
        address.add("province", region(regions("provinces", null, null), "provinceId", request.get("provinceId").getAsString()));
        address.add("city", region(regions("cities", "provinceId", request.get("provinceId").getAsString()), "cityId", request.get("cityId").getAsString()));
        address.add("area", region(regions("areas", "cityId", request.get("cityId").getAsString()), "areaId", request.get("areaId").getAsString()));
        JsonArray list = addresses();
        synchronized (list) {
            long id = 0;
            for (JsonElement e : list) {
                id = Math.max(id, e.getAsJsonObject().get("addressId").getAsLong());
            }
            if (request.has("addressId")) {
                id = request.get("addressId").getAsLong();
                JsonElement old = find(list, id);
                if (old == null) {
                    return StandInServer.Reply.json(error("no address " + id));
                }
                list.remove(old);
            } else {
                id++;
            }
            address.addProperty("addressId", id);
            list.add(address);
        }
        return ok(object("addressId", address.get("addressId").getAsLong()));
    }

    private StandInServer.Reply deleteAddress(StandInServer.Call call) throws IOException {
        long id = call.json().get("addressId").getAsLong();
        JsonArray list = addresses();
        synchronized (list) {
            JsonElement old = find(list, id);
            if (old == null) {
                return StandInServer.Reply.json(error("no address " + id));
            }
            list.remove(old);
        }
        return ok(null);
    }

    private static JsonElement find(JsonArray list, long addressId) {
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get("addressId").getAsLong() == addressId) {
                return e;
            }
        }
        return null;
    }

    /** The region of {@code regions} with that id; an id the app did not get from the lists is refused. */
    private static JsonObject region(JsonArray regions, String idKey, String id) {
        for (JsonElement region : regions) {
            if (region.getAsJsonObject().get(idKey).getAsString().equals(id)) {
                return region.getAsJsonObject();
            }
        }
        throw new IllegalArgumentException("no region " + idKey + "=" + id);
    }

    /** A refusal in the SDK's envelope (a code other than 0). */
    private static JsonObject error(String msg) {
        JsonObject body = new JsonObject();
        body.addProperty("code", 1);
        body.addProperty("succeed", false);
        body.addProperty("msg", msg);
        return body;
    }
}
