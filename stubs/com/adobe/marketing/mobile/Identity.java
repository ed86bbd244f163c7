// Stand-in for the Adobe mobile SDK (not served by any registry): the Identity extension; with no service there is no Experience Cloud id to hand back.
package com.adobe.marketing.mobile;

public final class Identity {
    private Identity() {
    }

    public static void registerExtension() throws InvalidInitException {
    }

    /** The id comes from the service only: the callback is never called here. */
    public static void getExperienceCloudId(AdobeCallback<String> callback) {
    }
}
