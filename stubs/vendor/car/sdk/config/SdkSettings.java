// Stand-in for the dralelix link SDK (not served by any registry): its settings; the log level sets how much the SDK's log writes.
package vendor.car.sdk.config;

import sdk.lib.shared.util.Logger;

public final class SdkSettings {
    private SdkSettings() {
    }

    /** 0 writes everything, 1 from info up, 2 from warnings up, 3 errors only, higher nothing. */
    public static void setLogLevel(int level) {
        Logger.setLevel(level);
    }
}
