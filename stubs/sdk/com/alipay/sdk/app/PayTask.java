// Stand-in for the Alipay SDK (the Alipay app is not here): plays Alipay's answer to a pay request.
package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** Test hook: only a test sets this; then payV2 answers paid after telling the local server. */
    public static volatile boolean answersPaid = false;

    public PayTask(Activity activity) {
    }

    /** Blocking, like the real one: the caller runs it off the main thread. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        if (!answersPaid) {
            return result("6001", "用户取消", "");
        }
        try {
            String server = System.getProperty("fz.server");
            if (server == null || server.isEmpty()) {
                throw new IllegalStateException("fz.server is not set");
            }
            JSONObject body = new JSONObject();
            body.put("orderInfo", orderInfo == null ? JSONObject.NULL : orderInfo);
            HttpURLConnection c = (HttpURLConnection) new URL(server + "/pay/notify/alipay").openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setConnectTimeout(10000);
            c.setReadTimeout(10000);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            int status = c.getResponseCode();
            c.disconnect();
            if (status / 100 != 2) {
                throw new IllegalStateException("pay notify answered HTTP " + status);
            }
        } catch (Exception e) {
            Log.w("AlipayStandIn", "pay notify failed", e);
            return result("6002", "网络连接出错", "");
        }
        return result("9000", "",
                "{\"alipay_trade_app_pay_response\":{\"code\":\"10000\",\"msg\":\"Success\"}}");
    }

    private static Map<String, String> result(String status, String memo, String result) {
        Map<String, String> map = new HashMap<>();
        map.put("resultStatus", status);
        map.put("memo", memo);
        map.put("result", result);
        return map;
    }
}
