/*
 * Runs the patient home screen: it loads banners, upcoming appointments, specialty lookups and
 * online doctors, and pushes each result into PatientDashboardFragment. initServices must run
 * before any load method, because each one calls through a service field that is null until then.
 * Each load keeps its ServiceCall so that onDestroy can cancel it. Starting a consultation shows
 * StartingConsultationDialog, fetches the doctor's profile, and hands it to ConsultationBooker.
 * The BookingView methods here then drive the same dialog, and a payment screen launched with
 * request code 10 returns its result to the booker. Banner results also queue a WorkManager chain,
 * while loadDownloadedBanners rebuilds banners from stored files.
 */
package com.tallevan.sehatkahani.fragments;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.tallevan.sehatkahani.analytics.AnalyticsTracker;
import com.tallevan.sehatkahani.config.AppConfig;
import com.tallevan.sehatkahani.entities.DialogExtras;
import com.tallevan.sehatkahani.entities.OnlineDoctor;
import com.tallevan.sehatkahani.entities.models.DashboardBanner;
import com.tallevan.sehatkahani.entities.models.SearchDoctorData;
import com.tallevan.sehatkahani.entities.responses.BaseResponse;
import com.tallevan.sehatkahani.entities.responses.DoctorProfileResponse;
import com.tallevan.sehatkahani.entities.responses.LookupResponse;
import com.tallevan.sehatkahani.entities.responses.OnlineDoctorsResponse;
import com.tallevan.sehatkahani.fragments.base.BaseFragment;
import com.tallevan.sehatkahani.manager.SessionManager;
import com.tallevan.sehatkahani.dialogs.StartingConsultationDialog;
import com.tallevan.sehatkahani.repositories.ConsultationBooker;
import com.tallevan.sehatkahani.service.ServiceFactory;
import com.tallevan.sehatkahani.service.SimpleCallback;
import com.tallevan.sehatkahani.service.interfaces.BannerService;
import com.tallevan.sehatkahani.service.interfaces.DoctorService;
import com.tallevan.sehatkahani.service.interfaces.LookupService;
import com.tallevan.sehatkahani.service.interfaces.PastAppointmentService;
import com.tallevan.sehatkahani.service.response.AppointmentListResponse;
import com.tallevan.sehatkahani.service.response.DashboardBannerResponse;
import com.tallevan.sehatkahani.utils.AppPreferences;
import com.tallevan.sehatkahani.utils.DrawerPageBroadcaster;
import com.tallevan.sehatkahani.utils.FileUtils;
import com.tallevan.sehatkahani.views.fragments.PatientDashboardFragment;
import com.tallevan.sehatkahani.workers.CleanupBannersWorker;
import com.tallevan.sehatkahani.workers.DownloadBannerImagesWorker;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.sehatkahani.app.R;
import com.talleno.android.entities.ErrorResponse;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.service.ServiceCall;
import com.talleno.android.views.BaseView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DashboardFragment extends BaseFragment implements ConsultationBooker.BookingView {
    /**
     * These four service fields are filled only by initServices and are read by the load methods.
     */
    private LookupService lookupService;
    private DoctorService doctorService;
    private PastAppointmentService pastAppointmentService;
    private BannerService bannerService;

    /**
     * Each call stays null until its load method runs. onDestroy cancels only those calls that report
     * isExecuted.
     */
    private ServiceCall bannersCall;
    private ServiceCall doctorProfileCall;
    private ServiceCall appointmentsCall;
    private ServiceCall lookupCall;
    private ServiceCall onlineDoctorsCall;

    /**
     * Same object that createView returns, kept with its concrete type so the callbacks can call
     * dashboard methods.
     */
    private PatientDashboardFragment dashboardView;

    /**
     * Created in onCreateView, so the consultation flow can't run before the view exists.
     */
    private ConsultationBooker consultationRepository;
    private StartingConsultationDialog consultationDialog;

    /**
     * With at least one upcoming appointment the list is updated; with none, the timer is stopped
     * instead.
     */
    private void onAppointmentsSuccess(BaseResponse response) {
        List appointments = ((AppointmentListResponse) response).getAppointments();
        if (appointments.size() > 0) {
            dashboardView.updateAppointments(appointments);
        } else {
            dashboardView.stopTimer();
        }
    }

    private void onAppointmentsFailure(ErrorResponse response) {
        // A failed request also stops the timer, so it never keeps running without data.
        dashboardView.stopTimer();
    }

    private void onBannersSuccess(BaseResponse response) {
        List<DashboardBanner> banners = ((DashboardBannerResponse) response).getBanners();
        if (!banners.isEmpty()) {
            dashboardView.showBanners(banners);
            // Only a non-empty banner list queues the cleanup and download work.
            scheduleBannerWork(banners);
        } else {
            dashboardView.hideBanner();
        }
        // The flag is cleared after any successful response, even an empty one, so
        // isFeatureEnabled then returns false. A failed request leaves it set.
        AppConfig.getInstance().setShouldDownloadBanner(false);
    }

    private void onBannersFailure(ErrorResponse response) {
        dashboardView.hideBanner();
        // The failure goes only to the Crashlytics log and is not shown to the user.
        FirebaseCrashlytics.getInstance().log("Unable to get banners: " + response.getMessage());
    }

    private void onOnlineDoctorsSuccess(BaseResponse response) {
        OnlineDoctorsResponse onlineDoctorsResponse = ((OnlineDoctorsResponse) response);
        dashboardView.showPopularDoctors(onlineDoctorsResponse.getData().getDoctors());
    }

    private void onOnlineDoctorsFailure(ErrorResponse response) {
        showMessage(response.getMessage());
    }

    private void onLookupsSuccess(BaseResponse response) {
        LookupResponse lookupResponse = ((LookupResponse) response);
        // The specialty lookups are passed to dashboardView.saveAppointments.
        dashboardView.saveAppointments(lookupResponse.getLookups());
    }

    private void onLookupsFailure(ErrorResponse response) {
        showError(response.getMessage(), -1);
    }

    private void onDoctorProfileSuccess(OnlineDoctor doctor, BaseResponse response) {
        // Combines the tapped doctor with the fetched profile, then gives the result to the booker
        // through prepare before calling sendRequest.
        SearchDoctorData searchDoctorData = SearchDoctorData.createFrom(doctor,
                ((DoctorProfileResponse) response).getProfile());
        consultationRepository.prepare(searchDoctorData, false,
                false, null);
        consultationRepository.sendRequest();
    }

    private void onDoctorProfileFailure(ErrorResponse response) {
        // Closes the dialog that showStartingConsultationDialogFor opened before the profile
        // request.
        consultationDialog.dismiss();
        showMessage("Unable to get doctor profile.");
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The booker gets the consultation service from createService and this fragment for both
        // its view and host arguments.
        consultationRepository = new ConsultationBooker(createService().getConsultationService(),
                this, requireContext(), this);
        // One dialog instance serves the whole consultation flow: the details, the free or fee
        // prompt, the loading state, and dismissal.
        consultationDialog = new StartingConsultationDialog();
        return view;
    }

    @Override
    protected BaseView createView(ScreenHost host) {
        dashboardView = new PatientDashboardFragment(host);
        return dashboardView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String authToken = SessionManager.getAuthToken();
        Log.d("Auth2", authToken);
        Log.e("Auth2", authToken);

        // The title is set only when both the host activity and its action bar exist.
        if(getHostActivity()!=null && getHostActivity().getSupportActionBar()!=null){
            getHostActivity().getSupportActionBar().setTitle(R.string.nav_home);
        }
        String language = "en";

        // "Urdu" maps to "ur" and any other stored language maps to "en". The default locale and
        // the resource configuration are then both updated, so strings resolve in that language.
        if(AppPreferences.getLanguage().equals("Urdu")){
            language = "ur";
        }

        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration config = getResources().getConfiguration();
        config.setLocale(locale);
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());

    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.logScreenView("Patient Dashboard Screen", DashboardFragment.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bannersCall != null && bannersCall.isExecuted()) {
            bannersCall.cancel();
        }
        if (doctorProfileCall != null && doctorProfileCall.isExecuted()) {
            doctorProfileCall.cancel();
        }
        if (appointmentsCall != null && appointmentsCall.isExecuted()) {
            appointmentsCall.cancel();
        }
        if (lookupCall != null && lookupCall.isExecuted()) {
            lookupCall.cancel();
        }
        if (onlineDoctorsCall != null && onlineDoctorsCall.isExecuted()) {
            onlineDoctorsCall.cancel();
        }
    }

    @Override
    public void showDialog(DialogExtras dialogExtras) {
        consultationDialog.showSimpleDetails(dialogExtras);
    }

    @Override
    public void showError(String error) {
        consultationDialog.dismiss();
        // A null error only closes the dialog and shows no message.
        if (error != null) {
            showMessage(error);
        }
    }

    @Override
    public void finishActivity() {
        consultationDialog.dismiss();
        showMessage(getString(R.string.consultation_created));
        DrawerPageBroadcaster.sendDrawerPageBroadcast(getHostActivity(),
                R.id.nav_consultations_request, true, false);
        AppConfig.getInstance().setHasPendingConsultation(true);
        if (getHostActivity() != null) {
            LocalBroadcastManager.getInstance(getHostActivity()).sendBroadcast(new Intent("actionConsultationCreated"));
        }
    }

    @Override
    public void launchForResult(Intent intent) {
        // Request code 10 is the value onActivityResult checks for the payment result.
        startActivityForResult(intent, 10);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result of 0 (Activity.RESULT_CANCELED) closes the dialog and reports the cancellation.
        // A result of -1 (RESULT_OK) forwards the payment extras to the booker, and any other
        // result does nothing.
        if (requestCode == 10) {
            switch (resultCode) {
                case 0:
                    consultationDialog.dismiss();
                    showMessage(getString(R.string.newcancelpayment));
                    break;

                case -1:
                    // The dialog switches to loading while the booker finishes. Missing extras
                    // default to -1, -1L, false, 0, null and 0.
                    consultationDialog.switchToLoading();
                    int code = data.getIntExtra("transactionPaymentCode", -1);
                    long id = data.getLongExtra("transactionId", -1L);
                    boolean isFree = data.getBooleanExtra("isfree", false);
                    int promoApplicationId = data.getIntExtra("promoApplicationId", 0);
                    String promoCode = data.getStringExtra("promoId");
                    int adjustmentId = data.getIntExtra("feesAdjustmentId", 0);
                    consultationRepository.handleCreateResult(code, id, isFree,
                            promoApplicationId, adjustmentId,
                            promoCode);
                    break;

            }
        }
    }

    private void addBannerFile(List<DashboardBanner> banners, File bannerFile) {
        // A null file hides the banner and adds nothing. loadDownloadedBanners still shows banners
        // if other files parse. For example, files [null, a] give one banner, and that banner is
        // shown.
        if (bannerFile == null) {
            dashboardView.hideBanner();
            return;
        }
        try {
            DashboardBanner banner = FileUtils.readBannerMetadata(bannerFile);
            banner.setBannerImage(Uri.fromFile(bannerFile).toString());
            banners.add(banner);
        } catch (IOException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    private void showStartingConsultationDialog(OnlineDoctor doctor) {
        // The check means a repeated call never shows the same dialog instance a second time.
        if (!consultationDialog.isAdded()) {
            Bundle dialogExtras = new Bundle();
            dialogExtras.putString("StartingConsultationDialog.extra_photo_url", doctor.getImgUrl());
            // The display name is built as first name, a space, then last name.
            dialogExtras.putString("StartingConsultationDialog.extra_doctor_name", TextUtils.concat(doctor.getFirstName(), " ", doctor.getLastName()).toString());
            consultationDialog.setArguments(dialogExtras);
            consultationDialog.show(getChildFragmentManager(), "starting_consultation_dialog");
        }
    }

    private void scheduleBannerWork(List<DashboardBanner> banners) {
        // The banner list goes as JSON input only to the cleanup worker. The download worker has
        // no input and, being chained with then, runs only after cleanup succeeds.
        Data input = new Data.Builder()
                .putString("banners",
                        new Gson().toJson(banners))
                .build();
        OneTimeWorkRequest cleanupBanners = new OneTimeWorkRequest
                .Builder(CleanupBannersWorker.class)
                .setInputData(input)
                .build();
        OneTimeWorkRequest downloadImages = new OneTimeWorkRequest
                .Builder(DownloadBannerImagesWorker.class)
                .build();
        WorkManager.getInstance(requireContext())
                .beginWith(cleanupBanners)
                .then(downloadImages)
                .enqueue();
    }

    public void loadLookups() {
        // Lookups are requested for the "speciality" type with retry enabled, unlike the other
        // dashboard loads here.
        lookupCall = lookupService.getLooks("speciality");
        lookupCall.setRetryEnabled(true)
                .enqueue(new SimpleCallback<>(this,
                        this::onLookupsSuccess,
                        this::onLookupsFailure));
    }

    public void loadAppointments() {
        // Only appointments whose status is "Upcoming" are fetched.
        appointmentsCall = pastAppointmentService
                .fetchAppointmentByStatus("Upcoming");
        appointmentsCall.enqueue(new SimpleCallback<>(this,
                this::onAppointmentsSuccess,
                this::onAppointmentsFailure));
    }

    public void loadBanners() {
        bannersCall = bannerService.getBannerImages();
        bannersCall.enqueue(new SimpleCallback<>(this,
                this::onBannersSuccess,
                this::onBannersFailure));
    }

    public void loadOnlineDoctors(){
        onlineDoctorsCall = doctorService.getOnlineDoctors();
        onlineDoctorsCall.enqueue(
                new SimpleCallback<>(this,
                        this::onOnlineDoctorsSuccess,
                        this::onOnlineDoctorsFailure));
    }

    public void loadDownloadedBanners() {
        List<DashboardBanner> banners = new ArrayList<>();
        // Each stored banner file passes through addBannerFile into a local list, and the
        // collected list is then shown or, if empty, hidden.
        FileUtils.forEachBannerFile(requireContext(), (file) ->
                addBannerFile(banners, file));
        if (!banners.isEmpty()) {
            dashboardView.showBanners(banners);
        } else {
            dashboardView.hideBanner();
        }
    }

    public void showStartingConsultationDialogFor(OnlineDoctor doctor) {
        showStartingConsultationDialog(doctor);
        // The dialog appears before the profile request, and the lambda carries the same doctor on
        // to onDoctorProfileSuccess.
        doctorProfileCall = doctorService.getDoctorById(doctor.getId());
        doctorProfileCall.enqueue(new SimpleCallback<>(this,
                (response) -> onDoctorProfileSuccess(doctor, response),
                this::onDoctorProfileFailure));
    }

    @Override
    public void showFirstFreeDialog(View.OnClickListener clickListener){
        consultationDialog.showFreeConsultation(clickListener);
    }

    @Override
    public void showFeeDialog(View.OnClickListener clickListener, String fee) {
        consultationDialog.showFreeConsultationWithMessage(clickListener, fee);
    }

    public void initServices() {
        // The shared service is cast to ServiceFactory, so service must be a ServiceFactory when
        // this runs.
        lookupService = ((ServiceFactory) service).getLookupService();
        doctorService = ((ServiceFactory) service).getDoctorService();
        pastAppointmentService = ((ServiceFactory) service).getPastAppointmentService();
        bannerService = ((ServiceFactory) service).getBannerService();
    }

    public boolean isFeatureEnabled() {
        // Returns the shouldDownloadBanner flag, which onBannersSuccess clears after a successful
        // banner response.
        return AppConfig.getInstance().shouldDownloadBanner();
    }
}
