package com.tallevan.sehatkahani.viewmodels;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.t;
import androidx.lifecycle.w;

import java.util.List;

public class MessageListViewModel extends ViewModel {
    private final w listData = new w();
    private final w messageData = new w();

    public t getMessage() {
        return messageData;
    }

    public t getList() {
        return listData;
    }

    public void setMessage(String data) {
        messageData.o(data);
    }

    public void setList(List list) {
        listData.o(list);
    }
}
