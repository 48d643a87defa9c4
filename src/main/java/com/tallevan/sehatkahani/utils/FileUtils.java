/*
 * Helpers for local file housekeeping, copying content URIs into files, reading banner metadata
 * and building multipart upload parts. The directory helpers treat a missing directory, or a null
 * result from listFiles, as having no files. Each deletion result is logged through logDeletion
 * and is not returned to the caller.
 */
package com.tallevan.sehatkahani.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import androidx.exifinterface.media.ExifInterface;

import com.tallevan.sehatkahani.entities.models.DashboardBanner;
import com.tallevan.sehatkahani.interfaces.ObjectCallback;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public abstract class FileUtils {

    /**
     * Files are matched by name only, not by full path, and only direct children of dir are
     * considered. A subdirectory is deleted only if it is already empty, because File.delete fails
     * on a non-empty directory.
     */
    public static void removeFilesExcept(File dir, List<File> filesToAvoid) {
        if (dir.exists()) {
            File[] fileList = dir.listFiles();
            if (fileList != null) {
                for (File file : fileList) {
                    boolean shouldDelete = true;
                    for (File savedFile : filesToAvoid) {
                        if (Objects.equals(file.getName(), savedFile.getName())) {
                            shouldDelete = false;
                        }
                    }

                    if (shouldDelete) {
                        boolean deleted = file.delete();
                        logDeletion(dir.getName(), file.getName(), deleted);
                    }
                }
            }
        }
    }

    public static void clearFolder(File dir) {
        if (dir.exists()) {
            File[] fileList = dir.listFiles();
            if (fileList != null) {
                for (File file : fileList) {
                    boolean deleted = file.delete();
                    FileUtils.logDeletion(dir.getName(), file.getName(), deleted);
                }
            }
        }
    }

    /**
     * mkdir creates only the last path level and its result is not checked; if the directory still
     * does not exist, File.createTempFile throws IOException. The temp name gets random characters
     * between prefix and suffix, so repeated calls do not collide.
     */
    public static File createTempFile(File dir, String prefix, String suffix) throws IOException {
        if (!dir.exists()) {
            dir.mkdir();
        }
        return File.createTempFile(prefix, suffix, dir);
    }

    /**
     * Returns null if the provider gives no descriptor or creating the temp file fails. If an
     * IOException happens during copying, the partly written file is still returned. The
     * descriptor is closed in finally whatever happens.
     */
    public static File copyUriToFile(Context context, Uri sourceUri, File destination, String prefix, String suffix) {
        ParcelFileDescriptor parcelFileDescriptor = null;
        File destFile = null;
        try {
            parcelFileDescriptor = context.getContentResolver().
                    openFileDescriptor(sourceUri, "r");

            if (parcelFileDescriptor != null) {
                FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();

                destFile = createTempFile(destination, prefix, suffix);

                // try-with-resources closes both streams before the outer finally closes the
                // descriptor.
                try (FileInputStream inputStream = new FileInputStream(fileDescriptor);
                     FileOutputStream outputStream = new FileOutputStream(destFile)) {
                    byte[] buf = new byte[8192];
                    int len;
                    while ((len = inputStream.read(buf)) != -1) {
                        outputStream.write(buf, 0, len);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (parcelFileDescriptor != null) {
                try {
                    parcelFileDescriptor.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return destFile;
    }

    public static File getRecordingsDir(Context context) {
        return new File(context.getExternalFilesDir(Environment.DIRECTORY_MUSIC), "recordings");
    }

    /**
     * Banner details are stored as JSON in the image's EXIF description tag. If the tag is absent,
     * the attribute is null and Gson returns null.
     */
    public static DashboardBanner readBannerMetadata(File file) throws IOException {
        ExifInterface imageExif = new ExifInterface(file);
        String bannerMetadata = imageExif.getAttribute(ExifInterface.TAG_IMAGE_DESCRIPTION);
        Gson gson = new Gson();
        return gson.fromJson(bannerMetadata, DashboardBanner.class);
    }

    /**
     * Takes the text after the last dot in the whole path. Example: "/a/b/photo.jpg" gives "jpg";
     * a path with no dot gives an empty string.
     */
    public static String getFileExtension(File file) {
        String fileStr = file.toString();
        int dotLoc = fileStr.lastIndexOf(".");
        String imageType = "";
        if (dotLoc != -1) {
            imageType = fileStr.substring(dotLoc + 1);
        }
        return imageType;
    }

    public static int countFiles(File dir) {
        int count = 0;
        if (dir.exists()) {
            File[] fileList = dir.listFiles();
            if (fileList != null) {
                count += fileList.length;
            }
        }
        return count;
    }

    /**
     * The content type is guessed from the file name. An unknown extension leaves the media type
     * null, and the part is then sent without a type.
     */
    public static MultipartBody.Part[] buildImageParts(
            String partName,
            List<File> images
    ) {
        MultipartBody.Part[] imageParts = new MultipartBody.Part[images.size()];
        for (int i = 0; i < images.size(); i++) {
            String contentType = URLConnection.guessContentTypeFromName(images.get(i).getName());
            MediaType mediaType = contentType != null ? MediaType.parse(contentType) : null;
            RequestBody requestBody = RequestBody.create(images.get(i), mediaType);
            imageParts[i] = MultipartBody.Part.createFormData(partName, images.get(i).getName(), requestBody);
        }
        return imageParts;
    }

    public static MultipartBody.Part[] buildPicParts(List<File> images) {
        return buildImageParts("pic[]", images);
    }

    /**
     * Returns null, not an empty list, when the directory is missing or empty. The list comes from
     * Arrays.asList, so it is fixed-size.
     */
    public static List<File> listFiles(File dir) {
        if (dir.exists()) {
            File[] files = dir.listFiles();

            if (files != null && files.length > 0) {
                return Arrays.asList(files);
            }
        }

        return null;
    }

    /**
     * Calls the callback once per file, or exactly once with null when the directory is missing or
     * empty, so callbacks must accept null.
     */
    public static void forEachBannerFile(Context context, ObjectCallback<? super File> callback) {
        File bannerDir = new File(context.getFilesDir(), "banner");
        if (bannerDir.exists()) {
            File[] files = bannerDir.listFiles();

            if (files != null && files.length > 0) {
                for (File file : files) {
                    callback.onResult(file);
                }
            } else {
                callback.onResult(null);
            }
        } else {
            callback.onResult(null);
        }
    }

    private static void logDeletion(String dirName, String fileName, boolean isDeleted) {
        Log.d("FileUtils", "cleanFolder: Directory: "
                + dirName + ", Filename: " + fileName
                + ", deleted: " + isDeleted);
    }
}
