package com.talleno.android.views;

/**
 * Another name for BaseView.
 */
public interface ScreenView extends BaseView {
}
