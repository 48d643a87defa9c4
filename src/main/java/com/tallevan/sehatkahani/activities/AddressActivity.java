/*
 * Edits or creates an Address through an AddressView made in createView. onCreate reads two intent
 * extras: the address to edit and whether the result goes back to the caller. saveAddress keeps
 * the edited row's id, then either returns the address as RESULT_OK data, updates the stored row
 * or inserts a new one, and finishes. For the current location it checks permissions, takes the
 * most accurate last known fix from the enabled providers, and reverse-geocodes it on a background
 * thread before writing the address line into the view.
 */
package com.tallevan.sehatkahani.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.tallevan.sehatkahani.activities.base.SessionBaseActivity;
import com.tallevan.sehatkahani.databinding.AddressActivityBinding;
import com.tallevan.sehatkahani.entities.models.Address;
import com.tallevan.sehatkahani.room.LocalDatabase;
import com.tallevan.sehatkahani.views.activities.AddressView;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.views.BaseFragment;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;

/**
 * Adds a new address, or edits the one passed under the address extra. Opened from the address
 * dialog, the address is saved in the local database; opened from the home-health screens, it is
 * handed back as the result instead.
 */
public class AddressActivity extends SessionBaseActivity {

    private AddressView addressView;
    private Address editedAddress;
    /**
     * True when the caller wants the address back as the activity result instead of written to the
     * database.
     */
    private boolean fromCompose;

    @Override
    protected BaseFragment createView(ScreenHost screenHost) {
        AddressActivityBinding binding = AddressActivityBinding.inflate(getLayoutInflater());
        // onCreate uses addressView right after super.onCreate, so this method must have run by
        // then.
        addressView = new AddressView(screenHost, binding);
        return addressView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when adding a new address; this null is what chooses insert over update in
        // saveAddress.
        editedAddress = getIntent().getParcelableExtra("com.sehatkahani.app.extra_address");
        fromCompose = getIntent().getBooleanExtra("com.sehatkahani.app.extra_from_compose", false);
        if (editedAddress != null) {
            addressView.populateAddress(editedAddress);
        }
        // Tells the view which location permission is held, as the 0, 1 or 2 described at
        // getLocationStatus.
        addressView.setLocationStatus(getLocationStatus());
    }

    /**
     * The form gives id 0; an edited address keeps its own id, so the update hits its row.
     */
    public void saveAddress(Address address) {
        Address result = address;
        if (editedAddress != null) {
            // Takes every field from the form but the id from the edited address, so editing row 7
            // gives an Address with id 7 even though the form built it with 0.
            result = new Address(editedAddress.getId(), address.getTitle(), address.getAddress(),
                    address.getContactNo(), address.getLatitude(), address.getLongitude());
        }
        // The result path is checked first, so a compose caller gets the address back and nothing
        // is stored, whether the address is new or edited.
        if (fromCompose) {
            Intent data = new Intent();
            data.putExtra("com.sehatkahani.app.extra_address", result);
            setResult(RESULT_OK, data);
        } else if (editedAddress != null) {
            LocalDatabase.getInstance(this).updateAddressAsync(result);
        } else {
            LocalDatabase.getInstance(this).saveAddress(result);
        }
        // Every path closes the screen, including the result path, which has already set
        // RESULT_OK.
        finish();
    }

    /**
     * Fills the location field with the address of the last known position. Without a location
     * permission it asks for one instead.
     */
    public void showCurrentLocation() {
        // Only status 2 asks for permission; status 1 (coarse only) goes on and reads whatever
        // fixes the providers hold.
        if (getLocationStatus() == 2) {
            requestLocationPermission();
            return;
        }
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        Location location = null;
        try {
            // getProviders(true) lists only enabled providers, so a disabled provider is skipped
            // rather than read.
            for (String provider : locationManager.getProviders(true)) {
                Location last = locationManager.getLastKnownLocation(provider);
                // Keeps the fix with the smallest accuracy radius, so a 15 m fix beats a 40 m one;
                // a provider with no fix is passed over.
                if (last != null && (location == null || last.getAccuracy() < location.getAccuracy())) {
                    location = last;
                }
            }
        } catch (SecurityException e) {
            // A SecurityException is logged, and any fix found before it is still used.
            e.printStackTrace();
        }
        if (location == null) {
            // No provider had a fix, so the field is left as it is.
            return;
        }
        final double latitude = location.getLatitude();
        final double longitude = location.getLongitude();
        // The geocoder blocks, so it runs off the main thread.
        Executors.newSingleThreadExecutor().execute(() -> lookUpAddress(latitude, longitude));
    }

    public void requestLocationPermission() {
        // Both permissions go in one request, with request code 13, which
        // onRequestPermissionsResult matches.
        ActivityCompat.requestPermissions(this, new String[]{
                "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION"}, 13);
    }

    private void lookUpAddress(double latitude, double longitude) {
        try {
            // Asks for a single result, and only that result's first address line is shown.
            List<android.location.Address> results = new Geocoder(this, Locale.getDefault())
                    .getFromLocation(latitude, longitude, 1);
            if (results != null && !results.isEmpty()) {
                String line = results.get(0).getAddressLine(0);
                // The view is changed only on the UI thread, so the update is posted back to it.
                runOnUiThread(() -> addressView.setAddressText(line));
            }
        } catch (Exception e) {
            // An IOException from the geocoder, or any other failure, is logged and the field
            // keeps its text.
            e.printStackTrace();
        }
    }

    /**
     * 0 precise, 1 approximate (coarse permission only), 2 no location permission.
     */
    private int getLocationStatus() {
        if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION")
                == PackageManager.PERMISSION_GRANTED) {
            return 0;
        }
        if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION")
                == PackageManager.PERMISSION_GRANTED) {
            return 1;
        }
        return 2;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Other request codes are left to the superclass call above.
        if (requestCode == 13) {
            // Updates the view's status whether the user granted or refused.
            addressView.setLocationStatus(getLocationStatus());
            if (getLocationStatus() != 2) {
                // Granting either permission, even coarse only, goes straight on to fetch the
                // location; after a refusal nothing more happens, so the user is not asked again
                // in a loop.
                showCurrentLocation();
            }
        }
    }
}
