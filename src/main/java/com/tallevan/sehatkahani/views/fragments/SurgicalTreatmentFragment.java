/*
 * Full-screen dialog that adds, edits or views one surgical treatment, chosen by the "ViewType"
 * argument. onCreate reads the lookup list and the existing treatment from the arguments;
 * setupViews wires the fields, adjusts the UI to the mode and fills it from the treatment. New
 * images from PhotoDialog join a grid tagged with their File, uploaded ones are tagged with an
 * empty string, and removed uploads queue their ids in deletedFileIds. Submit validates, builds a
 * SurgicalTreatmentInput, checks for changes and hands it with the pending files to the
 * SurgicalTreatmentCallback, whose completion closes the dialog. Three flags drive the image part
 * of that change check.
 */
package com.tallevan.sehatkahani.views.fragments;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import com.tallevan.sehatkahani.components.Button;
import com.tallevan.sehatkahani.components.EditTextBoxView;
import com.tallevan.sehatkahani.components.ImageButton;
import com.tallevan.sehatkahani.components.ImageView;
import com.tallevan.sehatkahani.components.TextInputLayout;
import com.tallevan.sehatkahani.components.TextView;
import com.tallevan.sehatkahani.dialogs.PhotoDialog;
import com.tallevan.sehatkahani.dialogs.base.BaseDialogFragment;
import com.tallevan.sehatkahani.entities.MedicalFiles;
import com.tallevan.sehatkahani.entities.SurgicalTreatment;
import com.tallevan.sehatkahani.entities.models.LookupData;
import com.tallevan.sehatkahani.interfaces.CompletionCallback;
import com.tallevan.sehatkahani.interfaces.SurgicalTreatmentCallback;
import com.tallevan.sehatkahani.service.input.SurgicalTreatmentInput;
import com.tallevan.sehatkahani.utils.AppUtils;
import com.tallevan.sehatkahani.utils.DateTimeHelper;
import com.tallevan.sehatkahani.utils.DialogHelper;
import com.tallevan.sehatkahani.utils.ValidationUtils;
import com.sehatkahani.app.R;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public class SurgicalTreatmentFragment extends BaseDialogFragment implements View.OnClickListener, CompletionCallback,
        PhotoDialog.FileCallback {

    private SurgicalTreatmentCallback listener;
    private ImageButton closeButton;
    private FrameLayout loadingLayout;
    private LinearLayout uploadLayout;
    private TextView uploadsLabel;
    private TextView titleView;
    private Button submitButton;
    private TextInputLayout reasonInput;
    private EditTextBoxView dateInput;
    private EditTextBoxView surgicalInput;
    private GridLayout imageGrid;
    /**
     * Rounded-corner transform shared by every grid thumbnail, built in setupViews with a radius
     * of five_dp and a margin of 0.
     */
    com.squareup.picasso.Transformation imageTransformation;
    /**
     * originalDate and currentDate hold the date field's validator text when the record is loaded
     * and after each pick, and hasChanges compares them. In add mode both stay null, but
     * hasChanges returns before reading them.
     */
    private String viewType, originalDate, currentDate;
    private SurgicalTreatment treatment;
    /**
     * lookupList holds the LookupData choices for the surgery field. deletedFileIds collects, as
     * Strings, the ids of removed uploaded files for buildInput.
     */
    private ArrayList lookupList, deletedFileIds;
    final int requestCode = 1000;
    private PhotoDialog imagePicker;
    private SurgicalTreatmentInput requestInput;
    private Calendar calendar;
    /**
     * hasExistingFiles records whether the edited treatment had uploads. In update mode
     * filesChanged starts equal to it, and any later difference between the two counts as a
     * change. fileAdded is set once an image is cropped and is never reset.
     */
    private boolean hasExistingFiles = false, filesChanged = false, fileAdded = false;

    @Override
    protected int getLayoutId() {
        return R.layout.view_surgical_treatment;
    }

    @Override
    protected void setupViews(View view) {
        // viewType must be set before setClickListeners and updateUiForMode, both of which call
        // equals on it.
        Bundle args = getArguments();
        if (args != null) {
            viewType = args.getString("ViewType");
        }
        imagePicker = new PhotoDialog(this);
        closeButton = view.findViewById(R.id.imgBtn_close);
        loadingLayout = view.findViewById(R.id.framelayout_loading);
        titleView = view.findViewById(R.id.txt_title);
        uploadsLabel = view.findViewById(R.id.txtView_recentUploads);
        reasonInput = view.findViewById(R.id.tilReason);
        reasonInput.setCustomValidatorTitle(getString(R.string.reason));
        submitButton = view.findViewById(R.id.btn_updateAdd);
        uploadLayout = view.findViewById(R.id.ll_imgUpload);
        imageGrid = view.findViewById(R.id.gridImgUploads);
        dateInput = view.findViewById(R.id.edtTxt_Date);
        dateInput.setCustomValidatorTitle(getString(R.string.date));
        surgicalInput = view.findViewById(R.id.edtTxtSurgical);

        imageTransformation = new jp.wasabeef.picasso.transformations.RoundedCornersTransformation((int) getResources().getDimension(R.dimen.five_dp), 0);

        deletedFileIds = new ArrayList<>();
        setClickListeners();
        // treatment was read in onCreate, which runs before the view is built. In update mode
        // updateUiForMode already depends on it being non-null.
        updateUiForMode();
        if (treatment != null) {
            populate(treatment);
        }
    }

    private void populate(SurgicalTreatment treatment) {
        reasonInput.getEditText().setText(treatment.getReason());
        // The stored date is a millisecond timestamp kept as a string, and the surgery name is the
        // value of the first lookup detail. The id becomes a Long tag that buildInput and
        // hasChanges read back through toString.
        setDate(new Date(Long.parseLong(treatment.getDate())));
        String value = treatment.getSurgery().getLookupDetails()[0].getValue();
        surgicalInput.setValue(value);
        surgicalInput.setTag(Long.parseLong(treatment.getSurgery().getId()));

        if (treatment.getMedicalFiles() != null && treatment.getMedicalFiles().size() > 0) {
            uploadsLabel.setVisibility(View.VISIBLE);
            // Passing count as the index makes each grid item's click and remove handlers point at
            // its own entry in the medical files list.
            for (int count = 0; count < treatment.getMedicalFiles().size(); count++) {
                addExistingImage(treatment.getMedicalFiles(), count, count);
            }
        }
    }

    private void setDate(Date date) {
        if (date != null) {
            Calendar d = Calendar.getInstance();
            d.setTime(date);
            // The plain tag gets a month/day/year string with Calendar's zero-based month shifted
            // by one, so month index 2 gives "3/...". The keyed year, month and day tags below
            // keep the zero-based month for showDatePicker and buildInput.
            dateInput.setTag(d.get(Calendar.MONTH) + 1 + "/" + d.get(Calendar.DATE) + "/" + d.get(Calendar.YEAR));

            String formatted = new SimpleDateFormat(DateTimeHelper.shortDatePattern, Locale.getDefault()).format(date);
            dateInput.setValue(formatted);
            // Both dates start equal here, so loading a record does not by itself count as a
            // change.
            originalDate = dateInput.getValueForValidator();
            currentDate = originalDate;

            dateInput.setTag(R.string.year, d.get(Calendar.YEAR));
            dateInput.setTag(R.string.month, d.get(Calendar.MONTH));
            dateInput.setTag(R.string.day, d.get(Calendar.DATE));
        }
    }

    private void updateUiForMode() {
        if (viewType.equals("update")) {
            titleView.setText(getString(R.string.edit_surgical_treatement));
            submitButton.setText(getString(R.string.update));
            // Update mode starts filesChanged equal to hasExistingFiles so that untouched images
            // read as no change. This step requires a non-null treatment with a non-null file
            // list.
            if (!treatment.getMedicalFiles().isEmpty()) {
                hasExistingFiles = filesChanged = true;
            } else {
                filesChanged = hasExistingFiles = false;
            }
        } else if (viewType.equals("view")) {
            titleView.setText(getString(R.string.view_surgical_treatement));
            submitButton.setVisibility(View.GONE);
            uploadLayout.setVisibility(View.GONE);
            surgicalInput.disable();
            dateInput.disable();
        } else {
            titleView.setText(getString(R.string.add_surgical_treatement));
            submitButton.setText(getString(R.string.add));
        }
    }

    private void setClickListeners() {
        // In view mode only the close button responds; the date, surgery, upload and submit views
        // get no listener.
        if (viewType.equals("view")) {
            closeButton.setOnClickListener(this);
        } else {
            closeButton.setOnClickListener(this);
            uploadLayout.setOnClickListener(this);
            dateInput.setOnClickListener(this);
            surgicalInput.setOnClickListener(this);
            submitButton.setOnClickListener(this);
        }
    }


    public void setListener(SurgicalTreatmentCallback provider) {
        listener = provider;
    }

    @Override
    public void onComplete() {
        // Called through the CompletionCallback passed to submitSurgicalTreatment; the loading
        // overlay is hidden before the delayed dismiss.
        loadingLayout.setVisibility(View.GONE);

        // Dismisses 1000 ms later on this thread's looper, even after the state was saved.
        new Handler().postDelayed(this::dismissAllowingStateLoss, 1000);
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden on every click, and hideKeyboard also drops focus from the reason
        // field.
        hideKeyboard(getActivity(), dateInput);
        switch (v.getId()) {
            case R.id.imgBtn_close:
                dismiss();
                break;
            case R.id.btn_updateAdd: {
                // Nothing happens without a listener, even when the fields are valid. buildInput
                // runs before the change check so that requestInput is ready when it is sent.
                if (isValid()) {
                    if (listener != null) {
                        buildInput();
                        if (hasChanges()) {
                            // Upload and submit are disabled and the overlay is shown, so a second
                            // tap cannot send the request again while it runs.
                            uploadLayout.setClickable(false);
                            submitButton.setEnabled(false);
                            loadingLayout.setVisibility(View.VISIBLE);
                            // Any mode other than "add" is sent as "update", with the treatment
                            // id, or "0" when there is no treatment. Files are null when the grid
                            // is empty; otherwise there is one entry per grid item, with null for
                            // already-uploaded images.
                            listener.submitSurgicalTreatment(requestInput, viewType.equals("add") ? "add" : "update",
                                    treatment == null ? "0" : treatment.getId(), imageGrid.getChildCount() > 0 ?
                                            collectFiles() : null, this);
                        } else {
                            showToast(getString(R.string.no_data_change));
                            dismiss();
                        }
                    }
                }
                break;
            }
            case R.id.ll_imgUpload: {
                imagePicker.show(getChildFragmentManager());
                break;
            }
            case R.id.edtTxt_Date: {
                hideKeyboard(getActivity(), dateInput);
                showDatePicker();
                break;
            }
            case R.id.edtTxtSurgical: {
                hideKeyboard(getActivity(), dateInput);
                // selectLookup receives the index of the tapped entry in lookupList.
                DialogHelper.showListDialog(getActivity(), lookupList, R.string.surgical_treatment, this::selectLookup);
                break;
            }
        }
    }

    public void hideKeyboard(Activity activity, View view) {
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                // Turning focus off clears it from the reason field, and
                // setFocusableInTouchMode(true) makes the field focusable again so that it can
                // still be tapped.
                reasonInput.getEditText().setFocusable(false);
                reasonInput.getEditText().setFocusableInTouchMode(true);
            }
        }
    }

    @Override
    public void onImageCropped(File img) {
        // A new image marks the files as changed and added. hasChanges then reports a change both
        // for a record with uploads (fileAdded is returned) and for one without (the flags
        // differ).
        filesChanged = true;
        fileAdded = true;
        uploadsLabel.setVisibility(View.VISIBLE);
        addPendingImage(img);
    }

    /**
     * ADDS IMAGE TO GRID BEFORE SUBMISSION
     *
     * @param img: IMAGE FILE
     */
    private void addPendingImage(File img) {
        // Nothing is added when getActivity() returns null.
        if (getActivity() != null) {
            View view = null;
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (inflater != null) {
                // Inflated with the grid as parent but not attached, then given fixed square
                // layout params of _75sdp before addView.
                view = inflater.inflate(R.layout.item_img_upload_grid, imageGrid, false);
                view.setLayoutParams(new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen._75sdp),
                        getResources().getDimensionPixelSize(R.dimen._75sdp)));
            }
            if (view != null) {
                ImageView imageView = view.findViewById(R.id.imgView_pic);
                ImageButton removeButton = view.findViewById(R.id.imgBtn_removeImg);

                com.squareup.picasso.Picasso.get()
                        .load(img)
                        .centerCrop()
                        .resize(getResources().getDimensionPixelSize(R.dimen._75sdp),
                                getResources().getDimensionPixelSize(R.dimen._75sdp))
                        .transform(imageTransformation)
                        .into(imageView);

                // collectFiles later returns this File tag; uploaded images get an empty-string
                // tag instead.
                imageView.setTag(R.string.surgical_treatment_img_upload, img);
                View itemView = view;
                removeButton.setOnClickListener(v -> removePendingImage(itemView, v));

                // Column count and orientation are reapplied on every add, giving three items per
                // row.
                imageGrid.setColumnCount(3);
                imageGrid.setOrientation(GridLayout.HORIZONTAL);
                imageGrid.addView(view);
            }
        }
    }

    /**
     * ADDS SUBMITTED PICTURE TO GRID
     *
     * @param uploads: UPLOADED IMAGES LIST
     * @param count:   ITERATOR POINTING TO CURRENT IMAGE
     * @param totalPic: NOT USED
     */
    private void addExistingImage(ArrayList uploads, int count, int totalPic) {
        if (getActivity() != null) {
            View view = null;
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (inflater != null) {
                view = inflater.inflate(R.layout.item_img_upload_grid, imageGrid, false);
                view.setLayoutParams(new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen._75sdp),
                        getResources().getDimensionPixelSize(R.dimen._75sdp)));
            }
            if (view != null) {
                ImageView imageView = view.findViewById(R.id.imgView_pic);
                // The empty-string tag marks an already-uploaded image, so collectFiles leaves its
                // slot null.
                imageView.setTag(R.string.surgical_treatment_img_upload, "");
                ImageButton removeButton = view.findViewById(R.id.imgBtn_removeImg);

                com.squareup.picasso.Picasso.get()
                        .load(((MedicalFiles) uploads.get(count)).getThumbnail())
                        .centerCrop()
                        .resize(getResources().getDimensionPixelSize(R.dimen._75sdp),
                                getResources().getDimensionPixelSize(R.dimen._75sdp))
                        .transform(imageTransformation)
                        .into(imageView);

                // Tapping opens the full image from the file's signed URL rather than the
                // thumbnail.
                imageView.setOnClickListener(v -> openImageUrl(uploads, count, v));
                View itemView = view;
                removeButton.setOnClickListener(v -> removeExistingImage(itemView, uploads, count, v));

                imageGrid.setColumnCount(3);
                imageGrid.setOrientation(GridLayout.HORIZONTAL);
                imageGrid.addView(view);
            }
        }
    }

    /**
     * OPENS PICTURE FROM ITS SIGNED URL
     *
     * @param uploads: UPLOADED IMAGES LIST
     * @param index:   ITERATOR
     * @param view:    VIEW
     */
    private void openImageUrl(ArrayList uploads, int index, View view) {
        MedicalFiles image = (MedicalFiles) uploads.get(index);
        AppUtils.showImageDialog(getContext(), image.getSignedURL());
    }

    /**
     * REMOVES UPLOADED IMAGE FROM GRID AND MARKS ITS FILE ID FOR DELETION
     *
     * @param view:    PICTURE BLOCK VIEW
     * @param uploads: UPLOADED IMAGES LIST
     * @param index:   ITERATOR
     * @param v:       VIEW
     */
    private void removeExistingImage(View view, ArrayList uploads, int index, View v) {
        // In update mode hasExistingFiles is true whenever uploads exist, so setting filesChanged
        // to false makes the two differ and hasChanges reports a change.
        filesChanged = false;
        imageGrid.removeView(view);
        uploadsLabel.setVisibility(imageGrid.getChildCount() > 0 ? View.VISIBLE : View.GONE);
        // The id is queued for buildInput, which sends it among the file ids to delete.
        deletedFileIds.add(((MedicalFiles) uploads.get(index)).getId());
    }

    /**
     * REMOVES PENDING IMAGE FROM GRID
     *
     * @param view: PICTURE BLOCK VIEW
     * @param v:    VIEW
     */
    private void removePendingImage(View view, View v) {
        imageGrid.removeView(view);
        // Recomputed from what remains in the grid. With no prior uploads, filesChanged stays true
        // only while some pending File is left. With prior uploads it becomes false, which differs
        // from hasExistingFiles and so counts as a change.
        filesChanged = !hasExistingFiles && Arrays.stream(collectFiles()).anyMatch(Objects::nonNull);
        uploadsLabel.setVisibility(imageGrid.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * SHOWS AND POPULATES DATE IN CALENDAR TO EDITTEXT
     */
    private void showDatePicker() {
        calendar = Calendar.getInstance();
        // The keyed tags are read only when the plain tag is set; otherwise the picker opens on
        // today.
        if (dateInput.getTag() != null) {
            calendar.set(Calendar.YEAR, (int) dateInput.getTag(R.string.year));
            calendar.set(Calendar.MONTH, (int) dateInput.getTag(R.string.month));
            calendar.set(Calendar.DAY_OF_MONTH, (int) dateInput.getTag(R.string.day));
        }
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), (view, year, month, dayOfMonth) ->
                onDateSet(view, year, month, dayOfMonth), calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    /**
     * SETS SELECTED DATE TO EDITTEXT
     *
     * @param view:       DATE PICKER
     * @param year:       SELECTED YEAR
     * @param month:      SELECTED MONTH
     * @param dayOfMonth: SELECTED DAY
     */
    private void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // If parsing fails, the plain tag already holds the new string, but the shown value,
        // currentDate and the keyed tags keep their previous values.
        try {
            // The picker's zero-based month is shifted by one for the string, so month 0 and day
            // 15 give "1/15/" followed by the year. The string is parsed with usDatePattern and
            // reformatted with shortDatePattern for display.
            dateInput.setTag(month + 1 + "/" + dayOfMonth + "/" + year);
            Date date = new SimpleDateFormat(DateTimeHelper.usDatePattern, Locale.getDefault()).parse(dateInput.getTag().toString());
            dateInput.setValue(new SimpleDateFormat(DateTimeHelper.shortDatePattern, Locale.getDefault()).format(date));
            // currentDate now differs from originalDate whenever the shown text changed, and
            // hasChanges picks that up.
            currentDate = dateInput.getValueForValidator();

            dateInput.setTag(R.string.year, year);
            dateInput.setTag(R.string.month, month);
            dateInput.setTag(R.string.day, dayOfMonth);
        } catch (ParseException e) {
        }
    }

    /**
     * SETS SELECTED LOOKUP TO SURGICAL EDITTEXT
     */
    private void selectLookup(int i) {
        surgicalInput.setValue(((LookupData) lookupList.get(i)).toString());
        // The tag holds the lookup's id. buildInput parses its string form as a long, and
        // hasChanges compares that string with the treatment's surgery id.
        surgicalInput.setTag(((LookupData) lookupList.get(i)).getId());
    }

    /**
     * FETCHES USER INPUT TO ADD/UPDATE PAST HISTORY
     */
    private void buildInput() {
        requestInput = new SurgicalTreatmentInput();
        calendar = Calendar.getInstance();
        // The keyed tags give the picked day, while Calendar.getInstance keeps the current time of
        // day. The millis sent are that day at the current hour and minute, or simply now when no
        // date was set.
        if (dateInput.getTag() != null) {
            calendar.set(Calendar.YEAR, (int) dateInput.getTag(R.string.year));
            calendar.set(Calendar.MONTH, (int) dateInput.getTag(R.string.month));
            calendar.set(Calendar.DAY_OF_MONTH, (int) dateInput.getTag(R.string.day));
        }
        requestInput.setDate(calendar.getTimeInMillis());
        requestInput.setReason(reasonInput.getEditText().getText().toString());
        // Relies on the surgery tag having been set by populate or selectLookup.
        requestInput.setSurgicalId(Long.parseLong(surgicalInput.getTag().toString()));

        if (deletedFileIds != null) {
            // Copied into a String array; removeExistingImage added each id as a String, and an
            // empty list yields an empty array.
            String[] ids = new String[deletedFileIds.size()];
            for (int count = 0; count < deletedFileIds.size(); count++) {
                ids[count] = (String) deletedFileIds.get(count);
            }
            requestInput.setDeleteFileIds(ids);
        }
    }

    /**
     * VALIDATES REQUIRED USER INPUT
     */
    private boolean isValid() {
        // Each validator runs before the &&, so every empty field shows its own error, not just
        // the first one.
        boolean isValid = ValidationUtils.validateRequired(dateInput);
        isValid = ValidationUtils.validateRequired(reasonInput) && isValid;
        isValid = ValidationUtils.validateRequired(surgicalInput) && isValid;
        return isValid;
    }

    /**
     * CHECKS IF THERE ARE CHANGES IN USER INPUT OR IMAGE ATTACHMENT
     */
    private boolean hasChanges() {
        // Add mode has no original record, so any valid input counts as a change.
        if (treatment == null) {
            return true;
        }
        // Surgery and reason are compared as strings with the loaded record; the date uses the
        // display texts captured in setDate and onDateSet.
        if (!treatment.getSurgery().getId().equals(surgicalInput.getTag().toString())) {
            return true;
        }
        if (!treatment.getReason().equals(reasonInput.getEditText().getText().toString())) {
            return true;
        }
        if (!originalDate.equals(currentDate)) {
            return true;
        }
        // Worked cases in update mode for a record with uploads. If nothing was touched, both
        // flags are true and fileAdded is false, so the result is false. Adding an image makes
        // fileAdded true, so the result is true. Removing an upload sets filesChanged to false, so
        // the flags differ and the result is true.
        if (hasExistingFiles != filesChanged) {
            return true;
        } else {
            if (viewType.equals("update") && hasExistingFiles) {
                return fileAdded;
            }
        }
        return false;
    }

    /**
     * COLLECTS FILES FROM THE GRID FOR REQUEST
     *
     * @return: COLLECTED FILES
     */
    private File[] collectFiles() {
        // One entry per grid child in display order. Each child is cast to FrameLayout and its
        // first child's tag is read, so the item layout must keep the image view first. Uploaded
        // images, tagged with an empty string, leave null entries.
        File[] files = new File[imageGrid.getChildCount()];
        for (int x = 0; x < imageGrid.getChildCount(); x++) {
            FrameLayout frameLayout = (FrameLayout) imageGrid.getChildAt(x);
            Object tag = frameLayout.getChildAt(0).getTag(R.string.surgical_treatment_img_upload);
            if (tag instanceof File) {
                files[x] = (File) tag;
            }
        }
        return files;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen light theme without an action bar.
        setStyle(STYLE_NORMAL, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);

        Bundle args = getArguments();
        if (args != null) {
            // lookupList and treatment come from the arguments. treatment is absent for a new
            // record, which hasChanges and the submitted id rely on.
            lookupList = new ArrayList<>();
            lookupList = args.getParcelableArrayList("lookupDetails");
            treatment = args.getParcelable("keySelectedObj");
        }
    }
}
