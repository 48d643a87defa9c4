/*
 * Switches a past-description area between a placeholder text view and a message text view.
 * showProgress shows only the placeholder; showMessage hides it and shows the given text.
 */
package com.tallevan.sehatkahani.views.fragments;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.tallevan.sehatkahani.databinding.PastDescriptionBinding;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.views.BaseFragment;

public class StatusFragment extends BaseFragment {

    private final PastDescriptionBinding descriptionBinding;

    /**
     * The binding must be a PastDescriptionBinding, since both display methods work on its two
     * text views.
     */
    public StatusFragment(ScreenHost host, ViewBinding binding) {
        super(host, binding);

        descriptionBinding = (PastDescriptionBinding) binding;
    }

    @Override
    protected int getLayoutId() {
        return -1;
    }

    @Override
    public void initViews() {

    }

    @Override
    protected void setupListeners() {

    }

    public void showProgress() {
        descriptionBinding.noDescriptionText.setVisibility(View.VISIBLE);
        descriptionBinding.descriptionText.setVisibility(View.GONE);
    }

    public void showMessage(String message) {
        descriptionBinding.noDescriptionText.setVisibility(View.GONE);
        descriptionBinding.descriptionText.setVisibility(View.VISIBLE);
        descriptionBinding.descriptionText.setText(message);
    }
}
