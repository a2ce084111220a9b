package com.velleto.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velleto.db.DbHelper;
import com.velleto.db.annotation.DbColumn;
import com.velleto.db.annotation.DbIgnore;
import com.velleto.db.annotation.DbTable;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

/**
 * Maps the entity class T to the table its DbTable names: each field with a DbColumn and no DbIgnore is a text
 * column of that name. The table is created when the DAO is made.
 */
public abstract class BaseDao<T> {
    private final DbHelper helper;
    private final Class<T> entityClass;
    private final String tableName;
    private final List<Field> fields = new ArrayList<>();

    @SuppressWarnings("unchecked")
    protected BaseDao(DbHelper helper) {
        this.helper = helper;
        // Reads T from the direct superclass, so a DAO must extend BaseDao<SomeEntity> directly; a
        // raw subclass throws ClassCastException.
        entityClass = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        // An entity without DbTable throws NullPointerException here.
        tableName = entityClass.getAnnotation(DbTable.class).tableName();
        // _id is added automatically. "if not exists" keeps an existing table as it is, and new
        // fields add no columns to it.
        StringBuilder sql = new StringBuilder("create table if not exists " + tableName + " (_id integer primary key autoincrement");
        // Only fields declared on T itself are mapped, not inherited ones.
        for (Field field : entityClass.getDeclaredFields()) {
            if (field.isAnnotationPresent(DbColumn.class) && !field.isAnnotationPresent(DbIgnore.class)) {
                // Lets private fields be read and written.
                field.setAccessible(true);
                fields.add(field);
                sql.append(", ").append(field.getAnnotation(DbColumn.class).name()).append(" text");
            }
        }
        helper.getWritableDatabase().execSQL(sql.append(")").toString());
    }

    /**
     * Inserts the entity as a new row; with replace, a row it conflicts with is replaced instead of refusing it.
     */
    public long save(T entity, boolean replace) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : fields) {
                Object value = field.get(entity);
                // Every value is stored as its toString text; null stays SQL NULL.
                values.put(field.getAnnotation(DbColumn.class).name(), value == null ? null : value.toString());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        // Gives the new row id, or -1 when the insert fails.
        return helper.getWritableDatabase().insertWithOnConflict(tableName, null, values,
                replace ? SQLiteDatabase.CONFLICT_REPLACE : SQLiteDatabase.CONFLICT_NONE);
    }

    /**
     * Runs the query with its bound arguments and fills one entity per row from the mapped columns it returns.
     */
    public List<T> rawQuery(String sql, String[] args) {
        List<T> list = new ArrayList<>();
        Cursor cursor = helper.getReadableDatabase().rawQuery(sql, args);
        try {
            while (cursor.moveToNext()) {
                // T needs an accessible no-argument constructor.
                T entity = entityClass.newInstance();
                for (Field field : fields) {
                    int index = cursor.getColumnIndex(field.getAnnotation(DbColumn.class).name());
                    // Columns the query does not return leave the field at its default. Each
                    // mapped field must be a String, or set throws IllegalArgumentException.
                    if (index >= 0) field.set(entity, cursor.getString(index));
                }
                list.add(entity);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            // Closed even when reflection fails mid-row.
            cursor.close();
        }
        return list;
    }
}
