package com.talleno.android.interfaces;

/**
 * Another name for ScreenHost.
 */
public interface ViewController extends ScreenHost {
}
