/*
 * Shares one boolean flag as LiveData; no value exists until setFlag runs, so observers receive
 * nothing before then.
 */
package com.tallevan.sehatkahani.viewmodels;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

public class FlagViewModel extends ViewModel {
    private final MutableLiveData flag = new MutableLiveData();

    public LiveData getFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag.setValue(flag);
    }

}
