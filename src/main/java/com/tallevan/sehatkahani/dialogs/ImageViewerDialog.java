/*
 * Shows one image from a URL in a dialog, loaded with Picasso into the bound image view. The URL
 * moves through the fragment arguments: newInstance stores it, onCreate reads it into imageUrl,
 * and onViewCreated starts the first load once the binding exists. When a load fails, the error
 * callback hides the image and shows a message with a retry button. Retry shows the image view
 * again and reloads. Each onResume sets the window size and background before calling super.
 */
package com.tallevan.sehatkahani.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.tallevan.sehatkahani.databinding.DialogViewPhotoBinding;
import com.tallevan.sehatkahani.utils.DialogHelper;
import com.sehatkahani.app.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class ImageViewerDialog extends DialogFragment {

    private DialogViewPhotoBinding binding;
    private String imageUrl;

    /**
     * The URL goes in the arguments Bundle under the same key that onCreate reads, so a dialog
     * that the fragment manager recreates still finds it.
     */
    public static ImageViewerDialog newInstance(String imageUrl) {
        var args = new Bundle();
        args.putString("com.sehatkahani.app.key_url", imageUrl);

        var dialog = new ImageViewerDialog();
        dialog.setArguments(args);

        return dialog;
    }

    private void onCloseClicked(View view) {
        this.dismiss();
    }

    private void onRetryClicked(View view) {
        setLoadingState(true);
        loadImage();
    }

    /**
     * Picasso shows the animated placeholder while loading and the error drawable on failure.
     * onSuccess changes nothing, so after a retry the image view stays visible as
     * setLoadingState(true) left it.
     */
    private void loadImage() {
        Picasso.get()
                .load(imageUrl)
                .placeholder(R.drawable.animated_dots)
                .error(R.drawable.round_image_24)
                .into(binding.imgPhoto, new Callback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError(Exception e) {
                        setLoadingState(false);
                    }
                });
    }

    /**
     * true shows only the image view; false hides it and shows the message and the retry button.
     */
    private void setLoadingState(boolean loading) {
        binding.txtMessage.setVisibility(loading ? View.GONE : View.VISIBLE);
        binding.btnRetry.setVisibility(loading ? View.GONE : View.VISIBLE);
        binding.imgPhoto.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DialogViewPhotoBinding.inflate(inflater, container, false);

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        DialogHelper.setDialogSize(requireDialog(), 0.85, 0.75);

        requireDialog().getWindow().setBackgroundDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.bg_dialog_shape_transparent));

        super.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The first load must wait until onCreateView has set binding; imageUrl has already been
        // read in onCreate.
        loadImage();

        binding.imgClose.setOnClickListener(this::onCloseClicked);
        binding.btnRetry.setOnClickListener(this::onRetryClicked);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 1: dialog without a title
        setStyle(STYLE_NO_TITLE, R.style.TransparentDialogStyle);

        // requireArguments throws when no arguments were set, so the dialog has to be built
        // through newInstance.
        imageUrl = requireArguments().getString("com.sehatkahani.app.key_url");
    }

}
