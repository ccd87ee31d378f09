/*
 * Opens the greenDAO database and, on any schema version change, runs MigrationHelper over the
 * ReleaseCGBean table in place of the dev helper's own upgrade, with SchemaCallbacks dropping and
 * re-creating tables.
 */
package com.dalrario.xnbs.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dalrario.xnbs.greendao.DaoMaster;
import com.dalrario.xnbs.greendao.ReleaseCGBeanDao;
import com.github.yuweiguocn.library.greendao.MigrationHelper;

import org.greenrobot.greendao.database.Database;

/**
 * 重写{@link DaoMaster.DevOpenHelper#onUpgrade(Database, int, int)}方法
 */
public class DbOpenHelper extends DaoMaster.DevOpenHelper {

    public DbOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // Both version numbers are ignored, so every upgrade takes the same migration path.
        MigrationHelper.migrate(db, new SchemaCallbacks(this), ReleaseCGBeanDao.class);
    }
}
