// Stand-in for the Alipay SDK (the Alipay app is not here): plays Alipay's answer to a pay request.
package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

import org.json.JSONObject;

import paystub.PaymentNotice;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** Test hook: only a test sets this; then payV2 answers paid after telling the local server. */
    public static volatile boolean answersPaid = false;

    public PayTask(Activity activity) {
    }

    /** Blocking, like the real one: the caller runs it off the main thread. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        // Unlike the Alipay SDK, which shows its pay screen and waits for the user, this stub
        // shows nothing and ignores showLoading, answering 6001 (cancel) unless answersPaid is
        // set.
        if (!answersPaid) {
            return result("6001", "用户取消", "");
        }
        try {
            JSONObject body = new JSONObject();
            body.put("orderInfo", orderInfo == null ? JSONObject.NULL : orderInfo);
            String failure = PaymentNotice.send("/pay/notify/alipay", body);
            if (failure != null) {
                throw new IllegalStateException(failure);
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
