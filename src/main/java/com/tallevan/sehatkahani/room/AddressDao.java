package com.tallevan.sehatkahani.room;

import androidx.lifecycle.t;

import com.tallevan.sehatkahani.entities.models.Address;

/**
 * Data access for Address rows, kept in the patient_address table.
 */
public interface AddressDao {

    t observeAllAddresses();

    void insert(Address address);

    void delete(Address address);

    void update(Address address);
}
