/*
 * Lists chosen files, each with a preview, its name and a delete button. A file whose extension is
 * "pdf" shows a gray-tinted PDF icon in a small square. Other files are loaded by Picasso at the
 * image size from the layout. Because holders are reused, every bind resets the preview's size and
 * tint for its own case. Delete only reports the row position to FileClickListener; the adapter
 * never changes the list itself.
 */
package com.tallevan.sehatkahani.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.tallevan.sehatkahani.databinding.UploadedPrescriptionItemBinding;
import com.tallevan.sehatkahani.utils.AppUtils;
import com.tallevan.sehatkahani.utils.FileUtils;
import com.sehatkahani.app.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;
import java.util.Objects;

public class FileAdapter extends RecyclerView.Adapter {
    private final List files;
    private final FileClickListener listener;

    public FileAdapter(List files, FileClickListener listener) {
        this.files = files;
        this.listener = listener;
    }

    /**
     * Every entry in files must be a File, or this cast throws ClassCastException.
     */
    public void bindFileViewHolder(BindingViewHolder holder, int position) {
        holder.bind((File) files.get(position));
    }

    @NonNull
    @Override
    public BindingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // getItemViewType is not overridden, so every row uses this single holder kind.
        return new BindingViewHolder(UploadedPrescriptionItemBinding.inflate(
                LayoutInflater.from(parent.getContext()),
                parent,
                false
        )) {
            // The layout's preview size is captured when the holder is created, before any PDF
            // styling shrinks it, so applyImageStyle can restore it on a reused holder.
            private final int defaultImageWidth = ((UploadedPrescriptionItemBinding) binding).prescriptionImage.getLayoutParams().width;
            private final int defaultImageHeight = ((UploadedPrescriptionItemBinding) binding).prescriptionImage.getLayoutParams().height;

            // Image previews use the size from the layout and no tint.
            private void applyImageStyle() {
                ConstraintLayout.LayoutParams attachmentParam = (ConstraintLayout.LayoutParams) ((UploadedPrescriptionItemBinding) binding).prescriptionImage.getLayoutParams();
                attachmentParam.width = defaultImageWidth;
                attachmentParam.height = defaultImageHeight;
                ((UploadedPrescriptionItemBinding) binding).prescriptionImage.setLayoutParams(attachmentParam);
                ((UploadedPrescriptionItemBinding) binding).prescriptionImage.setImageTintList(null);
            }

            // Makes the preview a square whose side is AppUtils.scaleByDensity(context, 32), with
            // a gray tint. applyImageStyle undoes both when the holder later shows an image.
            private void applyPdfStyle() {
                ConstraintLayout.LayoutParams attachmentParam = (ConstraintLayout.LayoutParams) ((UploadedPrescriptionItemBinding) binding).prescriptionImage.getLayoutParams();
                attachmentParam.width = attachmentParam.height = AppUtils.scaleByDensity(itemView.getContext(), 32);
                ((UploadedPrescriptionItemBinding) binding).prescriptionImage.setLayoutParams(attachmentParam);
                ((UploadedPrescriptionItemBinding) binding).prescriptionImage.setImageTintList(AppCompatResources.getColorStateList(itemView.getContext(), R.color.grayColor));
            }

            private void onDeleteClicked(View v) {
                // Position can be RecyclerView.NO_POSITION (-1) while an update is pending, and it
                // is passed on unchanged.
                listener.onFileSelected(getBindingAdapterPosition());
            }

            @Override
            public void bind(Object item) {
                bindFile((File) item);
            }

            public void bindFile(File file) {
                // The comparison is exact and case-sensitive on whatever
                // FileUtils.getFileExtension returns.
                if (Objects.equals(FileUtils.getFileExtension(file), "pdf")) {
                    ((UploadedPrescriptionItemBinding) binding).prescriptionImage.setImageResource(R.drawable.ic_file_pdf_solid);
                    applyPdfStyle();
                } else {
                    applyImageStyle();
                    // onlyScaleDown limits the image to 50 by 50 pixels only when it is larger
                    // than that; smaller images keep their size.
                    Picasso.get()
                            .load(file)
                            .resize(50, 50)
                            .onlyScaleDown()
                            .into(((UploadedPrescriptionItemBinding) binding).prescriptionImage);
                }

                ((UploadedPrescriptionItemBinding) binding).prescriptionFileName.setText(file.getName());
                ((UploadedPrescriptionItemBinding) binding).btnDeletePrescription.setOnClickListener(this::onDeleteClicked);
            }
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindFileViewHolder((BindingViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // The adapter stores the caller's list without copying it, so any change the caller makes
        // shows up here once the caller notifies the adapter.
        return files.size();
    }

    public interface FileClickListener {
        void onFileSelected(int position);
    }
}
