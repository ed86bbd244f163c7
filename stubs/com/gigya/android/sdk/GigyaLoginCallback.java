// Stand-in for the Gigya Android SDK (not served by any registry): the answer of a sign-in.
package com.gigya.android.sdk;

import com.gigya.android.sdk.api.GigyaApiResponse;
import com.gigya.android.sdk.interruption.IPendingRegistrationResolver;

public abstract class GigyaLoginCallback<T> extends GigyaCallback<T> {
    public void onOperationCanceled() {
    }

    public void onPendingRegistration(GigyaApiResponse response, IPendingRegistrationResolver resolver) {
    }
}
