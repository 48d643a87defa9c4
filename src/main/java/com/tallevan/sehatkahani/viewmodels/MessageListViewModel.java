/*
 * Pairs an observable list with an observable message string. They are set and observed
 * separately, so changing one does not notify observers of the other, and neither has a value
 * until its setter runs.
 */
package com.tallevan.sehatkahani.viewmodels;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.List;

public class MessageListViewModel extends ViewModel {
    private final MutableLiveData listData = new MutableLiveData();
    private final MutableLiveData messageData = new MutableLiveData();

    public LiveData getMessage() {
        return messageData;
    }

    public LiveData getList() {
        return listData;
    }

    public void setMessage(String data) {
        messageData.setValue(data);
    }

    public void setList(List list) {
        listData.setValue(list);
    }
}
