package com.tallevan.sehatkahani.viewmodels;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.t;
import androidx.lifecycle.w;

import java.util.List;

public class DualListViewModel extends ViewModel {
    private final w listData = new w();
    private final w secondListData = new w();

    public DualListViewModel() {
        listData.o(null);
        secondListData.o(null);
    }

    public t getListData() {
        return listData;
    }

    public t getSecondListData() {
        return secondListData;
    }

    public void setListData(List list) {
        listData.o(list);
    }

    public void setSecondListData(List list) {
        secondListData.o(list);
    }
}
