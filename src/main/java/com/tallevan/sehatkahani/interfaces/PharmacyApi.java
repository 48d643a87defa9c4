/*
 * Declares the Retrofit endpoints for the pharmacy backend: listing stores, searching products,
 * creating a sale, reading delivery charges and listing online orders. Each method returns a
 * ServiceCall of a typed response. The paths are relative, so they resolve against the base URL of
 * whichever Retrofit instance creates this interface.
 */
package com.tallevan.sehatkahani.interfaces;

import com.tallevan.sehatkahani.entities.pharmacy.responses.EmptyResponse;
import com.tallevan.sehatkahani.entities.pharmacy.responses.EpharmacyDeliveryChargesResponse;
import com.tallevan.sehatkahani.entities.pharmacy.responses.EpharmacyOrderListResponse;
import com.tallevan.sehatkahani.entities.pharmacy.responses.EpharmacyProductListResponse;
import com.tallevan.sehatkahani.entities.responses.AddressListResponse;
import com.talleno.android.service.ServiceCall;

import okhttp3.MultipartBody;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface PharmacyApi {

    @GET("pos-pharmacy/stores/new")
    ServiceCall<AddressListResponse> getStores(
    );

    /**
     * Paged product search in one store: limit and offset go out as query parameters, and store_id
     * selects the store.
     */
    @GET("pos-pharmacy/products")
    ServiceCall<EpharmacyProductListResponse> getProducts(
            @Query("search") String search,
            @Query("searchType") String searchType,
            @Query("limit") int limit,
            @Query("offset") int offset,
            @Query("store_id") int id
    );

    /**
     * Uses the same path as getProducts with an extra type query; Retrofit leaves out a query
     * parameter whose String value is null.
     */
    @GET("pos-pharmacy/products")
    ServiceCall<EpharmacyProductListResponse> getProductsByType(
            @Query("search") String search,
            @Query("searchType") String searchType,
            @Query("limit") int limit,
            @Query("offset") int offset,
            @Query("type") String type,
            @Query("store_id") int id
    );

    /**
     * Multipart POST: each file part in the array is sent as given, and the data string is sent as
     * a part named data.
     */
    @Multipart
    @POST("pos-pharmacy/create-sale")
    ServiceCall<EmptyResponse> createSale(@Part MultipartBody.Part[] file, @Part("data") String data);

    @GET("pos-pharmacy/company/delivery-charges")
    ServiceCall<EpharmacyDeliveryChargesResponse> getDeliveryCharges(
            @Query("companyId") int companyId
    );

    /**
     * orderStatus is a boxed Integer, so passing null drops that filter from the request.
     */
    @GET("pos-pharmacy/online/orders")
    ServiceCall<EpharmacyOrderListResponse> getOnlineOrders(
            @Query("customer_id") String customerId,
            @Query("orderStatus") Integer orderStatus
    );
}
