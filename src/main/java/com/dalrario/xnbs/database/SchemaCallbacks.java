/*
 * Lets MigrationHelper drop and re-create every greenDAO table during a migration by forwarding
 * both callbacks to DaoMaster's static methods. The if-exists and if-not-exists flags are passed
 * through unchanged.
 */
package com.dalrario.xnbs.database;

import com.dalrario.xnbs.greendao.DaoMaster;
import com.github.yuweiguocn.library.greendao.MigrationHelper;

import org.greenrobot.greendao.database.Database;

class SchemaCallbacks implements MigrationHelper.ReCreateAllTableListener {
    final DbOpenHelper owner;

    SchemaCallbacks(DbOpenHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onCreateAllTables(Database db, boolean ifNotExists) {
        DaoMaster.createAllTables(db, ifNotExists);
    }

    @Override
    public void onDropAllTables(Database db, boolean ifExists) {
        DaoMaster.dropAllTables(db, ifExists);
    }
}
