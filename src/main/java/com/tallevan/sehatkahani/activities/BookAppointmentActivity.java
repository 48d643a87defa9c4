/*
 * Runs the appointment booking flow for one doctor. createView copies the doctor's id, fees, COVID
 * reservation flag, doctor data and, for specialities, a speciality list from the intent into
 * fields. openTimeFragment packs those fields into a Bundle for either the time-selection fragment
 * or the booking fragment, and showFragment stacks that fragment in the shared container with a
 * back stack entry. onBackPressed pops the booking fragment only while it is not initialized, and
 * otherwise closes the activity.
 */
package com.tallevan.sehatkahani.activities;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.tallevan.sehatkahani.activities.base.BaseActivity;
import com.tallevan.sehatkahani.entities.ScheduleSlots;
import com.tallevan.sehatkahani.entities.models.SearchDoctorData;
import com.tallevan.sehatkahani.fragments.AppointmentBookingFragment;
import com.tallevan.sehatkahani.fragments.SetAppointmentTimeFragment;
import com.tallevan.sehatkahani.views.activities.BookAppointmentView;
import com.sehatkahani.app.R;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.views.BaseFragment;

import java.util.ArrayList;

public class BookAppointmentActivity extends BaseActivity {

    private String doctorId;
    private String doctorFee;
    private String doctorFeeDiscount;
    private boolean isReservedForCovid;
    SearchDoctorData doctorData;
    private boolean isDoctorSpeciality;
    private ArrayList doctorSpecialityData;

    @Override
    protected BaseFragment createView(ScreenHost screenHost) {
        // Without extras every field stays null or false.
        if (getIntent().getExtras() != null) {
            doctorId = getIntent().getExtras().getString("doctorId");
            doctorFee = getIntent().getExtras().getString("doctorFee");
            doctorFeeDiscount = getIntent().getExtras().getString("doctorFeeDiscount");
            isReservedForCovid = getIntent().getExtras().getBoolean("isReservedForCovid", false);
            doctorData = getIntent().getParcelableExtra("doctorData");
            isDoctorSpeciality = getIntent().getBooleanExtra("isDoctorSpeciality", false);
            // The speciality list is read only when the speciality flag is set.
            if (isDoctorSpeciality)
                doctorSpecialityData = getIntent().getParcelableArrayListExtra("doctorDataSpeciality");
        }

        return new BookAppointmentView(screenHost);
    }

    public String getDoctorId(){
        return doctorId;
    }

    /**
     * A null fragment is ignored. Fragments are added rather than replaced, so earlier ones remain
     * underneath, and each call pushes one back stack entry, named by tag when a tag is given.
     */
    public void showFragment(Fragment fragment,
                                      Bundle data, String tag) {
        if (fragment!=null) {
            if (data != null) fragment.setArguments(data);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fragmentContainer, fragment);
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            if (tag!=null) transaction.addToBackStack(tag); else transaction.addToBackStack(null);
            transaction.commit();
        }
    }

    public void openTimeFragment(boolean showProfileFragment, ScheduleSlots selectedSlot) {
        Bundle data = new Bundle();
        data.putString("doctorId", getDoctorId());
        data.putString("doctorFee", doctorFee);
        data.putString("doctorFeeDiscount", doctorFeeDiscount);
        data.putBoolean("isReservedForCovid", isReservedForCovid);
        data.putParcelable("doctorData", doctorData);
        data.putBoolean("isDoctorSpeciality", isDoctorSpeciality);
        if (isDoctorSpeciality)
            data.putParcelableArrayList("doctorDataSpeciality", doctorSpecialityData);

        // true opens the booking fragment with the chosen slot; false opens the time-selection
        // fragment, which gets no slot.
        if (showProfileFragment) {
            data.putParcelable("selectedSlot", selectedSlot);
            showFragment(new AppointmentBookingFragment(), data, "AppointmentAvailableTimeFragment");
        }
        else {
            showFragment(new SetAppointmentTimeFragment(), data, "AppointmentTimeFragment");
        }
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        // While the booking fragment is on top and initialized, back does nothing; any other top
        // fragment, or none, finishes the activity.
        if (fragment instanceof AppointmentBookingFragment) {
            if (!((AppointmentBookingFragment) fragment).isInitialized()) getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }
}
