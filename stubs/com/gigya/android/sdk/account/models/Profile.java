// Stand-in for the Gigya Android SDK (not served by any registry): the account's profile.
package com.gigya.android.sdk.account.models;

import java.util.List;

public class Profile {
    private String email;
    /**
     * The name, country, locale, state and industry have no setter in this stub and stay null; the
     * SDK fills them from the server.
     */
    private String firstName;
    private String lastName;
    private String country;
    private String locale;
    private String state;
    private String industry;
    private List<Phone> phones;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getCountry() {
        return country;
    }

    public String getLocale() {
        return locale;
    }

    public String getState() {
        return state;
    }

    public String getIndustry() {
        return industry;
    }

    public List<Phone> getPhones() {
        return phones;
    }

    public void setPhones(List<Phone> phones) {
        this.phones = phones;
    }
}
