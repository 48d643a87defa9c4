// Stand-in for com.opentok.android.OpentokError (OpenTok Android SDK). See Session for what the
// stand-in does.
package com.opentok.android;

public class OpentokError {

    public enum Domain {
        SessionErrorDomain, PublisherErrorDomain, SubscriberErrorDomain
    }

    /**
     * Only a few codes, with no numeric value each; the SDK's ErrorCode enum lists many more.
     */
    public enum ErrorCode {
        UnknownError, AuthorizationFailure, InvalidSessionId, ConnectionFailed, ConnectionDropped
    }

    private final Domain domain;
    private final ErrorCode errorCode;
    private final String message;
    private final Exception exception;

    public OpentokError(Domain domain, ErrorCode errorCode, String message) {
        this(domain, errorCode, message, null);
    }

    public OpentokError(Domain domain, ErrorCode errorCode, String message, Exception exception) {
        this.domain = domain;
        this.errorCode = errorCode;
        this.message = message;
        this.exception = exception;
    }

    public Domain getErrorDomain() {
        return domain;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public Exception getException() {
        return exception;
    }
}
