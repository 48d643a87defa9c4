/*
 * Lets the user pick up to three report images and submit them as a completed lab status.
 * PhotoDialog returns each cropped file to onImageCropped, which counts it, hides the add button
 * at three and places it in the first empty preview slot. Each slot shows a Picasso preview, its
 * size in KB and a remove button. slotFiles maps slots to files and selectedFiles holds what is
 * sent on submit; removing a slot clears both and lowers the count. initViews must run before any
 * callback, since it creates this state.
 */
package com.tallevan.sehatkahani.views.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tallevan.sehatkahani.databinding.LabStatusCompleteFragmentBinding;
import com.tallevan.sehatkahani.dialogs.PhotoDialog;
import com.tallevan.sehatkahani.constants.RequestCodes;
import com.tallevan.sehatkahani.entities.LabStatusUpdate;
import com.tallevan.sehatkahani.fragments.LabReportUpdateFragment;
import com.tallevan.sehatkahani.views.BaseScreenView;
import com.sehatkahani.app.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.talleno.android.interfaces.ScreenHost;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LabUploadView extends BaseScreenView implements PhotoDialog.FileCallback {
    private final LabReportUpdateFragment fragment;
    private final LabStatusCompleteFragmentBinding binding;
    private PhotoDialog imagePicker;
    /**
     * The number of selected images; submit requires at least one, and reaching three hides the
     * add button.
     */
    private int imageCount;
    private List selectedFiles;
    /**
     * Three slots matching the three preview layouts, where null marks an empty slot.
     */
    private File[] slotFiles;

    public LabUploadView(ScreenHost fragment, ViewBinding binding) {
        super(fragment, binding);
        this.fragment = (LabReportUpdateFragment) fragment;
        this.binding = (LabStatusCompleteFragmentBinding) binding;
    }

    private void showFirstImage(File imageFile) {
        loadImagePreview(imageFile, binding.report1Layout, binding.selectedReport1Image, binding.reportSize1Text, binding.removeReport1Image, 0);
    }

    /**
     * Fills slot 0, then 1, and otherwise slot 2; the add button, hidden once the count reaches
     * three, is the way new picks arrive.
     */
    private void addImage(File imageFile) {
        this.selectedFiles.add(imageFile);
        if (slotFiles[0] == null) {
            showFirstImage(imageFile);
        } else if (slotFiles[1] == null) {
            showSecondImage(imageFile);
        } else {
            showThirdImage(imageFile);
        }
    }

    private void loadImagePreview(File imageFile, ConstraintLayout constraintLayout, AppCompatImageView imageView, TextView sizeTxt, AppCompatImageView crossBtn, int index) {
        // The slot is recorded before the asynchronous load, so a remove works even while the
        // preview is still loading.
        slotFiles[index] = imageFile;
        Picasso.get()
                .load(imageFile)
                .placeholder(R.drawable.docfront)
                .into(imageView, new Callback() {
            @Override
            public void onSuccess() {
                // The size in bytes divided by 1024 and shown unrounded; for example, 2048 bytes
                // displays as "2.0".
                double fileSize = (double) imageFile.length() / 1024.0;
                sizeTxt.setText(fragment.getString(R.string.size_kb, String.valueOf(fileSize)));
            }

            @Override
            public void onError(Exception e) {
                sizeTxt.setText(R.string.cannot_load_image);
            }
        });

        constraintLayout.setVisibility(View.VISIBLE);
        // The remove button is rebound on every load with this slot's index.
        crossBtn.setOnClickListener((v) -> onImageRemoveClick(constraintLayout, index, v));
    }

    private void showSecondImage(File imageFile) {
        loadImagePreview(imageFile, binding.report2Layout, binding.selectedReport2Image, binding.reportSize2Text, binding.removeReport2Image, 1);
    }

    private void showThirdImage(File imageFile) {
        loadImagePreview(imageFile, binding.report3Layout, binding.selectedReport3Image, binding.reportSize3Text, binding.removeReport3Image, 2);
    }

    private void hideAddButton() {
        binding.selectReportImage.setVisibility(View.GONE);
    }

    private void onImageRemoveClick(ConstraintLayout constraintLayout, int index, View v) {
        // Only this slot's preview is hidden.
        constraintLayout.setVisibility(View.GONE);
        // Removes the slot's file from selectedFiles, then shows the add button again because there is
        // room for another image.
        removeImageAt(index);
    }

    private void onPickImageClick(View v) {
        this.imagePicker.show(fragment.getChildFragmentManager());
    }

    private void onSubmitClick(View v) {
        // Without an image, a toast asks for one instead of uploading.
        if (imageCount > 0) {
            submitUpload();
        } else {
            showShortToast(fragment.getString(R.string.please_select_images));
        }
    }

    private void removeImageAt(int index) {
        // Removes the first File in the list equal to this slot's file.
        this.selectedFiles.remove(slotFiles[index]);
        slotFiles[index] = null;
        this.imageCount--;
        showAddButton();
    }

    private void submitUpload() {
        // The request body is built from a completed-status update for the fragment's report id
        // plus the selected files, and only then is the upload started.
        LabStatusUpdate labStatusUpdate = new LabStatusUpdate();
        labStatusUpdate.setLabStatus(RequestCodes.STATUS_COMPLETED);
        labStatusUpdate.setPatientLaboratoryId(fragment.getReportId());
        this.fragment.buildRequestBody(labStatusUpdate, selectedFiles);
        this.fragment.uploadLab();
    }

    private void showAddButton() {
        binding.selectReportImage.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getLayoutId() {
        return -1;
    }

    @Override
    protected void initViews() {
        // Resets the count, picker, file list and three empty slots.
        this.imageCount = 0;
        this.imagePicker = new PhotoDialog(this);
        this.selectedFiles = new ArrayList();
        this.slotFiles = new File[3];
    }

    @Override
    protected void setupListeners() {
        binding.selectReportImage.setOnClickListener(this::onPickImageClick);
        binding.statusUpdateButton.setOnClickListener(this::onSubmitClick);
    }

    @Override
    public void onImageCropped(File imageFile) {
        // The count is raised before addImage, which places the image in the first empty slot.
        this.imageCount++;
        if (imageCount == 3) {
            hideAddButton();
        }
        this.addImage(imageFile);
    }
}
