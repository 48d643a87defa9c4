/*
 * Shows a booking form for one schedule slot, with the slot's start and end times, a booking-for
 * field, a description, and book and cancel buttons. bindViews fills in the times and presets the
 * booking-for field to the self string. That field stays disabled until setLookupList supplies the
 * choices and reselects the self entry. A book click validates the form and hands the chosen
 * lookup id and the trimmed description to the hosting AppointmentBookingFragment. The host then
 * answers through showError or showBookingSuccess. Cancel and the back key both remove the host
 * fragment and pop the back stack.
 */
package com.tallevan.sehatkahani.views.fragments;

import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.tallevan.sehatkahani.components.Button;
import com.tallevan.sehatkahani.components.EditTextBoxView;
import com.tallevan.sehatkahani.components.TextInputLayout;
import com.tallevan.sehatkahani.components.TextView;
import com.tallevan.sehatkahani.entities.ScheduleSlots;
import com.tallevan.sehatkahani.entities.SimpleTime;
import com.tallevan.sehatkahani.entities.models.LookupData;
import com.tallevan.sehatkahani.fragments.AppointmentBookingFragment;
import com.tallevan.sehatkahani.utils.DialogHelper;
import com.tallevan.sehatkahani.utils.ValidationUtils;
import com.tallevan.sehatkahani.views.BaseScreenView;
import com.sehatkahani.app.R;
import com.talleno.android.interfaces.ScreenHost;

import java.util.ArrayList;

public class AppointmentBookingView extends BaseScreenView {
    private TextView startTimeView;

    private TextView endTimeView;
    private Button bookButton;
    private Button cancelButton;
    private EditTextBoxView bookingForField;
    private TextInputLayout descriptionLayout;
    private FrameLayout loadingLayout;
    /**
     * Raw list whose elements are cast to LookupData wherever they are read. It starts empty, so
     * the choice dialog has nothing to show before setLookupList runs.
     */
    private ArrayList lookupList = new ArrayList();
    /**
     * Stays 0 until setLookupList matches the self entry or the user picks one, and it is passed
     * to startBooking as it stands.
     */
    private long selectedLookupId;

    private ScheduleSlots scheduleSlots;

    public AppointmentBookingView(ScreenHost host, ScheduleSlots scheduleSlots) {
        super(host);
        this.scheduleSlots = scheduleSlots;
    }

    private void bindViews() {
        descriptionLayout = findView(R.id.tilDescription);
        startTimeView = findView(R.id.txt_StartTime);
        endTimeView = findView(R.id.txt_EndTime);
        bookButton = findView(R.id.btn_Book);
        cancelButton = findView(R.id.btn_Cancel);
        loadingLayout = findView(R.id.framelayout_loading);
        bookingForField = findView(R.id.spnrBookingFor);

        // Kept disabled until setLookupList has loaded the choices and enables it.
        bookingForField.setEnabled(false);
        bookingForField.setValue(getString(R.string.self));

        // With no slot, the two time views keep whatever text the layout gives them.
        if (scheduleSlots != null) {
            startTimeView.setText(new SimpleTime(scheduleSlots.getTimeStart()).toString());
            endTimeView.setText(new SimpleTime(scheduleSlots.getTimeEnd()).toString());
        }
    }

    /**
     * Runs every check instead of returning at the first failure. The explicit empty-string test
     * sets its own error text on the description; text made only of spaces passes that test.
     */
    private boolean isFormValid() {
        boolean isValid = ValidationUtils.validateRequired(bookingForField);
        if (!ValidationUtils.validateRequired(descriptionLayout)) isValid = false;

        if (descriptionLayout.getEditText().getText().toString().equals("")) {
            descriptionLayout.setError("Description is Required");
            isValid = false;
        }

        return isValid;
    }
    /**
     * Acts only on ACTION_UP, so one press is handled once. While the book button is disabled, the
     * event is left unconsumed and nothing is removed. Otherwise it removes the host and pops the
     * back stack, as the cancel button does, and returns true to consume the key.
     */
    private boolean onBackKey(View view,int keyCode,KeyEvent event){
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
            if (!bookButton.isEnabled()) {
                return false;
            }
            getActivity().getSupportFragmentManager().beginTransaction().remove((AppointmentBookingFragment) host).commit();
            getActivity().getSupportFragmentManager().popBackStack();
            return true;
        }
        return false;
    }

    private void setupBackKeyListener() {
        // An OnKeyListener only receives key events while its view has focus, so the root is made
        // focusable in touch mode and given focus before the listener is attached.
        inflateRootView().setFocusableInTouchMode(true);
        inflateRootView().requestFocus();

        inflateRootView().setOnKeyListener((v, keyCode, event) ->onBackKey(v, keyCode, event));
    }

    private void onBookingForClicked(View view){
        DialogHelper.showListDialog(getActivity(), lookupList, R.string.relation, this::onLookupSelected);
    }

    /**
     * The position indexes lookupList in the order the dialog showed it, so the list must not
     * change while the dialog is open.
     */
    private void onLookupSelected(int position) {
        selectedLookupId = ((LookupData) lookupList.get(position)).getLookupId();
        bookingForField.setValue(((LookupData) lookupList.get(position)).getValue());
    }

    private void onBookClicked(View view) {
        if (isFormValid()) {
            Log.d("--isValid", isFormValid() + "");
            ((AppointmentBookingFragment) host).startBooking(selectedLookupId, descriptionLayout.getValueForValidator().trim());
        }
    }

    private void onCancelClicked(View view) {
        getActivity().getSupportFragmentManager().beginTransaction().remove((AppointmentBookingFragment) host).commit();
        getActivity().getSupportFragmentManager().popBackStack();
    }



    /**
     * Undoes the busy state after a failed booking: it hides the loading overlay, re-enables the
     * book button and the description, and shows the message as a toast.
     */
    public void showError(String errorMessage) {
        loadingLayout.setVisibility(View.GONE);
        bookButton.setEnabled(true);
        descriptionLayout.setEnabled(true);
        showShortToast(errorMessage);
        Log.d("errortag", errorMessage);

    }


    /**
     * Closes the whole hosting activity rather than only popping this fragment.
     */
    public void showBookingSuccess() {
        showShortToast(getString(R.string.appointment_booked));
        hideContent();
        getActivity().finish();
    }

    /**
     * Takes the first entry whose value matches the self string ignoring case, so an entry spelled
     * in another case still matches. If none matches, the field text and selectedLookupId stay as
     * they were, but the field is enabled either way.
     */
    public void setLookupList(ArrayList lookupList) {
        this.lookupList = lookupList;
        for (LookupData data : (ArrayList<LookupData>) lookupList) {
            if (data.getValue().toLowerCase().equals(getString(R.string.self).toLowerCase())) {
                bookingForField.setValue(getString(R.string.self));
                selectedLookupId = data.getLookupId();
                break;
            }
        }
        bookingForField.setEnabled(true);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_appointment_available_time;
    }

    @Override
    public void hideContent() {
        loadingLayout.setVisibility(View.GONE);
    }


    @Override
    protected void initViews() {
        bindViews();
    }

    /**
     * Depends on initViews having run first, because every listener is attached to a view that
     * bindViews looked up.
     */
    @Override
    protected void setupListeners() {
        bookButton.setOnClickListener((view) -> onBookClicked(view));
        cancelButton.setOnClickListener((view) -> onCancelClicked(view));
        setupBackKeyListener();
        bookingForField.setOnClickListener(view -> onBookingForClicked(view));
    }
}
