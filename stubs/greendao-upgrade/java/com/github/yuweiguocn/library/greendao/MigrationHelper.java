/*
 * Stand-in for GreenDaoUpgradeHelper's MigrationHelper (com.github.yuweiguocn; not served by any
 * registry): upgrades the given DAOs' tables keeping their rows. Each existing table is copied to
 * a temporary table, the listener drops and recreates all tables, and the rows are copied back in
 * the columns the old and the new table share; new columns take their defaults, dropped ones are
 * lost.
 */
package com.github.yuweiguocn.library.greendao;

import android.database.Cursor;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MigrationHelper {
    private MigrationHelper() {
    }

    @SafeVarargs
    public static void migrate(Database db, ReCreateAllTableListener listener, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        Map<String, String> copies = new LinkedHashMap<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            String table = new DaoConfig(db, daoClass).tablename;
            if (tableExists(db, table)) {
                String temp = table + "_TEMP";
                db.execSQL("DROP TABLE IF EXISTS " + quote(temp));
                db.execSQL("CREATE TEMPORARY TABLE " + quote(temp) + " AS SELECT * FROM " + quote(table));
                copies.put(table, temp);
            }
        }
        // A null listener throws NullPointerException here; the library, given null, drops and
        // recreates each given DAO's table itself.
        listener.onDropAllTables(db, true);
        listener.onCreateAllTables(db, false);
        for (Map.Entry<String, String> copy : copies.entrySet()) {
            List<String> shared = columns(db, copy.getKey());
            shared.retainAll(columns(db, copy.getValue()));
            if (!shared.isEmpty()) {
                StringBuilder names = new StringBuilder();
                for (String column : shared) {
                    names.append(names.length() == 0 ? "" : ", ").append(quote(column));
                }
                db.execSQL("INSERT INTO " + quote(copy.getKey()) + " (" + names + ") SELECT " + names
                        + " FROM " + quote(copy.getValue()));
            }
            db.execSQL("DROP TABLE " + quote(copy.getValue()));
        }
    }

    private static boolean tableExists(Database db, String table) {
        try (Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{table})) {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        }
    }

    private static List<String> columns(Database db, String table) {
        List<String> columns = new ArrayList<>();
        try (Cursor cursor = db.rawQuery("PRAGMA table_info(" + quote(table) + ")", null)) {
            int name = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                columns.add(cursor.getString(name));
            }
        }
        return columns;
    }

    private static String quote(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    /** Drops and creates the app's tables, normally through its generated DaoMaster. */
    public interface ReCreateAllTableListener {
        void onCreateAllTables(Database db, boolean ifNotExists);

        void onDropAllTables(Database db, boolean ifExists);
    }
}
