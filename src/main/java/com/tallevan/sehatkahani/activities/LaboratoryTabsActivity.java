/*
 * Hosts LabTabsView and keeps its cart count in step with the server. Each resume fetches the
 * patient cart and adds up the labs of every laboratory in it.
 */
package com.tallevan.sehatkahani.activities;

import android.os.Bundle;

import com.tallevan.sehatkahani.activities.base.SessionBaseActivity;
import com.tallevan.sehatkahani.analytics.AnalyticsTracker;
import com.tallevan.sehatkahani.entities.models.PatientCart;
import com.tallevan.sehatkahani.entities.models.PatientLaboratoryData;
import com.tallevan.sehatkahani.entities.responses.PatientCartResponse;
import com.tallevan.sehatkahani.service.ServiceCallback;
import com.tallevan.sehatkahani.service.ServiceFactory;
import com.tallevan.sehatkahani.views.activities.LabTabsView;
import com.sehatkahani.app.R;
import com.talleno.android.entities.ErrorResponse;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.views.BaseFragment;

import java.util.List;

public class LaboratoryTabsActivity extends SessionBaseActivity {
    /**
     * Kept from createView so the count can be pushed into the view when the request answers.
     */
    private LabTabsView cartTabsView;

    public void refreshCartCount() {
        ((ServiceFactory) service).getLaboratoryService().getPatientCart(true).enqueue(new ServiceCallback(this) {
            @Override
            protected void onFailure(ErrorResponse errorResponse, int what) {
                showMessage(errorResponse.getMessage());
            }
            @Override
            protected void onSuccess(Object result, int what) {
                handleSuccess((PatientCartResponse) result, what);
            }

            // Example: laboratories holding 3 and 1 labs give a count of 4. A null laboratory list
            // gives 0.
            protected void handleSuccess(PatientCartResponse patientCartResponse, int what) {
                PatientCart patientCart;
                patientCart = patientCartResponse.getPatientCart();
                int labCount = 0;
                List<PatientLaboratoryData> patientLaboratoryDataList = patientCart.getPatientLaboratoryDataList();
                if(patientLaboratoryDataList != null) {
                    for (PatientLaboratoryData laboratoryData : patientCart.getPatientLaboratoryDataList()) {
                        labCount += laboratoryData.getPatientLabs().size();
                    }
                }
                cartTabsView.updateCartCount(labCount);
            }

        });
    }

    @Override
    protected BaseFragment createView(ScreenHost host) {
        cartTabsView = new LabTabsView(host);
        return cartTabsView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Plays slide animations for the screen as it opens.
        this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTracker.logScreenView("Laboratory Screen", LaboratoryTabsActivity.class);
        // Refreshing here updates the count every time the screen comes back to the front, not
        // only on first open.
        refreshCartCount();

    }
}
