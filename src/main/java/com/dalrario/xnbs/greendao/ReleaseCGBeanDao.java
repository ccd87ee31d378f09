/*
 * Maps ReleaseCGBean to the table RELEASE_CGBEAN. Properties gives each field its column ordinal
 * and name, createTable and dropTable run the DDL, bindValues writes an entity into a statement,
 * and the two readEntity methods build an entity from a cursor. Ordinals 0 to 6 must line up in
 * all four places: the Properties ordinals, the CREATE TABLE column order, the values array and
 * the cursor offsets. Moving one column in only one place would put values in the wrong columns.
 * The key is the Long id, filled from the row id after insert.
 */
package com.dalrario.xnbs.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dalrario.xnbs.bean.ReleaseCGBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "RELEASE_CGBEAN", as greenDAO's generator writes it.
 */
public class ReleaseCGBeanDao extends AbstractDao<ReleaseCGBean, Long> {

    public static final String TABLENAME = "RELEASE_CGBEAN";

    /** Properties of entity ReleaseCGBean. Can be used for QueryBuilder and for referencing column names. */
    public static class Properties {
        /**
         * The only key property. The column is named _id, the name Android's cursor adapters
         * expect.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property Course_name = new Property(2, String.class, "course_name", false, "COURSE_NAME");
        public final static Property CourseId = new Property(3, String.class, "courseId", false, "COURSE_ID");
        public final static Property Content = new Property(4, String.class, "content", false, "CONTENT");
        public final static Property Pictures = new Property(5, String.class, "pictures", false, "PICTURES");
        public final static Property Radio = new Property(6, String.class, "radio", false, "RADIO");
    }

    public ReleaseCGBeanDao(DaoConfig config) {
        super(config);
    }

    public ReleaseCGBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS lets the call be repeated on an existing table without error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // For example, createTable(db, true) runs CREATE TABLE IF NOT EXISTS "RELEASE_CGBEAN" with
        // _id as an INTEGER autoincrement key and the six TEXT columns, in Properties order.
        db.execSQL("CREATE TABLE " + constraint + "\"RELEASE_CGBEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"COURSE_NAME\" TEXT," + // 2: course_name
                "\"COURSE_ID\" TEXT," + // 3: courseId
                "\"CONTENT\" TEXT," + // 4: content
                "\"PICTURES\" TEXT," + // 5: pictures
                "\"RADIO\" TEXT);"); // 6: radio
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RELEASE_CGBEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ReleaseCGBean entity) {
        // Clearing first matters because statements are reused. Without it, a field that is now
        // null would keep the previous entity's value instead of binding SQL NULL.
        stmt.clearBindings();
        Object[] values = values(entity);
        // Bind indexes start at 1, so slot i goes to parameter i + 1. For example, userId in slot
        // 1 binds parameter 2, the USER_ID column. A null id is skipped, so it binds NULL and the
        // insert gets a new row id.
        for (int i = 0; i < values.length; i++) {
            // Only slot 0 holds a Long; every other non-null slot is a String.
            if (values[i] instanceof Long) {
                stmt.bindLong(i + 1, (Long) values[i]);
            } else if (values[i] != null) {
                stmt.bindString(i + 1, (String) values[i]);
            }
        }
    }

    /**
     * The same binding for the platform statement type. Both overloads share values() so they
     * cannot drift apart.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ReleaseCGBean entity) {
        stmt.clearBindings();
        Object[] values = values(entity);
        for (int i = 0; i < values.length; i++) {
            if (values[i] instanceof Long) {
                stmt.bindLong(i + 1, (Long) values[i]);
            } else if (values[i] != null) {
                stmt.bindString(i + 1, (String) values[i]);
            }
        }
    }

    /**
     * The array follows column order, so reordering it changes which column each value lands in.
     */
    private static Object[] values(ReleaseCGBean entity) {
        return new Object[] {entity.getId(), entity.getUserId(), entity.getCourse_name(), entity.getCourseId(),
                entity.getContent(), entity.getPictures(), entity.getRadio()};
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset lets the entity start at any column of a wider cursor; the key is its first
        // column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ReleaseCGBean readEntity(Cursor cursor, int offset) {
        ReleaseCGBean entity = new ReleaseCGBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ReleaseCGBean entity, int offset) {
        // Each column is checked for NULL so that null fields come back as null. Without the
        // check, getLong would turn a NULL id into 0.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCourse_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCourseId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPictures(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setRadio(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(ReleaseCGBean entity, long rowId) {
        // The insert's row id becomes the entity's id, so a later update or delete finds the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ReleaseCGBean entity) {
        // A null entity gives null instead of throwing.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(ReleaseCGBean entity) {
        // A null id means the entity has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update rows from these entities and attach them to the
        // session.
        return true;
    }
}
