package com.tallevan.sehatkahani.viewmodels;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.t;
import androidx.lifecycle.w;

import com.tallevan.sehatkahani.entities.pharmacy.models.EpharmacyOrder;

public class OrderViewModel extends ViewModel {
    private final w status = new w();
    private EpharmacyOrder order;

    public t getStatus() {
        return status;
    }

    public EpharmacyOrder getOrder() {
        return order;
    }

    public void setStatus(int status) {
        this.status.o(status);
    }

    public void setOrder(EpharmacyOrder order) {
        this.order = order;
    }
}
