/*
 * Lets the user pick a visit date and submit a lab status update that marks a lab as visited. The
 * date field opens a date picker when clicked or when it gains focus. The picker callback writes
 * the chosen date into the field as text. The update button reads that text back, builds a
 * LabStatusUpdate and hands it to the host. The host must be a LabReportFragment, since both the
 * lab id and the update call come from it.
 */
package com.tallevan.sehatkahani.views.fragments;

import android.app.DatePickerDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;

import com.tallevan.sehatkahani.constants.RequestCodes;
import com.tallevan.sehatkahani.entities.LabStatusUpdate;
import com.tallevan.sehatkahani.fragments.LabReportFragment;
import com.tallevan.sehatkahani.utils.AppUtils;
import com.tallevan.sehatkahani.views.BaseScreenView;
import com.google.android.material.textfield.TextInputLayout;
import com.sehatkahani.app.R;
import com.talleno.android.interfaces.ScreenHost;

import java.util.Calendar;

public class LabStatusVisitFragment extends BaseScreenView {
    Button updateButton;
    TextInputLayout dateInputLayout;


    public LabStatusVisitFragment(ScreenHost host) {
        super(host);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_lab_status_visit_fragment;
    }

    @Override
    protected void initViews() {
        findViews();
    }

    @Override
    protected void setupListeners() {
        updateButton.setOnClickListener(view -> submitUpdate(view));
        dateInputLayout.getEditText().setOnClickListener(view -> onDateFieldClick(view));
        // Focus is handled as well as clicks, because the first tap on an unfocused field may only
        // give it focus. Both paths hide the keyboard, so the picker is the way to enter a date.
        dateInputLayout.getEditText().setOnFocusChangeListener((view, hasFocus) -> onDateFocusChange(view, hasFocus));
    }
    private void submitUpdate(View view) {
        // The field's text is the only record of the chosen date. When the field is empty a toast
        // is shown and nothing is sent.
        if(!TextUtils.isEmpty(dateInputLayout.getEditText().getText().toString())) {
            LabStatusUpdate labStatusUpdate = new LabStatusUpdate();
            labStatusUpdate.setLabStatus(RequestCodes.STATUS_VISITED);
            labStatusUpdate.setPatientLaboratoryId(((LabReportFragment) host).getLabId());
            // Sends the same dd-MMM-yyyy string that onDateSet wrote into the field.
            labStatusUpdate.setVisitedDate(dateInputLayout.getEditText().getText().toString());
            ((LabReportFragment) host).updateLabStatus(labStatusUpdate);
        }else {
            showShortToast("Please select Date ");
        }
    }

    private void onDateFieldClick(View view) {
        AppUtils.hideKeyboard(getActivity());
        showDatePicker();
    }

    private void onDateFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            AppUtils.hideKeyboard(getActivity());
            showDatePicker();
        }
    }

    private void onDateSet(Calendar calendar, DatePicker datePicker, int year, int month, int day) {
        calendar.set(Calendar.YEAR, year);
        // DatePicker months are zero-based, like Calendar.MONTH, so a month of 0 is stored as-is
        // and formats as January with no adjustment.
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        String dateString = org.apache.commons.lang3.time.DateFormatUtils.format(calendar.getTime(), "dd-MMM-yyyy");
        dateInputLayout.getEditText().setText(dateString);
    }

    private void showDatePicker() {
        // Calender class's instance and get current date , month and year from calender
        final Calendar c = Calendar.getInstance();
        // The one Calendar instance opens the picker on today's date and is reused by the callback
        // to build the chosen date.
        DatePickerDialog datePickerDialog = new DatePickerDialog(rootView.getContext(), R.style.DateTimePickerTheme,
                (datePicker, year, month, day) -> onDateSet(c, datePicker, year, month, day),
                c.get(Calendar.YEAR),
                c.get(Calendar.MONTH),
                c.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    void findViews() {
        updateButton = rootView.findViewById(R.id.btn_status_update);
        dateInputLayout = rootView.findViewById(R.id.tv_select_date);
    }
}
