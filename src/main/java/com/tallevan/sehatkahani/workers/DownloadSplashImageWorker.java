package com.tallevan.sehatkahani.workers;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.tallevan.sehatkahani.config.AppConfig;

import java.io.File;
import java.io.IOException;

/**
 * Downloads the custom splash image given by "splash_url" into files/splash and then stores its
 * file URI and "splash_code", which switch the splash screen to it on the next launch. A failed
 * download stores nothing, so the next ping schedules it again; CleanupSplashWorker then runs
 * only after a success.
 */
public class DownloadSplashImageWorker extends Worker {

    public DownloadSplashImageWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    static File getSplashDir(Context context) {
        return new File(context.getFilesDir(), "splash");
    }

    @NonNull
    @Override
    public Result doWork() {
        String splashUrl = getInputData().getString("splash_url");
        long splashCode = getInputData().getLong("splash_code", 1);
        if (splashUrl == null) {
            return Result.failure();
        }

        // One file per code, so the image shown now is not overwritten while it is read.
        File splashFile = new File(getSplashDir(getApplicationContext()), "splash_" + splashCode);
        try {
            FileDownloader.download(splashUrl, splashFile);
        } catch (IOException e) {
            Log.d("DownloadSplashImageWorker", "doWork: " + e.getMessage());
            return Result.failure();
        }

        AppConfig appConfig = AppConfig.getInstance();
        appConfig.setSplashImageUri(Uri.fromFile(splashFile).toString());
        appConfig.setSplashCode(splashCode);
        return Result.success();
    }
}
