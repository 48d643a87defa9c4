/*
 * Builds the add/edit prescription screen around one RecyclerView that shows either editable
 * Medication rows through MedicationAdapter or, after showNihData, the NIH medicine, lab and
 * procedure data through PrescriptionAdapter2. The medications list is the same instance given to
 * MedicationAdapter and later passed to the host's savePrescription or updatePrescriptionDraft.
 * Row edits reach that list through the MedicationListener callbacks, or when the validators
 * collect each row. loadPrescription must run before the validators, onClear or onRemove, because
 * it creates the list and its adapter.
 */
package com.tallevan.sehatkahani.views.activities;

import android.graphics.Rect;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tallevan.sehatkahani.activities.AddPrescriptionActivity;
import com.tallevan.sehatkahani.adapters.MedicationAdapter;
import com.tallevan.sehatkahani.adapters.PrescriptionAdapter2;
import com.tallevan.sehatkahani.components.Button;
import com.tallevan.sehatkahani.components.ImageButton;
import com.tallevan.sehatkahani.components.TextView;
import com.tallevan.sehatkahani.entities.Medication;
import com.tallevan.sehatkahani.entities.responses.NIHPrescriptionData;
import com.tallevan.sehatkahani.listeners.MedicationListener;
import com.tallevan.sehatkahani.utils.AppUtils;
import com.tallevan.sehatkahani.viewholders.MedicationViewHolder;
import com.tallevan.sehatkahani.views.BaseScreenView;
import com.sehatkahani.app.R;
import com.talleno.android.interfaces.ScreenHost;

import java.util.ArrayList;
import java.util.Map;

public class AddPrescriptionView extends BaseScreenView implements MedicationListener{
    private RecyclerView recyclerView;
    private ImageButton closeButton;
    private Button saveButton;
    private MedicationAdapter medicationAdapter;
    private PrescriptionAdapter2 nihAdapter;
    private TextView titleView;
    /**
     * Medication entries indexed like adapter positions; it stays null until setupMedicationList
     * runs.
     */
    private ArrayList medications;
    private Button updateButton;
    private View progressView;
    AppCompatTextView progressText;

    public AddPrescriptionView(ScreenHost host) {
        super(host);
    }

    private void bindViews(){
        AppUtils.hideKeyboard(getActivity());
        recyclerView = (RecyclerView) findView(R.id.recyclerAddItem);
        closeButton = (ImageButton) findView(R.id.imgBtn_close);
        saveButton = (Button) findView(R.id.btnSave);
        titleView = (TextView) findView(R.id.txt_title);
        updateButton = (Button) findView(R.id.btnUpdate);
        progressView = findView(R.id.progressView);
        progressText = (AppCompatTextView) findView(R.id.progressText);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_add_prescription_activity;
    }

    @Override
    protected void initViews() {
        bindViews();
    }

    @Override
    public void setupListeners() {

        closeButton.setOnClickListener(view -> onCloseClick(view));
        saveButton.setOnClickListener(view -> onSaveClick(view));
        updateButton.setOnClickListener(view -> onUpdateClick(view));
        inflateRootView().getViewTreeObserver().addOnGlobalLayoutListener(this::onKeyboardToggled);
    }

    /**
     * Before checking each row, copies its typed values back into medications, so the list that
     * submitPrescription sends matches the screen. Rows that are not laid out give null from
     * findViewHolderForAdapterPosition and are skipped, which keeps the entry last stored by
     * onUpdate. The loop does not stop at the first failure. Returns true when NIH data is shown,
     * because there are no medication rows then.
     */
    private boolean validateMedications() {
        if(nihAdapter != null){
            return true;
        }
        int length = medicationAdapter.getItemCount() - 1;
        boolean valid = true;
        for(int i = 0; i <= length; i++){
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
            if(holder instanceof MedicationViewHolder){
                MedicationViewHolder medicationViewHolder = (MedicationViewHolder) holder;
                Medication medication = medicationViewHolder.collectMedication();
                medications.set(i, medication);
                if(!medicationViewHolder.validate()){
                    valid = false;
                }
            }
        }
        return valid;
    }

    /**
     * Does the same collect-and-check step but only for the last row: the loop starts and ends at
     * i = length, so with three rows it runs once, for index 2.
     */
    private boolean validateLastMedication(){
        if(nihAdapter != null){
            return true;
        }

        int length = medicationAdapter.getItemCount() - 1;
        boolean valid = true;
        for(int i = length; i == length; i++){
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(medicationAdapter.getItemCount() - 1);
            if(holder instanceof MedicationViewHolder){
                MedicationViewHolder medicationViewHolder = (MedicationViewHolder) holder;
                Medication medication = medicationViewHolder.collectMedication();
                medications.set(i, medication);
                if(!medicationViewHolder.validate()){
                    valid = false;
                }
            }
        }
        return valid;
    }

    @Override
    public void onClear() {
        // Stores and validates the last row first, and appends a blank Medication only if that row
        // passes.
        MedicationViewHolder medicationView = (MedicationViewHolder) recyclerView
                .findViewHolderForAdapterPosition(medications.size() - 1);
        Medication lastMedication = medicationView.collectMedication();
        medications.set(medications.size() - 1, lastMedication);
        if(medicationView.validate()){
            medications.add(new Medication());
            medicationAdapter.submitList(medications);
            medicationAdapter.notifyDataSetChanged();

            // Posted 200 ms later so the refreshed list has time to lay out the new row before
            // smoothScrollToPosition targets it.
            new Handler().postDelayed(this::scrollToLastItem, 200);
        }
    }

    @Override
    public void onUpdate(int position, Medication medication) {
        medications.set(position, medication);
    }

    @Override
    public void onRemove(int position) {
        AppUtils.hideKeyboard(((AddPrescriptionActivity)host));
        // position must be a valid index into medications; later rows shift down by one, so the
        // whole list is rebound.
        medications.remove(position);
        medicationAdapter.submitList(medications);
        medicationAdapter.notifyDataSetChanged();
    }

    private void scrollToLastItem(){
        recyclerView.smoothScrollToPosition(medicationAdapter.getItemCount() - 1);
    }

    private void onCloseClick(View view) {
        AppUtils.hideKeyboard(getActivity());
        ((AddPrescriptionActivity) host).finish();
    }

    /**
     * Disables save at once to block repeat taps, then runs submitPrescription 500 ms later; that
     * method turns the button back on if validation fails.
     */
    private void onSaveClick(View view){
        saveButton.setEnabled(false);
        AppUtils.hideKeyboard(getActivity());
        recyclerView.getAdapter().getItemCount();
        new Handler().postDelayed(this::submitPrescription, 500);
    }

    private void onUpdateClick(View v) {
        // Only the last row is checked here; on success the update button stays disabled until
        // enableButtons is called.
        if(validateLastMedication()){
            updateButton.setEnabled(false);
            ((AddPrescriptionActivity) host).updatePrescriptionDraft(medications,
                    getNihLabItems(), getNihProcedureName(), getNihMedicineName());
        }
    }

    public void enableButtons(){
        updateButton.setEnabled(true);
        saveButton.setEnabled(true);
    }

    private void submitPrescription() {
        if(validateMedications()) {
            ((AddPrescriptionActivity) host).savePrescription(medications, false,
                    getNihLabItems(), getNihProcedureName(), getNihMedicineName());
        }else{
            saveButton.setEnabled(true);
        }
    }

    /**
     * The three NIH getters return null while no NIH data is shown, and the host receives those
     * nulls.
     */
    public String getNihMedicineName(){
        return (nihAdapter == null) ? null : nihAdapter.getComplainInstructions();
    }

    public ArrayList getNihLabItems(){
        return (nihAdapter == null) ? null : nihAdapter.getAllItems();
    }

    public String getNihProcedureName(){
        return (nihAdapter == null) ? null : nihAdapter.getNoteInstructions();
    }

    /**
     * Replaces the current adapter with one built from the map's medicine, lab and procedure
     * entries, each cast to NIHPrescriptionData. Once nihAdapter is non-null, both validators pass
     * and the getters return its data.
     */
    public void showNihData(Map nihPrescriptionData){
        recyclerView.setLayoutManager(new LinearLayoutManager(host.getActivity()));
        nihAdapter = new PrescriptionAdapter2(host.getActivity(), (NIHPrescriptionData) nihPrescriptionData.get("medicine"),
                (NIHPrescriptionData) nihPrescriptionData.get("lab"), (NIHPrescriptionData) nihPrescriptionData.get("procedure"));
        recyclerView.setAdapter(nihAdapter);
    }

    public void loadPrescription(){
        // With a medication supplied by the host the screen is in edit mode: save is hidden,
        // update is shown and the title changes.
        if(((AddPrescriptionActivity) host).isMedicationProvided()){
            saveButton.setVisibility(View.GONE);
            updateButton.setVisibility(View.VISIBLE);
            titleView.setText(R.string.edit_prescription);
        }else{
            saveButton.setText(getString(R.string.save));
        }

        setupMedicationList(((AddPrescriptionActivity) host).getMedication(),
                ((AddPrescriptionActivity) host).isMedicationProvided());
    }

    public void showProgress(String text){
        progressText.setText(AppUtils.firstNonNull(text, ""));
        progressView.setVisibility(View.VISIBLE);
    }

    public void hideProgress(){
        progressView.setVisibility(View.GONE);
    }

    // Hides the action buttons while the soft keyboard covers more than 15% of the screen
    private void onKeyboardToggled(){
        Rect r = new Rect();

        inflateRootView().getWindowVisibleDisplayFrame(r);
        int screenHeight = inflateRootView().getRootView().getHeight();
        // r.bottom is the bottom of the visible window area, so the space below it is taken as the
        // keyboard height. For example, a 2000 px screen with r.bottom at 1400 gives 600 px, which
        // is above the 300 px threshold, so both buttons hide.
        int keypadHeight = screenHeight - r.bottom;
        if(keypadHeight > screenHeight * 0.15d){
            updateButton.setVisibility(View.GONE);
            saveButton.setVisibility(View.GONE);
        }else{
            // showActionButton runs after 50 ms and restores only the button that matches the
            // current mode.
            new Handler().postDelayed(this::showActionButton, 50);
        }
    }

    private void showActionButton(){
        if(((AddPrescriptionActivity) host).isMedicationProvided()) {
            updateButton.setVisibility(View.VISIBLE);
        }else{
            saveButton.setVisibility(View.VISIBLE);
        }
    }

    // for manually adding medications
    private void setupMedicationList(Medication fill, boolean isPrescriptionUpdate){
        // A fresh list starts with only the given medication, marked selected, at index 0.
        medications = new ArrayList<>();
        fill.setMedicationSelected(true);
        medications.add(fill);

        recyclerView.setLayoutManager(new LinearLayoutManager(host.getActivity()));
        // The flag passed to the adapter is true only when adding a prescription rather than
        // editing one.
        medicationAdapter = new MedicationAdapter(host.getActivity(), medications, this,
                !isPrescriptionUpdate);
        recyclerView.setAdapter(medicationAdapter);
    }
}
