/*
 * Shows a laboratory search screen: it logs a screen view on each resume and builds a
 * LabSearchView as its view. loadLaboratories calls stopView before the request and startView when
 * the request fails or when it succeeds with status 200. On a 200 it passes the returned labs to
 * the view. If the service is not set, no request is sent and only an error is logged.
 */
package com.tallevan.sehatkahani.fragments;

import android.os.Bundle;
import android.util.Log;

import com.tallevan.sehatkahani.analytics.AnalyticsTracker;
import com.tallevan.sehatkahani.entities.responses.LaboratoryResponse;
import com.tallevan.sehatkahani.fragments.base.BaseFragment;
import com.tallevan.sehatkahani.service.ServiceCallback;
import com.tallevan.sehatkahani.service.ServiceFactory;
import com.tallevan.sehatkahani.views.fragments.LabSearchView;
import com.talleno.android.entities.ErrorResponse;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.service.ServiceCall;
import com.talleno.android.views.BaseView;

public class LaboratorySearchFragment extends BaseFragment {

    /**
     * An instance field, not a static one, so each fragment object caches its own lazily created
     * fragment.
     */
    private LaboratorySearchFragment instance;
    public LaboratorySearchFragment getInstance()
    {
        if(instance==null)
            instance=new LaboratorySearchFragment();
        return instance;
    }
    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.logScreenView("Search Laboratory Screen", LaboratorySearchFragment.class);
    }

    @Override
    protected BaseView createView(ScreenHost screenHost) {
        return new LabSearchView(screenHost);
    }
    public void loadLaboratories()
    {
        // stopView runs before the request is sent, and the callbacks below are where startView
        // runs again.
        stopView();
        if(service!=null){
            // The inherited service is cast to ServiceFactory to reach the laboratory service.
            ServiceCall call=((ServiceFactory)this.service).getLaboratoryService().getLaboratory();

            call.enqueue(new ServiceCallback(this){
                @Override
                protected void onSuccess(Object response, int code) {
                    handleLaboratoryResponse((LaboratoryResponse) response,code);
                }

                @Override
                protected void onFailure(ErrorResponse response, int code) {
                    LaboratorySearchFragment.this.startView();
                }

                protected void handleLaboratoryResponse(LaboratoryResponse response,int code)
                {
                    if(code==200)
                    {
                        LaboratorySearchFragment.this.startView();
                        ((LabSearchView)LaboratorySearchFragment.this.view).showLabs(response.getLab().getLabs());
                    }
                }
            });
        }
        else{
            // Without a service no call is made, so stopView stays in effect.
            Log.e("null error","okay");
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
