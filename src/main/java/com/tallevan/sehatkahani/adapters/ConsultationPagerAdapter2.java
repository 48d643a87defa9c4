package com.tallevan.sehatkahani.adapters;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.tallevan.sehatkahani.entities.Consultation;
import com.tallevan.sehatkahani.fragments.ChatFragment;
import com.tallevan.sehatkahani.fragments.NotesFragment;
import com.tallevan.sehatkahani.fragments.PastAppointmentFragment;
import com.tallevan.sehatkahani.fragments.PatientMedicalRecordFragment;
import com.tallevan.sehatkahani.fragments.PrescriptionFragment2;
import com.tallevan.sehatkahani.manager.SessionManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Consultation pages. The page classes are chosen once in the constructor, and createFragment
 * hands back a new instance of the page's class each time.
 */
public class ConsultationPagerAdapter2 extends FragmentStateAdapter {
    private final Consultation consultation;
    private final FragmentManager fragmentManager;
    private List fragments;
    private ChatFragment chatFragment;

    public ConsultationPagerAdapter2(FragmentManager fragmentManager, Lifecycle lifecycle, Consultation consultation) {
        super(fragmentManager, lifecycle);
        this.consultation = consultation;
        this.fragmentManager = fragmentManager;
        initFragments();
    }

    /**
     * Page order is chat, notes, prescription, past appointments, medical record. Notes is left
     * out for patients, which gives them 4 pages instead of 5 and moves every later page back one
     * position.
     */
    private void initFragments() {
        fragments = new ArrayList();
        fragments.add(new ChatFragment());

        if (!SessionManager.getInstance().isPatient()) {
            fragments.add(new NotesFragment());
        }
        fragments.add(new PrescriptionFragment2());
        fragments.add(new PastAppointmentFragment());
        fragments.add(new PatientMedicalRecordFragment());
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Each call gives the page a new bundle holding isForNIH and the consultation.
        Bundle bundle = new Bundle();
        bundle.putBoolean("isForNIH", consultation.isForNIH());
        bundle.putParcelable("consultation", consultation);
        Fragment fragment = ConsultationPagerAdapter.newInstanceOf((Fragment) fragments.get(position));
        if (fragment instanceof ChatFragment) {
            chatFragment = (ChatFragment) fragment;
        }
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }

    /**
     * The chat page made by createFragment. A page that the pager restored after the activity was
     * recreated is not made there, so it is looked up among the fragment manager's fragments.
     */
    public final ChatFragment getChatFragment() {
        if (chatFragment == null) {
            for (Fragment fragment : fragmentManager.getFragments()) {
                if (fragment instanceof ChatFragment) {
                    chatFragment = (ChatFragment) fragment;
                }
            }
        }
        return chatFragment;
    }


}
