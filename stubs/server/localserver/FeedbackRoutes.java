// Feedback endpoints: each device's conversation with customer service, paged, with unread replies.
package localserver;

import static localserver.LocalServer.map;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class FeedbackRoutes implements LocalServer.Routes {

    static final String AUTO_REPLY = "已收到您的反馈，我们会尽快处理，感谢您的支持！";

    /** Device (unionId) -> its messages, oldest first. Service replies start unread (status 0). */
    private final Map<String, List<Map<String, Object>>> conversations = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong();

    @Override
    public void register(LocalServer s) {
        s.route("POST", "/userFeedback/add", req -> {
            String device = req.param("unionId"), content = req.param("content");
            if (device == null || device.isEmpty()) return fail("缺少设备标识");
            if (content == null || content.isEmpty() || content.length() > 500) return fail("内容需为1-500字");
            List<Map<String, Object>> list = conversations.computeIfAbsent(device, k -> new ArrayList<>());
            synchronized (list) {
                Map<String, Object> own = message(0, content, 1);
                own.put("phoneNumber", req.param("phoneNumber"));
                own.put("feedbackType", req.param("feedbackType"));
                list.add(own);
                list.add(message(1, AUTO_REPLY, 0));
                return map("code", "200", "message", "ok", "success", true, "data", own.get("id"));
            }
        });
        s.route("GET", "/userFeedback/list", req -> {
            List<Map<String, Object>> list = conversations.get(String.valueOf(req.param("unionId")));
            Map<String, Object> data = map("feedbackList", null, "unreadCount", 0,
                    "servicePhone", s.settings().getProperty("servicePhone"));
            if (list != null) {
                int page = Math.max(1, Integer.parseInt(req.param("page"))), limit = Integer.parseInt(req.param("limit"));
                synchronized (list) {
                    // Page 1 holds the newest messages; each page is sent oldest first, as a chat shows it.
                    int end = Math.max(0, list.size() - (page - 1) * limit), from = Math.max(0, end - limit);
                    data.put("feedbackList", new ArrayList<>(list.subList(from, end)));
                    data.put("unreadCount", list.stream().filter(m -> m.get("status").equals(0)).count());
                }
            }
            return map("code", "200", "message", "ok", "success", true, "data", data);
        });
        s.route("GET", "/userFeedback/read", req -> {
            List<Map<String, Object>> list = conversations.getOrDefault(String.valueOf(req.param("unionId")), Collections.emptyList());
            synchronized (list) {
                list.forEach(m -> m.put("status", 1));
            }
            return map("code", "200", "message", "ok", "success", true);
        });
    }

    private Map<String, Object> message(int messageType, String content, int status) {
        long now = System.currentTimeMillis();
        return map("id", ids.incrementAndGet(), "createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(now)),
                "createTimeStamp", now, "content", content, "messageType", messageType, "status", status,
                "richTexts", List.of(), "functionType", null);
    }

    private static Map<String, Object> fail(String message) {
        return map("code", "400", "message", message, "success", false, "data", -1);
    }
}
