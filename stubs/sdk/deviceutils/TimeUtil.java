// Stand-in for the vendor device-info SDK, package deviceutils (not served): delegates to v2.TimeUtil.
package deviceutils;

public final class TimeUtil {
    private TimeUtil() {
    }

    public static long getTimestamp() { return v2.TimeUtil.getTimestamp(); }
}
