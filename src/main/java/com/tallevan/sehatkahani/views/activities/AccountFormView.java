/*
 * Drives the account screen: a start panel of account controls, a login form and a signup form
 * that slide up over a dimmed image overlay, and a progress panel shown while a request runs. Form
 * changes go through chained animations, where each listener's runnable performs the next step
 * once the previous fade or slide ends. Text watchers re-run the validators on every edit and
 * enable or disable the submit buttons. Country, state and city choices are loaded and picked
 * through the hosting activity, which hands lists back through the set…List methods and picks back
 * through the select… methods. Submissions wait one second on a Handler and then call the
 * activity's login or account-check methods.
 */
package com.tallevan.sehatkahani.views.activities;

import android.app.DatePickerDialog;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tallevan.sehatkahani.activities.AccountActivity;
import com.tallevan.sehatkahani.activities.ForgotPasswordActivity;
import com.tallevan.sehatkahani.databinding.ActivityAccountBinding;
import com.tallevan.sehatkahani.entities.CreateSocialAccountRequest;
import com.tallevan.sehatkahani.entities.models.CountryStateCityModel;
import com.tallevan.sehatkahani.helpers.validation.FormValidator;
import com.tallevan.sehatkahani.helpers.validation.ValidatorFactory;
import com.tallevan.sehatkahani.helpers.validation.validators.EqualityValidator;
import com.tallevan.sehatkahani.service.input.CheckAccountRequest;
import com.tallevan.sehatkahani.service.input.CreateAccountRequest;
import com.tallevan.sehatkahani.utils.AppPreferences;
import com.tallevan.sehatkahani.utils.RunnableAnimatorListener;
import com.tallevan.sehatkahani.views.BaseScreenView;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.sehatkahani.app.R;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.utilities.DateUtils;
import com.talleno.android.utilities.LogoutHelper;

import java.util.Calendar;
import java.util.List;
import java.util.Objects;

public class AccountFormView extends BaseScreenView {

    /**
     * The form currently slid up, set by showLayout and cleared by hideLayout only when the form
     * being hidden is this one.
     */
    private ConstraintLayout               activeLayout;
    private FormValidator                  loginValidator;
    private FormValidator                  signupValidator;
    private EqualityValidator              confirmPasswordValidator;
    /**
     * Location lists supplied by the activity; each select… method indexes into the matching list,
     * so the list must be set before an index from it is passed in.
     */
    private List<CountryStateCityModel>    countryItems;
    private List<CountryStateCityModel>    stateItems;
    private List<CountryStateCityModel>    cityItems;
    /**
     * Current state and city picks; null means nothing is picked, and onStateClicked and
     * onCityClicked branch on these ids.
     */
    private String                         stateName;
    private Integer                        stateLookupId;
    private Integer                        cityLookupId;
    private String                         cityName;
    /**
     * Set together by selectCountry; countryCode is what the state lookup is loaded with.
     */
    private Integer                        countryLookupId;
    private String                         countryCode;
    /**
     * Set by prefillSocialAccount; submitSignup clears the id once the email field no longer
     * equals socialEmail.
     */
    private String                         socialAccountId;
    private String                         socialEmail;
    private final AccountActivity          accountActivity;
    private final ActivityAccountBinding   binding;

    public AccountFormView(ScreenHost host, ViewBinding rootBinding) {
        super(host, rootBinding);
        // The host and binding are cast, so this view works only inside AccountActivity with
        // ActivityAccountBinding.
        accountActivity = (AccountActivity) host;
        binding = (ActivityAccountBinding) rootBinding;
    }

    private void onLoginTabClicked(View v) {
        showLayout(binding.constraintLoginControls);
    }

    private void onStateClicked(View v) {
        // States depend on the country, so nothing is loaded until a country is picked.
        if (countryLookupId == null) {
            showShortToast(getString(R.string.label_country_select_error));
        } else if (stateLookupId == null) {
            accountActivity.dismissListDialog();
            accountActivity.loadLocations("state", countryCode, null);
        } else {
            // A state is already picked, so the stored list is reused instead of being reloaded.
            accountActivity.finishLocationSelection("state", stateItems, true);
        }
    }

    private void onCityClicked(View v) {
        // Cities need both a country and a state; the state name, not its id, is what the lookup
        // is loaded with.
        if (stateLookupId == null || countryLookupId == null) {
            showShortToast(getString(R.string.label_state_select_error));
        } else if (cityLookupId == null) {
            accountActivity.dismissListDialog();
            accountActivity.loadLocations("city", countryCode, stateName);
        } else {
            accountActivity.finishLocationSelection("city", cityItems, false);
        }
    }

    private void onLoginClicked(View v) {
        submitLogin();
    }

    private void onSignupClicked(View v) {
        submitSignup();
    }

    private void onCountryChanged() {
        // Clearing the number triggers the signup text watcher, so validateSignup runs again and
        // the button is disabled until a number is entered.
        binding.editSignupPhone.setText("");
        updateMaxPhoneLength();
    }

    private void onSignupTabClicked(View v) {
        showLayout(binding.constraintSignupControls);
    }

    private void onLoginLayoutDismissed(View v) {
        hideLayout(binding.constraintLoginControls);
    }

    private void onSignupLayoutDismissed(View v) {
        hideLayout(binding.constraintSignupControls);
    }

    private void onTermsClicked(View v) {
        accountActivity.startGoogleSignIn();
    }

    private void onHelpClicked(View v) {
        accountActivity.loginWithFacebook();
    }

    private void onContactTypeChanged(CompoundButton compoundButton, boolean isEmail) {
        setContactMode(isEmail);
    }

    private void onDateFieldFocusChanged(View v, boolean hasFocus) {
        // Only the gain of focus opens the picker; clearing focus right away lets the next tap
        // gain focus and open it again.
        if (hasFocus) {
            showDatePicker();
            v.clearFocus();
        }
    }

    private void onCountryClicked(View v) {
        // The country list is fetched once; after setCountryList has run, the stored list is
        // reused.
        if (countryItems == null) {
            accountActivity.dismissListDialog();
            accountActivity.loadLocations("country", null, null);
        } else {
            accountActivity.finishLocationSelection("country", countryItems, true);
        }
    }

    /**
     * Final step of showProgressLayout: the slid-down form is removed from layout and the progress
     * panel fades in.
     */
    private void onProgressLayoutHidden(ConstraintLayout layout) {
        // Passing null as the listener replaces the earlier one on the same ViewPropertyAnimator,
        // so no earlier callback fires again.
        binding.constraintInProgress.setVisibility(View.VISIBLE);
        layout.setVisibility(View.GONE);
        fadeInProgress(true, null);
    }

    /**
     * Runs after fadeAccountControls(false) from showLoginProgress: it swaps the start panel for
     * the progress panel, dims the overlay to 0.7 and fades the panel in.
     */
    private void showSignupDefault() {
        binding.accountScrollView.setVisibility(View.VISIBLE);
        binding.transparentOverlayOnImage2.setVisibility(View.VISIBLE);
        binding.constraintAccountControls.setVisibility(View.GONE);
        binding.constraintInProgress.setVisibility(View.VISIBLE);
        binding.transparentOverlayOnImage2.animate().setDuration(250).alpha(0.7f).start();

        fadeLayout(binding.constraintInProgress, true, null);
    }

    private void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        final Calendar calendar = Calendar.getInstance();
        // DatePicker supplies a zero-based month, which Calendar.set takes as is; the text set
        // here also triggers the signup watcher.
        calendar.set(year, month, dayOfMonth);
        binding.editSignupDob.setText(DateUtils.formatDate(calendar.getTime(), "MM-dd-yyyy"));
    }

    private void openForgotPassword() {
        accountActivity.openActivity(ForgotPasswordActivity.class);
    }

    private void showLayout(final ConstraintLayout layoutToShow) {
        // Recorded before the animation starts, so getActiveLayout and hideActiveLayout see the
        // form while it is still sliding in.
        activeLayout = layoutToShow;
        fadeAccountControls(false, new RunnableAnimatorListener(() -> showLayoutAnimated(layoutToShow)));
    }

    private void submitLogin() {
        // Values are read and trimmed before the connection check and captured by the delayed
        // runnable, so later edits don't change what is sent.
        final String username = binding.editLoginEmailPhone.getText().toString().trim();
        final String password = binding.editLoginPassword.getText().toString().trim();

        if (!LogoutHelper.isConnected(accountActivity)) {
            showShortToast(getString(R.string.label_no_connection));
        } else {
            showProgressLayout(binding.constraintLoginControls);
            binding.txtInProgress.setText(getString(R.string.label_progress_login));
            // After a one-second delay, doLogin runs with the captured values while the progress
            // panel is on screen.
            new Handler().postDelayed(() -> doLogin(username, password), 1000L);
        }
    }

    private void submitSignup() {
        final String firstName = binding.editSignupFirstName.getText().toString().trim();
        final String lastName = binding.editSignupLastName.getText().toString().trim();
        final String phoneNumber = binding.editSignupPhone.getText().toString().trim();
        final String email = binding.editSignupEmail.getText().toString().trim();
        final String dateOfBirth = binding.editSignupDob.getText().toString().trim();
        final String password = binding.editSignupPassword.getText().toString().trim();

        // A changed email no longer belongs to the prefilled social account
        if (!Objects.equals(email, socialEmail)) {
            socialAccountId = null;
        }

        if (!LogoutHelper.isConnected(accountActivity)) {
            showShortToast(getString(R.string.label_no_connection));
        } else {
            showProgressLayout(binding.constraintSignupControls);
            binding.txtInProgress.setText(getString(R.string.label_progress_signup));
            // The picker's selected country code is put in front of the typed digits, with no
            // separator.
            String fullPhone = binding.signupCountryCodePicker.getSelectedCountryCode()
                    + phoneNumber;
            // The third argument is the social account id when one is still set, otherwise the
            // email.
            CreateAccountRequest createRequest = new CreateAccountRequest(
                    firstName,
                    lastName,
                    socialAccountId != null ? socialAccountId : email,
                    email,
                    password,
                    "patient",
                    "1579700363202",
                    fullPhone,
                    cityLookupId,
                    stateLookupId,
                    countryLookupId,
                    dateOfBirth,
                    cityName
            );
            // The existence check is sent with the same email and combined phone string as the
            // create request.
            CheckAccountRequest checkRequest = new CheckAccountRequest(email, fullPhone);
            new Handler().postDelayed(() ->
                            doSignup(createRequest, checkRequest),
                    1000L
            );
        }
    }

    /**
     * Clears the city box, its tag and both city fields; onCityClicked then loads a fresh city
     * list.
     */
    private void resetCityField() {
        binding.boxCity.setValue("");
        binding.boxCity.setTag(null);
        cityLookupId = null;
        cityName = null;
    }

    /**
     * Clears every state value; onStateClicked then reloads states, and onCityClicked refuses to
     * open until a state is picked again.
     */
    private void resetStateField() {
        binding.boxState.setValue("");
        binding.boxState.setTag(null);
        stateName = null;
        stateLookupId = null;
    }

    /**
     * Static entry points for the anonymous TextWatcher in addTextWatcher, which calls back into
     * the outer instance.
     */
    static void revalidateLogin(AccountFormView view) {
        view.validateLogin();
    }

    static void revalidateSignup(AccountFormView view) {
        view.validateSignup();
    }

    private void updateMaxPhoneLength() {
        // The limit is the length of the region's example mobile number; if its national number
        // has 10 digits, the field accepts at most 10 characters, and a region without one gives a
        // limit of zero.
        String countryNameCode = binding.signupCountryCodePicker.getSelectedCountryNameCode();
        String exampleNumber = normalizePhoneNumber(countryNameCode);
        binding.editSignupPhone.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(exampleNumber.length())
        });
    }

    private void setupLoginValidation() {
        // Rebuilt on every validateLogin call, so the rules follow the switch position at that
        // moment.
        loginValidator = new FormValidator();
        // A checked switch selects the phone rules, matching setContactMode, which switches the
        // field to phone input when checked.
        String loginType = binding.switchPhoneEmail.isChecked() ? "phone" : "email";
        loginValidator.addEntry(
                ValidatorFactory.forField(accountActivity, loginType),
                binding.layoutLoginEmailPhone
        );
        loginValidator.addEntry(
                ValidatorFactory.forField(accountActivity, "password"),
                binding.layoutLoginPassword
        );
    }

    private void setupSignupValidation() {
        signupValidator = new FormValidator();
        // Kept in a field so validateSignup can set the password it must match before every check.
        confirmPasswordValidator = new EqualityValidator();
        confirmPasswordValidator.setErrorMessage(getString(R.string.error_confirm_password_field));
        // Entries are added in the order first name, last name, phone, date of birth, password,
        // confirm password; validateSignup builds its value arrays in this same order.
        signupValidator.addEntry(
                ValidatorFactory.forField(accountActivity, getString(R.string.first_name)),
                binding.layoutSignupFirstName
        );
        signupValidator.addEntry(
                ValidatorFactory.forField(accountActivity, getString(R.string.last_name)),
                binding.layoutSignupLastName
        );
        signupValidator.addEntry(
                ValidatorFactory.forField(accountActivity, "phone"),
                binding.layoutSignupPhone
        );
        signupValidator.addEntry(
                ValidatorFactory.forField(accountActivity, getString(R.string.date_of_birth)),
                binding.layoutSignupDob
        );
        signupValidator.addEntry(
                ValidatorFactory.forField(accountActivity, "password"),
                binding.layoutSignupPassword
        );
        // Email is absent here; validateSignup adds or removes it depending on whether the email
        // field holds text.
        signupValidator.addEntry(
                ValidatorFactory.confirmPasswordValidator(
                        accountActivity, confirmPasswordValidator
                ),
                binding.layoutSignupConfirmPassword
        );
    }

    private void showProgressLayout(final ConstraintLayout layoutToHide) {
        // Slides the form down while keeping the overlay at 0.7, then onProgressLayoutHidden shows
        // the progress panel.
        animateLayout(false, layoutToHide,
                new RunnableAnimatorListener(() -> onProgressLayoutHidden(layoutToHide)), 0.7f);

    }

    private void rotateForRtl() {
        String lang = AppPreferences.getLanguage();
        // Only the stored language name Urdu mirrors the two back buttons; any other value leaves
        // them as they are.
        if (lang.equals("Urdu")) {
            binding.loginBackButton.setRotationY(180);
            binding.signupBackButton.setRotationY(180);
        }
    }

    private void showDatePicker() {
        final Calendar calendar = Calendar.getInstance();
        // The dialog opens on today's date, taken before the calendar is moved back.
        final DatePickerDialog picker = new DatePickerDialog(
                accountActivity, R.style.AppTheme_DatePickerDialog,
                this::onDateSet,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
        );
        // Latest selectable date is 18 years ago
        calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR)-18);
        picker.getDatePicker().setMaxDate(calendar.getTimeInMillis());
        (picker.getDatePicker().getTouchables().get(0)).performClick();
        // Before the dialog shows, a click is performed on the first touchable view inside the
        // picker.
        picker.show();
    }

    private void hideLayout(final ConstraintLayout layoutToHide) {
        // Only clears the marker if the form being hidden is the active one; hiding another form
        // leaves activeLayout untouched.
        if (Objects.equals(activeLayout, layoutToHide)) {
            activeLayout = null;
        }
        // Both forms end in onLoginLayoutHidden, which returns to the start panel.
        translateLayout(false, layoutToHide,
                new RunnableAnimatorListener(() -> onLoginLayoutHidden(layoutToHide)));
    }

    private void setContactMode(boolean email) {
        // The flag is the switch state: when true the field takes phone input and shows the login
        // country picker, when false it takes email addresses.
        binding.txtSwitchEmail.setVisibility(email ? View.GONE : View.VISIBLE);
        binding.txtSwitchPhone.setVisibility(email ? View.VISIBLE : View.GONE);
        binding.loginCountryCodePicker.setVisibility(email ? View.VISIBLE : View.GONE);
        binding.editLoginEmailPhone.setInputType(email ? InputType.TYPE_CLASS_PHONE : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        // Clearing the text triggers the login watcher, so validateLogin rebuilds the rules for
        // the new mode.
        binding.editLoginEmailPhone.setText("");
        binding.layoutLoginEmailPhone.setHint(
                email ? getString(R.string.phone_number_a) : getString(R.string.email_a)
        );
        // Clears any error left over from the other mode and hides the error area.
        binding.layoutLoginEmailPhone.setError("");
        binding.layoutLoginEmailPhone.setErrorEnabled(false);
        binding.layoutLoginEmailPhone.setStartIconDrawable(
                email ? R.drawable.round_local_phone_24 : R.drawable.round_email_24
        );
    }

    private void translateLayout(boolean toTop, final ConstraintLayout layoutToShow,
                                 RunnableAnimatorListener runnableAnimatorListener) {
        // This value becomes the overlay's alpha: 0.7 (dimmed) when a
        // form slides up, 0 when it slides away.
        float overlayAlpha = toTop ? 0.7f : 0f;
        animateLayout(toTop, layoutToShow, runnableAnimatorListener, overlayAlpha);
    }

    private void setButtonEnabled(Button button, boolean enabled) {
        button.setEnabled(enabled);
        // The tint is loaded from resources on each call: primary color when enabled, the disabled
        // color otherwise.
        ColorStateList colorStateList = AppCompatResources.getColorStateList(accountActivity, enabled ?
                R.color.colorPrimary : R.color.disabledButtonColor);
        button.setBackgroundTintList(colorStateList);
    }

    private void animateLayout(boolean toTop, final ConstraintLayout layoutToShow,
                               RunnableAnimatorListener runnableAnimatorListener, float overlayAlpha) {
        // toTop slides the form to translationY 0; otherwise it moves down by its own height, e.g.
        // 800 px for an 800 px form, putting it just below where it sits.
        layoutToShow.animate()
                .setDuration(500)
                .setInterpolator(new androidx.interpolator.view.animation.FastOutSlowInInterpolator())
                .translationY(toTop ? 0 : layoutToShow.getHeight())
                .setListener(runnableAnimatorListener)
                .start();
        // The overlay fades over the same 500 ms, so dimming matches the slide.
        binding.transparentOverlayOnImage2.animate().setDuration(500).alpha(overlayAlpha).start();
    }

    private void fadeAccountControls(boolean visible, RunnableAnimatorListener runnableAnimatorListener) {
        fadeLayout(binding.constraintAccountControls, visible, runnableAnimatorListener);
    }

    private void validateLogin() {
        // Reads the current text on each edit; the values go to validateAll in the same order as
        // the entries in setupLoginValidation.
        final String username = binding.editLoginEmailPhone.getText().toString().trim();
        final String password = binding.editLoginPassword.getText().toString().trim();

        setupLoginValidation();

        String[] values = new String[]{
                username,
                password
        };
        // The login button stays disabled until both the contact field and the password pass.
        setButtonEnabled(binding.btnLogin, loginValidator.validateAll(values));
    }

    private void fadeLayout(ConstraintLayout layoutToShow, boolean visible,
                            RunnableAnimatorListener runnableAnimatorListener) {
        // Used for all fades; a non-null listener runs its next step once the 250 ms fade ends.
        layoutToShow.animate()
                .setDuration(250)
                .setInterpolator(new androidx.interpolator.view.animation.FastOutLinearInInterpolator())
                .alpha(visible ? 1 : 0)
                .setListener(runnableAnimatorListener);
    }

    private void validateSignup() {
        final String firstName = binding.editSignupFirstName.getText().toString().trim();
        final String lastName = binding.editSignupLastName.getText().toString().trim();
        final String phoneNumber = binding.editSignupPhone.getText().toString().trim();
        final String email = binding.editSignupEmail.getText().toString().trim();
        final String dateOfBirth = binding.editSignupDob.getText().toString().trim();
        final String password = binding.editSignupPassword.getText().toString().trim();
        final String confirmPassword = binding.editSignupConfirmPassword.getText().toString().trim();
        // State and city have no validator entry; they are checked below only for being non-empty,
        // and the country is not checked here.
        final String state = binding.boxState.getValueForValidator().trim();
        final String city = binding.boxCity.getValueForValidator().trim();

        boolean stateEmpty = TextUtils.isEmpty(state);
        boolean cityEmpty = TextUtils.isEmpty(city);

        // Set before validateAll, so the confirm field is compared with the password as it is now.
        confirmPasswordValidator.setExpected(password);

        String[] values;
        // Email is optional: with an empty field its entry is removed and only six values are
        // checked.
        if (TextUtils.isEmpty(email)) {
            signupValidator.removeEmailEntry();
            values = new String[]{
                    firstName,
                    lastName,
                    phoneNumber,
                    dateOfBirth,
                    password,
                    confirmPassword
            };
        } else {
            // Adds the email entry only if it isn't already present, so repeated edits don't stack
            // entries, and email is placed last in the array to match.
            signupValidator.addIfNoEmailEntry(
                    ValidatorFactory.forField(accountActivity, "email"),
                    binding.layoutSignupEmail
            );

            values = new String[]{
                    firstName,
                    lastName,
                    phoneNumber,
                    dateOfBirth,
                    password,
                    confirmPassword,
                    email
            };
        }
        // Signup is enabled only when every validator passes and both a state and a city are
        // picked.
        setButtonEnabled(binding.btnSignup, signupValidator.validateAll(values) && !stateEmpty && !cityEmpty);
    }

    private void fadeInProgress(boolean visible, RunnableAnimatorListener runnableAnimatorListener) {
        fadeLayout(binding.constraintInProgress, visible, runnableAnimatorListener);
    }

    // National number of the region's example mobile number, or "" if there is none
    public static String normalizePhoneNumber(String countryCode) {
        // Returns the national significant number, without country code, of the library's example
        // mobile number for the region code given.
        String normalized = "";
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        Phonenumber.PhoneNumber plNumber = phoneUtil.getExampleNumberForType(countryCode,
                PhoneNumberUtil.PhoneNumberType.MOBILE);
        // getExampleNumberForType returns null for an unknown region or one without an example,
        // and the empty string is kept then.
        if (plNumber != null) {
            normalized = phoneUtil.getNationalSignificantNumber(plNumber);
        }
        return normalized;
    }

    /**
     * Leaves the progress panel: it fades out, then onSignupLayoutHidden shows the given form and
     * slides it back up.
     */
    private void hideLayoutAnimated(final ConstraintLayout layoutToHide) {
        fadeInProgress(false,
                new RunnableAnimatorListener(() -> onSignupLayoutHidden(layoutToHide)));
    }

    /**
     * Shared end step of hideLayout for both forms: the form area and overlay leave layout and the
     * start panel fades back in.
     */
    private void onLoginLayoutHidden(ConstraintLayout layout) {
        binding.accountScrollView.setVisibility(View.GONE);
        binding.transparentOverlayOnImage2.setVisibility(View.GONE);
        binding.constraintAccountControls.setVisibility(View.VISIBLE);
        layout.setVisibility(View.GONE);
        fadeAccountControls(true, null);
    }

    /**
     * Hides the progress panel and slides the form in, with the overlay dimmed to 0.7.
     */
    private void onSignupLayoutHidden(ConstraintLayout layout) {
        binding.constraintInProgress.setVisibility(View.GONE);
        layout.setVisibility(View.VISIBLE);
        translateLayout(true, layout, null);
    }

    /**
     * Runs after the start panel has faded out; the scroll view and overlay must be visible before
     * the form slides into them.
     */
    private void showLayoutAnimated(final ConstraintLayout layoutToShow) {
        binding.constraintAccountControls.setVisibility(View.GONE);
        layoutToShow.setVisibility(View.VISIBLE);
        binding.accountScrollView.setVisibility(View.VISIBLE);
        binding.transparentOverlayOnImage2.setVisibility(View.VISIBLE);
        translateLayout(true, layoutToShow, null);
    }

    private void doLogin(final String username, final String password) {
        // In phone mode the login country code is put in front of the entry; in email mode the
        // entry is sent as typed.
        String email = binding.switchPhoneEmail.isChecked() ?
            binding.loginCountryCodePicker.getSelectedCountryCode() + username : username;
        accountActivity.loginWithEmail(email, password);
    }

    private void doSignup(CreateAccountRequest createRequest,
                          CheckAccountRequest checkRequest) {
        // The last argument is true only while a social account id is still set at the time the
        // delayed runnable runs.
        accountActivity.checkAccountExists(createRequest, checkRequest, socialAccountId != null);
    }

    private void showInitialState() {
        // Resets to the start panel only; fields, picks and the active form marker are left as
        // they are.
        binding.transparentOverlayOnImage2.setVisibility(View.GONE);
        binding.constraintInProgress.setVisibility(View.GONE);
        binding.accountScrollView.setVisibility(View.GONE);
        binding.constraintAccountControls.setVisibility(View.VISIBLE);
        fadeAccountControls(true, null);
    }

    private void onBackClicked(View v) {
        openForgotPassword();
    }

    @Override
    protected int getLayoutId() {
        // Not in use
        return -1;
    }

    /**
     * Both of these return from the progress panel to the named form.
     */
    public void showLoginForm() {
        hideLayoutAnimated(binding.constraintLoginControls);
    }

    public void showSignupForm() {
        hideLayoutAnimated(binding.constraintSignupControls);
    }

    public void hideSignupForm() {
        // The overlay clears and the progress panel fades out together; the start panel then
        // returns through showInitialState.
        binding.transparentOverlayOnImage2.animate().setDuration(250).alpha(0).start();
        fadeLayout(binding.constraintInProgress, false,
                new RunnableAnimatorListener(this::showInitialState));
    }

    public void addTextWatcher(EditText editText, boolean isLogin) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit to any registered field re-runs the whole form's checks;
                // validateSignup needs setupSignupValidation from initViews to have run first.
                if (isLogin) {
                    revalidateLogin(AccountFormView.this);
                } else {
                    revalidateSignup(AccountFormView.this);
                }
            }
        });
    }

    public void selectCity(int position) {
        // Cities use getName and getId, while countries and states use getValue and getLookupId.
        binding.boxCity.setValue(cityItems.get(position).getName());
        binding.boxCity.setTag(cityItems.get(position));
        cityLookupId = cityItems.get(position).getId();
        cityName = cityItems.get(position).getName();
        validateSignup();
    }

    public void selectCountry(int position) {
        // Resets the dependent fields first, so a new country never keeps a state or city from the
        // old one.
        resetStateField();
        resetCityField();
        binding.boxCountry.setValue(countryItems.get(position).getValue());
        binding.boxCountry.setTag(countryItems.get(position));
        countryCode = countryItems.get(position).getCode();
        countryLookupId = countryItems.get(position).getLookupId();
        validateSignup();
    }

    public void selectState(int position) {
        // A new state invalidates the city, so the city is cleared before the new state is stored.
        resetCityField();
        binding.boxState.setValue(stateItems.get(position).getValue());
        binding.boxState.setTag(stateItems.get(position));
        stateName = stateItems.get(position).getValue();
        stateLookupId = stateItems.get(position).getLookupId();
        validateSignup();
    }

    public void setCityList(List<CountryStateCityModel> items) {
        cityItems = items;
    }

    public void setCountryList(List<CountryStateCityModel> items) {
        countryItems = items;
        // Selects the entry at index 167 as soon as the list arrives, so the list must have at
        // least 168 entries or get throws IndexOutOfBoundsException.
        selectCountry(167);
    }

    public void setStateList(List<CountryStateCityModel> items) {
        stateItems = items;
    }

    public void showLoginProgress() {
        binding.txtInProgress.setText(getString(R.string.label_progress_login));
        // Goes from the start panel straight to the progress panel with the login text.
        fadeAccountControls(false, new RunnableAnimatorListener(this::showSignupDefault));
    }

    @Override
    protected void initViews() {
        // Buttons start disabled and stay so until the first edit runs a validator; the login
        // validator is created on that first edit.
        Drawable drawable = AppCompatResources.getDrawable(accountActivity, R.drawable.green_circle);
        binding.constraintTopBackground.setBackground(drawable);
        setupSignupValidation();
        setButtonEnabled(binding.btnLogin, false);
        setButtonEnabled(binding.btnSignup, false);

        rotateForRtl();
        // Sets the phone length limit for the signup picker's initial country; onCountryChanged
        // updates it afterwards.
        updateMaxPhoneLength();
    }

    public void hideActiveLayout() {
        // Expects a form to be open: otherwise activeLayout is null and hideLayout calls animate
        // on it.
        hideLayout(activeLayout);
    }

    @Override
    protected void setupListeners() {
        binding.txtForgotPassword.setOnClickListener(this::onBackClicked);
        binding.btnOpenLogin.setOnClickListener(this::onLoginTabClicked);
        binding.btnOpenSignup.setOnClickListener(this::onSignupTabClicked);
        binding.loginBackButton.setOnClickListener(this::onLoginLayoutDismissed);
        binding.signupBackButton.setOnClickListener(this::onSignupLayoutDismissed);
        binding.imgGoogleSignin.setOnClickListener(this::onTermsClicked);
        binding.imgFacebookLogin.setOnClickListener(this::onHelpClicked);
        binding.switchPhoneEmail.setOnCheckedChangeListener(this::onContactTypeChanged);
        binding.editSignupDob.setOnFocusChangeListener(this::onDateFieldFocusChanged);
        binding.boxCountry.setOnClickListener(this::onCountryClicked);
        binding.boxState.setOnClickListener(this::onStateClicked);
        binding.boxCity.setOnClickListener(this::onCityClicked);
        binding.btnLogin.setOnClickListener(this::onLoginClicked);
        binding.btnSignup.setOnClickListener(this::onSignupClicked);
        addTextWatcher(binding.editLoginEmailPhone, true);
        addTextWatcher(binding.editLoginPassword, true);
        addTextWatcher(binding.editSignupFirstName, false);
        addTextWatcher(binding.editSignupLastName, false);
        addTextWatcher(binding.editSignupPhone, false);
        addTextWatcher(binding.editSignupEmail, false);
        addTextWatcher(binding.editSignupDob, false);
        addTextWatcher(binding.editSignupPassword, false);
        addTextWatcher(binding.editSignupConfirmPassword, false);
        binding.signupCountryCodePicker.setOnCountryChangeListener(this::onCountryChanged);
    }

    public void prefillSocialAccount(CreateSocialAccountRequest request, String id) {
        // Set before the email text, so the email watcher run and a later submit both see the
        // social id and its email.
        socialAccountId = id;
        socialEmail = request.getEmail();
        showLayout(binding.constraintSignupControls);
        binding.editSignupEmail.setText(request.getEmail());
        binding.editSignupFirstName.setText(request.getFirstName());
        binding.editSignupLastName.setText(request.getLastName());
        binding.layoutSignupEmail.setBoxBackgroundColorResource(R.color.grayColor);
        // The email field is disabled, so the email can't be edited and the social id is kept at
        // submit.
        binding.editSignupEmail.setEnabled(false);
    }

    public ConstraintLayout getActiveLayout() {
        return activeLayout;
    }
}
