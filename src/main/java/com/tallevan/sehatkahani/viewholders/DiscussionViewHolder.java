/*
 * Binds one discussion answer into a list row: the author's photo, name and response text, plus
 * edit and delete buttons that are shown when the session holds user data and the author's id
 * equals the stored profile id. bind must run before any click, because every click handler reads
 * the discussion it stores. Edit and confirmed delete both report through
 * ItemSelectedListener.onItemSelected with the discussion id and the discussion string resource.
 * Tapping the photo or the name opens the author's profile through the base class.
 */
package com.tallevan.sehatkahani.viewholders;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.tallevan.sehatkahani.components.ImageButton;
import com.tallevan.sehatkahani.components.PlaceHolderView;
import com.tallevan.sehatkahani.components.TextView;
import com.tallevan.sehatkahani.entities.Discussion;
import com.tallevan.sehatkahani.listeners.ItemSelectedListener;
import com.tallevan.sehatkahani.manager.SessionManager;
import com.tallevan.sehatkahani.utils.AppPreferences;
import com.tallevan.sehatkahani.utils.DialogHelper;
import com.tallevan.sehatkahani.viewholders.base.PublicProfileViewHolder;
import com.sehatkahani.app.R;
import com.squareup.picasso.Picasso;

public class DiscussionViewHolder extends PublicProfileViewHolder {

    private ItemSelectedListener listener;
    private PlaceHolderView userImage;
    private TextView nameView;
    private TextView answerView;
    private ImageButton editButton;
    private ImageButton deleteButton;
    private Discussion discussion;
    private View itemView;
    private Context context;
    /**
     * Reads the discussion field at click time, so this one listener serves every rebind and opens
     * the author of whatever item the row holds now.
     */
    private View.OnClickListener userClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            openProfile(discussion.getUser());
        }
    };

    public DiscussionViewHolder(View itemView, ItemSelectedListener listener) {
        super(itemView);
        this.listener = listener;
        this.itemView = itemView;
        this.context = itemView.getContext();

        userImage = (PlaceHolderView) itemView.findViewById(R.id.imgUser);
        nameView = (TextView) itemView.findViewById(R.id.txtName);
        answerView = (TextView) itemView.findViewById(R.id.txtAnswer);
        editButton = (ImageButton) itemView.findViewById(R.id.btnEdit);
        deleteButton = (ImageButton) itemView.findViewById(R.id.btnDelete);
    }

    private void showOwnerActions() {
        editButton.setVisibility(View.VISIBLE);
        deleteButton.setVisibility(View.VISIBLE);

        // Handlers are attached on each owner bind; rows that are not the owner's hide the buttons
        // rather than clearing the handlers.
        editButton.setOnClickListener(this::onEditClicked);
        deleteButton.setOnClickListener(this::onDeleteClicked);
    }

    private void onEditClicked(View v) {
        // Edit passes the row's adapter position, while a confirmed delete passes -1; that
        // position is the only difference between the two reports.
        submitDelete(getPosition());
    }

    private void onDeleteConfirmed(DialogInterface dialog, int which) {
        submitDelete(-1);
    }

    private void onDeleteClicked(View v) {
        DialogHelper.showConfirmDialog(context, context.getString(R.string.delete_answer),
                this::onDeleteConfirmed);
    }

    private void submitDelete(int pos) {
        // Nothing is reported when no listener was given or the bound discussion has no id.
        if (listener != null && discussion.getId() != null) {
            listener.onItemSelected(discussion.getId(), context.getString(R.string.discussion), pos);
        }
    }

    @Override
    public void bind(Object data) {
        discussion = (Discussion) data;

        // The owner check runs only when the session holds user data; it compares the author's id
        // with the stored profile id using equals.
        if (SessionManager.getInstance().getUserData() != null) {
            if (discussion.getUser().getId().equals(AppPreferences.getProfile().getId())) {
                showOwnerActions();
            } else {
                editButton.setVisibility(View.GONE);
                deleteButton.setVisibility(View.GONE);
            }
        }

        if (!TextUtils.isEmpty(discussion.getUser().getProfileImage()))
            userImage.loadImage(discussion.getUser().getProfileImage(), discussion.getUser().getFullName());
        else {
            // Cancels any pending Picasso load on the image view, so an earlier load for a
            // recycled row cannot replace the placeholder.
            Picasso.get().cancelRequest(userImage.getImgDp());
            userImage.getImgDp().setImageResource(R.drawable.ic_profile_placeholder_93);
        }
        // Joins first and last name with one space, e.g. "A" and "B" give "A B"; a null part is
        // printed as "null" by String.format.
        nameView.setText(String.format("%s %s", discussion.getUser().getFirstName(),
                discussion.getUser().getLastName()));
        answerView.setText(discussion.getResponse());

        userImage.setOnClickListener(userClickListener);
        nameView.setOnClickListener(userClickListener);
    }
}
