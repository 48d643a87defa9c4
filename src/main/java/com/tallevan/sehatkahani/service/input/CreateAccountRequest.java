/*
 * Carries the sign-up fields. Every field except userName and email is final and fixed by the
 * constructor, so only those two can be changed after the request is built. Getters exist only for
 * email and phone.
 */
package com.tallevan.sehatkahani.service.input;

/**
 * Sign-up body. userName is the email, or the social account id for a social sign-up; the phone
 * carries its dial code.
 */
public class CreateAccountRequest {
    private final String firstName;
    private final String lastName;
    private String userName;
    private String email;
    private final String password;
    private final String role;
    private final String clientId;
    private final String phone;
    /**
     * The three lookup ids are boxed Integer, so each can be null, unlike an int.
     */
    private final Integer cityLookupId;
    private final Integer stateLookupId;
    private final Integer countryLookupId;
    private final String dateOfBirth;
    private final String cityName;

    /**
     * The constructor takes thirteen parameters, with runs of the same type (five leading Strings,
     * then three Integers), so a misordered call still compiles. Check the order against the field
     * list.
     */
    public CreateAccountRequest(String firstName, String lastName, String userName, String email, String password,
                                String role, String clientId, String phone, Integer cityLookupId,
                                Integer stateLookupId, Integer countryLookupId, String dateOfBirth, String cityName) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.userName = userName;
        this.email = email;
        this.password = password;
        this.role = role;
        this.clientId = clientId;
        this.phone = phone;
        this.cityLookupId = cityLookupId;
        this.stateLookupId = stateLookupId;
        this.countryLookupId = countryLookupId;
        this.dateOfBirth = dateOfBirth;
        this.cityName = cityName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * userName has a setter but no getter, and setEmail does not touch it. A caller that replaces
     * the email must also set userName when the two should match.
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhone() {
        return phone;
    }
}
