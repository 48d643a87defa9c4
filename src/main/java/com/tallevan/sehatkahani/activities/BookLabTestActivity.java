/*
 * Shows one lab test so the user can book it and add it to the cart. onCreate passes the lab ids
 * and lab name from the intent to the view. loadLabCart binds the first returned test and enables
 * booking, and addLabToCart finishes the screen once the lab is added. loadPatientCartCount runs
 * on every resume and sums the labs in the patient's cart to update the badge. The add request
 * stops the view before it is sent and starts it again on both success and failure.
 */
package com.tallevan.sehatkahani.activities;

import android.content.Intent;
import android.os.Bundle;

import com.tallevan.sehatkahani.activities.base.SessionBaseActivity;
import com.tallevan.sehatkahani.entities.models.LabCartData;
import com.tallevan.sehatkahani.entities.models.LabTestData;
import com.tallevan.sehatkahani.entities.models.PatientCart;
import com.tallevan.sehatkahani.entities.models.PatientLaboratoryData;
import com.tallevan.sehatkahani.entities.responses.LabTestCartResponse;
import com.tallevan.sehatkahani.entities.responses.PatientCartResponse;
import com.tallevan.sehatkahani.service.ServiceCallback;
import com.tallevan.sehatkahani.service.ServiceFactory;
import com.tallevan.sehatkahani.views.activities.BookLabTestView;
import com.sehatkahani.app.R;
import com.talleno.android.entities.ErrorResponse;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.views.BaseFragment;

import java.util.List;

/**
 * This activity handles booking lab operations.
 */
public class BookLabTestActivity extends SessionBaseActivity {

    @Override
    protected BaseFragment createView(ScreenHost screenHost) {
        return new BookLabTestView(screenHost);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Slides the screen in from the right as it opens.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

        Intent intent = null;
        if (getIntent() != null) {
            intent = getIntent();
            // A missing id arrives as -1.
            int labId = intent.getIntExtra("com.tallevan.sehatkahani.activities.laboratory_id", -1);
            int labTestId = intent.getIntExtra("com.tallevan.sehatkahani.activities.laboratory_lab_id", -1);
            String labName = intent.getStringExtra("com.tallevan.sehatkahani.activities.extra_lab_name");
            ((BookLabTestView) view).setLabInfo(labTestId, labId, labName);
        }
    }

    public void addLabToCart(LabCartData labCartData) {
        // Blocks the view while the request runs; both callbacks call startView again.
        stopView();
        ((ServiceFactory) serviceFactory).getLaboratoryService().addLabToCart(labCartData).enqueue(new ServiceCallback(this) {
            @Override
            protected void onSuccess(Object body, int requestId) {
                handleLabAdded((LabCartData) body, requestId);
            }

            protected void handleLabAdded(LabCartData body, int requestId) {
                startView();
                showMessage("Lab Added Successfully");
                finish();
            }

            @Override
            protected void onFailure(ErrorResponse error, int requestId) {
                startView();
                showMessage(error.getMessage());
            }
        });
    }

    public void loadLabCart(Integer labTestId, Integer appointmentId) {
        ((ServiceFactory) serviceFactory).getLaboratoryService().getLabCart(labTestId, appointmentId).enqueue(new ServiceCallback(this) {
            @Override
            protected void onSuccess(Object body, int requestId) {
                handleLabCart((LabTestCartResponse) body, requestId);
            }

            // Only the first test in the response is bound to the view.
            protected void handleLabCart(LabTestCartResponse body, int requestId) {
                ((BookLabTestView) view).setCanBook(true);
                List<LabTestData> labTestDataList = body.getLabTestDataList();
                ((BookLabTestView) view).bindLabTest(labTestDataList.get(0));
            }

            @Override
            protected void onFailure(ErrorResponse error, int requestId) {
                startView();
                showMessage(error.getMessage());
            }
        });
    }

    public void loadPatientCartCount() {
        ((ServiceFactory) serviceFactory).getLaboratoryService().getPatientCart(true).enqueue(new ServiceCallback(this) {
            @Override
            protected void onSuccess(Object body, int requestId) {
                handlePatientCart((PatientCartResponse) body, requestId);
            }

            @Override
            protected void onFailure(ErrorResponse error, int requestId) {
                showMessage(error.getMessage());
            }

            // Counts the patient labs across every laboratory entry: two laboratories holding 3
            // and 1 labs give a badge of 4, and a null list gives 0.
            protected void handlePatientCart(PatientCartResponse cartResponse, int requestId) {
                PatientCart patientCart = cartResponse.getPatientCart();

                int counter = 0;
                if (patientCart.getPatientLaboratoryDataList() != null) {
                    for (PatientLaboratoryData patientLabData : patientCart.getPatientLaboratoryDataList()) {
                        counter = counter + patientLabData.getPatientLabs().size();
                    }
                }

                ((BookLabTestView) view).updateCartBadge(counter);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the badge each time the screen returns to the foreground, such as after
        // another screen changed the cart.
        loadPatientCartCount();
    }
}
