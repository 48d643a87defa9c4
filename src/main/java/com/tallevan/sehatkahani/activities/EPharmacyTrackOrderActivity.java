/*
 * Tracks one pharmacy order over a socket keyed by the sale id, switching one container between a
 * status fragment and a route map fragment. onCreate shows the status screen and connects. Once
 * the room is joined, status updates flow into TrackingViewModel and are remembered as
 * latestStatusId, which is returned when the screen closes. Asking for the map raises the card and
 * starts rider location updates. Ending the route, a delivered or returned status, or Back while
 * the map shows each return to status and stop those updates. currentScreen records the last
 * screen shown and decides how the status screen comes back.
 */
package com.tallevan.sehatkahani.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.tallevan.sehatkahani.activities.base.SessionBaseActivity;
import com.tallevan.sehatkahani.databinding.EpharmacyTrackOrderBinding;
import com.tallevan.sehatkahani.entities.socket.Location;
import com.tallevan.sehatkahani.entities.socket.OrderStatusUpdateResponse;
import com.tallevan.sehatkahani.fragments.RouteMapFragment;
import com.tallevan.sehatkahani.fragments.TrackOrderFragment;
import com.tallevan.sehatkahani.socket.TrackOrderStatusSocket;
import com.tallevan.sehatkahani.viewmodels.TrackingViewModel;
import com.tallevan.sehatkahani.views.activities.EPharmacyTrackOrderView;
import com.google.android.gms.maps.model.LatLng;
import com.sehatkahani.app.R;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.views.BaseFragment;

import java.net.URISyntaxException;
import java.util.Objects;

public class EPharmacyTrackOrderActivity extends SessionBaseActivity implements
		TrackOrderFragment.TrackOrderListener,
		RouteMapFragment.OnRouteEndListener,
        TrackOrderStatusSocket.TrackOrderListener {

	public enum TrackScreen {
		STATUS,
		MAP
	}

	private String saleId;
	/**
	 * The user location is the map's destination and the store location its origin; both come from
	 * intent extras.
	 */
	private Location userLocation;
	private Location storeLocation;
	/**
	 * Stays -1 until the first status update arrives; it is sent back as the activity result on
	 * Back.
	 */
	private int latestStatusId;
	private TrackScreen currentScreen;
	private EPharmacyTrackOrderView binding;
	private TrackOrderStatusSocket socketClient;
	private TrackingViewModel viewModel;

	private boolean isMapShowing() {
		// The map counts as showing while a fragment tagged MAP exists in the fragment manager,
		// regardless of currentScreen.
		return getSupportFragmentManager().findFragmentByTag(TrackScreen.MAP.name()) != null;
	}

    //region Tracking Callbacks
	@Override
	public void onActionRequested() {
		// Rider positions are requested only while the map is shown; onRouteEnd stops them again.
		showScreen(TrackScreen.MAP);
		binding.raiseCard();
        socketClient.startRiderLocationUpdates();
	}

	@Override
	public void onRouteEnd() {
		showScreen(TrackScreen.STATUS);
		binding.flattenCard();
        socketClient.stopRiderLocationUpdates();
	}

    @Override
    public void onOrderStatusUpdate(OrderStatusUpdateResponse response) {
        Log.d("TrackOrderStatusSocket", "onUpdateOrderStatus: callback called");
        latestStatusId = response.getLatestStatusId();
        // A delivered or returned update seen on the map screen leaves the map and stops rider
        // updates before the view model receives the response.
        if ((response.isDelivered() || response.isReturned()) && isMapShowing()) {
            onRouteEnd();
        }

        viewModel.setResponse(response);
    }

    @Override
    public void onRiderLocationUpdate(LatLng location) {
        viewModel.setLocation(location);
    }

    @Override
    public void onRoomJoinFailed() {
        // Pops the entry named after the current screen together with every entry above it.
        // currentScreen is then cleared, so a later showScreen(STATUS) adds a status fragment
        // instead of popping.
        getSupportFragmentManager().popBackStack(currentScreen.name(), 1);
        currentScreen = null;

        binding.showEmptyState();
    }

    @Override
    public void onRoomJoined() {
        Log.d("TAG", "onRoomJoined: Room Id: " + saleId);
        // Status updates are requested only after the room for this sale id has been joined.
        socketClient.startOrderStatusUpdates();
    }
    //endregion

	public void showScreen(final TrackScreen screen) {
		// Displays the screen according to the given screen type
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

		// Construct the arguments for the map fragment
		Bundle args = new Bundle();
		// Send the argument for origin location
		args.putParcelable("com.sehatkahani.app.origin_location_arg", storeLocation);
		// Send the argument for destination location
		args.putParcelable("com.sehatkahani.app.destination_location_arg", userLocation);

		// Instantiate the map fragment
		RouteMapFragment mapFragment = new RouteMapFragment();
		mapFragment.setRouteEndListener(this);
		mapFragment.setArguments(args);

		// Instantiate the tracking details fragment
		TrackOrderFragment fragment = new TrackOrderFragment();
		fragment.setCallListener(this);

		// MAP replaces the container content with the map fragment. STATUS right after MAP pops
		// the MAP entry inclusively, which brings the earlier status fragment back; otherwise a
		// status fragment is added. Both fragments are built on each call, and each branch uses
		// only the one it needs.
		switch (screen) {
			case MAP:
				transaction
						.setCustomAnimations(R.anim.slide_in, R.anim.fade_out, R.anim.fade_in, R.anim.slide_out)
						.replace(R.id.frame_track_order, mapFragment, screen.name());
				getWindow().setNavigationBarColor(androidx.core.content.ContextCompat.getColor(this,
						R.color.requestBackgroundColor));
				break;

			default:
				if (Objects.equals(currentScreen, TrackScreen.MAP)) {
					getSupportFragmentManager().popBackStack(currentScreen.name(), 1);
				} else {
					transaction.add(R.id.frame_track_order, fragment, screen.name());
				}
				getWindow().setNavigationBarColor(androidx.core.content.ContextCompat.getColor(this,
						R.color.requestBackgroundColor));
				break;
		}

		// The entry name is what later STATUS calls and onRoomJoinFailed pop by.
		transaction.addToBackStack(screen.name()).commit();

		currentScreen = screen;
	}

	@Override
	public void onBackPressed() {
		if (isMapShowing()) {
			// Back on the map returns to the status screen rather than closing.
			onRouteEnd();
		}
		else {
			Intent intent = new Intent();
			// Hands the last known status id, or -1 if none arrived, back to the caller.
			intent.putExtra("com.sehatkahani.app.extra_order_status_id", latestStatusId);
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	@Override
	protected BaseFragment createView(ScreenHost screenHost) {
		EpharmacyTrackOrderBinding trackOrderBinding = EpharmacyTrackOrderBinding.inflate(getLayoutInflater());
		// The view is kept so the tracking callbacks can raise, flatten or empty the card.
		return binding = new EPharmacyTrackOrderView(screenHost, trackOrderBinding);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		latestStatusId = -1;

		// Reads the sale id and the locations from the intent
		Intent intent = getIntent();
		if (intent != null) {
			saleId = intent.getStringExtra("com.sehatkahani.app.extra_sale_id");
			userLocation = intent.getParcelableExtra("com.sehatkahani.app.extra_user_location");
			storeLocation = intent.getParcelableExtra("com.sehatkahani.app.extra_store_location");
		}

		// Display the default screen
		if (savedInstanceState == null) {
			showScreen(TrackScreen.STATUS);
		} else {
			// Restored fragments are new instances without the listeners that showScreen set, so
			// the listeners are reattached here. currentScreen is rebuilt from which tags exist.
			TrackOrderFragment statusFragment = (TrackOrderFragment) getSupportFragmentManager()
					.findFragmentByTag(TrackScreen.STATUS.name());
			if (statusFragment != null) {
				statusFragment.setCallListener(this);
			}
			RouteMapFragment restoredMap = (RouteMapFragment) getSupportFragmentManager()
					.findFragmentByTag(TrackScreen.MAP.name());
			if (restoredMap != null) {
				restoredMap.setRouteEndListener(this);
			}
			currentScreen = restoredMap != null ? TrackScreen.MAP : TrackScreen.STATUS;
		}

		viewModel = new ViewModelProvider(this).get(TrackingViewModel.class);

		// Initialize socket client
        try {
            // If building the client throws URISyntaxException, socketClient stays null, which
            // onDestroy checks for; the screen reports the failure and finishes.
            socketClient = new TrackOrderStatusSocket(saleId, this);
            // Connect to socket server
            socketClient.connectSocket();
        }
        catch (URISyntaxException exp) {
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance()
                    .log("Unable to establish connection with service. https://rider-api.example/");
            showMessage("Unable to establish connection with service.");
            finish();
        }
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (socketClient == null) {
			return;
		}
		// Both update streams are stopped before the socket is disconnected.
		socketClient.stopRequestingOrderStatus();
		socketClient.stopRiderLocationUpdates();
		// Disconnect from socket server
        socketClient.disconnectSocket();
	}
}
