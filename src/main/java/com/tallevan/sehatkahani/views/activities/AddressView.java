/*
 * Drives the address form screen on top of a view binding supplied by AddressActivity: it wires
 * the close, save and current-location buttons to the activity, and re-validates the title,
 * address and contact fields on every text change to turn the save button on or off. initViews
 * builds the FormValidator that both the text watchers and populateAddress read, so it has to run
 * before any field text changes. The activity pushes state back in through the public setters: the
 * resolved address text, whether the address field is editable, the location precision status and
 * a saved Address to edit.
 */
package com.tallevan.sehatkahani.views.activities;

import android.content.res.ColorStateList;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tallevan.sehatkahani.activities.AddressActivity;
import com.tallevan.sehatkahani.databinding.AddressActivityBinding;
import com.tallevan.sehatkahani.entities.models.Address;
import com.tallevan.sehatkahani.helpers.validation.FormValidator;
import com.tallevan.sehatkahani.helpers.validation.Validator;
import com.tallevan.sehatkahani.helpers.validation.validators.RequiredValidator;
import com.tallevan.sehatkahani.views.BaseScreenView;
import com.sehatkahani.app.R;
import com.talleno.android.interfaces.ScreenHost;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddressView extends BaseScreenView {
    //region Private Fields
    private final AddressActivity activity;
    private final AddressActivityBinding binding;
    /**
     * Null until initViews runs, so a text change or a populateAddress call before then would fail
     * with a NullPointerException.
     */
    private FormValidator formValidator;
    //endregion

    //region Constructor
    public AddressView(ScreenHost host, ViewBinding binding) {
        super(host, binding);
        // The host and binding are cast here, so this view only works when the host is an
        // AddressActivity and the binding is an AddressActivityBinding; anything else throws
        // ClassCastException at construction.
        this.activity = (AddressActivity) host;
        this.binding = (AddressActivityBinding) binding;
    }
    //endregion

    //region Private Methods
    private Address buildAddress() {
        // Only the three text fields come from the form; the first argument and the last two are
        // passed as fixed zeros rather than read from any view.
        return new Address(
                0,
                binding.editAddressTitle.getText().toString(),
                binding.editAddressLocation.getText().toString(),
                binding.editAddressContact.getText().toString(),
                0.0,
                0.0
        );
    }

    /**
     * Each call returns a new watcher, and each of the three fields gets its own, so an edit in
     * any one field re-validates the whole form rather than just that field.
     */
    private TextWatcher createFieldWatcher() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The array order (title, location, contact) matches the order in which initViews
                // registers the validator entries.
                String[] formContent = new String[]{
                        binding.editAddressTitle.getText().toString(),
                        binding.editAddressLocation.getText().toString(),
                        binding.editAddressContact.getText().toString()
                };
                // The save button is enabled only when validateAll reports the whole form as
                // valid, so clearing one field disables it even while the other two are still
                // valid.
                setSaveEnabled(formValidator.validateAll(formContent));
            }
        };
    }
    //endregion

    //region Private Callbacks
    private void onBackClicked(View view) {
        activity.onBackPressed();
    }

    private void onSaveClicked(View view) {
        // Sends whatever the fields currently hold; the only gate on invalid input is the enabled
        // state that setSaveEnabled keeps on the button.
        activity.saveAddress(buildAddress());
    }

    private void onLocateClicked(View view) {
        activity.showCurrentLocation();
    }

    private void onPermissionClicked(View view) {
        // Reached only by tapping the location status text, which setLocationStatus makes
        // clickable just for statuses 1 and 2.
        activity.requestLocationPermission();
    }
    //endregion

    //region Protected Methods
    @Override
    protected int getLayoutId() {
        // Returns View.NO_ID instead of a layout resource; every view this class touches is read
        // through the binding passed to the constructor.
        return View.NO_ID;
    }

    @Override
    protected void initViews() {
        formValidator = new FormValidator();
        // Builds a failure carrying the localized invalid-phone message. Any input that does not
        // fully match one of the three alternatives fails, for example 123-4567890, which has only
        // three digits before the dash.
        Validator phoneValidator = new Validator() {
            @Override
            public ValidationResult check(String data) {
                // Accepts +92/0092-prefixed numbers, 11 plain digits, or dddd-ddddddd
                Pattern p = Pattern.compile(
                        "^((\\+92)|(0092))-{0,1}\\d{3}-{0,1}\\d{7}$|^\\d{11}$|^\\d{4}-\\d{7}$"
                );
                Matcher m = p.matcher(data);
                return m.matches() ? new ValidationResult.ValidationSuccess(data) : new ValidationResult.ValidationFailure(new Exception(activity.getString(R.string.provide_valid_phone)));
            }
        };
        String contactNo = activity.getString(R.string.contact_no);
        // Each required-field message is field_is_required formatted with that field's localized
        // label, so all three messages share one template.
        String contactExceptionDescription = String.format(Locale.getDefault(), activity.getString(R.string.field_is_required), contactNo);
        // The contact field gets the required check and the phone pattern check combined, with the
        // required check passed first; title and address get only the required check.
        Validator chainedPhoneValidator = Validator.chain(new RequiredValidator(contactExceptionDescription), phoneValidator);
        String nameTitle = activity.getString(R.string.name_title);
        String titleExceptionDescription = String.format(Locale.getDefault(), activity.getString(R.string.field_is_required), nameTitle);
        String address = activity.getString(R.string.address);
        String addressExceptionDescription = String.format(Locale.getDefault(), activity.getString(R.string.field_is_required), address);
        // Each entry pairs a validator with its input layout, added in title, location, contact
        // order to line up with the string arrays passed to validateAll.
        formValidator.addEntry(new RequiredValidator(titleExceptionDescription), binding.inputAddressTitle);
        formValidator.addEntry(new RequiredValidator(addressExceptionDescription), binding.inputAddressLocation);
        formValidator.addEntry(chainedPhoneValidator, binding.inputAddressContact);
    }

    @Override
    protected void setupListeners() {
        binding.btnClose.setOnClickListener(this::onBackClicked);
        binding.btnDone.setOnClickListener(this::onSaveClicked);
        binding.fabCurrentLocation.setOnClickListener(this::onLocateClicked);
        binding.editAddressTitle.addTextChangedListener(createFieldWatcher());
        binding.editAddressContact.addTextChangedListener(createFieldWatcher());
        binding.editAddressLocation.addTextChangedListener(createFieldWatcher());
    }

    @Override
    protected void onLanguageChanged() {
        // setRotation sets an absolute angle, so repeated calls leave both buttons at 180 degrees
        // instead of flipping them back.
        binding.btnDone.setRotation(180);
        binding.btnClose.setRotation(180);
    }
    //endregion

    //region Public Methods
    public void setAddressText(String address) {
        // Setting the text fires the location field's watcher, so the save button is re-evaluated
        // straight after the address is filled in.
        binding.editAddressLocation.setText(address);
    }

    public ConstraintLayout getRootLayout() {
        return binding.addressBottomSheet;
    }

    public void setSaveEnabled(boolean enabled) {
        binding.btnDone.setEnabled(enabled);
        // Enabled and disabled states also get different background tints (colorPrimary versus
        // grayColor), so the button's colour follows its clickability.
        ColorStateList backgroundColor = AppCompatResources.getColorStateList(this.activity, enabled ? R.color.colorPrimary : R.color.grayColor);
        binding.btnDone.setBackgroundTintList(backgroundColor);
    }

    public void setAddressEnabled(boolean enabled) {
        // Only the input layout wrapper is enabled or disabled here; the save state is not
        // re-checked.
        binding.inputAddressLocation.setEnabled(enabled);
    }

    // status 1: approximate location, 2: permission not granted, otherwise precise
    public void setLocationStatus(int status) {
        int statusText;
        int color;
        switch (status) {
            case 1:
                statusText = R.string.approximate_location;
                color = R.color.colorAccent;
                break;
            case 2:
                statusText = R.string.location_permission_not_granted;
                color = R.color.fontDarkGrey;
                break;
            default:
                statusText = R.string.precise_location;
                color = R.color.colorPrimary;
                break;
        }
        binding.locationPrecisionText.setText(statusText);
        binding.locationPrecisionText.setTextColor(AppCompatResources.getColorStateList(activity, color));
        // Statuses 1 and 2 make the text a tap target that asks for location permission; any other
        // value, such as 0, shows the precise label and removes the click listener so a stale
        // handler is not kept.
        if (status == 1 || status == 2) {
            binding.locationPrecisionText.setOnClickListener(this::onPermissionClicked);
        } else {
            binding.locationPrecisionText.setOnClickListener(null);
        }
    }

    /**
     * Each setText fires the field watchers, which may disable save. The last call sets it from
     * validation of the populated fields.
     */
    public void populateAddress(Address address) {
        binding.editAddressTitle.setText(address.getTitle());
        binding.editAddressLocation.setText(address.getAddress());
        binding.editAddressContact.setText(address.getContactNo());
        setSaveEnabled(formValidator.validateAll(new String[]{
                binding.editAddressTitle.getText().toString(),
                binding.editAddressLocation.getText().toString(),
                binding.editAddressContact.getText().toString()
        }));
    }
    //endregion
}
