// Stand-in for the Gigya Android SDK (not served by any registry): what finishes a registration left pending.
package com.gigya.android.sdk.interruption;

public interface IPendingRegistrationResolver {
}
