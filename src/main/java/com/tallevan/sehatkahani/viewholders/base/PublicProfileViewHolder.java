/*
 * Base for rows that open a user's public profile. openProfile picks the target screen from the
 * profile's role and passes a new data object that carries only the id, so the target screen works
 * from that id alone.
 */
package com.tallevan.sehatkahani.viewholders.base;

import android.content.Intent;
import android.view.View;

import com.tallevan.sehatkahani.activities.PatientPublicProfileActivity;
import com.tallevan.sehatkahani.activities.PublicProfileActivity;
import com.tallevan.sehatkahani.entities.models.PatientData;
import com.tallevan.sehatkahani.entities.models.ProfileData;
import com.tallevan.sehatkahani.entities.models.SearchDoctorData;
import com.tallevan.sehatkahani.manager.SessionManager;

public abstract class PublicProfileViewHolder extends BaseViewHolder {
    public PublicProfileViewHolder(View itemView) {
        super(itemView);
    }

    protected void openProfile(ProfileData profileData) {

        Intent intent = null;

        // A patient profile opens only when the current session is not a patient; a patient
        // session, or any role other than "patient" or "doctor", builds no intent.
        if (profileData.getUserRole().equals("patient") && !SessionManager.getInstance().isPatient()) {
            ProfileData patientData = new PatientData();
            patientData.setId(profileData.getId());
            intent = new Intent(itemView.getContext(), PatientPublicProfileActivity.class);
            intent.putExtra("extraSearchPatientData", patientData);
        } else if (profileData.getUserRole().equals("doctor")) {
            SearchDoctorData doctorProfileData = new SearchDoctorData();
            doctorProfileData.setId(profileData.getId());
            intent = new Intent(itemView.getContext(), PublicProfileActivity.class);
            intent.putExtra("extraSearchDoctorData", doctorProfileData);
        }

        // When no role case matched, nothing is started.
        if (intent != null)
            itemView.getContext().startActivity(intent);
    }

}
