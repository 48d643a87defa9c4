/*
 * Carries two separate streams for order tracking: status updates from the socket and a map
 * location, each in its own LiveData. Both setters use setValue, so callers on a background socket
 * or location thread must switch to the main thread first or setValue throws
 * IllegalStateException.
 */
package com.tallevan.sehatkahani.viewmodels;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.tallevan.sehatkahani.entities.socket.OrderStatusUpdateResponse;
import com.google.android.gms.maps.model.LatLng;

public class TrackingViewModel extends ViewModel {

    private final MutableLiveData response = new MutableLiveData();
    private final MutableLiveData location = new MutableLiveData();

    public LiveData getResponse() {
        return response;
    }

    public LiveData getLocation() {
        return this.location;
    }

    public void setLocation(LatLng location) {
        this.location.setValue(location);
    }

    public void setResponse(OrderStatusUpdateResponse response) {
        this.response.setValue(response);
    }
}
