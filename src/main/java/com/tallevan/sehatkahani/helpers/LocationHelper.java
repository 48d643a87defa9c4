/*
 * Counts locally stored items off the main thread. runInBackground submits work to a single-thread
 * executor, which adds the product count from the local database, the prescription count and the
 * PDF file count. The total is then posted to the main looper and delivered to the callback there.
 * shutdown cancels the latest pending task with interruption and stops the executor, which then
 * rejects further submissions.
 */
package com.tallevan.sehatkahani.helpers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tallevan.sehatkahani.interfaces.ObjectCallback;
import com.tallevan.sehatkahani.room.LocalDatabase;
import com.tallevan.sehatkahani.utils.PdfStorageHelper;
import com.tallevan.sehatkahani.utils.PrescriptionFileUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class LocationHelper {
    private final Context context;
    private final ExecutorService executor;
    /**
     * Only the most recently submitted task is kept, so shutdown can cancel just that one. Earlier
     * tasks still queued on the executor are not cancelled.
     */
    private Future pendingTask;

    public LocationHelper(Context context) {
        this.context = context;
        executor = Executors.newSingleThreadExecutor();
    }

    private static void postTotal(ObjectCallback callback, int products, int rx, int pdf) {
        callback.onResult(products + rx + pdf);
    }

    private void computeAndReport(ObjectCallback callback) {
        int products = LocalDatabase.getInstance(context).getProductCount();
        int rx       = PrescriptionFileUtils.countPrescriptions(context);
        int pdf      = PdfStorageHelper.countPdfFiles(context);
        Handler main = new Handler(Looper.getMainLooper());
        // The counts are read on the worker thread; posting to the main looper makes the callback
        // run on the UI thread. For example, 5 products, 2 prescriptions and 3 PDFs give 10.
        main.post(() -> postTotal(callback, products, rx, pdf));
    }

    public void shutdown() {
        if (pendingTask != null) pendingTask.cancel(true);
        executor.shutdown();
    }

    public void runInBackground(ObjectCallback callback) {
        pendingTask = executor.submit(() -> computeAndReport(callback));
    }
}
