/*
 * Shows a user profile (photo, name, phone) on a screen hosted by a fragment, and lets the
 * signed-in user open the basic or contact edit screens for their own profile. initViews takes the
 * profile from the host's arguments, binds the shared views, runs the subclass hooks, renders, and
 * registers a local receiver for "actionProfileUpdated". onPreLoad unregisters that receiver. When
 * the receiver gets a new profile, it stores it and recreates the activity so the screen is
 * rebuilt. Subclasses fill in their own views through the two abstract hooks and read the profile
 * through the typed getters.
 */
package com.tallevan.sehatkahani.views.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tallevan.sehatkahani.activities.EditProfileActivity;
import com.tallevan.sehatkahani.components.TextView;
import com.tallevan.sehatkahani.entities.models.DoctorData;
import com.tallevan.sehatkahani.entities.models.PatientData;
import com.tallevan.sehatkahani.entities.models.ProfileData;
import com.tallevan.sehatkahani.fragments.ConsultationFragment;
import com.tallevan.sehatkahani.fragments.ConsultationRequestFragment2;
import com.tallevan.sehatkahani.fragments.base.BaseFragment;
import com.tallevan.sehatkahani.utils.AppPreferences;
import com.tallevan.sehatkahani.utils.CircleTransformation;
import com.tallevan.sehatkahani.views.BaseScreenView;
import com.sehatkahani.app.R;
import com.squareup.picasso.Picasso;
import com.talleno.android.interfaces.ScreenHost;

public abstract class BaseProfileFragment extends BaseScreenView {
    /**
     * Holds the profile being shown. It is only set from arguments when the host is one of the two
     * consultation fragments, or by setProfile or the receiver. Otherwise it stays null and
     * renderProfile draws nothing.
     */
    protected ProfileData profile;
    protected TextView nameView;
    protected TextView addressView;
    protected TextView phoneView;
    /**
     * The cast is unchecked, so the caller must know the profile is a doctor. Another subtype
     * throws ClassCastException, and a null profile returns null.
     */
    protected final DoctorData getDoctorProfile() {
        return (DoctorData) profile;
    }

    protected final PatientData getPatientProfile() {
        return (PatientData) profile;
    }
    /**
     * Only a DoctorData can be stored through this setter; patient profiles arrive through
     * arguments or the broadcast.
     */
    protected final void setProfile(DoctorData profile) {
        this.profile = profile;
    }
    private ImageView profileImage;

    private ImageView editPhotoButton, editContactButton;

    /**
     * The same receiver instance is kept in a field so the object registered in initViews is the
     * one unregistered in onPreLoad.
     */
    private BroadcastReceiver profileUpdateReceiver = new ProfileUpdateReceiver();

    protected BaseProfileFragment(ScreenHost host) {
        super(host);
    }

    /**
     * Order matters: bindViews must fill the view fields before renderProfile and
     * setClickListeners use them. The subclass hook runs between binding and rendering.
     */
    @Override
    protected final void initViews() {
        // Both fragment hosts store the profile under "extraProfileData"; any other host leaves
        // the field unchanged.
        if (host instanceof ConsultationRequestFragment2) {
            profile = ((ConsultationRequestFragment2) host).getArguments().getParcelable("extraProfileData");
        } else if (host instanceof ConsultationFragment) {
            profile = ((ConsultationFragment) host).getArguments().getParcelable("extraProfileData");
        }
        bindViews();
        initSpecificViews();
        renderProfile();
        bindSpecificListeners();
        setClickListeners();
        // The receiver is registered on each initViews and stays registered until onPreLoad
        // removes it.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(profileUpdateReceiver,new IntentFilter("actionProfileUpdated"));
    }

    @Override
    public void onPreLoad(){
        super.onPreLoad();
        // The unregister is skipped when the screen is no longer attached to an activity.
        if (getActivity()!=null)
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(profileUpdateReceiver);
    }

    /**
     * Called after the common views are bound and before the profile is rendered.
     */
    protected abstract void initSpecificViews();

    /**
     * Called after rendering and before the edit buttons get their listeners.
     */
    protected abstract void bindSpecificListeners();

    private void bindViews() {
        profileImage = (ImageView) findView(R.id.ivProfilePic);
        nameView = (TextView) findView(R.id.tvProfileName);
        addressView = (TextView) findView(R.id.tvAddress);
        phoneView = (TextView) findView(R.id.tvPhoneNumber);
        editPhotoButton = (ImageView) findView(R.id.ivEditProfilePic);
        editContactButton = (ImageView) findView(R.id.ivEditContactDetails);
    }

    /**
     * The activity is started through the host fragment with request code 29, so the result goes
     * to that fragment. A host that is not a BaseFragment opens nothing.
     */
    private void openBasicProfileEdit(View v) {
        Intent intent = new Intent(getActivity(), EditProfileActivity.class);
        intent.putExtra("extraProfileEditType", "extraProfileEditTypeBasic");
        if (host instanceof BaseFragment)
            ((BaseFragment) host).startActivityForResult(intent, 29);
    }

    /**
     * Same as the basic edit, but asks the edit screen for the contact section; it uses the same
     * request code 29.
     */
    private void openContactProfileEdit(View v) {
        Intent intent = new Intent(getActivity(), EditProfileActivity.class);
        intent.putExtra("extraProfileEditType", "extraProfileEditTypeContact");
        if (host instanceof BaseFragment)
            ((BaseFragment) host).startActivityForResult(intent, 29);
    }

    private void renderProfile() {
        // A phone number saved in preferences takes precedence over the one in the profile being
        // shown.
        String phoneNo = AppPreferences.getPhoneNo();
        if (profile == null) {
            return;
        }
        Picasso.get().load(
                profile.getProfileImage())
                .transform(new CircleTransformation()).
                placeholder(R.drawable.ic_placeholder).into(profileImage);

        nameView.setText(profile.getFullName());
        // The address line is always cleared, whatever the profile holds.
        addressView.setText("");

        if (!phoneNo.equals("")) {
            phoneView.setText(phoneNo);
        } else {
            phoneView.setText(profile.getPhone());
        }

        // Only the signed-in user's own profile can be edited.
        ProfileData localProfile = AppPreferences.getProfile();
        // The two ids are compared with equals. INVISIBLE keeps the buttons' space in the layout.
        // With no stored profile, the buttons keep whatever visibility the layout gives them.
        if (localProfile != null) {
            editPhotoButton.setVisibility(profile.getId().equals(localProfile.getId()) ? View.VISIBLE : View.INVISIBLE);
            editContactButton.setVisibility(profile.getId().equals(localProfile.getId()) ? View.VISIBLE : View.INVISIBLE);
        }
    }

    private void setClickListeners() {
        editPhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBasicProfileEdit(v);
            }
        });
        editContactButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openContactProfileEdit(v);
            }
        });
    }

    /**
     * Replaces the profile with the broadcast one and recreates the hosting activity, so the
     * screen is built again. Broadcasts without the extra are ignored.
     */
    private class ProfileUpdateReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent !=null && intent.hasExtra("extraProfileData")) {
                profile = intent.getParcelableExtra("extraProfileData");
                getActivity().recreate();
            }
        }
    }
}
