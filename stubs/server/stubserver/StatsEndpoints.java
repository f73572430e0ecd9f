package stubserver;

import com.alletor.jarvis.messages.AppEventRawSchema.AppEventRawMessage;
import com.alletor.jarvis.messages.AppPageRawSchema.AppPageRawMessage;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

/**
 * The stand-in server's endpoints of statistics uploads, device fingerprints and the base
 * library's member data:
 * - apm/page and apm/event take one protobuf AppPageRawMessage / AppEventRawMessage each and keep
 * what they parse;
 * - dfp issues a fingerprint for the device features it is sent (the same features without their
 * timestamp give the same fingerprint), valid for 24 hours unless set otherwise, unless the service
 * is set down;
 * - app/configuration/query answers the global config items it holds, unless the service is set down;
 * - bugly takes the crash reporter's uploads (it can't read them: it keeps their command);
 * - app/tfs/query answers the modules asked for: share_code, the share code image (a QR code of the
 * app's invite page, served here);
 * - app/member/getMyInfo and app/member/getMemberQuota answer the user's member level and quota; a
 * request without a session (the base library sends these two without its token) is refused with
 * 91030004, log in first.
 */
public final class StatsEndpoints {
    /** The error code with which the app shows its login dialog. */
    public static final int LOGIN_FIRST = 91030004;

    private final StubServer server;
    private final Gson gson = new Gson();
    private final List<AppPageRawMessage> pages = new CopyOnWriteArrayList<>();
    private final List<AppEventRawMessage> events = new CopyOnWriteArrayList<>();
    /** Fingerprints by the device's features (without their timestamp). */
    private final Map<String, String> fingerprints = new ConcurrentHashMap<>();
    private final AtomicInteger fingerprintRequests = new AtomicInteger();
    private volatile boolean fingerprintDown;
    /** How long the fingerprints issued are valid, in ms; negative: the generation fails (timestamp -1). */
    private volatile long fingerprintValidMs = 24 * 3600 * 1000L;
    private volatile String lastFingerprint;
    /** Global config items, key to value. */
    private final Map<String, String> config = new LinkedHashMap<>();
    private final AtomicInteger configRequests = new AtomicInteger();
    private volatile boolean configDown;
    /** The crash reporter's (Bugly's) uploads, by their command: 830 a crash, 840 user info. */
    private final List<String> crashUploads = new CopyOnWriteArrayList<>();
    private final Map<String, Member> members = new ConcurrentHashMap<>();

    /** The URL of the share code image: a QR code of the app's invite page, made when first asked for. */
    private volatile String shareCodeUrl;

    /** One user's member data. */
    public static final class Member {
        public int superMemberStatus;
        public int memberLevel;
        public String totalAmount = "0.00";
    }

    StatsEndpoints(StubServer server) {
        this.server = server;
        server.on("/apm/page", params -> keep(pages, AppPageRawMessage.parser()));
        server.on("/apm/event", params -> keep(events, AppEventRawMessage.parser()));
        server.on("/dfp", this::fingerprint);
        server.on("/bugly", params -> {
            crashUploads.add(StubServer.header("Cmd"));
            return null;
        });
        server.on("/app/configuration/query", this::configQuery);
        server.on("/app/tfs/query", this::tfsQuery);
        server.on("/app/member/getMyInfo", params -> {
            Member member = member(memberPhone(params));
            Map<String, Object> base = new LinkedHashMap<>();
            base.put("superMemberStatus", member.superMemberStatus);
            base.put("memberLevel", member.memberLevel);
            return Collections.singletonMap("base", base);
        });
        server.on("/app/member/getMemberQuota", params ->
                Collections.singletonMap("totalAmount", member(memberPhone(params)).totalAmount));
    }

    /** The page records received, in order. */
    public List<AppPageRawMessage> pages() {
        return pages;
    }

    /** The event records received, in order. */
    public List<AppEventRawMessage> events() {
        return events;
    }

    /** How many fingerprint requests reached the server. */
    public int fingerprintRequests() {
        return fingerprintRequests.get();
    }

    /** The fingerprint issued last, or null. */
    public String lastFingerprint() {
        return lastFingerprint;
    }

    /** Sets the fingerprint service down (answers 400) or up. */
    public void setFingerprintDown(boolean down) {
        fingerprintDown = down;
    }

    /** Sets how long the fingerprints issued from now on are valid, in ms; negative: their generation fails. */
    public void setFingerprintValidity(long ms) {
        fingerprintValidMs = ms;
    }

    /** Sets a global config item. */
    public synchronized void setConfig(String key, String value) {
        config.put(key, value);
    }

    /** Sets the config service down (answers 400) or up. */
    public void setConfigDown(boolean down) {
        configDown = down;
    }

    /** The commands of the crash reporter's uploads received (830 a crash report), in order. */
    public List<String> crashUploads() {
        return crashUploads;
    }

    /** How many config queries reached the server. */
    public int configRequests() {
        return configRequests.get();
    }

    /** The user's member data (made if new); tests read and set its fields. */
    public Member member(String phone) {
        return members.computeIfAbsent(phone, p -> new Member());
    }

    /** The URL the share code image is served at; the image holds a QR code of inviteUrl(). */
    public synchronized String shareCodeUrl() {
        if (shareCodeUrl == null) {
            byte[] image = qrPng(inviteUrl());
            server.on("/tfs/share_code.png", q -> new StubServer.Raw(image, "image/png"));
            shareCodeUrl = server.url() + "tfs/share_code.png";
        }
        return shareCodeUrl;
    }

    /** The app's invite page, which the share code leads to. */
    public String inviteUrl() {
        return server.url() + "invite";
    }

    /** Parses the request's body as one record (all required fields set) and keeps it. */
    private static <T> Object keep(List<T> records, Parser<T> parser) {
        byte[] body = StubServer.body();
        try {
            records.add(parser.parseFrom(body == null ? new byte[0] : body));
        } catch (InvalidProtocolBufferException e) {
            throw new IllegalArgumentException("not a record: " + e.getMessage());
        }
        return null;
    }

    private Object fingerprint(JsonObject params) {
        fingerprintRequests.incrementAndGet();
        if (fingerprintDown) {
            throw new IllegalStateException("fingerprint service unavailable");
        }
        StringBuilder device = new StringBuilder();
        for (String entry : StubServer.text(params, "params").split("&")) {
            if (!entry.isEmpty() && !entry.startsWith("timestamp=")) {
                device.append(device.length() == 0 ? "" : "&").append(entry);
            }
        }
        // the body is the hash of the features without their timestamp, "=" and "&"
        String features = device.toString();
        if (features.isEmpty() || !StubServer.sha256(features.replace("=", "").replace("&", "")).equals(StubServer.text(params, "body"))) {
            throw new IllegalArgumentException("features and body don't match");
        }
        String fingerprint = fingerprints.computeIfAbsent(features, f -> StubServer.sha256(f).substring(0, 32));
        lastFingerprint = fingerprint;
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("fingerprint", fingerprint);
        answer.put("timestamp", fingerprintValidMs < 0 ? -1 : System.currentTimeMillis() + fingerprintValidMs);
        return new StubServer.Raw(gson.toJson(answer).getBytes(StandardCharsets.UTF_8), "application/json");
    }

    private synchronized Object configQuery(JsonObject params) {
        configRequests.incrementAndGet();
        if (configDown) {
            throw new IllegalStateException("config service unavailable");
        }
        List<Map<String, String>> items = new ArrayList<>();
        for (Map.Entry<String, String> entry : config.entrySet()) {
            Map<String, String> item = new LinkedHashMap<>();
            item.put("key", entry.getKey());
            item.put("value", entry.getValue());
            items.add(item);
        }
        return items;
    }

    private Object tfsQuery(JsonObject params) {
        Map<String, Object> answer = new LinkedHashMap<>();
        JsonElement keys = params.get("moduleKey");
        if (keys != null && keys.isJsonArray()) {
            for (JsonElement key : keys.getAsJsonArray()) {
                if ("share_code".equals(key.getAsString())) {
                    answer.put("share_code", Collections.singletonList(
                            Collections.singletonMap("selectImg", shareCodeUrl())));
                }
            }
        }
        return answer;
    }

    /** The logged-in phone; a request without a session is asked to log in first. */
    private String memberPhone(JsonObject params) throws StubServer.Refusal {
        if (StubServer.text(params, "token").isEmpty()) {
            throw new StubServer.Refusal(LOGIN_FIRST, "请先登录");
        }
        return server.phoneOf(params);
    }

    private static byte[] qrPng(String content) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 200, 200);
            BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < 200; y++) {
                for (int x = 0; x < 200; x++) {
                    image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xffffff);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (WriterException | IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
