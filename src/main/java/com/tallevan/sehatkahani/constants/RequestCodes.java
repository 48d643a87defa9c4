package com.tallevan.sehatkahani.constants;

/**
 * The statuses of a patient's lab test, in the order a test goes through them. Consecutive values
 * from 6192, so each status can be told apart.
 */
public abstract class RequestCodes {

    public static final Integer STATUS_PENDING = 6192;
    public static final Integer STATUS_BOOKED = 6193;
    public static final Integer STATUS_VISITED = 6194;
    public static final Integer STATUS_COMPLETED = 6195;
    public static final Integer STATUS_CANCELLED = 6196;
}
