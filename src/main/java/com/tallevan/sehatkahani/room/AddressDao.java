/*
 * Declares the address store's operations: a live-updating list of every address, plus single-row
 * insert, delete and update.
 */
package com.tallevan.sehatkahani.room;

import androidx.lifecycle.LiveData;

import com.tallevan.sehatkahani.entities.models.Address;

import java.util.List;

public interface AddressDao {

    LiveData<List<Address>> observeAllAddresses();

    void insert(Address address);

    void delete(Address address);

    void update(Address address);
}
