/*
 * Shows one past disease in a full-screen, read-only dialog: its name, whether medical files are
 * attached, and a three-column grid of file thumbnails. onCreate reads the disease from the
 * arguments. setupViews then finds the views, relabels the shared layout, builds the
 * rounded-corner transformation and binds the disease, in that order. Tapping a thumbnail opens
 * that file's signed URL in an image dialog, and the close button dismisses the dialog.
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
import com.tallevan.sehatkahani.entities.PastDisease;
import com.tallevan.sehatkahani.utils.AppUtils;
import com.sehatkahani.app.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.ArrayList;
import java.util.Objects;

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;

public class PastDiseaseFragment extends BaseDialogFragment implements View.OnClickListener {

    private ImageButton closeButton;
    private TextView diseaseName, middleDetail, hasFilesText, recentUploadsLabel,
            familyHistoryLabel, middleValue, treatmentLabel, mainTitle;
    private GridLayout uploadsGrid;
    private PastDisease pastDisease;
    /**
     * Rounded-corner Picasso transformation. It is created in setupViews before bindDisease, and
     * addThumbnail applies it to every thumbnail.
     */
    Transformation transformation;

    public PastDiseaseFragment() {
        // Required empty public constructor
    }

    /**
     * Inflates one grid cell for files[i] as a square of _75sdp per side, loads the thumbnail into
     * it with Picasso, center-cropped and resized to that square, and adds the cell to
     * uploadsGrid.
     */
    private void addThumbnail(ArrayList<MedicalFiles> files, int i, int positionId) {
        View view = null;
        // requireNonNull throws if the fragment is no longer attached to an activity.
        LayoutInflater inflater = (LayoutInflater) Objects.requireNonNull(getActivity()).getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            view = inflater.inflate(R.layout.item_img_upload_grid, uploadsGrid, false);

            view.setLayoutParams(new LinearLayout.LayoutParams(
                    getResources().getDimensionPixelSize(R.dimen._75sdp),
                    getResources().getDimensionPixelSize(R.dimen._75sdp)
            ));
        }

        if (view == null) return;

        ImageView imageView = view.findViewById(R.id.imgView_pic);
        ImageButton imgRemoveIcon = view.findViewById(R.id.imgBtn_removeImg);

        // The remove button of the shared upload cell is hidden because this dialog only displays
        // files.
        imgRemoveIcon.setVisibility(View.GONE);

        Picasso.get().load(files.get(i).getThumbnail()).centerCrop()
                .resize(getResources().getDimensionPixelSize(R.dimen._75sdp),
                        getResources().getDimensionPixelSize(R.dimen._75sdp)).transform(transformation)
                .into(imageView);

        // The lambda captures i, so each thumbnail opens its own file.
        imageView.setOnClickListener(v -> openFile(files, i, v));

        // Runs for every thumbnail, giving a 3-column horizontal grid; for example, 5 files fill
        // one row of 3 and a second row of 2.
        uploadsGrid.setColumnCount(3);
        uploadsGrid.setOrientation(GridLayout.HORIZONTAL);
        uploadsGrid.addView(view);
    }

    private void openFile(ArrayList<MedicalFiles> files, int i, View v) {
        AppUtils.showImageDialog(getContext(), files.get(i).getSignedURL());
    }

    private void setListeners() {
        closeButton.setOnClickListener(this);
    }

    private void bindDisease(PastDisease disease) {
        if (disease != null) {
            // The disease name is the value of the first lookup detail.
            diseaseName.setText(disease.getDisease().getLookupDetails()[0].getValue());
            // Shows "yes" only when the file list is non-null and non-empty; the same test decides
            // whether the uploads label and the grid are filled.
            hasFilesText.setText(getString(disease.getMedicalFiles() != null
                    && disease.getMedicalFiles().size() > 0 ? R.string.yes : R.string.no));
            if (disease.getMedicalFiles() != null && disease.getMedicalFiles().size() > 0) {
                recentUploadsLabel.setVisibility(View.VISIBLE);
                for (int i = 0; i < disease.getMedicalFiles().size(); i++)
                    addThumbnail(disease.getMedicalFiles(), i, i);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBtn_close:
                dismiss();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_item_patient_past_dialog_fragment;
    }

    @Override
    protected void setupViews(View view) {
        closeButton = view.findViewById(R.id.imgBtn_close);
        diseaseName = view.findViewById(R.id.txt_lblTop);
        middleDetail = view.findViewById(R.id.txt_lblMiddle);
        hasFilesText = view.findViewById(R.id.txt_lblLast);
        recentUploadsLabel = view.findViewById(R.id.txtView_recentUploads);
        uploadsGrid = view.findViewById(R.id.gridImgUploads);
        familyHistoryLabel = view.findViewById(R.id.lblTop);
        middleValue = view.findViewById(R.id.lblMiddle);
        treatmentLabel = view.findViewById(R.id.lblLast);
        mainTitle = view.findViewById(R.id.mainTitle);

        // The layout is shared, so its labels are rewritten for a past disease and the middle row
        // is hidden.
        familyHistoryLabel.setText(getString(R.string.select_familyHistory));
        treatmentLabel.setText(getString(R.string.title_treatment));
        mainTitle.setText(getString(R.string.view_past_disease));
        recentUploadsLabel.setText(getString(R.string.attachment));
        middleValue.setVisibility(View.GONE);
        middleDetail.setVisibility(View.GONE);
        // Corner radius is five_dp and the margin is 0.
        transformation = new RoundedCornersTransformation((int) getResources().getDimension(R.dimen.five_dp), 0);
        setListeners();
        // pastDisease was set in onCreate, which the fragment lifecycle runs before the view is
        // created.
        bindDisease(pastDisease);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(BaseDialogFragment.STYLE_NORMAL, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments or the key, pastDisease stays null, and bindDisease leaves the
            // fields as the layout defines them.
            pastDisease = bundle.getParcelable("keySelectedObj");
        }
    }
}
