/*
 * Create, read, update and delete endpoints for a patient's medications and lifestyle entries.
 * List calls page with limit and offset. Writes send form-encoded fields, so a null String field
 * is left out of the body. Lifestyle entries share one resource told apart by a type value, which
 * is passed on reads and on writes.
 */
package com.tallevan.sehatkahani.service.interfaces;

import com.tallevan.sehatkahani.entities.ActivityPhysicalSocial;
import com.tallevan.sehatkahani.entities.Medication;
import com.tallevan.sehatkahani.entities.chat.StringResponse;
import com.tallevan.sehatkahani.service.response.ActivityPhysicalSocialResponse;
import com.tallevan.sehatkahani.service.response.ActivityPhysicalSocialUpdateResponse;
import com.tallevan.sehatkahani.service.response.LifestyleMedicationListResponse;
import com.tallevan.sehatkahani.service.response.MedicationResponse;
import com.tallevan.sehatkahani.service.response.MedicationUpdateResponse;
import com.talleno.android.service.ServiceCall;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface LifestyleMedicationService {

    /**
     * Both paging values are primitive ints, so they are always present in the query, including
     * when zero.
     */
    @GET("medications")
    ServiceCall<LifestyleMedicationListResponse<Medication>> getMedication(@Query("limit") int limit, @Query("offset") int offset);

    /**
     * id fills the path. As in addMedication, the brandName argument is sent under the form field
     * comments.
     */
    @FormUrlEncoded
    @PUT("medications/{id}")
    ServiceCall<MedicationUpdateResponse> updateMedication(@Path("id") long id,
                                                           @Field("drugName") String drugName,
                                                           @Field("dosage") String dosage,
                                                           @Field("comments") String brandName);

    @FormUrlEncoded
    @POST("medications")
    ServiceCall<MedicationResponse> addMedication(@Field("drugName") String drugName, @Field("dosage") String dosage, @Field("comments") String brandName);

    /**
     * Takes the id as a String while updateMedication takes a long. The value is URL-encoded into
     * the path.
     */
    @DELETE("medications/{id}")
    ServiceCall<StringResponse> deleteMedication(@Path("id") String id);

    /**
     * type selects which kind of lifestyle entry is listed. A null type drops that filter from the
     * query, while limit and offset are always sent.
     */
    @GET("life-styles")
    ServiceCall<LifestyleMedicationListResponse<ActivityPhysicalSocial>> getActivityPS(@Query("limit") int limit,
                                                                                        @Query("offset") int offset,
                                                                                        @Query("type") String type);

    /**
     * type is sent again on update together with name and frequency, each as its own form field.
     */
    @FormUrlEncoded
    @PUT("life-styles/{id}")
    ServiceCall<ActivityPhysicalSocialUpdateResponse> updateActivityPS(@Path("id") long id,
                                                           @Field("type") String type,
                                                           @Field("name") String name,
                                                           @Field("frequency") String frequency);

    @FormUrlEncoded
    @POST("life-styles")
    ServiceCall<ActivityPhysicalSocialResponse> addActivityPS(@Field("type") String type, @Field("name") String name, @Field("frequency") String frequency );

    @DELETE("life-styles/{id}")
    ServiceCall<StringResponse> deleteActivityPS(@Path("id") String id);


}
