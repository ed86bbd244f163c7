// Stand-in for the Adobe mobile SDK (not served by any registry): the Signal extension, which has nothing to register.
package com.adobe.marketing.mobile;

public final class Signal {
    private Signal() {
    }

    public static void registerExtension() throws InvalidInitException {
    }
}
