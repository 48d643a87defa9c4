/*
 * Keeps a local SQLite copy of four lookup tables of id, name and code rows, and applies bulk
 * loads and incremental changes to them. A lazily created shared instance is built from the
 * application context. onCreate makes the four tables, and onUpgrade drops and recreates them,
 * discarding stored rows. insertData writes a whole list in one multi-row statement, and readTable
 * turns a table back into a list. syncUpdates applies created, updated and deleted items per table
 * in that order.
 */
package com.tallevan.sehatkahani.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.tallevan.sehatkahani.SehatKahaniApplication;
import com.tallevan.sehatkahani.entities.NIHPrescription;
import com.tallevan.sehatkahani.entities.responses.NIHPrescriptionData;
import com.tallevan.sehatkahani.entities.responses.UpdatesOfNihPrescriptionResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NihDatabaseHelper extends SQLiteOpenHelper {

    private final static Object instanceLock = new Object();
    private static NihDatabaseHelper instance;

    /**
     * SQLiteOpenHelper defers opening the file until the first getReadableDatabase or
     * getWritableDatabase call. That call runs onCreate or onUpgrade, depending on the stored
     * version.
     */
    public NihDatabaseHelper(Context context) {
        super(context, BaseConstants.DatabaseConstants.DB_NAME, null,
                BaseConstants.DatabaseConstants.DB_VERSION);
    }

    /**
     * Returns the one shared helper, creating it on the first call. Because the method is
     * synchronized on the class, concurrent first calls still build only one instance.
     */
    public static synchronized NihDatabaseHelper getInstance() {
        NihDatabaseHelper result = instance;
        if (result == null) {
            synchronized (instanceLock) {
                result = instance;
                if (result == null) {
                    result = new NihDatabaseHelper(SehatKahaniApplication.getAppContext());
                    instance = result;
                }
            }
        }
        return result;
    }

    /**
     * Every table gets this same schema. Inserts built here always supply the id, so autoincrement
     * does not pick it.
     */
    private String buildCreateTableQuery(String tableName) {
        return "CREATE TABLE IF NOT EXISTS " + tableName + "(" +
                BaseConstants.DatabaseConstants.COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                BaseConstants.DatabaseConstants.COLUMN_NAME + " TEXT," +
                BaseConstants.DatabaseConstants.COLUMN_CODE + " TEXT" +
                ")";
    }

    /**
     * Yields one row whose single value is the table's largest id, or SQL NULL when the table is
     * empty.
     */
    private String buildMaxIdQuery(String tableName) {
        return "SELECT max(id) FROM " + tableName;
    }


    /**
     * Builds one INSERT with a values tuple per item; for example, two items give
     * (3,'A','x'),(4,'B',''). Names and codes are escaped as SQL literals, and nulls become empty
     * strings. With an empty list the trailing delete would strip the space after values, so
     * callers check for data first.
     */
    private String buildInsertQuery(String tableName, NIHPrescriptionData data) {
        StringBuilder builder = new StringBuilder(
                String.format(
                        "insert into %s (%s, %s, %s) values ",
                        tableName,
                        BaseConstants.DatabaseConstants.COLUMN_ID,
                        BaseConstants.DatabaseConstants.COLUMN_NAME,
                        BaseConstants.DatabaseConstants.COLUMN_CODE
                )
        );
        for (NIHPrescription nih : data.getData()) {
            builder.append("(")
                    .append(nih.getId()).append(",")
                    .append(DatabaseUtils.sqlEscapeString(AppUtils.firstNonNull(nih.getName(), "")))
                    .append(",").append(DatabaseUtils.sqlEscapeString(AppUtils.firstNonNull(nih.getCode(), "")))
                    .append("),")
            ;
        }
        // Drops the comma left after the last tuple before the statement is terminated.
        builder.deleteCharAt(builder.length() - 1);
        builder.append(';');
        return builder.toString();
    }

    /**
     * Returns false and writes nothing when the list is null or empty. With deleteExisting set,
     * the table is emptied first, so the insert replaces its contents. A duplicate id violates the
     * primary key and makes execSQL throw.
     */
    public boolean insertData(String tableName, NIHPrescriptionData data, boolean deleteExisting) {
        if (data.getData() != null && !data.getData().isEmpty()) {
            SQLiteDatabase db = this.getWritableDatabase();
            if (deleteExisting) {
                db.execSQL(String.format("DELETE FROM %s;", tableName));
            }
            db.execSQL(buildInsertQuery(tableName, data));
            return true;
        }
        return false;
    }

    public boolean tableHasData(String tableName) {
        // Counts the table's rows; the result is true only from two rows up, so a table holding
        // one row reports false.
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), tableName) > 1;
    }

    /**
     * Reads every row into a new list, in cursor order. The list is empty when the table has no
     * rows, and the cursor is closed before returning.
     */
    public NIHPrescriptionData readTable(String tableName) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(
                String.format("select * from %s", DatabaseUtils.sqlEscapeString(tableName)),
                null
        );

        ArrayList<NIHPrescription> data = new ArrayList<>();

        // moveToFirst returns false on an empty result, which skips the loop.
        if (cursor.moveToFirst()) {
            do {
                NIHPrescription nihData = new NIHPrescription();
                nihData.setId(cursor.getInt(cursor.getColumnIndex(BaseConstants.DatabaseConstants.COLUMN_ID)));
                nihData.setName(cursor.getString(cursor.getColumnIndex(BaseConstants.DatabaseConstants.COLUMN_NAME)));
                nihData.setCode(cursor.getString(cursor.getColumnIndex(BaseConstants.DatabaseConstants.COLUMN_CODE)));
                data.add(nihData);
            } while (cursor.moveToNext());
        }

        NIHPrescriptionData returnData = new NIHPrescriptionData();
        returnData.setData(data);
        cursor.close();
        return returnData;
    }

    /**
     * Maps each of the four table names to one past its largest id; for example, a max id of 41
     * maps to 42. Keys start mapped to null and are overwritten when the cursor has a row.
     */
    public Map getTableMaxIds() {
        Map<String, Integer> result = new HashMap<String, Integer>() {{
            put(BaseConstants.DatabaseConstants.TABLE_DISEASE, null);
            put(BaseConstants.DatabaseConstants.TABLE_MEDICINE, null);
            put(BaseConstants.DatabaseConstants.TABLE_LAB, null);
            put(BaseConstants.DatabaseConstants.TABLE_PROCEDURE, null);
        }};
        SQLiteDatabase db = this.getReadableDatabase();
        // Putting a new value for an existing key does not change a HashMap's structure, so
        // iterating entrySet while doing so is not disturbed.
        for (Map.Entry<String, Integer> entry : result.entrySet()) {
            Cursor cursor = db.rawQuery(buildMaxIdQuery(entry.getKey()), null);
            if (cursor.moveToFirst()) {
                result.put(entry.getKey(), cursor.getInt(0) + 1);
            }
            cursor.close();
        }
        return result;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Runs once, when the database file is first created.
        sqLiteDatabase.execSQL(buildCreateTableQuery(BaseConstants.DatabaseConstants.TABLE_DISEASE));
        sqLiteDatabase.execSQL(buildCreateTableQuery(BaseConstants.DatabaseConstants.TABLE_MEDICINE));
        sqLiteDatabase.execSQL(buildCreateTableQuery(BaseConstants.DatabaseConstants.TABLE_LAB));
        sqLiteDatabase.execSQL(buildCreateTableQuery(BaseConstants.DatabaseConstants.TABLE_PROCEDURE));
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        // Runs when the stored version is lower than DB_VERSION. Every table is dropped before
        // being recreated, so all cached rows must be loaded again.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + BaseConstants.DatabaseConstants.TABLE_DISEASE);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + BaseConstants.DatabaseConstants.TABLE_MEDICINE);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + BaseConstants.DatabaseConstants.TABLE_LAB);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + BaseConstants.DatabaseConstants.TABLE_PROCEDURE);
        onCreate(sqLiteDatabase);
    }

    /**
     * Deletes each listed item by id from the table named by its map key, all inside one
     * transaction. The flag is overwritten by each delete, so it reports only whether the final
     * delete removed a row. It stays false when no list has items.
     */
    private boolean deleteItems(Map<String, List<NIHPrescription>> deletedItems) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        boolean success = false;
        try {
            for (Map.Entry<String, List<NIHPrescription>> entry : deletedItems.entrySet()) {
                if (!entry.getValue().isEmpty()) {
                    for (NIHPrescription nihData : entry.getValue()) {//get all items one-by-one from that table
                        success = db.delete(entry.getKey(), "id=" + nihData.getId(), null) > 0;
                    }
                }
            }
            // Marking success lets endTransaction commit. An exception in the loop skips this
            // line, so endTransaction rolls every delete back.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // Closes the connection once the transaction has ended; a later getWritableDatabase call
        // opens it again.
        db.close();
        return success;
    }

    /**
     * Inserts each non-empty list into its table through insertData, keeping existing rows. The
     * flag comes from the last non-empty list, and a duplicate id throws out of the loop.
     */
    private boolean insertItems(Map<String, List<NIHPrescription>> createdItems) {
        boolean success = false;
        for (Map.Entry<String, List<NIHPrescription>> entry : createdItems.entrySet()) {
            //trying to insert all the items into its respective tables only if any
            if (!entry.getValue().isEmpty()) {
                success = insertData(entry.getKey(), new NIHPrescriptionData(entry.getValue()), false);
            }
        }
        return success;
    }

    /**
     * Writes the name and code of each item to the row with the same id, inside one transaction.
     * An item whose name equals the stored one updates nothing even if its code changed; for
     * example, id 7 with the same name and a new code updates zero rows. The flag reflects only
     * the last update.
     */
    private boolean updateItems(Map<String, List<NIHPrescription>> updatedItems) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        boolean success = false;
        try {
            for (Map.Entry<String, List<NIHPrescription>> entry : updatedItems.entrySet()) {
                if (!entry.getValue().isEmpty()) {
                    for (NIHPrescription nihData : entry.getValue()) {//get all items one-by-one from that table
                        ContentValues values = new ContentValues();
                        values.put(BaseConstants.DatabaseConstants.COLUMN_CODE, AppUtils.firstNonNull(nihData.getCode(), ""));
                        values.put(BaseConstants.DatabaseConstants.COLUMN_NAME, AppUtils.firstNonNull(nihData.getName(), ""));
                        // only rows with this id whose name differs
                        String whereClause = String.format(
                                "%s = %d and %s != %s",
                                BaseConstants.DatabaseConstants.COLUMN_ID, nihData.getId(),
                                BaseConstants.DatabaseConstants.COLUMN_NAME,
                                DatabaseUtils.sqlEscapeString(AppUtils.firstNonNull(nihData.getName(), ""))
                        );
                        success = db.update(entry.getKey(), values, whereClause, null) > 0;
                    }
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
        return success;
    }

    /**
     * True only when each of the four tables passes tableHasData; evaluation stops at the first
     * table that fails.
     */
    public boolean hasAllTables() {
        return tableHasData(BaseConstants.DatabaseConstants.TABLE_PROCEDURE) &&
                tableHasData(BaseConstants.DatabaseConstants.TABLE_LAB) &&
                tableHasData(BaseConstants.DatabaseConstants.TABLE_MEDICINE) &&
                tableHasData(BaseConstants.DatabaseConstants.TABLE_DISEASE);
    }

    /**
     * Each step opens its own write, and an exception in an earlier step stops the later ones. The
     * three flags are only logged, not returned.
     */
    public void syncUpdates(UpdatesOfNihPrescriptionResponse updates) {
        boolean inserted = insertItems(updates.getCreatedItems());
        boolean updated = updateItems(updates.getUpdatedItems());
        boolean deleted = deleteItems(updates.getDeletedItems());
        Log.e("Ok", "Is data inserted " + inserted);
        Log.e("Ok", "Is data updated " + updated);
        Log.e("Ok", "Is data deleted " + deleted);
    }
}
