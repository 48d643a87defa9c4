package com.talleno.android.interfaces;

/**
 * Another name for ScreenHost.
 */
public interface ViewInterface extends ScreenHost {
}
