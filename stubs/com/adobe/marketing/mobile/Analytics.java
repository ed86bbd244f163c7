// Stand-in for the Adobe mobile SDK (not served by any registry): the Analytics extension, which has nothing to register.
package com.adobe.marketing.mobile;

public final class Analytics {
    private Analytics() {
    }

    public static void registerExtension() throws InvalidInitException {
    }
}
