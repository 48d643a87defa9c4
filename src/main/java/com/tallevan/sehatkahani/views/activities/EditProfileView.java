/*
 * Hosts one profile-editing form chosen by the launching intent's edit-type extra: basic, career
 * or contact. initViews asks the activity to show the matching fragment. On save, the form data is
 * taken from whichever editor supplier was registered on ProfileEditView for that type and handed
 * to the activity with the output file. If the type, its editor or the activity is missing, a
 * toast is shown instead.
 */
package com.tallevan.sehatkahani.views.activities;

import android.view.View;

import com.tallevan.sehatkahani.activities.EditProfileActivity;
import com.tallevan.sehatkahani.fragments.BasicProfileFragment;
import com.tallevan.sehatkahani.fragments.ContactInformationFragment;
import com.tallevan.sehatkahani.fragments.ExpertiseFilterFragment;
import com.tallevan.sehatkahani.fragments.base.LookupFragment;
import com.sehatkahani.app.R;
import com.talleno.android.interfaces.ScreenHost;

import java.util.HashMap;

public class EditProfileView extends ProfileEditView {
    /**
     * Stays null when the intent has no edit-type extra; collectFormData then returns null and
     * save only shows the toast.
     */
    private String selectedEditType;

    public EditProfileView(ScreenHost host) {
        super(host);
    }

    private EditProfileActivity getEditProfileActivity() {
        // Returns null when the host is a different ScreenHost, and every caller checks for that
        // before using it.
        return this.host instanceof EditProfileActivity ? (EditProfileActivity) this.host : null;
    }

    private LookupFragment createEditFragment(String editType) {
        LookupFragment editFragment = null;
        // An unrecognised type leaves the result null, and initViews then shows no fragment.
        switch (editType) {
            case "extraProfileEditTypeBasic":
                editFragment = new BasicProfileFragment();
                break;
            case "extraProfileEditTypeCareer":
                editFragment = new ExpertiseFilterFragment();
                break;
            case "extraProfileEditTypeContact":
                editFragment = new ContactInformationFragment();
                break;
        }
        return editFragment;
    }

    @SuppressWarnings("unchecked")
    private HashMap collectFormData() {
        HashMap formData = null;
        // Checked first because a switch on a null String throws NullPointerException.
        if (selectedEditType == null) return formData;
        switch (selectedEditType) {
            case "extraProfileEditTypeBasic":
                if(basicEditor != null) {
                    formData = basicEditor.getDataMap();
                }
                break;
            case "extraProfileEditTypeCareer":
                if(careerEditor != null) {
                    formData = careerEditor.getParamMap();
                }
                break;
            case "extraProfileEditTypeContact":
                if(contactEditor != null) {
                    formData = contactEditor.getValueMap();
                }
                break;
        }
        return formData;
    }

    private void onSaveClicked(View view) {
        HashMap formData = collectFormData();

        // Needs both the activity and a map; the map is null for an unknown type or when the
        // matching editor was never registered through its setter.
        if (getEditProfileActivity() != null && formData != null) {
            getEditProfileActivity().prepareUpdate(formData, this.getOutputFile());
        } else {
            showShortToast("Something Wrong here!");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_profile;
    }

    @Override
    protected void initViews() {
        // Both the type and the fragment come from the intent extra that CareerInformationView and
        // other screens set when they open the editor.
        if(getEditProfileActivity() != null && getEditProfileActivity().getIntent().hasExtra("extraProfileEditType")) {
            selectedEditType = getEditProfileActivity().getIntent().getStringExtra("extraProfileEditType");
            LookupFragment editFragment = createEditFragment(selectedEditType);
            if(editFragment != null) {
                getEditProfileActivity().showFragment(editFragment);
            }
        }
    }

    @Override
    protected void setupListeners() {
        // The btnEdit button acts as the save action for whichever form is showing.
        findView(R.id.btnEdit).setOnClickListener(this::onSaveClicked);
    }
}
