/*
 * Onboarding screen with a single send button that opens AccountActivity from the host's activity;
 * the listener is attached in initViews right after the button is found, and setupListeners stays
 * empty.
 */
package com.tallevan.sehatkahani.views.fragments;

import android.content.Intent;
import android.view.View;

import com.tallevan.sehatkahani.activities.AccountActivity;
import com.tallevan.sehatkahani.components.Button;
import com.sehatkahani.app.R;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.views.BaseFragment;

public class UserOnBoardingFragment extends BaseFragment {
    Button sendButton;

    public UserOnBoardingFragment(ScreenHost host){
        super(host);
    }
    @Override
    protected void setupListeners() {

    }

    @Override
    protected void initViews() {
        // The found view is cast to the app's Button component, so the btnSend view in the layout
        // must be that type.
        sendButton = (Button)findView(R.id.btnSend);
        sendButton.setOnClickListener(this::onSendClick);
    }
    private void onSendClick(View view) {
        // The intent and startActivity both use host.getActivity(), so the host must be attached
        // to an activity when the button is tapped.
        Intent myIntent = new Intent(host.getActivity(),
                AccountActivity.class);
        host.getActivity().startActivity(myIntent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_on_boarding;
    }


}
