package com.tallevan.sehatkahani.entities.responses;

import com.tallevan.sehatkahani.entities.models.Address;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Pharmacy stores, each read as an Address, from the data array; null when the key is absent.
 */
public class AddressListResponse extends BaseResponse {
    @SerializedName("data")
    private List<Address> addresses;

    public List<Address> getAddresses() {
        return addresses;
    }
}
