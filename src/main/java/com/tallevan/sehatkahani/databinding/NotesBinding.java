/*
 * Wraps the fragment_notes layout: a ConstraintLayout root with a note text field and its input
 * layout, buttons to clear and to save or update the note, and a progress bar. The inflate
 * overloads create the tree and forward it to bind, which looks up five ids and throws for the
 * first one absent. A returned instance therefore holds five non-null views.
 */
package com.tallevan.sehatkahani.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.sehatkahani.app.R;

public final class NotesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Both buttons are plain android.widget.Button views, found under btn_clear_note and
   * btn_save_update_note.
   */
  @NonNull
  public final Button clearNoteButton;

  @NonNull
  public final Button saveUpdateButton;

  @NonNull
  public final TextInputEditText editNote;

  @NonNull
  public final TextInputLayout inputNotes;

  /**
   * Filled from progress_bar_save_note; this class does not change its visibility.
   */
  @NonNull
  public final ProgressBar progressBar;

  private NotesBinding(@NonNull ConstraintLayout rootView, @NonNull Button clearNoteButton,
      @NonNull Button saveUpdateButton, @NonNull TextInputEditText editNote,
      @NonNull TextInputLayout inputNotes, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.clearNoteButton = clearNoteButton;
    this.saveUpdateButton = saveUpdateButton;
    this.editNote = editNote;
    this.inputNotes = inputNotes;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation is done unattached so the inflater returns the layout root. With attachToParent
   * true, the root is then added to parent, which must not be null in that case.
   */
  @NonNull
  public static NotesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_notes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotesBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so the message after the labeled block can name the view
    // that failed, for example input_notes when only the input layout was removed.
    int id;
    missingId: {
      id = R.id.btn_clear_note;
      Button clearNoteButton = ViewBindings.findChildViewById(rootView, id);
      if (clearNoteButton == null) {
        break missingId;
      }

      id = R.id.btn_save_update_note;
      Button saveUpdateButton = ViewBindings.findChildViewById(rootView, id);
      if (saveUpdateButton == null) {
        break missingId;
      }

      id = R.id.edit_note;
      TextInputEditText editNote = ViewBindings.findChildViewById(rootView, id);
      if (editNote == null) {
        break missingId;
      }

      id = R.id.input_notes;
      TextInputLayout inputNotes = ViewBindings.findChildViewById(rootView, id);
      if (inputNotes == null) {
        break missingId;
      }

      id = R.id.progress_bar_save_note;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new NotesBinding((ConstraintLayout) rootView, clearNoteButton, saveUpdateButton,
          editNote, inputNotes, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
