/*
 * Room database implementation with two tables, medicine and patient_address, at schema version 4.
 * createOpenHelper() wires a RoomOpenHelper delegate that creates, drops, validates and opens the
 * schema. Its onOpen() stores the handle and starts the invalidation tracker that
 * createInvalidationTracker() sets up over both tables. getProductDao() and getAddressDao() each
 * lazily build one DAO per database object and pass it this instance, so the DAOs' writes and
 * LiveData queries share this object's open helper and tracker. clearAllTables() empties both
 * tables off the main thread, and no auto-migrations or auto-migration specs are declared.
 */
package com.tallevan.sehatkahani.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * getProductDao() and getAddressDao() override LocalDatabase's getters; the other methods override
 * RoomDatabase hooks used while the database is built and opened.
 */
public final class LocalDatabase_Impl extends LocalDatabase {
  /**
   * Cached DAO, null until the first getProductDao() call; volatile so the unlocked null check
   * there sees a fully built instance published by another thread.
   */
  private volatile MedicineDao _medicineDao;

  /**
   * Same lazy, volatile cache, used by getAddressDao().
   */
  private volatile AddressDao _addressDao;

  /**
   * Called by Room when the database is built; returns the helper that opens the configured file
   * and runs the delegate below on create, version change and open.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Creates, drops and validates the medicine and patient_address tables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // Column names, types and NOT NULL flags here must stay in step with the expected columns
        // built in onValidateSchema(). Any difference makes it report a mismatch. `id` is the only AUTOINCREMENT
        // primary key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `medicine` (`productId` TEXT NOT NULL, `name` TEXT NOT NULL, `genericName` TEXT NOT NULL, `imageUrl` TEXT, `category` TEXT NOT NULL, `description` TEXT NOT NULL, `isRx` INTEGER NOT NULL, `weight` TEXT NOT NULL, `weightType` TEXT NOT NULL, `expiryType` TEXT NOT NULL, `manufacturer` TEXT NOT NULL, `discount` TEXT NOT NULL, `maxDiscount` TEXT NOT NULL, `tradePrice` REAL NOT NULL, `retailPrice` REAL NOT NULL, `gst` REAL NOT NULL, `totalStock` INTEGER NOT NULL, `unitsInPacket` INTEGER NOT NULL, `unitsInStrip` INTEGER NOT NULL, `packetsInCarton` INTEGER NOT NULL, `precautions` TEXT NOT NULL, `sideEffects` TEXT NOT NULL, `indication` TEXT NOT NULL, `maxOrderLevel` INTEGER NOT NULL, `maxOrderLevelType` INTEGER NOT NULL, `minOrderLevel` INTEGER NOT NULL, `minOrderLevelType` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `orderedUnits` INTEGER NOT NULL, `maxOrderUnits` INTEGER NOT NULL, `minOrderUnits` INTEGER NOT NULL, `isGeneral` INTEGER NOT NULL)");
        // Only id and the two coordinates are NOT NULL here; title, address and contactNo may hold
        // NULL, which onValidateSchema() mirrors with notNull false.
        db.execSQL("CREATE TABLE IF NOT EXISTS `patient_address` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `address` TEXT, `contactNo` TEXT, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Records the same identity hash that is passed to RoomOpenHelper; the row id is fixed, so
        // INSERT OR REPLACE keeps exactly one row however often this runs.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8ccb406a627e6cabf8da3a0ea7286b79')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // Only the two entity tables are dropped, room_master_table is left in place, and
        // callbacks hear of the destructive migration only after both drops.
        db.execSQL("DROP TABLE IF EXISTS `medicine`");
        db.execSQL("DROP TABLE IF EXISTS `patient_address`");
        // mCallbacks may be null when no callbacks were registered, and then nothing runs. The size is
        // read once, before the loop starts.
        final List<? extends RoomDatabase.Callback> _callbacks = LocalDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            _callbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        // Same null guard and single size read as in dropAllTables().
        final List<? extends RoomDatabase.Callback> _callbacks = LocalDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            _callbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // The handle is stored on the outer object before internalInitInvalidationTracker(db) and before any callback runs, so
        // both already see the field set.
        LocalDatabase_Impl.this.mDatabase = db;
        // Sets up change tracking on this handle; the DAOs' LiveData queries rely on it to notice
        // writes to medicine and patient_address and rerun.
        LocalDatabase_Impl.this.internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = LocalDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            _callbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
        // Runs after migrations and removes any FTS sync triggers left in the file; neither table
        // here is declared as a virtual FTS table.
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Builds the expected shape of each table, reads the actual one with TableInfo.read() and
      // returns the first mismatch as an invalid result carrying both descriptions. medicine is
      // checked first, so a medicine mismatch hides any patient_address one.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Capacity 32 equals the number of medicine columns put below.
        final HashMap<String, TableInfo.Column> _columnsMedicine = new HashMap<String, TableInfo.Column>(32);
        // Arguments are name, SQL type, notNull, primary-key position and default value, then a
        // final flag that is the same for every column; only imageUrl has notNull false, and no
        // column has a default.
        _columnsMedicine.put("productId", new TableInfo.Column("productId", "TEXT", true, 0, null, 1));
        _columnsMedicine.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsMedicine.put("genericName", new TableInfo.Column("genericName", "TEXT", true, 0, null, 1));
        _columnsMedicine.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0, null, 1));
        _columnsMedicine.put("category", new TableInfo.Column("category", "TEXT", true, 0, null, 1));
        _columnsMedicine.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, 1));
        _columnsMedicine.put("isRx", new TableInfo.Column("isRx", "INTEGER", true, 0, null, 1));
        _columnsMedicine.put("weight", new TableInfo.Column("weight", "TEXT", true, 0, null, 1));
        _columnsMedicine.put("weightType", new TableInfo.Column("weightType", "TEXT", true, 0, null, 1));
        _columnsMedicine.put("expiryType", new TableInfo.Column("expiryType", "TEXT", true, 0, null, 1));
        _columnsMedicine.put("manufacturer", new TableInfo.Column("manufacturer", "TEXT", true, 0, null, 1));
        _columnsMedicine.put("discount", new TableInfo.Column("discount", "TEXT", true, 0, null, 1));
        _columnsMedicine.put("maxDiscount", new TableInfo.Column("maxDiscount", "TEXT", true, 0, null, 1));
        _columnsMedicine.put("tradePrice", new TableInfo.Column("tradePrice", "REAL", true, 0, null, 1));
        _columnsMedicine.put("retailPrice", new TableInfo.Column("retailPrice", "REAL", true, 0, null, 1));
        _columnsMedicine.put("gst", new TableInfo.Column("gst", "REAL", true, 0, null, 1));
        _columnsMedicine.put("totalStock", new TableInfo.Column("totalStock", "INTEGER", true, 0, null, 1));
        _columnsMedicine.put("unitsInPacket", new TableInfo.Column("unitsInPacket", "INTEGER", true, 0, null, 1));
        _columnsMedicine.put("unitsInStrip", new TableInfo.Column("unitsInStrip", "INTEGER", true, 0, null, 1));
        _columnsMedicine.put("packetsInCarton", new TableInfo.Column("packetsInCarton", "INTEGER", true, 0, null, 1));
        _columnsMedicine.put("precautions", new TableInfo.Column("precautions", "TEXT", true, 0, null, 1));
        _columnsMedicine.put("sideEffects", new TableInfo.Column("sideEffects", "TEXT", true, 0, null, 1));
        _columnsMedicine.put("indication", new TableInfo.Column("indication", "TEXT", true, 0, null, 1));
        _columnsMedicine.put("maxOrderLevel", new TableInfo.Column("maxOrderLevel", "INTEGER", true, 0, null, 1));
        _columnsMedicine.put("maxOrderLevelType", new TableInfo.Column("maxOrderLevelType", "INTEGER", true, 0, null, 1));
        _columnsMedicine.put("minOrderLevel", new TableInfo.Column("minOrderLevel", "INTEGER", true, 0, null, 1));
        _columnsMedicine.put("minOrderLevelType", new TableInfo.Column("minOrderLevelType", "INTEGER", true, 0, null, 1));
        // Position 1 marks id as the first and only primary-key column; every other column has 0.
        _columnsMedicine.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsMedicine.put("orderedUnits", new TableInfo.Column("orderedUnits", "INTEGER", true, 0, null, 1));
        _columnsMedicine.put("maxOrderUnits", new TableInfo.Column("maxOrderUnits", "INTEGER", true, 0, null, 1));
        _columnsMedicine.put("minOrderUnits", new TableInfo.Column("minOrderUnits", "INTEGER", true, 0, null, 1));
        _columnsMedicine.put("isGeneral", new TableInfo.Column("isGeneral", "INTEGER", true, 0, null, 1));
        // No foreign keys or indices are expected, so both sets are empty.
        final HashSet _foreignKeysMedicine = new HashSet(0);
        final HashSet _indicesMedicine = new HashSet(0);
        final TableInfo _infoMedicine = new TableInfo("medicine", _columnsMedicine, _foreignKeysMedicine, _indicesMedicine);
        // Reads the columns, foreign keys and indices the file actually has for medicine.
        final TableInfo _existingMedicine = TableInfo.read(db, "medicine");
        // Any difference fails here; for example, a medicine table whose imageUrl column is NOT
        // NULL gives an invalid result with both descriptions in the message.
        if (!_infoMedicine.equals(_existingMedicine)) {
          return new RoomOpenHelper.ValidationResult(false, "medicine(com.tallevan.sehatkahani.entities.pharmacy.models.EpharmacyProduct).\n"
                  + " Expected:\n" + _infoMedicine + "\n"
                  + " Found:\n" + _existingMedicine);
        }
        // Same check for the six patient_address columns, with capacity 6 to match.
        final HashMap<String, TableInfo.Column> _columnsPatientAddress = new HashMap<String, TableInfo.Column>(6);
        _columnsPatientAddress.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsPatientAddress.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsPatientAddress.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, 1));
        _columnsPatientAddress.put("contactNo", new TableInfo.Column("contactNo", "TEXT", false, 0, null, 1));
        _columnsPatientAddress.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, 1));
        _columnsPatientAddress.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, 1));
        final HashSet _foreignKeysPatientAddress = new HashSet(0);
        final HashSet _indicesPatientAddress = new HashSet(0);
        final TableInfo _infoPatientAddress = new TableInfo("patient_address", _columnsPatientAddress, _foreignKeysPatientAddress, _indicesPatientAddress);
        final TableInfo _existingPatientAddress = TableInfo.read(db, "patient_address");
        if (!_infoPatientAddress.equals(_existingPatientAddress)) {
          return new RoomOpenHelper.ValidationResult(false, "patient_address(com.tallevan.sehatkahani.entities.models.Address).\n"
                  + " Expected:\n" + _infoPatientAddress + "\n"
                  + " Found:\n" + _existingPatientAddress);
        }
        // Reached only when both tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "8ccb406a627e6cabf8da3a0ea7286b79", "0725780ae7e1429d8e9052891a12c68c");
    // Passes the configured context, file name and the callback above to the factory supplied in
    // the configuration, so that factory decides which concrete SQLite helper is used.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // The shadow-table map and the view map are both empty, so the tracker watches only the two
    // table names listed; a new entity table must be added there or its LiveData queries will not
    // rerun.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "medicine","patient_address");
  }

  @Override
  public void clearAllTables() {
    // Empties both tables in one transaction, then checkpoints the WAL and compacts the file.
    super.assertNotMainThread();
    // The main-thread check comes first because getting the writable handle can open the file, and
    // the deletes, checkpoint and VACUUM all block.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Both deletes share one transaction, so either both tables are emptied or, if one DELETE
      // throws, neither is.
      _db.execSQL("DELETE FROM `medicine`");
      _db.execSQL("DELETE FROM `patient_address`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally, even after a failed delete; the full WAL checkpoint writes logged pages
      // back into the main file, and the cursor is closed at once because only the side effect is
      // wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when this call was made within an
      // outer transaction that endTransaction() above did not close.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation needs: MedicineDao gets
    // the empty list from MedicineDao_Impl, and AddressDao gets whatever
    // AddressDaoImpl.getRequiredConverters() returns.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(MedicineDao.class, MedicineDao_Impl.noConverters());
    _typeConvertersMap.put(AddressDao.class, AddressDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set getRequiredAutoMigrationSpecs() {
    // A fresh empty set on each call, since no auto-migration specs are needed.
    final HashSet<Object> _autoMigrationSpecsSet = new HashSet<Object>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List getAutoMigrations(final Map autoMigrationSpecsMap) {
    // No auto-migrations are declared, so the map argument is ignored and an empty list is
    // returned.
    final List<Object> _autoMigrations = new ArrayList<Object>();
    return _autoMigrations;
  }

  @Override
  public MedicineDao getProductDao() {
    // Fast path without locking once the DAO exists; the second null check inside synchronized
    // stops two racing first callers from building two instances.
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
    // Same double-checked lazy creation as getProductDao(), also locking on this database object,
    // so the two getters never build their DAOs at the same time.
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
