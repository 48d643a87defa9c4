// Stand-in for the Google Maps Android SDK (play-services-maps), whose map needs Google Play services
// and renders with native code. Value classes behave as values; the map keeps its markers, camera and
// style but draws nothing. Written from the app's calls.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
