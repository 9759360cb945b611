// Stand-in for the vendor device-info SDK, package common (not served): delegates to v2.DeviceInfo.
package common;

public final class DeviceInfo {
    private DeviceInfo() {
    }

    public static String getDeviceUnionId() { return v2.DeviceInfo.getDeviceUnionId(); }
    public static String getCoid() { return v2.DeviceInfo.getCoid(); }
    public static String getNcoid() { return v2.DeviceInfo.getNcoid(); }
    public static String getChannel() { return v2.DeviceInfo.getChannel(); }
    public static String getSerialNo() { return v2.DeviceInfo.getSerialNo(); }
    public static String getAndroidDeviceProduct() { return v2.DeviceInfo.getAndroidDeviceProduct(); }
    public static String getBrand() { return v2.DeviceInfo.getBrand(); }
    public static String getModel() { return v2.DeviceInfo.getModel(); }
    public static int getSdkInt() { return v2.DeviceInfo.getSdkInt(); }
    public static String getOsVersion() { return v2.DeviceInfo.getOsVersion(); }
    public static String getMacAddress() { return v2.DeviceInfo.getMacAddress(); }
    public static String getManufacturer() { return v2.DeviceInfo.getManufacturer(); }
    public static String getDeviceId() { return v2.DeviceInfo.getDeviceId(); }
    public static String getImei() { return v2.DeviceInfo.getImei(); }
    public static String getAndroidId() { return v2.DeviceInfo.getAndroidId(); }
}
