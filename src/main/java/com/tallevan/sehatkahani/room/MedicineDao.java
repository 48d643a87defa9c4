package com.tallevan.sehatkahani.room;

import androidx.lifecycle.t;

import com.tallevan.sehatkahani.entities.pharmacy.models.EpharmacyProduct;

/**
 * Data access for EpharmacyProduct rows stored in the medicine table.
 */
public interface MedicineDao {

    t observeAllProducts();

    void deleteAll();

    void delete(EpharmacyProduct product);

    void update(EpharmacyProduct product);

    void insert(EpharmacyProduct product);

    int countProducts();

    void insertAll(EpharmacyProduct... products);
}
