/*
 * Screen view for the settings page. It works through SettingsBinding and hands loading and saving
 * to SettingsFragment. Patients get mute notifications and language. Doctors also get instant
 * consultation and an appointment-time radio group, but the change-language row is hidden for
 * them. initViews asks the fragment to fetch the matching profile, and the fragment then fills the
 * form through bindDoctorSettings or setMuteNotifications. Spinner and radio choices are kept in
 * fields until saveSettings passes them to the fragment.
 */
package com.tallevan.sehatkahani.views.fragments;

import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tallevan.sehatkahani.activities.ChangePasswordActivity;
import com.tallevan.sehatkahani.databinding.SettingsBinding;
import com.tallevan.sehatkahani.entities.models.DoctorData;
import com.tallevan.sehatkahani.fragments.SettingsFragment;
import com.tallevan.sehatkahani.manager.SessionManager;
import com.tallevan.sehatkahani.utils.AppUtils;
import com.tallevan.sehatkahani.views.BaseScreenView;
import com.sehatkahani.app.R;

public class SettingsView extends BaseScreenView {
    private final SettingsBinding binding;
    private final SettingsFragment fragment;
    /**
     * Starts as "English" and is replaced by the text of whichever spinner row is selected.
     */
    private String language = "English";
    /**
     * Stays null until a radio button is checked or bindDoctorSettings runs.
     */
    private Integer selectedTimeIndex;

    public SettingsView(SettingsFragment fragment, SettingsBinding binding) {
        super(fragment, binding);
        this.fragment = fragment;
        this.binding = binding;
    }

    private void initLanguageSpinner() {
        if (SessionManager.getInstance().isPatient()){
            binding.layoutInstantConsultation.setVisibility(View.GONE);
            binding.layoutAppointTime.setVisibility(View.GONE);
        }

        String language = fragment.getLanguage();

        // Position 0 is taken for English and position 1 for any other language, which relies on
        // that order in the spinner's items.
        if (language.equals("English")) {
            binding.langSpinner.setSelection(0);
        } else {
            binding.langSpinner.setSelection(1);
        }
    }

    //<editor-fold desc="EventHandlers">
    //<editor-fold desc="Radio Button">
    private void onTimeSelected(RadioGroup group, int checkedId) {
        View radioButton = group.findViewById(group.getCheckedRadioButtonId());
        // 0-based position of the checked button within appointmentTimeGroup. saveSettings sends it plus one.
        selectedTimeIndex = binding.appointmentTimeGroup.indexOfChild(radioButton);
    }

    //</editor-fold>
    private void onSaveClick(View v) {
        saveSettings();
    }

    private void onChangePasswordClick(View v) {
        openChangePassword();
    }

    private void onNotificationClick(View v) {
        openNotificationSettings();
    }

    private void onSignOutClick(View v) {
        // The change-language row calls fragment.applyLocale.
        fragment.applyLocale();
    }
    //</editor-fold>

    @Override
    protected int getLayoutId() {
        return -1;
    }

    @Override
    protected void initViews() {
        initLanguageSpinner();
        // Doctors load the doctor profile and lose the change-language row; patients load the
        // patient profile.
        if (!SessionManager.getInstance().isPatient()) {
            fragment.fetchDoctorProfile();
            binding.layoutChangeLanguage.setVisibility(View.GONE);
        } else {
            fragment.fetchPatientProfile();
        }
    }

    @Override
    protected void setupListeners() {
        // Only doctors listen for appointment-time changes, since the group is hidden for
        // patients.
        if (!SessionManager.getInstance().isPatient())
            binding.appointmentTimeGroup.setOnCheckedChangeListener(this::onTimeSelected);

        binding.btnUpdate.setOnClickListener(this::onSaveClick);
        binding.relResetPassword.setOnClickListener(this::onChangePasswordClick);
        binding.relnotificationlayout.setOnClickListener(this::onNotificationClick);
        binding.relChangeLanguage.setOnClickListener(this::onSignOutClick);
        binding.langSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The language is read from the selected row's displayed text, so it must match
                // the strings that fragment.getLanguage returns.
                TextView textView  = (TextView) view;
                language = textView.getText().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void openNotificationSettings() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        // NEW_TASK is required because the activity is started from the application context and
        // not from an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From API 26 the platform's EXTRA_APP_PACKAGE is used; older versions get the package and
        // uid in the "app_package" and "app_uid" extras instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, AppUtils.getAppContext().getPackageName());
        } else {
            intent.putExtra("app_package", AppUtils.getAppContext().getPackageName());
            intent.putExtra("app_uid", AppUtils.getAppContext().getApplicationInfo().uid);
        }
        AppUtils.getAppContext().startActivity(intent);
    }

    private void openChangePassword() {
        Intent intent = new Intent(fragment.getActivity(), ChangePasswordActivity.class);
        // Tells ChangePasswordActivity that it was opened from settings.
        intent.putExtra("isComingFromSettings", true);
        getActivity().startActivity(intent);
    }

    public void saveSettings() {
        if (fragment != null) {
            if (SessionManager.getInstance().isPatient()) {
                fragment.updatePatientSettings(
                        binding.muteNotification.isChecked(),
                        language
                );
            } else {
                try {
                    // selectedTimeIndex + 1 turns the 0-based radio position back into the stored
                    // 1-based value. Any exception, including unboxing a null selectedTimeIndex
                    // when no time was loaded or chosen, is caught and shown as an error toast.
                    fragment.updateDoctorSettings(
                            binding.instantConsultationSwitch.isChecked(),
                            binding.muteNotification.isChecked(),
                            selectedTimeIndex + 1,
                            language
                    );
                } catch (Exception e) {
                    e.printStackTrace();
                    showShortToast(getString(R.string.error_message));
                }
            }
        }
    }

    public void bindDoctorSettings(DoctorData doctorData) {
        // The stored appointment time is 1-based. For example, a value of 2 checks child 1 and
        // sets selectedTimeIndex to 1, and saving sends 2 back.
        binding.instantConsultationSwitch.setChecked(doctorData.getDoctorSettings().getInstantConsultation());
        ((RadioButton) binding.appointmentTimeGroup
                .getChildAt(doctorData.getDoctorSettings().getTimeToBookAppointment() - 1))
                .setChecked(true);
        selectedTimeIndex = doctorData.getDoctorSettings().getTimeToBookAppointment() - 1;
        binding.muteNotification.setChecked(doctorData.getDoctorSettings().getMuteNotifications());
    }

    public void setMuteNotifications(Boolean setValue){
        binding.muteNotification.setChecked(setValue);
    }

}
