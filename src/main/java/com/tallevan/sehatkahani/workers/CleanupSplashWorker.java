/*
 * Background work that empties the splash folder of every image except the one the stored splash
 * URI points at, or of everything when that URI yields no path.
 */
package com.tallevan.sehatkahani.workers;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.tallevan.sehatkahani.config.AppConfig;
import com.tallevan.sehatkahani.utils.FileUtils;

import java.io.File;
import java.util.Collections;

/**
 * Runs after DownloadSplashImageWorker and deletes every file in files/splash except the splash
 * image now stored in the settings.
 */
public class CleanupSplashWorker extends Worker {

    public CleanupSplashWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        File splashDir = DownloadSplashImageWorker.getSplashDir(getApplicationContext());
        // The stored value is the file URI that DownloadSplashImageWorker writes, so its path
        // names the file to keep; getPath gives null when the string has no path part.
        String path = Uri.parse(AppConfig.getInstance().getSplashImageUri()).getPath();
        if (path == null) {
            FileUtils.clearFolder(splashDir);
        } else {
            FileUtils.removeFilesExcept(splashDir, Collections.singletonList(new File(path)));
        }
        // Both branches return success, so WorkManager does not retry this cleanup.
        return Result.success();
    }
}
