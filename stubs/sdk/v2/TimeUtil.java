// Stand-in for the vendor device-info SDK's time/sign helper (not served): the one implementation; common/deviceutils delegate here.
package v2;

public final class TimeUtil {
    private TimeUtil() {
    }

    /** Request id: the current time in milliseconds. */
    public static String getTid() {
        return String.valueOf(System.currentTimeMillis());
    }

    /** Hex SHA-256 of the tid (stand-in algorithm, not the vendor's). */
    public static String getSign(String tid) {
        return DeviceInfo.sha256Hex(tid == null ? "" : tid);
    }

    /** The current time in seconds, as text. */
    public static String getTime() {
        return String.valueOf(System.currentTimeMillis() / 1000L);
    }

    /** The current time in milliseconds. */
    public static long getTimestamp() {
        return System.currentTimeMillis();
    }
}
