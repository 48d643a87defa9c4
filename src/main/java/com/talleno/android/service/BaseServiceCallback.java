/*
 * Adds nothing to ApiCallback: both constructors pass their arguments straight through, so a null
 * loadingHost means no loading indicator.
 */
package com.talleno.android.service;

import com.talleno.android.interfaces.LoadingHost;
import com.talleno.android.interfaces.ScreenHost;

/**
 * Another name for ApiCallback.
 */
public abstract class BaseServiceCallback<T> extends ApiCallback<T> {

    public BaseServiceCallback(ScreenHost controller) {
        super(controller);
    }

    public BaseServiceCallback(ScreenHost controller, LoadingHost loadingHost) {
        super(controller, loadingHost);
    }
}
