/*
 * Room DAO for the medicine table that turns EpharmacyProduct objects into SQL parameters and
 * turns cursor rows back into objects. The constructor builds four reusable statement helpers over
 * the shared RoomDatabase: an insertion adapter, delete and update adapters keyed by id, and a
 * shared DELETE-all statement. The write methods hand a product or batch to one of these helpers.
 * observeAllProducts() returns LiveData whose query reruns when the database's tracker reports
 * medicine changed, while countProducts() is a one-time blocking read. Writes bind the 32 columns
 * by position, and reads look them up by name.
 */
package com.tallevan.sehatkahani.room;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.tallevan.sehatkahani.entities.pharmacy.models.EpharmacyProduct;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Every write calls assertNotSuspendingTransaction(), then beginTransaction(), and calls
 * endTransaction() in a finally block. setTransactionSuccessful() is reached only when the
 * statement did not throw, so a failing write still ends the transaction but rolls it back.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MedicineDao_Impl implements MedicineDao {
  // The database every query and transaction here runs on; LocalDatabase_Impl passes itself in
  // through getProductDao().
  private final RoomDatabase __db;

  // One compiled INSERT reused by insert() and insertAll().
  private final EntityInsertionAdapter<EpharmacyProduct> __insertionAdapterOfEpharmacyProduct;

  // Deletes by id only; used by delete().
  private final EntityDeletionOrUpdateAdapter<EpharmacyProduct> __deletionAdapterOfEpharmacyProduct;

  // Rewrites every column of the row whose id matches; used by update().
  private final EntityDeletionOrUpdateAdapter<EpharmacyProduct> __updateAdapterOfEpharmacyProduct;

  // Shared DELETE FROM medicine statement for deleteAll(); each acquire() must be paired with
  // release().
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public MedicineDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The column list in createQuery() and the bind indexes 1 to 32 below must line up column for
    // column; a shift would write values into the wrong columns or break the NOT NULL rules.
    this.__insertionAdapterOfEpharmacyProduct = new EntityInsertionAdapter<EpharmacyProduct>(__db) {
      // OR ABORT makes a conflicting row throw and undo this statement instead of replacing the
      // existing row. For example, inserting a product with id 5 when row 5 exists throws, while
      // id 0 gets the next free id.
      @Override
      protected String createQuery() {
        // An id of 0 is bound as NULL so that the row gets an autoincremented id.
        return "INSERT OR ABORT INTO `medicine` (`productId`,`name`,`genericName`,`imageUrl`,`category`,`description`,`isRx`,`weight`,`weightType`,`expiryType`,`manufacturer`,`discount`,`maxDiscount`,`tradePrice`,`retailPrice`,`gst`,`totalStock`,`unitsInPacket`,`unitsInStrip`,`packetsInCarton`,`precautions`,`sideEffects`,`indication`,`maxOrderLevel`,`maxOrderLevelType`,`minOrderLevel`,`minOrderLevelType`,`id`,`orderedUnits`,`maxOrderUnits`,`minOrderUnits`,`isGeneral`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0),?,?,?,?)";
      }

      // Fills the 32 placeholders from the product's getters in the order of the column list.
      @Override
      protected void bind(SupportSQLiteStatement stmt, EpharmacyProduct value) {
        stmt.bindString(1, value.getProductId());
        stmt.bindString(2, value.getName());
        stmt.bindString(3, value.getGenericName());
        // imageUrl is the only nullable text column, so only it is checked; every other string
        // goes straight to bindString and into a NOT NULL column.
        if (value.getImageUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getImageUrl());
        }
        stmt.bindString(5, value.getCategory());
        stmt.bindString(6, value.getDescription());
        // Booleans are stored as 1 or 0; observeAllProducts() maps any nonzero value back to true.
        final int _tmp = value.isRx() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        stmt.bindString(8, value.getWeight());
        stmt.bindString(9, value.getWeightType());
        stmt.bindString(10, value.getExpiryType());
        stmt.bindString(11, value.getManufacturer());
        stmt.bindString(12, value.getDiscount());
        stmt.bindString(13, value.getMaxDiscount());
        stmt.bindDouble(14, value.getTradePrice());
        stmt.bindDouble(15, value.getRetailPrice());
        stmt.bindDouble(16, value.getGst());
        stmt.bindLong(17, value.getTotalStock());
        stmt.bindLong(18, value.getUnitsInPacket());
        stmt.bindLong(19, value.getUnitsInStrip());
        stmt.bindLong(20, value.getPacketsInCarton());
        stmt.bindString(21, value.getPrecautions());
        stmt.bindString(22, value.getSideEffects());
        stmt.bindString(23, value.getIndication());
        stmt.bindLong(24, value.getMaxOrderLevel());
        stmt.bindLong(25, value.getMaxOrderLevelType());
        stmt.bindLong(26, value.getMinOrderLevel());
        stmt.bindLong(27, value.getMinOrderLevelType());
        stmt.bindLong(28, value.getId());
        stmt.bindLong(29, value.getOrderedUnits());
        stmt.bindLong(30, value.getMaxOrderUnits());
        stmt.bindLong(31, value.getMinOrderUnits());
        final int _tmp_1 = value.isGeneral() ? 1 : 0;
        stmt.bindLong(32, _tmp_1);
      }
    };
    // Only the id is bound, so every other field of the passed product is ignored; if no row has
    // that id, the DELETE changes nothing and raises no error.
    this.__deletionAdapterOfEpharmacyProduct = new EntityDeletionOrUpdateAdapter<EpharmacyProduct>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `medicine` WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, EpharmacyProduct value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // Binds 33 values: the 32 columns as in the insert, then the id again for the WHERE clause.
    // Parameter 28 sets id to the same value it matches on, so a row's id never changes, and an id
    // with no matching row updates nothing.
    this.__updateAdapterOfEpharmacyProduct = new EntityDeletionOrUpdateAdapter<EpharmacyProduct>(__db) {
      // OR ABORT makes a constraint failure throw and undo this statement rather than overwrite or
      // skip the row.
      @Override
      protected String createQuery() {
        return "UPDATE OR ABORT `medicine` SET `productId` = ?,`name` = ?,`genericName` = ?,`imageUrl` = ?,`category` = ?,`description` = ?,`isRx` = ?,`weight` = ?,`weightType` = ?,`expiryType` = ?,`manufacturer` = ?,`discount` = ?,`maxDiscount` = ?,`tradePrice` = ?,`retailPrice` = ?,`gst` = ?,`totalStock` = ?,`unitsInPacket` = ?,`unitsInStrip` = ?,`packetsInCarton` = ?,`precautions` = ?,`sideEffects` = ?,`indication` = ?,`maxOrderLevel` = ?,`maxOrderLevelType` = ?,`minOrderLevel` = ?,`minOrderLevelType` = ?,`id` = ?,`orderedUnits` = ?,`maxOrderUnits` = ?,`minOrderUnits` = ?,`isGeneral` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, EpharmacyProduct value) {
        stmt.bindString(1, value.getProductId());
        stmt.bindString(2, value.getName());
        stmt.bindString(3, value.getGenericName());
        if (value.getImageUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getImageUrl());
        }
        stmt.bindString(5, value.getCategory());
        stmt.bindString(6, value.getDescription());
        final int _tmp = value.isRx() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        stmt.bindString(8, value.getWeight());
        stmt.bindString(9, value.getWeightType());
        stmt.bindString(10, value.getExpiryType());
        stmt.bindString(11, value.getManufacturer());
        stmt.bindString(12, value.getDiscount());
        stmt.bindString(13, value.getMaxDiscount());
        stmt.bindDouble(14, value.getTradePrice());
        stmt.bindDouble(15, value.getRetailPrice());
        stmt.bindDouble(16, value.getGst());
        stmt.bindLong(17, value.getTotalStock());
        stmt.bindLong(18, value.getUnitsInPacket());
        stmt.bindLong(19, value.getUnitsInStrip());
        stmt.bindLong(20, value.getPacketsInCarton());
        stmt.bindString(21, value.getPrecautions());
        stmt.bindString(22, value.getSideEffects());
        stmt.bindString(23, value.getIndication());
        stmt.bindLong(24, value.getMaxOrderLevel());
        stmt.bindLong(25, value.getMaxOrderLevelType());
        stmt.bindLong(26, value.getMinOrderLevel());
        stmt.bindLong(27, value.getMinOrderLevelType());
        stmt.bindLong(28, value.getId());
        stmt.bindLong(29, value.getOrderedUnits());
        stmt.bindLong(30, value.getMaxOrderUnits());
        stmt.bindLong(31, value.getMinOrderUnits());
        final int _tmp_1 = value.isGeneral() ? 1 : 0;
        stmt.bindLong(32, _tmp_1);
        // Parameter 33 feeds WHERE `id` = ? and comes from the same getter as parameter 28.
        stmt.bindLong(33, value.getId());
      }
    };
    // Built once and reused across deleteAll() calls instead of compiling the SQL each time.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM medicine";
        return _query;
      }
    };
  }

  // Reports that this DAO needs no type converters; LocalDatabase_Impl.getRequiredTypeConverters()
  // registers this empty list for MedicineDao.
  public static List<Class<?>> noConverters() {
    return Collections.emptyList();
  }

  // Acquires the query once, then hands a Callable to the tracker's createLiveData(). While the
  // LiveData is active, the Callable reruns after medicine is invalidated, and each run builds a
  // fresh list. The false argument means the query is not wrapped in a transaction.
  @Override
  public LiveData<List<EpharmacyProduct>> observeAllProducts(
      ) {
    final String _sql = "SELECT * FROM medicine";
    final int _argCount = 0;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    // Only medicine is listed, so writes to patient_address do not rerun this query.
    return __db.getInvalidationTracker().createLiveData(new String[]{"medicine"}, false, new Callable<List<EpharmacyProduct>>() {
      @Override
      public List<EpharmacyProduct> call() {
        // false asks for no cursor copy, and null means no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name on every run, so SELECT * works whatever the
          // physical column order is; a missing column makes the lookup throw
          // IllegalArgumentException.
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfGenericName = CursorUtil.getColumnIndexOrThrow(_cursor, "genericName");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfIsRx = CursorUtil.getColumnIndexOrThrow(_cursor, "isRx");
          final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
          final int _cursorIndexOfWeightType = CursorUtil.getColumnIndexOrThrow(_cursor, "weightType");
          final int _cursorIndexOfExpiryType = CursorUtil.getColumnIndexOrThrow(_cursor, "expiryType");
          final int _cursorIndexOfManufacturer = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacturer");
          final int _cursorIndexOfDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "discount");
          final int _cursorIndexOfMaxDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "maxDiscount");
          final int _cursorIndexOfTradePrice = CursorUtil.getColumnIndexOrThrow(_cursor, "tradePrice");
          final int _cursorIndexOfRetailPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "retailPrice");
          final int _cursorIndexOfGst = CursorUtil.getColumnIndexOrThrow(_cursor, "gst");
          final int _cursorIndexOfTotalStock = CursorUtil.getColumnIndexOrThrow(_cursor, "totalStock");
          final int _cursorIndexOfUnitsInPacket = CursorUtil.getColumnIndexOrThrow(_cursor, "unitsInPacket");
          final int _cursorIndexOfUnitsInStrip = CursorUtil.getColumnIndexOrThrow(_cursor, "unitsInStrip");
          final int _cursorIndexOfPacketsInCarton = CursorUtil.getColumnIndexOrThrow(_cursor, "packetsInCarton");
          final int _cursorIndexOfPrecautions = CursorUtil.getColumnIndexOrThrow(_cursor, "precautions");
          final int _cursorIndexOfSideEffects = CursorUtil.getColumnIndexOrThrow(_cursor, "sideEffects");
          final int _cursorIndexOfIndication = CursorUtil.getColumnIndexOrThrow(_cursor, "indication");
          final int _cursorIndexOfMaxOrderLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "maxOrderLevel");
          final int _cursorIndexOfMaxOrderLevelType = CursorUtil.getColumnIndexOrThrow(_cursor, "maxOrderLevelType");
          final int _cursorIndexOfMinOrderLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "minOrderLevel");
          final int _cursorIndexOfMinOrderLevelType = CursorUtil.getColumnIndexOrThrow(_cursor, "minOrderLevelType");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfOrderedUnits = CursorUtil.getColumnIndexOrThrow(_cursor, "orderedUnits");
          final int _cursorIndexOfMaxOrderUnits = CursorUtil.getColumnIndexOrThrow(_cursor, "maxOrderUnits");
          final int _cursorIndexOfMinOrderUnits = CursorUtil.getColumnIndexOrThrow(_cursor, "minOrderUnits");
          final int _cursorIndexOfIsGeneral = CursorUtil.getColumnIndexOrThrow(_cursor, "isGeneral");
          // Presized to the row count; an empty table gives an empty list, never null.
          final List<EpharmacyProduct> _result = new ArrayList<EpharmacyProduct>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final EpharmacyProduct _item;
            final String _tmpProductId;
            _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpGenericName;
            _tmpGenericName = _cursor.getString(_cursorIndexOfGenericName);
            final String _tmpImageUrl;
            // imageUrl is the only column read with a null check, since the other text columns are
            // NOT NULL in the schema.
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImageUrl = null;
            } else {
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            }
            final String _tmpCategory;
            _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final boolean _tmpIsRx;
            final int _tmp;
            // A stored 0 gives false, and any other value gives true.
            _tmp = _cursor.getInt(_cursorIndexOfIsRx);
            _tmpIsRx = _tmp != 0;
            final String _tmpWeight;
            _tmpWeight = _cursor.getString(_cursorIndexOfWeight);
            final String _tmpWeightType;
            _tmpWeightType = _cursor.getString(_cursorIndexOfWeightType);
            final String _tmpExpiryType;
            _tmpExpiryType = _cursor.getString(_cursorIndexOfExpiryType);
            final String _tmpManufacturer;
            _tmpManufacturer = _cursor.getString(_cursorIndexOfManufacturer);
            final String _tmpDiscount;
            _tmpDiscount = _cursor.getString(_cursorIndexOfDiscount);
            final String _tmpMaxDiscount;
            _tmpMaxDiscount = _cursor.getString(_cursorIndexOfMaxDiscount);
            final double _tmpTradePrice;
            _tmpTradePrice = _cursor.getDouble(_cursorIndexOfTradePrice);
            final double _tmpRetailPrice;
            _tmpRetailPrice = _cursor.getDouble(_cursorIndexOfRetailPrice);
            final double _tmpGst;
            _tmpGst = _cursor.getDouble(_cursorIndexOfGst);
            final int _tmpTotalStock;
            _tmpTotalStock = _cursor.getInt(_cursorIndexOfTotalStock);
            final int _tmpUnitsInPacket;
            _tmpUnitsInPacket = _cursor.getInt(_cursorIndexOfUnitsInPacket);
            final int _tmpUnitsInStrip;
            _tmpUnitsInStrip = _cursor.getInt(_cursorIndexOfUnitsInStrip);
            final int _tmpPacketsInCarton;
            _tmpPacketsInCarton = _cursor.getInt(_cursorIndexOfPacketsInCarton);
            final String _tmpPrecautions;
            _tmpPrecautions = _cursor.getString(_cursorIndexOfPrecautions);
            final String _tmpSideEffects;
            _tmpSideEffects = _cursor.getString(_cursorIndexOfSideEffects);
            final String _tmpIndication;
            _tmpIndication = _cursor.getString(_cursorIndexOfIndication);
            final int _tmpMaxOrderLevel;
            _tmpMaxOrderLevel = _cursor.getInt(_cursorIndexOfMaxOrderLevel);
            final int _tmpMaxOrderLevelType;
            _tmpMaxOrderLevelType = _cursor.getInt(_cursorIndexOfMaxOrderLevelType);
            final int _tmpMinOrderLevel;
            _tmpMinOrderLevel = _cursor.getInt(_cursorIndexOfMinOrderLevel);
            final int _tmpMinOrderLevelType;
            _tmpMinOrderLevelType = _cursor.getInt(_cursorIndexOfMinOrderLevelType);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpOrderedUnits;
            _tmpOrderedUnits = _cursor.getInt(_cursorIndexOfOrderedUnits);
            final int _tmpMaxOrderUnits;
            _tmpMaxOrderUnits = _cursor.getInt(_cursorIndexOfMaxOrderUnits);
            final int _tmpMinOrderUnits;
            _tmpMinOrderUnits = _cursor.getInt(_cursorIndexOfMinOrderUnits);
            final boolean _tmpIsGeneral;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsGeneral);
            _tmpIsGeneral = _tmp_1 != 0;
            // Arguments follow the constructor's parameter order, which here matches the column
            // order; swapping two arguments of the same type would still compile but mix up the
            // fields.
            _item = new EpharmacyProduct(_tmpProductId,_tmpName,_tmpGenericName,_tmpImageUrl,_tmpCategory,_tmpDescription,_tmpIsRx,_tmpWeight,_tmpWeightType,_tmpExpiryType,_tmpManufacturer,_tmpDiscount,_tmpMaxDiscount,_tmpTradePrice,_tmpRetailPrice,_tmpGst,_tmpTotalStock,_tmpUnitsInPacket,_tmpUnitsInStrip,_tmpPacketsInCarton,_tmpPrecautions,_tmpSideEffects,_tmpIndication,_tmpMaxOrderLevel,_tmpMaxOrderLevelType,_tmpMinOrderLevel,_tmpMinOrderLevelType,_tmpId,_tmpOrderedUnits,_tmpMaxOrderUnits,_tmpMinOrderUnits,_tmpIsGeneral);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // _statement is shared by every run of call(), so it is released here rather than after
      // each query.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Removes every row through the shared statement inside a transaction; the affected-row count
  // returned by executeUpdateDelete() is discarded.
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement from acquire() is passed back through release() in the outer finally, even if
    // beginTransaction(), executeUpdateDelete() or setTransactionSuccessful() throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Deletes the row whose id equals product.getId(); when the caller already holds a transaction,
  // this one nests inside it and commits only with the outer one.
  @Override
  public void delete(EpharmacyProduct product) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfEpharmacyProduct.handle(product);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Overwrites all columns of the row matching product.getId(); a product whose id has no row
  // leaves the table unchanged and throws nothing.
  @Override
  public void update(EpharmacyProduct product) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfEpharmacyProduct.handle(product);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts one product; with id 0, SQLite assigns a new id, but that id is not returned, and the
  // passed object is only read, so it keeps 0.
  @Override
  public void insert(EpharmacyProduct product) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfEpharmacyProduct.insert(product);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // One-off read on the caller's thread that is not observed. COUNT(name) skips NULL names, but
  // name is NOT NULL, so the result equals the row count: three rows give 3.
  @Override
  public int countProducts() {
    final String _sql = "SELECT COUNT(name) FROM medicine";
    final int _argCount = 0;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // An aggregate query always yields one row, so an empty table already gives 0 from COUNT;
      // the else branch covers a cursor with no row.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      // Here the statement serves a single query, so it is released alongside closing the cursor.
      _statement.release();
    }
  }

  // Varargs: calling with no products commits an empty transaction, and each product with id 0
  // gets its own new id.
  @Override
  public void insertAll(EpharmacyProduct... products) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All products go through one transaction. If one insert aborts, for example on a duplicate
      // id, the whole batch is rolled back.
      __insertionAdapterOfEpharmacyProduct.insert(products);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
