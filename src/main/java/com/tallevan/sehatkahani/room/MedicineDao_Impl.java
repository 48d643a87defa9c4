package com.tallevan.sehatkahani.room;

import android.database.Cursor;

import androidx.lifecycle.t;
import androidx.room.d0;
import androidx.room.u;
import androidx.room.util.b;
import androidx.room.x;

import com.tallevan.sehatkahani.entities.pharmacy.models.EpharmacyProduct;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Every write calls d(), then e(), and calls i() in a finally block. C() is reached only when the
 * statement did not throw, so a failing write still gets i() but skips C().
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MedicineDao_Impl implements MedicineDao {
  private final u __db;

  private final androidx.room.i __insertionAdapterOfEpharmacyProduct;

  private final androidx.room.h __deletionAdapterOfEpharmacyProduct;

  private final androidx.room.h __updateAdapterOfEpharmacyProduct;

  private final d0 __preparedStmtOfDeleteAll;

  public MedicineDao_Impl(u __db) {
    this.__db = __db;
    // OR ABORT means a product whose id already exists makes the insert fail instead of replacing
    // the row.
    this.__insertionAdapterOfEpharmacyProduct = new androidx.room.i(__db) {
      @Override
      protected String e() {
        // An id of 0 is bound as NULL so that the row gets an autoincremented id.
        return "INSERT OR ABORT INTO `medicine` (`productId`,`name`,`genericName`,`imageUrl`,`category`,`description`,`isRx`,`weight`,`weightType`,`expiryType`,`manufacturer`,`discount`,`maxDiscount`,`tradePrice`,`retailPrice`,`gst`,`totalStock`,`unitsInPacket`,`unitsInStrip`,`packetsInCarton`,`precautions`,`sideEffects`,`indication`,`maxOrderLevel`,`maxOrderLevelType`,`minOrderLevel`,`minOrderLevelType`,`id`,`orderedUnits`,`maxOrderUnits`,`minOrderUnits`,`isGeneral`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0),?,?,?,?)";
      }

      @Override
      protected void i(androidx.sqlite.db.k stmt, Object value) {
        bind(stmt, (EpharmacyProduct) value);
      }

      // Indices 1 to 32 follow the column order of the INSERT list. Index 28 is id, the
      // placeholder wrapped in nullif. For example, getId() of 0 lets the row get a new id, while
      // getId() of 7 inserts with id 7, or aborts if 7 is taken.
      protected void bind(androidx.sqlite.db.k stmt, EpharmacyProduct value) {
        stmt.t(1, value.getProductId());
        stmt.t(2, value.getName());
        stmt.t(3, value.getGenericName());
        // imageUrl is the only value bound as NULL when absent, matching its nullable column.
        if (value.getImageUrl() == null) {
          stmt.v0(4);
        } else {
          stmt.t(4, value.getImageUrl());
        }
        stmt.t(5, value.getCategory());
        stmt.t(6, value.getDescription());
        // Booleans are stored as 1 or 0. The read side treats any nonzero value as true.
        final int _tmp = value.isRx() ? 1 : 0;
        stmt.S(7, _tmp);
        stmt.t(8, value.getWeight());
        stmt.t(9, value.getWeightType());
        stmt.t(10, value.getExpiryType());
        stmt.t(11, value.getManufacturer());
        stmt.t(12, value.getDiscount());
        stmt.t(13, value.getMaxDiscount());
        stmt.E(14, value.getTradePrice());
        stmt.E(15, value.getRetailPrice());
        stmt.E(16, value.getGst());
        stmt.S(17, value.getTotalStock());
        stmt.S(18, value.getUnitsInPacket());
        stmt.S(19, value.getUnitsInStrip());
        stmt.S(20, value.getPacketsInCarton());
        stmt.t(21, value.getPrecautions());
        stmt.t(22, value.getSideEffects());
        stmt.t(23, value.getIndication());
        stmt.S(24, value.getMaxOrderLevel());
        stmt.S(25, value.getMaxOrderLevelType());
        stmt.S(26, value.getMinOrderLevel());
        stmt.S(27, value.getMinOrderLevelType());
        stmt.S(28, value.getId());
        stmt.S(29, value.getOrderedUnits());
        stmt.S(30, value.getMaxOrderUnits());
        stmt.S(31, value.getMinOrderUnits());
        final int _tmp_1 = value.isGeneral() ? 1 : 0;
        stmt.S(32, _tmp_1);
      }
    };
    this.__deletionAdapterOfEpharmacyProduct = new androidx.room.h(__db) {
      @Override
      protected String e() {
        // Only the id is used, and other fields of the product are ignored. An id with no stored
        // row deletes nothing.
        return "DELETE FROM `medicine` WHERE `id` = ?";
      }

      @Override
      protected void i(androidx.sqlite.db.k stmt, Object value) {
        bind(stmt, (EpharmacyProduct) value);
      }

      protected void bind(androidx.sqlite.db.k stmt, EpharmacyProduct value) {
        stmt.S(1, value.getId());
      }
    };
    this.__updateAdapterOfEpharmacyProduct = new androidx.room.h(__db) {
      @Override
      protected String e() {
        // The WHERE clause uses the id bound at 33. That same id is also written at 28, so an
        // update never moves a row to another key. If no row has that id, nothing changes.
        return "UPDATE OR ABORT `medicine` SET `productId` = ?,`name` = ?,`genericName` = ?,`imageUrl` = ?,`category` = ?,`description` = ?,`isRx` = ?,`weight` = ?,`weightType` = ?,`expiryType` = ?,`manufacturer` = ?,`discount` = ?,`maxDiscount` = ?,`tradePrice` = ?,`retailPrice` = ?,`gst` = ?,`totalStock` = ?,`unitsInPacket` = ?,`unitsInStrip` = ?,`packetsInCarton` = ?,`precautions` = ?,`sideEffects` = ?,`indication` = ?,`maxOrderLevel` = ?,`maxOrderLevelType` = ?,`minOrderLevel` = ?,`minOrderLevelType` = ?,`id` = ?,`orderedUnits` = ?,`maxOrderUnits` = ?,`minOrderUnits` = ?,`isGeneral` = ? WHERE `id` = ?";
      }

      @Override
      protected void i(androidx.sqlite.db.k stmt, Object value) {
        bind(stmt, (EpharmacyProduct) value);
      }

      protected void bind(androidx.sqlite.db.k stmt, EpharmacyProduct value) {
        stmt.t(1, value.getProductId());
        stmt.t(2, value.getName());
        stmt.t(3, value.getGenericName());
        if (value.getImageUrl() == null) {
          stmt.v0(4);
        } else {
          stmt.t(4, value.getImageUrl());
        }
        stmt.t(5, value.getCategory());
        stmt.t(6, value.getDescription());
        final int _tmp = value.isRx() ? 1 : 0;
        stmt.S(7, _tmp);
        stmt.t(8, value.getWeight());
        stmt.t(9, value.getWeightType());
        stmt.t(10, value.getExpiryType());
        stmt.t(11, value.getManufacturer());
        stmt.t(12, value.getDiscount());
        stmt.t(13, value.getMaxDiscount());
        stmt.E(14, value.getTradePrice());
        stmt.E(15, value.getRetailPrice());
        stmt.E(16, value.getGst());
        stmt.S(17, value.getTotalStock());
        stmt.S(18, value.getUnitsInPacket());
        stmt.S(19, value.getUnitsInStrip());
        stmt.S(20, value.getPacketsInCarton());
        stmt.t(21, value.getPrecautions());
        stmt.t(22, value.getSideEffects());
        stmt.t(23, value.getIndication());
        stmt.S(24, value.getMaxOrderLevel());
        stmt.S(25, value.getMaxOrderLevelType());
        stmt.S(26, value.getMinOrderLevel());
        stmt.S(27, value.getMinOrderLevelType());
        stmt.S(28, value.getId());
        stmt.S(29, value.getOrderedUnits());
        stmt.S(30, value.getMaxOrderUnits());
        stmt.S(31, value.getMinOrderUnits());
        final int _tmp_1 = value.isGeneral() ? 1 : 0;
        stmt.S(32, _tmp_1);
        // The 33rd placeholder is the WHERE id, so this binding must stay last and use the same id
        // as index 28.
        stmt.S(33, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new d0(__db) {
      @Override
      public String e() {
        // Removes every row. With AUTOINCREMENT, ids handed out afterwards keep rising past the
        // deleted ones instead of restarting.
        final String _query = "DELETE FROM medicine";
        return _query;
      }
    };
  }

  // Empty list, used by LocalDatabase_Impl as this DAO's converter list.
  public static List<Class<?>> noConverters() {
    return Collections.emptyList();
  }

  @Override
  public t observeAllProducts(
      ) {
    final String _sql = "SELECT * FROM medicine";
    final int _argCount = 0;
    final x _statement = x.g(_sql, _argCount);
    return __db.l().e(new String[]{"medicine"}, false, new Callable<List<EpharmacyProduct>>() {
      @Override
      public List<EpharmacyProduct> call() {
        // The query runs anew on each call, and the cursor is closed in finally even when reading
        // a row throws.
        final Cursor _cursor = b.b(__db, _statement, false, null);
        try {
          // Indices are looked up by column name once per call, so the column order of SELECT *
          // does not matter.
          final int _cursorIndexOfProductId = androidx.room.util.a.e(_cursor, "productId");
          final int _cursorIndexOfName = androidx.room.util.a.e(_cursor, "name");
          final int _cursorIndexOfGenericName = androidx.room.util.a.e(_cursor, "genericName");
          final int _cursorIndexOfImageUrl = androidx.room.util.a.e(_cursor, "imageUrl");
          final int _cursorIndexOfCategory = androidx.room.util.a.e(_cursor, "category");
          final int _cursorIndexOfDescription = androidx.room.util.a.e(_cursor, "description");
          final int _cursorIndexOfIsRx = androidx.room.util.a.e(_cursor, "isRx");
          final int _cursorIndexOfWeight = androidx.room.util.a.e(_cursor, "weight");
          final int _cursorIndexOfWeightType = androidx.room.util.a.e(_cursor, "weightType");
          final int _cursorIndexOfExpiryType = androidx.room.util.a.e(_cursor, "expiryType");
          final int _cursorIndexOfManufacturer = androidx.room.util.a.e(_cursor, "manufacturer");
          final int _cursorIndexOfDiscount = androidx.room.util.a.e(_cursor, "discount");
          final int _cursorIndexOfMaxDiscount = androidx.room.util.a.e(_cursor, "maxDiscount");
          final int _cursorIndexOfTradePrice = androidx.room.util.a.e(_cursor, "tradePrice");
          final int _cursorIndexOfRetailPrice = androidx.room.util.a.e(_cursor, "retailPrice");
          final int _cursorIndexOfGst = androidx.room.util.a.e(_cursor, "gst");
          final int _cursorIndexOfTotalStock = androidx.room.util.a.e(_cursor, "totalStock");
          final int _cursorIndexOfUnitsInPacket = androidx.room.util.a.e(_cursor, "unitsInPacket");
          final int _cursorIndexOfUnitsInStrip = androidx.room.util.a.e(_cursor, "unitsInStrip");
          final int _cursorIndexOfPacketsInCarton = androidx.room.util.a.e(_cursor, "packetsInCarton");
          final int _cursorIndexOfPrecautions = androidx.room.util.a.e(_cursor, "precautions");
          final int _cursorIndexOfSideEffects = androidx.room.util.a.e(_cursor, "sideEffects");
          final int _cursorIndexOfIndication = androidx.room.util.a.e(_cursor, "indication");
          final int _cursorIndexOfMaxOrderLevel = androidx.room.util.a.e(_cursor, "maxOrderLevel");
          final int _cursorIndexOfMaxOrderLevelType = androidx.room.util.a.e(_cursor, "maxOrderLevelType");
          final int _cursorIndexOfMinOrderLevel = androidx.room.util.a.e(_cursor, "minOrderLevel");
          final int _cursorIndexOfMinOrderLevelType = androidx.room.util.a.e(_cursor, "minOrderLevelType");
          final int _cursorIndexOfId = androidx.room.util.a.e(_cursor, "id");
          final int _cursorIndexOfOrderedUnits = androidx.room.util.a.e(_cursor, "orderedUnits");
          final int _cursorIndexOfMaxOrderUnits = androidx.room.util.a.e(_cursor, "maxOrderUnits");
          final int _cursorIndexOfMinOrderUnits = androidx.room.util.a.e(_cursor, "minOrderUnits");
          final int _cursorIndexOfIsGeneral = androidx.room.util.a.e(_cursor, "isGeneral");
          // Sized to the row count. An empty table yields an empty list, not null.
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
            // Only imageUrl is checked for NULL, since it is the only nullable column.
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
            // The 32 arguments must match the EpharmacyProduct constructor order, which follows
            // the table's column order.
            _item = new EpharmacyProduct(_tmpProductId,_tmpName,_tmpGenericName,_tmpImageUrl,_tmpCategory,_tmpDescription,_tmpIsRx,_tmpWeight,_tmpWeightType,_tmpExpiryType,_tmpManufacturer,_tmpDiscount,_tmpMaxDiscount,_tmpTradePrice,_tmpRetailPrice,_tmpGst,_tmpTotalStock,_tmpUnitsInPacket,_tmpUnitsInStrip,_tmpPacketsInCarton,_tmpPrecautions,_tmpSideEffects,_tmpIndication,_tmpMaxOrderLevel,_tmpMaxOrderLevelType,_tmpMinOrderLevel,_tmpMinOrderLevelType,_tmpId,_tmpOrderedUnits,_tmpMaxOrderUnits,_tmpMinOrderUnits,_tmpIsGeneral);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // _statement is shared by every run of call(), so it is handed to j() here rather than after
      // each query.
      @Override
      protected void finalize() {
        _statement.j();
      }
    });
  }

  @Override
  public void deleteAll() {
    __db.d();
    // The statement from b() is passed back through h() in the outer finally, even if e(), w() or
    // C() throws.
    final androidx.sqlite.db.k _stmt = __preparedStmtOfDeleteAll.b();
    try {
      __db.e();
      try {
        _stmt.w();
        __db.C();
      } finally {
        __db.i();
      }
    } finally {
      __preparedStmtOfDeleteAll.h(_stmt);
    }
  }

  @Override
  public void delete(EpharmacyProduct product) {
    __db.d();
    __db.e();
    try {
      __deletionAdapterOfEpharmacyProduct.j(product);
      __db.C();
    } finally {
      __db.i();
    }
  }

  @Override
  public void update(EpharmacyProduct product) {
    __db.d();
    __db.e();
    try {
      __updateAdapterOfEpharmacyProduct.j(product);
      __db.C();
    } finally {
      __db.i();
    }
  }

  @Override
  public void insert(EpharmacyProduct product) {
    __db.d();
    __db.e();
    try {
      __insertionAdapterOfEpharmacyProduct.j(product);
      __db.C();
    } finally {
      __db.i();
    }
  }

  @Override
  public int countProducts() {
    // name is NOT NULL, so COUNT(name) equals the row count. An empty table gives 0.
    final String _sql = "SELECT COUNT(name) FROM medicine";
    final int _argCount = 0;
    final x _statement = x.g(_sql, _argCount);
    __db.d();
    final Cursor _cursor = b.b(__db, _statement, false, null);
    try {
      final int _result;
      // A COUNT query always yields one row. The 0 fallback covers a cursor that has none.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      // Here the statement serves a single query, so j() is called alongside closing the cursor.
      _statement.j();
    }
  }

  @Override
  public void insertAll(EpharmacyProduct... products) {
    __db.d();
    __db.e();
    try {
      // All products go through one e()/C()/i() bracket. If one insert aborts, for example on a
      // duplicate id, C() is skipped for the whole batch.
      __insertionAdapterOfEpharmacyProduct.k(products);
      __db.C();
    } finally {
      __db.i();
    }
  }
}
