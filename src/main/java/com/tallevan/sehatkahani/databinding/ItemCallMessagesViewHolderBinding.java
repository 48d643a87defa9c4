/*
 * Gives typed access to the three TextViews of the item_call_messages_view_holder layout, whose
 * root is a LinearLayoutCompat. Only the three-argument inflate exists, so callers must choose a
 * parent and whether to attach. bind checks the views in order and throws a NullPointerException
 * naming the first one absent.
 */
package com.tallevan.sehatkahani.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sehatkahani.app.R;

public final class ItemCallMessagesViewHolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView textCallAction;

  @NonNull
  public final TextView textView37;

  @NonNull
  public final TextView txtCallTime;

  private ItemCallMessagesViewHolderBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView textCallAction, @NonNull TextView textView37,
      @NonNull TextView txtCallTime) {
    this.rootView = rootView;
    this.textCallAction = textCallAction;
    this.textView37 = textView37;
    this.txtCallTime = txtCallTime;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCallMessagesViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. A non-null parent only supplies layout params, and a true flag
    // with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.item_call_messages_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCallMessagesViewHolderBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // A break from this labelled block leaves id set to the lookup that returned null;
    // findChildViewById searches beneath the root, not the root itself.
    missingId: {
      id = R.id.text_call_action;
      TextView textCallAction = ViewBindings.findChildViewById(rootView, id);
      if (textCallAction == null) {
        break missingId;
      }

      id = R.id.textView37;
      TextView textView37 = ViewBindings.findChildViewById(rootView, id);
      if (textView37 == null) {
        break missingId;
      }

      id = R.id.txt_call_time;
      TextView txtCallTime = ViewBindings.findChildViewById(rootView, id);
      if (txtCallTime == null) {
        break missingId;
      }

      // The cast needs the layout's top element to be a LinearLayoutCompat, or it throws
      // ClassCastException.
      return new ItemCallMessagesViewHolderBinding((LinearLayoutCompat) rootView, textCallAction,
          textView37, txtCallTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
