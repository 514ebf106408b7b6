// Stand-in for Aliyun OSS (the object storage the app's OSS SDK uploads to): buckets on 127.0.0.1 (OkHttp's MockWebServer,
// test scope: it sends response header names as written, and the SDK reads "Content-Type" and "ETag" by those names), beside
// the stand-in back end whose store it shares.
package server;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Path-style requests (/bucket/key: the endpoint is an address, not a domain), signed (OSS signature V1) with STS credentials
 * the back end handed out ({@link #issue()}): PutObject, and the multipart upload of a resumable upload (initiate, upload
 * part, complete). An object is kept in the back end's store under the prefix its bucket was opened with ({@link #bucket});
 * errors answer as OSS does (an XML Error with its status). Started by {@link StandInServer#oss()}.
 */
public class OssServer extends Dispatcher {

    /** The query parameters that take part in the signature (those of the requests answered here). */
    private static final Set<String> SUBRESOURCES = Set.of("uploads", "uploadId", "partNumber");
    private static final Pattern PART = Pattern.compile("<PartNumber>(\\d+)</PartNumber>\\s*<ETag>(?:&quot;|\")?([^<&\"]*)(?:&quot;|\")?</ETag>");

    private final StandInServer server;
    private final MockWebServer http = new MockWebServer();
    /** Bucket name: the prefix of its objects in the back end's store. */
    private final Map<String, String> buckets = new ConcurrentHashMap<>();
    /** Access key id: {secret, security token}. */
    private final Map<String, String[]> credentials = new ConcurrentHashMap<>();
    /** Upload id of a multipart upload begun and not completed: its parts by number. */
    private final Map<String, Map<Integer, byte[]>> uploads = new ConcurrentHashMap<>();

    private OssServer(StandInServer server) {
        this.server = server;
    }

    static OssServer start(StandInServer server) throws IOException {
        OssServer oss = new OssServer(server);
        oss.http.setDispatcher(oss);
        oss.http.start(InetAddress.getByName("127.0.0.1"), 0);
        return oss;
    }

    /** The endpoint an STS token names. */
    public String url() {
        return "http://127.0.0.1:" + http.getPort();
    }

    void stop() {
        try {
            http.shutdown();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Opens a bucket whose objects are kept in the store as storePrefix + key. */
    public void bucket(String name, String storePrefix) {
        buckets.put(name, storePrefix);
    }

    /** New STS credentials for one hour, named as an STS token names them. */
    public JsonObject issue() {
        JsonObject issued = new JsonObject();
        issued.addProperty("accessKeyId", "STS." + UUID.randomUUID());
        issued.addProperty("accessKeySecret", UUID.randomUUID().toString());
        issued.addProperty("securityToken", UUID.randomUUID().toString());
        issued.addProperty("expiration", Instant.now().plusSeconds(3600).truncatedTo(ChronoUnit.SECONDS).toString());
        credentials.put(issued.get("accessKeyId").getAsString(),
                new String[] {issued.get("accessKeySecret").getAsString(), issued.get("securityToken").getAsString()});
        return issued;
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        try {
            return answer(request);
        } finally {
            server.calls.add(request.getMethod() + " " + request.getRequestUrl().encodedPath()); // once handled, as the back end lists its calls
        }
    }

    private MockResponse answer(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        List<String> segments = url.pathSegments();
        String bucket = segments.get(0);
        String key = String.join("/", segments.subList(1, segments.size()));
        String prefix = buckets.get(bucket);
        if (prefix == null) {
            return error(404, "NoSuchBucket", "The specified bucket does not exist.");
        }
        if (!signed(request, bucket, key)) {
            return error(403, "SignatureDoesNotMatch", "The request signature we calculated does not match the signature you provided.");
        }
        String uploadId = url.queryParameter("uploadId");
        Map<Integer, byte[]> parts = uploadId == null ? null : uploads.get(uploadId);
        if (uploadId != null && parts == null) {
            return error(404, "NoSuchUpload", "The specified upload does not exist.");
        }
        if (request.getMethod().equals("PUT") && !key.isEmpty()) {
            byte[] body = request.getBody().readByteArray();
            if (parts == null) {
                server.store.put(prefix + key, body);
            } else {
                parts.put(Integer.parseInt(url.queryParameter("partNumber")), body);
            }
            return new MockResponse().addHeader("ETag", "\"" + md5(body) + "\"");
        }
        if (request.getMethod().equals("POST") && url.queryParameterNames().contains("uploads")) {
            String id = UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.ROOT);
            uploads.put(id, new ConcurrentHashMap<>());
            return xml("InitiateMultipartUploadResult", "<Bucket>" + bucket + "</Bucket><Key>" + key + "</Key><UploadId>" + id + "</UploadId>");
        }
        if (request.getMethod().equals("POST") && parts != null) {
            // The parts the client lists, in its order; each must be one it uploaded, with the ETag it was answered.
            Matcher listed = PART.matcher(request.getBody().readUtf8());
            ByteArrayOutputStream object = new ByteArrayOutputStream();
            while (listed.find()) {
                byte[] part = parts.get(Integer.parseInt(listed.group(1)));
                if (part == null || !md5(part).equals(listed.group(2))) {
                    return error(400, "InvalidPart", "One or more of the specified parts could not be found or the specified entity tag might not have matched the part's entity tag.");
                }
                object.writeBytes(part);
            }
            uploads.remove(uploadId);
            server.store.put(prefix + key, object.toByteArray());
            return xml("CompleteMultipartUploadResult", "<Location>" + url.newBuilder().query(null).build() + "</Location><Bucket>" + bucket
                    + "</Bucket><Key>" + key + "</Key><ETag>\"" + md5(object.toByteArray()) + "\"</ETag>");
        }
        return error(405, "MethodNotAllowed", "The specified method is not allowed against this resource.");
    }

    /** Whether the Authorization header is "OSS id:signature" for credentials issued here, over what was sent (V1 string to sign). */
    private boolean signed(RecordedRequest request, String bucket, String key) {
        String authorization = request.getHeader("Authorization");
        int colon = authorization == null ? -1 : authorization.lastIndexOf(':');
        String[] issued = colon < 4 || !authorization.startsWith("OSS ") ? null : credentials.get(authorization.substring(4, colon));
        if (issued == null || !issued[1].equals(request.getHeader("x-oss-security-token"))) {
            return false;
        }
        StringBuilder text = new StringBuilder(request.getMethod()).append('\n');
        for (String name : new String[] {"Content-MD5", "Content-Type", "Date"}) {
            String value = request.getHeader(name);
            text.append(value == null ? "" : value).append('\n');
        }
        Map<String, String> ossHeaders = new TreeMap<>();
        for (String name : request.getHeaders().names()) {
            if (name.toLowerCase(Locale.ROOT).startsWith("x-oss-")) {
                ossHeaders.put(name.toLowerCase(Locale.ROOT), request.getHeader(name).trim());
            }
        }
        ossHeaders.forEach((name, value) -> text.append(name).append(':').append(value).append('\n'));
        text.append('/').append(bucket).append('/').append(key);
        char separator = '?';
        for (String name : new TreeSet<>(request.getRequestUrl().queryParameterNames())) {
            if (SUBRESOURCES.contains(name)) {
                String value = request.getRequestUrl().queryParameter(name);
                text.append(separator).append(name).append(value == null || value.isEmpty() ? "" : "=" + value);
                separator = '&';
            }
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(issued[0].getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            String signature = Base64.getEncoder().encodeToString(mac.doFinal(text.toString().getBytes(StandardCharsets.UTF_8)));
            return authorization.substring(colon + 1).equals(signature);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** An ETag as OSS gives it: the MD5 in upper-case hex. */
    private static String md5(byte[] bytes) {
        return StartEndpoints.md5(bytes).toUpperCase(Locale.ROOT);
    }

    private static MockResponse xml(String root, String content) {
        return new MockResponse().addHeader("Content-Type", "application/xml")
                .setBody("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<" + root + ">" + content + "</" + root + ">");
    }

    private static MockResponse error(int status, String code, String message) {
        return xml("Error", "<Code>" + code + "</Code><Message>" + message + "</Message><RequestId>" + UUID.randomUUID()
                + "</RequestId><HostId>127.0.0.1</HostId>").setResponseCode(status);
    }
}
