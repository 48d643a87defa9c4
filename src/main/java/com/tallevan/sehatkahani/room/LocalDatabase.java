/*
 * Room database that holds pharmacy products and addresses behind one process-wide instance. Most
 * writes are handed to a four-thread pool, so they return before the data is stored. clearProducts
 * and getProductCount run on the calling thread. The observe methods return LiveData that Room
 * updates when the tables change.
 */
package com.tallevan.sehatkahani.room;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.tallevan.sehatkahani.entities.models.Address;
import com.tallevan.sehatkahani.entities.pharmacy.models.EpharmacyProduct;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public abstract class LocalDatabase extends RoomDatabase {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile LocalDatabase instance;
    public abstract MedicineDao getProductDao();
    public abstract AddressDao getAddressDao();

    /**
     * One pool per instance, and since the instance is shared, one pool for the app. Tasks can run
     * in parallel, so two writes queued back to back may finish in either order.
     */
    private final Executor executor = Executors.newFixedThreadPool(4);

    public static LocalDatabase getInstance(Context context){
        if(instance == null){
            synchronized (LocalDatabase.class){
                if(instance == null){
                    // fallbackToDestructiveMigration means that a schema version change without a
                    // migration wipes the stored data instead of failing.
                    instance = Room.databaseBuilder(context, LocalDatabase.class, "local_db")
                            .fallbackToDestructiveMigration()
                            .build();
                }
            }
        }

        return instance;
    }

    private void insertAddress(Address address){
        getAddressDao().insert(address);
    }

    private void insertProduct(EpharmacyProduct product){
        getProductDao().insert(product);
    }

    /**
     * Runs on a pool thread. The callback is posted only after insertAll returns, so it can rely
     * on the rows being stored.
     */
    private void insertProducts(EpharmacyProduct[] products, Handler handler, Runnable onProductsSaved){
        getProductDao().insertAll(products);
        handler.post(onProductsSaved);
    }

    private void updateProduct(EpharmacyProduct product){
        getProductDao().update(product);
    }

    private void updateAddress(Address address){
        getAddressDao().update(address);
    }

    private void deleteAddress(Address address){
        getAddressDao().delete(address);
    }

    private void deleteProduct(EpharmacyProduct product){
        getProductDao().delete(product);
    }

    public void saveAddress(Address address){
        executor.execute(() -> insertAddress(address));
    }

    public void saveProduct(EpharmacyProduct product){
        executor.execute(() -> insertProduct(product));
    }

    public void saveProductsAndNotify(Runnable runnable, EpharmacyProduct... products){
        // The handler is bound to the main looper whichever thread calls this, so the callback
        // always runs on the main thread.
        Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(() -> insertProducts(products, handler, runnable));
    }

    /**
     * Runs synchronously on the caller's thread. The builder does not enable main-thread queries,
     * so call it from a background thread.
     */
    public void clearProducts(){
        getProductDao().deleteAll();
    }

    public void updateProductAsync(EpharmacyProduct product){
        executor.execute(() -> updateProduct(product));
    }

    /**
     * Blocking count on the caller's thread, under the same background-thread rule as
     * clearProducts.
     */
    public int getProductCount(){
        return getProductDao().countProducts();
    }

    public LiveData<List<EpharmacyProduct>> observeProducts(){
        return getProductDao().observeAllProducts();
    }

    public LiveData<List<Address>> observeAddresses(){
        return getAddressDao().observeAllAddresses();
    }

    public void updateAddressAsync(Address address){
        executor.execute(() -> updateAddress(address));
    }

    public void deleteAddressAsync(Address address){
        executor.execute(() -> deleteAddress(address));
    }

    public void deleteProductAsync(EpharmacyProduct product){
        executor.execute(() -> deleteProduct(product));
    }
}
