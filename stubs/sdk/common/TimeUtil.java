// Stand-in for the vendor device-info SDK, package common (not served): delegates to v2.TimeUtil.
package common;

public final class TimeUtil {
    private TimeUtil() {
    }

    public static String getTime() { return v2.TimeUtil.getTime(); }
}
