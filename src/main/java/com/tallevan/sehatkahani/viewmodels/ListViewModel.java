/*
 * Holds one observable list; setData uses setValue, so it must be called on the main thread.
 */
package com.tallevan.sehatkahani.viewmodels;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.List;

public class ListViewModel extends ViewModel {
    private final MutableLiveData data = new MutableLiveData();

    public LiveData getData() {
        return data;
    }

    public void setData(List list) {
        data.setValue(list);
    }
}
