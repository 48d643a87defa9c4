package com.talleno.android.interfaces;

/**
 * A host whose loading state is set by setLoading and removed by hideLoading.
 */
public interface LoadingHost {
    void setLoading(boolean show);

    void hideLoading();
}
