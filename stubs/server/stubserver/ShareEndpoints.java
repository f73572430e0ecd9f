package stubserver;

import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

/**
 * The stand-in server's endpoints of invite posters: api/member/share answers the logged-in
 * user's poster URLs of the share type asked for (the app's List of String), each pointing at a
 * PNG image this server holds and serves. Types 0 and 1 start with two posters each; any other
 * type has none until a test adds some.
 */
public final class ShareEndpoints {
    private final StubServer server;
    /** Poster paths by share type, in the order the app shows them. */
    private final Map<Integer, List<String>> posters = new ConcurrentHashMap<>();
    /** How often each image has been served, by path. */
    private final Map<String, AtomicInteger> served = new ConcurrentHashMap<>();
    private final AtomicInteger imageCount = new AtomicInteger();

    ShareEndpoints(StubServer server) {
        this.server = server;
        server.on("/api/member/share", this::share);
        for (int type = 0; type < 2; type++) {
            add(type, 90, 160, 0xE0483E);
            add(type, 120, 200, 0x2F80ED);
        }
    }

    /** The poster URLs of the share type (empty when it has none). */
    public List<String> posters(int type) {
        List<String> urls = new ArrayList<>();
        for (String path : paths(type)) {
            urls.add(server.url() + path.substring(1));
        }
        return urls;
    }

    /**
     * Makes a poster image of the size and RGB colour, serves it and adds it to the share type's
     * posters; returns its URL.
     */
    public String addPoster(int type, int width, int height, int rgb) {
        return server.url() + add(type, width, height, rgb).substring(1);
    }

    /** Removes every poster of the share type (their images stay served). */
    public void clearPosters(int type) {
        paths(type).clear();
    }

    /** How often the image at the URL has been served. */
    public int timesServed(String url) {
        AtomicInteger count = served.get(url.substring(server.url().length() - 1));
        return count == null ? 0 : count.get();
    }

    private List<String> paths(int type) {
        return posters.computeIfAbsent(type, t -> new CopyOnWriteArrayList<>());
    }

    private String add(int type, int width, int height, int rgb) {
        String path = "/share/posters/" + imageCount.incrementAndGet() + ".png";
        byte[] body = png(width, height, rgb);
        AtomicInteger count = new AtomicInteger();
        served.put(path, count);
        server.on(path, params -> {
            count.incrementAndGet();
            return new StubServer.Raw(body, "image/png");
        });
        paths(type).add(path);
        return path;
    }

    private Object share(JsonObject params) throws StubServer.Refusal {
        server.phoneOf(params);
        int type;
        try {
            type = Integer.parseInt(StubServer.text(params, "type"));
        } catch (NumberFormatException e) {
            throw new StubServer.Refusal(3001, "分享类型不正确");
        }
        return posters(type);
    }

    private static byte[] png(int width, int height, int rgb) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        int darker = new Color(rgb).darker().getRGB();
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                image.setRGB(x, y, y < height / 4 ? darker : rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
