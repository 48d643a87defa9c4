/*
 * Manages prescription images in a "Prescription" folder under the app's external pictures
 * directory, passing all file work to FileUtils. New files get a JPEG suffix and a name prefix
 * built from the current date. Callers can create an empty file for capture, copy an image from a
 * content URI, list, count, clear the folder, or keep only chosen files.
 */
package com.tallevan.sehatkahani.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public abstract class PrescriptionFileUtils {

    /**
     * The date uses the device locale. createTempFile adds random characters after this prefix, so
     * several files created on the same day still get different names.
     */
    private static String getFileNamePrefix() {
        String timestamp = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
        return "Prescription_" + timestamp + "_";
    }

    private static File getPrescriptionDir(Context context) {
        return new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Prescription");
    }

    public static File createPrescriptionFile(Context context) throws IOException {
        return FileUtils.createTempFile(getPrescriptionDir(context), getFileNamePrefix(), ".jpg");
    }

    /**
     * Returns null if copying could not start, as described in FileUtils.copyUriToFile.
     */
    public static File savePrescriptionFromUri(Context context, Uri prescriptionUri) {
        return FileUtils.copyUriToFile(context, prescriptionUri, getPrescriptionDir(context), getFileNamePrefix(), ".jpg");
    }

    /**
     * Returns null rather than an empty list when there are no prescriptions.
     */
    public static List<File> listPrescriptions(Context context) {
        return FileUtils.listFiles(getPrescriptionDir(context));
    }

    public static void deleteOldPrescriptions(Context context, List<File> filesToAvoid) {
        FileUtils.removeFilesExcept(getPrescriptionDir(context), filesToAvoid);
    }

    public static int countPrescriptions(Context context) {
        return FileUtils.countFiles(getPrescriptionDir(context));
    }

    public static void clearPrescriptions(Context context) {
        FileUtils.clearFolder(getPrescriptionDir(context));
    }
}
