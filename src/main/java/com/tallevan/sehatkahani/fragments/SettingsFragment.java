/*
 * Lets a patient or doctor change notification and booking settings and the app language. The
 * fetch methods load the current profile, cache it and fill the view. The update methods compare
 * the new values against that cache, send a request only when something changed, and update the
 * cache on success. A language change is applied last, after the server replies either way,
 * because changeLanguage recreates the activity. Every network action first checks connectivity
 * and shows a snackbar when offline.
 */
package com.tallevan.sehatkahani.fragments;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import com.tallevan.sehatkahani.analytics.AnalyticsTracker;
import com.tallevan.sehatkahani.databinding.SettingsBinding;
import com.tallevan.sehatkahani.entities.models.DoctorData;
import com.tallevan.sehatkahani.entities.models.PatientData;
import com.tallevan.sehatkahani.entities.responses.DoctorProfileResponse;
import com.tallevan.sehatkahani.entities.responses.PatientProfileResponse;
import com.tallevan.sehatkahani.fragments.base.BaseFragment;
import com.tallevan.sehatkahani.service.ServiceCallback;
import com.tallevan.sehatkahani.utils.AppPreferences;
import com.tallevan.sehatkahani.utils.BatterySaverHelper;
import com.tallevan.sehatkahani.views.fragments.SettingsView;
import com.google.android.material.snackbar.Snackbar;
import com.sehatkahani.app.R;
import com.talleno.android.entities.ErrorResponse;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.utilities.LogoutHelper;
import com.talleno.android.views.BaseView;

import java.util.Locale;

public class SettingsFragment extends BaseFragment
{
    private PatientData patientData;
    private DoctorData doctorData;

    private SettingsView settingsView;

    /**
     * Returns the stored display name, which is what changeLanguage saves, not the locale code.
     */
    public String getLanguage()
    {
        return AppPreferences.getLanguage();
    }

    public void changeLanguage(String language)
    {
        String code;

        // Only the names "English" and "Urdu" are accepted, mapping to "en" and "ur"; anything
        // else shows a message and changes nothing, including preferences.
        switch (language)
        {
            case "English":
                code = "en";
                break;
            case "Urdu":
                code = "ur";
                break;
            default:
                showMessage("Invalid language");
                return;
        }

        AppPreferences.setLanguage(language);

        Locale locale = new Locale(code);
        // Both the default locale and the resources configuration are updated, and the layout
        // direction follows the locale, so Urdu gives a right-to-left layout.
        Locale.setDefault(locale);

        Resources resources = requireContext().getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLayoutDirection(locale);
        configuration.locale = locale;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());

        // Recreating the activity re-inflates its views with the new resources, which is why
        // callers run this as their last step.
        requireActivity().recreate();
    }

    public void fetchPatientProfile()
    {
        if(!LogoutHelper.isNetworkAvailable(getHostActivity()))
        {
            showNoNetwork();
            return;
        }

        serviceFactory.getProfileService().getPatientProfile().enqueue(new ServiceCallback<PatientProfileResponse>(this)
        {
            @Override
            protected void onFailure(ErrorResponse response, int code)
            {
                showError(response.getMessage(), code);
            }

            @Override
            protected void onSuccess(PatientProfileResponse response, int code)
            {
                // Kept so that updatePatientSettings can tell whether the mute setting really
                // changed.
                patientData = response.getProfile();
                settingsView.setMuteNotifications(response.getProfile().getPatientSettings().getMuteNotification());
            }
        });
    }

    public void fetchDoctorProfile()
    {
        if(!LogoutHelper.isNetworkAvailable(getHostActivity()))
        {
            showNoNetwork();
            return;
        }

        serviceFactory.getDoctorService().fetchDoctorDetails().enqueue(new ServiceCallback<DoctorProfileResponse>(this)
        {
            @Override
            protected void onFailure(ErrorResponse response, int code)
            {
                showError(response.getMessage(), code);
            }

            @Override
            protected void onSuccess(DoctorProfileResponse response, int code)
            {
                // Cached so hasDoctorSettingsChanged has values to compare; a later successful
                // save updates it.
                doctorData = response.getProfile();
                settingsView.bindDoctorSettings(response.getProfile());
            }
        });
    }

    /**
     * Returns false when no doctor profile has been loaded, so updates then change only the
     * language. The leading ! binds to the stored value: stored true and new false gives false ==
     * false, which counts as a change.
     */
    private boolean hasDoctorSettingsChanged(Boolean instantConsult, Boolean muteNotifications, Integer timeToBook)
    {
        if(doctorData != null)
        {
            return !doctorData.getDoctorSettings().getInstantConsultation() == instantConsult
                    || !doctorData.getDoctorSettings().getMuteNotifications() == muteNotifications
                    || !doctorData.getDoctorSettings().getTimeToBookAppointment().equals(timeToBook);
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.logScreenView("Setting Screen", SettingsFragment.class);
    }

    public void updatePatientSettings(boolean mute, String language)
    {
        if(!LogoutHelper.isNetworkAvailable(getHostActivity()))
        {
            showNoNetwork();
            return;
        }

        // Skips the request when no profile is cached or the mute flag equals the stored one:
        // stored false and mute false gives true != false, so nothing is sent.
        if(patientData == null || !patientData.getPatientSettings().getMuteNotification() != mute)
        {
            if(language != null)
            {
                changeLanguage(language);
                return;
            }
            else
            {
                showMessage(getString(R.string.no_settings_change));
                return;
            }
        }

        serviceFactory.getDoctorService().updatePatientSettings(mute).enqueue(new ServiceCallback<Void>(this)
        {
            @Override
            protected void onFailure(ErrorResponse response, int code)
            {
                showError(response.getMessage(), code);
                // The language is still changed when the save fails.
                if(language != null)
                    changeLanguage(language);
            }

            @Override
            protected void onSuccess(Void result, int code)
            {
                showMessage(getString(R.string.setting_changed));
                // The cache follows the saved value, so repeating the same choice counts as no
                // change.
                patientData.getPatientSettings().setMuteNotifications(mute);
                if(language != null)
                    changeLanguage(language);
            }
        });
    }



    public void updateDoctorSettings(Boolean instantBooking, Boolean muteNotification, Integer timeToAccept, String language)
    {
        if(!LogoutHelper.isNetworkAvailable(getHostActivity()))
        {
            showNoNetwork();
            return;
        }

        if(hasDoctorSettingsChanged(instantBooking, muteNotification, timeToAccept))
        {
            serviceFactory.getDoctorService().updateDoctorSettings(instantBooking, muteNotification, timeToAccept).enqueue(new ServiceCallback<Void>(this)
            {
                @Override
                protected void onFailure(ErrorResponse response, int code)
                {
                    showError(response.getMessage(), code);
                    if(language != null)
                        changeLanguage(language);
                }

                @Override
                protected void onSuccess(Void result, int code)
                {
                    showMessage(getString(R.string.setting_changed));
                    // The cache is set to what was sent so the next comparison is against the
                    // saved values.
                    doctorData.getDoctorSettings().setInstantConsultation(instantBooking);
                    doctorData.getDoctorSettings().setMuteNotifications(muteNotification);
                    doctorData.getDoctorSettings().setTimeToBookAppointment(timeToAccept);
                    if(language != null)
                        changeLanguage(language);
                }
            });
        }
        else
        {
            // Without a settings change only a language choice does anything; otherwise a
            // no-change message is shown.
            if(language != null)
                changeLanguage(language);
            else
                showMessage(getString(R.string.no_settings_change));
        }
    }

    private void applyTitle(Bundle bundle)
    {
        // The title comes from the "title" argument and is set only when the host has an action
        // bar.
        if(getHostActivity() != null && getHostActivity().getSupportActionBar() != null)
        {
            if(bundle != null && bundle.containsKey("title"))
                getHostActivity().getSupportActionBar().setTitle(bundle.getString("title"));
        }
    }

    public void showNoNetwork()
    {
        Snackbar.make(getHostActivity().getRootView(), getString(R.string.no_network_available), Snackbar.LENGTH_LONG).show();
    }

    public void applyLocale()
    {
        attachLocale(getHostActivity());
    }

    public void attachLocale(Context context)
    {
        BatterySaverHelper.instance.openPowerSettings(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Runs in onCreate, before the view exists, since it only touches the host's action bar.
        applyTitle(getArguments());
    }

    @Override
    protected BaseView createView(ScreenHost host)
    {
        // Kept in settingsView so the fetch callbacks can bind into it.
        return settingsView = new SettingsView((SettingsFragment)host, SettingsBinding.inflate(getLayoutInflater()));
    }
}
