/*
 * Gives typed access to the views of the covid_section layout, so callers need no id lookups of
 * their own. An instance is made in one of two ways: either one of the two inflate methods
 * inflates the layout and passes the result to bind, or bind is called on a tree that is already
 * inflated. bind looks up its thirteen required ids under the root in a fixed order. It builds the
 * binding only when every one is found, and otherwise throws with the name of the first id that
 * was missing. The layout root must be a ConstraintLayout, because bind casts it.
 */
package com.tallevan.sehatkahani.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.sehatkahani.app.R;

/**
 * Binds the COVID section (covid_section): the country search, the four statistics with their progress bars, and the four action cards.
 */
public final class CovidSectionBinding implements ViewBinding {
  /**
   * The layout's root view, reached by callers only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView activeCases;

  @NonNull
  public final MaterialCardView cardCovidEffects;

  @NonNull
  public final MaterialCardView cardHelpAndSupport;

  @NonNull
  public final MaterialCardView cardSelfAssessment;

  @NonNull
  public final MaterialCardView cardTalkToDoctor;

  @NonNull
  public final TextView confirmCases;

  @NonNull
  public final TextView deathsCases;

  @NonNull
  public final AutoCompleteTextView editTextSearchCountry;

  @NonNull
  public final ProgressBar progressBarActive;

  @NonNull
  public final ProgressBar progressBarConfirmCases;

  @NonNull
  public final ProgressBar progressBarDeaths;

  @NonNull
  public final ProgressBar progressBarRecovered;

  @NonNull
  public final TextView recoveredCases;

  /**
   * Private, so bind is the only place that creates an instance, and it does so only after every
   * view has been found. Each field is assigned once here and never changes afterwards.
   */
  private CovidSectionBinding(@NonNull ConstraintLayout rootView, @NonNull TextView activeCases, @NonNull MaterialCardView cardCovidEffects, @NonNull MaterialCardView cardHelpAndSupport, @NonNull MaterialCardView cardSelfAssessment, @NonNull MaterialCardView cardTalkToDoctor, @NonNull TextView confirmCases, @NonNull TextView deathsCases, @NonNull AutoCompleteTextView editTextSearchCountry, @NonNull ProgressBar progressBarActive, @NonNull ProgressBar progressBarConfirmCases, @NonNull ProgressBar progressBarDeaths, @NonNull ProgressBar progressBarRecovered, @NonNull TextView recoveredCases) {
    this.rootView = rootView;
    this.activeCases = activeCases;
    this.cardCovidEffects = cardCovidEffects;
    this.cardHelpAndSupport = cardHelpAndSupport;
    this.cardSelfAssessment = cardSelfAssessment;
    this.cardTalkToDoctor = cardTalkToDoctor;
    this.confirmCases = confirmCases;
    this.deathsCases = deathsCases;
    this.editTextSearchCountry = editTextSearchCountry;
    this.progressBarActive = progressBarActive;
    this.progressBarConfirmCases = progressBarConfirmCases;
    this.progressBarDeaths = progressBarDeaths;
    this.progressBarRecovered = progressBarRecovered;
    this.recoveredCases = recoveredCases;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CovidSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has nothing to resolve the root's layout attributes against,
    // so the returned root has no layout params until a caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CovidSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot set to false lets the inflater build layout params that
    // suit parent while still returning the inflated root. With true it would return parent
    // instead, and bind would then search the wrong view, so attaching is done by hand below.
    View root = inflater.inflate(R.layout.covid_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so an inflated layout goes through the same missing-view checks
    // as a tree handed straight to bind.
    return bind(root);
  }

  @NonNull
  public static CovidSectionBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id that was not found, and the
    // error below reports that id.
    int id;
    // Any lookup that returns null breaks out of this labelled block to the error path. Only a
    // pass where all thirteen lookups succeed reaches the return inside it.
    missingId: {
      id = R.id.active_cases;
      TextView activeCases = ViewBindings.findChildViewById(rootView, id);
      if (activeCases == null) {
        break missingId;
      }

      id = R.id.card_covid_effects;
      MaterialCardView cardCovidEffects = ViewBindings.findChildViewById(rootView, id);
      if (cardCovidEffects == null) {
        break missingId;
      }

      id = R.id.card_help_and_support;
      MaterialCardView cardHelpAndSupport = ViewBindings.findChildViewById(rootView, id);
      if (cardHelpAndSupport == null) {
        break missingId;
      }

      id = R.id.card_self_assessment;
      MaterialCardView cardSelfAssessment = ViewBindings.findChildViewById(rootView, id);
      if (cardSelfAssessment == null) {
        break missingId;
      }

      id = R.id.card_talk_to_doctor;
      MaterialCardView cardTalkToDoctor = ViewBindings.findChildViewById(rootView, id);
      if (cardTalkToDoctor == null) {
        break missingId;
      }

      id = R.id.confirm_cases;
      TextView confirmCases = ViewBindings.findChildViewById(rootView, id);
      if (confirmCases == null) {
        break missingId;
      }

      id = R.id.deaths_cases;
      TextView deathsCases = ViewBindings.findChildViewById(rootView, id);
      if (deathsCases == null) {
        break missingId;
      }

      id = R.id.edit_text_search_country;
      AutoCompleteTextView editTextSearchCountry = ViewBindings.findChildViewById(rootView, id);
      if (editTextSearchCountry == null) {
        break missingId;
      }

      id = R.id.progress_bar_active;
      ProgressBar progressBarActive = ViewBindings.findChildViewById(rootView, id);
      if (progressBarActive == null) {
        break missingId;
      }

      id = R.id.progress_bar_confirm_cases;
      ProgressBar progressBarConfirmCases = ViewBindings.findChildViewById(rootView, id);
      if (progressBarConfirmCases == null) {
        break missingId;
      }

      id = R.id.progress_bar_deaths;
      ProgressBar progressBarDeaths = ViewBindings.findChildViewById(rootView, id);
      if (progressBarDeaths == null) {
        break missingId;
      }

      id = R.id.progress_bar_recovered;
      ProgressBar progressBarRecovered = ViewBindings.findChildViewById(rootView, id);
      if (progressBarRecovered == null) {
        break missingId;
      }

      id = R.id.recovered_cases;
      TextView recoveredCases = ViewBindings.findChildViewById(rootView, id);
      if (recoveredCases == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout. The
      // argument order must match the constructor's parameter order exactly.
      return new CovidSectionBinding((ConstraintLayout) rootView, activeCases, cardCovidEffects, cardHelpAndSupport, cardSelfAssessment, cardTalkToDoctor, confirmCases, deathsCases, editTextSearchCountry, progressBarActive, progressBarConfirmCases, progressBarDeaths, progressBarRecovered, recoveredCases);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout without a required view fails here at bind time rather than later when a field is
    // used. For example, if card_self_assessment is absent, the first four lookups succeed and the
    // message names card_self_assessment.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
