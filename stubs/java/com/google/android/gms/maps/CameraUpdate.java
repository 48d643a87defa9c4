// Stand-in for the Google Maps Android SDK (play-services-maps), whose map needs Google Play services
// and renders with native code. Value classes behave as values; the map keeps its markers, camera and
// style but draws nothing. Written from the app's calls.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {
    final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }
}
