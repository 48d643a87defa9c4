/*
 * Carries a server reply whose JSON "data" object Gson deserializes into a PatientCart next to
 * BaseResponse's fields, and the accessors expose and replace that one object.
 */
package com.tallevan.sehatkahani.entities.responses;

import com.tallevan.sehatkahani.entities.models.PatientCart;
import com.google.gson.annotations.SerializedName;

public class PatientCartResponse extends BaseResponse
{
    @SerializedName("data")
    private PatientCart patientCart;

    public PatientCart getPatientCart()
    {
        return patientCart;
    }

    public void setPatientCart(PatientCart patientCart)
    {
        this.patientCart = patientCart;
    }
}
