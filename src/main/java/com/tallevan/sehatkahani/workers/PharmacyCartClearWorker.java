package com.tallevan.sehatkahani.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.tallevan.sehatkahani.room.LocalDatabase;
import com.tallevan.sehatkahani.utils.AppPreferences;
import com.tallevan.sehatkahani.utils.DateTimeHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Hourly work (unique name "pharmacyCartClearWork") that empties the pharmacy cart in the local
 * database once it has not been changed for an hour. The checkout screen cancels the work after a
 * paid order.
 */
public class PharmacyCartClearWorker extends Worker {

    public PharmacyCartClearWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * The stored time of the last cart change carries no year (dateTime12hPattern), so it is read
     * as this year, or as last year when that would lie in the future. Returns null when nothing
     * readable is stored.
     */
    private static Date readLastUpdate() {
        String timestamp = AppPreferences.getUpdateTimestamp();
        try {
            Date parsed = new SimpleDateFormat(DateTimeHelper.dateTime12hPattern, Locale.getDefault()).parse(timestamp);
            if (parsed == null) return null;
            Calendar now = Calendar.getInstance();
            Calendar updated = Calendar.getInstance();
            updated.setTime(parsed);
            updated.set(Calendar.YEAR, now.get(Calendar.YEAR));
            if (updated.after(now)) {
                updated.add(Calendar.YEAR, -1);
            }
            return updated.getTime();
        } catch (ParseException e) {
            return null;
        }
    }

    @NonNull
    @Override
    public Result doWork() {
        Date lastUpdate = readLastUpdate();
        long idle = lastUpdate == null ? Long.MAX_VALUE : System.currentTimeMillis() - lastUpdate.getTime();
        if (idle >= TimeUnit.HOURS.toMillis(1)) {
            LocalDatabase.getInstance(getApplicationContext()).clearProducts();
        }
        return Result.success();
    }
}
