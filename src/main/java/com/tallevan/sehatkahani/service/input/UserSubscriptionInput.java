/*
 * Pairs a package id with a transaction code, both fixed at construction, and getJson writes them
 * as numeric JSON properties.
 */
package com.tallevan.sehatkahani.service.input;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talleno.android.service.input.InputBase;

public class UserSubscriptionInput extends InputBase {
    int packageId;
    /**
     * transactionCode is a long, so codes beyond the int range are sent intact as a JSON number.
     */
    long transactionCode;

    public UserSubscriptionInput(int packageId, long transactionCode) {
        this.packageId = packageId;
        this.transactionCode = transactionCode;
    }

    @Override
    public JsonElement getJson() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("packageId", packageId);
        jsonObject.addProperty("transactionCode", transactionCode);
        return jsonObject;
    }
}
