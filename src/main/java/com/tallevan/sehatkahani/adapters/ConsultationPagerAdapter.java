/*
 * Builds the pages of a past-consultation pager for ViewPager2. The constructor fills a list of
 * fragment templates, and each template carries its own argument Bundle. createFragment turns the
 * template at a position into a new fragment of the same class with a copy of those arguments.
 * Pages come in a fixed order: the past description if the appointment has one, notes for users
 * who are not patients, then prescription and chat, so getItemCount is between 2 and 4.
 */
package com.tallevan.sehatkahani.adapters;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.tallevan.sehatkahani.entities.Consultation;
import com.tallevan.sehatkahani.entities.PastAppointment;
import com.tallevan.sehatkahani.fragments.ChatFragment;
import com.tallevan.sehatkahani.fragments.NotesFragment;
import com.tallevan.sehatkahani.fragments.PastDescriptionFragment;
import com.tallevan.sehatkahani.fragments.PrescriptionFragment;
import com.tallevan.sehatkahani.manager.SessionManager;
import com.talleno.android.utilities.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ConsultationPagerAdapter extends FragmentStateAdapter {

    private final Consultation consultation;
    private final PastAppointment appointment;
    /**
     * Templates in page order; their list positions are the adapter positions. A patient whose
     * appointment description is blank gets prescription at 0 and chat at 1. A non-patient with a
     * description gets description, notes, prescription and chat at 0 to 3.
     */
    private List fragments;

    public ConsultationPagerAdapter(
            FragmentManager fragmentActivity,
            Lifecycle lifecycle,
            PastAppointment appointment,
            Consultation consultation) {

        super(fragmentActivity, lifecycle);

        this.consultation = consultation;
        this.appointment = appointment;
        // Every page is built once here as a template; createFragment returns fresh copies of them.
        // appointment must be non-null, because initFragments reads it straight away.
        initFragments();
    }

    private void initFragments() {
        fragments = new ArrayList<>();

        if (!StringUtils.isBlank(this.appointment.getDescription())) {
            Fragment pastDescFragment = new PastDescriptionFragment();
            Bundle arguments = new Bundle();
            arguments.putParcelable("keyPastAppointment", this.appointment);
            pastDescFragment.setArguments(arguments);
            fragments.add(pastDescFragment);
        }

        // The role is read from SessionManager once, when the adapter is built, so a later role
        // change does not alter the page list.
        if (!SessionManager.getInstance().isPatient()) {
            Fragment notesFragment = new NotesFragment();
            Bundle notesArguments = new Bundle();
            notesArguments.putParcelable("consultation", this.consultation);
            notesArguments.putBoolean("com.sehatkahani.app.extra_show_history", true);
            notesFragment.setArguments(notesArguments);
            fragments.add(notesFragment);
        }

        Fragment prescriptionFragment = new PrescriptionFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable("consultation", this.consultation);
        prescriptionFragment.setArguments(arguments);
        fragments.add(prescriptionFragment);

        Fragment chatFragment = new ChatFragment();
        arguments = new Bundle();
        arguments.putParcelable("consultation", this.consultation);
        // Notes and chat get the show-history flag set to true; the prescription page gets only
        // the consultation.
        arguments.putBoolean("com.sehatkahani.app.extra_show_history", true);
        chatFragment.setArguments(arguments);
        fragments.add(chatFragment);
    }

    @Override
    public Fragment createFragment(int position) {
        Fragment template = (Fragment) fragments.get(position);
        Fragment fragment = newInstanceOf(template);
        // The arguments are copied into a new Bundle so the returned fragment does not share its
        // Bundle with the template. Every template has arguments set in initFragments, so
        // getArguments is non-null here.
        fragment.setArguments(new Bundle(template.getArguments()));
        return fragment;
    }

    /** A new fragment of the template's class, made through its no-argument constructor. */
    static Fragment newInstanceOf(Fragment template) {
        try {
            // Each page class needs an accessible no-argument constructor. Any reflection failure
            // is rethrown unchecked as IllegalStateException.
            return template.getClass().getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
