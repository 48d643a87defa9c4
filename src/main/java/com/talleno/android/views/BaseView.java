package com.talleno.android.views;

/**
 * A screen's view as its host (activity or fragment) sees it. BaseFragment is the implementation;
 * ScreenView and View are other names for this type.
 */
public interface BaseView {

    android.view.View inflateRootView();

    void initialize();

    void hideContent();

    void showContent();

    void onResume();

    void showShortToast(CharSequence msg);
}
