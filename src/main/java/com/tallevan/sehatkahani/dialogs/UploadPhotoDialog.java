/*
 * Offers three upload sources as cards and reports the pick as an integer: 0 for camera, 1 for
 * gallery, 2 for PDF. Each card goes through selectOption, which notifies the listener, if one is
 * set, and then dismisses. The close icon dismisses without notifying. onCreate applies the
 * UploadPhotoDialog style and turns off cancelation, so back press and outside touches do not
 * close it.
 */
package com.tallevan.sehatkahani.dialogs;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.tallevan.sehatkahani.dialogs.base.BaseDialogFragment;
import com.tallevan.sehatkahani.utils.DialogHelper;
import com.google.android.material.card.MaterialCardView;
import com.sehatkahani.app.R;

public class UploadPhotoDialog extends BaseDialogFragment {

    private MaterialCardView cameraCard;
    private MaterialCardView galleryCard;
    private MaterialCardView pdfCard;

    private AppCompatImageView closeButton;

    /**
     * Null until setSelectionListener is called; a pick then only dismisses the dialog.
     */
    private UploadOptionListener selectionListener;

    public void setSelectionListener(UploadOptionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public interface UploadOptionListener {
        /**
         * optionId is 0, 1 or 2 for camera, gallery or PDF, as assigned by the click handlers
         * below.
         */
        void onOptionSelected(int optionId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_upload_photo_dialog;
    }

    @Override
    protected void setupViews(View view) {

        closeButton = view.findViewById(R.id.img_close_dialog);
        cameraCard = view.findViewById(R.id.card_camera);
        galleryCard = view.findViewById(R.id.card_gallery);
        pdfCard = view.findViewById(R.id.card_pdf);

        setupClickListeners();
    }

    private void onCloseClicked(View view) {
        dismiss();
    }

    private void onCameraClicked(View view) {
        selectOption(0);
    }

    private void onGalleryClicked(View view) {
        selectOption(1);
    }

    private void onPdfClicked(View view) {
        selectOption(2);
    }

    /**
     * The listener runs before dismiss, so it is called while the dialog is still showing. The
     * dialog is dismissed whether or not a listener exists.
     */
    private void selectOption(int optionId) {
        if (selectionListener != null) {
            selectionListener.onOptionSelected(optionId);
        }
        this.dismiss();
    }

    private void setupClickListeners() {
        closeButton.setOnClickListener(this::onCloseClicked);
        cameraCard.setOnClickListener(this::onCameraClicked);
        galleryCard.setOnClickListener(this::onGalleryClicked);
        pdfCard.setOnClickListener(this::onPdfClicked);
    }

    @Override
    public void onStart() {
        // Same sizing as DialerDecisionDialog: 0.85 with a height that wraps the card content.
        DialogHelper.setDialogSize(requireDialog(), 0.85, ViewGroup.LayoutParams.WRAP_CONTENT);

        requireDialog().getWindow().setBackgroundDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.bg_dialog_shape));

        super.onStart();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.UploadPhotoDialog);
        setCancelable(false);
    }
}
