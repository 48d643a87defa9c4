/*
 * Holds two independent observable lists for a screen that shows two lists, kept across
 * configuration changes by the ViewModel lifecycle. Both start explicitly at null.
 */
package com.tallevan.sehatkahani.viewmodels;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.List;

public class DualListViewModel extends ViewModel {
    private final MutableLiveData listData = new MutableLiveData();
    private final MutableLiveData secondListData = new MutableLiveData();

    public DualListViewModel() {
        // LiveData with no value dispatches nothing, so setting null here makes an observer
        // attached right away receive null first.
        listData.setValue(null);
        secondListData.setValue(null);
    }

    public LiveData getListData() {
        return listData;
    }

    public LiveData getSecondListData() {
        return secondListData;
    }

    public void setListData(List list) {
        // setValue must run on the main thread; active observers get the new list immediately,
        // inactive ones when they become active.
        listData.setValue(list);
    }

    public void setSecondListData(List list) {
        secondListData.setValue(list);
    }
}
