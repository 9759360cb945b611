/*
 * Adds the app's common parameters to every outgoing request, after optionally moving it to the
 * host named by the fz.server property. POST form bodies are rebuilt with the extra fields, while
 * other POST bodies branch on content type. JSON bodies get the values merged into the JSON
 * object, multipart bodies get them as query parameters, and any other body is parsed as JSON and
 * copied into the query along with them. Non-POST requests get query parameters, with fewer for
 * device/uid and device/system URLs. Each request gets one tid and a sign derived from it, each
 * sent under two names, and the addSpecailParam overloads add device details for a few paths only
 * while no unionId is known.
 */
package com.welsatec.fz.http.interceptor;

import android.text.TextUtils;
import android.util.Log;

import com.github.gzuliyujiang.oaid.DeviceIdentifier;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.welsatec.fz.FzApp;
import com.welsatec.fz.http.bean.PublicBean;
import com.welsatec.fz.pay.UserHolder;
import com.welsatec.fz.utils.AppContextProvider;
import com.welsatec.fz.utils.AppInfoUtils;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import v2.DeviceInfo;
import v2.TimeUtil;

/**
 * 请求拦截器添加参数
 */
public class AddParamsInterceptor implements Interceptor {
    private static final String TAG = "AddParamsInterceptor";

    /**
     * The setting fz.server (a base url such as http://127.0.0.1:8765) points every client at that
     * server instead of the hosts in the code; null keeps the hosts.
     */
    public static String server() {
        return System.getProperty("fz.server");
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String server = server();
        // Only scheme, host and port are swapped, so the path and query stay; a request for /x?y=1
        // keeps /x?y=1 on the new host, and every later step sees the rewritten URL.
        if (server != null) {
            // A value that is not a valid http or https URL makes HttpUrl.get throw, so every
            // request fails until the property is fixed.
            HttpUrl base = HttpUrl.get(server);
            request = request.newBuilder().url(request.url().newBuilder()
                    .scheme(base.scheme()).host(base.host()).port(base.port()).build()).build();
        }
        // Only the exact method POST takes the body paths; GET, PUT and the rest fall through to
        // the query-string path at the end, with any body left as it was.
        if (request.method().equals("POST")) {
            if (request.body() instanceof FormBody) {
                // FormBody cannot be changed in place, so a new builder is filled; the old fields
                // are copied in encoded form with addEncoded so they are not encoded a second
                // time.
                FormBody.Builder builder = new FormBody.Builder();

                FormBody body = (FormBody) request.body();
                //将以前的参数添加
                for (int i = 0; i < body.size(); i++) {
                    builder.addEncoded(body.encodedName(i), body.encodedValue(i));
                }
                // tid is taken once and the sign is derived from it, so both names of tid and both
                // names of sign carry matching values in this body.
                String tid = TimeUtil.getTid();
                String sign = TimeUtil.getSign(tid);
                String unionId = DeviceInfo.getUnionId();
                // Device fields from addSpecailParam land after the caller's fields and before the
                // common ones.
                addSpecailParam(request.url().toString(), builder);
                //添加通用的参数
                builder.addEncoded(PublicBean.coid, DeviceInfo.getCoid())
                        .addEncoded(PublicBean.ncoid, DeviceInfo.getNcoid())
                        .addEncoded(PublicBean.channel, DeviceInfo.getChannel())
                        .addEncoded(PublicBean.FirstLinkTime, AppInfoUtils.getFirstLinkTime())
                        .addEncoded(PublicBean.verCode, AppInfoUtils.getVersionCode(AppContextProvider.getContext()) + "")
                        .addEncoded(PublicBean.verName, AppInfoUtils.getVersionName(AppContextProvider.getContext()) + "")
                        .addEncoded(PublicBean.installChannel, DeviceInfo.getInstallChannel())
                        .addEncoded(PublicBean.union_id, TextUtils.isEmpty(unionId) ? "" : unionId)
                        .addEncoded(PublicBean.unionId, TextUtils.isEmpty(unionId) ? "" : unionId)
                        .addEncoded(PublicBean._tid, tid)
                        .addEncoded(PublicBean.tid, tid)
                        .addEncoded(PublicBean._sign, sign)
                        .addEncoded(PublicBean.sign, sign);
                // The common fields also went in through addEncoded, so their values enter the
                // body exactly as returned, without percent-encoding. A name the caller already
                // sent is not replaced, and the body then holds both fields.
                FormBody newRequest = builder.build();
                // Only the body is replaced; method, headers and the possibly rewritten URL carry
                // over from the original request.
                return chain.proceed(request.newBuilder()
                        .post(newRequest)
                        .build());
            } else {
                // Non-form POST bodies share this tid and sign, and an accessToken header, across
                // the three content-type branches below.
                String tid = TimeUtil.getTid();
                String sign = TimeUtil.getSign(tid);
                Request.Builder requestBuilder = request.newBuilder();
                HttpUrl.Builder urlBuilder = request.url().newBuilder();
                String url = request.url().toString();
                // The accessToken header is set only when UserHolder has an auth object, and
                // header() replaces any accessToken the caller already set.
                UserHolder userHolder = UserHolder.instance;
                if (userHolder.getAuth() != null){
                    requestBuilder.header("accessToken", userHolder.getAuth().getAccessToken());
                }
                // The common values are appended to the URL text after ? or & depending on whether
                // a query exists, so /a becomes /a?union_id=... and /a?b=1 becomes
                // /a?b=1&union_id=...; only the JSON branch uses newUrl.
                String newUrl = url + (url.contains("?") ? "&" : "?") + "union_id=" + DeviceInfo.getUnionId() + "&coid=" + DeviceInfo.getCoid() + "&ncoid=" + DeviceInfo.getNcoid() + "&unionId=" + DeviceInfo.getUnionId()
                        + "&channel=" + DeviceInfo.getInstallChannel() + "&installChannel=" + DeviceInfo.getInstallChannel() + "&firstLinkTime=" + AppInfoUtils.getFirstLinkTime() + "&verName=" + AppInfoUtils.getVersionName(AppContextProvider.getContext()) + "&tid=" + tid + "&sign=" + TimeUtil.getSign(tid) + "&verCode=" + AppInfoUtils.getVersionCode(AppContextProvider.getContext()) ;
                Log.d(TAG, "intercept url: " + request.url().encodedPath());
                // Whatever addSpecailParam adds here goes into urlBuilder, which only the
                // multipart and last branches use; the JSON branch builds its URL from the url or
                // newUrl strings instead.
                addSpecailParam(url, urlBuilder);
                RequestBody requestBody = request.body();
                // A body with no content type yields the text null, which matches neither check
                // and so takes the last branch.
                String mediaTypeStr = String.valueOf(requestBody.contentType());
                Log.d(TAG, "mediaTypeStr: " + mediaTypeStr);

                // A JSON body that is empty goes on as it came, with only the header above.
                Request newreq = requestBuilder.build();
                // An empty JSON body skips the merge, and newreq stays the copy of the original
                // request with just the accessToken header added.
                if (mediaTypeStr.contains("application/json")) {
                    try {
                        // The body is written into a Buffer and read back as UTF-8 text so it can
                        // be parsed.
                        Buffer buffer = new Buffer();
                        requestBody.writeTo(buffer);
                        String requestParams = buffer.readUtf8();
                        buffer.close();
                        if (!TextUtils.isEmpty(requestParams)) {
                            // Fractional numbers stay Double under this policy, so {"rate":1.5}
                            // goes back out as 1.5.
                            Gson gson = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
                            Type type = new com.google.gson.reflect.TypeToken<HashMap<String, Object>>() {
                            }.getType();
                            // Whole numbers are read as longs, so {"page":1} is sent on as {"page":1}.
                            HashMap<String, Object> datas = gson.fromJson(requestParams, type);
                            if (datas.keySet().size() <= 0) {
                                datas = new HashMap<>();
                            }

                            // put overwrites a caller key of the same name, unlike the form and
                            // query paths, which append, so in JSON bodies the common values win.
                            datas.put(PublicBean.coid, DeviceInfo.getCoid());
                            datas.put(PublicBean.ncoid, DeviceInfo.getNcoid());
                            datas.put(PublicBean.verName, AppInfoUtils.getVersionName(AppContextProvider.getContext()) + "");
                            datas.put(PublicBean.verCode, AppInfoUtils.getVersionCode(AppContextProvider.getContext()) + "");
                            datas.put(PublicBean.installChannel,DeviceInfo.getInstallChannel());
                            String unionId = DeviceInfo.getUnionId();
                            datas.put(PublicBean.union_id, TextUtils.isEmpty(unionId)? "" : unionId);
                            datas.put(PublicBean.unionId, TextUtils.isEmpty(unionId)? "" : unionId);

                            datas.put(PublicBean.FirstLinkTime, AppInfoUtils.getFirstLinkTime());
                            datas.put(PublicBean._tid, tid);
                            datas.put(PublicBean.tid, tid);
                            datas.put(PublicBean.channel, DeviceInfo.getChannel());

                            datas.put(PublicBean._sign, sign);
                            datas.put(PublicBean.sign, sign);

                            // A plain Gson writes the merged map, and Long values print without a
                            // decimal point.
                            String jsonStr = new Gson().toJson(datas);

                            // The content type becomes application/json; charset=utf-8 whatever
                            // JSON type the caller sent.
                            RequestBody rb = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
                            // Requests to biddingReport/report keep their original URL, and every
                            // other JSON POST also carries the common values in its query through
                            // newUrl.
                            if (url.contains("biddingReport/report")){
                                newreq = requestBuilder.url(url).post(rb).build();
                            }else {
                                newreq = requestBuilder.url(newUrl).post(rb).build();
                            }
                        }
                    }catch (Exception e){
                        // Any parse or read failure, such as a JSON array body that cannot become
                        // a map, is wrapped in an IOException so the call fails as an I/O error.
                        Log.d(TAG, "intercept message: " + e.getMessage());
                        e.printStackTrace();
                        throw new IOException(e);
                    }
                } else if (mediaTypeStr.contains("multipart/form-data")){
                    // The multipart body is left untouched, and the common values go into the
                    // query through addQueryParameter, which percent-encodes them.
                    urlBuilder.addQueryParameter(PublicBean.coid, DeviceInfo.getCoid());
                    urlBuilder.addQueryParameter(PublicBean.ncoid, DeviceInfo.getNcoid());
                    urlBuilder.addQueryParameter(PublicBean.verName, AppInfoUtils.getVersionName(AppContextProvider.getContext()) + "");
                    urlBuilder.addQueryParameter(PublicBean.verCode, AppInfoUtils.getVersionCode(AppContextProvider.getContext()) + "");
                    urlBuilder.addQueryParameter(PublicBean.installChannel, DeviceInfo.getInstallChannel());
                    String unionId = DeviceInfo.getUnionId();
                    urlBuilder.addQueryParameter(PublicBean.union_id, TextUtils.isEmpty(unionId) ? "" : unionId);
                    urlBuilder.addQueryParameter(PublicBean.unionId, TextUtils.isEmpty(unionId) ? "" : unionId);
                    urlBuilder.addQueryParameter(PublicBean.FirstLinkTime, AppInfoUtils.getFirstLinkTime());
                    urlBuilder.addQueryParameter(PublicBean._tid, tid);
                    urlBuilder.addQueryParameter(PublicBean.tid, tid);
                    urlBuilder.addQueryParameter(PublicBean.channel, DeviceInfo.getChannel());
                    urlBuilder.addQueryParameter(PublicBean._sign, sign);
                    urlBuilder.addQueryParameter(PublicBean.sign, sign);
                    // requestBuilder came from the original request, so the multipart body and the
                    // accessToken header are kept.
                    newreq = requestBuilder.url(urlBuilder.build()).build();
                } else {
                    // Any other body is read as JSON, and each top-level entry becomes a query
                    // parameter through toString; with default Gson numbers, {"a":1} adds a=1.0.
                    try {
                        Buffer buffer = new Buffer();
                        requestBody.writeTo(buffer);
                        String requestParams = buffer.readUtf8();
                        buffer.close();
                        if (!TextUtils.isEmpty(requestParams)) {
                            Gson gson = new Gson();
                            Type type = new com.google.gson.reflect.TypeToken<HashMap<String, Object>>() {
                            }.getType();
                            // The body itself stays on the request, so these values travel twice,
                            // once in the body and once in the query.
                            HashMap<String, Object> datas = gson.fromJson(requestParams, type);
                            if (datas.keySet().size() > 0) {
                                for (String key : datas.keySet()) {
                                    Log.d(TAG, "addSpecailParam key: " + key);
                                    urlBuilder.addQueryParameter(key, datas.get(key).toString());
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Parse failures, such as a body that is not JSON, are only printed; the
                        // request goes on with whatever entries were added before the failure plus
                        // the common ones.
                        e.printStackTrace();
                    }
                    //添加通用的参数
                    urlBuilder.addQueryParameter(PublicBean.coid, DeviceInfo.getCoid());
                    urlBuilder.addQueryParameter(PublicBean.ncoid, DeviceInfo.getNcoid());
                    urlBuilder.addQueryParameter(PublicBean.verName, AppInfoUtils.getVersionName(AppContextProvider.getContext()) + "");
                    urlBuilder.addQueryParameter(PublicBean.verCode, AppInfoUtils.getVersionCode(AppContextProvider.getContext()) + "");
                    urlBuilder.addQueryParameter(PublicBean.installChannel, DeviceInfo.getInstallChannel());
                    String unionId = DeviceInfo.getUnionId();
                    urlBuilder.addQueryParameter(PublicBean.union_id, TextUtils.isEmpty(unionId) ? "" : unionId);
                    urlBuilder.addQueryParameter(PublicBean.unionId, TextUtils.isEmpty(unionId) ? "" : unionId);
                    urlBuilder.addQueryParameter(PublicBean.FirstLinkTime, AppInfoUtils.getFirstLinkTime());
                    urlBuilder.addQueryParameter(PublicBean._tid, tid);
                    urlBuilder.addQueryParameter(PublicBean.tid, tid);
                    urlBuilder.addQueryParameter(PublicBean.channel, DeviceInfo.getChannel());
                    urlBuilder.addQueryParameter(PublicBean._sign, sign);
                    urlBuilder.addQueryParameter(PublicBean.sign, sign);
                    newreq = requestBuilder.url(urlBuilder.build()).build();
                }
                return chain.proceed(newreq);
            }
        }
        // Every non-POST request ends here: version, install channel, link time, tid and sign are
        // always added, while the id and channel values depend on the URL below.
        String tid = TimeUtil.getTid();
        String sign = TimeUtil.getSign(tid);
        Request.Builder requestBuilder = request.newBuilder();
        HttpUrl.Builder urlBuilder = request.url().newBuilder();
        addSpecailParam(request.url().toString(), urlBuilder);
        String unionId = DeviceInfo.getUnionId();
        //添加通用的参数
        if (request.url().toString().contains("device/uid")) {
            // The URL test is a substring match on the whole URL text, query included; device/uid
            // requests get coid, ncoid and both unionId names but no channel.
            urlBuilder.addQueryParameter(PublicBean.coid, DeviceInfo.getCoid());
            urlBuilder.addQueryParameter(PublicBean.ncoid, DeviceInfo.getNcoid());
            urlBuilder.addQueryParameter(PublicBean.union_id, TextUtils.isEmpty(unionId) ? "" : unionId);
            urlBuilder.addQueryParameter(PublicBean.unionId, TextUtils.isEmpty(unionId) ? "" : unionId);
        } else if (request.url().toString().contains("device/system")) {
        } else {
            // device/system requests skip this block, and every other URL gets coid, ncoid,
            // channel and both unionId names.
            urlBuilder.addQueryParameter(PublicBean.coid, DeviceInfo.getCoid());
            urlBuilder.addQueryParameter(PublicBean.ncoid, DeviceInfo.getNcoid());
            urlBuilder.addQueryParameter(PublicBean.channel, DeviceInfo.getChannel());
            urlBuilder.addQueryParameter(PublicBean.union_id, TextUtils.isEmpty(unionId) ? "" : unionId);
            urlBuilder.addQueryParameter(PublicBean.unionId, TextUtils.isEmpty(unionId) ? "" : unionId);
        }
        urlBuilder.addQueryParameter(PublicBean.verName, AppInfoUtils.getVersionName(AppContextProvider.getContext()) + "");
        urlBuilder.addQueryParameter(PublicBean.verCode, AppInfoUtils.getVersionCode(AppContextProvider.getContext()) + "");
        urlBuilder.addQueryParameter(PublicBean.installChannel, DeviceInfo.getInstallChannel());
        urlBuilder.addQueryParameter(PublicBean.FirstLinkTime, AppInfoUtils.getFirstLinkTime());
        urlBuilder.addQueryParameter(PublicBean._tid, tid);
        urlBuilder.addQueryParameter(PublicBean.tid, tid);
        urlBuilder.addQueryParameter(PublicBean._sign, sign);
        urlBuilder.addQueryParameter(PublicBean.sign, sign);
        // Method, body and headers carry over, and only the URL gains the new query parameters.
        Request newRequest = requestBuilder.url(urlBuilder.build()).build();
        requestBuilder.build();
        return chain.proceed(newRequest);
    }

    //添加特殊的参数
    private void addSpecailParam(String url, FormBody.Builder builder) {
        // Once DeviceInfo reports a non-empty unionId, every call returns here and adds nothing.
        if (!TextUtils.isEmpty(DeviceInfo.getUnionId())) {
            return;
        }
        // The ad-log and device-info paths get the full device profile, the two switch paths get
        // just the manufacturer, and any other URL gets nothing.
        if (url.contains("/Stat/AdverLog") || url.contains("/active/deviceinfo")) {
            builder.addEncoded("imei", DeviceInfo.getImei());
            builder.addEncoded("oaid", DeviceIdentifier.getOAID(FzApp.instance));
            builder.addEncoded("androidId", DeviceInfo.getAndroidId());
            builder.addEncoded("deviceModel", DeviceInfo.getDeviceModel());
            builder.addEncoded("manufacture", DeviceInfo.getManufacturer());
            builder.addEncoded("brand", DeviceInfo.getBrand());
            builder.addEncoded("density", DeviceInfo.getDensity());
            // Width and height are joined with an asterisk, for example 1080*2400.
            builder.addEncoded("resolution", DeviceInfo.getScreenWidth() + "*" + DeviceInfo.getScreenHeight());
            builder.addEncoded("sdk_ver", DeviceInfo.getSdkVersion() + "");
            builder.addEncoded("systemVer", DeviceInfo.getSystemVersion());

        } else if (url.contains("/AdsSwitch/GetSwitch") || url.contains("/AppKeeper/GetCommonSwitchList")) {
            builder.addEncoded("manufacture", DeviceInfo.getManufacturer());
        }
    }

    /**
     * Follows the same rules as the form overload but adds query parameters, which
     * addQueryParameter percent-encodes; any path or field change has to be made in both
     * overloads.
     */
    private void addSpecailParam(String url, HttpUrl.Builder builder) {
        if (!TextUtils.isEmpty(DeviceInfo.getUnionId())) {
            return;
        }
        if (url.contains("/Stat/AdverLog") || url.contains("/active/deviceinfo")) {
            builder.addQueryParameter("imei", DeviceInfo.getImei());
            builder.addQueryParameter("oaid", DeviceIdentifier.getOAID(FzApp.instance));
            builder.addQueryParameter("androidId", DeviceInfo.getAndroidId());
            builder.addQueryParameter("deviceModel", DeviceInfo.getDeviceModel());
            builder.addQueryParameter("manufacture", DeviceInfo.getManufacturer());
            builder.addQueryParameter("brand", DeviceInfo.getBrand());
            builder.addQueryParameter("density", DeviceInfo.getDensity());
            builder.addQueryParameter("resolution", DeviceInfo.getScreenWidth() + "*" + DeviceInfo.getScreenHeight());
            builder.addQueryParameter("sdk_ver", DeviceInfo.getSdkVersion() + "");
            builder.addQueryParameter("systemVer", DeviceInfo.getSystemVersion());

        } else if (url.contains("/AdsSwitch/GetSwitch") || url.contains("/AppKeeper/GetCommonSwitchList")) {
            builder.addQueryParameter("manufacture", DeviceInfo.getManufacturer());
        }
    }
}
