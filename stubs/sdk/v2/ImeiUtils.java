// Stand-in for the vendor device-info SDK's IMEI helper (not served): apps may not read IMEIs.
package v2;

import android.content.Context;

public final class ImeiUtils {
    private ImeiUtils() {
    }

    public static String getAllImei(Context context) {
        return "";
    }
}
