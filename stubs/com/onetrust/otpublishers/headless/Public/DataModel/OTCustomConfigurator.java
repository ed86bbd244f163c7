// Stand-in for the OneTrust consent SDK (not served by any registry): the app's proxy domain; none is set, so URLs stay as they are.
package com.onetrust.otpublishers.headless.Public.DataModel;

public final class OTCustomConfigurator {
    private OTCustomConfigurator() {
    }

    public static String getProxyDomainURLString(OTProxyType type) {
        return type.getUrl().toString();
    }
}
