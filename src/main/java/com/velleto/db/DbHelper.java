package com.velleto.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * One SQLite database per name (the DAOs name it after the user); each DAO creates its own table on first use.
 */
public class DbHelper extends SQLiteOpenHelper {
    private static final int DB_VERSION = 1;

    public DbHelper(Context context, String dbName) {
        super(context, dbName, null, DB_VERSION);
    }

    /**
     * Tables are made by each BaseDao constructor with "if not exists", so nothing is created
     * here.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    /**
     * The version is fixed at 1, so this is never called.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
