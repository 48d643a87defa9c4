/*
 * Loads a doctor's prescription data from the local NIH table or from the prescription service,
 * and reports progress, errors and results through three callbacks on the main thread.
 * loadPrescription() posts a first wait message, then moves the work to a background thread.
 * There, loadPrescriptionLocked() holds the lock shared through NihDataLoader while it checks the
 * table and, on a miss, fetches over the network. fetchNihData() runs the request synchronously
 * and turns any failure into null.
 */
package com.tallevan.sehatkahani.manager;

import android.util.Log;

import com.tallevan.sehatkahani.entities.responses.NIHPrescriptionData;
import com.tallevan.sehatkahani.interfaces.ObjectCallback;
import com.tallevan.sehatkahani.service.background.NihDataLoader;
import com.tallevan.sehatkahani.service.interfaces.PrescriptionService;
import com.tallevan.sehatkahani.utils.NihDatabaseHelper;
import com.tallevan.sehatkahani.utils.ThreadRunner;
import com.talleno.android.interfaces.ScreenHost;

import retrofit2.Response;

public abstract class PrescriptionLoader {
    /**
     * Returns the response body on a successful response. It returns null on any other status, on
     * a null id or on an exception. A timeout is recognized only when the exception message is
     * exactly "timeout": the method sleeps 100 ms and tries again. After the third timed-out
     * attempt the loop ends and the method falls through to return null. An interrupted sleep also
     * returns null.
     */
    private static NIHPrescriptionData fetchNihData(final PrescriptionService prescriptionService, final String doctorId) {
        if (doctorId != null) {
            // Retries only when the request timed out, up to three attempts
            for (int i = 0; i < 3; i++) {
                try {
                    Response<NIHPrescriptionData> response =
                            prescriptionService.getNIHPrescriptionDataForBackend(doctorId).execute();
                    if (response.isSuccessful()) {
                        Log.e("LKLK", "1");
                        return response.body();
                    } else {
                        Log.e("LKLK", "2");
                        return null;
                    }
                } catch (final Exception e) {
                    e.printStackTrace();
                    Log.e("Error", String.format("In Loading NIH data, %s", e.getMessage()));
                    if (e.getMessage() != null && e.getMessage().equals("timeout")) {
                        Log.e("Error", String.format("In timeOut Loading NIH data, %s", e.getMessage()));
                        try {
                            Thread.sleep(100);
                            continue;
                        } catch (InterruptedException ex) {
                            ex.printStackTrace();
                        }
                    }
                    Log.e("LKLK", "3");
                    return null;
                }
            }

        }
        Log.e("LKLK", "4");
        return null;
    }

    public static void loadPrescription(
            final ScreenHost screenHost,
            final PrescriptionService prescriptionService,
            final String doctorId,
            final ObjectCallback<String> loadingCallback,
            final ObjectCallback<String> errorCallback,
            final ObjectCallback<NIHPrescriptionData> successCallback
    ) {
        // A null id returns at once, so none of the three callbacks fires.
        if (doctorId == null) {
            return;
        }

        ThreadRunner.runOnMainThread(() -> showPleaseWait(loadingCallback));

        ThreadRunner.runInBackground(() -> {
            loadPrescriptionLocked(
                    doctorId,
                    successCallback,
                    loadingCallback,
                    prescriptionService,
                    errorCallback
            );
        });
    }

    private static void showPleaseWait(ObjectCallback<String> loadingCallback) {
        loadingCallback.onResult("Please Wait...");
    }

    private static void deliverCachedData(
            ObjectCallback<NIHPrescriptionData> successCallback,
            NIHPrescriptionData cachedData
    ) {
        successCallback.onResult(cachedData);
    }

    private static void showLoadingMessage(
            ObjectCallback<String> loadingCallback,
            String doctorId
    ) {
        loadingCallback.onResult("Loading " + doctorId + "'s data, please wait...");
    }

    private static void deliverFetchedData(
            ObjectCallback<NIHPrescriptionData> successCallback,
            NIHPrescriptionData data
    ) {
        successCallback.onResult(data);
    }

    private static void showLoadError(ObjectCallback<String> errorCallback) {
        errorCallback.onResult("Unable to load prescription data");
    }

    /**
     * The lock keeps this check-then-fetch sequence from overlapping with any other code that
     * holds presDataLoadingLock. unlock sits in finally, so an exception from the database read or
     * the fetch still releases the lock. Callbacks are only posted to the main thread here, so
     * they may run after the lock is released.
     */
    private static void loadPrescriptionLocked(
            String doctorId,
            ObjectCallback<NIHPrescriptionData> successCallback,
            ObjectCallback<String> loadingCallback,
            PrescriptionService prescriptionService,
            ObjectCallback<String> errorCallback
    ) {
        NihDataLoader.presDataLoadingLock.lock();
        try {
            final NihDatabaseHelper dbHelper = NihDatabaseHelper.getInstance();
            // A table with data is served from the database, with no network call and no second
            // loading message. Only a miss shows the per-doctor message, e.g. "Loading 42's data,
            // please wait..." for id 42.
            if (dbHelper.tableHasData(doctorId)) {
                NIHPrescriptionData cachedData = dbHelper.readTable(doctorId);
                ThreadRunner.runOnMainThread(() -> deliverCachedData(successCallback, cachedData));
            } else {
                ThreadRunner.runOnMainThread(() -> showLoadingMessage(loadingCallback, doctorId));
                NIHPrescriptionData data = fetchNihData(prescriptionService, doctorId);
                if (data != null) {
                    ThreadRunner.runOnMainThread(() -> deliverFetchedData(successCallback, data));
                } else {
                    ThreadRunner.runOnMainThread(() -> showLoadError(errorCallback));
                }
            }
        } finally {
            NihDataLoader.presDataLoadingLock.unlock();
        }
    }
}
