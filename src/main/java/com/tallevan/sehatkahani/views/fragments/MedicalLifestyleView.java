/*
 * Turns medication, physical-activity and social-activity lists into grouped rows for the
 * expandable list on the patient lifestyle history screen. showLifestyleLists builds one parent
 * group for each non-empty category and hands the groups to a MedicalLifestyleAdapter, which
 * reports taps back to this view. View-all and child taps are forwarded to the owning
 * MedicalHistoryFragment. showListView and showEmptyView switch the visibility of the list and the
 * not-found text.
 */
package com.tallevan.sehatkahani.views.fragments;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.tallevan.sehatkahani.adapters.MedicalLifestyleAdapter;
import com.tallevan.sehatkahani.databinding.ViewPatientLifestyleHistoryBinding;
import com.tallevan.sehatkahani.entities.ActivityPhysicalSocial;
import com.tallevan.sehatkahani.entities.Medication;
import com.tallevan.sehatkahani.entities.models.PatientMedicalLifestyleChild;
import com.tallevan.sehatkahani.entities.models.PatientMedicalLifestyleParent;
import com.tallevan.sehatkahani.fragments.MedicalHistoryFragment;
import com.tallevan.sehatkahani.views.BaseScreenView;
import com.sehatkahani.app.R;
import com.talleno.android.interfaces.ScreenHost;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MedicalLifestyleView extends BaseScreenView implements MedicalLifestyleAdapter.LifestyleActionListener {

    private final MedicalHistoryFragment medicalFragment;
    private final ViewPatientLifestyleHistoryBinding lifestyleBinding;

    /**
     * The host must be a MedicalHistoryFragment and the binding a
     * ViewPatientLifestyleHistoryBinding, or these casts throw.
     */
    public MedicalLifestyleView(ScreenHost host, ViewBinding binding) {
        super(host, binding);

        medicalFragment = (MedicalHistoryFragment) host;
        lifestyleBinding = (ViewPatientLifestyleHistoryBinding) binding;
    }

    public void showEmptyView() {
        lifestyleBinding.linearEmpty.setVisibility(View.GONE);
        lifestyleBinding.txtHistoryNotFound.setVisibility(View.VISIBLE);
    }

    /**
     * Each list must hold the entity type cast in its loop. totalRecords maps "medications",
     * "physical" and "social" to counts, and a missing key counts as 0.
     */
    public void showLifestyleLists(List medications, List physicalActivities,
                                   List socialActivities, HashMap totalRecords) {
        List<PatientMedicalLifestyleParent> parents = new ArrayList<>();
        if (!medications.isEmpty()) {
            List<PatientMedicalLifestyleChild> children = new ArrayList<>();
            for (Medication medication : (List<Medication>) medications) {
                children.add(new PatientMedicalLifestyleChild(
                        medicalFragment.getString(R.string.dosage),
                        medicalFragment.getString(R.string.additional_comments),
                        medication.getDrugName(), medication.getDosage(), medication.getComments(), false
                ));
            }

            // When the total exceeds 5, an empty child is appended after the loaded rows; for
            // example, a total of 8 with 5 loaded gives 6 children.
            if (valueOrZero((Integer) totalRecords.get("medications")) > 5) {
                children.add(new PatientMedicalLifestyleChild());
            }

            parents.add(new PatientMedicalLifestyleParent(
                    medicalFragment.getString(R.string.tab_medication), children
            ));
        }

        if (!physicalActivities.isEmpty()) {
            List<PatientMedicalLifestyleChild> children = new ArrayList<>();
            for (ActivityPhysicalSocial physicalActivity: (List<ActivityPhysicalSocial>) physicalActivities) {
                // Activity rows have no first label and an empty second value, and the frequency
                // takes the comment slot.
                children.add(new PatientMedicalLifestyleChild (
                        null, medicalFragment.getString(R.string.type_frequency),
                        physicalActivity.getName(), "", physicalActivity.getFrequency(), false
                ));
            }

            if (valueOrZero((Integer) totalRecords.get("physical")) > 5) {
                children.add(new PatientMedicalLifestyleChild());
            }

            parents.add(new PatientMedicalLifestyleParent(
                    medicalFragment.getString(R.string.tab_physical_activity), children
            ));
        }

        if (!socialActivities.isEmpty()) {
            List<PatientMedicalLifestyleChild> children = new ArrayList<>();
            for (ActivityPhysicalSocial socialActivity: (List<ActivityPhysicalSocial>) socialActivities) {
                children.add(new PatientMedicalLifestyleChild (
                        null, medicalFragment.getString(R.string.type_frequency),
                        socialActivity.getName(), "", socialActivity.getFrequency(), false
                ));
            }

            if (valueOrZero((Integer) totalRecords.get("social")) > 5) {
                children.add(new PatientMedicalLifestyleChild());
            }

            parents.add(new PatientMedicalLifestyleParent(
                    medicalFragment.getString(R.string.tab_social_activity), children
            ));
        }

        // Each call builds a new adapter that replaces the previous one.
        MedicalLifestyleAdapter adapter = new MedicalLifestyleAdapter(
                medicalFragment.requireContext(), parents, this
        );

        lifestyleBinding.listMedicalHistory.setAdapter(adapter);
    }

    public void showListView() {
        lifestyleBinding.linearEmpty.setVisibility(View.GONE);
        lifestyleBinding.listMedicalHistory.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getLayoutId() {
        // No layout id is given; this view works only through the binding passed to the
        // constructor.
        return -1;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void setupListeners() {

    }

    @Override
    public void onViewAllClick(String lifestyleType) {
        medicalFragment.openHistoryList(lifestyleType);
    }

    /**
     * A missing count becomes 0, so the > 5 checks never unbox null.
     */
    private Integer valueOrZero(Integer value) {
        return value == null ? 0 : value;
    }

    @Override
    public void onChildClick(String lifestyleType, int position) {
        medicalFragment.showDetailDialog(lifestyleType, position);
    }
}
