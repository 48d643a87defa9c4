/*
 * Shows a list of lab tests in a dialog that cannot be cancelled and is sized from the screen
 * dimensions. The list given to the constructor is kept in labTests. In setupViews it is wrapped
 * in a PatientLabAdapter2 that backs the ListView, and an empty list leaves the ListView with no
 * adapter. onCreate turns off cancelation, so the close icon's dismiss is what closes the dialog.
 * The no-argument constructor supplies an empty list, so an instance built that way shows no
 * tests.
 */
package com.tallevan.sehatkahani.dialogs;

import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.tallevan.sehatkahani.adapters.PatientLabAdapter2;
import com.tallevan.sehatkahani.dialogs.base.BaseDialogFragment;
import com.sehatkahani.app.R;

import java.util.Collections;
import java.util.List;

public class LabDetailDialog extends BaseDialogFragment {
    ListView testList;
    ImageView closeButton;
    TextView testNameView;
    /**
     * Must not be null: setupViews calls isEmpty on it without a check.
     */
    List labTests;

    public LabDetailDialog() {
        // An empty list rather than null keeps the isEmpty call in setupViews valid.
        this(Collections.emptyList());
    }

    public LabDetailDialog(List tests) {
        this.labTests = tests;
    }

    private void onCloseClicked(View view) {
        dismiss();
    }

    private void setupCloseButton() {
        closeButton.setOnClickListener(this::onCloseClicked);
    }

    @Override
    public void onStart() {
        Window window = getDialog().getWindow();

        //Getting display metrics
        Point point = new Point();
        Display display = window.getWindowManager().getDefaultDisplay();
        display.getSize(point);

        //Setting the dimension of dialog as a percentage of screen dimensions.
        int width = (int) (point.x * 0.85);
        // Example: a 1080x1920 display gives 1080*0.85 = 918 by 1920*0.60 = 1152 pixels.
        int height = (int) (point.y * 0.60);
        window.setLayout(width, height);

        //Setting dialog gravity
        window.setGravity(Gravity.CENTER);

        window.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_dialog_shape));

        super.onStart();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_lab_detail;
    }

    @Override
    protected void setupViews(View view) {
        testList = view.findViewById(R.id.rv_laboratory_lab_list);
        closeButton = view.findViewById(R.id.iv_dialog_close);
        testNameView = view.findViewById(R.id.tv_test_name);
        setupCloseButton();
        // With no tests no adapter is set, so the ListView stays blank rather than being bound to
        // an empty adapter.
        if (!labTests.isEmpty()) {
            PatientLabAdapter2 patientLabAdapter2 = new PatientLabAdapter2(labTests);
            testList.setAdapter(patientLabAdapter2);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.LabStatusDialogTheme);
        // Back press and touches outside the window no longer close the dialog.
        setCancelable(false);
    }
}
