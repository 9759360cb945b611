// Stand-in for the vendor device-info SDK, package deviceutils (not served): delegates to v2.DeviceInfo.
package deviceutils;

public final class DeviceInfo {
    private DeviceInfo() {
    }

    public static String getRandomNonce() { return v2.DeviceInfo.getRandomNonce(); }
    public static String getUnionId() { return v2.DeviceInfo.getUnionId(); }
    public static String getCoid() { return v2.DeviceInfo.getCoid(); }
    public static String getNcoid() { return v2.DeviceInfo.getNcoid(); }
    public static String getVersionName() { return v2.DeviceInfo.getVersionName(); }
    public static String getAppVersion() { return v2.DeviceInfo.getAppVersion(); }

    public static String getSystemSignature(String unionId, String coid, String ncoid, String versionName,
                                            String appVersion, String randomNonce, long timestamp) {
        return v2.DeviceInfo.getSystemSignature(unionId, coid, ncoid, versionName, appVersion, randomNonce, timestamp);
    }

    public static String getSignature(String randomNonce, long timestamp, String imei, String androidId, String oaid,
                                      String appVersion, String versionName) {
        return v2.DeviceInfo.getSignature(randomNonce, timestamp, imei, androidId, oaid, appVersion, versionName);
    }
}
