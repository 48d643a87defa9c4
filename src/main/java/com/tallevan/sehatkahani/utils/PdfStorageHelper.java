/*
 * Manages PDFs kept in a PDF subfolder of the app's external Documents directory, delegating all
 * file work to FileUtils. Every method resolves the same folder through getPdfDirectory, so
 * creating, listing, counting, pruning and clearing all act on one place.
 */
package com.tallevan.sehatkahani.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import androidx.annotation.NonNull;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public abstract class PdfStorageHelper {
    private static final String PDF_FOLDER_NAME = "PDF";
    private static final String PDF_FILE_PREFIX = "Pdf_";
    private static final String PDF_FILE_EXTENSION = ".pdf";
    public static void deletePdfs(@NonNull Context context) {
        File pdfDir = getPdfDirectory(context);
        FileUtils.clearFolder(pdfDir);

    }
    public static void savePdfList(@NonNull Context context, List files){
        File pdfDir = getPdfDirectory(context);
        // The raw list is passed straight to FileUtils, which decides which files in the folder
        // are kept.
        FileUtils.removeFilesExcept(pdfDir, files);
    }

    public static File createPdfFile(@NonNull Context context, Uri pdfUri) {
        // The folder, the dated base name and the extension are passed separately to FileUtils,
        // which builds and writes the copy.
        return FileUtils.copyUriToFile(
                context,
                pdfUri,
                getPdfDirectory(context),
                buildPdfFileName(),
                PDF_FILE_EXTENSION
        );
    }

    private static File getPdfDirectory(Context context) {
        // getExternalFilesDir returns null when external storage is unavailable, and a null parent
        // makes this a relative path named PDF.
        return new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), PDF_FOLDER_NAME);
    }

    public static List listPdfFiles(Context context) {
        File pdfDir = getPdfDirectory(context);
        // List all files in the PDF folder
        return FileUtils.listFiles(pdfDir);
    }

    private static String buildPdfFileName() {
        String currentDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
        // Only the day is in the name, so every file created on the same day gets the same base
        // name before FileUtils adds anything.
        return PDF_FILE_PREFIX + currentDate + "_";
    }

    public static int countPdfFiles(Context context) {
        return FileUtils.countFiles(getPdfDirectory(context));
    }
}
