/*
 * Runs the sign-in and sign-up screen: email login, Google and Facebook social login, account
 * creation after an OTP check, and the country/state/city lookups that fill the form. A successful
 * login or account creation runs one chain of async calls: handleLoginSuccess stores the token,
 * the patient or doctor profile is fetched, an FCM token is fetched and registered, the online
 * status is set, and completeRegistration saves everything and opens the next screen. An error
 * callback anywhere on that chain calls resetAndShowError, which clears the session and restores
 * the form chosen by pendingAction. openOtpScreen must store createAccountRequest before the OTP
 * result, code 101, submits it.
 */
package com.tallevan.sehatkahani.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.tallevan.sehatkahani.activities.base.SessionBaseActivity;
import com.tallevan.sehatkahani.adapters.ListDialogAdapter;
import com.tallevan.sehatkahani.analytics.AnalyticsTracker;
import com.tallevan.sehatkahani.config.AppConfig;
import com.tallevan.sehatkahani.databinding.ActivityAccountBinding;
import com.tallevan.sehatkahani.dialogs.ListDialog;
import com.tallevan.sehatkahani.dialogs.SimpleMessageDialog;
import com.tallevan.sehatkahani.entities.CreateSocialAccountRequest;
import com.tallevan.sehatkahani.entities.DialogExtras;
import com.tallevan.sehatkahani.entities.FCMTokenRegisterRequest;
import com.tallevan.sehatkahani.entities.models.AuthData;
import com.tallevan.sehatkahani.entities.models.DoctorData;
import com.tallevan.sehatkahani.entities.models.PatientData;
import com.tallevan.sehatkahani.entities.models.ProfileData;
import com.tallevan.sehatkahani.entities.responses.BaseResponse;
import com.tallevan.sehatkahani.entities.responses.CountryStateCityResponse;
import com.tallevan.sehatkahani.entities.responses.DoctorProfileResponse;
import com.tallevan.sehatkahani.entities.responses.PatientProfileResponse;
import com.tallevan.sehatkahani.manager.SessionManager;
import com.tallevan.sehatkahani.service.ServiceFactory;
import com.tallevan.sehatkahani.service.SimpleCallback;
import com.tallevan.sehatkahani.service.input.CheckAccountRequest;
import com.tallevan.sehatkahani.service.input.CreateAccountRequest;
import com.tallevan.sehatkahani.service.input.LoginRequest;
import com.tallevan.sehatkahani.service.input.UserStatusRequest;
import com.tallevan.sehatkahani.service.interfaces.AuthService;
import com.tallevan.sehatkahani.service.interfaces.ProfileService;
import com.tallevan.sehatkahani.service.interfaces.SignUpService;
import com.tallevan.sehatkahani.service.response.LoginResponse;
import com.tallevan.sehatkahani.utils.AppPreferences;
import com.tallevan.sehatkahani.viewmodels.ListViewModel;
import com.tallevan.sehatkahani.views.activities.AccountFormView;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.sehatkahani.app.R;
import com.talleno.android.entities.ErrorResponse;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.service.ApiCallback;
import com.talleno.android.service.ServiceCall;
import com.talleno.android.utilities.LogoutHelper;
import com.talleno.android.utilities.StringUtils;
import com.talleno.android.views.BaseFragment;

import org.json.JSONObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class AccountActivity extends SessionBaseActivity implements ListDialogAdapter.ListItemListener {
    /**
     * Form view built in createView; every UI change after a network result goes through it.
     */
    private AccountFormView accountPresenter;
    private ProfileData profileData;
    /**
     * Signup form data kept by openOtpScreen; the OTP result may overwrite its email (and
     * username) before submitAccount sends it.
     */
    private CreateAccountRequest createAccountRequest;

    /**
     * Tracks which flow is running: -1 none, 1 email login, 2 signup check, 3 Google or Facebook.
     * resetAndShowError uses it to pick the form to restore and then sets it back to -1.
     */
    private int pendingAction = -1;

    private SignUpService signUpService;
    private AuthService authService;
    private ProfileService profileService;

    private SessionManager sessionManager;

    /**
     * Auth data from the latest login or create-account response; completeRegistration reads it at
     * the end of the async chain.
     */
    private AuthData authData;

    private GoogleSignInClient googleSignInClient;

    /**
     * Raw launcher from registerFacebookCallbacks; launched with the list of requested Facebook
     * permissions.
     */
    private ActivityResultLauncher facebookLoginLauncher;

    private ListDialog listDialog;
    private ListViewModel accountViewModel;
    /**
     * Set from intent extras in readIntentExtras and forwarded unchanged to MainActivity by
     * openMainScreen, as are the two fields below.
     */
    private boolean showTelenorPackages;
    private boolean showZong;
    private String sourceTag;

    /**
     * Set by checkAccountExists; it decides whether the OTP email also replaces the username,
     * whether the OTP screen disables its email field, and which analytics login type
     * onAccountCreated reports.
     */
    private boolean socialSignup;

    /**
     * Called once from onCreate, so the Facebook launcher is registered before the activity
     * starts, which AndroidX requires for registerForActivityResult.
     */
    private void initComponents() {
        accountViewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(ListViewModel.class);

        listDialog = new ListDialog();
        listDialog.setItemListener(this);

        // The three services come from the inherited service object, cast to ServiceFactory.
        signUpService = ((ServiceFactory) service).getSignUpService();
        authService = ((ServiceFactory) service).getAuthService();
        profileService = ((ServiceFactory) service).getProfileService();

        sessionManager = SessionManager.getInstance();
        SessionManager.init(getApplicationContext());

        configureGoogleSignIn();
        registerFacebookCallbacks();
    }

    @Override
    protected BaseFragment createView(ScreenHost host) {
        // The binding is inflated here, and the view is kept in accountPresenter so the callbacks
        // below can drive it.
        ActivityAccountBinding binding = ActivityAccountBinding.inflate(getLayoutInflater());
        accountPresenter = new AccountFormView(host, binding);

        return accountPresenter;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    String email;
                    // An email returned by the OTP screen takes priority over the one typed in the
                    // form.
                    email = data.getStringExtra("AccountActivity.extra_return_email");

                    if (email != null) {
                        createAccountRequest.setEmail(email);
                        // Only non-social signups use the email as username; social signups keep
                        // the username they already have.
                        if (!socialSignup) {
                            createAccountRequest.setUserName(email);
                        }
                    }
                }
                // Runs whenever the OTP result is OK, even with null data, in which case the
                // form's own email is sent.
                submitAccount();
                return;
            }
            resetAndShowError(getString(R.string.label_phone_not_verified));
        } else if (requestCode == 100) {
            // A cancelled Google sign-in is ignored, so the screen stays as it was with no
            // message.
            if (resultCode == RESULT_OK) {
                accountPresenter.showLoginProgress();
                handleGoogleSignInResult(GoogleSignIn.getSignedInAccountFromIntent(data));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open sub-layout of the form, and leaves the activity only when none
        // is open.
        if (accountPresenter.getActiveLayout() != null) {
            accountPresenter.hideActiveLayout();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read first; a reset-password deep link can open ResetPasswordActivity before
        // the rest of the setup runs.
        readIntentExtras();
        initComponents();
        // The country list is loaded at once; states and cities are loaded later on request, with
        // the chosen parent values.
        loadLocations("country", null, null);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is needed so readIntentExtras reads the new intent, not the one the activity
        // was created with.
        setIntent(intent);
        readIntentExtras();
    }

    public void loginWithEmail(String email, String password) {
        // Marks the email-login flow, so a failure brings back the login form.
        pendingAction = 1;
        LoginRequest request = new LoginRequest(email, password, "APP_CLIENT_ID");

        authService.login(request).enqueue(new SimpleCallback<LoginResponse>(this, this::onLoginSuccess, this::onLoginError) {
            // A 401 is handled by the base callback first, then the UI is reset with no extra
            // message.
            @Override
            protected void onUnAuthorized(ServiceCall call, ApiCallback callback, String errorString, int errorCode) {
                super.onUnAuthorized(call, callback, errorString, errorCode);
                resetAndShowError(null);
            }
        });
    }

    public void loginWithFacebook() {
        // Social flows use 3, so a failure falls to the hideSignupForm branch of
        // resetAndShowError. Only the email permission is requested.
        pendingAction = 3;
        facebookLoginLauncher.launch(Collections.singletonList("email"));
    }

    @Override
    public void onLocationSelected(String location, int position) {
        // The chosen index goes to the presenter by list type; an unknown type only closes the
        // dialog.
        switch (location) {
            case "country":
                accountPresenter.selectCountry(position);
                break;
            case "state":
                accountPresenter.selectState(position);
                break;
            case "city":
                accountPresenter.selectCity(position);
        }
        listDialog.dismiss();
    }


    /**
     * Expects data[0] as email and data[1] as code, as built in readIntentExtras; CLEAR_TOP drops
     * activities above an existing reset screen.
     */
    public void openResetPassword(String[] data) {
        Intent intent = new Intent(this, ResetPasswordActivity.class);
        intent.putExtra("email", data[0]);
        intent.putExtra("code", data[1]);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    public void registerFacebookCallbacks() {
        // The launcher's contract reports login results to this CallbackManager, which passes them
        // to the callback below; the launcher's own result goes to ignoreResult.
        CallbackManager callbackManager = CallbackManager.Factory.create();
        LoginManager loginManager = LoginManager.getInstance();
        loginManager.registerCallback(
                callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        accountPresenter.showLoginProgress();
                        requestFacebookProfile(loginResult.getAccessToken());
                    }

                    @Override
                    public void onCancel() {
                        // A cancelled Facebook login is shown as a failure and resets the screen
                        // like an error.
                        resetAndShowError(getString(R.string.label_facebook_failed));
                    }

                    @Override
                    public void onError(FacebookException error) {
                        resetAndShowError(error.getMessage());
                    }
                }
        );

        facebookLoginLauncher = registerForActivityResult(loginManager.createLogInActivityResultContract(callbackManager), AccountActivity::ignoreResult);
    }

    private static void ignoreResult(CallbackManager.ActivityResultParameters ignored) {
        // Ignored
    }

    private void requestFacebookProfile(final AccessToken facebookAccessToken) {
        // Asks the Graph "me" endpoint for first name, last name, email and id; the reply comes
        // back async in onFacebookProfileFetched.
        GraphRequest request = GraphRequest.newMeRequest(
                facebookAccessToken,
                this::onFacebookProfileFetched);

        Bundle parameters = new Bundle();
        parameters.putString("fields", "first_name,last_name,email,id");
        request.setParameters(parameters);
        request.executeAsync();
    }

    /**
     * The raw Graph JSON is parsed with Gson straight into the request, so its field names must
     * match the requested fields. A response that carries an error parses with a null id, which
     * startSocialLogin then rejects.
     */
    private void onFacebookProfileFetched(JSONObject jsonObject, GraphResponse graphResponse) {
        if (graphResponse != null) {
            CreateSocialAccountRequest socialRequest = new Gson().fromJson(graphResponse.getRawResponse(), CreateSocialAccountRequest.class);
            startSocialLogin("facebook", socialRequest);
        } else {
            resetAndShowError(getString(R.string.label_facebook_failed));
        }

        // Logs out of Facebook in both branches; only the fetched profile is used after this
        // point.
        LoginManager.getInstance().logOut();
    }

    /**
     * Removes any fragment already tagged list_dialog, then shows the dialog again, so only one
     * copy is attached.
     */
    public void dismissListDialog() {
        Fragment fr = getSupportFragmentManager().findFragmentByTag("list_dialog");
        if (fr != null) {
            getSupportFragmentManager().beginTransaction().remove(fr).commit();
        }
        listDialog.show(getSupportFragmentManager(), "list_dialog");
    }

    /**
     * Sets the dialog's data and mode first, then shows it.
     */
    public void finishLocationSelection(String selectedLocation, List list, boolean showList) {
        showLocationList(selectedLocation, list, showList);
        dismissListDialog();
    }

    public void startGoogleSignIn() {
        // The result comes back in onActivityResult with request code 100.
        pendingAction = 3;
        Intent signInIntent = googleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, 100);
    }

    public void openOtpScreen(CreateAccountRequest formData) {
        // Kept for submitAccount, which runs once the OTP screen returns with code 101.
        this.createAccountRequest = formData;
        Intent intent = new Intent(this, OtpActivity.class);
        intent.putExtra("OtpActivity.extra_phone", formData.getPhone());
        // For social signups the OTP screen gets a flag to lock its email field.
        intent.putExtra("OtpActivity.extra_disable_email_field", socialSignup);
        if (!TextUtils.isEmpty(formData.getEmail())) {
            intent.putExtra("OtpActivity.extra_email", formData.getEmail());
        }
        startActivityForResult(intent, 101);
    }

    /**
     * Marks the signup flow. Any error from the existence check, not only an existing account, is
     * shown as "account exists" and brings back the signup form.
     */
    public void checkAccountExists(CreateAccountRequest item, CheckAccountRequest request, boolean socialSignup) {
        this.socialSignup = socialSignup;
        pendingAction = 2;
        authService.checkUserExists(request).enqueue(new SimpleCallback<BaseResponse>(this, response -> onAccountCheckPassed(item, response), this::onAccountExists));
    }

    public void loadLocations(String type, String firstParam, String secondParam) {
        // Country and state lists open the dialog in multi-select mode and city lists do not; this
        // flag becomes showList further down.
        boolean isList = TextUtils.equals(type, "country") || TextUtils.equals(type, "state");
        ServiceCall call = null;
        switch (type) {
            case "country":
                // Each location type needs different arguments: countries only the type, states
                // the type and parent id, cities both parent values. An unknown type makes no
                // request.
                call = signUpService.getCountries(type);
                break;
            case "state":
                call = signUpService.getStates(type, firstParam);
                break;
            case "city":
                call = signUpService.getCities(firstParam, secondParam);
        }
        if (call != null) {
            call.enqueue(new SimpleCallback<BaseResponse>(this, response -> onLocationsResponse(type, isList, response), this::onLocationsError));
        }
    }

    private void performSocialLogin(CreateSocialAccountRequest socialRequest, String id) {
        // The id here is already prefixed by startSocialLogin, for example google_12345, and is
        // the only credential sent.
        LoginRequest loginRequest = new LoginRequest(id, "APP_CLIENT_ID");
        authService.socialLogin(loginRequest)
                .enqueue(new SimpleCallback<BaseResponse>(this,
                        this::onSocialLoginSuccess,
                        response -> retrySocialLoginDelayed(socialRequest, id, response)));
    }

    private void populateLocationList(String type, List list) {
        // Unknown types are ignored and leave the presenter's lists as they were.
        switch (type) {
            case "country":
                accountPresenter.setCountryList(list);
                break;
            case "state":
                accountPresenter.setStateList(list);
                break;
            case "city":
                accountPresenter.setCityList(list);
                break;
        }
    }

    /**
     * The list data goes to the shared ListViewModel, not to the dialog itself; showList sets the
     * dialog's multi-select mode.
     */
    private void showLocationList(String type, List list, boolean showList) {
        listDialog.setMultiSelect(showList);
        listDialog.setListType(type);

        accountViewModel.setData(list);
    }

    public void fetchFcmToken() {
        // Async; the token arrives in registerFcmToken, which continues the chain.
        AppConfig.getInstance().fetchFcmToken(this::registerFcmToken);
    }

    /**
     * Last step of the login chain. The role "patient" casts profileData to PatientData, and any
     * other role casts it to DoctorData. This matches because fetchProfile used the same
     * patient/doctor split.
     */
    private void completeRegistration() {
        String role = authData.getRole().getName();
        sessionManager.saveAuthData(authData);
        AppPreferences.setRole(role);
        if (role.equals("patient")) {
            sessionManager.savePatientData((PatientData) profileData);
            AppPreferences.setPatientProfile((PatientData) profileData);
        } else {
            sessionManager.saveDoctorData((DoctorData) profileData);
            AppPreferences.setDoctorProfile((DoctorData) profileData);

            // Only non-patient roles get presence set to online.
            AppPreferences.setUserPresence(true);
        }
        AppPreferences.setLoggedIn(true);

        HashMap<String, String> params = sessionManager.getUserData();
        // Goes to the main screen only when the saved user data marks the profile as created with
        // "true"; null user data or any other value opens the profile screen.
        if (params != null && TextUtils.equals(params.get("isProfileCreated"), "true")) {
            openMainScreen();
        } else {
            openProfileScreen();
        }
    }

    public void updateOnlineStatus() {
        // Marks this device online for the logged-in user; success moves on to
        // completeRegistration.
        UserStatusRequest userStatusRequest = new UserStatusRequest(LogoutHelper.getDeviceId(this),
                true,
                "APP_CLIENT_ID");

        profileService.updateUserOnlineOfflineStatus(userStatusRequest)
                .enqueue(new SimpleCallback<BaseResponse>(this,
                        this::onOnlineStatusSet,
                        this::onOnlineStatusError));
    }

    private void submitAccount() {
        // The success response is handled as a login response, so a new account continues on the
        // same chain as a login.
        authService.createAccount(createAccountRequest).enqueue(new SimpleCallback<BaseResponse>(this, this::onAccountCreated, this::onAccountCreateError));
    }

    private void fetchDoctorProfile() {
        profileService.getDoctorProfile().enqueue(new SimpleCallback<BaseResponse>(this, this::onDoctorProfileLoaded, this::onDoctorProfileError));
    }

    private void fetchPatientProfile() {
        profileService.getPatientProfile()
                .enqueue(new SimpleCallback<BaseResponse>(this, this::onPatientProfileLoaded, this::onPatientProfileError));
    }

    /**
     * true fetches the patient profile and false the doctor profile; handleLoginSuccess passes
     * !isDoctor.
     */
    private void fetchProfile(boolean patient) {
        if (patient) {
            fetchPatientProfile();
        } else {
            fetchDoctorProfile();
        }
    }

    /**
     * A null message resets the UI without a toast. The session, including a token stored earlier
     * in the chain, is always cleared.
     */
    private void resetAndShowError(String message) {
        if (message != null) {
            showMessage(message);
        }
        AppConfig.getInstance().clearSession();

        if (pendingAction == 1) {
            accountPresenter.showLoginForm();
        } else if (pendingAction == 2) {
            accountPresenter.showSignupForm();
        } else {
            accountPresenter.hideSignupForm();
        }
        pendingAction = -1;
    }

    /**
     * getResult throws ApiException when sign-in failed. On success the Google client signs out
     * first, and the request is built once sign-out completes, whatever the sign-out outcome.
     */
    private void handleGoogleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            final GoogleSignInAccount googleSignInAccount = completedTask.getResult(ApiException.class);

            googleSignInClient.signOut().addOnCompleteListener(t -> onGoogleSignedOut(googleSignInAccount, t));
        } catch (ApiException e) {
            resetAndShowError(e.getMessage());
        }
    }

    private void handleLocationsLoaded(String type, List response, boolean showList) {
        // The open dialog is refreshed only when attached; the presenter's list is updated either
        // way.
        if (listDialog.isAdded()) {
            showLocationList(type, response, showList);
        }
        populateLocationList(type, response);
    }

    /**
     * Handles both login responses and create-account responses, so both must be LoginResponse.
     * checkAccountCreated is true for logins and false for a new account, and only analytics reads
     * it.
     */
    private void handleLoginSuccess(BaseResponse response, boolean checkAccountCreated, AnalyticsTracker.LoginType loginType) {
        LoginResponse loginResponse = (LoginResponse) response;
        authData = loginResponse.getAuthData();
        // A user with no role cannot continue: a non-cancelable dialog appears, and dismissing it
        // finishes the activity.
        if (authData.getRole() == null) {
            SimpleMessageDialog errorDialog = new SimpleMessageDialog();
            DialogExtras extras = new DialogExtras(getString(R.string.label_error),
                    getString(R.string.error_account),
                    v -> onErrorDialogDismissed(errorDialog, v));
            errorDialog.setCancelable(false);
            errorDialog.setExtras(extras);
            errorDialog.show(getSupportFragmentManager(), "error_dialog");
            return;
        }
        // Any role name other than "patient" is handled as a doctor.
        boolean isDoctor = !authData.getRole().getName().equals("patient");

        if (!isDoctor) {
            AppPreferences.setZongUser(authData.getUser().isZongUser());
            AnalyticsTracker.logLoginOrSignup(authData.getUser().getId(),
                    checkAccountCreated,
                    loginType);
        }

        // The token is stored before the profile fetch below.
        SessionManager.setAuthToken(authData.getToken());
        // A forced password reset opens onboarding and stops the chain here, with no profile fetch
        // and no finish().
        if (authData.getForceResetPassword()) {
            startActivity(new Intent(this, UserOnBoardingActivity.class));
        } else {
            fetchProfile(!isDoctor);
        }
    }

    /**
     * The check response is not read; passing the check is enough to move on to OTP verification.
     */
    private void onAccountCheckPassed(CreateAccountRequest item, BaseResponse response) {
        openOtpScreen(item);
    }

    private void onAccountExists(ErrorResponse response) {
        resetAndShowError(getString(R.string.label_account_exists));
    }

    private void onLocationsResponse(String type, boolean isList, BaseResponse response) {
        // The cast assumes every location endpoint returns a CountryStateCityResponse.
        CountryStateCityResponse countryResponse = ((CountryStateCityResponse) response);
        handleLocationsLoaded(type, countryResponse.getList(), isList);
    }

    /**
     * Location errors only show a message; they do not reset the session or the form.
     */
    private void onLocationsError(ErrorResponse response) {
        showMessage(response.getMessage());
    }

    private void onAccountCreated(BaseResponse response) {
        // socialSignup is true only when checkAccountExists was called for a social signup.
        AnalyticsTracker.LoginType loginType = socialSignup ?
                AnalyticsTracker.LoginType.SOCIAL : AnalyticsTracker.LoginType.REGULAR;
        handleLoginSuccess(response, false, loginType);
    }

    private void onAccountCreateError(ErrorResponse response) {
        resetAndShowError(response.getMessage());
    }

    private void onDoctorProfileLoaded(BaseResponse response) {
        // Stored for completeRegistration, then the chain continues with the FCM token.
        profileData = ((DoctorProfileResponse) response).getProfile();
        fetchFcmToken();
    }

    private void onDoctorProfileError(ErrorResponse response) {
        resetAndShowError(response.getMessage());
    }

    private void onPatientProfileLoaded(BaseResponse response) {
        profileData = ((PatientProfileResponse) response).getProfile();
        fetchFcmToken();
    }

    private void onPatientProfileError(ErrorResponse response) {
        resetAndShowError(response.getMessage());
    }

    /**
     * The Task result is not read; the Google account captured earlier provides the name, email
     * and id.
     */
    private void onGoogleSignedOut(GoogleSignInAccount googleSignInAccount, Task<Void> t) {
        CreateSocialAccountRequest socialRequest = new CreateSocialAccountRequest(googleSignInAccount.getGivenName(),
                googleSignInAccount.getFamilyName(),
                googleSignInAccount.getEmail(),
                googleSignInAccount.getId());

        startSocialLogin("google", socialRequest);
    }

    private void onErrorDialogDismissed(SimpleMessageDialog errorDialog, View v) {
        // Closing the no-role error dialog also ends this activity.
        errorDialog.dismiss();
        finish();
    }

    private void onLoginSuccess(BaseResponse response) {
        handleLoginSuccess(response, true, AnalyticsTracker.LoginType.REGULAR);
    }

    private void onLoginError(ErrorResponse response) {
        resetAndShowError(response.getMessage());
    }

    /**
     * Next step after the FCM token is registered: mark the user online.
     */
    private void onFcmTokenRegistered(BaseResponse response) {
        updateOnlineStatus();
    }

    private void onFcmTokenError(ErrorResponse response) {
        resetAndShowError(response.getMessage());
    }

    private void onOnlineStatusSet(BaseResponse response) {
        completeRegistration();
    }

    private void onOnlineStatusError(ErrorResponse response) {
        resetAndShowError(response.getMessage());
    }

    private void onSocialLoginSuccess(BaseResponse response) {
        handleLoginSuccess(response, true, AnalyticsTracker.LoginType.SOCIAL);
    }

    /**
     * Resets the UI with no message, then 500 ms later prefills the signup form with the social
     * profile. The Handler runs the prefill after resetAndShowError has already changed the form.
     */
    private void retrySocialLoginDelayed(CreateSocialAccountRequest socialRequest, String id, ErrorResponse response) {
        resetAndShowError(null);

        Handler handler = new Handler();
        handler.postDelayed(() -> continueSocialLogin(socialRequest, id), 500);
    }

    private void continueSocialLogin(CreateSocialAccountRequest socialRequest, String id) {
        accountPresenter.prefillSocialAccount(socialRequest, id);
    }

    private void registerFcmToken(String token) {
        // Sends the fetched FCM token to the profile service; success continues to
        // updateOnlineStatus.
        FCMTokenRegisterRequest tokenRequest = new FCMTokenRegisterRequest(token);

        profileService.updateUserFCMTokenForPubnub(tokenRequest)
                .enqueue(new SimpleCallback<BaseResponse>(this, this::onFcmTokenRegistered, this::onFcmTokenError));
    }

    private void startSocialLogin(String source, CreateSocialAccountRequest socialRequest) {
        // A missing request or id, for example an unparseable Facebook reply, ends the flow with a
        // social-login failure message.
        if (socialRequest == null || socialRequest.getId() == null) {
            resetAndShowError(getString(R.string.label_social_login_failed));
            return;
        }
        // The provider name prefixes the id, for example "facebook" and "987" become
        // "facebook_987".
        String id = source + "_" + socialRequest.getId();
        performSocialLogin(socialRequest, id);
    }

    private void openMainScreen() {
        // Passes the stored intent extras on; CLEAR_TASK with finish() leaves MainActivity as the
        // only screen in the task.
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("google", true);
        intent.putExtra("s", sourceTag);
        intent.putExtra("show_telenor_packages", showTelenorPackages);
        intent.putExtra("show_zong", showZong);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    private void openProfileScreen() {
        openActivityWithFlags(ProfileActivity.class, true);
    }

    private void configureGoogleSignIn() {
        // Default sign-in plus the email scope, so getEmail() has a value for the social request.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();

        // Build a GoogleSignInClient with the options specified by gso.
        googleSignInClient = GoogleSignIn.getClient(this, gso);

    }

    /**
     * A VIEW deep link with a non-blank email query parameter opens the reset-password screen; the
     * code parameter may be null. Missing boolean extras read as false and a missing "s" as null.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();

        if (intent != null) {
            // The query parameters for email and code are retrieved.
            if (Intent.ACTION_VIEW.equals(intent.getAction())) {
                Uri uri = intent.getData();
                if (uri != null && !StringUtils.isBlank(uri.getQueryParameter("email"))) {
                    String[] data = new String[]{uri.getQueryParameter("email"), uri.getQueryParameter("code")};
                    openResetPassword(data);
                }
            }
            if (intent.getExtras() != null) {
                showTelenorPackages = intent.getExtras().getBoolean("show_telenor_packages");
                sourceTag = intent.getExtras().getString("s");
                showZong = intent.getExtras().getBoolean("show_zong");
            }
        }
    }
}
