/*
 * Binds the quick-order screen's back, upload-prescription and checkout buttons to host activity
 * calls, and lets the host fill the prescription list. updateOrderButton and updateUploadLabel
 * take counts from the host and restyle the two buttons, so the view itself keeps no state.
 */
package com.tallevan.sehatkahani.views.activities;

import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewbinding.ViewBinding;

import com.tallevan.sehatkahani.activities.QuickOrderActivity;
import com.tallevan.sehatkahani.adapters.FileAdapter;
import com.tallevan.sehatkahani.databinding.QuickOrderActivityBinding;
import com.tallevan.sehatkahani.views.BaseScreenView;
import com.sehatkahani.app.R;
import com.talleno.android.interfaces.ScreenHost;

public class QuickOrderActivityView extends BaseScreenView {
    private final QuickOrderActivity activity;
    private final QuickOrderActivityBinding binding;

    public QuickOrderActivityView(ScreenHost host, ViewBinding bottomSheetQuickOrderBinding) {
        super(host, bottomSheetQuickOrderBinding);
        // Both casts throw ClassCastException during construction unless the host and the binding
        // are the quick-order types.
        this.activity = (QuickOrderActivity) host;
        this.binding = (QuickOrderActivityBinding) bottomSheetQuickOrderBinding;
    }

    private void onBackClicked(View view) {
        activity.onBackPressed();
    }

    private void onUploadClicked(View view) {
        activity.showUploadDialog();
    }

    private void onOrderClicked(View view) {
        // The checkout button opens the host's medicine removal dialog rather than leaving the
        // screen directly.
        activity.showMedicineRemovalDialog();
    }

    @Override
    protected void onLanguageChanged() {
        binding.imgBack.setRotation(180);
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected int getLayoutId() {
        return -1;
    }

    @Override
    protected void setupListeners() {
        binding.imgBack.setOnClickListener(this::onBackClicked);
        binding.btnUploadPrescription.setOnClickListener(this::onUploadClicked);
        binding.btnNavigateCheckout.setOnClickListener(this::onOrderClicked);
    }

    public void updateOrderButton(int prescriptionCount) {
        // A count of zero or less disables checkout and greys it out; a count of 2 enables it with
        // the primary tint and white text.
        boolean isEnabled = prescriptionCount > 0;

        binding.btnNavigateCheckout.setEnabled(isEnabled);
        binding.btnNavigateCheckout.setBackgroundTintList(AppCompatResources.getColorStateList(activity, isEnabled ? R.color.colorPrimary : R.color.whisper));
        binding.btnNavigateCheckout.setTextColor(AppCompatResources.getColorStateList(activity, isEnabled ? R.color.white : R.color.fontDarkGrey));
    }

    public void setPrescriptionAdapter(FileAdapter fileAdapter) {
        binding.listPrescriptionPhotos.setLayoutManager(new LinearLayoutManager(activity));
        binding.listPrescriptionPhotos.setAdapter(fileAdapter);
    }

    public void updateUploadLabel(int fileCount) {
        // The label switches at one file: 0 shows the first-upload text, and 1 or more shows the
        // upload-another text.
        if (fileCount >= 1) {
            binding.btnUploadPrescription.setText(R.string.upload_another);
        } else {
            binding.btnUploadPrescription.setText(R.string.upload_prescription);
        }
    }
}
