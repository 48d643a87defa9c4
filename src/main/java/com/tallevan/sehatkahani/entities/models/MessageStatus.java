package com.tallevan.sehatkahani.entities.models;

/**
 * Possible states a message may be in
 */
public enum MessageStatus {
    /**
     * The message is waiting to be sent
     */
    PENDING,
    /**
     * The message has been sent
     */
    SENT,
    /**
     * The message failed to send
     */
    FAILED
}
