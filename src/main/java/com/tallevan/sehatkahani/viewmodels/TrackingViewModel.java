package com.tallevan.sehatkahani.viewmodels;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.t;
import androidx.lifecycle.w;

import com.tallevan.sehatkahani.entities.socket.OrderStatusUpdateResponse;
import com.google.android.gms.maps.model.LatLng;

public class TrackingViewModel extends ViewModel {

    private final w response = new w();
    private final w location = new w();

    public t getResponse() {
        return response;
    }

    public t getLocation() {
        return this.location;
    }

    public void setLocation(LatLng location) {
        this.location.o(location);
    }

    public void setResponse(OrderStatusUpdateResponse response) {
        this.response.o(response);
    }
}
