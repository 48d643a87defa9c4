// Stand-in for the Google Maps Android SDK (play-services-maps), whose map needs Google Play services
// and renders with native code. Value classes behave as values; the map keeps its markers, camera and
// style but draws nothing. Written from the app's calls.
package com.google.android.gms.maps.model;

public final class Marker {
    private LatLng position;
    private final BitmapDescriptor icon;

    public Marker(MarkerOptions options) {
        position = options.getPosition();
        icon = options.getIcon();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }
}
