/*
 * Holds an answer's id, its text and the ProfileData of its author, exposed only through getters
 * with no setters.
 */
package com.tallevan.sehatkahani.entities;

import com.tallevan.sehatkahani.entities.models.ProfileData;

/**
 * One answer in a forum thread.
 */
public class Discussion {
    private Integer id;
    private String response;
    private ProfileData user;

    public Integer getId() {
        return id;
    }

    public String getResponse() {
        return response;
    }

    public ProfileData getUser() {
        return user;
    }
}
