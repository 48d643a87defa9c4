package com.tallevan.sehatkahani.entities.models;

import com.google.gson.annotations.SerializedName;

/**
 * The signed-in user's role; name is "patient" or "doctor".
 */
public class Role {

    @SerializedName("name")
    private String name;

    public String getName() {
        return name;
    }
}
