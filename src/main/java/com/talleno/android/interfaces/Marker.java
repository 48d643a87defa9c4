package com.talleno.android.interfaces;

/**
 * An empty tag-like interface used by the framework.
 */
public interface Marker {
}
