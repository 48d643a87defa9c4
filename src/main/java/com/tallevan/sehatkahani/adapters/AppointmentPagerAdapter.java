package com.tallevan.sehatkahani.adapters;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.tallevan.sehatkahani.fragments.PastAppointmentsFragment;
import com.tallevan.sehatkahani.utils.AppUtils;
import com.sehatkahani.app.R;

import java.util.ArrayList;

/**
 * Eight pages of PastAppointmentsFragment, one per appointment status, in the order of the tabs:
 * all, upcoming, consulted, missed, no-show, dropped, cancelled, rejected. The "all" page passes an
 * empty status list, which lists every appointment.
 */
public class AppointmentPagerAdapter extends FragmentStateAdapter {

    private static final String[] STATUSES = {
            null, "Upcoming", "Consulted", "Missed", "Expired", "Dropped", "Cancelled", "Rejected"
    };

    public AppointmentPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    @Override
    public Fragment createFragment(int position) {
        ArrayList<String> appointmentStatuses = new ArrayList<>();
        if (STATUSES[position] != null) {
            appointmentStatuses.add(STATUSES[position]);
        }

        Bundle args = new Bundle();
        args.putStringArrayList("com.sehatkahani.app.extra_appointment_statuses", appointmentStatuses);
        if (appointmentStatuses.contains("Upcoming")) {
            args.putString("com.sehatkahani.app.extra_default_error", AppUtils.getAppString(R.string.msg_upcoming_appointment));
        }

        Fragment fragment = new PastAppointmentsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getItemCount() {
        return STATUSES.length;
    }
}
