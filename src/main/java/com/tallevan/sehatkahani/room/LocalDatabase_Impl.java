package com.tallevan.sehatkahani.room;

import androidx.room.o;
import androidx.room.u;
import androidx.room.w;
import androidx.sqlite.db.g;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds the schema for the medicine and patient_address tables and hands out one DAO of each kind
 * per database object, each created lazily on first request.
 */
public final class LocalDatabase_Impl extends LocalDatabase {
  /**
   * Volatile so that a thread reading a non-null reference outside the lock sees a fully built
   * DAO.
   */
  private volatile MedicineDao _medicineDao;

  private volatile AddressDao _addressDao;

  @Override
  protected androidx.sqlite.db.h h(androidx.room.f configuration) {
    // Creates, drops and validates the medicine and patient_address tables.
    final w _openCallback = new w(configuration, new w.b(4) {
      @Override
      public void a(g db) {
        // Column names, types and NOT NULL flags here must stay in step with the expected columns
        // built in g(). Any difference makes g() report a mismatch. `id` is the only AUTOINCREMENT
        // primary key.
        db.s("CREATE TABLE IF NOT EXISTS `medicine` (`productId` TEXT NOT NULL, `name` TEXT NOT NULL, `genericName` TEXT NOT NULL, `imageUrl` TEXT, `category` TEXT NOT NULL, `description` TEXT NOT NULL, `isRx` INTEGER NOT NULL, `weight` TEXT NOT NULL, `weightType` TEXT NOT NULL, `expiryType` TEXT NOT NULL, `manufacturer` TEXT NOT NULL, `discount` TEXT NOT NULL, `maxDiscount` TEXT NOT NULL, `tradePrice` REAL NOT NULL, `retailPrice` REAL NOT NULL, `gst` REAL NOT NULL, `totalStock` INTEGER NOT NULL, `unitsInPacket` INTEGER NOT NULL, `unitsInStrip` INTEGER NOT NULL, `packetsInCarton` INTEGER NOT NULL, `precautions` TEXT NOT NULL, `sideEffects` TEXT NOT NULL, `indication` TEXT NOT NULL, `maxOrderLevel` INTEGER NOT NULL, `maxOrderLevelType` INTEGER NOT NULL, `minOrderLevel` INTEGER NOT NULL, `minOrderLevelType` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `orderedUnits` INTEGER NOT NULL, `maxOrderUnits` INTEGER NOT NULL, `minOrderUnits` INTEGER NOT NULL, `isGeneral` INTEGER NOT NULL)");
        db.s("CREATE TABLE IF NOT EXISTS `patient_address` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `address` TEXT, `contactNo` TEXT, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL)");
        db.s("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 is overwritten each time with the same string passed first at the end of the
        // callback. Keep the two strings equal.
        db.s("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8ccb406a627e6cabf8da3a0ea7286b79')");
      }

      @Override
      public void b(g db) {
        // Only the two entity tables are dropped. room_master_table stays.
        db.s("DROP TABLE IF EXISTS `medicine`");
        db.s("DROP TABLE IF EXISTS `patient_address`");
        // h_3 may be null when no callbacks were registered, and then nothing runs. The size is
        // read once, before the loop starts.
        final List<u.b> _callbacks = (List<u.b>) LocalDatabase_Impl.this.h_3;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            _callbacks.get(_i).b(db);
          }
        }
      }

      @Override
      public void c(g db) {
        // Same null guard and single size read as in b().
        final List<u.b> _callbacks = (List<u.b>) LocalDatabase_Impl.this.h_3;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            _callbacks.get(_i).a(db);
          }
        }
      }

      @Override
      public void d(g db) {
        // The handle is stored on the outer object before v(db) and before any callback runs, so
        // both already see the field set.
        LocalDatabase_Impl.this.a = db;
        LocalDatabase_Impl.this.v(db);
        final List<u.b> _callbacks = (List<u.b>) LocalDatabase_Impl.this.h_3;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            _callbacks.get(_i).c(db);
          }
        }
      }

      @Override
      public void e(g db) {
      }

      @Override
      public void f(g db) {
        androidx.room.util.b.a(db);
      }

      @Override
      public w.c g(g db) {
        // Capacity 32 matches the 32 columns in the medicine CREATE statement. The third argument
        // is false only for imageUrl, the one column declared without NOT NULL. The fourth is 1
        // only for id, the sole primary key.
        final HashMap<String, androidx.room.util.d.a> _columnsMedicine = new HashMap<String, androidx.room.util.d.a>(32);
        _columnsMedicine.put("productId", new androidx.room.util.d.a("productId", "TEXT", true, 0, null, 1));
        _columnsMedicine.put("name", new androidx.room.util.d.a("name", "TEXT", true, 0, null, 1));
        _columnsMedicine.put("genericName", new androidx.room.util.d.a("genericName", "TEXT", true, 0, null, 1));
        _columnsMedicine.put("imageUrl", new androidx.room.util.d.a("imageUrl", "TEXT", false, 0, null, 1));
        _columnsMedicine.put("category", new androidx.room.util.d.a("category", "TEXT", true, 0, null, 1));
        _columnsMedicine.put("description", new androidx.room.util.d.a("description", "TEXT", true, 0, null, 1));
        _columnsMedicine.put("isRx", new androidx.room.util.d.a("isRx", "INTEGER", true, 0, null, 1));
        _columnsMedicine.put("weight", new androidx.room.util.d.a("weight", "TEXT", true, 0, null, 1));
        _columnsMedicine.put("weightType", new androidx.room.util.d.a("weightType", "TEXT", true, 0, null, 1));
        _columnsMedicine.put("expiryType", new androidx.room.util.d.a("expiryType", "TEXT", true, 0, null, 1));
        _columnsMedicine.put("manufacturer", new androidx.room.util.d.a("manufacturer", "TEXT", true, 0, null, 1));
        _columnsMedicine.put("discount", new androidx.room.util.d.a("discount", "TEXT", true, 0, null, 1));
        _columnsMedicine.put("maxDiscount", new androidx.room.util.d.a("maxDiscount", "TEXT", true, 0, null, 1));
        _columnsMedicine.put("tradePrice", new androidx.room.util.d.a("tradePrice", "REAL", true, 0, null, 1));
        _columnsMedicine.put("retailPrice", new androidx.room.util.d.a("retailPrice", "REAL", true, 0, null, 1));
        _columnsMedicine.put("gst", new androidx.room.util.d.a("gst", "REAL", true, 0, null, 1));
        _columnsMedicine.put("totalStock", new androidx.room.util.d.a("totalStock", "INTEGER", true, 0, null, 1));
        _columnsMedicine.put("unitsInPacket", new androidx.room.util.d.a("unitsInPacket", "INTEGER", true, 0, null, 1));
        _columnsMedicine.put("unitsInStrip", new androidx.room.util.d.a("unitsInStrip", "INTEGER", true, 0, null, 1));
        _columnsMedicine.put("packetsInCarton", new androidx.room.util.d.a("packetsInCarton", "INTEGER", true, 0, null, 1));
        _columnsMedicine.put("precautions", new androidx.room.util.d.a("precautions", "TEXT", true, 0, null, 1));
        _columnsMedicine.put("sideEffects", new androidx.room.util.d.a("sideEffects", "TEXT", true, 0, null, 1));
        _columnsMedicine.put("indication", new androidx.room.util.d.a("indication", "TEXT", true, 0, null, 1));
        _columnsMedicine.put("maxOrderLevel", new androidx.room.util.d.a("maxOrderLevel", "INTEGER", true, 0, null, 1));
        _columnsMedicine.put("maxOrderLevelType", new androidx.room.util.d.a("maxOrderLevelType", "INTEGER", true, 0, null, 1));
        _columnsMedicine.put("minOrderLevel", new androidx.room.util.d.a("minOrderLevel", "INTEGER", true, 0, null, 1));
        _columnsMedicine.put("minOrderLevelType", new androidx.room.util.d.a("minOrderLevelType", "INTEGER", true, 0, null, 1));
        _columnsMedicine.put("id", new androidx.room.util.d.a("id", "INTEGER", true, 1, null, 1));
        _columnsMedicine.put("orderedUnits", new androidx.room.util.d.a("orderedUnits", "INTEGER", true, 0, null, 1));
        _columnsMedicine.put("maxOrderUnits", new androidx.room.util.d.a("maxOrderUnits", "INTEGER", true, 0, null, 1));
        _columnsMedicine.put("minOrderUnits", new androidx.room.util.d.a("minOrderUnits", "INTEGER", true, 0, null, 1));
        _columnsMedicine.put("isGeneral", new androidx.room.util.d.a("isGeneral", "INTEGER", true, 0, null, 1));
        // Both sets are empty, in line with the CREATE statement, which declares no foreign keys
        // or indices.
        final HashSet _foreignKeysMedicine = new HashSet(0);
        final HashSet _indicesMedicine = new HashSet(0);
        final androidx.room.util.d _infoMedicine = new androidx.room.util.d("medicine", _columnsMedicine, _foreignKeysMedicine, _indicesMedicine);
        final androidx.room.util.d _existingMedicine = androidx.room.util.d.a(db, "medicine");
        // On a mismatch this returns at once with the expected and found descriptions, and
        // patient_address is not checked.
        if (!_infoMedicine.equals(_existingMedicine)) {
          return new w.c(false, "medicine(com.tallevan.sehatkahani.entities.pharmacy.models.EpharmacyProduct).\n"
                  + " Expected:\n" + _infoMedicine + "\n"
                  + " Found:\n" + _existingMedicine);
        }
        // Capacity 6 matches the six columns. title, address and contactNo are the nullable ones,
        // as in the CREATE statement.
        final HashMap<String, androidx.room.util.d.a> _columnsPatientAddress = new HashMap<String, androidx.room.util.d.a>(6);
        _columnsPatientAddress.put("id", new androidx.room.util.d.a("id", "INTEGER", true, 1, null, 1));
        _columnsPatientAddress.put("title", new androidx.room.util.d.a("title", "TEXT", false, 0, null, 1));
        _columnsPatientAddress.put("address", new androidx.room.util.d.a("address", "TEXT", false, 0, null, 1));
        _columnsPatientAddress.put("contactNo", new androidx.room.util.d.a("contactNo", "TEXT", false, 0, null, 1));
        _columnsPatientAddress.put("latitude", new androidx.room.util.d.a("latitude", "REAL", true, 0, null, 1));
        _columnsPatientAddress.put("longitude", new androidx.room.util.d.a("longitude", "REAL", true, 0, null, 1));
        final HashSet _foreignKeysPatientAddress = new HashSet(0);
        final HashSet _indicesPatientAddress = new HashSet(0);
        final androidx.room.util.d _infoPatientAddress = new androidx.room.util.d("patient_address", _columnsPatientAddress, _foreignKeysPatientAddress, _indicesPatientAddress);
        final androidx.room.util.d _existingPatientAddress = androidx.room.util.d.a(db, "patient_address");
        if (!_infoPatientAddress.equals(_existingPatientAddress)) {
          return new w.c(false, "patient_address(com.tallevan.sehatkahani.entities.models.Address).\n"
                  + " Expected:\n" + _infoPatientAddress + "\n"
                  + " Found:\n" + _existingPatientAddress);
        }
        // Reached only when both tables matched their expected descriptions.
        return new w.c(true, null);
      }
    }, "8ccb406a627e6cabf8da3a0ea7286b79", "0725780ae7e1429d8e9052891a12c68c");
    final androidx.sqlite.db.h.b _sqliteConfig = androidx.sqlite.db.h.b.a(configuration.a).d(configuration.b).c(_openCallback).b();
    final androidx.sqlite.db.h _helper = configuration.c.a(_sqliteConfig);
    return _helper;
  }

  @Override
  protected o g() {
    // No shadow-table or view entries are passed. Only the two table names follow.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new o(this, _shadowTablesMap, _viewTables, "medicine","patient_address");
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> p() {
    // MedicineDao maps to an empty list from MedicineDao_Impl. AddressDao's list comes from
    // AddressDaoImpl.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(MedicineDao.class, MedicineDao_Impl.noConverters());
    _typeConvertersMap.put(AddressDao.class, AddressDaoImpl.getEmptyList());
    return _typeConvertersMap;
  }

  @Override
  public Set o() {
    // A new empty set is returned on every call.
    final HashSet<Object> _autoMigrationSpecsSet = new HashSet<Object>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List j(final Map autoMigrationSpecsMap) {
    // A new empty list is returned on every call, and the argument is never read.
    final List<Object> _autoMigrations = new ArrayList<Object>();
    return _autoMigrations;
  }

  @Override
  public MedicineDao getProductDao() {
    // Double-checked locking. The unlocked read skips the monitor once the DAO exists. The second
    // check under the lock stops two threads from each building an instance. Both getters lock on
    // this, so they also wait on each other.
    if (_medicineDao != null) {
      return _medicineDao;
    } else {
      synchronized(this) {
        if(_medicineDao == null) {
          _medicineDao = new MedicineDao_Impl(this);
        }
        return _medicineDao;
      }
    }
  }

  @Override
  public AddressDao getAddressDao() {
    // Same pattern as getProductDao, guarding _addressDao instead.
    if (_addressDao != null) {
      return _addressDao;
    } else {
      synchronized(this) {
        if(_addressDao == null) {
          _addressDao = new AddressDaoImpl(this);
        }
        return _addressDao;
      }
    }
  }
}
