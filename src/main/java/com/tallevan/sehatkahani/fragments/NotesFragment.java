/*
 * Shows and edits the notes of one consultation passed in through the fragment arguments. onCreate
 * reads the consultation and the history flag, createView builds the NotesEditView over the
 * inflated binding, and onViewCreated obtains the consultation service, so saveNotes can only work
 * once the view exists. A save sends the new text to the service. On success the local
 * consultation and the view take the new text, and on either outcome the editor is shown again.
 */
package com.tallevan.sehatkahani.fragments;

import android.os.Bundle;
import android.view.View;

import com.tallevan.sehatkahani.analytics.AnalyticsTracker;
import com.tallevan.sehatkahani.databinding.NotesBinding;
import com.tallevan.sehatkahani.entities.Consultation;
import com.tallevan.sehatkahani.entities.responses.BaseResponse;
import com.tallevan.sehatkahani.fragments.base.BaseFragment;
import com.tallevan.sehatkahani.service.SimpleCallback;
import com.tallevan.sehatkahani.service.interfaces.ConsultationService;
import com.tallevan.sehatkahani.views.fragments.NotesEditView;
import com.sehatkahani.app.R;
import com.talleno.android.entities.ErrorResponse;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.utilities.StringUtils;

/**
 * This fragment is used for managing notes view
 */
public class NotesFragment extends BaseFragment {
    private Consultation consultation;
    private ConsultationService consultationService;
    private NotesEditView notesView;
    private boolean showHistory;

    @Override
    protected com.talleno.android.views.View createView(ScreenHost activity) {
        NotesBinding binding = NotesBinding.inflate(getLayoutInflater());
        notesView = new NotesEditView(activity, binding);
        return notesView;
    }


    /**
     * This method is used for checking if the consultation has no notes yet
     *
     * @return Returns true if the consultation notes are blank
     */
    public boolean isNotesEmpty() {
        // consultation comes from the "consultation" argument read in onCreate. These accessors assume
        // it was present.
        return StringUtils.isBlank(consultation.getNotes());
    }

    /**
     * Sends notes as the new content of this consultation. Whether the notes were empty is
     * captured before the request, so the message reflects the state at the time of saving:
     * "saved" for a first note and "updated" otherwise.
     */
    public void saveNotes(String notes) {
        final boolean notesEmpty = isNotesEmpty();
        consultationService.updateConsultation(consultation.getId(), notes).enqueue(new SimpleCallback<>(this, response -> {
            onNotesSaved(notesEmpty, notes, response);
        }, this::onNotesError));
    }

    /**
     * On failure the local consultation keeps its old notes, and only the error message is shown
     * before the editor returns.
     */
    private void onNotesError(ErrorResponse response) {
        showMessage(response.getMessage());
        notesView.showEditor();
    }

    private void onNotesSaved(final boolean wasEmpty, String notes, BaseResponse response) {
        showMessage(getString(wasEmpty ? R.string.notes_saved : R.string.notes_updated));
        // The local copy changes only after the server accepts the update, so getNotes and
        // isNotesEmpty report the old text until then.
        consultation.setNotes(notes);
        notesView.loadNotes(notes);
        notesView.showEditor();
    }

    /**
     * This method is used for fetching the notes content
     *
     * @return Returns the notes of the consultation
     */
    public String getNotes() {
        return consultation.getNotes();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = requireArguments();
        consultation = args.getParcelable("consultation");
        // Bundle.getBoolean returns false for a missing key, so history is off unless the extra is
        // given.
        showHistory = args.getBoolean("com.sehatkahani.app.extra_show_history");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set here rather than in onCreate, so saveNotes called before this point would find the
        // service still null.
        this.consultationService = this.serviceFactory.getConsultationService();
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.logScreenView("Notes Screen", NotesFragment.class);
    }

    public boolean isShowHistory() {
        return showHistory;
    }
}
