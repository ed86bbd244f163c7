// Stand-in for the OneTrust consent SDK (not served by any registry): what a proxied URL is for.
package com.onetrust.otpublishers.headless.Public.DataModel;

import java.net.URL;

public abstract class OTProxyType {
    private final URL url;

    private OTProxyType(URL url) {
        this.url = url;
    }

    public URL getUrl() {
        return url;
    }

    public static final class BannerLogo extends OTProxyType {
        public BannerLogo(URL url) {
            super(url);
        }
    }
}
