package com.tallevan.sehatkahani.constants;

/**
 * Consecutive values from 6192, so each result can be told apart.
 */
public abstract class RequestCodes {

    public static final Integer REQUEST_CODE_1 = 6192;
    public static final Integer REQUEST_CODE_2 = 6193;
    public static final Integer REQUEST_CODE_3 = 6194;
    public static final Integer REQUEST_CODE_4 = 6195;
    public static final Integer REQUEST_CODE_5 = 6196;
}
