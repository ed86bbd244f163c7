// Stand-in for the string-protection SDK's runtime-protection entry (com.xtn.seapsdk, not served by any registry).
package com.xtn.seapsdk;

public final class SeapMobile {
    private SeapMobile() {
    }

    /** What the runtime protection reports to the app. */
    public interface SeapRASPListener {
        void onSafe();

        void onBinaryTampering();

        void onNonSecureEnvironment();

        void onMitmDetected();

        void onError(int context, int error);

        void onUnknown();

        void onMemoryTampering();

        void onIdentityAnomaly();

        void onMalwareOnboard();

        void onReverseEngineering();
    }
}
