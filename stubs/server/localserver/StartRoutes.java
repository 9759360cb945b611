// Start-up endpoints: agreement, switches, ad switch, device ids, device report, install channel.
package localserver;

import static localserver.LocalServer.map;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class StartRoutes implements LocalServer.Routes {

    private static final String[] PAGES = {"serviceUrl", "privacyUrl", "platformUrl", "informationUrl",
            "memberServiceUrl", "uploadServiceUrl", "periodFeeUrl"};

    private final Map<String, Map<String, Object>> devices = new ConcurrentHashMap<>(); // device key -> uid data
    private final Map<String, Map<String, String>> reports = new ConcurrentHashMap<>(); // unionId -> report
    private final AtomicLong counter = new AtomicLong();
    private final long installTime = System.currentTimeMillis();

    /** unionId -> params of its last /device/system report. */
    public Map<String, Map<String, String>> deviceReports() {
        return reports;
    }

    @Override
    public void register(LocalServer s) {
        Properties p = s.settings();
        s.route("GET", "/agreement/getAgreement", req -> {
            Map<String, Object> m = map("status", 200, "statusText", "ok", "company", p.getProperty("company"),
                    "redDotTip", "", "redDotUpdateMark", "");
            for (String k : PAGES) m.put(k, s.baseUrl() + p.getProperty(k, ""));
            return m;
        });
        s.route("GET", "/AppKeeper/GetCommonSwitchList", req -> {
            List<Object> list = new ArrayList<>();
            String names = req.param("name") == null ? "" : req.param("name");
            for (String n : names.split("\\|")) {
                if (n.isEmpty()) continue;
                list.add(map("name", n, "status", s.getSwitch(n), "channel", "", "verName", "", "createTime", "",
                        "freemins", 0, "nowtime", ""));
            }
            return map("status", 200, "statusText", "ok", "apkList", list);
        });
        s.route("GET", "/AdsSwitch/GetSwitch", req -> {
            if (s.getSwitch("mj_all_ad_switch") != 1) return map("status", 200, "detail", null);
            String code = req.param("adsCode");
            Object item = map("adsId", code + "-1", "resource", 2, "resourceInfo", map("resource", 2));
            return map("status", 200, "statusText", "ok", "detail", map("adsId", code, "commonSwitch", List.of(item)));
        });
        s.route("GET", "/device/uid", req -> {
            String key = firstNonEmpty(req.param("androidId"), req.param("imei"), req.param("oaid"));
            if (key == null) return map("code", 1, "msg", "no device id", "data", null);
            Map<String, Object> data = devices.computeIfAbsent(key, k -> {
                String hex = String.format("%016x", counter.incrementAndGet());
                return map("unionId", "U" + hex, "appDeviceId", "D" + hex,
                        "firstLinkTime", (int) (System.currentTimeMillis() / 1000));
            });
            return map("code", 0, "msg", "ok", "data", data);
        });
        s.route("GET", "/device/system", req -> {
            String unionId = req.param("unionId");
            boolean known = unionId != null && devices.values().stream().anyMatch(d -> unionId.equals(d.get("unionId")));
            if (!known) return map("code", 1, "msg", "unknown unionId");
            reports.put(unionId, req.firstParams());
            return map("code", 0, "msg", "ok");
        });
        s.route("GET", "/mobileInstallChannel/getChannelAndTime", req -> map("status", 200, "statusText", "ok",
                "data", map("sourceChannel", p.getProperty("sourceChannel", "official"), "firstLinkTime", installTime)));
    }

    static String firstNonEmpty(String... values) {
        for (String v : values) if (v != null && !v.isEmpty()) return v;
        return null;
    }
}
