package com.dalrario.xnbs.database;

import com.dalrario.xnbs.greendao.DaoMaster;

import org.greenrobot.greendao.database.Database;

class SchemaCallbacks implements a.b.a.a.a.a_2.a_3 {
    final DbOpenHelper owner;

    SchemaCallbacks(DbOpenHelper owner) {
        this.owner = owner;
    }

    /**
     * Creates every DAO table; with ifNotExists true, tables that already exist are left as they
     * are.
     */
    @Override
    public void a(Database db, boolean ifNotExists) {
        DaoMaster.createAllTables(db, ifNotExists);
    }

    /**
     * Drops every DAO table; with ifExists true, missing tables raise no error.
     */
    @Override
    public void b(Database db, boolean ifExists) {
        DaoMaster.dropAllTables(db, ifExists);
    }
}
