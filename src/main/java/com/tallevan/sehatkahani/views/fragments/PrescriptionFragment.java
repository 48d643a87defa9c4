/*
 * Screen view where a doctor enters diagnosis chips and an "other diagnosis" text, sees the
 * prescription items, and saves them as a draft or publishes them through the host
 * PrescriptionFragment2. It works in two modes chosen by the host's isForNih(). NIH mode matches
 * chips against nihPrescriptions and lists the combined labs, procedures, medicines and notes from
 * the additional prescription data. The other mode matches chips against lookupData, lists
 * medications and tracks deleted diagnosis and medication ids. initViews binds the views and
 * branches on patient versus doctor sessions, and patients get a read-only view.
 * loadPrescriptionData rebuilds the list adapter, and setNihPrescriptions or setLookupData must
 * supply the matching autocomplete list before chips are resolved to ids.
 */
package com.tallevan.sehatkahani.views.fragments;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tallevan.sehatkahani.adapters.PrescriptionAdapter;
import com.tallevan.sehatkahani.components.TextInputLayout;
import com.tallevan.sehatkahani.components.nachos.NachoTextView;
import com.tallevan.sehatkahani.components.nachos.chip.ChipInfo;
import com.tallevan.sehatkahani.entities.AdditionalPrescriptionData;
import com.tallevan.sehatkahani.entities.DiagnoseDiseases;
import com.tallevan.sehatkahani.entities.LifeStyleMedication;
import com.tallevan.sehatkahani.entities.Medication;
import com.tallevan.sehatkahani.entities.NIHPrescription;
import com.tallevan.sehatkahani.entities.models.LookupData;
import com.tallevan.sehatkahani.entities.responses.NIHPrescriptionData;
import com.tallevan.sehatkahani.fragments.PrescriptionFragment2;
import com.tallevan.sehatkahani.listeners.ObjectFilterListener;
import com.tallevan.sehatkahani.manager.SessionManager;
import com.tallevan.sehatkahani.service.input.DiagnosisInput;
import com.tallevan.sehatkahani.service.input.MedicationInput;
import com.tallevan.sehatkahani.service.input.NIHPrescriptionInput;
import com.tallevan.sehatkahani.service.input.PrescriptionInput;
import com.tallevan.sehatkahani.utils.AppUtils;
import com.tallevan.sehatkahani.views.BaseScreenView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.sehatkahani.app.R;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.utilities.CollectionUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Prescription screen view.
 *
 * Shows the diagnosis chips, the other diagnosis field and the prescription list, and saves or publishes them.
 */
public class PrescriptionFragment extends BaseScreenView implements ObjectFilterListener {
    /**
     * The host fragment that owns this view.
     */
    private PrescriptionFragment2 hostFragment;

    /**
     * Text field for diagnosis values
     */
    private NachoTextView nachoInput;
    /**
     * Medications of the current prescription (non-NIH mode).
     * */
    private ArrayList medications;
    /**
     * Diagnosis lookup entries offered for autocomplete (non-NIH mode).
     */
    private ArrayList lookupData;
    /**
     * NIH prescriptions offered for autocomplete.
     * @see PrescriptionFragment2
     */
    private ArrayList nihPrescriptions;

    /**
     * List of prescriptions
     * */
    private RecyclerView recyclerView;
    /**
     * Progress overlay and its message
     * */
    private View progressView;
    private TextView progressText;

    /**
     * Rebuilt on every loadPrescriptionData call, over combinedPrescriptions in NIH mode or over
     * medications otherwise, with this view passed as the listener.
     */
    private PrescriptionAdapter prescriptionAdapter;

    /**
     * Message inside the empty-list prompt; setNoPrescriptionState switches it between the
     * no-medication and no-prescription texts.
     */
    private TextView addPrescriptionText;

    /**
     * Prompt shown while nothing is prescribed yet
     * */
    private View addPrescriptionView;
    /**
     * Starts disabled; setFabEnabled changes both its enabled state and its tint, so the colour
     * always matches the state.
     */
    private FloatingActionButton fabAdd;

    /**
     * Holds the bottom view text prompt, hidden when software keyboard is visible
     */
    private View bottomView;
    /**
     * Wraps the diagnosis chip field; bindViews takes nachoInput from this layout's edit text, so
     * the layout must hold a NachoTextView.
     */
    private TextInputLayout diagnosisLayout;
    /**
     * Its label doubles as its state: onPublishClick publishes when the text equals the publish
     * string and saves a draft otherwise, and setPublishButtonState sets that text.
     */
    private Button publishButton;
    /**
     * Free-text diagnosis; when non-empty it is sent as an extra NIH input marked as other with
     * type id 6020.
     */
    public EditText otherDiagnosisEdit;

    /**
     * Ids of medications removed from the list, sent with {@link #getDeletedMedicationIds()} on save
     */
    private ArrayList deletedMedicationIds;

    private LinearLayout medicationLayout;


    public PrescriptionFragment(ScreenHost screenHost) {
        super(screenHost);

        // The constructor only accepts a PrescriptionFragment2 host. Any other ScreenHost fails
        // here with a ClassCastException, so every later hostFragment call can rely on the concrete type.
        hostFragment = (PrescriptionFragment2) screenHost;
    }

    /**
     * Resolves every view used elsewhere, so initViews calls it before anything else touches a
     * view field.
     */
    private void bindViews() {
        publishButton = (Button) findView(R.id.btnPublish);
        diagnosisLayout = (TextInputLayout) findView(R.id.txt_diagonsis);

        addPrescriptionText = (TextView) findView(R.id.txtAddPrescription);
        addPrescriptionView = findView(R.id.relAddPrescription);
        recyclerView = (RecyclerView) findView(R.id.recyclerViewPrescription);
        progressView = findView(R.id.progressView);
        progressText = (TextView) findView(R.id.progressText);
        nachoInput = (NachoTextView) diagnosisLayout.getEditText();
        // A newline typed in the diagnosis field ends the current token and turns it into a chip.
        nachoInput.addChipTerminator('\n',0);
        fabAdd = (FloatingActionButton) findView(R.id.fabAddPrescription);
        bottomView = findView(R.id.relBottomView);
        medicationLayout = (LinearLayout) findView(R.id.medlinearlayout);

        // The add button stays disabled until there is at least one diagnosis chip or other
        // diagnosis text.
        setFabEnabled(false);

        otherDiagnosisEdit = (EditText) findView(R.id.editTextOthers);
        //enable autocomplete suggestions.
        nachoInput.setThreshold(1);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);


        // Patients only view diagnoses, so the chip input setup is applied only to other sessions.
        if(!SessionManager.getInstance().isPatient()) {
            AppUtils.setupChipInput(hostFragment.requireContext(), nachoInput);
        }
    }

    /**
     * Last accepted chip set, holding two to five unique chips; restoreChips puts it back when a
     * sixth chip is typed.
     */
    private List chipValues;
    /**
     * Chip count seen at the previous onTextChanged call; chipWatcher compares against it to react
     * only when chips were added or removed, and zero means no chips for the publish button logic.
     */
    private int chipCount;

    private void setFabEnabled(boolean enabled) {
        fabAdd.setEnabled(enabled);
        fabAdd.setBackgroundTintList(ColorStateList.valueOf(getActivity().getResources().getColor(enabled ? R.color.colorAccent
                : R.color.pager_bullet_inactive)));

    }

    /**
     * Linear search by exact name in the list for the current mode, returning the first match's id
     * or -1 when nothing matches. The list must have been set through setNihPrescriptions or
     * setLookupData, since a for-each over a null list throws NullPointerException.
     */
    private int getIdByName(String name) {
        if (hostFragment.isForNih()) {
            for (NIHPrescription nihPrescription : (ArrayList<NIHPrescription>) nihPrescriptions) {
                if (nihPrescription.getName().equals(name)) return nihPrescription.getId();
            }
        } else {
            for (LookupData data : (ArrayList<LookupData>) lookupData) {
                // The lookup id is narrowed to int to fit the return type.
                if (data.getValue().equals(name)) return (int) data.getLookupId();
            }
        }
        return -1;
    }

    /**
     * Maps each Medication to a MedicationInput. An empty id becomes null so the entry counts as
     * new, and a numeric id is parsed, for example "42" becomes 42. A non-numeric id throws
     * NumberFormatException.
     */
    private ArrayList toMedicationInputs(ArrayList medications) {
        ArrayList inputs = new ArrayList();
        for (Object o : medications) {
            Medication m = (Medication) o;
            Integer id = TextUtils.isEmpty(m.getId()) ? null : Integer.parseInt(m.getId());
            MedicationInput input = new MedicationInput(id, m.getDrugName(), m.getDosage(), m.getComments());
            inputs.add(input);
        }
        return inputs;
    }

    private PrescriptionFragment2 getHostFragment() {
        // hostFragment is always a PrescriptionFragment2 after the constructor, so this returns null only
        // when hostFragment itself is null.
        if (hostFragment instanceof PrescriptionFragment2) return hostFragment;
        else return null;
    }


    /**
     * True when the prescription has diagnoses but no medications; setNoPrescriptionState uses it
     * to pick the empty-list message.
     */
    private boolean hasDiagnosisWithoutMedication() {
        return hostFragment.getPrescription().getDiagnosesDiseases().size() > 0 && hostFragment.getPrescription().getMedications().size() == 0;
    }


    /**
     * A missing recycler or adapter counts as an empty list, so this is safe to call before
     * loadPrescriptionData has set an adapter.
     */
    private boolean isPrescriptionListEmpty() {
        return recyclerView == null || recyclerView.getAdapter() == null
                || recyclerView.getAdapter().getItemCount() == 0;
    }

    /**
     * The add prompt comes back only when neither list items nor chips exist; otherwise it stays
     * as it was.
     */
    private void showBottomViews() {
        bottomView.setVisibility(View.VISIBLE);
        if (isPrescriptionListEmpty() && nachoInput.getChipValues().size() == 0) addPrescriptionView.setVisibility(View.VISIBLE);
    }

    /**
     * Runs on every global layout pass. It treats the keyboard as open when the gap below the
     * visible frame exceeds 15% of the root height. Example: height 2000 and r.bottom 1200 give
     * 800, which is more than 300, so the bottom views hide. r.bottom 1950 gives 50, so they are
     * shown again.
     */
    private void checkKeyboardVisibility() {
        Rect r = new Rect();
        inflateRootView().getWindowVisibleDisplayFrame(r);
        int screenHeight = inflateRootView().getRootView().getHeight();

        // r.bottom is the position above soft keypad or device button.
        // if keypad is shown, the r.bottom is smaller than that before.
        int keypadHeight = screenHeight - r.bottom;

        // 0.15 ratio is perhaps enough to determine keypad height.
        if (keypadHeight > screenHeight * 0.15) { // keyboard is opened
            bottomView.setVisibility(View.GONE);
            addPrescriptionView.setVisibility(View.GONE);
        } else { // keyboard is closed

            // Showing is posted 50 ms later as a separate main-thread message, so the visibility
            // change happens outside the current layout callback.
            new Handler().postDelayed(() -> showBottomViews(), 50);
        }
    }

    /**
     * Switches the button to publish mode when additional data exists or the prescription is a
     * draft. It never switches to save mode. loadPrescriptionData calls it 200 ms later in NIH
     * mode for non-patients.
     */
    private void applyDraftState() {
        if(hasAdditionalData()) {
            setPublishButtonState(false);
        }

        // Reads getIsDraft on the host prescription, so the prescription must be non-null here.
        if(getHostFragment().getPrescription().getIsDraft()) setPublishButtonState(false);
    }


    /**
     * Non-NIH counterpart of applyDraftState: publish mode is chosen when the first medication or
     * the first diagnosis is unpublished, or when the prescription is a draft.
     */
    private void applyDraftStateFor(ArrayList diseases) {
        if (hasUnpublishedItems(diseases)) {
            setPublishButtonState(false);
        }

        if(hostFragment.getPrescription().getIsDraft()) setPublishButtonState(false);
    }

    /**
     * Not called directly; scheduleListenerAttach adds the watcher after one second, so chip
     * changes before then do not reach chipWatcher.
     */
    private void attachChipWatcher() {
        nachoInput.addTextChangedListener(chipWatcher);
    }

    /**Keeps the diagnosis chips unique and at most five, and updates the publish button and the add button.*/
    TextWatcher chipWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            List<String> chipList = nachoInput.getChipValues();

            // The add button follows the raw chip count before any duplicate or limit handling.
            setFabEnabled(chipList.size() != 0);

            // Only lists of two or more chips can contain a duplicate, so smaller lists skip the
            // check, and an unchanged count means this set was already handled.
            if (chipList.size() > 1 && chipCount != chipList.size()) {
                final List<String> uniqueStrings = AppUtils.removeDuplicates(chipList);
                final List<ChipInfo> chipItems = new ArrayList<>();
                for (String uniqueString : uniqueStrings) {
                    chipItems.add(new ChipInfo(uniqueString, uniqueString));
                }
                //a duplicate was entered: show the unique chips again
                if (uniqueStrings.size() != chipList.size()) {
                    // The last chip is taken as the newly entered one and named in the toast.
                    String str = chipList.get(chipList.size() - 1);
                    showShortToast(String.format(getString(R.string.clip_exists), str));
                    // Posted so the chips are replaced after this watcher callback returns, not
                    // while the text is still being changed.
                    nachoInput.post(() ->{setChips(chipItems);});
                } else {
                    // Example: a sixth unique chip makes the size 6, so the toast is shown and the
                    // previous set of five is restored.
                    if (chipList.size() > 5) {
                        showShortToastRes(R.string.max_allowed_five);
                        chipItems.remove(chipItems.size() - 1);
                        nachoInput.post(() ->restoreChips());
                    } else {
                        // Two to five unique chips: this set becomes the one restoreChips falls
                        // back to.
                        chipValues = chipItems;
                        setFabEnabled(nachoInput.getChipValues().size() > 0);
                    }
                }

            }
            // Updated on every call, so the next call compares against this count.
            chipCount = chipList.size();
        }

        /**
         * Restore the last accepted set of chips
         */
        private void restoreChips() {
           nachoInput.setTextWithChips(chipValues);
        }


        private void setChips(List<ChipInfo> chipItems) {
            nachoInput.setTextWithChips(chipItems);
        }

        // No chips and no stored consultation prescription means there is nothing to save or
        // publish.
        public boolean hasNoPrescription() {
            return chipCount == 0 &&
                    hostFragment.getConsultation().getPrescription() == null;
        }

        // With no chips, an empty other field and no stored prescription, the button hides. Any
        // other case shows it as save and enables the add button. Example: no chips, empty other
        // field and a stored prescription hide the button first and then show it as save.
        @Override
        public void afterTextChanged(Editable editable) {
            if (chipCount == 0)
                if (otherDiagnosisEdit.getText().toString().equals(""))
                    hidePublishButton();

            if(hasNoPrescription() && otherDiagnosisEdit.getText().toString().equals("")) {
                hidePublishButton();
            } else {
                setPublishButtonState(true);
                setFabEnabled(true);
            }
        }
    };

    private void onAddClick(View v) {
        hostFragment.openAddPrescription();
    }

    /**
     * Picks publish or draft save from the button label. Any exception is shown as a toast and
     * printed instead of being thrown.
     */
    private void onPublishClick(View view) {
        try{
            if(publishButton.getText().equals(getString(R.string.publish))) {

                List<String> chipValues = nachoInput.getChipAndTokenValues();

                // Publishing is refused when medications exist without any diagnosis. Example:
                // zero chips and two medications give the toast, while zero chips and zero
                // medications go on to publish.
                if (chipValues.isEmpty() && hostFragment.getPrescription().getMedications().size() != 0) {
                    showShortToast(getString(R.string.add_diagnosis_and_prescription));
                } else {
                    publishPrescription();
                }

            } else {
                saveDraft();
            }
        } catch (Exception ex) {
            showShortToast(">>>  "+ex.getMessage());
            ex.printStackTrace();
        }
    }

    /**
     * Keeps keyboard detection running by calling checkKeyboardVisibility on each layout pass;
     * setupListeners registers it only for non-patients.
     */
    private void registerLayoutListener() {
        inflateRootView().getViewTreeObserver().addOnGlobalLayoutListener(this::checkKeyboardVisibility);
    }

    /**
     * Builds a PrescriptionInput flagged for publishing for the current prescription and
     * consultation. NIH mode gathers labs, procedures, medicines and diseases from the additional
     * data into nihInputs, and without additional data it sends the chip-based inputs instead. The
     * other mode sends the deleted diagnosis ids and the converted medications. The host's
     * savePrescription receives the result.
     */
    private void publishPrescription() {
        ArrayList nihInputs = new ArrayList<>();

        PrescriptionInput prescriptionInput = new PrescriptionInput();
        prescriptionInput.setId(getHostFragment().getPrescriptionId());
        prescriptionInput.setPublish(true);
        prescriptionInput.setConsultationId(getHostFragment().getConsultation().getId());

        // Chip-based inputs are only logged here; they are sent only in the branch below where no
        // additional data exists.
        for(NIHPrescriptionInput nihPrescriptionInput : (ArrayList<NIHPrescriptionInput>) getNihPrescriptionInputs()) {
            Log.d("OnPublish", " --Id = " + nihPrescriptionInput.getId() + " --Name = " + nihPrescriptionInput.getName()
                    + " --TypeId = " + nihPrescriptionInput.getTypeId() + " --isOther = " + nihPrescriptionInput.isOther());

        }

        // A null value for additional makes the lab, procedure and medicine steps below skip.
        AdditionalPrescriptionData additional = hasAdditionalData() ? hostFragment.getPrescription().getAdditionalPrescriptionData() : null;
        ArrayList<AdditionalPrescriptionData.Lab> labs = additional != null ? additional.getLabs() : null;

        if(labs != null) {
            for(AdditionalPrescriptionData.Lab lab : labs) {
                Log.d("OnLab", " --Name = " + lab.name + " --TypeId = " + lab.typeId);
                nihInputs.add(lab.toNihInput());
            }
        }

        ArrayList<AdditionalPrescriptionData.Procedure> procedures = additional != null ? additional.getProcedures() : null;
        if(procedures != null) {
            for(AdditionalPrescriptionData.Procedure prod : procedures) {
                Log.d("OnProcedures", " --Name = " + prod.name + " --TypeId = " + prod.typeId);
                nihInputs.add(prod.toNihInput());
            }
        }

        ArrayList<AdditionalPrescriptionData.Medicine> medicines = additional != null ? additional.getMedicines() : null;
        if(medicines != null) {
            for(AdditionalPrescriptionData.Medicine med : medicines) {
                Log.d("OnMedicine", " --Name = " + med.name + " --TypeId = " + med.typeId);
                nihInputs.add(med.toNihInput());
            }
        }

        ArrayList<AdditionalPrescriptionData.Disease> diseases = null;
        // Reading through the prescription inside a try leaves diseases null when the prescription
        // or its additional data is missing, instead of throwing.
        try {
            diseases = hostFragment.getPrescription().getAdditionalPrescriptionData().getDiseases();
        } catch (Exception ex) {
            Log.e("--- Get medicine", "- prescription is null");
        }
        if(diseases != null) {
            for(AdditionalPrescriptionData.Disease dis : diseases) {
                Log.d("OnDiseasePublish", " --Name = " + dis.name + " --TypeId = " + dis.typeId);
                if(dis.isOther) {
                    // For the "other" disease, the stored entry is kept only when the field text
                    // equals the stored disease name. Otherwise a new entry is built from the
                    // field text. An empty field sends no "other" entry either way.
                    if(otherDiagnosisEdit.getText().toString().equals(dis.name)) {
                        if(!otherDiagnosisEdit.getText().toString().equals(""))
                        nihInputs.add(dis.toNihInput());
                    } else{
                        final NIHPrescriptionInput nihPrescriptionInput = new NIHPrescriptionInput();
                        if(!otherDiagnosisEdit.getText().toString().equals("")) {
                            nihPrescriptionInput.setName(otherDiagnosisEdit.getText().toString());
                            nihPrescriptionInput.setTypeId(6020);
                            nihPrescriptionInput.setOther(true);
                            nihInputs.add(nihPrescriptionInput);
                        }
                    }
                } else {
                    // Diseases not marked as other are sent as stored.
                    nihInputs.add(dis.toNihInput());
                }
            }
        }

        // In NIH mode the gathered list is sent only when additional data exists; otherwise the
        // inputs come from the selected chips.
        if(getHostFragment().isForNih()){
            if(getHostFragment().getPrescription() != null && getHostFragment().getPrescription().getAdditionalPrescriptionData() != null) {
                prescriptionInput.setMedicationNIH(nihInputs);
            } else {
                prescriptionInput.setMedicationNIH(getNihPrescriptionInputs());
            }
        } else {
            prescriptionInput.setDeleteDiagnosisIds(getDeletedDiagnosisIds());
            // medications must already be set by loadPrescriptionData, since the conversion
            // iterates over it.
            prescriptionInput.setMedication(toMedicationInputs(medications));
        }

        hostFragment.savePrescription(prescriptionInput);
    }


    /**
     * Builds a PrescriptionInput without the publish flag, so it is saved as a draft. NIH mode
     * sends the chip-based inputs plus the other diagnosis, and with additional data it also adds
     * labs, procedures, medicines, note and complaint. The other mode sends only the deleted
     * diagnosis and medication ids.
     */
    private void saveDraft() {
        List<String> medicationRows = new ArrayList<>();
        List<Medication> medicationsList = new ArrayList<>();
        // One shared other-diagnosis entry; at most one branch below adds it, and only when the
        // other field has text.
        NIHPrescriptionInput nihPrescriptionInput = new NIHPrescriptionInput();

        PrescriptionInput prescriptionInput = new PrescriptionInput();
        prescriptionInput.setId(getHostFragment().getPrescriptionId());
        prescriptionInput.setConsultationId(getHostFragment().getConsultation().getId());

        if (getHostFragment().isForNih()) {
            if (getHostFragment().getPrescription() != null && getHostFragment().getPrescription().getAdditionalPrescriptionData() != null) {
                //add new added prescription list with drafted items
                ArrayList nihInputs = new ArrayList<>();
                nihInputs = getNihPrescriptionInputs();
                if(!otherDiagnosisEdit.getText().toString().equals("")) {
                    nihPrescriptionInput.setName(otherDiagnosisEdit.getText().toString());
                    nihPrescriptionInput.setTypeId(6020);
                    nihPrescriptionInput.setOther(true);
                    nihInputs.add(nihPrescriptionInput);
                }

                ArrayList<AdditionalPrescriptionData.Lab> labs = hostFragment.getPrescription().getAdditionalPrescriptionData().getLabs();
                if(labs != null) {
                    for(AdditionalPrescriptionData.Lab lab : labs) {
                        nihInputs.add(lab.toNihInput());
                    }
                }

                ArrayList<AdditionalPrescriptionData.Procedure> procedures = hostFragment.getPrescription().getAdditionalPrescriptionData().getProcedures();
                if(procedures != null) {
                    for(AdditionalPrescriptionData.Procedure prod : procedures) {
                        nihInputs.add(prod.toNihInput());
                    }
                }

                ArrayList<AdditionalPrescriptionData.Medicine> medicines = hostFragment.getPrescription().getAdditionalPrescriptionData().getMedicines();
                if(medicines != null) {
                    for(AdditionalPrescriptionData.Medicine med : medicines) {
                        nihInputs.add(med.toNihInput());
                    }
                }

                prescriptionInput.setMedicationNIH(nihInputs);
                // Missing notes or complaints are sent as empty strings.
                prescriptionInput.setNote(AppUtils.firstNonNull(getHostFragment().getPrescription().getAdditionalPrescriptionData().doctorsNotes, ""));
                prescriptionInput.setComplain(AppUtils.firstNonNull(getHostFragment().getPrescription().getAdditionalPrescriptionData().complaints, ""));
            } else {
                ArrayList nihInputs = getNihPrescriptionInputs();
                if(!otherDiagnosisEdit.getText().toString().equals("")) {
                    nihPrescriptionInput.setName(otherDiagnosisEdit.getText().toString());
                    nihPrescriptionInput.setTypeId(6020);
                    nihPrescriptionInput.setOther(true);
                    nihInputs.add(nihPrescriptionInput);
                }
                prescriptionInput.setMedicationNIH(nihInputs);
            }
        } else {
            prescriptionInput.setDeleteDiagnosisIds(getDeletedDiagnosisIds());
            prescriptionInput.setDeleteMedicationIds(deletedMedicationIds);
        }

        getHostFragment().savePrescription(prescriptionInput);
    }

    /**
     * Read-only presentation: inputs disabled, publish hidden, and the diagnosis layout shown only
     * when the NIH lookup list has entries.
     */
    private void setNoPrescriptionState() {
        otherDiagnosisEdit.setHint(getString(R.string.hint_other_diagnosis));
        otherDiagnosisEdit.setEnabled(false);
        diagnosisLayout.setVisibility(hostFragment.getPrescription().getLookUpDataNIH().size() == 0 ? View.GONE : View.VISIBLE);
        diagnosisLayout.setEnabled(false);
        publishButton.setVisibility(View.GONE);
        if (hasDiagnosisWithoutMedication()) addPrescriptionText.setText(R.string.no_medication_prescribe);
        else addPrescriptionText.setText(R.string.message_no_prescription);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_prescription_fragment;
    }

    /**
     * True only when both the host prescription and its additional data exist; the publish and
     * draft code uses it to decide whether the additional lists can be read.
     */
    public boolean hasAdditionalData() {
        return hostFragment.getPrescription() != null && hostFragment.getPrescription().getAdditionalPrescriptionData() != null;
    }

    /**
     * Checks only the first element of each list. Example: medications [unpublished, published]
     * give true, and [published, unpublished] with no diseases give false. Diseases must hold
     * DiagnoseDiseases objects or the cast throws.
     */
    public boolean hasUnpublishedItems(ArrayList diseases) {
        return (medications != null && medications.size() > 0 && !((Medication)medications.get(0)).isPublished()) ||
                (diseases != null && diseases.size() > 0 && !((DiagnoseDiseases) diseases.get(0)).isPublished());
    }

    @Override
    public void initViews() {
        bindViews();

        // Restores the other-diagnosis text from stored diseases; when several are marked as
        // other, the last one wins.
        if (hostFragment.getPrescription() != null
                && hostFragment.getPrescription().getAdditionalPrescriptionData() != null
                && hostFragment.getPrescription().getAdditionalPrescriptionData().diseases != null) {
            String disease = "";
            for(AdditionalPrescriptionData.Disease dis : getHostFragment().getPrescription().getAdditionalPrescriptionData().getDiseases()) {
                if(dis.isOther) disease = dis.name;

            }
            if(!disease.equals("")) otherDiagnosisEdit.setText(disease);
        }

        if (!SessionManager.getInstance().isPatient()) {
            // Doctors need the deletion list before any medication can be removed through onAdded.
            deletedMedicationIds = new ArrayList();
            hostFragment.loadDiagnoses();
            publishButton.setVisibility(View.GONE);
            if (hostFragment.getConsultation().getPrescription() != null) {
                addPrescriptionView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                // With a stored prescription the list is shown and the host is asked to refresh
                // it; the publish button stays hidden until a later state change shows it.
                hostFragment.refreshPrescription();
            } else publishButton.setVisibility(View.GONE);
            // The chip watcher is attached later so it does not react during this setup.
            scheduleListenerAttach();
        } else {
            otherDiagnosisEdit.setHint(getString(R.string.hint_other_diagnosis));
            otherDiagnosisEdit.setEnabled(false);
            nachoInput.setBackground(null);
            addPrescriptionText.setText(R.string.message_no_prescription);
            nachoInput.setEnabled(false);
            fabAdd.setVisibility(View.GONE);
            publishButton.setVisibility(View.GONE);
            // Patients see the list only when a prescription exists; otherwise only the prompt
            // stays visible.
            if (hostFragment.getConsultation().getPrescription() != null) {
                addPrescriptionView.setVisibility(View.GONE);
                hostFragment.refreshPrescription();
            } else {
                recyclerView.setVisibility(View.GONE);
                diagnosisLayout.setVisibility(View.GONE);
                addPrescriptionView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void setupListeners() {
        fabAdd.setOnClickListener(this::onAddClick);
        publishButton.setOnClickListener(this::onPublishClick);
        otherDiagnosisEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(!otherDiagnosisEdit.getText().toString().equals("")){
                    setPublishButtonState(true);
                    setFabEnabled(true);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
                List<String> chipValues = nachoInput.getChipValues();
                if(otherDiagnosisEdit.getText().toString().equals("") && chipValues.size() == 0) {
                    hidePublishButton();
                    setFabEnabled(false);
                }
            }
        });
        if (!SessionManager.getInstance().isPatient()) {
            registerLayoutListener();
        }
    }

    /**
     * Returns the stored diagnosis record ids that no current chip refers to. With no chips every
     * stored id is returned. Example: stored lookups with lookup ids 10 and 20 and record ids 1
     * and 2, and chips resolving to 10, give [2]. A missing prescription or empty lookup list
     * gives an empty list.
     */
    public ArrayList getDeletedDiagnosisIds() {
        ArrayList ids = new ArrayList();
        if (hostFragment.getPrescription() == null) {
            return ids;
        }
        ArrayList<LookupData> lookUpData = hostFragment.getPrescription().getLookUpData();
        if (CollectionUtils.isEmpty(lookUpData)) {
            return ids;
        }
        if (getDiagnosisDiseases().size() == 0) {
            for (LookupData lookupData : lookUpData) {
                ids.add(lookupData.getId().intValue());
            }
            return ids;
        }
        // a stored diagnosis is deleted when none of the current chips refers to it
        ArrayList diagnosisDiseases = getDiagnosisDiseases();
        for (LookupData lookupData : lookUpData) {
            boolean selected = false;
            for (DiagnoseDiseases diseases : (ArrayList<DiagnoseDiseases>) diagnosisDiseases) {
                if (lookupData.getLookupId() == diseases.getDiagnosisId()) {
                    selected = true;
                }
            }
            if (!selected) {
                ids.add(lookupData.getId().intValue());
            }
        }
        // The HashSet removes repeated ids, and the returned order is the set's order, not the
        // lookup order.
        HashSet<Integer> set = new HashSet<>();
        set.addAll(ids);
        ids.clear();
        ids.addAll(set);
        return ids;
    }

    /**
     * Null until initViews or loadPrescriptionData creates the list.
     */
    public ArrayList getDeletedMedicationIds() {
        return deletedMedicationIds;
    }

    /**
     * Turns each chip or typed token into a DiagnoseDiseases with its diagnosis id from
     * getIdByName, which is -1 for unknown names. When the prescription already stores that
     * diagnosis, the stored record id is copied so the server can match it.
     */
    public ArrayList getDiagnosisDiseases() {
        ArrayList inputs = new ArrayList();
        for (String name : nachoInput.getChipAndTokenValues()) {
            DiagnoseDiseases data = new DiagnoseDiseases();
            int id = getIdByName(name);
            data.setDiagnosisId(id);
            if (hostFragment.getPrescription() != null && hostFragment.getPrescription().getLookUpData() != null){
                int existingDiagnosisId = hostFragment.getPrescription().getLookUpDiagonseId(id);
                if (existingDiagnosisId != -1){
                    data.setId(existingDiagnosisId);
                }
            }
            inputs.add(data);
        }
        return inputs;
    }

    /**
     * The record id is sent as null when it is 0 or equals the diagnosis id, marking the entry as
     * new. Example: id 0 with diagnosis 15 gives (null, 15), and id 7 with diagnosis 15 gives (7,
     * 15).
     */
    public ArrayList getDiagnosisInputs() {
        ArrayList inputs = new ArrayList();
        for (DiagnoseDiseases diagnosisInput : (ArrayList<DiagnoseDiseases>) getDiagnosisDiseases()) {
            Integer id = diagnosisInput.getId() == diagnosisInput.getDiagnosisId() || diagnosisInput.getId() == 0 ? null : diagnosisInput.getId();
            DiagnosisInput input = new DiagnosisInput(id, diagnosisInput.getDiagnosisId());
            inputs.add(input);
        }
        return inputs;
    }

    /**
     * Carries only the id of each selected NIH prescription. nihPrescriptions must be set, because
     * getSelectedNihPrescriptions returns null otherwise and the loop would throw.
     */
    public ArrayList getNihPrescriptionInputs() {
        ArrayList inputs = new ArrayList();
        for (NIHPrescription prescription : (ArrayList<NIHPrescription>) getSelectedNihPrescriptions()) {
            NIHPrescriptionInput input = new NIHPrescriptionInput()
                    .setId(prescription.getId());
            inputs.add(input);
        }
        return inputs;
    }

    /**
     * Wraps the current list in an NIHPrescriptionData to resolve each chip or token by name;
     * names without a match are skipped. It returns null when setNihPrescriptions has not run.
     */
    public ArrayList getSelectedNihPrescriptions() {
        if (nihPrescriptions != null) {
            ArrayList prescriptions = new ArrayList<>();
            List<String> names = nachoInput.getChipAndTokenValues();
            NIHPrescriptionData nihPrescriptionData = new NIHPrescriptionData();
            nihPrescriptionData.setData(nihPrescriptions);
            for (String name : names) {
                NIHPrescription nihPrescription = nihPrescriptionData.presByName(name);
                if (nihPrescription != null)
                    prescriptions.add(nihPrescription);
            }
            return prescriptions;
        }
        return null;
    }



    /**
     * Matches medicines, labs and procedures against the first entry of the matching list in
     * additionalData, and accepts a string when the combined list holds any string. Without
     * combinedPrescriptions everything is rejected.
     */
    @Override
    public boolean accept(Object item) {
        if (combinedPrescriptions != null) {
            if(item instanceof AdditionalPrescriptionData.Medicine)
                return ((AdditionalPrescriptionData.Medicine)item).equals(additionalData.getMedicines().get(0));
            if(item instanceof AdditionalPrescriptionData.Lab)
                return ((AdditionalPrescriptionData.Lab)item).equals(additionalData.getLabs().get(0));
            if(item instanceof AdditionalPrescriptionData.Procedure)
                return ((AdditionalPrescriptionData.Procedure)item).equals(additionalData.getProcedures().get(0));
            if(item instanceof String){
                for(int i=0; i < combinedPrescriptions.size(); i++ ){
                    if(combinedPrescriptions.get(i) instanceof String)
                        return true;
                }
            }

        }

        return false;
    }

    /**
     * Both are set only in NIH mode and keep their previous values when a later load finds no
     * additional data.
     */
    private AdditionalPrescriptionData additionalData;
    private ArrayList combinedPrescriptions;
    /**
     * Refreshes the chips, the other-diagnosis text, the list adapter and the visibility for the
     * current mode. Patients get the read-only state; otherwise the draft or publish state is
     * applied 200 ms later. It needs a non-null host prescription, which both branches read
     * directly.
     */
    public void loadPrescriptionData() {

        if (hostFragment.isForNih()){

            if(getHostFragment().getPrescription() != null && getHostFragment().getPrescription().getAdditionalPrescriptionData() != null)
                additionalData = getHostFragment().getPrescription().getAdditionalPrescriptionData();

            if(additionalData != null)
                combinedPrescriptions = additionalData.getCombinedPrescription();

            ArrayList<AdditionalPrescriptionData.Disease> diseases = null;

            if(getHostFragment().getPrescription() != null && getHostFragment().getPrescription().getAdditionalPrescriptionData() != null) {
                if (getHostFragment().getPrescription().getAdditionalPrescriptionData().diseases != null) {
                    diseases = getHostFragment().getPrescription().getAdditionalPrescriptionData().getDiseases();
                }
            }

            // Chips are filled from the stored data only when the field is empty, so a reload
            // keeps chips the doctor already entered.
            if (nachoInput.getChipAndTokenValues().size() == 0)
                nachoInput.setTextWithChips(AppUtils.prescriptionsToChips(getHostFragment().getPrescription().getLookUpDataNIH()));

            // The other-diagnosis text is replaced on every load, unlike the chips.
            otherDiagnosisEdit.setText(getHostFragment().getPrescription().getOtherDiagnosisFromList());

            prescriptionAdapter = new PrescriptionAdapter(combinedPrescriptions ,this);
            recyclerView.setAdapter(prescriptionAdapter);

            addPrescriptionView.setVisibility(combinedPrescriptions != null && combinedPrescriptions.size() > 0 ? View.GONE : View.VISIBLE);
            recyclerView.setVisibility(combinedPrescriptions != null && combinedPrescriptions.size() > 0 ? View.VISIBLE : View.GONE);

            if (!SessionManager.getInstance().isPatient() && (!AppUtils.isNotEmpty(diseases) || !AppUtils.isNotEmpty(combinedPrescriptions))) {
                addPrescriptionView.setVisibility(View.GONE);
            }
            if (SessionManager.getInstance().isPatient()) {
                setNoPrescriptionState();
                nachoInput.setTextWithChips(AppUtils.toChips(hostFragment.getPrescription().getLookUpData()));
                ArrayList<NIHPrescription> arrFiltered = getHostFragment().getPrescription().getLookUpDataNIH();
                nachoInput.setTextWithChips(AppUtils.prescriptionsToChips(arrFiltered));
            } else {
                new Handler().postDelayed(this::applyDraftState, 200);
            }

            // In NIH mode the add button depends on stored diseases, not on the chips shown.
            setFabEnabled(AppUtils.isNotEmpty(diseases));
        } else {
            // The medication list is reloaded from the host, so removals recorded before this load
            // are dropped.
            if (deletedMedicationIds != null) {
                deletedMedicationIds.clear();
            } else {
                deletedMedicationIds = new ArrayList();
            }
            medications = hostFragment.getPrescription().getMedications();
            ArrayList diagnosisInputs = hostFragment.getPrescription().getDiagnosesDiseases();
            // As in NIH mode, chips come from the stored lookups only when the field is empty.
            if (nachoInput.getChipAndTokenValues().size() == 0)
                nachoInput.setTextWithChips(AppUtils.toChips(hostFragment.getPrescription().getLookUpData()));
            prescriptionAdapter = new PrescriptionAdapter(medications, this);
            recyclerView.setAdapter(prescriptionAdapter);

            addPrescriptionView.setVisibility(medications.size() > 0 ? View.GONE : View.VISIBLE);
            recyclerView.setVisibility(medications.size() > 0 ? View.VISIBLE : View.GONE);

            if (!SessionManager.getInstance().isPatient() && (diagnosisInputs.size() != 0 || medications.size() != 0)) {
                addPrescriptionView.setVisibility(View.GONE);
            }
            if (SessionManager.getInstance().isPatient()) {
                setNoPrescriptionState();
                nachoInput.setTextWithChips(AppUtils.toChips(hostFragment.getPrescription().getLookUpData()));
            } else {
                // Captures this load's diagnosis list for the delayed draft check.
                new Handler().postDelayed(() -> applyDraftStateFor(diagnosisInputs), 200);
            }

            setFabEnabled(hostFragment.getPrescription().getDiagnosesDiseases().size() > 0);
        }
    }

    /**
     * Copies the list so later changes to the response data do not change the names used by
     * getIdByName and getSelectedNihPrescriptions; the copy also feeds the autocomplete adapter.
     */
    public void setNihPrescriptions(NIHPrescriptionData nihPrescriptionData) {
        nihPrescriptions = new ArrayList(nihPrescriptionData.getData());
        ArrayAdapter adapter = new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_1, nihPrescriptions);
        nachoInput.setAdapter(adapter);
    }

    /**
     * lookupData keeps a copy for id lookups, while the autocomplete adapter is built over the
     * list passed in.
     */
    public void setLookupData(ArrayList data) {
        lookupData = new ArrayList(data);
        ArrayAdapter adapter = new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_1, data);
        nachoInput.setAdapter(adapter);
    }

    public void scheduleListenerAttach() {
        new Handler().postDelayed(() ->
                attachChipWatcher(), 1000);
    }

    public void showProgress(String progress) {
        // A null message shows as empty text.
        progressText.setText((CharSequence) AppUtils.firstNonNull(progress, ""));
        progressView.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        progressView.setVisibility(View.GONE);
    }

    /**
     * Shows the publish button as save (true) or publish (false)
     * @param state - the publish button state
     */
    public void setPublishButtonState(boolean state) {
        // Does nothing while the host fragment has no context, for example when it is detached.
        Context ctx = hostFragment.getContext();

        if(ctx == null) return;

        if(state) {
            publishButton.setBackground(AppCompatResources.getDrawable(ctx,
                    R.drawable.s_round_green));
            publishButton.setText(getString(R.string.save));
        }else {
            publishButton.setBackground(AppCompatResources.getDrawable(ctx,
                    R.drawable.btn_red_selector));
            publishButton.setText(getString(R.string.publish));
        }

        // Both states make the button visible, so calling this always shows the button.
        publishButton.setVisibility(View.VISIBLE);
    }

    public void hidePublishButton() {
        publishButton.setVisibility(View.GONE);
    }

    /**
     * Removes the given item from the prescription. NIH mode drops it from the matching
     * additional-data list and from the adapter, and a string clears the complaint or the doctor's
     * note it equals. The other mode records the stored id for deletion and removes the
     * medication. The button then switches to save.
     */
    @Override
    public void onAdded(Object obj) {
        if (getHostFragment().isForNih()) {

            if(obj instanceof AdditionalPrescriptionData.Medicine)
                getHostFragment().getPrescription().getAdditionalPrescriptionData().medicines.remove(obj);
            if(obj instanceof AdditionalPrescriptionData.Lab)
                getHostFragment().getPrescription().getAdditionalPrescriptionData().labs.remove(obj);
            if(obj instanceof AdditionalPrescriptionData.Procedure)
                getHostFragment().getPrescription().getAdditionalPrescriptionData().procedures.remove(obj);
            if(obj instanceof String){
                String note_complain = (String) obj;
                Log.d("--noteOrComplaints", ""+note_complain);
                // A string matching both the complaint and the note clears only the complaint.
                if(note_complain.equals(getHostFragment().getPrescription().getAdditionalPrescriptionData().complaints)) {
                    getHostFragment().getPrescription().getAdditionalPrescriptionData().complaints = null;
                    ((PrescriptionAdapter)recyclerView.getAdapter()).removeItem(obj);
                }
                else if(note_complain.equals(getHostFragment().getPrescription().getAdditionalPrescriptionData().doctorsNotes)) {
                    getHostFragment().getPrescription().getAdditionalPrescriptionData().doctorsNotes = null;
                }
                Log.d("--AfterdeleteComplaints", ""+getHostFragment().getPrescription().getAdditionalPrescriptionData().complaints);
                Log.d("--AfterdeleteNotes", ""+getHostFragment().getPrescription().getAdditionalPrescriptionData().doctorsNotes);
            }

            ((PrescriptionAdapter)recyclerView.getAdapter()).removeItem(obj);
        } else {
            LifeStyleMedication medication = (Medication) obj;
            // An empty id marks a medication not yet stored, so no id is recorded. A non-numeric
            // id throws NumberFormatException before anything is removed.
            if (!TextUtils.isEmpty(medication.getId())) deletedMedicationIds.add(Integer.valueOf(medication.getId()));
            // The removed medication object still has its progress flag set after removal, and
            // notifyDataSetChanged redraws the whole list.
            medications.remove(obj);
            medication.setShowProgressBar(true);
            recyclerView.getAdapter().notifyDataSetChanged();
        }
        // Every removal leaves unsaved changes, so the button shows save.
        setPublishButtonState(true);
    }

    @Override
    public void onRemoved(Object obj) {

    }

    @Override
    public void onChanged(Object object) {
        // Items are cast to Medication, so only medication rows can be edited through this path.
        hostFragment.openMedicationEditor(((Medication) object));
    }
}
