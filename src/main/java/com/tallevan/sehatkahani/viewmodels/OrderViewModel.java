/*
 * Keeps an order status as LiveData and the order itself as a plain field. Only the status
 * notifies observers; setOrder changes nothing observable, so readers must call getOrder
 * themselves.
 */
package com.tallevan.sehatkahani.viewmodels;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.tallevan.sehatkahani.entities.pharmacy.models.EpharmacyOrder;

public class OrderViewModel extends ViewModel {
    private final MutableLiveData status = new MutableLiveData();
    /**
     * Plain field, not LiveData, so setting it triggers no observer.
     */
    private EpharmacyOrder order;

    public LiveData getStatus() {
        return status;
    }

    public EpharmacyOrder getOrder() {
        return order;
    }

    public void setStatus(int status) {
        this.status.setValue(status);
    }

    public void setOrder(EpharmacyOrder order) {
        this.order = order;
    }
}
