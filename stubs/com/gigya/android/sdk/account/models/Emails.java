// Stand-in for the Gigya Android SDK (not served by any registry): the account's e-mail addresses.
package com.gigya.android.sdk.account.models;

import java.util.ArrayList;
import java.util.List;

public class Emails {
    private final List<String> verified = new ArrayList<>();
    private final List<String> unverified = new ArrayList<>();

    public List<String> getVerified() {
        return verified;
    }

    public List<String> getUnverified() {
        return unverified;
    }
}
