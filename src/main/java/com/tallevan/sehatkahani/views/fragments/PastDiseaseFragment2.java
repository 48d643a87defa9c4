/*
 * Full-screen dialog that adds, edits or views one past disease record with optional treatment
 * photos. onCreate takes the disease lookup list and any existing record from the arguments.
 * setupViews reads the ViewType, binds the views and sets the mode, and for an existing record
 * fills in the disease and shows its stored files as thumbnails. Photos picked through PhotoDialog
 * arrive in onImageCropped and become local tiles in the same grid. Removing a tile updates the
 * flags, and for a stored file it also queues the id for deletion. On submit, validation and a
 * change check decide whether to build a PastDiseaseInput and hand it, with the files, to the
 * PastDiseaseCallback, which reports back through onComplete.
 */
package com.tallevan.sehatkahani.views.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;

import com.tallevan.sehatkahani.components.Button;
import com.tallevan.sehatkahani.components.EditTextBoxView;
import com.tallevan.sehatkahani.components.ImageButton;
import com.tallevan.sehatkahani.components.ImageView;
import com.tallevan.sehatkahani.components.TextView;
import com.tallevan.sehatkahani.dialogs.PhotoDialog;
import com.tallevan.sehatkahani.dialogs.base.BaseDialogFragment;
import com.tallevan.sehatkahani.entities.MedicalFiles;
import com.tallevan.sehatkahani.entities.PastDisease;
import com.tallevan.sehatkahani.entities.models.LookupData;
import com.tallevan.sehatkahani.interfaces.CompletionCallback;
import com.tallevan.sehatkahani.interfaces.PastDiseaseCallback;
import com.tallevan.sehatkahani.service.input.PastDiseaseInput;
import com.tallevan.sehatkahani.utils.AppUtils;
import com.tallevan.sehatkahani.utils.DialogHelper;
import com.tallevan.sehatkahani.utils.ValidationUtils;
import com.sehatkahani.app.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.io.File;
import java.util.ArrayList;

public class PastDiseaseFragment2 extends BaseDialogFragment implements View.OnClickListener, CompletionCallback, PhotoDialog.FileCallback {

    /**
     * Receives the submission; while it is null, the add/update button does nothing.
     */
    private PastDiseaseCallback listener;
    /**
     * Read from the ViewType argument; "update" and "view" get their own modes, and any other
     * value is set up as add.
     */
    private String viewType;
    private PhotoDialog imagePicker;
    final int pickRequestCode = 1000;

    private FrameLayout loadingLayout;
    private Button updateAddButton;
    private LinearLayout imageUploadLayout;
    private GridLayout imageUploadGrid;
    private ImageButton closeButton;
    private TextView titleView, recentUploadsView;
    private AppCompatRadioButton yesRadio, noRadio;
    private EditTextBoxView diseaseInput;
    Transformation imageTransformation;

    /**
     * Raw lists: deletedFileIds holds the ids of stored files removed in this session, and
     * lookupDetails holds the LookupData choices for the disease picker.
     */
    private ArrayList deletedFileIds, lookupDetails;
    private PastDisease pastDisease;
    private PastDiseaseInput pastDiseaseInput;
    /**
     * hadFiles records whether the record started with files, treatmentSelected holds the current
     * yes/no choice (any tile removal also clears it), and hasNewUpload records whether a photo
     * was picked; isSubmittable compares them.
     */
    private boolean hadFiles = false;
    private boolean treatmentSelected = false;
    private boolean hasNewUpload = false;
    private void setClickListeners() {

        closeButton.setOnClickListener(this);
        imageUploadLayout.setOnClickListener(this);
        diseaseInput.setOnClickListener(this);
        updateAddButton.setOnClickListener(this);
        yesRadio.setOnClickListener(this);
        noRadio.setOnClickListener(this);

    }

    private void buildPastDiseaseInput() {

        pastDiseaseInput = new PastDiseaseInput();
        // The tag is set together with the shown value, by populateDisease or onDiseaseSelected,
        // and is parsed here from its string form as an int.
        pastDiseaseInput.setDiseaseId(Integer.parseInt(diseaseInput.getTag().toString()));
        if (yesRadio.isChecked()) {

            // setupViews creates deletedFileIds before any click, so with yes checked this branch
            // copies its ids, possibly none, into a String array and marks treatment true.
            if (deletedFileIds != null) {

                String[] fileIds = new String[deletedFileIds.size()];
                for (int i = 0; i < deletedFileIds.size(); i++) {

                    // The cast expects each queued id to be a String.
                    fileIds[i] = (String) deletedFileIds.get(i);
                }

                pastDiseaseInput.setDeleteFileIds(fileIds);
                pastDiseaseInput.setTreatment(true);

            } else {

                pastDiseaseInput.setDeleteFileIds(new String[0]);
                pastDiseaseInput.setTreatment(false);
            }

        } else {

            // When no is checked, no deletions are sent, even if stored tiles were removed.
            pastDiseaseInput.setDeleteFileIds(new String[0]);
            pastDiseaseInput.setTreatment(false);
        }
    }

    private void setupViewMode() {

        // Calling equals on viewType throws if the ViewType argument was missing.
        if (viewType.equals("update")) {

            titleView.setText(getString(R.string.edit_past_disease));
            updateAddButton.setText(getString(R.string.update));

            // Update mode reads pastDisease here; a record with files starts on yes, and one
            // without starts on no.
            if (!pastDisease.getMedicalFiles().isEmpty()) {

                // performClick goes through onClick, so the yes/no branch there also updates the
                // upload views and treatmentSelected; setChecked then fixes the radio state.
                yesRadio.performClick();
                hadFiles = true;
                treatmentSelected = true;
                recentUploadsView.setVisibility(View.VISIBLE);
                yesRadio.setChecked(true);

            } else {
                hadFiles = false;
                treatmentSelected = false;
                recentUploadsView.setVisibility(View.INVISIBLE);
                noRadio.performClick();
                noRadio.setChecked(true);
            }

        } else if (viewType.equals("view")) {

            titleView.setText(getString(R.string.view_past_disease));
            updateAddButton.setVisibility(View.GONE);
            imageUploadLayout.setVisibility(View.GONE);
            // View mode is read-only: no submit button, no picker, a disabled input and disabled
            // radios, and the grid shows only when the record has treatment.
            diseaseInput.disable();
            yesRadio.setChecked(pastDisease.isTreatment());
            noRadio.setChecked(!pastDisease.isTreatment());
            yesRadio.setEnabled(false);
            noRadio.setEnabled(false);
            if (pastDisease.isTreatment()) {

                imageUploadGrid.setVisibility(View.VISIBLE);

            } else {

                imageUploadGrid.setVisibility(View.INVISIBLE);
            }

        } else {

            // Add mode leaves both radios unchecked and the upload views as laid out.
            titleView.setText(getString(R.string.add_past_disease));
            updateAddButton.setText(getString(R.string.add));
        }
    }
    private void populateDisease(PastDisease selectedDisease) {

        // Shows the first lookup detail's value and stores the disease id in the tag as a Long;
        // buildPastDiseaseInput later parses its string form.
        diseaseInput.setValue(selectedDisease.getDisease().getLookupDetails()[0].getValue());
        diseaseInput.setTag(Long.parseLong(selectedDisease.getDisease().getId()));

        if (selectedDisease.getMedicalFiles() != null && selectedDisease.getMedicalFiles().size() > 0) {

            recentUploadsView.setVisibility(View.VISIBLE);

            // Each stored file becomes a tile that keeps its own list index for opening and
            // removal.
            for (int i = 0; i < selectedDisease.getMedicalFiles().size(); i++) {

                addUploadedFile(selectedDisease.getMedicalFiles(), i, i);
            }
        }

    }
    private File[] getSelectedFiles() {

        // The array matches the grid size. Tiles for stored files carry an empty-string tag, so
        // their slots stay null and only picked photos fill a slot; for example, 2 stored tiles
        // plus 1 picked photo gives [null, null, file].
        File[] files = new File[imageUploadGrid.getChildCount()];

        for (int i = 0; i < imageUploadGrid.getChildCount(); i++) {

            // Each grid child is a FrameLayout tile whose first child is the image view that
            // carries the tag.
            Object obj = ((FrameLayout) imageUploadGrid.getChildAt(i)).getChildAt(0).getTag(R.string.surgical_treatment_img_upload);
            if (obj instanceof File) {

                files[i] = (File) obj;
            }
        }

        return files;
    }
    /**
     * Decides whether a submit changes anything. New records always submit, and so does a changed
     * disease or a yes/no state that differs from whether files existed. Otherwise the result
     * rests on a new photo. For example, updating a record with files, with the same disease, yes
     * kept and nothing picked, gives false.
     */
    private boolean isSubmittable() {

        if (pastDisease == null) {

            return true;

        } else if (pastDisease.getDisease().getId().equals(diseaseInput.getTag().toString())) {

            if (hadFiles == treatmentSelected) {

                if (viewType.equals("update") && hadFiles) {

                    return hasNewUpload;

                } else {

                    // For add mode, or a record without files, only yes together with a newly
                    // picked photo counts as a change.
                    return yesRadio.isChecked() && hasNewUpload;
                }

            } else {
                return true;
            }

        } else {
            return true;
        }
    }
    private boolean isDiseaseValid() {

        return ValidationUtils.validateRequired(diseaseInput);
    }

    /**
     * Adds a 75sdp square tile for a picked photo. Does nothing when getActivity() returns null.
     */
    private void addLocalFile(File image) {

        if (getActivity() != null) {

            LayoutInflater inflater = (LayoutInflater) getActivity()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View itemView = null;

            if (inflater != null) {
                itemView = inflater.inflate(R.layout.item_img_upload_grid, imageUploadGrid, false);
                itemView.setLayoutParams(new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen._75sdp), getResources().getDimensionPixelSize(R.dimen._75sdp)));
            }

            if (itemView != null) {

                final ImageView img = itemView.findViewById(R.id.imgView_pic);
                final View imgBtnRemoveImg = itemView.findViewById(R.id.imgBtn_removeImg);

                final View newView = itemView;

                // Picasso centre-crops the photo to the tile size and rounds its corners with the
                // shared transformation from setupViews.
                Picasso.get().load(image).centerCrop()
                        .resize(getResources().getDimensionPixelSize(R.dimen._75sdp), getResources().getDimensionPixelSize(R.dimen._75sdp))
                        .transform(imageTransformation)
                        .into(img);

                // getSelectedFiles collects this File tag for upload.
                img.setTag(R.string.surgical_treatment_img_upload, image);
                imgBtnRemoveImg.setOnClickListener(view -> onRemoveLocalFile(newView, view));
                // Set again on each add: a three-column horizontal grid, so the fourth tile starts
                // a second row.
                imageUploadGrid.setColumnCount(3);
                imageUploadGrid.setOrientation(GridLayout.HORIZONTAL);
                imageUploadGrid.addView(newView);
            }
        }
    }
    private void addUploadedFile(ArrayList files, int index, int viewIndex) {
        if (getActivity() != null) {

            LayoutInflater inflater = (LayoutInflater) getActivity()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View itemView = null;

            if (inflater != null) {
                itemView = inflater.inflate(R.layout.item_img_upload_grid, imageUploadGrid, false);
                itemView.setLayoutParams(new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen._75sdp), getResources().getDimensionPixelSize(R.dimen._75sdp)));
            }

            if (itemView != null) {

                final ImageView img = itemView.findViewById(R.id.imgView_pic);
                // The empty-string tag marks a stored file, so getSelectedFiles leaves its slot
                // null.
                img.setTag(R.string.surgical_treatment_img_upload, "");
                final ImageButton imgBtnRemoveImg = itemView.findViewById(R.id.imgBtn_removeImg);

                final View newView = itemView;

                Picasso.get().load(((MedicalFiles) files.get(index)).getThumbnail())
                        .centerCrop()
                        .resize(getResources().getDimensionPixelSize(R.dimen._75sdp), getResources().getDimensionPixelSize(R.dimen._75sdp))
                        .transform(imageTransformation)
                        .into(img);

                // Tapping a stored thumbnail opens the full image by its signed URL; local tiles
                // have no open action.
                img.setOnClickListener(view -> onOpenUploadedFile(files, index, view));
                imgBtnRemoveImg.setOnClickListener(view -> onRemoveUploadedFile(newView, files, index, view));
                imageUploadGrid.setColumnCount(3);
                imageUploadGrid.setOrientation(GridLayout.HORIZONTAL);
                imageUploadGrid.addView(newView);
            }
        }
    }

    private void onRemoveLocalFile(final View view, View imgBtnRemoveImg) {

        // Removal clears treatmentSelected even when tiles remain, so isSubmittable treats a
        // record that had files as changed.
        treatmentSelected = false;
        imageUploadGrid.removeView(view);
        recentUploadsView.setVisibility(imageUploadGrid.getChildCount() <= 0 ? View.GONE : View.VISIBLE);

    }
    private void onOpenUploadedFile(final ArrayList files, int index, final View img) {
        AppUtils.showImageDialog(getContext(), ((MedicalFiles) files.get(index)).getSignedURL());
    }
    private void onRemoveUploadedFile(final View view, final ArrayList files, int index, View imgBtnRemoveImg) {

        treatmentSelected = false;
        imageUploadGrid.removeView(view);
        recentUploadsView.setVisibility(imageUploadGrid.getChildCount() <= 0 ? View.GONE : View.VISIBLE);
        // Queues the stored file's id for deletion; buildPastDiseaseInput sends the queue only
        // when yes is checked.
        deletedFileIds.add(((MedicalFiles) files.get(index)).getId());

    }
    private void onDiseaseSelected(int position) {

        // Shows the chosen lookup's text and keeps its id in the tag for submission.
        diseaseInput.setValue(((LookupData) lookupDetails.get(position)).toString());
        diseaseInput.setTag(((LookupData) lookupDetails.get(position)).getId());
    }
    public void setListener(PastDiseaseCallback listener) {
        this.listener = listener;
    }
    /**
     * Hides the loader, then calls dismiss after a 1000 ms delay.
     */
    @Override
    public void onComplete() {

        loadingLayout.setVisibility(View.GONE);

        // The delay can outlast the host's saved state, where a plain dismiss would throw, so the
        // state-loss variant is used.
        new Handler().postDelayed(this::dismissAllowingStateLoss, 1000L);
    }
    @Override
    public void onClick(View v) {

        // Every click hides the keyboard first.
        AppUtils.hideKeyboard(getActivity());
        int id = v.getId();

        switch (id) {
            case R.id.imgBtn_close:

                dismiss();
                break;

            case R.id.ll_imgUpload:

                imagePicker.show(getChildFragmentManager());
                break;

            case R.id.edtTxtDisease:

                DialogHelper.showListDialog(getActivity(), lookupDetails, R.string.diseases,

                        this::onDiseaseSelected);

                break;

            case R.id.rbYes:

                // Yes shows the picker and the grid; the recent-uploads label appears only when
                // the record already had files.
                imageUploadLayout.setVisibility(View.VISIBLE);
                imageUploadGrid.setVisibility(View.VISIBLE);
                treatmentSelected = true;

                if (pastDisease != null && !pastDisease.getMedicalFiles().isEmpty()) {

                    recentUploadsView.setVisibility(View.VISIBLE);
                }

                break;

            case R.id.rbNo:

                // INVISIBLE keeps the layout space, and tiles already in the grid stay there.
                imageUploadLayout.setVisibility(View.INVISIBLE);
                imageUploadGrid.setVisibility(View.INVISIBLE);
                recentUploadsView.setVisibility(View.INVISIBLE);
                treatmentSelected = false;
                break;

            case R.id.btn_updateAdd:

                if (isDiseaseValid() && listener != null) {

                    // Yes with an empty grid is refused, so a treatment always goes out with at
                    // least one attachment.
                    if (yesRadio.isChecked() && imageUploadGrid.getChildCount() == 0) {

                        showToast(getString(R.string.add_attachment));

                    } else {

                        if (isSubmittable()) {

                            // Locks the picker and the button and shows the loader until
                            // onComplete, so a second tap cannot resend.
                            imageUploadLayout.setClickable(false);
                            updateAddButton.setEnabled(false);
                            loadingLayout.setVisibility(View.VISIBLE);

                            buildPastDiseaseInput();
                            // The mode is "add" only for ViewType add, the id is "0" for a new
                            // record, and files is null when the grid is empty; this dialog is
                            // passed as the CompletionCallback.
                            listener.submitPastDisease(pastDiseaseInput,
                                    viewType.equals("add") ? "add" : "update",
                                    pastDisease == null ? "0" : pastDisease.getId(),
                                    imageUploadGrid.getChildCount() > 0 ? getSelectedFiles() : null, this);

                        } else {

                            // When nothing changed, it shows a message and calls dismiss without
                            // sending.
                            showToast(getString(R.string.no_data_change));
                            dismiss();
                        }
                    }
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_past_disease;
    }

    @Override
    protected void setupViews(View viewLayout) {
        // The mode is read here; the record and the lookup list were taken in onCreate.
        Bundle extras = getArguments();
        if(extras != null){
            viewType = extras.getString("ViewType");
        }
        imagePicker = new PhotoDialog(this);
        closeButton = viewLayout.findViewById(R.id.imgBtn_close);
        loadingLayout = viewLayout.findViewById(R.id.fl_loading);
        titleView = viewLayout.findViewById(R.id.txt_title);
        recentUploadsView = viewLayout.findViewById(R.id.txtView_recentUploads);
        updateAddButton = viewLayout.findViewById(R.id.btn_updateAdd);
        imageUploadLayout = viewLayout.findViewById(R.id.ll_imgUpload);
        imageUploadGrid = viewLayout.findViewById(R.id.gridImgUploads);
        diseaseInput = viewLayout.findViewById(R.id.edtTxtDisease);
        yesRadio = viewLayout.findViewById(R.id.rbYes);
        noRadio = viewLayout.findViewById(R.id.rbNo);
        // Corners rounded by five dp with zero margin, shared by every tile.
        imageTransformation = new jp.wasabeef.picasso.transformations.RoundedCornersTransformation((int) getResources().getDimension(R.dimen.five_dp), 0);
        deletedFileIds = new ArrayList<>();
        setClickListeners();
        // Runs after setClickListeners, so its performClick calls reach onClick.
        setupViewMode();
        if (pastDisease != null) {
            populateDisease(pastDisease);
        }


    }

    @Override
    public void onImageCropped(File photoFile) {

        // Marks a new upload for isSubmittable and adds the photo as a local tile.
        hasNewUpload = true;
        recentUploadsView.setVisibility(View.VISIBLE);
        addLocalFile(photoFile);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
        Bundle bundle = getArguments();
        if(bundle != null){
            lookupDetails = new ArrayList<>();
            // Replaces the empty list created just above, and is null if the key is missing.
            lookupDetails = bundle.getParcelableArrayList("lookupDetails");
            // Null in add mode; update and view modes read it.
            pastDisease = bundle.getParcelable("keySelectedObj");
        }
    }
}
