/*
 * Shows the tests of one laboratory, named by intent extras, and lets the patient book from it.
 * Each resume asks for the patient's cart and this lab's tests; the cart reply sets cartCount,
 * laboratoryDataList and selectedLaboratoryId, which onBookLabTestRequested later reads. When the
 * cart holds tests and this lab's id differs from selectedLaboratoryId, a replace dialog is shown.
 * Confirming it deletes every cart entry with one request each, counted down by pendingDeletes,
 * and the last success reloads the cart and opens BookLabTestActivity. Otherwise booking opens at
 * once.
 */
package com.tallevan.sehatkahani.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tallevan.sehatkahani.activities.base.BaseActivity;
import com.tallevan.sehatkahani.entities.LaboratoryDeleteEntity;
import com.tallevan.sehatkahani.entities.models.PatientCart;
import com.tallevan.sehatkahani.entities.models.PatientLaboratoryData;
import com.tallevan.sehatkahani.entities.responses.LabTestResponse;
import com.tallevan.sehatkahani.entities.responses.PatientCartResponse;
import com.tallevan.sehatkahani.service.ServiceCallback;
import com.tallevan.sehatkahani.service.ServiceFactory;
import com.tallevan.sehatkahani.utils.DialogHelper;
import com.tallevan.sehatkahani.views.activities.LabTestListView;
import com.sehatkahani.app.R;
import com.talleno.android.entities.ErrorResponse;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.views.BaseFragment;

import java.util.List;

public class LaboratoryTestListActivity extends BaseActivity {

    private String labName;
    private int labId;
    /**
     * Laboratory id of the first cart entry; it keeps its earlier value, 0 at first, when the cart
     * list is absent or empty.
     */
    private int selectedLaboratoryId;
    /**
     * Sum of patient labs over all cart entries, not the number of entries.
     */
    private int cartCount;
    private List<PatientLaboratoryData>laboratoryDataList;
    /**
     * Delete requests still awaiting success; booking opens when it reaches zero.
     */
    private int pendingDeletes;


    @Override
    protected BaseFragment createView(ScreenHost host) {
        return new LabTestListView(host);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        if (getIntent() != null) {
            Intent i = getIntent();
            labName = i.getStringExtra("com.tallevan.sehatkahani.activities.lab_name");
            // Falls back to 0 when the extra is absent.
            labId = i.getIntExtra("com.tallevan.sehatkahani.activities.lab_id", 0);
            ((LabTestListView) view).showTitle(labName, labId);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both calls run on every resume, so the badge and cart state reflect changes made in the
        // booking screen; their replies may arrive in either order.
        loadPatientCart();
        loadLabTests(labId);
    }

    /**
     * Example: the cart holds tests whose first entry has laboratory id 3 and this screen was
     * opened with lab id 5, so cartCount is above 0 and 5 != 3, and the replace dialog is shown.
     * With id 3 on both sides, booking opens directly.
     */
    public void onBookLabTestRequested(int LaboratoryId, int labId) {
        if (cartCount != 0) {
            if (this.labId !=  selectedLaboratoryId){
                // The listener runs the confirm path, which empties the cart before booking.
                DialogHelper.showReplaceLabTestsDialog(getActivity(), (dialog, which) ->
                        onBookLabTestConfirmed(LaboratoryId,labId, dialog, which)
                );
            }else
                openBookLabTestActivity(LaboratoryId, labId);

        } else
            openBookLabTestActivity(LaboratoryId, labId);

    }

    /**
     * The dialog and the button index are ignored; any click routed here starts the deletion.
     */
    private void onBookLabTestConfirmed(int LaboratoryId, int labId, DialogInterface dialog, int which) {
        deleteAllLaboratories(LaboratoryId,labId);
    }

    private void openBookLabTestActivity(int laboratoryId, int labId) {
        Log.d("TAG", "openBookLabTestActivity: "+labId);
        Log.d("TAG", "openBookLabTestActivity: "+laboratoryId);
        Intent i = new Intent(this, BookLabTestActivity.class);
        i.putExtra("com.tallevan.sehatkahani.activities.laboratory_id", laboratoryId);
        i.putExtra("com.tallevan.sehatkahani.activities.laboratory_lab_id", labId);
        i.putExtra("com.tallevan.sehatkahani.activities.extra_lab_name", labName);
        startActivity(i);
    }
    /**
     * Removes one cart entry by id; laboratoryId and labId are only carried along so that the
     * final success can open booking with them.
     */
    void deleteLaboratory(Integer id, int laboratoryId, int labId) {
        ((ServiceFactory) service).getLaboratoryService().deleteLaboratory(id)
                .enqueue(new ServiceCallback(this) {
                    @Override
                    protected void onSuccess(Object response, int requestCode) {
                        handleDeleteSuccess((LaboratoryDeleteEntity) response, requestCode);
                    }

                    @Override
                    protected void onFailure(ErrorResponse errorResponse, int requestCode) {
                        // A failure shows the message but leaves pendingDeletes unchanged, so this
                        // batch does not open booking.
                        showMessage(errorResponse.getMessage());
                    }

                    protected void handleDeleteSuccess(LaboratoryDeleteEntity response, int requestCode) {
                        // Refreshes the badge and goes on to booking once the last entry is removed.
                        if (--pendingDeletes == 0) {
                            loadPatientCart();
                            openBookLabTestActivity(laboratoryId,labId);
                        }

                    }
                });
    }
    // Empties the cart of tests from another laboratory, then opens booking
    void deleteAllLaboratories(int laboratoryId, int labId){
        // The counter is set to the full entry count before any request is sent. Example: with 3
        // entries it goes 3, 2, 1, 0, and booking opens on the third success.
        pendingDeletes = laboratoryDataList.size();
        for (PatientLaboratoryData laboratoryData : laboratoryDataList)

            deleteLaboratory(laboratoryData.getId(),laboratoryId,labId);
    }

    public void loadLabTests(Integer labId) {

        // The view is stopped while loading; each callback branch calls startView to restore it.
        stopView();
        if (service != null) {
            ((ServiceFactory) service).getLaboratoryService().getLabTests(labId)
                    .enqueue(new ServiceCallback(this) {
                        @Override
                        protected void onSuccess(Object response, int requestCode) {
                            handleLabTestsSuccess((LabTestResponse) response, requestCode);
                        }

                        @Override
                        protected void onFailure(ErrorResponse errorResponse, int requestCode) {
                            startView();
                            showMessage(errorResponse.getMessage());
                        }

                        protected void handleLabTestsSuccess(LabTestResponse response, int requestCode) {
                            startView();
                            ((LabTestListView) view).showLabTests(response.getLabTest());
                        }
                    });

        }else {
            // With no service, no request is sent and only a log line is written.
            Log.e("null error","okay");
        }
    }
    public void loadPatientCart() {
        ((ServiceFactory) service).getLaboratoryService().getPatientCart(true)
                .enqueue(new ServiceCallback(this) {
                    @Override
                    protected void onSuccess(Object response, int requestCode) {
                        handlePatientCartSuccess((PatientCartResponse) response, requestCode);
                    }

                    @Override
                    protected void onFailure(ErrorResponse errorResponse, int requestCode) {
                        showMessage(errorResponse.getMessage());
                    }

                    protected void handlePatientCartSuccess(PatientCartResponse response, int requestCode) {
                        // The count is reset on each reply so that it is rebuilt, not added to.
                        // Example: two entries with 2 and 1 labs give 3.
                        cartCount = 0;
                        PatientCart patientCart = response.getPatientCart();
                        if (patientCart.getPatientLaboratoryDataList() != null) {
                            for (PatientLaboratoryData information : patientCart.getPatientLaboratoryDataList())
                                cartCount += information.getPatientLabs().size();
                           // The list is replaced only when the reply holds one, so an absent list
                           // leaves the previous one in place.
                           laboratoryDataList = patientCart.getPatientLaboratoryDataList();
                            if (!laboratoryDataList.isEmpty())
                                selectedLaboratoryId = laboratoryDataList.get(0).getLaboratoryId();
                        }
                        ((LabTestListView) view).updateCartBadge(cartCount);
                    }
                });
    }

}
