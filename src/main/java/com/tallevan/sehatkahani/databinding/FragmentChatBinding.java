/*
 * Binds the chat screen layout to typed view references. inflate builds the tree from
 * R.layout.fragment_chat and hands its root to bind, which looks up eleven child views by ID and
 * passes them to the private constructor. An instance exists only after every lookup succeeds, so
 * every public field of a returned binding is non-null. If any view is absent, bind stops at the
 * first missing one and throws with that view's resource name instead of returning a partial
 * binding.
 */
package com.tallevan.sehatkahani.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tallevan.sehatkahani.components.NestedScrollableHost;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.sehatkahani.app.R;

public final class FragmentChatBinding implements ViewBinding {
  /**
   * Top-level view of the inflated layout. It is never looked up by ID because bind receives it
   * directly, and callers reach it through getRoot.
   */
  private final ConstraintLayout rootView;

  public final ConstraintLayout constraintAudioRecordControls;

  public final ConstraintLayout constraintMessage;

  public final TextInputEditText editMessage;

  public final AppCompatImageView imgAttach;

  public final AppCompatImageView imgAudioRecordingRemove;

  public final AppCompatImageView imgSend;

  public final AppCompatImageView imgVoice;

  public final TextInputLayout inputMessage;

  public final RecyclerView listMessages;

  public final NestedScrollableHost recyclerHost;

  public final TextView txtRecordDuration;

  /**
   * Private, so instances come only from bind, which has already checked each argument for null.
   */
  private FragmentChatBinding(ConstraintLayout rootView,
      ConstraintLayout constraintAudioRecordControls, ConstraintLayout constraintMessage,
      TextInputEditText editMessage, AppCompatImageView imgAttach,
      AppCompatImageView imgAudioRecordingRemove, AppCompatImageView imgSend,
      AppCompatImageView imgVoice, TextInputLayout inputMessage, RecyclerView listMessages,
      NestedScrollableHost recyclerHost, TextView txtRecordDuration) {
    this.rootView = rootView;
    this.constraintAudioRecordControls = constraintAudioRecordControls;
    this.constraintMessage = constraintMessage;
    this.editMessage = editMessage;
    this.imgAttach = imgAttach;
    this.imgAudioRecordingRemove = imgAudioRecordingRemove;
    this.imgSend = imgSend;
    this.imgVoice = imgVoice;
    this.inputMessage = inputMessage;
    this.listMessages = listMessages;
    this.recyclerHost = recyclerHost;
    this.txtRecordDuration = txtRecordDuration;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes have no container to resolve against
   * and nothing is attached; the caller must add getRoot to a hierarchy itself.
   */
  public static FragmentChatBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentChatBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false because with true LayoutInflater returns the parent instead of
    // the new root, and bind needs the layout's own root; the parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_chat, parent, false);
    // Attaching by hand after inflation keeps the binding wrapped around the inflated root, not
    // the container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentChatBinding bind(View rootView) {
    // Holds the ID of the lookup in progress, so when the block is left early it names exactly the
    // view that was not found.
    int id;
    // Each failed lookup breaks out of this labelled block to the error path below; reaching the
    // return means all eleven views were found in order.
    missingId: {
      id = R.id.constraint_audio_record_controls;
      ConstraintLayout constraintAudioRecordControls = ViewBindings.findChildViewById(rootView, id);
      if (constraintAudioRecordControls == null) {
        break missingId;
      }

      id = R.id.constraint_message;
      ConstraintLayout constraintMessage = ViewBindings.findChildViewById(rootView, id);
      if (constraintMessage == null) {
        break missingId;
      }

      id = R.id.edit_message;
      TextInputEditText editMessage = ViewBindings.findChildViewById(rootView, id);
      if (editMessage == null) {
        break missingId;
      }

      id = R.id.img_attach;
      AppCompatImageView imgAttach = ViewBindings.findChildViewById(rootView, id);
      if (imgAttach == null) {
        break missingId;
      }

      id = R.id.img_audio_recording_remove;
      AppCompatImageView imgAudioRecordingRemove = ViewBindings.findChildViewById(rootView, id);
      if (imgAudioRecordingRemove == null) {
        break missingId;
      }

      id = R.id.img_send;
      AppCompatImageView imgSend = ViewBindings.findChildViewById(rootView, id);
      if (imgSend == null) {
        break missingId;
      }

      id = R.id.img_voice;
      AppCompatImageView imgVoice = ViewBindings.findChildViewById(rootView, id);
      if (imgVoice == null) {
        break missingId;
      }

      id = R.id.input_message;
      TextInputLayout inputMessage = ViewBindings.findChildViewById(rootView, id);
      if (inputMessage == null) {
        break missingId;
      }

      id = R.id.list_messages;
      RecyclerView listMessages = ViewBindings.findChildViewById(rootView, id);
      if (listMessages == null) {
        break missingId;
      }

      id = R.id.recycler_host;
      NestedScrollableHost recyclerHost = ViewBindings.findChildViewById(rootView, id);
      if (recyclerHost == null) {
        break missingId;
      }

      id = R.id.txt_record_duration;
      TextView txtRecordDuration = ViewBindings.findChildViewById(rootView, id);
      if (txtRecordDuration == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so bind also needs the passed view to be of that
      // type or it fails with ClassCastException.
      return new FragmentChatBinding((ConstraintLayout) rootView, constraintAudioRecordControls,
          constraintMessage, editMessage, imgAttach, imgAudioRecordingRemove, imgSend, imgVoice,
          inputMessage, listMessages, recyclerHost, txtRecordDuration);
    }
    // Turns the failing ID into its full resource name in package:type/entry form, e.g. a missing
    // send icon gives a message ending in id/img_send, pointing straight at the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
