/*
 * Maps Address objects to rows of the patient_address table through Room. Three statement adapters
 * built once in the constructor handle insert, delete and update, and a query callable rebuilds
 * the whole address list for a LiveData. Each write method wraps its adapter call in its own
 * transaction, so a statement that throws leaves no partial change. The read path is re-run by the
 * database's invalidation tracker whenever patient_address changes. All adapters and the query
 * share the one database passed to the constructor.
 */
package com.tallevan.sehatkahani.room;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.tallevan.sehatkahani.entities.models.Address;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements AddressDao. The constructor fixes the SQL for the three write operations, so later
 * calls only bind values.
 */
public final class AddressDaoImpl implements AddressDao {
  private final RoomDatabase database;

  /**
   * Holds the INSERT template. Each insert binds one Address into it, in the column order named in
   * createQuery.
   */
  private final EntityInsertionAdapter insertionAdapter;

  private final EntityDeletionOrUpdateAdapter deletionAdapter;

  private final EntityDeletionOrUpdateAdapter updateAdapter;

  public AddressDaoImpl(final RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<Address>(database) {
      @Override
      protected String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an unsaved Address with id 0 does not store
        // a literal 0 as its key. An id of 5 is stored as 5. OR ABORT makes a constraint conflict
        // throw instead of replacing the row.
        return "INSERT OR ABORT INTO `patient_address` (`id`,`title`,`address`,`contactNo`,`latitude`,`longitude`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final Address entity) {
        // Bind positions 1 to 6 must follow the column list in createQuery. Reordering columns in
        // the SQL without reordering these calls would write values into the wrong columns.
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getTitle());
        statement.bindString(3, entity.getAddress());
        statement.bindString(4, entity.getContactNo());
        statement.bindDouble(5, entity.getLatitude());
        statement.bindDouble(6, entity.getLongitude());
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<Address>(database) {
      @Override
      protected String createQuery() {
        // The row is matched only by id, and the other fields of the Address are ignored. An id
        // with no matching row deletes nothing and raises no error.
        return "DELETE FROM `patient_address` WHERE `id` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final Address entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<Address>(database) {
      @Override
      protected String createQuery() {
        // Every column, id included, is rewritten on the row whose current id equals the last
        // parameter.
        return "UPDATE OR ABORT `patient_address` SET `id` = ?,`title` = ?,`address` = ?,`contactNo` = ?,`latitude` = ?,`longitude` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final Address entity) {
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getTitle());
        statement.bindString(3, entity.getAddress());
        statement.bindString(4, entity.getContactNo());
        statement.bindDouble(5, entity.getLatitude());
        statement.bindDouble(6, entity.getLongitude());
        // The WHERE parameter is bound from the same getId() as position 1. The row keeps its id,
        // so this update cannot move a row to a new id.
        statement.bindLong(7, entity.getId());
      }
    };
  }

  /**
   * Returns an empty list: the DAO needs no type converters, since every column is read and
   * written as a primitive or a String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public LiveData<List<Address>> observeAllAddresses() {
    // The query has no arguments, hence 0. The one acquired statement is reused each time the
    // LiveData re-runs the callable.
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM patient_address", 0);
    // The table array tells the tracker which changes re-run call(). false means the query does
    // not run inside a transaction.
    return database.getInvalidationTracker().createLiveData(new String[]{"patient_address"}, false, new Callable<List<Address>>() {
      @Override
      protected void finalize() {
        // Returns the shared statement to RoomSQLiteQuery's pool once the callable is
        // garbage-collected, since no other code releases it.
        statement.release();
      }

      @Override
      public List<Address> call() {
        final Cursor cursor = DBUtil.query(database, statement, false, null);
        try {
          // Column indexes are looked up by name once per query, not per row. A missing column
          // makes the lookup throw before any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(cursor, "address");
          final int _cursorIndexOfContactNo = CursorUtil.getColumnIndexOrThrow(cursor, "contactNo");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(cursor, "longitude");
          // The list is sized from the row count. An empty table yields an empty list, not null.
          final List<Address> _result = new ArrayList<Address>(cursor.getCount());
          while (cursor.moveToNext()) {
            final Address _item;
            final int _tmpId;
            // The id column is read as an int, although the insert and update paths bind it with
            // bindLong.
            _tmpId = cursor.getInt(_cursorIndexOfId);
            final String _tmpTitle;
            _tmpTitle = cursor.getString(_cursorIndexOfTitle);
            final String _tmpAddress;
            _tmpAddress = cursor.getString(_cursorIndexOfAddress);
            final String _tmpContactNo;
            _tmpContactNo = cursor.getString(_cursorIndexOfContactNo);
            final double _tmpLatitude;
            _tmpLatitude = cursor.getDouble(_cursorIndexOfLatitude);
            final double _tmpLongitude;
            _tmpLongitude = cursor.getDouble(_cursorIndexOfLongitude);
            // Constructor argument order is id, title, address, contactNo, latitude, longitude,
            // matching the reads above.
            _item = new Address(_tmpId,_tmpTitle,_tmpAddress,_tmpContactNo,_tmpLatitude,_tmpLongitude);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed in finally, so a read failure still frees it.
          cursor.close();
        }
      }
    });
  }

  @Override
  public void insert(final Address address) {
    // Fails fast when called from a thread holding a suspending transaction, where a blocking
    // transaction here could deadlock.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertionAdapter.insert(address);
      // Only marking success before endTransaction commits. If insert throws, this line is skipped
      // and endTransaction rolls back.
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void delete(final Address address) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // handle returns the affected-row count, which is discarded here, so deleting an absent
      // address is silently a no-op.
      deletionAdapter.handle(address);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void update(final Address address) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Same transaction pattern as insert. An OR ABORT conflict throws here, and endTransaction
      // then rolls the update back.
      updateAdapter.handle(address);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }
}
