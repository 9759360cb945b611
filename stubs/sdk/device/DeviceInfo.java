// Stand-in for the vendor device-info SDK, package device (not served): delegates to v2.DeviceInfo.
package device;

public final class DeviceInfo {
    private DeviceInfo() {
    }

    public static String getChannel() { return v2.DeviceInfo.getChannel(); }
    public static String getBrand() { return v2.DeviceInfo.getBrand(); }
    public static String getPhoneBrand() { return v2.DeviceInfo.getPhoneBrand(); }
}
