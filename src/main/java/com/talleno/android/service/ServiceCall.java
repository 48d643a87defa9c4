package com.talleno.android.service;

/**
 * An interface wrapping Retrofit's Call that adds retry support.
 */
public interface ServiceCall<E> {

    /**
     * Makes this call retryable. Only needed to be called once
     * so that retry option later on works.
     *
     * @param isRetryEnabled boolean
     * @return ServiceCall
     */
    ServiceCall setRetryEnabled(boolean isRetryEnabled);

    /**
     * Sets the maximum number of retries for this call.
     * A value of zero or less means retries are not limited.
     */
    ServiceCall setMaxRetries(int count);

    /**
     * Makes this call silent: a lost connection is not reported to the user.
     */
    ServiceCall<E> setSilent(boolean silent);

    /**
     * Copies this service call, cloning the underlying Call instance
     * and keeping the retry limit and retry count.
     *
     * @return ServiceCall
     */
    ServiceCall copy();

    /**
     * Cancels the call, if possible. See corresponding documentation on Call.
     */
    void cancel();

    /**
     * Makes the request asynchronously and reports the result to the given callback.
     *
     * @param apiCallback ApiCallback
     */
    void enqueue(ApiCallback apiCallback);

    /**
     * Returns true only if the request has been executed (called).
     * This doesn't check success or failure, just merely if it has been executed regardless
     * of its status.
     *
     * @return boolean
     */
    boolean isExecuted();
}
