// Stand-in for the OneTrust consent SDK (not served by any registry): the app's UI configuration.
package com.onetrust.otpublishers.headless.Public.DataModel;

import android.graphics.drawable.Drawable;

public class OTConfiguration {
    private Drawable pcLogo;

    public Drawable getPcLogo() {
        return pcLogo;
    }

    public void setPcLogo(Drawable pcLogo) {
        this.pcLogo = pcLogo;
    }
}
