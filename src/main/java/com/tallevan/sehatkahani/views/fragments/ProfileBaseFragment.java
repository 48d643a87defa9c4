/*
 * Abstract base for profile screen views. At initialize it records whether the session user is a
 * patient, before the rest of initialization runs. It also lets subclasses reach the host
 * activity's ProfileEditView and tell whether they sit in EditProfileActivity.
 */
package com.tallevan.sehatkahani.views.fragments;

import com.tallevan.sehatkahani.activities.EditProfileActivity;
import com.tallevan.sehatkahani.manager.SessionManager;
import com.tallevan.sehatkahani.views.BaseScreenView;
import com.tallevan.sehatkahani.views.activities.ProfileEditView;
import com.talleno.android.interfaces.ScreenHost;

public abstract class ProfileBaseFragment extends BaseScreenView {
    protected boolean loggedIn;

    public ProfileBaseFragment(ScreenHost screenHost) {
        super(screenHost);
    }


    /**
     * Returns null when there is no activity or its view is of another type.
     */
    public ProfileEditView getParentActivity(){
        if(getActivity() != null && (getActivity().view instanceof ProfileEditView))
            return (ProfileEditView)getActivity().view ;
        return null;
    }
    public boolean isEditProfile(){
        return getActivity() instanceof EditProfileActivity;
    }

    @Override
    public void initialize() {
        // Set before super.initialize, so anything that call runs already sees the value.
        loggedIn = SessionManager.getInstance().isPatient();
        super.initialize();
    }

}
