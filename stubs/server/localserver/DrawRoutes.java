// AI drawing endpoints: models, proportions and prompt examples; drawing tasks, free (by device) or
// paid (by user), that a plain renderer stand-in finishes after a few status polls with a solid-colour
// PNG of the task's proportion; the finished works of a device or a user by page.
package localserver;

import static localserver.LocalServer.map;

import com.google.gson.reflect.TypeToken;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import javax.imageio.ImageIO;

public final class DrawRoutes implements LocalServer.Routes {

    private Map<String, List<Map<String, Object>>> options;
    private final Map<String, Map<String, Object>> tasks = new ConcurrentHashMap<>(); // taskId -> task
    private final List<Map<String, Object>> finished = new CopyOnWriteArrayList<>(); // oldest first
    private final AtomicInteger ids = new AtomicInteger();
    private LocalServer server;

    /** A task as the server keeps it (prompt, model, proportion, device, user, polls, status...), or null. */
    public Map<String, Object> task(String taskId) {
        return tasks.get(taskId);
    }

    @Override
    public void register(LocalServer s) {
        server = s;
        seed(s.baseUrl());
        s.route("GET", "/draw/getModel", req -> ok(options));
        s.route("POST", "/draw/advert/", req -> {
            String device = req.param("appDeviceId");
            if (device == null || device.isEmpty()) return fail(1, "no device");
            return submit(req, device);
        });
        s.route("POST", "/draw/", req -> user(req) == null ? fail(401, "token invalid") : submit(req, null));
        s.route("POST", "/draw/advert/getAiDraw/", this::poll);
        s.route("POST", "/draw/getAiDraw", this::poll);
        s.route("GET", "/draw/advert/composition", req -> works(req, "device", req.param("unionId")));
        s.route("POST", "/draw/composition", req -> {
            Map<String, Object> user = user(req);
            return user == null ? fail(401, "token invalid") : works(req, "user", user.get("id"));
        });
        s.route("GET", "/draw/image.png", req -> {
            Map<String, Object> t = req.param("task") == null ? null : tasks.get(req.param("task"));
            if (t != null) return png((String) t.get("proportion"), (Integer) t.get("color"));
            int rgb = req.param("model") == null ? 0xB0BEC5 : Integer.parseInt(req.param("model")) * 0x3A5F17 & 0xFFFFFF;
            return png(req.param("proportion") == null ? "1:1" : req.param("proportion"), rgb);
        });
    }

    private Map<String, Object> user(Req req) {
        return server.routes(UserRoutes.class).user(req.header("accessToken"));
    }

    /** A new task of the device (free) or of the signed-in user; a free task of a signed-in user is theirs too. */
    private Map<String, Object> submit(Req req, String device) {
        String prompt = req.param("prompt"), model = req.param("model"), proportion = req.param("proportion");
        if (prompt == null || prompt.isEmpty()) return fail(1, "empty prompt");
        Map<String, Object> m = find("models", "modelId", model);
        if (m == null || find("proportion", "proportion", proportion) == null) return fail(1, "no such model or proportion");
        if (req.param("refPic") != null) {
            int factor = Integer.parseInt(req.param("refPicFactor"));
            if (factor < 0 || factor > 10 || Base64.getDecoder().decode(req.param("refPic")).length == 0) {
                return fail(1, "bad reference picture");
            }
        }
        int id = ids.incrementAndGet();
        Map<String, Object> user = user(req);
        Map<String, Object> t = new ConcurrentHashMap<>(map("id", id, "taskId", "T" + id, "resourceId", id,
                "prompt", prompt, "modelName", m.get("modelName"), "proportion", proportion,
                "refPicFactor", req.param("refPic") == null ? -1 : Integer.parseInt(req.param("refPicFactor")),
                "color", prompt.hashCode() & 0xFFFFFF, "polls", 0, "generateStatus", 1));
        if (device != null) t.put("device", device);
        if (user != null) t.put("user", user.get("id"));
        tasks.put("T" + id, t);
        return ok(map("taskId", "T" + id, "resourceId", id));
    }

    /** One status query: the renderer stand-in moves the task on by one step per query. */
    private Map<String, Object> poll(Req req) {
        Object ids = req.json().get("picIds");
        String taskId = ids instanceof List && !((List<?>) ids).isEmpty() ? String.valueOf(((List<?>) ids).get(0)) : null;
        Map<String, Object> t = taskId == null ? null : tasks.get(taskId);
        if (t == null || !String.valueOf(t.get("resourceId")).equals(req.param("resourceId"))) return fail(1, "no such task");
        synchronized (t) {
            int polls = (Integer) t.get("polls") + 1;
            t.put("polls", polls);
            int status = (Integer) t.get("generateStatus");
            if (status == 1 || status == 2) {
                if (polls < Integer.parseInt(server.settings().getProperty("draw.polls", "3").trim())) {
                    status = polls == 1 ? 1 : 2;
                } else {
                    status = blocked((String) t.get("prompt")) ? -1 : 3;
                    if (status == 3) finished.add(t);
                }
                t.put("generateStatus", status);
            }
        }
        // A task waits in the queue, with no pictures yet, for its first draw.queuedPolls queries.
        boolean queued = (Integer) t.get("polls") <= Integer.parseInt(server.settings().getProperty("draw.queuedPolls", "0").trim());
        return ok(map("taskId", taskId, "resourceId", t.get("resourceId"), "host", server.baseUrl(),
                "pictures", queued ? List.of() : List.of(picture(t))));
    }

    private boolean blocked(String prompt) {
        for (String w : server.settings().getProperty("draw.blockedWords", "").split(",")) {
            if (!w.isBlank() && prompt.contains(w.trim())) return true;
        }
        return false;
    }

    /** The finished works of one device or user, newest first, page (from 1) of pageSize. */
    private Map<String, Object> works(Req req, String ownerKey, Object owner) {
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> t : finished) {
            if (owner != null && owner.equals(t.get(ownerKey))) mine.add(0, t);
        }
        int page = Integer.parseInt(req.param("page")), size = Integer.parseInt(req.param("pageSize"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = (page - 1) * size; i >= 0 && i < mine.size() && i < page * size; i++) {
            Map<String, Object> t = mine.get(i);
            list.add(map("id", t.get("id"), "host", server.baseUrl(), "modelName", t.get("modelName"),
                    "proportion", t.get("proportion"), "prompt", t.get("prompt"),
                    "drawResourceDetailLogVos", List.of(picture(t))));
        }
        return ok(map("currPage", page, "pageSize", size, "total", mine.size(),
                "totalPage", (mine.size() + size - 1) / size, "list", list));
    }

    private static Map<String, Object> picture(Map<String, Object> t) {
        int[] size = size((String) t.get("proportion"));
        boolean done = (Integer) t.get("generateStatus") == 3;
        String url = done ? "/draw/image.png?task=" + t.get("taskId") : "";
        return map("generateStatus", t.get("generateStatus"), "width", String.valueOf(size[0]),
                "height", String.valueOf(size[1]), "oriUrl", url, "oriThumbnailUrl", url, "pictureUrl", url,
                "pictureId", t.get("taskId") + "-1");
    }

    /** Width and height of a proportion "w:h", the longer side 240 px. */
    static int[] size(String proportion) {
        String[] wh = proportion.split(":");
        double w = Double.parseDouble(wh[0]), h = Double.parseDouble(wh[1]), unit = 240 / Math.max(w, h);
        return new int[] {(int) Math.round(w * unit), (int) Math.round(h * unit)};
    }

    private static byte[] png(String proportion, int rgb) throws IOException {
        int[] size = size(proportion);
        BufferedImage img = new BufferedImage(size[0], size[1], BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(new Color(rgb));
        g.fillRect(0, 0, size[0], size[1]);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private Map<String, Object> find(String list, String key, String value) {
        for (Map<String, Object> o : options.get(list)) if (String.valueOf(o.get(key)).equals(value)) return o;
        return null;
    }

    private static Map<String, Object> ok(Object data) {
        return map("code", 0, "message", "ok", "data", data);
    }

    private static Map<String, Object> fail(int code, String message) {
        return map("code", code, "message", message, "data", null);
    }

    private void seed(String base) {
        try (InputStream in = DrawRoutes.class.getResourceAsStream("/localserver/draw.json")) {
            options = LocalServer.GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                    new TypeToken<Map<String, List<Map<String, Object>>>>() { }.getType());
            for (Map<String, Object> m : options.get("models")) {
                int id = ((Number) m.get("modelId")).intValue();
                m.put("modelId", id);
                m.put("url", base + "/draw/image.png?proportion=1:1&model=" + id);
            }
            for (Map<String, Object> p : options.get("proportion")) {
                p.put("url", base + "/draw/image.png?proportion=" + p.get("proportion"));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
