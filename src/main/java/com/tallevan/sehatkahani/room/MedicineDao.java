/*
 * Declares the medicine table operations: a live list of all products, single and batch insert,
 * update, delete, delete-all and a row count.
 */
package com.tallevan.sehatkahani.room;

import androidx.lifecycle.LiveData;

import com.tallevan.sehatkahani.entities.pharmacy.models.EpharmacyProduct;

import java.util.List;

public interface MedicineDao {

    LiveData<List<EpharmacyProduct>> observeAllProducts();

    void deleteAll();

    void delete(EpharmacyProduct product);

    void update(EpharmacyProduct product);

    void insert(EpharmacyProduct product);

    int countProducts();

    void insertAll(EpharmacyProduct... products);
}
