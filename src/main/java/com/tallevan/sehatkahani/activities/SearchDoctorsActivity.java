/*
 * Hosts the doctor search screen and closes itself when a local broadcast with action
 * "actionConsultationCreated" arrives. The receiver is created in the constructor, registered with
 * LocalBroadcastManager in onCreate and unregistered in onDestroy, so it only listens while the
 * activity exists. showOnlineDoctors adds a SearchDoctorsFragment whose arguments ask for online
 * doctors.
 */
package com.tallevan.sehatkahani.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tallevan.sehatkahani.activities.base.BaseActivity;
import com.tallevan.sehatkahani.fragments.SearchDoctorsFragment;
import com.tallevan.sehatkahani.views.activities.SearchDoctorsView;
import com.sehatkahani.app.R;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.views.BaseFragment;

public class SearchDoctorsActivity
        extends BaseActivity
{
    private BroadcastReceiver receiver;

    public SearchDoctorsActivity() {
        receiver = new SearchDoctorsActivity.FinishOnBroadcastReceiver();
    }

    public void showOnlineDoctors()
    {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        SearchDoctorsFragment fragment = new SearchDoctorsFragment();
        Bundle bundle = new Bundle();
        // This flag is the only argument given to the fragment.
        bundle.putBoolean("SearchDoctorsFragment.extra_show_online", true);
        fragment.setArguments(bundle);
        fragmentTransaction.add(R.id.flFragmentContainerSearchDoctor, fragment);
        // Plain commit throws if called after the activity state has been saved.
        fragmentTransaction.commit();
    }

    @Override
    protected BaseFragment createView(ScreenHost screenHost)
    {
        return new SearchDoctorsView(screenHost);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IntentFilter intentFilter = new IntentFilter("actionConsultationCreated");
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if(receiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        }
    }

    private class FinishOnBroadcastReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any matching broadcast closes the screen; the intent contents are not read.
            finish();
        }
    }
}
