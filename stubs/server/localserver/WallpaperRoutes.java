// Wallpaper endpoints: categories per wallType, wallpapers per category by page, collects, uses and
// purchases per user (accessToken) or device (unionId) and their lists, views, search by keyword, the
// hot search words, and the wallpapers' files.
package localserver;

import static localserver.LocalServer.map;

import com.google.gson.reflect.TypeToken;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class WallpaperRoutes implements LocalServer.Routes {

    /** A 1x1 PNG, the picture of every wallpaper. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8/5+hHgAHggJ/PchI7wAAAABJRU5ErkJggg==");
    /** The start of an MP4 file (its ftyp box), the video of every dynamic wallpaper. */
    private static final byte[] VIDEO = {0, 0, 0, 16, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0};

    private final List<Map<String, Object>> categories = new ArrayList<>();
    private final Map<String, Map<String, Object>> wallpapers = new LinkedHashMap<>(); // id -> wallpaper
    private final Map<String, Set<String>> collects = new ConcurrentHashMap<>(); // owner -> wallpaper ids
    private final Map<String, Set<String>> uses = new ConcurrentHashMap<>(); // owner -> wallpaper ids set, oldest first
    private final Map<String, Set<String>> buys = new ConcurrentHashMap<>(); // owner -> wallpaper ids bought

    /** The ids a user ("user:" + accessToken) or device ("device:" + unionId) has collected. */
    public Set<String> collects(String owner) {
        return collects.getOrDefault(owner, Set.of());
    }

    /** The ids a user or device has set as wallpaper, oldest first. */
    public Set<String> uses(String owner) {
        return uses.getOrDefault(owner, Set.of());
    }

    /** The wallpaper with the id (its counts as they are now), or null. */
    public Map<String, Object> wallpaper(String id) {
        return wallpapers.get(id);
    }

    @Override
    public void register(LocalServer s) {
        seed(s.baseUrl());
        s.route("POST", "/newWallper/getNewCatesBysource", req -> {
            List<Map<String, Object>> result = new ArrayList<>();
            for (Map<String, Object> c : categories) {
                if (String.valueOf(c.get("wallType")).equals(req.param("wallType"))) {
                    result.add(map("id", c.get("id"), "wallType", c.get("wallType"), "category", c.get("category")));
                }
            }
            return map("errorCode", 0, "result", result);
        });
        s.route("POST", "/newWallper/v2/getNewWallPapersByPage", req -> {
            String cateId = req.param("cateId");
            if (categories.stream().noneMatch(c -> c.get("id").equals(cateId))) {
                return map("errorCode", 1, "msg", "no such category", "result", null);
            }
            List<String> ids = new ArrayList<>();
            wallpapers.forEach((id, w) -> {
                if (w.get("cateId").equals(cateId)) ids.add(id);
            });
            return page(req, ids);
        });
        s.route("POST", "/user/getCollectsByPage", req -> ownPage(req, collects));
        s.route("POST", "/user/getUseByPage", req -> ownPage(req, uses));
        s.route("POST", "/user/getUserBuyByPage", req -> ownPage(req, buys));
        s.route("POST", "/newWallper/wallExportNew", req -> count(req.param("allWallpaperId"), "checkNum"));
        s.route("POST", "/newWallper/wallUseExport", req -> {
            String id = req.param("wallId");
            Map<String, Object> done = count(id, "useNum");
            if (done.get("errorCode").equals(0)) {
                Set<String> mine = uses.computeIfAbsent(owner(req), k -> Collections.synchronizedSet(new LinkedHashSet<>()));
                mine.remove(id);
                mine.add(id);
            }
            return done;
        });
        s.route("POST", "/newWallper/wallCollectExport", req -> {
            String id = req.param("wallId");
            if (!wallpapers.containsKey(id)) return map("errorCode", 1, "msg", "no such wallpaper");
            Set<String> mine = collects.computeIfAbsent(owner(req), k -> Collections.synchronizedSet(new LinkedHashSet<>()));
            if (Boolean.parseBoolean(req.param("isCollect"))) mine.add(id);
            else mine.remove(id);
            return map("errorCode", 0, "msg", "ok");
        });
        s.route("POST", "/newWallper/searchNewWallPapersByPage", req -> {
            String keyword = req.param("keyword") == null ? "" : req.param("keyword").trim();
            List<String> ids = new ArrayList<>();
            wallpapers.forEach((id, w) -> {
                if (!keyword.isEmpty() && (w.get("title") + " " + w.get("keywords") + " " + w.get("category")).contains(keyword)) ids.add(id);
            });
            return page(req, ids);
        });
        s.route("POST", "/api/systemconfig/getCommonConfigs", req -> {
            String category = req.param("dataCategory");
            List<Object> data = new ArrayList<>();
            if ("50".equals(category)) { // hot search words
                String[] words = s.settings().getProperty("hotWords", "").split(",");
                for (int i = 0; i < words.length; i++) {
                    if (!words[i].isBlank()) data.add(map("id", i + 1, "dataCategory", 50, "typeKey", i + 1, "typeValue", words[i].trim()));
                }
            }
            return map("code", "200", "success", true, "message", "ok", "data", data);
        });
        s.route("GET", "/files/pic.png", req -> PNG);
        s.route("GET", "/files/video.mp4", req -> VIDEO);
    }

    /** Who collects: the signed-in user when the request has an accessToken, else the device. */
    private static String owner(Req req) {
        String token = req.header("accessToken");
        return token != null && !token.isEmpty() ? "user:" + token : "device:" + req.param("unionId");
    }

    /** One more view or use (field) of the wallpaper. */
    private Map<String, Object> count(String id, String field) {
        Map<String, Object> w = wallpapers.get(id);
        if (w == null) return map("errorCode", 1, "msg", "no such wallpaper");
        synchronized (w) {
            w.put(field, ((Number) w.get(field)).intValue() + 1);
        }
        return map("errorCode", 0, "msg", "ok");
    }

    /** A page of the requester's own ids of the wallType (collected, used or bought), newest first. */
    private Map<String, Object> ownPage(Req req, Map<String, Set<String>> byOwner) {
        List<String> ids = new ArrayList<>();
        for (String id : byOwner.getOrDefault(owner(req), Set.of())) {
            if (String.valueOf(wallpapers.get(id).get("wallType")).equals(req.param("wallType"))) ids.add(id);
        }
        Collections.reverse(ids);
        return page(req, ids);
    }

    /** Page currentPage (from 1) of pageSize of the ids, as the app's wallpaper list. */
    private Map<String, Object> page(Req req, List<String> ids) {
        int page = Integer.parseInt(req.param("currentPage")), size = Integer.parseInt(req.param("pageSize"));
        Set<String> mine = collects(owner(req));
        List<Map<String, Object>> result = new ArrayList<>();
        for (int i = (page - 1) * size; i >= 0 && i < ids.size() && i < page * size; i++) {
            Map<String, Object> w;
            synchronized (wallpapers.get(ids.get(i))) {
                w = new LinkedHashMap<>(wallpapers.get(ids.get(i)));
            }
            w.put("isCollect", mine.contains(ids.get(i)));
            w.put("collectNum", collects.values().stream().filter(c -> c.contains(w.get("id"))).count());
            result.add(w);
        }
        return map("errorCode", 0, "result", result);
    }

    private void seed(String base) {
        try (InputStream in = WallpaperRoutes.class.getResourceAsStream("/localserver/wallpapers.json")) {
            Map<String, List<Map<String, Object>>> seed = LocalServer.GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                    new TypeToken<Map<String, List<Map<String, Object>>>>() { }.getType());
            for (Map<String, Object> c : seed.get("categories")) {
                int wallType = ((Number) c.get("wallType")).intValue();
                c.put("wallType", wallType);
                categories.add(c);
                for (int n = 1; n <= ((Number) c.get("count")).intValue(); n++) {
                    String id = c.get("id") + "-" + n, pic = base + "/files/pic.png?id=" + id;
                    wallpapers.put(id, map("id", id, "cateId", c.get("id"), "category", c.get("category"),
                            "wallType", wallType, "title", c.get("category") + " " + n, "keywords", c.get("category"),
                            "thumbUrl", pic + "&size=thumb", "detailUrl", pic + "&size=detail", "oriImage", pic,
                            "coverUrl", pic + "&size=thumb", "videoUrl", wallType == 2 ? base + "/files/video.mp4?id=" + id : "",
                            "useNum", n * 7 % 50, "checkNum", 0));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
