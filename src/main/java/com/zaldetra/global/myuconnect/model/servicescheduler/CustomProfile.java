/*
 * Holds a customer's first and last name, email, phone number and industry in final fields that
 * the constructors fix once and the getters only read, so a profile never changes after it is
 * built. It is Serializable, and the scheduler's appointment, customer and summary models hold it.
 */
package com.zaldetra.global.myuconnect.model.servicescheduler;

import java.io.Serializable;

/** The customer's name and contact data as the service scheduler shows and books them. */
public class CustomProfile implements Serializable {
    private final String firstName;
    private final String lastName;
    private final String email;
    private final String phoneNumber;
    private final String industry;

    /**
     * No argument is checked, so any field may be null.
     */
    public CustomProfile(String firstName, String lastName, String email, String phoneNumber, String industry) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.phoneNumber = phoneNumber;
        this.industry = industry;
    }

    /**
     * Leaves industry null, so getIndustry returns null for profiles built with four arguments.
     */
    public CustomProfile(String firstName, String lastName, String email, String phoneNumber) {
        this(firstName, lastName, email, phoneNumber, null);
    }

    public String getFirstName() { return firstName; }

    public String getLastName() { return lastName; }

    public String getEmail() { return email; }

    public String getPhoneNumber() { return phoneNumber; }

    public String getIndustry() { return industry; }
}
