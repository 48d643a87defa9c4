package com.talleno.android.views;

/**
 * Another name for BaseView.
 */
public interface View extends BaseView {
}
