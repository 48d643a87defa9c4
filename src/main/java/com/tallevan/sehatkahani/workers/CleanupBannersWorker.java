package com.tallevan.sehatkahani.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.tallevan.sehatkahani.entities.models.DashboardBanner;
import com.tallevan.sehatkahani.utils.FileUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * First step of the banner update. Deletes the files in files/banner that belong to no banner of
 * the "banners" input (a JSON list of DashboardBanner), then hands the same list on as output, so
 * DownloadBannerImagesWorker receives it as input.
 */
public class CleanupBannersWorker extends Worker {

    public CleanupBannersWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    static File getBannerDir(Context context) {
        // The folder FileUtils.forEachBannerFile reads.
        return new File(context.getFilesDir(), "banner");
    }

    /**
     * One file per banner id, named by DashboardBanner.getFilename.
     */
    static File getBannerFile(Context context, DashboardBanner banner) {
        return new File(getBannerDir(context), banner.getFilename(context));
    }

    static List<DashboardBanner> parseBanners(String json) {
        List<DashboardBanner> banners = null;
        try {
            banners = new Gson().fromJson(json, new TypeToken<List<DashboardBanner>>() {}.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return banners == null ? new ArrayList<>() : banners;
    }

    @NonNull
    @Override
    public Result doWork() {
        String json = getInputData().getString("banners");
        List<DashboardBanner> banners = parseBanners(json);

        List<File> keep = new ArrayList<>();
        for (DashboardBanner banner : banners) {
            keep.add(getBannerFile(getApplicationContext(), banner));
        }
        FileUtils.removeFilesExcept(getBannerDir(getApplicationContext()), keep);

        return Result.success(new Data.Builder().putString("banners", json).build());
    }
}
