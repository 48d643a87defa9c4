/*
 * Shows one surgical treatment in a full-screen dialog. onCreate reads the treatment parcelable
 * from the arguments under "keySelectedObj". setupViews binds the views, builds the rounded-corner
 * thumbnail transformation and then fills in the surgery name, reason and date. Each attached
 * medical file becomes a grid thumbnail that opens the file's signed URL when tapped. The close
 * button dismisses the dialog.
 */
package com.tallevan.sehatkahani.views.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import com.tallevan.sehatkahani.components.ImageButton;
import com.tallevan.sehatkahani.components.ImageView;
import com.tallevan.sehatkahani.components.TextView;
import com.tallevan.sehatkahani.dialogs.base.BaseDialogFragment;
import com.tallevan.sehatkahani.entities.MedicalFiles;
import com.tallevan.sehatkahani.entities.SurgicalTreatment;
import com.tallevan.sehatkahani.utils.AppUtils;
import com.tallevan.sehatkahani.utils.DateTimeHelper;
import com.sehatkahani.app.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public class SurgicalTreatmentDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    private SurgicalTreatment objSurgicalTreatment;
    private ImageButton imgBtnClose;
    private TextView txtLblTop, txtLblLast, txtLblMiddle, txtRecentUploads;
    private GridLayout gridImgUploads;
    /**
     * Created in setupViews before showTreatment runs, because every thumbnail load passes it to
     * Picasso.
     */
    Transformation imageTransformation;

    private void showTreatment(SurgicalTreatment item) {
        if (item != null) {
            txtLblMiddle.setText(item.getReason());
            // Only the first lookup detail's value is shown, so an empty details array throws
            // here.
            txtLblTop.setText(item.getSurgery().getLookupDetails()[0].getValue());
            // getDate holds epoch milliseconds as a string, and non-numeric text throws
            // NumberFormatException.
            showDate(new Date(Long.parseLong(item.getDate())));

            // With a null or empty file list, the uploads label and grid are left as the layout
            // defines them.
            if (item.getMedicalFiles() != null && item.getMedicalFiles().size() > 0) {
                txtRecentUploads.setVisibility(View.VISIBLE);
                for (int index = 0; index < item.getMedicalFiles().size(); index++) {
                    addFileThumbnail(item.getMedicalFiles(), index, index);
                }
            }
        }
    }

    private void addFileThumbnail(ArrayList<MedicalFiles> list, int index, int count) {
        // requireNonNull throws if the dialog is no longer attached to an activity.
        LayoutInflater mInflater = (LayoutInflater) Objects.requireNonNull(getActivity()).getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (mInflater == null) {
            return;
        }
        View addView = mInflater.inflate(R.layout.item_img_upload_grid, gridImgUploads, false);
        // This one pixel size, from _75sdp, sets both the cell's square layout size and the
        // Picasso resize, so images fill the cell exactly.
        int size = getResources().getDimensionPixelSize(R.dimen._75sdp);

        addView.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        ImageView imageView = addView.findViewById(R.id.imgView_pic);
        ImageButton imageButton = addView.findViewById(R.id.imgBtn_removeImg);
        // Thumbnails in this dialog are view only, so the remove button in the item layout stays
        // hidden.
        imageButton.setVisibility(View.GONE);

        Picasso.get()
                .load(list.get(index).getThumbnail())
                .centerCrop()
                .resize(size, size)
                .transform(imageTransformation)
                .into(imageView);

        // The lambda captures this file's index, so a tap opens that file's signed URL, not its
        // thumbnail URL.
        imageView.setOnClickListener(v -> openSignedFile(list, index, v));

        // Three horizontal columns fill row by row. Example: four files give one full row and a
        // second row with one thumbnail.
        gridImgUploads.setColumnCount(3);
        gridImgUploads.setOrientation(GridLayout.HORIZONTAL);
        gridImgUploads.addView(addView);
    }

    private void openSignedFile(ArrayList<MedicalFiles> medicalFiles, int index, View v) {
        AppUtils.showImageDialog(getContext(), medicalFiles.get(index).getSignedURL());
    }

    private void setupCloseButton() {
        imgBtnClose.setOnClickListener(this);
    }

    private void showDate(Date toLocalAppointmentDate) {
        if (toLocalAppointmentDate != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(toLocalAppointmentDate);

            String usFormat = DateTimeHelper.usDatePattern;
            SimpleDateFormat simpleUsDateFormat =
                    new SimpleDateFormat(usFormat, Locale.getDefault());

            // Uses DateTimeHelper's US pattern with the device locale and default time zone.
            String date = simpleUsDateFormat.format(toLocalAppointmentDate);

            txtLblLast.setText(date);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imgBtn_close) {
            dismiss();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_item_patient_past_dialog_fragment;
    }

    @Override
    protected void setupViews(View view) {
        imgBtnClose = view.findViewById(R.id.imgBtn_close);
        txtLblTop = view.findViewById(R.id.txt_lblTop);
        txtLblMiddle = view.findViewById(R.id.txt_lblMiddle);
        txtLblLast = view.findViewById(R.id.txt_lblLast);
        txtRecentUploads = view.findViewById(R.id.txtView_recentUploads);
        gridImgUploads = view.findViewById(R.id.gridImgUploads);

        // The corner radius is five_dp converted to pixels, with a margin of 0.
        imageTransformation = new jp.wasabeef.picasso.transformations.RoundedCornersTransformation((int) getResources().getDimension(R.dimen.five_dp), 0);
        setupCloseButton();
        // Runs last because it needs the bound views and imageTransformation.
        showTreatment(objSurgicalTreatment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(STYLE_NORMAL, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // With no arguments or no value under this key the field stays null, and showTreatment
            // then fills in nothing.
            objSurgicalTreatment = bundle.getParcelable("keySelectedObj");
        }
    }
}
