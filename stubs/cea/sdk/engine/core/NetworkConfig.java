// Stand-in for the car SDK engine's network settings: the certificate server's pinned key hashes (base64 SHA-256), which only that server defines. No server here: nothing is pinned, so every chain is refused.
package cea.sdk.engine.core;

import java.util.Collections;
import java.util.Set;

public final class NetworkConfig {
    private NetworkConfig() {
    }

    public static final class PinningConfig {
        public static final Set<String> pinnedHashes = Collections.emptySet();
    }
}
