// Stand-in for the payment providers' notice to the app's server: tells the server the app's
// setting points at (the local one) that an order was paid.
package paystub;

import com.welsatec.fz.http.interceptor.AddParamsInterceptor;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public final class PaymentNotice {
    private PaymentNotice() {
    }

    /** POSTs the notice on a thread of its own and waits; returns null, or why it failed. */
    public static String send(String path, JSONObject body) {
        final String[] failure = {null};
        Thread t = new Thread(() -> {
            try {
                String server = AddParamsInterceptor.server();
                if (server == null || server.isEmpty()) {
                    failure[0] = "fz.server is not set";
                    return;
                }
                HttpURLConnection c = (HttpURLConnection) new URL(server + path).openConnection();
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
                    failure[0] = "pay notify answered HTTP " + status;
                }
            } catch (Exception e) {
                failure[0] = "pay notify failed: " + e;
            }
        }, "pay-notify");
        t.start();
        try {
            t.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return "interrupted";
        }
        return failure[0];
    }
}
