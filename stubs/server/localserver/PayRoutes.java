// VIP endpoints: packages, orders for WeChat pay / Alipay, and the providers' paid notifications that make a member.
package localserver;

import static localserver.LocalServer.map;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class PayRoutes implements LocalServer.Routes {

    private static final long DAY = 24 * 3600 * 1000L;
    private static final String APP_ID = "wxlocal0000000001", PARTNER_ID = "1900000109", KEY = "local-pay-key";

    private final List<Map<String, Object>> packages = new ArrayList<>();
    private final Map<String, Map<String, Object>> orders = new ConcurrentHashMap<>(); // orderNo -> order
    private final AtomicLong orderSeq = new AtomicLong(System.currentTimeMillis() % 1_000_000 * 1000);

    /** The orders made so far (orderNo, packageId, channel, amount, paid, user, ...). */
    public Collection<Map<String, Object>> orders() {
        return orders.values();
    }

    @Override
    public void register(LocalServer s) {
        seed();
        UserRoutes users = s.routes(UserRoutes.class);
        s.route("GET", "/member/getPackage", req -> map("code", 0, "message", "ok", "data", packages));
        s.route("POST", "/member/buyMember", req -> {
            Map<String, Object> user = users.user(req.header("accessToken"));
            if (user == null) return map("code", 401, "message", "token invalid", "data", null);
            Map<String, Object> p = packages.stream().filter(x -> String.valueOf(x.get("id")).equals(req.param("packageId")))
                    .findFirst().orElse(null);
            if (p == null) return map("code", 1, "message", "no such package", "data", null);
            boolean wechat = "0".equals(req.param("paymentChannel"));
            if (!wechat && !"1".equals(req.param("paymentChannel"))) return map("code", 1, "message", "bad paymentChannel", "data", null);
            if (wechat && num(p, "packageType") == 20) return map("code", 1, "message", "该套餐仅支持支付宝", "data", null);
            String orderNo = "VIP" + orderSeq.incrementAndGet();
            double amount = num(p, num(p, "packageType") == 20 ? "firstPrice" : "price");
            Map<String, Object> order = new ConcurrentHashMap<>(map("orderNo", orderNo, "packageId", p.get("id"),
                    "channel", wechat ? "wechat" : "alipay", "amount", amount, "paid", false, "user", user,
                    "createTime", System.currentTimeMillis()));
            Map<String, Object> data;
            if (wechat) {
                String prepayId = "wx" + UUID.randomUUID().toString().replace("-", "");
                String nonce = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
                String time = String.valueOf(System.currentTimeMillis() / 1000);
                order.put("prepayId", prepayId);
                data = map("appId", APP_ID, "partnerId", PARTNER_ID, "prepayId", prepayId, "packageValue", "Sign=WXPay",
                        "nonceStr", nonce, "timeStamp", time, "orderNo", orderNo,
                        "sign", md5("appid=" + APP_ID + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=" + PARTNER_ID
                                + "&prepayid=" + prepayId + "&timestamp=" + time + "&key=" + KEY));
            } else {
                String info = "out_trade_no=" + orderNo + "&total_amount=" + String.format("%.2f", amount)
                        + "&subject=" + p.get("name");
                data = map("orderNo", orderNo, "orderInfo", info + "&sign=" + md5(info + KEY));
            }
            orders.put(orderNo, order);
            return map("code", 0, "message", "ok", "data", data);
        });
        // As WeChat Pay tells the merchant: the order and its prepay id.
        s.route("POST", "/pay/notify/wechat", req -> {
            Map<String, Object> order = orders.get(String.valueOf(req.param("orderNo")));
            if (order == null || !"wechat".equals(order.get("channel")) || !order.get("prepayId").equals(req.param("prepayId"))) {
                throw new IllegalArgumentException("unknown wechat order");
            }
            return paid(order);
        });
        // As Alipay tells the merchant: the signed order string it was given.
        s.route("POST", "/pay/notify/alipay", req -> {
            String info = String.valueOf(req.param("orderInfo"));
            int sign = info.lastIndexOf("&sign=");
            String orderNo = info.replaceAll("^out_trade_no=([^&]*)&.*$", "$1");
            Map<String, Object> order = orders.get(orderNo);
            if (sign < 0 || order == null || !"alipay".equals(order.get("channel"))
                    || !info.substring(sign + 6).equals(md5(info.substring(0, sign) + KEY))) {
                throw new IllegalArgumentException("unknown alipay order");
            }
            return paid(order);
        });
    }

    /** Marks the order paid once and makes its user a member for the package's period. */
    private synchronized Map<String, Object> paid(Map<String, Object> order) {
        if (!(Boolean) order.get("paid")) {
            order.put("paid", true);
            @SuppressWarnings("unchecked")
            Map<String, Object> user = (Map<String, Object>) order.get("user");
            Map<String, Object> p = packages.stream().filter(x -> x.get("id").equals(order.get("packageId"))).findFirst().get();
            long now = System.currentTimeMillis(), expire = ((Number) user.get("vipExpireTime")).longValue();
            boolean member = num(user, "vipStatus") == 1 && expire > now;
            if (!member) user.put("vipStartTime", now);
            if (num(p, "packageType") == 4) user.put("lifelong", true);
            user.put("vipExpireTime", (member ? expire : now) + (long) num(p, "days") * DAY);
            user.put("vipStatus", 1);
        }
        return map("code", "SUCCESS", "message", "OK");
    }

    private static double num(Map<String, Object> m, String key) {
        return ((Number) m.get(key)).doubleValue();
    }

    private static String md5(String s) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))));
    }

    private void seed() {
        try (InputStream in = PayRoutes.class.getResourceAsStream("/localserver/packages.json")) {
            List<Map<String, Object>> seed = LocalServer.GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                    new TypeToken<List<Map<String, Object>>>() { }.getType());
            for (Map<String, Object> p : seed) {
                for (String k : new String[]{"id", "packageType", "defaultSelected", "days"}) p.put(k, (int) num(p, k));
                packages.add(p);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
