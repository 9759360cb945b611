// Stand-in for the vendor device-info SDK (not served): the one implementation, from Android's own APIs; common/device/deviceutils delegate here.
package v2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

public final class DeviceInfo {
    /** The app's prefs file and the key FzPref.reportInfoUnionid writes. */
    private static final String SP_NAME = "fz_cloudwp_sp";
    private static final String KEY_UNION_ID = "report_info_unionid";
    private static final SecureRandom RANDOM = new SecureRandom();

    private DeviceInfo() {
    }

    static Context context() {
        Context app = com.welsatec.fz.FzApp.instance;
        if (app == null) {
            return null;
        }
        Context ctx = app.getApplicationContext();
        return ctx != null ? ctx : app;
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    // ---- ids the app gets from its server or its build ----

    /** The union id the server handed out, as stored by FzPref.reportInfoUnionid; "" before that. */
    public static String getUnionId() {
        Context ctx = context();
        return ctx == null ? "" : orEmpty(ctx.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(KEY_UNION_ID, ""));
    }

    public static String getDeviceUnionId() {
        return getUnionId();
    }

    public static String getCoid() {
        return "25";
    }

    public static String getNcoid() {
        return "1";
    }

    public static String getChannel() {
        return "official";
    }

    public static String getInstallChannel() {
        return "official";
    }

    // ---- hardware ids: only those an app may read ----

    /** Apps may not read the IMEI. */
    public static String getImei() {
        return "";
    }

    public static String getAndroidId() {
        Context ctx = context();
        return ctx == null ? "" : orEmpty(Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    public static String androidId() {
        return getAndroidId();
    }

    /** The IMEI-style device id is not readable, so the ANDROID_ID stands for it. */
    public static String getDeviceId() {
        return getAndroidId();
    }

    /** What Android has answered apps since 6.0. */
    public static String getMac() {
        return "02:00:00:00:00:00";
    }

    public static String getMacAddress() {
        return getMac();
    }

    /** What Build.SERIAL answers apps without READ_PRIVILEGED_PHONE_STATE. */
    public static String getSerialNo() {
        return Build.UNKNOWN;
    }

    // ---- Build ----

    public static String getBrand() {
        return orEmpty(Build.BRAND);
    }

    public static String getPhoneBrand() {
        return getBrand();
    }

    public static String getManufacturer() {
        return orEmpty(Build.MANUFACTURER);
    }

    public static String getDeviceModel() {
        return orEmpty(Build.MODEL);
    }

    public static String getModel() {
        return getDeviceModel();
    }

    public static String getAndroidDeviceProduct() {
        return orEmpty(Build.PRODUCT);
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static int getSdkInt() {
        return getSdkVersion();
    }

    public static String getSystemVersion() {
        return orEmpty(Build.VERSION.RELEASE);
    }

    public static String getOsVersion() {
        return getSystemVersion();
    }

    // ---- display ----

    private static DisplayMetrics metrics() {
        Context ctx = context();
        return ctx != null ? ctx.getResources().getDisplayMetrics() : Resources.getSystem().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    public static String getDensity() {
        return String.valueOf(metrics().density);
    }

    // ---- app version (PackageManager) ----

    private static PackageInfo packageInfo() {
        Context ctx = context();
        if (ctx == null) {
            return null;
        }
        try {
            return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getVersionName() {
        PackageInfo pi = packageInfo();
        return pi == null ? "" : orEmpty(pi.versionName);
    }

    @SuppressWarnings("deprecation")
    public static String getVersionCode() {
        PackageInfo pi = packageInfo();
        if (pi == null) {
            return "0";
        }
        return String.valueOf(Build.VERSION.SDK_INT >= 28 ? pi.getLongVersionCode() : pi.versionCode);
    }

    /** The app version code, as text. */
    public static String getAppVersion() {
        return getVersionCode();
    }

    /** The app version name. */
    public static String buildVersion() {
        return getVersionName();
    }

    // ---- request signing (stand-in algorithm, not the vendor's) ----

    public static String getRandomNonce() {
        byte[] b = new byte[16];
        RANDOM.nextBytes(b);
        return hex(b);
    }

    public static String getSystemSignature(String unionId, String coid, String ncoid, String versionName,
                                            String appVersion, String randomNonce, long timestamp) {
        return sha256Hex(join(unionId, coid, ncoid, versionName, appVersion, randomNonce, String.valueOf(timestamp)));
    }

    public static String getSignature(String randomNonce, long timestamp, String imei, String androidId, String oaid,
                                      String appVersion, String versionName) {
        return sha256Hex(join(randomNonce, String.valueOf(timestamp), imei, androidId, oaid, appVersion, versionName));
    }

    private static String join(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < parts.length; i++) {
            if (i > 0) {
                sb.append('&');
            }
            sb.append(orEmpty(parts[i]));
        }
        return sb.toString();
    }

    static String sha256Hex(String s) {
        try {
            return hex(MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
