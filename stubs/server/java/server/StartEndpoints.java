// Stand-in for the program's own back end: the endpoints of the start path (app config, language, region, banner, push, H5 resources).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Data in stubs/server/data/start: app_config.json, region.json, banner.json, files/, h5/NAME/, cdn/ (what the app fetches from the config's CDN host). */
public class StartEndpoints implements StandInServer.Endpoints {

    private StandInServer server;

    @Override
    public void register(StandInServer server) {
        this.server = server;
        server.on("/api-class/aic-student-core/publics/appConfig", this::appConfig);
        server.on("/api_index.php/index/publics/app_config", this::appConfig); // the API map's "appConfig" (courseware requestData)
        server.on("/api_index.php/index/publics/getRegion", this::region);
        server.on("/api_index.php/index/publics/appInit", this::banner);
        server.on("/api/aic-student/olStudentNews/receive/deviceId", this::pushDevice);
        server.on("/api_index.php/student/message/pullJpushTag", this::pushTags);
        server.on("/h5/*", this::h5Zip);
        server.on("/files/*", call -> file("start/files/" + call.path.substring("/files/".length()), call.path));
        server.on("/video/*", call -> file("start/cdn" + call.path, call.path)); // the CDN host: courseware games and their videos
    }

    /**
     * The config of data/start/app_config.json; each H5 resource gets the address and md5 of the zip this server makes of
     * h5/NAME, and the CDN host (cdn_host: the courseware games and their videos) is this server.
     */
    private Object appConfig(StandInServer.Call call) throws IOException {
        JsonObject config = server.dataJson("start/app_config.json");
        config.addProperty("cdn_host", server.baseUrl());
        for (JsonElement e : config.getAsJsonArray("res_list")) {
            JsonObject res = e.getAsJsonObject();
            String name = res.get("name").getAsString();
            res.addProperty("res_url", server.baseUrl() + "/h5/" + name + ".zip");
            res.addProperty("md5", md5(zip(name)));
        }
        JsonObject body = server.envelope(config);
        body.addProperty("time", System.currentTimeMillis() / 1000);
        return StandInServer.Reply.json(body);
    }

    /** In China when the caller's address starts with one of the prefixes in data/start/region.json. */
    private Object region(StandInServer.Call call) throws IOException {
        String address = call.remoteAddress();
        boolean china = false;
        for (JsonElement prefix : server.dataJson("start/region.json").getAsJsonArray("china_address_prefixes")) {
            china |= address.startsWith(prefix.getAsString());
        }
        JsonObject region = new JsonObject();
        region.addProperty("isChina", china);
        return region;
    }

    /** The boot ad of data/start/banner.json; its picture is the file named for the screen's size type, else the default one. */
    private Object banner(StandInServer.Call call) throws IOException {
        JsonObject ad = server.dataJson("start/banner.json");
        String image = "banner_" + call.query("sizeType") + ".png";
        if (!Files.exists(server.data.resolve("start/files/" + image))) {
            image = ad.remove("image").getAsString();
        } else {
            ad.remove("image");
        }
        ad.addProperty("url", server.baseUrl() + "/files/" + image);
        JsonObject data = new JsonObject();
        data.add("bootAd", ad);
        return data;
    }

    /** Keeps the device's push config under the user id header ("" before login). */
    private Object pushDevice(StandInServer.Call call) throws IOException {
        String uid = call.header("klzz_ol_home_uid");
        server.store.put("push.device." + (uid == null ? "" : uid), call.json());
        server.store.put("push.device.last", call.json());
        return null;
    }

    /** Tags from the last device config the app posted: its platform and app version. */
    private Object pushTags(StandInServer.Call call) {
        JsonArray tags = new JsonArray();
        JsonObject device = (JsonObject) server.store.get("push.device.last");
        if (device != null) {
            tags.add("platform_" + device.get("platform").getAsString());
            tags.add("version_" + device.get("versionNumber").getAsString());
        }
        return tags;
    }

    private Object h5Zip(StandInServer.Call call) throws IOException {
        String name = call.path.substring("/h5/".length()).replace(".zip", "");
        if (!Files.isDirectory(server.data.resolve("start/h5/" + name))) {
            return StandInServer.Reply.status(404, "no resource " + name);
        }
        return StandInServer.Reply.bytes("application/zip", zip(name));
    }

    /** The file of the data folder by its name there, asked for at path. */
    private Object file(String name, String path) throws IOException {
        Path file = server.data.resolve(name);
        if (!Files.isRegularFile(file)) {
            return StandInServer.Reply.status(404, "no file " + path);
        }
        return StandInServer.Reply.bytes(file.toString().endsWith(".png") ? "image/png" : "application/octet-stream", Files.readAllBytes(file));
    }

    /** The files of data/start/h5/NAME as a zip, entries in name order with a fixed time, so its md5 stays the same. */
    private byte[] zip(String name) throws IOException {
        Path dir = server.data.resolve("start/h5/" + name);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes); Stream<Path> walk = Files.walk(dir)) {
            List<Path> files = walk.filter(Files::isRegularFile).sorted().collect(Collectors.toList());
            for (Path file : files) {
                ZipEntry entry = new ZipEntry(dir.relativize(file).toString().replace('\\', '/'));
                entry.setTime(0);
                zip.putNextEntry(entry);
                zip.write(Files.readAllBytes(file));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    /** The MD5 of data in lower-case hex, as the app compares its downloads. */
    static String md5(byte[] data) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
