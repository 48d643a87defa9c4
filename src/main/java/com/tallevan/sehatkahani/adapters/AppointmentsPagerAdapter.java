/*
 * Supplies a two-page appointments pager in which both pages are PastAppointmentsFragment, told
 * apart only by their arguments. Position 1 lists appointments with the statuses "Consulted" and
 * "Dropped" under the past-consultation title. Any other position lists "Upcoming" appointments
 * and carries a default error message. Each call builds a fresh fragment with its own argument
 * bundle.
 */
package com.tallevan.sehatkahani.adapters;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.tallevan.sehatkahani.fragments.PastAppointmentsFragment;
import com.tallevan.sehatkahani.utils.AppUtils;
import com.sehatkahani.app.R;

import java.util.ArrayList;

public class AppointmentsPagerAdapter extends FragmentStateAdapter {

    /**
     * Points to whichever fragment createFragment built last. It is not updated when the user
     * swipes, so it may not be the page on screen.
     */
    private Fragment currentFragment;
    private final Context context;

    public AppointmentsPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle, Context context) {
        super(fragmentManager, lifecycle);
        this.context = context;
    }

    @Override
    public Fragment createFragment(int position) {
        Fragment fragment;
        Bundle args;
        ArrayList<String> appointmentStatuses = new ArrayList<>();

        // Only position 1 takes this branch. Every other position falls through to the upcoming
        // setup below.
        if (position == 1) {
            fragment = new PastAppointmentsFragment();
            args = new Bundle();
            appointmentStatuses.add("Consulted");
            appointmentStatuses.add("Dropped");
            args.putStringArrayList("com.sehatkahani.app.extra_appointment_statuses", appointmentStatuses);
            args.putString("extraTitle", AppUtils.getAppString(R.string.tab_past_consultation));
            fragment.setArguments(args);
            currentFragment = fragment;
            return fragment;
        }

        fragment = new PastAppointmentsFragment();
        args = new Bundle();
        appointmentStatuses.add("Upcoming");
        // Only the upcoming page gets a default error text. The past page gets a title argument
        // instead.
        args.putString("com.sehatkahani.app.extra_default_error", context.getString(R.string.msg_upcoming_appointment));
        args.putStringArrayList("com.sehatkahani.app.extra_appointment_statuses", appointmentStatuses);
        fragment.setArguments(args);
        currentFragment = fragment;

        return fragment;
    }

    @Override
    public int getItemCount() {
        return 2;
    }

    public Fragment getCurrentFragment() {
        return this.currentFragment;
    }
}
