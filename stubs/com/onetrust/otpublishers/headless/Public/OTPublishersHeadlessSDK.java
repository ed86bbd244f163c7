// Stand-in for the OneTrust consent SDK (not served by any registry): the SDK's entry; with no consent server, starting it fails through the callback.
package com.onetrust.otpublishers.headless.Public;

import android.content.Context;

import com.onetrust.otpublishers.headless.Public.Response.OTResponse;

public class OTPublishersHeadlessSDK {
    public OTPublishersHeadlessSDK(Context context) {
    }

    public void startSDK(String domainUrl, String domainId, String languageCode, Object params, OTCallback callback) {
        callback.onFailure(new OTResponse("startSDK", 503, "No consent server to fetch " + domainId + " from"));
    }
}
