/*
 * Displays one category of a patient's medical or lifestyle history as a list of three-field rows.
 * The intent extras are read before the base activity is set up, and onItemAction asks the shared
 * MedicalHistoryLoader for the category matching the title. The loader reports back through
 * onSuccess, which keeps the raw entities in items and converts each one to a ChildMedication row
 * for the view. onError shows the server message instead.
 */
package com.tallevan.sehatkahani.activities;

import android.os.Bundle;

import com.tallevan.sehatkahani.activities.base.BaseActivity;
import com.tallevan.sehatkahani.entities.ActivityPhysicalSocial;
import com.tallevan.sehatkahani.entities.Allergy;
import com.tallevan.sehatkahani.entities.ChildMedication;
import com.tallevan.sehatkahani.entities.FamilyHistory;
import com.tallevan.sehatkahani.entities.Immunization;
import com.tallevan.sehatkahani.entities.Medication;
import com.tallevan.sehatkahani.entities.PastDisease;
import com.tallevan.sehatkahani.entities.SurgicalTreatment;
import com.tallevan.sehatkahani.helpers.MedicalHistoryLoader;
import com.tallevan.sehatkahani.listeners.ListListener;
import com.tallevan.sehatkahani.utils.AppUtils;
import com.tallevan.sehatkahani.utils.DateTimeHelper;
import com.tallevan.sehatkahani.views.activities.MedicalLifestyleHistoryListView;
import com.sehatkahani.app.R;
import com.talleno.android.entities.ErrorResponse;
import com.talleno.android.interfaces.LoadingHost;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.views.BaseFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Shows one category of a patient's medical or lifestyle history. The "title" extra selects which
 * loader onItemAction calls, and results come back through onSuccess or onError.
 */
public class MedicalLifestyleHistoryListActivity extends BaseActivity implements LoadingHost, ListListener {

    /**
     * Patient whose history is loaded; read from the "patientId" extra and passed to every loader
     * call.
     */
    private String patientId;

    /**
     * Every entity received so far, unconverted and in arrival order; onSuccess only appends, so
     * repeated loads accumulate here.
     */
    private ArrayList items;

    /**
     * Category title from the "title" extra; onItemAction compares it with the localized tab
     * strings to choose a loader method.
     */
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The list and extras are set before super.onCreate, so they already hold values while the
        // base activity's onCreate runs.
        items = new ArrayList();

        readIntentExtras();

        super.onCreate(savedInstanceState);
    }

    private void readIntentExtras(){
        patientId = getIntent().getStringExtra("patientId");

        title = getIntent().getStringExtra("title");
    }

    @Override
    public BaseFragment createView(ScreenHost host) {
        return new MedicalLifestyleHistoryListView(host);
    }

    @Override
    public void onSuccess(List resultSet) {
        // The raw results go into items, while only the converted rows are handed to the view;
        // both receive the whole result set.
        this.items.addAll(resultSet);
        ((MedicalLifestyleHistoryListView)view).addItems(buildListItems(resultSet));
    }

    /**
     * Converts entities to ChildMedication rows by runtime type, with a fresh child for each
     * object. An object matching none of the checked types adds no row, so the result can be
     * shorter than the input. Each row gets three texts: a title taken from the first lookup
     * detail of the entry's main lookup, then two labelled values.
     */
    private ArrayList buildListItems(List set){
        ArrayList listItems = new ArrayList();
        for (Object object : set){
            ChildMedication child = new ChildMedication();
            if (object instanceof SurgicalTreatment){
                SurgicalTreatment treatment = (SurgicalTreatment) object;
                // The stored date is a string of epoch milliseconds; a non-numeric value makes
                // Long.parseLong throw NumberFormatException.
                long milliseconds = Long.parseLong(treatment.getDate());
                SimpleDateFormat sdf = new SimpleDateFormat(DateTimeHelper.shortDatePattern);

                // Only the first lookup detail is read, so an empty details array throws
                // ArrayIndexOutOfBoundsException.
                child.setText(treatment.getSurgery().getLookupDetails()[0].getValue(), treatment.getReason(), sdf.format(new Date(milliseconds)));
                child.setLabels(AppUtils.getAppString(R.string.reason), AppUtils.getAppString(R.string.date));
                child.setHasAttachment(treatment.getMedicalFiles().size()>0);
                listItems.add(child);
            }
            else if (object instanceof PastDisease){
                PastDisease treatment = (PastDisease) object;
                // The middle text is empty and its label null, so only the title and a yes/no
                // value appear; the value is yes when at least one medical file is attached.
                child.setText(treatment.getDisease().getLookupDetails()[0].getValue(), "", AppUtils.getAppString((treatment.getMedicalFiles().size()>0)? R.string.yes: R.string.no));
                child.setLabels(null, AppUtils.getAppString(R.string.treatment));
                child.setHasAttachment(treatment.getMedicalFiles().size()>0);
                listItems.add(child);
            }
            else if (object instanceof Allergy){
                Allergy treatment = (Allergy) object;
                child.setText(treatment.getAllergies().getLookupDetails()[0].getValue(), treatment.getAllergyReaction().getLookupDetails()[0].getValue(), treatment.getTreatment());
                child.setLabels(AppUtils.getAppString(R.string.allergies), AppUtils.getAppString(R.string.treatment));
                listItems.add(child);
            }
            else if (object instanceof FamilyHistory){
                FamilyHistory treatment = (FamilyHistory) object;
                child.setText(treatment.getDisease().getLookupDetails()[0].getValue(), "", treatment.getRelation().getLookupDetails()[0].getValue());
                child.setLabels(null, AppUtils.getAppString(R.string.relations));
                listItems.add(child);
            }
            else if (object instanceof Immunization){
                Immunization treatment = (Immunization) object;
                // Title is the vaccination name, then the booster name and the booster quantity,
                // labelled with the booster_type and no_booster strings.
                child.setText(treatment.getVaccination().getLookupDetails()[0].getValue(), treatment.getBooster().getLookupDetails()[0].getValue(), treatment.getBoosterQuantity());
                child.setLabels(AppUtils.getAppString(R.string.booster_type), AppUtils.getAppString(R.string.no_booster));
                listItems.add(child);
            }

            // This check starts a separate if chain rather than continuing the else-if chain
            // above, so medication rows are built independently of the earlier type checks.
            if (object instanceof Medication){
                Medication treatment = (Medication) object;
                child.setText(treatment.getDrugName(), treatment.getDosage(), treatment.getComments());
                // These labels come from the activity's getString, whereas the other branches use
                // AppUtils.getAppString.
                child.setLabels(getString(R.string.dosage), getString(R.string.additional_comments));
                listItems.add(child);
            }
            else if (object instanceof ActivityPhysicalSocial){
                ActivityPhysicalSocial treatment = (ActivityPhysicalSocial) object;
                // Activity rows show the name and the frequency, with an empty middle field and a
                // null label for it.
                child.setText(treatment.getName(), "", treatment.getFrequency());
                child.setLabels(null, AppUtils.getAppString(R.string.type_frequency));
                if (treatment.getType().equals("physical"))
                    listItems.add(child);
                else
                    listItems.add(child);
            }
        }

        return listItems;
    }

    /**
     * The title must exactly equal one of the localized tab strings, otherwise nothing is loaded.
     * A null title throws NullPointerException. Each call points the shared loader back at this
     * activity, and itemId is passed through unchanged.
     */
    public void onItemAction(int itemId) {
        if (title.equals(getString(R.string.tab_surgical_treatment)))
            MedicalHistoryLoader.getInstance(createService(), this, patientId).loadSurgicalTreatments(itemId);
        else if (title.equals(getString(R.string.tab_past_disease)))
            MedicalHistoryLoader.getInstance(createService(), this, patientId).loadPastDiseases(itemId);
        else if (title.equals(getString(R.string.tab_allergy)))
            MedicalHistoryLoader.getInstance(createService(), this, patientId).loadAllergies(itemId);
        else if (title.equals(getString(R.string.tab_family_History)))
            MedicalHistoryLoader.getInstance(createService(), this, patientId).loadFamilyHistory(itemId);
        else if (title.equals(getString(R.string.tab_immunization)))
            MedicalHistoryLoader.getInstance(createService(), this, patientId).loadImmunizations(itemId);
        else if (title.equals(getString(R.string.tab_medication)))
            MedicalHistoryLoader.getInstance(createService(), this, patientId).loadMedications(itemId);
        else if (title.equals(getString(R.string.tab_physical_activity)))
            MedicalHistoryLoader.getInstance(createService(), this, patientId).loadPhysicalActivity(itemId);
        else if (title.equals(getString(R.string.tab_social_activity)))
            MedicalHistoryLoader.getInstance(createService(), this, patientId).loadSocialActivity(itemId);
    }

    /**
     * Exposes the live list itself rather than a copy, so callers see every later append.
     */
    public ArrayList getItems() {
        return items;
    }

    /**
     * Reads the extra again instead of the title field; both come from the same "title" extra.
     */
    public String getScreenTitle() {
        return getIntent().getStringExtra("title");
    }

    @Override
    public void onError(ErrorResponse response) {
        // A null response throws here before startView is reached.
        showMessage(response.getMessage());
        startView();
    }
}
