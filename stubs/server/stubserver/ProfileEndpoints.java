package stubserver;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The stand-in server's endpoints of the user's profile, images and changes: api/member/userInfo
 * answers the logged-in user's profile (the app's YqlMineOutput), api/member/ext/uploadImageEx
 * stores a Base64 image and answers the URL this server serves it at, api/member/modify changes
 * the nickname (type 0), the avatar URL (1) or the QR image URL (2).
 */
public final class ProfileEndpoints {
    private final StubServer server;
    /** Profiles by phone; made when a user first asks for theirs. */
    private final Map<String, Profile> profiles = new ConcurrentHashMap<>();
    /** The URLs of the images stored (each served as it was uploaded). */
    private final Set<String> images = ConcurrentHashMap.newKeySet();
    private final AtomicInteger imageCount = new AtomicInteger();

    /** One user's profile, as userInfo answers it (the app's YqlMineOutput). */
    public static final class Profile {
        public String icon = "";
        public String qrIcon = "";
        public String nickName = "";
        public String level = "0";
        public String registerTime;
        public String phoneNumber;
        public String creditId = "";
        public String identity = "";
        public String name = "";
    }

    ProfileEndpoints(StubServer server) {
        this.server = server;
        server.on("/api/member/userInfo", params -> profile(server.phoneOf(params)));
        server.on("/api/member/ext/uploadImageEx", this::upload);
        server.on("/api/member/modify", this::modify);
    }

    /** The user's profile (made if new); tests read and set its fields. */
    public Profile profile(String phone) {
        return profiles.computeIfAbsent(phone, p -> {
            Profile profile = new Profile();
            profile.phoneNumber = p;
            profile.registerTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            return profile;
        });
    }

    private Object upload(JsonObject params) throws StubServer.Refusal {
        server.phoneOf(params);
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(StubServer.text(params, "imageCode"));
        } catch (IllegalArgumentException e) {
            bytes = new byte[0];
        }
        String contentType = contentType(bytes);
        if (contentType == null) {
            throw new StubServer.Refusal(2001, "图片格式不正确");
        }
        String path = "/images/" + imageCount.incrementAndGet() + (contentType.endsWith("png") ? ".png" : ".jpg");
        final byte[] body = bytes;
        server.on(path, p -> new StubServer.Raw(body, contentType));
        String url = server.url() + path.substring(1);
        images.add(url);
        return url;
    }

    private Object modify(JsonObject params) throws StubServer.Refusal {
        Profile profile = profile(server.phoneOf(params));
        String value = StubServer.text(params, "value").trim();
        String type = StubServer.text(params, "type");
        if ("0".equals(type)) {
            if (value.isEmpty()) {
                throw new StubServer.Refusal(2002, "昵称不能为空");
            }
            profile.nickName = value;
        } else if ("1".equals(type) || "2".equals(type)) {
            if (!images.contains(value)) {
                throw new StubServer.Refusal(2003, "图片不存在");
            }
            if ("1".equals(type)) {
                profile.icon = value;
            } else {
                profile.qrIcon = value;
            }
        } else {
            throw new StubServer.Refusal(2004, "修改类型不正确");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("type", Integer.parseInt(type));
        data.put("value", value);
        return data;
    }

    /** PNG or JPEG by the file's first bytes, else null. */
    private static String contentType(byte[] bytes) {
        if (bytes.length > 8 && (bytes[0] & 0xff) == 0x89 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G') {
            return "image/png";
        }
        if (bytes.length > 3 && (bytes[0] & 0xff) == 0xff && (bytes[1] & 0xff) == 0xd8) {
            return "image/jpeg";
        }
        return null;
    }
}
