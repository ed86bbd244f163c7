// Stand-in for the OneTrust consent SDK (not served by any registry): the SDK's entry; with no consent server, starting it fails through the callback, so no consent data is ever fetched and no banner is shown.
package com.onetrust.otpublishers.headless.Public;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.onetrust.otpublishers.headless.Public.Response.OTResponse;

import java.util.ArrayList;
import java.util.List;

public class OTPublishersHeadlessSDK {
    private final List<OTEventListener> listeners = new ArrayList<>();

    public OTPublishersHeadlessSDK(Context context) {
    }

    public void startSDK(String domainUrl, String domainId, String languageCode, Object params, OTCallback callback) {
        callback.onFailure(new OTResponse("startSDK", 503, "No consent server to fetch " + domainId + " from"));
    }

    public void addEventListener(OTEventListener listener) {
        listeners.add(listener);
    }

    /** A banner is due only once consent data was fetched, which never happens here. */
    public boolean shouldShowBanner() {
        return false;
    }

    /** There is no banner without consent data: the listeners hear that every view is dismissed. */
    public void showBannerUI(AppCompatActivity activity) {
        for (OTEventListener listener : new ArrayList<>(listeners)) {
            listener.allSDKViewsDismissed(null);
        }
    }

    /** The consent script for web views; null without consent data. */
    public String getOTConsentJSForWebView() {
        return null;
    }
}
