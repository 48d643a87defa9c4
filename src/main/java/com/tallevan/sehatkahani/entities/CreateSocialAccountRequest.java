/*
 * Holds the first name, last name, email and id of a social sign-in account, with Gson mapping
 * them to the JSON keys first_name, last_name, email and id. The constructor sets all four fields,
 * and the getters only read them back.
 */
package com.tallevan.sehatkahani.entities;

import com.google.gson.annotations.SerializedName;

/**
 * Profile of a social sign-in, read from the Facebook graph fields or built from a Google account.
 */
public class CreateSocialAccountRequest {
    @SerializedName("first_name")
    private String firstName;
    @SerializedName("last_name")
    private String lastName;
    @SerializedName("email")
    private String email;
    @SerializedName("id")
    private String id;

    public CreateSocialAccountRequest(String firstName, String lastName, String email, String id) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.id = id;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmail() {
        return email;
    }

    public String getId() {
        return id;
    }
}
