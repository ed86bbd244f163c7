// Stand-in for the Adobe mobile SDK (not served by any registry): the Lifecycle extension, which has nothing to register.
package com.adobe.marketing.mobile;

public final class Lifecycle {
    private Lifecycle() {
    }

    public static void registerExtension() throws InvalidInitException {
    }
}
