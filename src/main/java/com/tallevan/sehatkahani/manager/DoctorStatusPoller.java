/*
 * Polls the doctor service every 30 seconds for the status of a list of doctors and passes each
 * result or error to one listener. start() replaces any running timer with a new java.util.Timer
 * whose task runs at once and then at a fixed rate. Each tick builds a request from the current
 * ids in the doctor list and enqueues it. stop() cancels the timer. Results reach the listener
 * through a ServiceCallback, which also gets the screen and loading hosts.
 */
package com.tallevan.sehatkahani.manager;

import com.tallevan.sehatkahani.entities.models.SearchDoctorData;
import com.tallevan.sehatkahani.entities.responses.DoctorStatusResponse;
import com.tallevan.sehatkahani.listeners.DoctorStatusListener;
import com.tallevan.sehatkahani.service.ServiceCallback;
import com.tallevan.sehatkahani.service.ServiceFactory;
import com.tallevan.sehatkahani.service.input.DoctorStatusRequest;
import com.talleno.android.entities.ErrorResponse;
import com.talleno.android.interfaces.LoadingHost;
import com.talleno.android.interfaces.ScreenHost;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class DoctorStatusPoller {
    private DoctorStatusListener listener;
    private Timer timer;
    private ServiceFactory serviceFactory;

    public void setListener(DoctorStatusListener listener) {
        this.listener = listener;
    }

    /**
     * Set the listener first; both callbacks call it without a null check. A timer from an earlier
     * start is cancelled first, so starting again (onResume after the first start) leaves one timer.
     */
    public void start(
            ServiceFactory serviceFactory,
            final ArrayList<SearchDoctorData> doctors,
            final ScreenHost screenHost,
            final LoadingHost loadingHost
    ) {
        // The factory is kept in a field because each tick reads it, so a later start() changes
        // which factory the next request uses.
        this.serviceFactory = serviceFactory;
        stop();
        timer = new Timer();
        // A delay of 0 runs the first request at once, and TimeUnit.SECONDS.toMillis(30L) gives a
        // 30000 ms period. The task runs on the Timer's own thread, not the main thread.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                requestDoctorStatus(doctors, screenHost, loadingHost);
            }
        }, 0L, TimeUnit.SECONDS.toMillis(30L));
    }

    /**
     * Can be called more than once, because a null timer is skipped. After cancel the field is set
     * to null, so start() builds a fresh Timer, since a cancelled Timer takes no new tasks.
     */
    public void stop() {
        if (timer != null) {
            timer.cancel();
        }

        timer = null;
    }

    private void requestDoctorStatus(
            ArrayList<SearchDoctorData> doctors,
            ScreenHost screenHost,
            LoadingHost loadingHost
    ) {
        // Ids are rebuilt from the doctors list on every tick, so changes made to that same list
        // between ticks show up in the next request.
        ArrayList<String> ids = new ArrayList<>();
        for (SearchDoctorData doctor : doctors) {
            ids.add(doctor.getId());
        }
        DoctorStatusRequest doctorStatusRequest = new DoctorStatusRequest();
        doctorStatusRequest.setDoctorIds(ids);

        serviceFactory
                .getDoctorService()
                .getDoctorsStatus(doctorStatusRequest)
                .enqueue(
                        new ServiceCallback(screenHost, loadingHost) {
                            @Override
                            protected void onFailure(ErrorResponse errorResponse, int statusCode) {
                                listener.onError(errorResponse, statusCode);
                            }

                            @Override
                            protected void onSuccess(Object retrofitResponse, int statusCode) {
                                handleSuccess((DoctorStatusResponse) retrofitResponse, statusCode);
                            }

                            protected void handleSuccess(DoctorStatusResponse response, int statusCode) {
                                listener.onSuccess(response, statusCode);
                            }
                        }
                );

    }
}
