package com.tallevan.sehatkahani.viewmodels;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.t;
import androidx.lifecycle.w;

public class FlagViewModel extends ViewModel {
    private final w flag = new w();

    public t getFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag.o(flag);
    }

}
