// Stand-in for the vendor device-info SDK's initializer (not served): nothing to set up.
package v2;

public final class SdkInitializer {
    private SdkInitializer() {
    }

    public static void initialize() {
    }
}
