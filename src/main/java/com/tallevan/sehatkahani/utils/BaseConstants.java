/*
 * Groups the SQLite file name, schema version, four table names and the three column names that
 * every table shares, used when building and querying the local store.
 */
package com.tallevan.sehatkahani.utils;

@SuppressWarnings("WeakerAccess")
public abstract class BaseConstants {

    public static class DatabaseConstants {
        public static final String DB_NAME = "nihData.db";
        public static final int DB_VERSION = 2;

        public static final String TABLE_DISEASE = "disease";
        public static final String TABLE_MEDICINE = "medicine";
        public static final String TABLE_LAB = "lab";
        public static final String TABLE_PROCEDURE = "procedure";

        public static final String COLUMN_ID = "id";
        public static final String COLUMN_NAME = "name";
        public static final String COLUMN_CODE = "code";
    }
}
