/*
 * Opens an SQLCipher database whose key comes from the subclass at every open. The no-argument
 * getters ask initPassword for the key and hand it to the keyed getters of SQLiteOpenHelper.
 */
package com.priberio.database.sqlite;

import android.content.Context;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

/** An encrypted database whose key a subclass supplies through {@link #initPassword}. */
public abstract class BaseSQLiteOpenHelper extends SQLiteOpenHelper {
    private final Context context;

    public BaseSQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        this.context = context;
        // The native SQLCipher libraries are loaded here, in the constructor, so they are ready
        // before either getter opens the database.
        SQLiteDatabase.loadLibs(context);
    }

    /** The database key. */
    public abstract String initPassword(Context context);

    /**
     * initPassword runs on every call, not just the first, so the key is computed again at each
     * open.
     */
    public SQLiteDatabase getWritableDatabase() {
        return getWritableDatabase(initPassword(context));
    }

    public SQLiteDatabase getReadableDatabase() {
        return getReadableDatabase(initPassword(context));
    }

    /**
     * Both callbacks are empty, so neither a new database nor a version bump creates or changes
     * any table unless a subclass overrides them.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
