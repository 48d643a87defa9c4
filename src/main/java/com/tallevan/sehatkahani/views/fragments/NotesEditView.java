/*
 * Runs one notes editor that either edits the host fragment's notes or, in history mode, shows
 * them read-only. savedNotes holds the last text known to be stored. A text watcher enables the
 * save button only while the editor text differs from that text. Saving hands the text to the host
 * fragment and switches the view into a busy state. showEditor leaves that state, and loadNotes
 * records a new baseline.
 */
package com.tallevan.sehatkahani.views.fragments;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;

import com.tallevan.sehatkahani.databinding.NotesBinding;
import com.tallevan.sehatkahani.fragments.NotesFragment;
import com.sehatkahani.app.R;
import com.talleno.android.interfaces.ScreenHost;

import java.util.Objects;

public class NotesEditView extends com.tallevan.sehatkahani.views.BaseScreenView {

    private final NotesFragment parentFragment;
    private final NotesBinding binding;

    /**
     * Null while no notes exist. The watcher compares it with the editor text on every change to
     * decide whether saving is allowed.
     */
    private String savedNotes;

    public NotesEditView(ScreenHost screenHost, ViewBinding viewBinding) {
        super(screenHost, viewBinding);
        parentFragment = (NotesFragment) screenHost;
        binding = (NotesBinding) viewBinding;
    }

    private void styleSaveButton(boolean enable) {
        // When enabled, the button uses the primary tint with white text; when disabled, a light
        // grey tint with dark grey text. The enabled flag changes together with the look.
        binding.saveUpdateButton.setBackgroundTintList(AppCompatResources.getColorStateList(parentFragment.requireContext(),
                enable ? R.color.colorPrimary : R.color.grey_light));
        binding.saveUpdateButton.setTextColor(ContextCompat.getColor(parentFragment.requireContext(),
                enable ? android.R.color.white : R.color.fontDarkGrey));

        binding.saveUpdateButton.setEnabled(enable);
    }

    @Override
    protected int getLayoutId() {
        return -1;
    }

    @Override
    protected void initViews() {
        // History mode removes both buttons and locks the field, and the hint then shows whether
        // there is anything to read.
        if (parentFragment.isShowHistory()) {
            binding.saveUpdateButton.setVisibility(View.GONE);
            binding.clearNoteButton.setVisibility(View.GONE);
            binding.editNote.setEnabled(false);
            if (parentFragment.isNotesEmpty()) {
                binding.inputNotes.setHint(R.string.no_notes);
            } else {
                binding.inputNotes.setHint(R.string.your_notes);
            }
            binding.inputNotes.setCounterEnabled(false);
            binding.inputNotes.setHelperTextEnabled(false);
        } else {
            binding.inputNotes.setCounterEnabled(true);
            binding.inputNotes.setHelperTextEnabled(true);
            binding.inputNotes.setHint(R.string.write_notes);
        }

        // savedNotes is set before setText so that, if the watcher is already attached, the loaded
        // text matches it and counts as unchanged.
        if (!parentFragment.isNotesEmpty()) {
            String notes = parentFragment.getNotes();
            savedNotes = notes;
            binding.editNote.setText(notes);
            binding.saveUpdateButton.setText(R.string.update_notes);
        }
        // The button always starts disabled, whether or not notes were loaded.
        styleSaveButton(false);
    }

    @Override
    public void setupListeners() {
        binding.clearNoteButton.setOnClickListener(this::onClearClick);
        binding.saveUpdateButton.setOnClickListener(this::onSaveClick);
        binding.editNote.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Objects.equals accepts a null savedNotes. While it is null, any edit enables the
                // button, even one that returns to empty text.
                boolean dataChanged = !Objects.equals(savedNotes, s.toString());
                styleSaveButton(dataChanged);
            }
        });
    }

    private void onClearClick(View v) {
        // Clearing goes through the watcher like any other edit, so clearing saved text enables
        // the button.
        binding.editNote.setText("");
    }

    private void onSaveClick(View v) {
        saveNotes();
    }

    /**
     * true is the busy state shown during a save: both buttons are hidden, the progress bar is
     * shown and the field is locked. false restores the editing controls.
     */
    private void setEditMode(boolean editMode) {
        binding.saveUpdateButton.setVisibility(editMode ? View.GONE : View.VISIBLE);
        binding.clearNoteButton.setVisibility(editMode ? View.GONE : View.VISIBLE);
        binding.progressBar.setVisibility(editMode ? View.VISIBLE : View.GONE);
        binding.editNote.setEnabled(!editMode);
    }

    private void saveNotes() {
        Editable notes = binding.editNote.getText();
        // Without text, nothing is sent and the view never enters the busy state.
        if (notes == null) return;
        setEditMode(true);
        parentFragment.saveNotes(notes.toString());
    }

    public void showEditor() {
        setEditMode(false);
    }

    /**
     * Only the baseline and the button change; the editor text is not replaced. The next edit is
     * compared against the new value.
     */
    public void loadNotes(String notes) {
        savedNotes = notes;
        binding.saveUpdateButton.setText(R.string.update_notes);
        styleSaveButton(false);
    }
}
