// One request as the local server received it, after decryption.
package localserver;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Req {
    public final String method;
    public final String path;
    public final Headers headers;
    /** Query and body as received, and as decoded (decrypted when the request was encrypted). */
    public final String rawQuery, rawBody, query, body;
    /** AES key of an encrypted request, else null. */
    public final String aesKey;
    /** Query params, plus form or top-level JSON body fields; keys may repeat. */
    public final Map<String, List<String>> params = new LinkedHashMap<>();

    private Req(HttpExchange ex) throws Exception {
        method = ex.getRequestMethod();
        path = ex.getRequestURI().getPath();
        headers = ex.getRequestHeaders();
        rawQuery = ex.getRequestURI().getRawQuery() == null ? "" : ex.getRequestURI().getRawQuery();
        rawBody = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String xra = headers.getFirst("x-r-a");
        aesKey = xra == null ? null : Crypto.unwrapKey(xra);
        String q = rawQuery, b = rawBody;
        if (aesKey != null) {
            // An encrypted GET has the whole query encrypted; a POST usually keeps a plain query.
            try {
                if (!q.isEmpty()) q = Crypto.decrypt(URLDecoder.decode(q, StandardCharsets.UTF_8), aesKey);
            } catch (Exception plainQuery) {
                q = rawQuery;
            }
            if (!b.isEmpty()) b = Crypto.decrypt(b, aesKey);
        }
        query = q;
        body = b;
        parseQuery(query);
        String type = headers.getFirst("Content-Type") == null ? "" : headers.getFirst("Content-Type");
        if (type.contains("json") || body.trim().startsWith("{")) {
            json().forEach((k, v) -> {
                if (v != null) add(k, v instanceof String ? (String) v : v instanceof Double ? num((Double) v) : LocalServer.GSON.toJson(v));
            });
        } else if (type.contains("form-urlencoded")) {
            parseQuery(body);
        }
    }

    static Req read(HttpExchange ex) throws Exception {
        return new Req(ex);
    }

    public boolean encrypted() {
        return aesKey != null;
    }

    /** First value of a param, or null. */
    public String param(String name) {
        List<String> v = params.get(name);
        return v == null || v.isEmpty() ? null : v.get(0);
    }

    /** Params with their first values only. */
    public Map<String, String> firstParams() {
        Map<String, String> m = new LinkedHashMap<>();
        params.forEach((k, v) -> m.put(k, v.get(0)));
        return m;
    }

    public String header(String name) {
        return headers.getFirst(name);
    }

    /** The decoded body parsed as a JSON object (numbers are Doubles); empty map for an empty body. */
    public Map<String, Object> json() {
        if (body.isBlank()) return new LinkedHashMap<>();
        try {
            Map<String, Object> m = LocalServer.GSON.fromJson(body, new TypeToken<LinkedHashMap<String, Object>>() { }.getType());
            return m == null ? new LinkedHashMap<>() : m;
        } catch (JsonParseException e) {
            return new LinkedHashMap<>();
        }
    }

    @Override
    public String toString() {
        return method + " " + path + " " + params + (body.isEmpty() ? "" : " body=" + body);
    }

    // Tolerant: '?' also separates (the app may append "?a=b" to a URL that has a query), bad escapes stay raw.
    private void parseQuery(String s) {
        for (String part : s.split("[&?]")) {
            if (part.isEmpty()) continue;
            int i = part.indexOf('=');
            add(decode(i < 0 ? part : part.substring(0, i)), i < 0 ? "" : decode(part.substring(i + 1)));
        }
    }

    private void add(String k, String v) {
        params.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    // JSON numbers come back as 1.0 from the app's Gson; 1.0 -> "1".
    private static String num(double d) {
        return d == Math.rint(d) && !Double.isInfinite(d) ? String.valueOf((long) d) : String.valueOf(d);
    }
}
