/*
 * Shows a delivery tracking map with store, customer and moving rider markers above an expandable
 * order section. onCreate gets the GeoApiContext and the activity-scoped TrackingViewModel and
 * starts showing order updates; onViewCreated reads the origin and destination arguments and asks
 * the child SupportMapFragment for its map; onMapReady then uses those fields to place markers,
 * aim the camera, follow rider locations and request directions. The calls must run in that order,
 * because onMapReady reads fields that the earlier steps set. Camera gestures and camera idle
 * events expand or collapse the section view that createView stored.
 */
package com.tallevan.sehatkahani.fragments;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.tallevan.sehatkahani.SehatKahaniApplication;
import com.tallevan.sehatkahani.databinding.EpharmacyRiderMapBinding;
import com.tallevan.sehatkahani.entities.socket.Location;
import com.tallevan.sehatkahani.entities.socket.OrderStatusUpdateResponse;
import com.tallevan.sehatkahani.fragments.base.BaseFragment;
import com.tallevan.sehatkahani.utils.ImageLoader;
import com.tallevan.sehatkahani.viewmodels.TrackingViewModel;
import com.tallevan.sehatkahani.views.fragments.ExpandableSectionView;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.DirectionsApi;
import com.google.maps.GeoApiContext;
import com.google.maps.PendingResult;
import com.google.maps.model.DirectionsResult;
import com.sehatkahani.app.R;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.views.BaseView;

public class RouteMapFragment extends BaseFragment implements OnMapReadyCallback {
    private static final String TAG = "TAG";

    /**
     * Taken from the application in onCreate and used only for the directions request in
     * onMapReady.
     */
    private GeoApiContext mapsClient;

    /**
     * Both locations come from the fragment arguments; the origin is the camera target, the store
     * marker and the directions start, and the destination is the customer marker and the
     * directions end.
     */
    private Location originLocation;
    private Location destinationLocation;

    /**
     * Created on the first rider location after the map is ready, then only moved.
     */
    private Marker riderMarker;
    /**
     * Scoped to the activity, so it is the same instance any other fragment of that activity gets
     * for TrackingViewModel.
     */
    private TrackingViewModel viewModel;
    private ExpandableSectionView routePresenter;
    private OnRouteEndListener routeEndListener;

    private void initViewModel() {
        viewModel = new ViewModelProvider(requireActivity()).get(TrackingViewModel.class);
    }

    /**
     * The title is the order id string built from the response's room id, shown with its actual
     * duration.
     */
    private void showOrderInfo(OrderStatusUpdateResponse response) {
        routePresenter.setDisplayedTime(getString(R.string.order_id_map, response.getRoomId()), response.getActualDuration());
    }

    /**
     * The icon is applied only when the marker is first added; later calls change the position
     * alone, so a null icon at creation leaves the default marker for good.
     */
    private void updateRiderMarker(Bitmap markerIcon, GoogleMap googleMap, LatLng location) {
        if(riderMarker == null) {
            MarkerOptions options = new MarkerOptions().position(location);
            if (markerIcon != null)
                options.icon(BitmapDescriptorFactory.fromBitmap(markerIcon));
            riderMarker = googleMap.addMarker(options);
        } else {
            riderMarker.setPosition(location);

        }
    }

    // Reason 1 is a camera move started by a user gesture.
    private void advanceRoute(int reason) {
        if(reason == 1 && routePresenter.isExpanded()) {
            routePresenter.expand();
        }
    }

    /**
     * Runs when the camera stops moving and collapses the section if it is expanded.
     */
    private void resumeRouteTracking() {
        if(routePresenter.isExpanded()) {
            routePresenter.collapse();
        }
    }

    /**
     * This relies on the arguments read in onViewCreated before getMapAsync was called. A missing location
     * argument leaves a null field, and toLatLng then fails below.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        // 1. gather icons
        Bitmap storeMarker = ImageLoader.bitmapFromDrawable(requireContext(), R.drawable.ic_store_marker);
        Bitmap customerMarker = ImageLoader.bitmapFromDrawable(requireContext(), R.drawable.ic_customer_marker);
        Bitmap riderMarkerIcon = ImageLoader.bitmapFromDrawable(requireContext(), R.drawable.ic_rider_marker);

        //2. add marker update observer
        riderMarker = null;
        // Setting riderMarker to null before observing makes the first location on this map add a
        // new marker instead of moving one from an earlier map; the observer is tied to the view
        // lifecycle, and each value is cast to LatLng.
        viewModel.getLocation().observe(getViewLifecycleOwner(), location -> updateRiderMarker(riderMarkerIcon, googleMap, (LatLng) location));

        //3. set custom map style.
        try {
            // Customise the styling of the base map using a JSON object defined
            // in a raw resource file.
            boolean success = googleMap.setMapStyle(
                    MapStyleOptions.loadRawResourceStyle(requireContext(), R.raw.google_map_style));

            // setMapStyle returns false when the style can't be parsed, and the map then keeps its
            // default look.
            if (!success) {
                Log.e(TAG, "Style parsing failed.");
            }
        } catch (Resources.NotFoundException e) {
            Log.e(TAG, "Can't find style. Error: ", e);
        }

        //4. set camera position
        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
                .target(originLocation.toLatLng())
                .zoom(14)
                .build()));

        //5. add store and customer markers
        MarkerOptions storeMarkerOptions = new MarkerOptions().position(originLocation.toLatLng());
        MarkerOptions customerMarkerOptions = new MarkerOptions().position(destinationLocation.toLatLng());
        if(storeMarker != null)
            storeMarkerOptions.icon(BitmapDescriptorFactory.fromBitmap(storeMarker));
        if(customerMarker != null)
            customerMarkerOptions.icon(BitmapDescriptorFactory.fromBitmap(customerMarker));

        googleMap.addMarker(storeMarkerOptions);
        googleMap.addMarker(customerMarkerOptions);
        // The camera listeners are installed only after the map has its markers.
        googleMap.setOnCameraMoveStartedListener(this::advanceRoute);
        googleMap.setOnCameraIdleListener(this::resumeRouteTracking);

        //get route points and path
        DirectionsApi.getDirections(mapsClient, originLocation.toString(), destinationLocation.toString())
                .setCallback(new PendingResult.Callback<DirectionsResult>() {
                    @Override
                    public void onResult(DirectionsResult result) {
                        handleRoute(result);
                    }

                    private void handleRoute(DirectionsResult result) {
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // requireArguments throws if the fragment was created without an arguments bundle, so both
        // locations must be supplied by whoever creates it.
        Bundle args = requireArguments();
        originLocation = args.getParcelable("com.sehatkahani.app.origin_location_arg");
        destinationLocation = args.getParcelable("com.sehatkahani.app.destination_location_arg");

        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.maps);
        // If the child map fragment with id maps is not found, getMapAsync is never called, so
        // onMapReady never runs and no markers or camera moves happen.
        if (mapFragment != null) {
            mapFragment.getMapAsync(this);
        }
    }

    @Override
    protected BaseView createView(ScreenHost screenHost) {
        EpharmacyRiderMapBinding binding = EpharmacyRiderMapBinding.inflate(getLayoutInflater());
        // The section view is kept so that showOrderInfo and the camera listeners can reach it
        // after creation.
        routePresenter = new ExpandableSectionView(screenHost, binding);
        return routePresenter;
    }
    /**
     * Does nothing when no listener is set; only one listener is held, and setRouteEndListener
     * replaces it.
     */
    public void notifyRouteEnd() {
        if(routeEndListener != null) {
            routeEndListener.onRouteEnd();
        }
    }

    public void setRouteEndListener(OnRouteEndListener listener) {
        routeEndListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mapsClient = SehatKahaniApplication.getGeoApiContext();
        initViewModel();
        // Order updates are observed with the fragment itself as owner rather than its view
        // lifecycle, and each value is cast to OrderStatusUpdateResponse.
        viewModel.getResponse().observe(this, order -> showOrderInfo((OrderStatusUpdateResponse) order));
    }

    public interface OnRouteEndListener {
        void onRouteEnd();
    }
}
