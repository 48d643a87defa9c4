/*
 * Patient medical history screen driven by a view binding given at construction instead of an
 * inflated layout. showMedicalHistory turns five category lists into grouped parent and child rows
 * for MedicalLifestyleAdapter. Row clicks and view-all clicks are passed back to the owning
 * PatientMedicalHistoryFragment. showProgress and showList switch between the list and the
 * linearEmpty container.
 */
package com.tallevan.sehatkahani.views.fragments;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.tallevan.sehatkahani.adapters.MedicalLifestyleAdapter;
import com.tallevan.sehatkahani.databinding.ViewPatientMedicalHistoryBinding;
import com.tallevan.sehatkahani.entities.Allergy;
import com.tallevan.sehatkahani.entities.FamilyHistory;
import com.tallevan.sehatkahani.entities.Immunization;
import com.tallevan.sehatkahani.entities.PastDisease;
import com.tallevan.sehatkahani.entities.SurgicalTreatment;
import com.tallevan.sehatkahani.entities.models.PatientMedicalLifestyleChild;
import com.tallevan.sehatkahani.entities.models.PatientMedicalLifestyleParent;
import com.tallevan.sehatkahani.fragments.PatientMedicalHistoryFragment;
import com.tallevan.sehatkahani.utils.DateTimeHelper;
import com.tallevan.sehatkahani.views.BaseScreenView;
import com.sehatkahani.app.R;
import com.talleno.android.interfaces.ScreenHost;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class MedicalHistoryView extends BaseScreenView implements MedicalLifestyleAdapter.LifestyleActionListener {

    private PatientMedicalHistoryFragment parentFragment;
    private ViewPatientMedicalHistoryBinding binding;

    /**
     * Both casts require the host to be a PatientMedicalHistoryFragment and the binding to be a
     * ViewPatientMedicalHistoryBinding; anything else throws ClassCastException here.
     */
    public MedicalHistoryView(ScreenHost host, ViewBinding viewBinding) {
        super(host, viewBinding);
        parentFragment = (PatientMedicalHistoryFragment) host;
        binding = (ViewPatientMedicalHistoryBinding) viewBinding;
    }

    @Override
    protected int getLayoutId() {
        // No layout resource id is given because the views come from the binding passed to the
        // constructor.
        return -1;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void setupListeners() {

    }

    /**
     * Missing category counts become 0, so the greater-than-5 comparisons below never unbox a
     * null.
     */
    private Integer valueOrZero(Integer value) {
        return value == null ? 0 : value;
    }

    /**
     * The not-found text and the list are hidden while the linearEmpty container is shown.
     */
    public void showProgress() {
        binding.txtHistoryNotFound.setVisibility(View.GONE);
        binding.listMedicalHistory.setVisibility(View.GONE);
        binding.linearEmpty.setVisibility(View.VISIBLE);
    }

    public void showList() {
        binding.txtHistoryNotFound.setVisibility(View.GONE);
        binding.listMedicalHistory.setVisibility(View.VISIBLE);
        binding.linearEmpty.setVisibility(View.GONE);
    }

    /**
     * Every non-empty category becomes one parent, always in the order surgical treatment,
     * disease, allergy, family and immunization; an empty category is left out. Each child takes
     * two labels, a title, two values and an attachment flag. When a category's count in
     * itemCountMap, keyed by MedicalHistoryCategory name, is above 5, an extra empty child is
     * appended. Example: a count of 8 adds that child, and a count of 5 does not. Every lookup
     * used for a title must have at least one detail, since element [0] is read.
     */
    public void showMedicalHistory(List surgicalTreatmentList, List pastDiseaseList, List allergyList, List familyHistoryList, List immunizationList, HashMap itemCountMap) {
        List<PatientMedicalLifestyleParent> medicalLifestyleParentList = new ArrayList<>();

        if (!surgicalTreatmentList.isEmpty()) {
            List<PatientMedicalLifestyleChild> medicalLifestyleChildList = new ArrayList<>();
            for (SurgicalTreatment surgicalTreatment : (List<SurgicalTreatment>) surgicalTreatmentList) {
                // The surgery date string holds epoch milliseconds. It is parsed to a long and
                // formatted with the short date pattern in the default locale, so non-numeric text
                // throws NumberFormatException.
                long dateTimeLong = Long.parseLong(surgicalTreatment.getDate());
                DateFormat dateFormat = new SimpleDateFormat(DateTimeHelper.shortDatePattern, Locale.getDefault());

                PatientMedicalLifestyleChild patientMedicalLifestyleChild;
                patientMedicalLifestyleChild = new PatientMedicalLifestyleChild(
                        parentFragment.getString(R.string.reason),
                        parentFragment.getString(R.string.date),
                        surgicalTreatment.getSurgery().getLookupDetails()[0].getValue(),
                        surgicalTreatment.getReason(),
                        dateFormat.format(new Date(dateTimeLong)),
                        surgicalTreatment.getMedicalFiles().size() > 0);

                medicalLifestyleChildList.add(patientMedicalLifestyleChild);
            }

            if (valueOrZero((Integer) itemCountMap.get(PatientMedicalHistoryFragment.MedicalHistoryCategory.SURGICAL_TREATMENT.name())) > 5) {
                medicalLifestyleChildList.add(new PatientMedicalLifestyleChild());
            }

            PatientMedicalLifestyleParent medicalLifestyleParent = new PatientMedicalLifestyleParent(parentFragment.getString(R.string.tab_surgical_treatment), medicalLifestyleChildList);
            medicalLifestyleParentList.add(medicalLifestyleParent);

        }

        if (!pastDiseaseList.isEmpty()) {
            List<PatientMedicalLifestyleChild> medicalLifestyleChildList = new ArrayList<>();
            for (PastDisease pastDisease : (List<PastDisease>) pastDiseaseList) {
                PatientMedicalLifestyleChild medicalLifestyleChild = new PatientMedicalLifestyleChild(
                        null,
                        parentFragment.getString(R.string.treatment),
                        pastDisease.getDisease().getLookupDetails()[0].getValue(),
                        null,
                        pastDisease.getMedicalFiles().size() > 0 ? parentFragment.getString(R.string.yes) : parentFragment.getString(R.string.no),
                        pastDisease.getMedicalFiles().size() > 0
                );
                medicalLifestyleChildList.add(medicalLifestyleChild);

            }

            if (valueOrZero((Integer) itemCountMap.get(PatientMedicalHistoryFragment.MedicalHistoryCategory.DISEASE.name())) > 5) {
                medicalLifestyleChildList.add(new PatientMedicalLifestyleChild());
            }

            PatientMedicalLifestyleParent medicalLifestyleParent = new PatientMedicalLifestyleParent(parentFragment.getString(R.string.tab_past_disease), medicalLifestyleChildList);
            medicalLifestyleParentList.add(medicalLifestyleParent);

        }

        if (!allergyList.isEmpty()) {
            List<PatientMedicalLifestyleChild> medicalLifestyleChildList = new ArrayList<>();
            for (Allergy allergy : (List<Allergy>) allergyList) {
                // The row shows the allergy name, its reaction and its treatment, and is never
                // flagged as having attachments.
                PatientMedicalLifestyleChild patientMedicalLifestyleChild = new PatientMedicalLifestyleChild(
                        parentFragment.getString(R.string.allergies),
                        parentFragment.getString(R.string.treatment),
                        allergy.getAllergies().getLookupDetails()[0].getValue(),
                        allergy.getAllergyReaction().getLookupDetails()[0].getValue(),
                        allergy.getTreatment(),
                        false
                );
                medicalLifestyleChildList.add(patientMedicalLifestyleChild);
            }

            if (valueOrZero((Integer) itemCountMap.get(PatientMedicalHistoryFragment.MedicalHistoryCategory.ALLERGY.name())) > 5) {
                medicalLifestyleChildList.add(new PatientMedicalLifestyleChild());
            }

            PatientMedicalLifestyleParent medicalLifestyleParent = new PatientMedicalLifestyleParent(parentFragment.getString(R.string.tab_allergy), medicalLifestyleChildList);
            medicalLifestyleParentList.add(medicalLifestyleParent);

        }
        if (!familyHistoryList.isEmpty()) {
            List<PatientMedicalLifestyleChild> medicalLifestyleChildList = new ArrayList<>();
            for (FamilyHistory familyHistory : (List<FamilyHistory>) familyHistoryList) {
                // The row shows the disease with the relative's relation as its value.
                PatientMedicalLifestyleChild familyHistoryRelation = new PatientMedicalLifestyleChild(
                        null,
                        parentFragment.getString(R.string.relations),
                        familyHistory.getDisease().getLookupDetails()[0].getValue(),
                        null,
                        familyHistory.getRelation().getLookupDetails()[0].getValue(),
                        false
                );
                medicalLifestyleChildList.add(familyHistoryRelation);
            }
            if (valueOrZero((Integer) itemCountMap.get(PatientMedicalHistoryFragment.MedicalHistoryCategory.FAMILY.name())) > 5) {
                medicalLifestyleChildList.add(new PatientMedicalLifestyleChild());
            }
            PatientMedicalLifestyleParent medicalLifestyleParent = new PatientMedicalLifestyleParent(parentFragment.getString(R.string.tab_family_History), medicalLifestyleChildList);
            medicalLifestyleParentList.add(medicalLifestyleParent);

        }

        if (!immunizationList.isEmpty()) {
            List<PatientMedicalLifestyleChild> medicalLifestyleChildList = new ArrayList<>();
            for (Immunization immunization : (List<Immunization>) immunizationList) {
                PatientMedicalLifestyleChild patientMedicalLifestyleChild;
                patientMedicalLifestyleChild = new PatientMedicalLifestyleChild(
                        parentFragment.getString(R.string.booster_type),
                        parentFragment.getString(R.string.no_booster),
                        immunization.getVaccination().getLookupDetails()[0].getValue(),
                        immunization.getBooster() != null ? immunization.getBooster().getLookupDetails()[0].getValue() : getString(R.string.none),
                        immunization.getBoosterQuantity(),
                        false);

                medicalLifestyleChildList.add(patientMedicalLifestyleChild);
            }

            if (valueOrZero((Integer) itemCountMap.get(PatientMedicalHistoryFragment.MedicalHistoryCategory.IMMUNIZATION.name())) > 5) {
                medicalLifestyleChildList.add(new PatientMedicalLifestyleChild());
            }

            PatientMedicalLifestyleParent medicalLifestyleParent = new PatientMedicalLifestyleParent(parentFragment.getString(R.string.tab_immunization), medicalLifestyleChildList);

            medicalLifestyleParentList.add(medicalLifestyleParent);
        }

        // Each call builds a new adapter that replaces the previous one and passes this view as
        // the click listener.
        MedicalLifestyleAdapter medicalLifestyleAdapter = new MedicalLifestyleAdapter(parentFragment.requireContext(), medicalLifestyleParentList, this);
        binding.listMedicalHistory.setAdapter(medicalLifestyleAdapter);

    }


    @Override
    public void onChildClick(String lifestyleType, int position) {
        // Forwards the category type and the row position within it to the fragment's detail
        // dialog.
        parentFragment.openDetailDialog(lifestyleType, position);
    }

    @Override
    public void onViewAllClick(String lifestyleType) {
        // Opens the full list screen for the category whose extra row was tapped.
        parentFragment.openListScreen(lifestyleType);
    }

}
