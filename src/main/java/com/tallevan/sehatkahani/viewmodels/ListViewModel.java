package com.tallevan.sehatkahani.viewmodels;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.t;
import androidx.lifecycle.w;

import java.util.List;

public class ListViewModel extends ViewModel {
    private final w data = new w();

    public t getData() {
        return data;
    }

    public void setData(List list) {
        data.o(list);
    }
}
