/*
 * Runs the COVID section: country statistics loaded with Retrofit, and an assessment page shown in
 * a WebView inside a full-screen dialog. showCovidAssessment builds the assessment URL from the
 * stored profile's id and name. handleUrl keeps backend links inside the WebView and takes any
 * other link as the result: it closes the dialog and, when that link's isCovidSuspected query
 * parameter is true, moves the main activity to the appointments tab with a flag.
 * loadCovidStatistics stops the view, enqueues the country request and starts the view again on
 * each outcome, then shows the entry whose country is "Pakistan".
 */
package com.tallevan.sehatkahani.fragments;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tallevan.sehatkahani.activities.MainActivity;
import com.tallevan.sehatkahani.analytics.AnalyticsTracker;
import com.tallevan.sehatkahani.config.AppConfig;
import com.tallevan.sehatkahani.databinding.CovidSectionBinding;
import com.tallevan.sehatkahani.entities.CountryModel;
import com.tallevan.sehatkahani.fragments.base.BaseFragment;
import com.tallevan.sehatkahani.utils.AppPreferences;
import com.tallevan.sehatkahani.utils.CovidServiceProvider;
import com.tallevan.sehatkahani.views.fragments.CovidStatsView;
import com.sehatkahani.app.R;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.views.BaseView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CovidSectionFragment extends BaseFragment {
    private CovidStatsView covidView;
    /**
     * Set by showCovidAssessment and dismissed by handleUrl, so it holds the dialog from the most
     * recent showCovidAssessment call. It stays null until the first call.
     */
    private Dialog dialog = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title is set only when there is a host activity and it has a support action bar.
        if (getHostActivity() != null && getHostActivity().getSupportActionBar() != null) {
            getHostActivity().getSupportActionBar().setTitle(R.string.covidcare);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        AnalyticsTracker.logScreenView("Covid Section Screen", CovidSectionFragment.class);
    }

    @Override
    protected BaseView createView(ScreenHost host) {

        CovidSectionBinding binding = CovidSectionBinding.inflate(getLayoutInflater());

        covidView = new CovidStatsView(host, binding);

        return covidView;
    }

    public void showCovidAssessment() {

        // Only a missing profile stops the assessment. A profile with a null id or a null name
        // goes on with the fallback values below.
        if (AppPreferences.getProfile() == null) {
            showMessage("Unable to get your profile");
            return;
        }

        String userId = AppPreferences.getProfile().getId();
        String name = AppPreferences.getProfile().getFullName();

        // Fall back to a default account when the profile is incomplete
        if(userId == null || name == null) {
            userId = "00000000-0000-0000-0000-000000000000";
            name = "sampledoctor";
        }

        View webviewLay = View.inflate(requireContext(), R.layout.dialog_covid_assessment, null);

        View loadingProgress = webviewLay.findViewById(R.id.loding);

        WebView webView = webviewLay.findViewById(R.id.wv);

        // String.format fills the two %s slots in order, userId first and name second.
        webView.loadUrl(String.format(AppConfig.backendUrl("https://health-portal.example/api/v1/user/1/%s/%s"), userId, name));

        webView.getSettings().setJavaScriptEnabled(true);


        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The loading view is hidden after every finished page, not only the first one.
                loadingProgress.setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
              handleUrl(view, url);
                // Returning true stops the WebView from loading the link by itself, so handleUrl
                // alone decides between loading it inline and treating it as the result.
                return true;
            }
        });

        android.app.Dialog dialog = new android.app.Dialog
                (requireContext(), android.R.style.Theme_Light);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(webviewLay);

        dialog.show();
        this.dialog = dialog;
    }

    private void handleUrl(WebView view, String url) {
        // The test is plain substring containment of the backend base URL. A link that carries
        // that text anywhere stays in the WebView.
        if(!url.contains(AppConfig.backendUrl("https://health-portal.example"))) {
            Uri uri = Uri.parse(url);

            // Boolean.parseBoolean gives false for a missing parameter or for any text other than
            // "true" in any letter case, so such links only close the dialog.
            boolean isCovidSuspected = Boolean.parseBoolean(uri.getQueryParameter("isCovidSuspected"));
            dialog.dismiss();
            if(isCovidSuspected) {
                Bundle bundle = new Bundle();
                // The flag goes to the appointments tab in the bundle. The cast below needs the
                // host activity to be a MainActivity.
                bundle.putBoolean("SearchDoctorsFragment.extra_show_covid", true);
                ((MainActivity)getHostActivity()).navigateToTab(R.id.nav_get_appointments, bundle);
            }
        } else {
            // Backend pages load inside the same WebView, so the dialog stays open.
            view.loadUrl(url);
        }
    }

    public void loadCovidStatistics() {

        // The view is stopped before the request. The success, exception and failure paths all
        // start it again.
        stopView();
        CovidServiceProvider.getCovidService().getCovidCountries().enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // An empty model is the fallback, so the values of a fresh CountryModel are
                    // shown when no entry matches.
                    CountryModel countryModel = new CountryModel();
                    List<CountryModel> countryModels = ((List<CountryModel>) response.body());
                    // The view is started before the body is parsed, so the screen is active again
                    // even if a later step throws.
                    startView();
                    if (response.body() != null) {
                        // The loop does not break, so if several entries match, the last one wins.
                        for (CountryModel item : countryModels) {
                            if (item.getCountry().equals("Pakistan")) {
                                countryModel = item;
                            }
                        }
                    }

                    // With a null body the loop is skipped, and this shows the fallback model,
                    // then passes a null list below.
                    covidView.showCountryResult(countryModel.getCountry(), countryModel.getDeaths(), countryModel.getActive(),
                            countryModel.getRecovered(), countryModel.getCases());
                    covidView.showCountryList(countryModels);
                } catch (Exception e) {
                    startView();
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                startView();
                // A failed transport reaches this path and shows a message. A bad body is handled
                // in onResponse instead.
                showMessage("Unable to load statistics");
            }
        });
    }
}
