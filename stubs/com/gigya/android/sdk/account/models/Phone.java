// Stand-in for the Gigya Android SDK (not served by any registry): a phone number of the profile.
package com.gigya.android.sdk.account.models;

public class Phone {
    private String number;
    private String type;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
