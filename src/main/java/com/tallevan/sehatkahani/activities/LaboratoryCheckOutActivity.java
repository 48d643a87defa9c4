/*
 * Runs the laboratory cart checkout: it loads the patient's cart into LabCheckOutView, removes
 * single tests, saves the cart address and then starts payment. Every request is preceded by
 * stopView, and startView runs when the reply arrives. After each cart load and each successful
 * test removal, laboratories with an empty lab list are deleted on the server. Payment runs in
 * LaboratoryPaymentTransactionActivity under request code 10. A zero transactionPaymentCode
 * reopens LaboratoryTabsActivity and clears the screens above it.
 */
package com.tallevan.sehatkahani.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tallevan.sehatkahani.activities.base.SessionBaseActivity;
import com.tallevan.sehatkahani.entities.LaboratoryDeleteEntity;
import com.tallevan.sehatkahani.entities.PatientDeleteResponse;
import com.tallevan.sehatkahani.entities.PatientLabAddressEntity;
import com.tallevan.sehatkahani.entities.PatientLabEntity;
import com.tallevan.sehatkahani.entities.models.PatientLaboratoryData;
import com.tallevan.sehatkahani.entities.responses.PatientCartResponse;
import com.tallevan.sehatkahani.service.ServiceCallback;
import com.tallevan.sehatkahani.service.ServiceFactory;
import com.tallevan.sehatkahani.views.activities.LabCheckOutView;
import com.talleno.android.entities.ErrorResponse;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.views.BaseFragment;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

public class LaboratoryCheckOutActivity extends SessionBaseActivity {
    /**
     * Set from the first laboratory in the view's list when the address update succeeds, and sent
     * as the patientLaboratoryId extra.
     */
    private int selectedLaboratoryId;
    @Override
    protected BaseFragment createView(ScreenHost host) {
        return new LabCheckOutView(host);
    }


    // deletes laboratories that have no labs left in the cart
    void removeEmptyLaboratories() {
        // Works on the list the view currently holds, so it sees fresh data only after
        // populateCart. deleteLaboratory ignores both outcomes, so these deletions never refresh
        // the view.
        LabCheckOutView checkoutView = (LabCheckOutView) view;
        List<PatientLaboratoryData> patientLaboratoryDataList = checkoutView.getPatientLaboratoryDataList();
        for (PatientLaboratoryData patientLaboratoryData : patientLaboratoryDataList) {
            if (patientLaboratoryData.getPatientLabs().size() == 0) {
                deleteLaboratory(patientLaboratoryData.getId());
            }
        }
    }
    /**
     * Sends a one-item id list together with its laboratory id. On failure the cart is reloaded to
     * match the server. On success the message and reload happen only when the body status is HTTP
     * 200; any other status just restores the view.
     */
    public void deletePatientLab(Integer patientLabId, Integer laboratoryId) {
        this.stopView();
        List<Integer> patientLabIds = new ArrayList<>();
        patientLabIds.add(patientLabId);
        PatientLabEntity patientLabEntity = new PatientLabEntity();
        patientLabEntity.setPatientLabIds(patientLabIds);
        patientLabEntity.setPatientLaboratoryId(laboratoryId);
        ((ServiceFactory) service).getLaboratoryService().deletePatientLabs(patientLabEntity).enqueue(new ServiceCallback(this) {
            @Override
            protected void onFailure(ErrorResponse errorResponse, int what) {
                startView();
                loadCart(true);
                showMessage(errorResponse.getMessage());
                Log.e("ErrorDelete", errorResponse.getMessage());
            }

            @Override
            protected void onSuccess(Object result, int what) {
                handleSuccess((PatientDeleteResponse) result, what);
            }

            protected void handleSuccess(PatientDeleteResponse patientDeleteResponse, int what) {
                startView();
                if (patientDeleteResponse.getStatus() == HttpURLConnection.HTTP_OK) {
                    showMessage("Lab Deleted Successfully");
                    removeEmptyLaboratories();
                    loadCart(true);
                }
            }
        });
    }

    /**
     * Neither callback acts, so a failed deletion goes unreported and the cart is not reloaded.
     */
    void deleteLaboratory(Integer laboratoryId) {
        ((ServiceFactory) service).getLaboratoryService().deleteLaboratory(laboratoryId).enqueue(
                new ServiceCallback(this) {
                    @Override
                    protected void onFailure(ErrorResponse errorResponse, int what) {

                    }

                    @Override
                    protected void onSuccess(Object result, int what) {
                        handleSuccess((LaboratoryDeleteEntity) result, what);
                    }

                    protected void handleSuccess(LaboratoryDeleteEntity laboratoryDeleteEntity, int what) {

                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10 matches the payment launch in updateAddressAndPay. A missing
        // transactionPaymentCode defaults to -1 and is shown as no connection, 0 reopens the tabs
        // screen, and any other code shows nothing.
        if (requestCode == 10) {
            if (resultCode == RESULT_CANCELED) {
                showMessage("Payment cancelled.");
            } else if (resultCode == RESULT_OK) {
                if (data == null) {
                    return;
                }
                int returnCode = data.getIntExtra("transactionPaymentCode", -1);
                if (returnCode == -1) {
                    showMessage("No internet connection.");
                } else if (returnCode == 0) {
                    Intent intent = new Intent(getActivity(), LaboratoryTabsActivity.class);
                    // If LaboratoryTabsActivity is already in the back stack, the screens above
                    // it, this one included, are closed.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadCart(false);
    }

    /**
     * isDelete is passed on to populateCart: onCreate passes false, and reloads after a deletion
     * pass true. Each load also removes any laboratories left empty.
     */
    public void loadCart(boolean isDelete) {
        this.stopView();
        if (service != null) {
            ((ServiceFactory) service).getLaboratoryService().getPatientCart(true).enqueue(new ServiceCallback(this) {
                @Override
                protected void onFailure(ErrorResponse errorResponse, int what) {
                    startView();
                    showMessage(errorResponse.getMessage());
                    Log.e("Error", errorResponse.getMessage());
                }

                @Override
                protected void onSuccess(Object result, int what) {
                    handleSuccess((PatientCartResponse) result, what);
                }

                protected void handleSuccess(PatientCartResponse patientCartResponse, int what) {
                    startView();
                    ((LabCheckOutView) view).populateCart(patientCartResponse.getPatientCart(), isDelete);
                    removeEmptyLaboratories();
                }


            });
        } else {
            Log.e("null", "serviceFactory null at LabCheckOutFragment ");
        }
    }


    public void updateAddressAndPay(PatientLabAddressEntity patientLabAddressEntity) {
        this.stopView();
        ((ServiceFactory) service).getLaboratoryService().updateAddress(patientLabAddressEntity).enqueue(new ServiceCallback(this) {
            @Override
            protected void onFailure(ErrorResponse errorResponse, int what) {
                startView();
                showMessage(errorResponse.getMessage());
            }

            @Override
            protected void onSuccess(Object result, int what) {
                handleSuccess((PatientLabAddressEntity) result, what);
            }

            protected void handleSuccess(PatientLabAddressEntity patientLabAddress, int what) {
                startView();
                Intent intent = new Intent(getActivity(), LaboratoryPaymentTransactionActivity.class);
                // Payment opens for the first laboratory in the view's list only. The list must
                // not be empty, or get(0) throws.
                selectedLaboratoryId = ((PatientLaboratoryData) ((LabCheckOutView) view).getPatientLaboratoryDataList().get(0)).getId();
                intent.putExtra("patientLaboratoryId", selectedLaboratoryId);
                intent.putExtra("LaboratoryPaymentTransactionActivity.extra_lab_id",
                        ((PatientLaboratoryData) ((LabCheckOutView) view).getPatientLaboratoryDataList().get(0)).getLaboratoryId());
                startActivityForResult(intent, 10);
            }

        });
    }
}
