/*
 * Drives the COVID section screen. It fills four case-count text views from country data, wires
 * four cards to the host fragment or to the appointments tab, and runs a symptom dialog. The host
 * fragment and the view binding come in through the constructor as a CovidSectionFragment and a
 * CovidSectionBinding, and every screen action goes back through that fragment or its
 * MainActivity. Country data reaches the view either as a finished result through
 * showCountryResult or as a pick from the autocomplete adapter, which calls onSelected because
 * this view is its CountryListener. The symptom dialog collects string codes into covidEffects and
 * passes them to the appointments tab in a bundle.
 */
package com.tallevan.sehatkahani.views.fragments;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.tallevan.sehatkahani.activities.MainActivity;
import com.tallevan.sehatkahani.adapters.CountryAutoCompleteAdapter;
import com.tallevan.sehatkahani.components.Button;
import com.tallevan.sehatkahani.databinding.CovidSectionBinding;
import com.tallevan.sehatkahani.entities.CountryModel;
import com.tallevan.sehatkahani.fragments.CovidSectionFragment;
import com.tallevan.sehatkahani.listeners.CountryListener;
import com.tallevan.sehatkahani.utils.AppUtils;
import com.tallevan.sehatkahani.views.BaseScreenView;
import com.sehatkahani.app.R;
import com.talleno.android.interfaces.ScreenHost;

import java.util.ArrayList;
import java.util.List;

public class CovidStatsView extends BaseScreenView implements CountryListener {

    private final CovidSectionFragment parentFragment;
    private final CovidSectionBinding binding;

    /**
     * Codes of the symptoms ticked in the open dialog, in tick order. It is null until the dialog
     * is first shown and gets a new empty list each time the dialog opens.
     */
    private List covidEffects;

    public CovidStatsView(ScreenHost screenHost, ViewBinding viewBinding) {
        super(screenHost, viewBinding);

        // Both casts throw ClassCastException for any other host or binding type, so this view
        // only works when built by a CovidSectionFragment with its section binding.
        parentFragment = (CovidSectionFragment) screenHost;
        binding = (CovidSectionBinding) viewBinding;
    }

    @Override
    protected int getLayoutId() {
        return -1;
    }

    @Override
    protected void initViews() {
        // The view starts no request of its own and leaves loading to the host fragment.
        parentFragment.loadCovidStatistics();
    }

    @Override
    protected void setupListeners() {
        // The self-assessment card calls onBackClick, which opens the host fragment's COVID
        // assessment.
        binding.cardSelfAssessment.setOnClickListener(this::onBackClick);
        binding.cardHelpAndSupport.setOnClickListener(this::onHelpClick);
        binding.cardTalkToDoctor.setOnClickListener(this::onCovidAppointmentsClick);
        binding.cardCovidEffects.setOnClickListener(this::onCovidCheckClick);
    }

    private void onBackClick(View v) {
        parentFragment.showCovidAssessment();
    }

    private void onHelpClick(View v) {
        AppUtils.contactUs((AppCompatActivity) parentFragment.requireActivity());
    }

    private void onCovidAppointmentsClick(View v) {
        Bundle bundle = new Bundle();
        // submitCovidEffects sends this same flag key as well, together with the ticked symptom
        // codes.
        bundle.putBoolean("SearchDoctorsFragment.extra_show_covid", true);
        navigateTo(R.id.nav_get_appointments, bundle);
    }

    private void onCovidCheckClick(View v) {
        showCovidDialog();
    }

    private void showCovidDialog() {
        // A fresh list for each opening means ticks from an earlier dialog never carry over, even
        // when that dialog was left by submitting.
        covidEffects = new ArrayList();
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Because the dialog cannot be cancelled, back presses and outside taps do nothing. Only
        // the close icon or a successful submit dismiss it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.view_covid_effects_dialog);
        // The transparent window background lets the layout's own shape show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        CheckBox fever = dialog.findViewById(R.id.fever);
        CheckBox cough = dialog.findViewById(R.id.cough);
        CheckBox sore_throat = dialog.findViewById(R.id.sore_throat);
        CheckBox aches_pains = dialog.findViewById(R.id.aches_pains);

        CheckBox loss_taste_smell = dialog.findViewById(R.id.loss_taste_smell);
        CheckBox irritated_eyes = dialog.findViewById(R.id.irritated_eyes);
        CheckBox difficulty_breath = dialog.findViewById(R.id.difficulty_breath);
        CheckBox vaccine_side_effects = dialog.findViewById(R.id.vaccine_adverse_event);

        ImageView close_btn = dialog.findViewById(R.id.closeBtn);
        Button talkDoctorNow = dialog.findViewById(R.id.talkDoctorNow);

        close_btn.setOnClickListener(v -> clearEffectsAndDismiss(dialog, v));

        // Each box is tied to its own fixed code string, and that code, not the box, is what ends
        // up in covidEffects.
        bindCheckBox(fever, "6031");
        bindCheckBox(cough, "6032");
        bindCheckBox(sore_throat, "6033");
        bindCheckBox(aches_pains, "6034");
        bindCheckBox(loss_taste_smell, "6035");
        bindCheckBox(irritated_eyes, "6036");
        bindCheckBox(difficulty_breath, "6037");
        bindCheckBox(vaccine_side_effects, "6038");
        talkDoctorNow.setOnClickListener(v -> submitCovidEffects(dialog, v));

        dialog.show();
    }

    /**
     * Every checked-state change, in either direction, goes to toggleEffect. The list therefore
     * mirrors the ticked boxes as long as it starts empty with all boxes clear.
     */
    private void bindCheckBox(CheckBox checkbox, String mindScale) {
        checkbox.setOnCheckedChangeListener((b, checked) -> onCovidEffectChecked(mindScale, b, checked));
    }

    private void clearEffectsAndDismiss(Dialog dialog, View v) {
        // This empties the list before the dialog closes; showCovidDialog also replaces the list
        // on the next opening.
        if (!covidEffects.isEmpty()) {
            covidEffects.clear();
        }
        dialog.dismiss();
    }

    private void submitCovidEffects(Dialog dialog, View v) {
        // With nothing ticked, the dialog stays open and only a toast is shown.
        if (!covidEffects.isEmpty()) {
            String[] mind_scale_list = new String[covidEffects.size()];
            // The presized array is filled and returned. The cast holds because only String codes
            // are ever added to the list.
            mind_scale_list = (String[]) covidEffects.toArray(mind_scale_list);

            Bundle bundle = new Bundle();
            bundle.putStringArray("SearchDoctorsFragment.extra_covid_effects", mind_scale_list);
            bundle.putBoolean("SearchDoctorsFragment.extra_show_covid", true);

            navigateTo(R.id.nav_get_appointments, bundle);

            dialog.dismiss();
        } else {
            showShortToast("Please select at least one COVID effect.");
        }
    }

    private void onCovidEffectChecked(String mindScale, CompoundButton buttonView, boolean isChecked) {
        toggleEffect(mindScale);
    }

    private void navigateTo(int id, Bundle bundle) {
        ((MainActivity) parentFragment.requireActivity()).navigateToTab(id, bundle);
    }

    private void setCovidStats(String deaths, String active, String recovered, String confirmCases) {
        binding.deathsCases.setText(deaths);
        binding.recoveredCases.setText(recovered);
        binding.activeCases.setText(active);
        binding.confirmCases.setText(confirmCases);
    }

    /**
     * Toggles membership. Ticking fever then cough gives [6031, 6032]; unticking fever then leaves
     * [6032].
     */
    private void toggleEffect(String effect) {
        if (covidEffects.contains(effect)) {
            covidEffects.remove(effect);
        } else {
            covidEffects.add(effect);
        }
    }

    /**
     * Hides only the four progress bars; the value text views keep their current visibility.
     */
    public void hideStats() {
        binding.progressBarConfirmCases.setVisibility(View.GONE);
        binding.progressBarActive.setVisibility(View.GONE);
        binding.progressBarDeaths.setVisibility(View.GONE);
        binding.progressBarRecovered.setVisibility(View.GONE);
    }

    /**
     * The adapter gets this view as its listener, so picking a country from the dropdown lands in
     * onSelected.
     */
    public void showCountryList(List result) {
        CountryAutoCompleteAdapter customAutocompleteAdapter = new CountryAutoCompleteAdapter(parentFragment.requireContext(),
                result, this);
        binding.editTextSearchCountry.setAdapter(customAutocompleteAdapter);
    }

    public void showStats() {
        binding.deathsCases.setVisibility(View.VISIBLE);
        binding.recoveredCases.setVisibility(View.VISIBLE);
        binding.activeCases.setVisibility(View.VISIBLE);
        binding.confirmCases.setVisibility(View.VISIBLE);
    }

    public void showCountryResult(String country, String deaths, String active, String recovered, String confirmCases) {
        // Swaps the loading spinners for the four value views before the new numbers and the
        // country name are written.
        hideStats();
        showStats();
        binding.editTextSearchCountry.setText(country);
        setCovidStats(deaths, active, recovered, confirmCases);
    }

    @Override
    public void onSelected(CountryModel countryModel) {
        binding.editTextSearchCountry.setText(countryModel.getCountry());
        // setText replaces the field's content, so this puts the cursor after the last character
        // of the chosen name.
        binding.editTextSearchCountry.setSelection(countryModel.getCountry().length());

        // Unlike showCountryResult, this changes no visibility and only overwrites the four
        // numbers.
        setCovidStats(countryModel.getDeaths(), countryModel.getActive(), countryModel.getRecovered(), countryModel.getCases());
    }
}
