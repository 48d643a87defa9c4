/*
 * Collects up to three prescription files for a pharmacy order from the camera, the image gallery
 * or a PDF picker, and lists them on screen. attachedFiles is one list shared by FileAdapter,
 * ClearCartDialog and the save/restore logic, so each add or remove needs the matching adapter
 * notification and label/button update. Picker results return through onActivityResult under
 * request codes 1, 2 and 55, and a camera request without permission first waits for the
 * permission result under code 11. Confirming the clear-cart dialog moves on to
 * PharmacyCheckoutActivity; pressing back deletes the attached files from disk unless that dialog
 * is open.
 */
package com.tallevan.sehatkahani.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.tallevan.sehatkahani.activities.base.SessionBaseActivity;
import com.tallevan.sehatkahani.adapters.FileAdapter;
import com.tallevan.sehatkahani.databinding.QuickOrderActivityBinding;
import com.tallevan.sehatkahani.dialogs.ClearCartDialog;
import com.tallevan.sehatkahani.dialogs.SimpleMessageDialog;
import com.tallevan.sehatkahani.dialogs.UploadPhotoDialog;
import com.tallevan.sehatkahani.entities.DialogExtras;
import com.tallevan.sehatkahani.entities.pharmacy.types.EpharmacyOrderType;
import com.tallevan.sehatkahani.utils.AppPreferences;
import com.tallevan.sehatkahani.utils.PdfStorageHelper;
import com.tallevan.sehatkahani.utils.PermissionDialogs;
import com.tallevan.sehatkahani.utils.PrescriptionFileUtils;
import com.tallevan.sehatkahani.views.activities.QuickOrderActivityView;
import com.sehatkahani.app.R;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.views.BaseFragment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class QuickOrderActivity extends SessionBaseActivity
        implements UploadPhotoDialog.UploadOptionListener, FileAdapter.FileClickListener {

    //View
    private QuickOrderActivityView quickOrderView;
    //Dialogs
    private UploadPhotoDialog uploadDialog;
    /**
     * Created on first use in showMaxFilesDialog and reused after that.
     */
    private SimpleMessageDialog maxFilesDialog;
    //Adapters
    private FileAdapter attachmentsAdapter;
    //Attributes
    private List<File> attachedFiles;
    /**
     * Set while the clear-cart dialog is up and reset only when the user declines it; it stops a
     * second dialog from opening and keeps onBackPressed from deleting the files.
     */
    private boolean isRemovalDialogShown;

    /**
     * Removes the entry at index from the list and deletes its file on disk; callers update the
     * adapter and labels themselves.
     */
    private void removeFile(int index) {
        attachedFiles.remove(index).delete();
    }

    /**
     * Asks the system document picker for one openable PDF, answered under request code 55;
     * nothing happens if no app can handle the intent.
     */
    private void openDocumentPicker() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("application/pdf");

        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, 55);
        }
    }

    private void openImagePicker() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");

        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, 2);
        }
    }

    /**
     * The target file is created and appended to attachedFiles before the camera starts, so
     * onSaveInstanceState stores its path while the camera runs, and onActivityResult code 1 then
     * keeps or removes it. If the file cannot be created the camera is not launched.
     */
    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        if (intent.resolveActivity(getPackageManager()) != null) {
            File prescriptionFile = null;

            try {
                prescriptionFile = PrescriptionFileUtils.createPrescriptionFile(this);
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (prescriptionFile != null) {
                attachedFiles.add(prescriptionFile);
                // The authority is the package name plus ".fileprovider" and must match a declared
                // FileProvider authority, otherwise getUriForFile throws.
                String fileAuthority = TextUtils.concat(getPackageName(), ".fileprovider").toString();
                Uri photoUri = FileProvider.getUriForFile(this, fileAuthority, prescriptionFile);

                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                startActivityForResult(intent, 1);
            }
        }
    }

    /**
     * Callback from ClearCartDialog: confirming records the prescription image order type and
     * replaces this screen with checkout; declining clears the flag so the dialog can be shown
     * again.
     */
    private void onRemovalConfirmed(boolean isConfirmed) {
        if (isConfirmed) {
            AppPreferences.setPharmacyOrderType(EpharmacyOrderType.PRESCRIPTION_IMAGE);
            Intent intent = new Intent(this, PharmacyCheckoutActivity.class);
            startActivity(intent);
            finish();
        } else {
            isRemovalDialogShown = false;
        }
    }

    private void onMaxFilesOk(View view) {
        maxFilesDialog.dismiss();
    }

    /**
     * Assumes exactly one file was appended at the end of the list, since only the last position
     * is notified; with two files it reports an insert at position 1.
     */
    private void refreshFileCounts() {
        quickOrderView.updateUploadLabel(attachedFiles.size());
        attachmentsAdapter.notifyItemInserted(attachedFiles.size() - 1);
        quickOrderView.updateOrderButton(attachedFiles.size());
    }

    private void showMaxFilesDialog() {
        if (maxFilesDialog == null) {
            maxFilesDialog = new SimpleMessageDialog();
            DialogExtras extras = new DialogExtras(
                    getString(R.string.max_limit_reached),
                    getString(R.string.max_files_upload_desc),
                    this::onMaxFilesOk
            );
            maxFilesDialog.setExtras(extras);
        }

        maxFilesDialog.show(getSupportFragmentManager(), "max_size_dialog");
    }

    @Override
    protected BaseFragment createView(ScreenHost screenHost) {
        QuickOrderActivityBinding activityBinding = QuickOrderActivityBinding.inflate(getLayoutInflater());
        quickOrderView = new QuickOrderActivityView(screenHost, activityBinding);
        return quickOrderView;
    }

    @Override
    public void onOptionSelected(int optionId) {
        // Option 1 opens the gallery, 0 the camera, and any other id the PDF picker.
        if (optionId == 1) {
            openImagePicker();
        } else if (optionId == 0) {
            if (PermissionDialogs.isCameraPermissionGranted(this)) {
                openCamera();
            } else {
                // When granted, the camera is opened from onRequestPermissionsResult under the
                // same code 11.
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.CAMERA"}, 11);
            }
        } else {
            openDocumentPicker();
        }
    }

    public void showMedicineRemovalDialog() {
        // Any stored transaction id other than -1 blocks the dialog and shows the complete-payment
        // message instead.
        if (AppPreferences.getPharmacyTransactionId() != -1) {
            showMessage(getString(R.string.complete_payment));
        } else {
            if (!isRemovalDialogShown) {
                isRemovalDialogShown = true;

                ClearCartDialog dialog = new ClearCartDialog(
                        this::onRemovalConfirmed,
                        attachedFiles
                );
                dialog.show(getSupportFragmentManager(), "medicine_removal_dialog");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Gallery result: the picked image is saved to a new file through PrescriptionFileUtils
        // before it is appended.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            File prescriptionFile = PrescriptionFileUtils.savePrescriptionFromUri(
                    this,
                    data.getData()
            );
            attachedFiles.add(prescriptionFile);
            refreshFileCounts();
        } else if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                refreshFileCounts();
            } else {
                removeFile(attachedFiles.size() - 1);
                // After a restore the label and button already counted the camera target.
                quickOrderView.updateUploadLabel(attachedFiles.size());
                quickOrderView.updateOrderButton(attachedFiles.size());
            }
        } else if (requestCode == 55 && resultCode == RESULT_OK) {
            attachedFiles.add(PdfStorageHelper.createPdfFile(this, data.getData()));
            refreshFileCounts();
        }
    }

    @Override
    public void onBackPressed() {
        // While the clear-cart dialog is showing the files are kept, since that dialog was handed
        // the same list.
        if (!isRemovalDialogShown) {
            for (File file : attachedFiles) {
                file.delete();
            }
        }

        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        uploadDialog = new UploadPhotoDialog();
        uploadDialog.setSelectionListener(this);

        attachedFiles = new ArrayList<>();
        if (savedInstanceState != null) {
            // Rebuilds the list from the absolute paths written by onSaveInstanceState; a missing
            // key leaves it empty.
            ArrayList<String> paths = savedInstanceState.getStringArrayList("attached_files");
            if (paths != null) {
                for (String path : paths) {
                    attachedFiles.add(new File(path));
                }
            }
        }
        attachmentsAdapter = new FileAdapter(attachedFiles, this);
        // quickOrderView must already be set by createView at this point, otherwise this call
        // throws.
        quickOrderView.setPrescriptionAdapter(attachmentsAdapter);
        // With nothing restored the view keeps its initial label and button state.
        if (!attachedFiles.isEmpty()) {
            quickOrderView.updateUploadLabel(attachedFiles.size());
            quickOrderView.updateOrderButton(attachedFiles.size());
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        ArrayList<String> paths = new ArrayList<>();
        for (File file : attachedFiles) {
            paths.add(file.getAbsolutePath());
        }
        outState.putStringArrayList("attached_files", paths);
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String permissions[],
            int[] grantResults
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the camera request is handled here; a denied permission does nothing.
        if (requestCode == 11) {
            // the result arrays are empty when the request was cancelled
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            }
        }
    }

    public void showUploadDialog() {
        // At three attached files the limit dialog replaces the upload options.
        if (attachedFiles.size() == 3) {
            showMaxFilesDialog();
        } else {
            // isAdded stops a second tap from showing the same dialog instance twice.
            if (!uploadDialog.isAdded()) {
                uploadDialog.show(getSupportFragmentManager(), "upload_dialog");
            }
        }
    }

    @Override
    public void onFileSelected(int position) {
        // A tap on a file removes it: the file is deleted, the adapter is told the removed
        // position, and the labels follow the new count.
        removeFile(position);
        attachmentsAdapter.notifyItemRemoved(position);
        quickOrderView.updateOrderButton(attachedFiles.size());
        quickOrderView.updateUploadLabel(attachedFiles.size());
    }
}
