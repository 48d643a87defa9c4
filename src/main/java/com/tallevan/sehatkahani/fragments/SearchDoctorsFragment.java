/*
 * Searches doctors by name, specialty ids, favourites, all doctors or the covid list, and pages
 * the results into a SearchedDoctorAdapter shown by a DoctorListFragment view.
 * DoctorRequestFactory builds each paged call from the shared fields showOnline, pageOffset and
 * reservedForCovid, and onDoctorsLoaded appends each page to the doctors list before handing a
 * fresh copy to the adapter. Favourite toggles, live online-status updates for the visible range
 * and consultation booking through ConsultationBooker all work on that same list. onCreate must
 * read the arguments before onCreateView creates the adapter and services and starts the first
 * search. Payment results return through onActivityResult under RES_CODE_CREATE.
 */
package com.tallevan.sehatkahani.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.util.Pair;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tallevan.sehatkahani.activities.BookAppointmentActivity;
import com.tallevan.sehatkahani.activities.DoctorProfileInPagerActivity;
import com.tallevan.sehatkahani.adapters.LookupTagAdapter;
import com.tallevan.sehatkahani.adapters.SearchedDoctorAdapter;
import com.tallevan.sehatkahani.adapters.SymptomAdapter;
import com.tallevan.sehatkahani.analytics.AnalyticsTracker;
import com.tallevan.sehatkahani.config.AppConfig;
import com.tallevan.sehatkahani.databinding.SearchDoctorsFragmentBinding;
import com.tallevan.sehatkahani.dialogs.StartingConsultationDialog;
import com.tallevan.sehatkahani.entities.DialogExtras;
import com.tallevan.sehatkahani.entities.models.DoctorData;
import com.tallevan.sehatkahani.entities.models.DoctorStatusData;
import com.tallevan.sehatkahani.entities.models.LookupData;
import com.tallevan.sehatkahani.entities.models.SearchDoctorData;
import com.tallevan.sehatkahani.entities.models.SearchedDoctor;
import com.tallevan.sehatkahani.entities.models.SymptomLookup;
import com.tallevan.sehatkahani.entities.responses.BaseResponse;
import com.tallevan.sehatkahani.entities.responses.DoctorProfileResponse;
import com.tallevan.sehatkahani.entities.responses.DoctorStatusResponse;
import com.tallevan.sehatkahani.entities.responses.LookupResponse;
import com.tallevan.sehatkahani.entities.responses.SearchedDoctorsResponse;
import com.tallevan.sehatkahani.entities.responses.SymptomLookupResponse;
import com.tallevan.sehatkahani.fragments.base.BaseFragment;
import com.tallevan.sehatkahani.helpers.DoctorHelper;
import com.tallevan.sehatkahani.interfaces.ObjectCallback;
import com.tallevan.sehatkahani.interfaces.VoidCallback;
import com.tallevan.sehatkahani.livedata.DoctorStatusLiveData;
import com.tallevan.sehatkahani.repositories.ConsultationBooker;
import com.tallevan.sehatkahani.service.SimpleCallback;
import com.tallevan.sehatkahani.service.input.DoctorStatusRequest;
import com.tallevan.sehatkahani.service.interfaces.DoctorService;
import com.tallevan.sehatkahani.utils.AppUtils;
import com.tallevan.sehatkahani.utils.BoundsFinder;
import com.tallevan.sehatkahani.utils.DrawerPageBroadcaster;
import com.tallevan.sehatkahani.views.fragments.DoctorListFragment;
import com.sehatkahani.app.R;
import com.talleno.android.entities.ErrorResponse;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.service.ServiceCall;
import com.talleno.android.views.BaseView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SearchDoctorsFragment
        extends BaseFragment
        implements LookupTagAdapter.OnLookupClickListener,
        SymptomAdapter.SymptomSelectListener,
        SearchedDoctorAdapter.DoctorActionListener,
        ConsultationBooker.BookingView {

    /**
     * Assigned in onCreate together with reservedForCovid, but because it is static the value is
     * shared by every instance, so the most recently created fragment decides it.
     */
    public static boolean covidMode;
    private DoctorListFragment searchView;
    private DoctorService doctorService;
    private SearchedDoctorAdapter doctorsAdapter;
    private DoctorStatusLiveData doctorStatusLiveData;
    private StartingConsultationDialog progressDialog;
    private ConsultationBooker consultationRepository;
    private DoctorRequestFactory requestFactory;

    /**
     * Raw list of SearchedDoctor holding every doctor loaded for the current search; stays null
     * until the first response, which hasDoctors allows for.
     */
    private List doctors;

    /**
     * Each kind of call keeps its own reference so that cancelPendingRequests can cancel it.
     */
    private ServiceCall currentSearchCall;
    private ServiceCall doctorByIdCall;
    private ServiceCall favouriteCall;

    /**
     * Number of doctors loaded so far, sent as the offset of the next page; for example, after
     * pages of 20 and 7 it is 27.
     */
    private int pageOffset = 0;
    /**
     * searchType and searchKeyword are recorded only by resetSearchState, when a response or error
     * arrives, so they describe the last finished search and not one still in flight.
     */
    private int searchType;
    private String searchKeyword;
    /**
     * Set true on each refresh and false once a page comes back empty; isPageFull reads it.
     */
    private boolean hasMoreResults;
    private boolean showOnline;
    /**
     * Written only by setHasMore and cleared by resetSearchState; hasMoreDoctors returns it.
     */
    private boolean hasMore;
    /**
     * Not used for doctor status updates, which are applied on the main thread. Shut down in
     * onDestroy.
     */
    private final ExecutorService backgroundExecutor = Executors.newFixedThreadPool(2);
    /**
     * Filled by parseCovidEffects; when the arguments carry no effects array, it stays null and
     * hasCovidEffects stays false, and both are passed unchanged to the consultation booker.
     */
    private int[] covidEffectIds;
    private boolean hasCovidEffects;
    private String doctorName;
    private String specialtyName;
    private String symptomName;
    /**
     * Index 0 holds the selected specialty id, with -1 meaning none; onCreate supplies {-1} when
     * the arguments carry no array.
     */
    private int[] specialtyIds;
    /**
     * Passed to every doctor request except the covid one, to the adapter, and to the profile and
     * booking screens.
     */
    private boolean reservedForCovid;

    /**
     * Argument keys, all read once in onCreate.
     */
    private static final String EXTRA_SHOW_ONLINE = "SearchDoctorsFragment.extra_show_online";
    private static final String EXTRA_SPECIALTY_NAME = "SearchDoctorsFragment.extra_specialty_name";
    private static final String EXTRA_SPECIALTY_ID = "SearchDoctorsFragment.extra_specialty_id";

    private static final String EXTRA_SYMPTOM_NAME = "SearchDoctorsFragment.extra_symptom_name";
    private static final String EXTRA_SHOW_COVID = "SearchDoctorsFragment.extra_show_covid";

    private static final String EXTRA_COVID_EFFECTS = "SearchDoctorsFragment.extra_covid_effects";
    private static final String EXTRA_DOCTOR_NAME = "SearchDoctorsFragment.extra_doctor_name";


    /**
     * Non-static inner class, so each builder reads the outer fields at the moment it is called;
     * pageOffset must therefore be set before createRequest runs. The fixed page size of 20
     * matches the threshold used in isPageFull.
     */
    private final class DoctorRequestFactory {

        // Search types: 0 by name, 1 all doctors, 2 by specialty ids, 4 favourites, 5 covid doctors
        public ServiceCall createRequest(int type, String term) {
            // Types 1, 4 and 5 ignore term. Any unlisted type, for example 3, falls back to a name
            // search with an empty term.
            switch (type) {
                case 2:
                    return createBySpecialtyRequest(term);
                case 4:
                    return createFavouriteRequest();
                case 1:
                    return createAllDoctorsRequest();
                case 5:
                    return createCovidRequest();
                case 0:
                    return createByNameRequest(term);
                default:
                    return createByNameRequest("");
            }
        }

        public ServiceCall createAllDoctorsRequest() {
            return doctorService.getAllDoctors(showOnline, pageOffset, 20, reservedForCovid);
        }

        public ServiceCall createCovidRequest() {
            // Passes fixed literals in its first and last positions, so, unlike the other
            // builders, it does not read showOnline or reservedForCovid.
            return doctorService.getCovidDoctors(false, pageOffset, 20, true);
        }

        public ServiceCall createByNameRequest(String term) {
            return doctorService.getDoctorsByName(term, showOnline, pageOffset, 20, reservedForCovid);
        }

        public ServiceCall createBySpecialtyRequest(String terms) {
            return doctorService.getDoctorsBySpecialtyIds(terms, showOnline, pageOffset, 20, reservedForCovid);
        }

        public ServiceCall createFavouriteRequest() {
            return doctorService.getFavDoctors(true, showOnline, pageOffset, 20, reservedForCovid);
        }
    }

    /**
     * Always starts a refreshed first page; loadDoctorsWithCallback differs only in running
     * callback after the response or the error.
     */
    public void loadDoctors(int type, String term) {
        fetchDoctors(type, term, true, null);
    }

    public void loadDoctorsWithCallback(
            int type,
            String term,
            VoidCallback callback
    ) {
        fetchDoctors(type, term, true, callback);
    }

    /**
     * Runs once the adapter has committed a refreshed list: it requests page 0 and then
     * re-registers the layout listener.
     */
    private void resetDoctorList() {
        searchView.requestPage(0, 0);
        searchView.registerLayoutListener();
    }

    private void showDoctorList() {
        searchView.registerLayoutListener();
    }

    /**
     * Cancels only calls that have been executed; null references are skipped, and the fields are
     * not cleared.
     */
    private void cancelPendingRequests() {
        if (currentSearchCall != null && currentSearchCall.isExecuted()) {
            currentSearchCall.cancel();
        }
        if (doctorByIdCall != null && doctorByIdCall.isExecuted()) {
            doctorByIdCall.cancel();
        }
        if (favouriteCall != null && favouriteCall.isExecuted()) {
            favouriteCall.cancel();
        }
    }

    /**
     * With refresh, the list is emptied and pageOffset restarts at 0; without it, the next page is
     * appended. The non-refresh path copies doctors, so it needs at least one earlier response to
     * have set that list.
     */
    public void fetchDoctors(
            int type,
            String term,
            boolean refresh,
            final VoidCallback callback
    ) {
        // Stops an earlier search or profile call first, so that its response cannot fill the list
        // being rebuilt.
        cancelPendingRequests();
        if (refresh) {
            searchView.suppressNextScroll();
            searchView.resetRecycler();
            // Must come before createRequest, because the factory reads pageOffset when it builds
            // the call.
            pageOffset = 0;
            searchView.hideLoading();
            doctorsAdapter.submitList(null);
            hasMoreResults = true;
        } else {
            doctorsAdapter.submitList(new ArrayList(doctors));
        }
        currentSearchCall = requestFactory.createRequest(type, term);
        // Retries are turned on, and both outcomes are delivered through SimpleCallback tied to
        // this fragment.
        currentSearchCall.setRetryEnabled(true)
                .enqueue(new SimpleCallback<>(this,
                        (response) -> onDoctorsLoaded(refresh, type, term, callback, response),
                        (error) -> onDoctorsError(type, term, callback, error)));
    }

    private void onDoctorsError(
            int type,
            String term,
            VoidCallback callback,
            ErrorResponse e
    ) {
        // Records even a failed search as the current one, so reloadWithCurrentKeyword retries the
        // same type and term.
        resetSearchState(type, term);
        if (callback != null) {
            callback.run();
        }
        showMessage("Unable to get doctors.");
    }

    private void resetSearchState(int type, String term) {
        hasMore = false;
        currentSearchCall = null;
        searchType = type;
        searchKeyword = term;
    }

    private void onDoctorsLoaded(
            boolean refresh,
            int type,
            String term,
            VoidCallback callback,
            BaseResponse response
    ) {
        searchView.stopRefreshing();
        List<SearchedDoctor> fetchedDoctors = ((SearchedDoctorsResponse) response).getDoctors();
        // Only an empty page marks the end; a short non-empty page, such as 7 of 20, leaves
        // hasMoreResults true until the next request returns nothing.
        if (fetchedDoctors.isEmpty()) {
            hasMoreResults = false;
        }
        pageOffset += fetchedDoctors.size();
        if (refresh) {
            // A new list is built on every response, so the list the adapter was last given is
            // never changed in place before submitList swaps it.
            doctors = new ArrayList();
        } else {
            // Appending to a copy keeps earlier pages: for example, 20 loaded plus a page of 20
            // gives a new 40-item list, while the adapter still holds the old 20.
            doctors = new ArrayList(doctors);
        }
        doctors.addAll(fetchedDoctors);
        if (refresh) {
            // The commit callback runs after the adapter applies the list; a refresh also scrolls
            // back to page 0, while an appended page only re-registers the layout listener.
            doctorsAdapter.submitList(doctors, () -> resetDoctorList());
        } else {
            doctorsAdapter.submitList(doctors, () -> showDoctorList());
        }
        // An empty result after the list is submitted shows the view's loading state.
        if (doctors.isEmpty()) {
            searchView.showLoading();
        }
        resetSearchState(type, term);
        if (callback != null) {
            callback.run();
        }
    }

    private void setupDoctorsAdapter() {
        doctorsAdapter = new SearchedDoctorAdapter(reservedForCovid, SearchDoctorsFragment.this);
        searchView.setDoctorAdapter(doctorsAdapter);
    }

    /**
     * dData comes from fetchDoctorProfile as (list-derived data, full profile). The method returns
     * early when the fragment has no context, which happens once it is detached.
     */
    private void openDoctorProfile(Pair<SearchDoctorData, DoctorData> dData) {
        if (getContext() == null) {
            return;
        }
        Bundle extras = new Bundle();
        extras.putParcelable("extraSearchDoctorData", (Parcelable) dData.first);
        extras.putParcelable("extraProfileData", (Parcelable) dData.second);
        extras.putBoolean("shouldShowFavIcon", false);
        extras.putBoolean("COVID_DOCS", reservedForCovid);
        extras.putString("title", getString(R.string.profile));
        extras.putBoolean("extraIsComingFromChat", true);
        Intent intent = new Intent(getHostActivity(), DoctorProfileInPagerActivity.class);
        intent.putExtras(extras);
        startActivity(intent);
    }

    /**
     * Forwards the id, fee and discounted fee separately, and the whole SearchDoctorData as well,
     * with the covid flag.
     */
    private void openBookAppointment(SearchDoctorData data) {
        if (getContext() == null) {
            return;
        }
        Intent intent = new Intent(getContext(), BookAppointmentActivity.class);

        intent.putExtra("doctorId", data.getId());
        intent.putExtra("doctorFee", data.getFee());
        intent.putExtra("doctorFeeDiscount", data.getDiscountedFee());
        intent.putExtra("isReservedForCovid", reservedForCovid);
        intent.putExtra("doctorData", data);

        startActivity(intent);
    }

    /**
     * True when another page may exist and at least one full page of 20 is loaded: an offset of 15
     * gives false, and an offset of 40 with hasMoreResults gives true.
     */
    public boolean isPageFull() {
        return hasMoreResults && pageOffset >= 20;
    }

    @Override
    public void onLookupSelected(LookupData selectedSpecialty) {
        // Picking the specialty already shown does nothing. This needs specialtyIds to hold at
        // least one element, as onCreate sets up from the arguments.
        if (specialtyIds[0] == selectedSpecialty.getId().intValue()) {
            return;
        }
        searchView.setTitle(selectedSpecialty.toString());
        symptomName = "";
        // Storing the id makes an immediate repeat of this specialty a no-op, and clearing
        // symptomName lets any symptom be picked again.
        specialtyIds[0] = selectedSpecialty.getId();
        doctorsAdapter.setSpecialty(selectedSpecialty.toString());

        // A single specialty id is searched as a type-2 term, and the first panel is toggled after
        // the response or the error.
        loadDoctorsWithCallback(2,
                String.valueOf(selectedSpecialty.getId()),
                () -> showLookupResults());
    }

    @Override
    public void onSymptomSelected(SymptomLookup symptom) {
        // symptomName must be non-null here; onCreate defaults it to "".
        if (symptomName.equals(symptom.getName())) {
            return;
        }

        searchView.setTitle(symptom.getName());
        symptomName = symptom.getName();
        // Setting -1 means no specialty matches the guard in onLookupSelected, so any specialty
        // can be picked next.
        specialtyIds[0] = -1;

        loadDoctorsWithCallback(
                2,
                joinIds(symptom.getSpecialtyIds()),
                () -> showSymptomResults());
    }

    /**
     * Arrays.toString gives "[3, 7]", and stripping the brackets leaves "3, 7", the
     * comma-and-space list used as the specialty-id term.
     */
    private String joinIds(int[] ids) {
        return Arrays.toString(ids).replaceAll("[\\[\\]]", "");
    }

    private void showLookupResults() {
        searchView.toggleFirstPanel();
    }

    private void showSymptomResults() {
        searchView.toggleSecondPanel();
    }


    /**
     * keyword must be non-null. The search is lowercased, and the symptom and specialty selection
     * is cleared after the load starts.
     */
    public void searchByKeyword(String keyword) {
        loadDoctors(0, keyword.toLowerCase());
        resetSymptomFilter();
    }

    private void resetSymptomFilter() {
        specialtyIds[0] = -1;
        symptomName = "";
    }

    private void refreshDoctorItem(int position) {
        doctorsAdapter.notifyItemChanged(position);
    }

    private void showEmptyIfNoDoctors() {
        if (doctors.isEmpty()) {
            searchView.showLoading();
        }
    }

    /**
     * selectedDoctor still has the flag from before the toggle. On the favourites search (type 4),
     * un-favouriting removes the row; elsewhere the flag is flipped on the shared item and only
     * that position is redrawn.
     */
    private void onFavouriteToggled(SearchedDoctor selectedDoctor, int position, BaseResponse result) {
        doctors = new ArrayList(doctorsAdapter.getCurrentList());
        if (selectedDoctor.isDoctorFavourite()) {
            if (searchType == 4) {
                doctors.remove(position);
                doctorsAdapter.submitList(doctors);
                // Checks for an empty list 500 ms after the removal is submitted.
                new Handler().postDelayed(() -> showEmptyIfNoDoctors(), 500L);
            } else {
                ((SearchedDoctor) doctors.get(position)).setDoctorFavourite(false);
                doctorsAdapter.notifyItemChanged(position);
            }
        } else {
            ((SearchedDoctor) doctors.get(position)).setDoctorFavourite(true);
            doctorsAdapter.notifyItemChanged(position);
        }
    }

    /**
     * Runs on the main thread, so items and positions match what the adapter shows.
     */
    private void applyDoctorStatuses(DoctorStatusResponse response) {
        if (response != null) {
            List<DoctorStatusData> statusDoctors = response.getData().getDoctorStatus();
            for (DoctorStatusData statusDoctor : statusDoctors) {
                List<SearchedDoctor> items = doctors;
                for (SearchedDoctor doctor : items) {
                    if (statusDoctor.getId().equals(doctor.getId())) {
                        int position = doctors.indexOf(doctor);
                        doctor.setUserOnline(statusDoctor.getIsUserOnline());
                        doctor.setUserAvailable(statusDoctor.getIsUserAvailable());
                        // A null instant-consultation value is treated as false.
                        doctor.getSettings()
                                .setInstantConsultation(
                                        statusDoctor.getDoctorSettings().getInstantConsultation() != null
                                                && statusDoctor.getDoctorSettings().getInstantConsultation());
                        // The item is refreshed at the position found during this pass.
                        refreshDoctorItem(position);
                        break;
                    }
                }
            }
        }
    }

    /**
     * The booker is given the doctor and the covid context before sendRequest is called; the
     * booker then reports back through the BookingView methods below.
     */
    private void requestConsultation(SearchDoctorData doctorData) {
        consultationRepository.prepare(
                doctorData, reservedForCovid, hasCovidEffects, covidEffectIds);
        consultationRepository.sendRequest();
    }

    /**
     * Action name for the local broadcast sent after a consultation is created.
     */
    private static final class BroadcastConstants {

        public static final String ACTION_CONSULTATION_CREATED = "actionConsultationCreated";
    }

    /**
     * BookingView callback for a created consultation: it closes the dialog, confirms to the user,
     * and tells the drawer to show the consultations page.
     */
    @Override
    public void finishActivity() {
        progressDialog.dismiss();
        showMessage(getString(R.string.consultation_created));
        DrawerPageBroadcaster.sendDrawerPageBroadcast(getHostActivity(), R.id.nav_consultations_request, false, reservedForCovid);
        // The pending-consultation flag is set before the local broadcast, which is sent only when
        // getHostActivity() is non-null.
        AppConfig.getInstance().setHasPendingConsultation(true);
        if (getHostActivity() != null) {
            LocalBroadcastManager
                    .getInstance(getHostActivity())
                    .sendBroadcast(new Intent(BroadcastConstants.ACTION_CONSULTATION_CREATED));
        }
    }

    @Override
    public void showDialog(DialogExtras extras) {
        progressDialog.showSimpleDetails(extras);
    }

    @Override
    public void showFirstFreeDialog(View.OnClickListener listener) {
        progressDialog.showFreeConsultation(listener);

    }

    @Override
    public void showFeeDialog(View.OnClickListener listener, String fees) {
        progressDialog.showFreeConsultationWithMessage(listener, fees);

    }

    /**
     * The dialog is always dismissed; a null message closes it without any text.
     */
    @Override
    public void showError(String message) {
        progressDialog.dismiss();
        if (message != null) {
            showMessage(message);
        }
    }

    /**
     * Only RES_CODE_CREATE results reach the booker; for any other request code, the raw result
     * code is shown as a message.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != RES_CODE_CREATE) {
            showMessage(String.valueOf(resultCode));
            return;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            progressDialog.dismiss();
            showMessage(getString(R.string.newcancelpayment));
        } else if (resultCode == Activity.RESULT_OK) {
            // The dialog shows loading while the booker completes creation. Missing extras fall
            // back to -1, -1L, false, 0 and 0, and promoCode can be null. On RESULT_OK, data must
            // be non-null.
            progressDialog.switchToLoading();
            int transactionPaymentCode = data.getIntExtra("transactionPaymentCode", -1);
            long transactionId = data.getLongExtra("transactionId", -1L);
            boolean isfree = data.getBooleanExtra("isfree", false);
            int promoApplicationId = data.getIntExtra("promoApplicationId", 0);
            String promoCode = data.getStringExtra("promoId");
            int feesAdjustmentApplicationId = data.getIntExtra("feesAdjustmentId", 0);
            consultationRepository
                    .handleCreateResult(
                            transactionPaymentCode, transactionId, isfree, promoApplicationId, feesAdjustmentApplicationId, promoCode);
        } else {
            showMessage(String.valueOf(resultCode));
        }
    }

    /**
     * The booker starts payment through here, so the result comes back to onActivityResult under
     * RES_CODE_CREATE.
     */
    @Override
    public void launchForResult(Intent intent) {
        startActivityForResult(intent, RES_CODE_CREATE);
    }

    /**
     * Request code that ties payment results in onActivityResult to launchForResult.
     */
    private static final int RES_CODE_CREATE = 10;

    /**
     * Shows the action bar again, pairing with the hide in onResume.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (getHostActivity() != null && getHostActivity().getSupportActionBar() != null) {
            getHostActivity().getSupportActionBar().show();

        }
    }

    /**
     * Uses the list's own bounds check, so negative positions also count as out of range.
     */
    public boolean isOutOfRange(int position) {
        try {
            doctors.get(position);
            return false;
        } catch (IndexOutOfBoundsException e) {
            return true;
        }
    }

    /**
     * Cancelling here keeps search, profile and favourite responses from arriving after detach.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        cancelPendingRequests();
        AppUtils.hideKeyboard(getHostActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        backgroundExecutor.shutdown();
    }

    /**
     * Counts what the adapter currently holds, which can differ from doctors until a submitted
     * list is committed.
     */
    public int getDoctorCount() {
        return doctorsAdapter.getItemCount();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getHostActivity() != null && getHostActivity().getSupportActionBar() != null) {
            getHostActivity().getSupportActionBar().hide();
        }
        AnalyticsTracker.logScreenView("Search Doctor Screen", SearchDoctorsFragment.class);

    }

    /**
     * Skips the reload when the last finished search was already all doctors; since searchType
     * changes only on a response, a second call before then reloads again. The symptom filter is
     * reset either way.
     */
    public void showAllDoctors() {
        if (searchType != 1) {
            loadDoctors(
                    1, null);
        }
        resetSymptomFilter();
    }

    /**
     * Same rule as showAllDoctors, for the favourites search.
     */
    public void showFavouriteDoctors() {
        if (searchType != 4) {
            loadDoctors(
                    4, null);
        }
        resetSymptomFilter();
    }


    /**
     * Runs before onCreateView, so applyInitialSearch sees these values; without arguments, every
     * field keeps its default.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestFactory = new DoctorRequestFactory();
        Bundle args = getArguments();
        if (args != null) {
            showOnline = args.getBoolean(EXTRA_SHOW_ONLINE, true);
            specialtyName = args.getString(EXTRA_SPECIALTY_NAME, "");
            int[] tempSpecialtyIds = args.getIntArray(EXTRA_SPECIALTY_ID);
            specialtyIds = tempSpecialtyIds == null ? new int[] { -1 } : tempSpecialtyIds;
            symptomName = args.getString(EXTRA_SYMPTOM_NAME, "");
            // One chained assignment sets both the static covidMode and the instance flag.
            covidMode = reservedForCovid = args.getBoolean(EXTRA_SHOW_COVID, false);
            parseCovidEffects(args.getStringArray(EXTRA_COVID_EFFECTS));
            doctorName = args.getString(EXTRA_DOCTOR_NAME, "");
        }
    }

    /**
     * Each string must parse as an int, or Integer.parseInt throws NumberFormatException. An empty
     * array gives a zero-length array with hasCovidEffects false.
     */
    private void parseCovidEffects(String[] arrayList) {
        if (arrayList == null) {
            return;
        }
        covidEffectIds = new int[arrayList.length];
        for (int i = 0; i < arrayList.length; i++) {
            covidEffectIds[i] = Integer.parseInt(arrayList[i]);
        }
        hasCovidEffects = arrayList.length > 0;
    }

    /**
     * Precedence runs doctor name, then specialty, then covid list, then a name search with an
     * empty term. A symptom name skips loading here, because showSymptomList starts that search. A
     * null title leaves the title alone, but the online toggle is still set.
     */
    private void applyInitialSearch(String doctorName, String specialtyName, String symptomName) {
        String title;
        if (!TextUtils.isEmpty(doctorName)) {
            loadDoctors(0, doctorName);
            title = doctorName;
        } else if (!TextUtils.isEmpty(specialtyName)) {
            loadDoctors(2, joinIds(specialtyIds));
            title = specialtyName;
        } else {
            title = null;
            if (reservedForCovid) {
                searchView.hideHeader();
                loadDoctors(5, null);
            } else if (TextUtils.isEmpty(symptomName)) {
                loadDoctors(0, "");
            }
            // a symptom search starts once the symptom list is shown
        }
        updateSearchTitle(title);
    }

    private void updateSearchTitle(String term) {
        if (term != null) {
            searchView.setTitle(term);
        }
        searchView.setToggleChecked(showOnline);
    }

    /**
     * setupDoctorsAdapter needs searchView, which createView assigns. The adapter and
     * doctorService must exist before applyInitialSearch, because fetchDoctors submits to the one
     * and the factory calls the other.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        setupDoctorsAdapter();
        progressDialog = new StartingConsultationDialog();
        doctorService = createService().getDoctorService();
        consultationRepository = new ConsultationBooker(
                createService().getConsultationService(), this, requireContext(), this);
        applyInitialSearch(doctorName, specialtyName, symptomName);
        doctorStatusLiveData = new DoctorStatusLiveData(this, doctorService);
        // Bound to the view lifecycle, so status updates stop when the view is destroyed.
        doctorStatusLiveData.observe(
                getViewLifecycleOwner(),
                (response) -> fetchDoctorStatuses((DoctorStatusResponse) response));

        return rootView;
    }

    private void fetchDoctorStatuses(DoctorStatusResponse response) {
        // Status lists are applied on the main thread, where the observer runs.
        applyDoctorStatuses(response);
    }

    private void onLookupError(ErrorResponse error) {
        showMessage(error.getMessage());
    }

    /**
     * The specialty lookups are handed to the view's setDoctorList.
     */
    private void onLookupsLoaded(BaseResponse response) {
        LookupResponse lookupResponse = (LookupResponse) response;
        searchView.setDoctorList(lookupResponse.getLookups());
    }


    /**
     * Fetches the lookups of kind "speciality" with retries on.
     */
    public void loadSpecialties() {
        createService()
                .getLookupService()
                .getLooks("speciality")
                .setRetryEnabled(true)
                .enqueue(new SimpleCallback<>(this,
                        this::onLookupsLoaded,
                        this::onLookupError));
    }

    private void onSymptomsError(ErrorResponse error) {
        showMessage("Unable to get lookup data.");
    }

    private void onSymptomsLoaded(BaseResponse response) {
        SymptomLookupResponse symptomLookupResponse = (SymptomLookupResponse) response;
        searchView.setFavouriteList(symptomLookupResponse.getSymptoms());
    }

    /**
     * Loaded symptoms are handed to the view's setFavouriteList.
     */
    public void loadSymptoms() {
        createService()
                .getDoctorService()
                .getSymptoms()
                .setRetryEnabled(true)
                .enqueue(new SimpleCallback<>(this,
                        this::onSymptomsLoaded,
                        this::onSymptomsError));
    }

    /**
     * Selections from this adapter come back through onLookupSelected.
     */
    public void setupSpecialtyAdapter(List specialties) {
        LookupTagAdapter specialtyAdapter = new LookupTagAdapter(specialties, this);
        searchView.setFilterAdapter(specialtyAdapter);
    }

    /**
     * When a symptom name came from the arguments, the first exact, case-sensitive match starts
     * its specialty search. The adapter is installed either way, and its selections go to
     * onSymptomSelected.
     */
    public void showSymptomList(List list) {
        if (!TextUtils.isEmpty(symptomName)) {
            for (SymptomLookup symptom : (List<SymptomLookup>) list) {
                if (symptom.getName().equals(symptomName)) {
                    searchView.setTitle(symptom.getName());
                    symptomName = symptom.getName();
                    loadDoctors(
                            2,
                            joinIds(symptom.getSpecialtyIds()));
                    break;
                }
            }
        }
        searchView.setSpecialtyAdapter(new SymptomAdapter(list, this));
    }

    @Override
    public void onVideoClick(SearchedDoctor searchDoctor) {
        // Shares the profile of the doctor from this row.
        DoctorHelper.shareDoctorProfile(requireActivity(), searchDoctor);
    }

    @Override
    public void onBookClick(SearchedDoctor searchedDoctor) {
        // The profile is fetched first, so the booking screen gets full SearchDoctorData and not
        // just the list row.
        fetchDoctorData(searchedDoctor, (Object data) -> openBookAppointment((SearchDoctorData) data));
    }

    public void fetchDoctorData(SearchedDoctor selectedDoctor, ObjectCallback callback) {
        fetchDoctorDetails(selectedDoctor, callback, null);
    }

    /**
     * Collects ids for the inclusive range start..end. Past the last loaded doctor it stops and
     * keeps what it has: with 20 doctors and range 18..22, only indices 18 and 19 are sent. The
     * request is always set, even when empty.
     */
    public void refreshStatusForRange(BoundsFinder.Bounds range) {
        DoctorStatusRequest request = new DoctorStatusRequest();
        List<String> doctorIds = new ArrayList();
        int start = range.getStart();
        int end = range.getEnd();
        try {
            for (int i = start; i <= end; i++) {
                doctorIds.add(((SearchedDoctor) doctors.get(i)).getId());
            }
        } catch (IndexOutOfBoundsException e) {
            // the visible range may reach past the loaded doctors
        } finally {
            request.setDoctorIds(doctorIds);
            doctorStatusLiveData.setRequest(request);
        }
    }

    /**
     * The current flag picks remove or add, and position is carried unchanged to
     * onFavouriteToggled.
     */
    @Override
    public void onFavouriteClick(SearchedDoctor selectedDoctor, int position) {
        if (selectedDoctor.isDoctorFavourite()) {
            favouriteCall = doctorService.removeFromFav(selectedDoctor.getId());
        } else {
            favouriteCall = doctorService.addAsFav(selectedDoctor.getId());
        }
        favouriteCall.enqueue(
                new SimpleCallback<>(this,
                        (response) -> onFavouriteToggled(selectedDoctor, position, response),
                        (error) -> onFavouriteError(error)));
    }

    private void onFavouriteError(ErrorResponse error) {
        showMessage(error.getMessage());
    }

    /**
     * The isAdded check matters because the book and call paths fetch profiles without ever
     * showing the dialog.
     */
    private void onDoctorProfileError(ErrorResponse e) {
        if (progressDialog.isAdded()) {
            progressDialog.dismiss();
        }
        showMessage("Unable to get doctor profile.");
    }

    /**
     * Merges fields from the list row (image, experience, qualifications, online flag) with the
     * fetched profile. The merged data goes to callback, the (merged, profile) pair goes to
     * doctorCallback, and either callback may be null.
     */
    private static void fetchDoctorProfile(
            SearchedDoctor dp,
            ObjectCallback callback,
            ObjectCallback doctorCallback,
            BaseResponse response
    ) {
        DoctorProfileResponse profileResponse = (DoctorProfileResponse) response;
        DoctorData profile = profileResponse.getProfile();

        SearchDoctorData doctorData = SearchDoctorData.createFrom(
                dp.getImgUrl(),
                dp.getExperienceMonths(),
                dp.getExperienceYears(),
                dp.getQualifications(),
                dp.isUserOnline(), profile);
        if (callback != null) {
            callback.onResult(doctorData);
        }
        if (doctorCallback != null) {
            doctorCallback.onResult(new Pair(doctorData, profileResponse.getProfile()));
        }
    }

    /**
     * Each new call replaces doctorByIdCall, so cancelPendingRequests can cancel only the latest
     * profile fetch.
     */
    public void fetchDoctorDetails(SearchedDoctor dp,
            ObjectCallback callback,
            ObjectCallback doctorCallback) {
        doctorByIdCall = doctorService.getDoctorById(dp.getId());
        doctorByIdCall
                .enqueue(
                        new SimpleCallback<>(this,
                                (response) -> fetchDoctorProfile(dp, callback, doctorCallback, response),
                                (error) -> onDoctorProfileError(error)));
    }

    /**
     * Refreshes from the first page, using the last finished search type and term.
     */
    public void reloadWithCurrentKeyword() {
        loadDoctors(searchType, searchKeyword);
    }

    public boolean hasDoctors() {
        return doctors != null && !doctors.isEmpty();
    }

    public boolean hasMoreDoctors() {
        return hasMore;
    }

    /**
     * Appends the next page for the last finished search, starting at the current pageOffset.
     */
    public void reloadCurrentSearch() {
        fetchDoctors(searchType, searchKeyword, false, null);
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * Changing the online filter restarts the current search from the first page.
     */
    public void setShowOnline(boolean onlineMode) {
        showOnline = onlineMode;
        reloadWithCurrentKeyword();
    }

    @Override
    protected BaseView createView(ScreenHost screen) {
        // The view is built here and kept in searchView, which almost every method relies on.
        SearchDoctorsFragmentBinding binding = SearchDoctorsFragmentBinding.inflate(getLayoutInflater());
        searchView = new DoctorListFragment(screen, binding);
        return searchView;
    }

    @Override
    public void onCallClick(SearchedDoctor selectedDoctor) {
        // Only the pair callback is passed, so the profile screen receives both the merged data
        // and the full profile.
        fetchDoctorDetails(selectedDoctor, null,
                (Object pair) -> openDoctorProfile((Pair) pair));
    }

    @Override
    public void onChatClick(SearchedDoctor searchedDoctor) {
        // The dialog is shown at once while the profile loads; if the fetch fails,
        // onDoctorProfileError dismisses it.
        showStartingConsultationDialog(
                searchedDoctor.getImgUrl(),
                searchedDoctor.getFirstName(),
                searchedDoctor.getLastName());
        fetchDoctorData(searchedDoctor,
                (Object data) -> requestConsultation((SearchDoctorData) data));
    }

    private void showStartingConsultationDialog(String photoUrl, String firstName, String lastName) {
        // The isAdded check keeps a second tap from showing the dialog twice; the doctor's name is
        // joined as "first last".
        if (!progressDialog.isAdded()) {
            Bundle args = new Bundle();
            args.putString("StartingConsultationDialog.extra_photo_url", photoUrl);
            args.putString("StartingConsultationDialog.extra_doctor_name",
                    TextUtils.concat(firstName, " ", lastName).toString());
            progressDialog.setArguments(args);
            progressDialog.show(getChildFragmentManager(),
                    "starting_consultation_dialog");
        }
    }
}
