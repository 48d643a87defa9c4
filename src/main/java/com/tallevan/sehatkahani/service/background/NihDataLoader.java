/*
 * Runs as a queued background job that fills a local database with four reference data sets or,
 * once those tables exist, fetches incremental updates for them. startMe queues the work, and
 * onHandleWork takes the static lock, builds the service and picks a path from
 * NihDatabaseHelper.hasAllTables. On the full path, nihData starts with four null slots.
 * getPrescriptionDataForNIH fills them one blocking call at a time, using whichDataWeNeed to find
 * the next empty slot, and saveData writes them all once none are null. On the update path, the
 * tables' maximum ids go to the server and any changes returned are synced.
 */
package com.tallevan.sehatkahani.service.background;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.app.JobIntentService;

import com.tallevan.sehatkahani.entities.responses.NIHPrescriptionData;
import com.tallevan.sehatkahani.entities.responses.UpdatesOfNihPrescriptionResponse;
import com.tallevan.sehatkahani.service.ServiceFactory;
import com.tallevan.sehatkahani.service.interfaces.PrescriptionService;
import com.tallevan.sehatkahani.utils.NihDatabaseHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import retrofit2.Response;

public class NihDataLoader extends JobIntentService {
    /**
     * Public and static, so any code in the process can acquire it to wait until a load or update
     * run finishes; the fairness flag true hands the lock to waiting threads in arrival order.
     */
    public static final Lock presDataLoadingLock = new ReentrantLock(true);
    /**
     * Keyed by data set name; a null value marks a set not yet fetched, and this is what
     * whichDataWeNeed looks for.
     */
    private Map<String, NIHPrescriptionData> nihData;

    private PrescriptionService service;


    static void enqueueWork(Context context, Intent work) {
        // JobIntentService needs the same job id for all work enqueued for one service class, so
        // this id stays fixed.
        enqueueWork(context, NihDataLoader.class, 123, work);
    }

    /**
     * Fetches one data set and then calls itself for the next empty slot. When none are left, it
     * saves all four. An unsuccessful response, or one without a body, ends the chain without
     * saving.
     */
    private void getPrescriptionDataForNIH(String which) {
        // A null name means no slot was left empty, so nothing is fetched.
        if (which != null) {
            try {
                Response<NIHPrescriptionData> response = service.getNIHPrescriptionDataForBackend(which).execute();
                if (response.isSuccessful() && response.body() != null) {
                    nihData.put(which, response.body());
                    // Load the next missing data set, or persist everything once all are loaded
                    if (whichDataWeNeed() != null)
                        getPrescriptionDataForNIH(whichDataWeNeed());
                    else
                        saveData();
                }
            } catch (Exception e) {
                Log.e("Error", String.format("In Loading NIH data, %s", e.getMessage()));
                // Only an exception whose message is exactly "timeout" is retried, after a 100 ms
                // pause; any other failure is logged and ends the chain with nothing saved.
                if (e.getMessage() != null && e.getMessage().equals("timeout")) {
                    Log.e("Error", String.format("In timeOut Loading NIH data, %s", e.getMessage()));
                    try {
                        Thread.sleep(100);
                        getPrescriptionDataForNIH(whichDataWeNeed());
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Sends the map from getTableMaxIds and hands the body to syncUpdates only when the call
     * succeeds and isWeGotSomething is true; every other outcome is only logged.
     */
    private void getUpdatedPrescriptionForNIH(Map<String, Integer> map) {
        if (map != null) {
            try {
                Response<UpdatesOfNihPrescriptionResponse> response = service.getUpdatesOfNIHPrescriptionData(map).execute();
                if (response.isSuccessful()) {
                    if (response.body() != null && response.body().isWeGotSomething()) {
                        Log.e("OK", "we are updating");
                        NihDatabaseHelper.getInstance().syncUpdates(response.body());
                    } else {
                        Log.e("OK", "we are not updating");
                    }
                } else {
                    Log.e("OK", "we got error in updating call");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void saveData() {
        for (Map.Entry<String, NIHPrescriptionData> entry : nihData.entrySet()) {
            // Each entry is inserted on its own, and each result is logged with its key.
            boolean res = NihDatabaseHelper.getInstance().insertData(entry.getKey(), entry.getValue(), true);
            Log.e("Ok", "saveData: " + entry.getKey() + " " + res);
        }
    }

    public static void startMe(Context context) {
        Intent work = new Intent(context, NihDataLoader.class);
        enqueueWork(context, work);
    }

    /**
     * Returns the first key whose value is null in HashMap iteration order, which is not the
     * insertion order, or null once all four hold data.
     */
    private String whichDataWeNeed() {
        for (Map.Entry<String, NIHPrescriptionData> item : nihData.entrySet()) {
            if (item.getValue() == null)
                return item.getKey();
        }
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("Ok", "Job Execution Finished");
    }

    @Override
    protected void onHandleWork(Intent intent) {
        // Taken before any work, so runs cannot overlap; the finally block releases it even when
        // an exception escapes.
        presDataLoadingLock.lock();
        try {
            ServiceFactory factory = new ServiceFactory();
            factory.initialize(false);
            service = factory.getPrescriptionService();
            // Missing tables trigger the full four-set download; otherwise only the changes since
            // the stored maximum ids are requested.
            if (!NihDatabaseHelper.getInstance().hasAllTables()) {
                nihData = new HashMap<String, NIHPrescriptionData>() {{
                    put("medicine", null);
                    put("disease", null);
                    put("procedure", null);
                    put("lab", null);
                }};
                Log.e("OK", "we are getting data");
                getPrescriptionDataForNIH(whichDataWeNeed());
            } else
                getUpdatedPrescriptionForNIH(NihDatabaseHelper.getInstance().getTableMaxIds());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            presDataLoadingLock.unlock();
        }
    }
}
