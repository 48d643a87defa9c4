package com.tallevan.sehatkahani.livedata;

import android.os.Handler;

import androidx.lifecycle.LiveData;

import com.tallevan.sehatkahani.entities.responses.BaseResponse;
import com.tallevan.sehatkahani.entities.responses.DoctorStatusResponse;
import com.tallevan.sehatkahani.service.SimpleCallback;
import com.tallevan.sehatkahani.service.input.DoctorStatusRequest;
import com.tallevan.sehatkahani.service.interfaces.DoctorService;
import com.talleno.android.entities.ErrorResponse;
import com.talleno.android.interfaces.ScreenHost;

/**
 * onActive() and onInactive() bound the polling: onActive() schedules the first poll and
 * onInactive() removes the pending one.
 */
public class DoctorStatusLiveData extends LiveData {
    /**
     * Built without a Looper argument, so it posts to the looper of the thread that constructs
     * this object.
     */
    private final Handler handler = new Handler();
    private final Runnable pollRunnable;
    private DoctorStatusRequest request;

    public DoctorStatusLiveData(ScreenHost screenHost, DoctorService doctorService) {
        pollRunnable = new Runnable() {
            @Override
            public void run() {
                // With no request the tick makes no call but still reschedules, so a later
                // setRequest is picked up.
                if (request != null) {
                    doctorService
                            .getDoctorsStatus(request)
                            .enqueue(
                                    new SimpleCallback<>(
                                            screenHost,
                                            this::handleSuccess,
                                            this::handleError
                                    )
                            );
                }

                // Reschedules whatever the call's outcome; only removeCallbacks in onInactive() stops
                // the loop.
                handler.postDelayed(this, 30000L);
            }

            private void handleSuccess(BaseResponse response) {
                setValue((DoctorStatusResponse) response);
            }

            private void handleError(ErrorResponse errorResponse) {
                // A failure sets null, so anything reading the result must handle null.
                setValue(null);
            }
        };
    }

    @Override
    protected void onActive() {
        super.onActive();
        // The first poll comes 30 seconds after this, not at once. Each call posts once more, so
        // two onActive() calls without an onInactive() run two loops.
        handler.postDelayed(pollRunnable, 30000L);
    }

    @Override
    protected void onInactive() {
        super.onInactive();
        handler.removeCallbacks(pollRunnable);
    }

    public void setRequest(DoctorStatusRequest request) {
        this.request = request;
    }
}
