// User endpoints: WeChat login (makes or finds the user of a device), membership by token, logout.
package localserver;

import static localserver.LocalServer.map;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class UserRoutes implements LocalServer.Routes {

    private final Map<String, Map<String, Object>> usersByDevice = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> usersByToken = new ConcurrentHashMap<>();
    private final AtomicInteger ids = new AtomicInteger(1000);

    /** The signed-in user of an accessToken (its fields as sent by /user/member), or null. */
    public Map<String, Object> user(String accessToken) {
        return accessToken == null ? null : usersByToken.get(accessToken);
    }

    @Override
    public void register(LocalServer s) {
        s.route("POST", "/user/login", req -> {
            String code = req.param("code");
            if (code == null || code.isEmpty() || !"1".equals(req.param("identityType"))) {
                return map("code", 1, "message", "bad login request", "data", null);
            }
            // The WeChat code differs per login: the device is what stays the same.
            String device = StartRoutes.firstNonEmpty(req.param("appDeviceId"), req.param("unionId"), code);
            Map<String, Object> user = usersByDevice.computeIfAbsent(device, d -> newUser(ids.incrementAndGet()));
            String token = "T" + UUID.randomUUID().toString().replace("-", "");
            usersByToken.put(token, user);
            Map<String, Object> data = map("vipStatus", user.get("vipStatus"), "vipStartTime", user.get("vipStartTime"),
                    "vipExpireTime", user.get("vipExpireTime"), "nickname", user.get("nickname"),
                    "profilePhoto", user.get("profilePhoto"), "birthday", user.get("birthday"), "sex", user.get("sex"),
                    "province", user.get("province"), "city", user.get("city"), "country", user.get("country"),
                    "lifelong", user.get("lifelong"),
                    "userAuth", map("accessToken", token, "refreshToken", "R" + token.substring(1),
                            "identifier", "wxu" + user.get("id"), "wxOpenId", "wxo" + user.get("id"),
                            "userId", user.get("id"), "expiresIn", 7 * 24 * 3600));
            return map("code", 0, "message", "ok", "data", data);
        });
        s.route("GET", "/user/member", req -> {
            Map<String, Object> user = user(req.header("accessToken"));
            if (user == null) return map("code", 401, "message", "token invalid", "data", null);
            return map("code", 0, "message", "ok", "data", user);
        });
        s.route("GET", "/user/revoke", req -> {
            String token = req.header("accessToken");
            if (token == null || usersByToken.remove(token) == null) return map("code", 401, "message", "token invalid", "data", null);
            return map("code", 0, "message", "ok", "data", null);
        });
    }

    private static Map<String, Object> newUser(int id) {
        return new ConcurrentHashMap<>(map("id", id, "nickname", "微信用户" + id, "profilePhoto", "", "sex", 0,
                "birthday", "", "country", "", "province", "", "city", "", "status", 1, "memberState", 0,
                "vipStatus", 0, "vipStartTime", 0L, "vipExpireTime", 0L, "lifelong", false));
    }
}
