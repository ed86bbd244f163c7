// Stand-in for the Gigya Android SDK (not served by any registry): the HTTP methods of a call.
package com.gigya.android.sdk.network.adapter;

public final class RestAdapter {
    private RestAdapter() {
    }

    public enum HttpMethod {
        GET, POST;

        public int intValue() {
            return ordinal();
        }
    }
}
