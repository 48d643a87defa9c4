/*
 * Read-only list endpoints for medical and lifestyle history, where the caller supplies the URL at
 * call time. Because @GET has no path, Retrofit resolves each @Url argument against the base URL,
 * or uses it as it stands if it is absolute. The paging query parameters are then appended. Every
 * method returns the same generic list response, typed by the kind of record.
 */
package com.tallevan.sehatkahani.service.interfaces;

import com.tallevan.sehatkahani.entities.ActivityPhysicalSocial;
import com.tallevan.sehatkahani.entities.Allergy;
import com.tallevan.sehatkahani.entities.FamilyHistory;
import com.tallevan.sehatkahani.entities.Immunization;
import com.tallevan.sehatkahani.entities.Medication;
import com.tallevan.sehatkahani.entities.PastDisease;
import com.tallevan.sehatkahani.entities.SurgicalTreatment;
import com.tallevan.sehatkahani.service.response.PatientMedicalLifestyleListResponse;
import com.talleno.android.service.ServiceCall;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface PatientMedicalLifestyleHistoryService {

    @GET()
    ServiceCall<PatientMedicalLifestyleListResponse<FamilyHistory>> getFamilyHistory(@Url String url, @Query("limit") int limit, @Query("offset") int offset);

    @GET()
    ServiceCall<PatientMedicalLifestyleListResponse<PastDisease>> getPastDisease(@Url String url, @Query("limit") int limit, @Query("offset") int offset);

    @GET()
    ServiceCall<PatientMedicalLifestyleListResponse<SurgicalTreatment>> getSurgicalTreatment(@Url String url, @Query("limit") int limit, @Query("offset") int offset);

    /**
     * Unlike the other methods, this one adds a type query parameter ahead of the paging values. A
     * null type is left out.
     */
    @GET()
    ServiceCall<PatientMedicalLifestyleListResponse<ActivityPhysicalSocial>> getActivityPS(@Url String url, @Query("type") String type, @Query("limit") int limit, @Query("offset") int offset);

    @GET()
    ServiceCall<PatientMedicalLifestyleListResponse<Allergy>> getAllergy(@Url String url, @Query("limit") int limit, @Query("offset") int offset);

    @GET()
    ServiceCall<PatientMedicalLifestyleListResponse<Immunization>> getImmunization(@Url String url, @Query("limit") int limit, @Query("offset") int offset);

    @GET()
    ServiceCall<PatientMedicalLifestyleListResponse<Medication>> getMedication(@Url String url, @Query("limit") int limit, @Query("offset") int offset);


}
