/*
 * Create, read, update and delete endpoints for a patient's past history: immunizations, past
 * diseases, surgical treatments, allergies and family disease history. Each kind of record has a
 * paged GET, a POST to add, a PUT to the record's id and a DELETE by string id. Immunizations,
 * allergies and family history send form-encoded fields. Past diseases and surgical treatments
 * send multipart bodies, so attachments travel with the text fields. Their reads and writes use a
 * details sub-path, but their deletes do not.
 */
package com.tallevan.sehatkahani.service.interfaces;

import com.tallevan.sehatkahani.entities.Allergy;
import com.tallevan.sehatkahani.entities.FamilyHistory;
import com.tallevan.sehatkahani.entities.Immunization;
import com.tallevan.sehatkahani.entities.PastDisease;
import com.tallevan.sehatkahani.entities.SurgicalTreatment;
import com.tallevan.sehatkahani.entities.chat.StringResponse;
import com.tallevan.sehatkahani.service.response.AllergyResponse;
import com.tallevan.sehatkahani.service.response.AllergyUpdateResponse;
import com.tallevan.sehatkahani.service.response.FamilyHistoryResponse;
import com.tallevan.sehatkahani.service.response.FamilyHistoryUpdateResponse;
import com.tallevan.sehatkahani.service.response.ImmunizationResponse;
import com.tallevan.sehatkahani.service.response.ImmunizationUpdateResponse;
import com.tallevan.sehatkahani.service.response.PastDiseaseResponse;
import com.tallevan.sehatkahani.service.response.PastDiseaseUpdateResponse;
import com.tallevan.sehatkahani.service.response.PatientMedicalLifestyleListResponse;
import com.tallevan.sehatkahani.service.response.SurgicalTreatmentResponse;
import com.tallevan.sehatkahani.service.response.SurgicalTreatmentUpdateResponse;
import com.talleno.android.service.ServiceCall;

import java.util.HashMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface PatientPastHistoryService {

    /**
     * limit and offset are primitives, so both are always in the query, even when zero.
     */
    @GET("immunizations")
    ServiceCall<PatientMedicalLifestyleListResponse<Immunization>> getImmunization(@Query("limit") int limit, @Query("offset") int offset);

    /**
     * All three values are primitive longs, so each is always sent. Unlike
     * addImmunizationWithoutBooster, this method cannot leave the booster out.
     */
    @FormUrlEncoded
    @PUT("immunizations/{id}")
    ServiceCall<ImmunizationUpdateResponse> updateImmunization(@Path("id") long id,
                                                               @Field("vaccinationId") long vaccinationId,
                                                               @Field("boosterId") long boosterId,
                                                               @Field("boosterQuantity") long quantity);

    @FormUrlEncoded
    @POST("immunizations")
    ServiceCall<ImmunizationResponse> addImmunization(@Field("vaccinationId") long vaccinationId, @Field("boosterId") long boosterId , @Field("boosterQuantity") long quantity );

    /**
     * Posts to the same path as addImmunization but sends only vaccinationId. boosterId and
     * boosterQuantity are left out of the form entirely instead of being sent as zeros.
     */
    @FormUrlEncoded
    @POST("immunizations")
    ServiceCall<ImmunizationResponse> addImmunizationWithoutBooster(@Field("vaccinationId") long vaccinationId);

    /**
     * The id is a String here while updateImmunization takes a long. It is URL-encoded into the
     * path.
     */
    @DELETE("immunizations/{id}")
    ServiceCall<StringResponse> deleteImmunization(@Path("id") String id);

    @GET("past-diseases/details")
    ServiceCall<PatientMedicalLifestyleListResponse<PastDisease>> getPastDisease(@Query("limit") int limit, @Query("offset") int offset);

    /**
     * params supplies the text fields, one part per map key, and each element of paramsAttachment
     * is added as a separate part. The record id goes in the path.
     */
    @Multipart
    @PUT("past-diseases/details/{id}")
    ServiceCall<PastDiseaseUpdateResponse> updatePastDisease(@Path("id") String id,
                                                             @PartMap HashMap<String, RequestBody> params,
                                                             @Part MultipartBody.Part[] paramsAttachment);

    /**
     * Same multipart layout as updatePastDisease, posted to the collection instead of to a record
     * id.
     */
    @Multipart
    @POST("past-diseases/details")
    ServiceCall<PastDiseaseResponse> addPastDisease(@PartMap HashMap<String, RequestBody> params, @Part MultipartBody.Part[] paramsAttachment );

    /**
     * Deletes under past-diseases, not under the details sub-path used for reading and writing.
     */
    @DELETE("past-diseases/{id}")
    ServiceCall<StringResponse> deletePastDiseaseRecord(@Path("id") String id);

    @GET("surgical-treatments/details")
    ServiceCall<PatientMedicalLifestyleListResponse<SurgicalTreatment>> getSurgicalTreatment(@Query("limit") int limit, @Query("offset") int offset);

    @Multipart
    @PUT("surgical-treatments/details/{id}")
    ServiceCall<SurgicalTreatmentUpdateResponse> updateSurgicalTreatment(@Path("id") String id,
                                                             @PartMap HashMap<String, RequestBody> params,
                                                             @Part MultipartBody.Part[] paramsAttachment);

    /**
     * Same as addPastDisease, but for surgical records: text fields come from params and files
     * from paramsAttachment.
     */
    @Multipart
    @POST("surgical-treatments/details")
    ServiceCall<SurgicalTreatmentResponse> addSurgicalTreatment(@PartMap HashMap<String, RequestBody> params, @Part MultipartBody.Part[] paramsAttachment );

    @DELETE("surgical-treatments/{id}")
    ServiceCall<StringResponse> deleteSurgicalRecord(@Path("id") String id);

    @GET("allergies")
    ServiceCall<PatientMedicalLifestyleListResponse<Allergy>> getAllergy(@Query("limit") int limit, @Query("offset") int offset);

    /**
     * treatment is a String, so a null value is dropped from the form. Both ids are primitives and
     * are always sent.
     */
    @FormUrlEncoded
    @PUT("allergies/{id}")
    ServiceCall<AllergyUpdateResponse> updateAllergy(@Path("id") long id,
                                                     @Field("allergyId") long allergyId,
                                                     @Field("allergyReactionId") long allergyReactionId,
                                                     @Field("treatment") String treatment);

    @FormUrlEncoded
    @POST("allergies")
    ServiceCall<AllergyResponse> addAllergy(@Field("allergyId") long allergyId,
                                            @Field("allergyReactionId") long allergyReactionId,
                                            @Field("treatment") String treatment);

    @DELETE("allergies/{id}")
    ServiceCall<StringResponse> deleteAllergy(@Path("id") String id);

    @GET("family-disease-histories")
    ServiceCall<PatientMedicalLifestyleListResponse<FamilyHistory>> getFamilyHistory(@Query("limit") int limit, @Query("offset") int offset);

    /**
     * Replaces the disease and relation of the record at id. Both values are primitives, so
     * neither can be left out.
     */
    @FormUrlEncoded
    @PUT("family-disease-histories/{id}")
    ServiceCall<FamilyHistoryUpdateResponse> updateFamilyHistory(@Path("id") long id,
                                                                 @Field("diseaseId") long diseaseId,
                                                                 @Field("relationId") long relationId);

    @FormUrlEncoded
    @POST("family-disease-histories")
    ServiceCall<FamilyHistoryResponse> addFamilyHistory(@Field("diseaseId") long diseaseId, @Field("relationId") long relationId);

    @DELETE("family-disease-histories/{id}")
    ServiceCall<StringResponse> deleteFamilyHistory(@Path("id") String id);


}
