// Stand-in for the Gigya Android SDK (not served by any registry): the answer of a call.
package com.gigya.android.sdk;

import com.gigya.android.sdk.network.GigyaError;

public abstract class GigyaCallback<T> {
    public abstract void onSuccess(T value);

    public abstract void onError(GigyaError error);
}
