/*
 * Shows a prescription owned by a PrescriptionFragment host in read-only form, with a recycler of
 * prescribed items and a disabled chip field of diagnoses. populateViews picks one of two data
 * shapes. When getAdditionalPrescriptionData is present it uses the combined prescription and the
 * NIH lookup list; otherwise it uses the medications and the plain lookup list. The order button,
 * shown only to patients with medicines, turns each medicine name into an EpharmacyProduct. It
 * then opens BrandSelectionActivity, or shows an "Unavailable" dialog when none can be made. As
 * the adapter's ObjectFilterListener, accept decides which items pass, and it only accepts
 * anything in the additional-data case.
 */
package com.tallevan.sehatkahani.views.fragments;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tallevan.sehatkahani.activities.BrandSelectionActivity;
import com.tallevan.sehatkahani.adapters.PrescriptionAdapter;
import com.tallevan.sehatkahani.components.nachos.NachoTextView;
import com.tallevan.sehatkahani.dialogs.SimpleMessageDialog;
import com.tallevan.sehatkahani.entities.AdditionalPrescriptionData;
import com.tallevan.sehatkahani.entities.DialogExtras;
import com.tallevan.sehatkahani.entities.pharmacy.models.EpharmacyProduct;
import com.tallevan.sehatkahani.fragments.PrescriptionFragment;
import com.tallevan.sehatkahani.listeners.ObjectFilterListener;
import com.tallevan.sehatkahani.manager.SessionManager;
import com.tallevan.sehatkahani.utils.AppUtils;
import com.tallevan.sehatkahani.views.BaseScreenView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.sehatkahani.app.R;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.utilities.CollectionUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class PrescriptionListFragment extends BaseScreenView implements ObjectFilterListener {
    private NachoTextView tagInput;
    /**
     * Set only in the older branch of populateViews, together with medications.
     */
    private ArrayList lookUpList;
    private ArrayList lookUpNihList;
    private ArrayList medications;
    /**
     * Non-null only when the prescription has additional data; accept returns false for everything
     * while it is null.
     */
    private ArrayList combinedPrescription;
    private Button orderButton;
    private com.tallevan.sehatkahani.components.TextInputLayout diagnosisLayout;
    private TextView addPrescriptionText;
    private EditText othersEdit;
    private RecyclerView prescriptionRecycler;
    private FloatingActionButton addButton;
    private View addPrescriptionView;
    private LinearLayout medicineLayout;
    private PrescriptionAdapter prescriptionAdapter;
    /**
     * Assigned in the same branch as combinedPrescription, which is what lets accept read it once
     * combinedPrescription is set.
     */
    private AdditionalPrescriptionData prescriptionData;
    private View bottomView;

    public PrescriptionListFragment(ScreenHost host) {
        super(host);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_prescription_fragment;
    }

    @Override
    public void initViews() {
        findViews();
        // Default placeholder text; populateViews decides whether the placeholder is visible.
        addPrescriptionText.setText(R.string.msg_no_prescription);
        populateViews();
    }

    private void findViews() {
        orderButton = (Button) findView(R.id.btn_order_pharmacy);
        bottomView = findView(R.id.relBottomView);
        diagnosisLayout = (com.tallevan.sehatkahani.components.TextInputLayout) findView(R.id.txt_diagonsis);
        addPrescriptionText = (TextView) findView(R.id.txtAddPrescription);
        addPrescriptionView = findView(R.id.relAddPrescription);
        prescriptionRecycler = (RecyclerView) findView(R.id.recyclerViewPrescription);
        // The diagnosis field must be a NachoTextView, since the layout's edit text is cast to it.
        tagInput = (NachoTextView) diagnosisLayout.getEditText();
        // A newline turns the typed text into a chip.
        tagInput.addChipTerminator('\n', 0);
        addButton = (FloatingActionButton) findView(R.id.fabAddPrescription);
        medicineLayout = (LinearLayout) findView(R.id.medlinearlayout);
        // Suggestions start after a single typed character.
        tagInput.setThreshold(1);
        othersEdit = (EditText) findView(R.id.editTextOthers);
        othersEdit.setVisibility(View.GONE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        prescriptionRecycler.setLayoutManager(layoutManager);
    }


    @Override
    protected void setupListeners() {
        orderButton.setOnClickListener(this::onOrderPharmacy);
    }

    /**
     * Static helper so the dialog's click lambda can dismiss it; the clicked view is ignored.
     */
    private static void dismissDialog(SimpleMessageDialog dlg, View v) {
        dlg.dismiss();
    }

    private void onOrderPharmacy(View v) {
        ArrayList<EpharmacyProduct> products = new ArrayList<>();
        AdditionalPrescriptionData.Medicine medicine;
        // Reads the medicines from the additional data, which the order button needs because it is
        // only made visible in that branch. Names for which createGeneralProduct returns null are
        // dropped.
        for (Iterator<AdditionalPrescriptionData.Medicine> iterator = ((PrescriptionFragment) host).getPrescription().getAdditionalPrescriptionData().getMedicines().iterator(); iterator.hasNext(); ) {
            medicine = iterator.next();
            EpharmacyProduct product = EpharmacyProduct.createGeneralProduct(medicine.name);
            if (product != null) products.add(product);
        }
        // When no medicine maps to a product, only the dialog is shown and no activity starts.
        if (products.isEmpty()) {
            SimpleMessageDialog dlg = new SimpleMessageDialog();
            dlg.setExtras(new DialogExtras(
                    "Unavailable",
                    "These medicines are not available",
                    view -> dismissDialog(dlg, view)
            ));
            dlg.show(((PrescriptionFragment) host).getChildFragmentManager(), "medicines_unavailable_dialog");
            return;
        }

        Intent intent = new Intent(((PrescriptionFragment) host).requireContext(), BrandSelectionActivity.class);
        // The products travel as a parcelable list under this extra key.
        intent.putParcelableArrayListExtra("com.sehatkahani.app.extra_medicines", products);
        ((PrescriptionFragment) host).startActivity(intent);
    }

    private void populateViews() {
        bottomView.setVisibility(View.GONE);
        diagnosisLayout.setBackground(null);
        tagInput.setBackground(null);
        // With no prescription, only the "no prescription" placeholder is shown.
        if (((PrescriptionFragment) host).getPrescription() == null) {
            addPrescriptionView.setVisibility(View.VISIBLE);
            diagnosisLayout.setVisibility(View.GONE);
            prescriptionRecycler.setVisibility(View.GONE);
        } else {


            if (((PrescriptionFragment) host).getPrescription().getAdditionalPrescriptionData() != null) {
                prescriptionData = ((PrescriptionFragment) host).getPrescription().getAdditionalPrescriptionData();
                // The order button is shown only to a patient with at least one medicine;
                // otherwise its visibility is left as it was.
                if (prescriptionData.getMedicines() != null &&
                        !prescriptionData.getMedicines().isEmpty() &&
                        SessionManager.getInstance().isPatient()) orderButton.setVisibility(View.VISIBLE);
                combinedPrescription = prescriptionData.getCombinedPrescription();
                lookUpNihList = ((PrescriptionFragment) host).getPrescription().getLookUpDataNIHNew();
                // Disabled so the diagnosis chips can be viewed but not edited.
                diagnosisLayout.setEnabled(false);
                if (combinedPrescription.size() > 0) {
                    prescriptionRecycler.setVisibility(View.VISIBLE);
                } else {
                    prescriptionRecycler.setVisibility(View.GONE);
                }
                if (lookUpNihList.size() == 0) {
                    diagnosisLayout.setVisibility(View.GONE);
                } else {
                    diagnosisLayout.setVisibility(View.VISIBLE);
                }
                addPrescriptionView.setVisibility(View.GONE);
                // The NIH lookup list is turned into chips with prescriptionsToChips, while the
                // older branch uses toChips.
                tagInput.setTextWithChips(AppUtils.prescriptionsToChips(lookUpNihList));
                prescriptionAdapter = new PrescriptionAdapter(combinedPrescription, this);
                prescriptionRecycler.setAdapter(prescriptionAdapter);
                addButton.hide();
                // The placeholder hidden above comes back when both the items and the diagnoses
                // are empty.
                if (CollectionUtils.isEmpty(combinedPrescription) && CollectionUtils.isEmpty(lookUpNihList)) {
                    addPrescriptionView.setVisibility(View.VISIBLE);
                }
            } else {
                medications = ((PrescriptionFragment) host).getPrescription().getMedications();
                lookUpList = ((PrescriptionFragment) host).getPrescription().getLookUpData();
                diagnosisLayout.setEnabled(false);
                if (medications.size() > 0) {
                    prescriptionRecycler.setVisibility(View.VISIBLE);
                } else {
                    prescriptionRecycler.setVisibility(View.GONE);
                }
                if (lookUpList.size() == 0) {
                    diagnosisLayout.setVisibility(View.GONE);
                } else {
                    diagnosisLayout.setVisibility(View.VISIBLE);
                }
                addPrescriptionView.setVisibility(View.GONE);
                tagInput.setTextWithChips(AppUtils.toChips(lookUpList));
                prescriptionAdapter = new PrescriptionAdapter(medications, this);
                prescriptionRecycler.setAdapter(prescriptionAdapter);
                addButton.hide();
                if (CollectionUtils.isEmpty(medications) && CollectionUtils.isEmpty(lookUpList)) {
                    addPrescriptionView.setVisibility(View.VISIBLE);
                }
            }


        }
    }

    /**
     * The filter callbacks for add, change and remove do nothing here.
     */
    @Override
    public void onAdded(Object filterable) {

    }

    @Override
    public void onChanged(Object filterable) {

    }

    @Override
    public void onRemoved(Object object) {

    }

    /**
     * Only the additional-data case accepts anything. A Medicine, Lab or Procedure passes only if
     * it equals the first entry of its own list. A String passes if the combined list holds any
     * String. For example, with [Medicine, "note"], every String is accepted.
     */
    @Override
    public boolean accept(Object object) {
        if (combinedPrescription != null) {
            if (object instanceof AdditionalPrescriptionData.Medicine) {
                return object.equals(prescriptionData.getMedicines().get(0));
            }
            if (object instanceof AdditionalPrescriptionData.Lab) {
                return object.equals(prescriptionData.getLabs().get(0));
            }
            if (object instanceof AdditionalPrescriptionData.Procedure) {
                return object.equals(prescriptionData.getProcedures().get(0));
            }
            if (object instanceof String) {
                for (int i = 0; i < combinedPrescription.size(); i++) {
                    if (combinedPrescription.get(i) instanceof String) {
                        return true;
                    }
                }
            }
        }

        return false;
    }
}
