package com.tallevan.sehatkahani.workers;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.exifinterface.media.ExifInterface;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.tallevan.sehatkahani.config.AppConfig;
import com.tallevan.sehatkahani.entities.models.DashboardBanner;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Second step of the banner update. Downloads each banner's image into files/banner and writes
 * the banner itself as JSON into the image's EXIF ImageDescription, where
 * FileUtils.readBannerMetadata reads it back. When every banner is stored, the banner timestamp
 * received at start-up becomes the current one. A failed banner leaves no file behind and the
 * work is retried.
 */
public class DownloadBannerImagesWorker extends Worker {

    public DownloadBannerImagesWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        List<DashboardBanner> banners = CleanupBannersWorker.parseBanners(getInputData().getString("banners"));
        Gson gson = new Gson();

        for (DashboardBanner banner : banners) {
            File bannerFile = CleanupBannersWorker.getBannerFile(getApplicationContext(), banner);
            try {
                FileDownloader.download(banner.getBannerImage(), bannerFile);
                ExifInterface exif = new ExifInterface(bannerFile);
                exif.setAttribute(ExifInterface.TAG_IMAGE_DESCRIPTION, gson.toJson(banner));
                exif.saveAttributes();
            } catch (IOException | RuntimeException e) {
                Log.d("DownloadBannerImages", "doWork: " + e.getMessage());
                bannerFile.delete();
                return Result.retry();
            }
        }

        AppConfig.getInstance().updateBannerTimestamp();
        return Result.success();
    }
}
