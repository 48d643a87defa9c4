package com.tallevan.sehatkahani.dialogs;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;

import androidx.activity.result.c;
import androidx.activity.result.contract.e;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.g0;
import androidx.fragment.app.m;

import com.tallevan.sehatkahani.databinding.DialogPhotoBinding;
import com.tallevan.sehatkahani.entities.DialogExtras;
import com.tallevan.sehatkahani.helpers.PhotoCompressor;
import com.tallevan.sehatkahani.utils.DialogHelper;
import com.tallevan.sehatkahani.utils.FileUtils;
import com.tallevan.sehatkahani.utils.PermissionDialogs;
import com.sehatkahani.app.R;
import com.yalantis.ucrop.i;

import java.io.File;
import java.io.IOException;

/**
 * Dialog that gets an image from the camera or the gallery, compresses it, crops it, and hands the
 * cropped file to the callback. All working files live under the app's external Pictures/Chat
 * directory.
 */
public class PhotoDialog extends m {

    private DialogPhotoBinding binding;
    private c<Uri> cameraLauncher;
    private c<Void> pickImageLauncher;
    private c<Uri> settingsLauncher;
    private c<Intent> cropLauncher;
    /**
     * Kept so the camera result, which carries only a Boolean, can compress or delete the capture.
     */
    private File cameraFile;
    private PhotoCompressor fileHelper;
    private final FileCallback callback;
    /**
     * Kept because the crop result carries only a Boolean, so the output is read back from this
     * file.
     */
    private File cropFile;

    public PhotoDialog(FileCallback callback) {
        this.callback = callback;
    }

    /**
     * The button and the icon for each source share one flow, so both must stay wired to the same
     * checks.
     */
    private void setupClickListeners() {
        binding.imgCloseDialog.setOnClickListener((this::onCloseClicked));
        binding.btnUseCamera.setOnClickListener(this::onCameraClicked);
        binding.imgCamera.setOnClickListener(this::onCameraIconClicked);
        binding.btnUseGallery.setOnClickListener(this::onGalleryIconClicked);
        binding.imgGallery.setOnClickListener(this::onGalleryOptionClicked);
    }

    @Override
    public View D1(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DialogPhotoBinding.inflate(inflater, container, false);

        setupClickListeners();

        return binding.getRoot();
    }

    @Override
    public void U1() {
        DialogHelper.setDialogSize(k3(), 0.85, ViewGroup.LayoutParams.WRAP_CONTENT);

        k3().getWindow().setBackgroundDrawable(androidx.core.content.a.getDrawable(D2(), R.drawable.bg_dialog_shape));

        super.U1();
    }

    public void show(g0 fragmentManager) {
        super.q3(fragmentManager, "PhotoDialog");
    }

    @Override
    public void z1(@Nullable Bundle savedInstanceState) {
        super.z1(savedInstanceState);

        fileHelper = new PhotoCompressor();

        // The result launchers are created once per instance, before any click can use them.
        settingsLauncher = z2(new AppSettingsContract(),
                result -> onSettingsReturned());
        cropLauncher = z2(new BooleanResultContract(), result -> onCropResult(result));
        cameraLauncher = z2(new e(), result -> onCameraResult(result));
        pickImageLauncher = z2(new PickImageContract(), this::onGalleryResult);
    }

    private void onSettingsClicked(SimpleMessageDialog dialog, View view) {
        // A "package" URI with this app's name makes the settings screen open on this app's
        // details.
        settingsLauncher.a(Uri.fromParts("package", B2().getPackageName(), null));

        dialog.b3();
    }

    private static void onSettingsDismissed(SimpleMessageDialog dialog, View view) {
        dialog.b3();
    }

    /**
     * If permission is granted, the camera opens. If the rationale check is true, a message with a
     * settings link is shown. Otherwise permission is requested with code 11.
     */
    private void checkCameraPermission() {
        if (PermissionDialogs.isCameraPermissionGranted(D2())) {
            launchCamera();
        } else if(androidx.core.app.b.f(B2(), Manifest.permission.CAMERA)) {
            showSettingsDialog();
        } else {
            androidx.core.app.b.e(B2(), new String[]{Manifest.permission.CAMERA}, 11);
        }
    }

    /**
     * After settings the permission is checked again. If it is still denied, nothing happens and
     * this dialog stays open.
     */
    private void onSettingsReturned() {
        if (PermissionDialogs.isCameraPermissionGranted(D2())) {
            launchCamera();
        }
    }

    private void showSettingsDialog() {
        var dialog = new SimpleMessageDialog();
        dialog.setExtras(new DialogExtras(Y0(R.string.permission_required), Y0(R.string.camera_permission_rationale),
                v -> this.onSettingsClicked(dialog, v), v -> onSettingsDismissed(dialog, v)));

        dialog.q3(v0(), "settings_dialog");
    }

    private void launchCamera() {
        // The capture file must exist before launch so the camera writes into it. If creation
        // fails, no camera is launched.
        cameraFile = createImageFile(false);

        if (cameraFile != null) {
            var uri = FileProvider.g(D2(),
                    TextUtils.concat(D2().getPackageName(), ".fileprovider").toString(), cameraFile);

            cameraLauncher.a(uri);
        }
    }

    /**
     * Creates a new, uniquely named .jpg, for example attachment_12345.jpg or
     * attachment_cropped_678.jpg. The prefix keeps crop outputs apart from captures. Returns null
     * on IOException, so callers must check.
     */
    private File createImageFile(boolean crop) {
        try {
            var storageDir = getChatDirectory();

            // Only the last level, "Chat", is created here.
            if (!storageDir.exists()) storageDir.mkdir();

            String imageFileName = crop ? "attachment_cropped_" : "attachment_";
            return File.createTempFile(imageFileName, ".jpg", storageDir);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private File getChatDirectory() {
        // App-specific external storage, so no storage permission is needed.
        var storageDir = D2().getExternalFilesDir(Environment.DIRECTORY_PICTURES);

        return new File(storageDir, "Chat");
    }

    private void onCameraIconClicked(View view) {
        checkCameraPermission();
    }

    private void onGalleryIconClicked(View view) {
        openGallery();
    }

    private void onGalleryOptionClicked(View view) {
        openGallery();
    }

    private void onCameraClicked(View view) {
        checkCameraPermission();
    }

    private void onCloseClicked(View view) {
        b3();
    }

    private void openGallery() {
        pickImageLauncher.a(null);
    }

    private void onGalleryResult(Uri uri) {
        // Null means the pick was cancelled or returned no data; see PickImageContract.
        if (uri != null) {
            var fileDir = getChatDirectory();
            // The extension comes from the MIME type, e.g. "image/png" gives "png" and a copy
            // named gallery_picked_….png.
            var type = MimeTypeMap.getSingleton().getExtensionFromMimeType(B2()
                    .getContentResolver().getType(uri));
            var file = FileUtils.copyUriToFile(D2(), uri, fileDir, "gallery_picked_",
                    "." + type);

            fileHelper.compressPhoto(D2(), file, this::startCropFromGallery);
        }
    }

    private void onCameraResult(Boolean result) {
        if(result) {
            fileHelper.compressPhoto(D2(), cameraFile, this::startCropFromCamera);
        } else {
            // A cancelled or failed capture leaves an empty file, which is removed here.
            cameraFile.delete();
        }
    }

    private kotlin.d0 startCropFromGallery(File file) {
        cropImage(Uri.fromFile(file));
        return kotlin.d0.a;
    }

    private kotlin.d0 startCropFromCamera(File file) {
        cropImage(Uri.fromFile(file));
        return kotlin.d0.a;
    }

    private void cropImage(Uri uri) {
        // Each crop gets a new output file. If it cannot be created, no crop is launched and the
        // dialog stays open.
        cropFile = createImageFile(true);

        if (cropFile != null) {
            var uCrop = i.b(uri, Uri.fromFile(cropFile));
            var options = new i.a();
            options.c(true);
            options.b(100);
            options.a(Bitmap.CompressFormat.JPEG);

            // The crop screen's result is reduced to a Boolean; the output is read from cropFile.
            cropLauncher.a(uCrop.a(D2()));
        }
    }

    private void onCropResult(Boolean res) {
        // On success cropFile passes to the callback and is not deleted here. On failure the
        // unused crop file is removed.
        if (res) {
            callback.onImageCropped(cropFile);

            b3();
        } else {
            cropFile.delete();
        }

        // The camera capture is removed after any crop result. It is null when the gallery was
        // used.
        if (cameraFile != null) {
            cameraFile.delete();
        }
    }

    /**
     * Picks one image. A URI is returned only on RESULT_OK with data, otherwise null.
     */
    private static final class PickImageContract extends androidx.activity.result.contract.a<Void, Uri> {

        @Override
        public Intent a(Context context, Void aVoid) {
            return new Intent(Intent.ACTION_PICK)
                    .setType("image/*");
        }

        @Override
        public Uri c(int i, Intent intent) {
            if (intent != null && i == Activity.RESULT_OK) {
                return intent.getData();
            }
            return null;
        }

    }

    /**
     * The input is the package URI. The result code and data are ignored.
     */
    private static final class AppSettingsContract extends androidx.activity.result.contract.a<Uri, Void> {

        @Override
        public Intent a(Context context, Uri uri) {
            return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(uri);
        }

        @Override
        public Void c(int i, Intent intent) {
            return null;
        }

    }

    /**
     * Passes the prepared intent through unchanged. RESULT_OK gives true; cancel or any other code
     * gives false.
     */
    private static final class BooleanResultContract extends androidx.activity.result.contract.a<Intent, Boolean> {

        @Override
        public Intent a(Context context, Intent intent) {
            return intent;
        }

        @Override
        public Boolean c(int i, Intent intent) {
            return i == Activity.RESULT_OK;
        }

    }

    public interface FileCallback {
        void onImageCropped(File image);
    }

}
