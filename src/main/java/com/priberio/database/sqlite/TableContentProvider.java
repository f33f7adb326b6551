/*
 * Serves tables through the ContentProvider API. For each path, addMapping registers a collection
 * URI and a row URI, and their matcher codes are indexes into mappings. Each query, insert, update
 * or delete resolves its URI to a Mapping, builds the where clause, and runs on the helper given
 * to setDatabase. That helper must be set before the first such call, because each of them
 * dereferences it. Successful writes notify the URI, and query cursors watch it, so observers
 * reload.
 */
package com.priberio.database.sqlite;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import net.sqlcipher.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves the tables of one database: each mapping ties "content://authority/path" (all rows) and
 * ".../path/#" (one row by _id) to an {@link EntrySchema}. Changes are announced on the URI.
 */
public class TableContentProvider extends ContentProvider {
    private final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
    private final List<Mapping> mappings = new ArrayList<>();
    private BaseSQLiteOpenHelper database;

    private static final class Mapping {
        final EntrySchema schema;
        final String mimeSubtype;
        final boolean hasId;

        Mapping(EntrySchema schema, String mimeSubtype, boolean hasId) {
            this.schema = schema;
            this.mimeSubtype = mimeSubtype;
            this.hasId = hasId;
        }
    }

    public void setDatabase(BaseSQLiteOpenHelper database) {
        this.database = database;
    }

    public BaseSQLiteOpenHelper getDatabase() {
        return database;
    }

    public void addMapping(String authority, String path, String mimeSubtype, EntrySchema schema) {
        // The matcher code is the index the next mapping will get. The first addMapping gives 0 to
        // path and 1 to path/#, and the second gives 2 and 3, so mappings.get(match) returns the
        // right entry.
        matcher.addURI(authority, path, mappings.size());
        mappings.add(new Mapping(schema, mimeSubtype, false));
        matcher.addURI(authority, path + "/#", mappings.size());
        mappings.add(new Mapping(schema, mimeSubtype, true));
    }

    private Mapping mappingOf(Uri uri) {
        int match = matcher.match(uri);
        if (match == UriMatcher.NO_MATCH) {
            // An unregistered URI fails every operation, including getType, with an exception
            // rather than a null result.
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return mappings.get(match);
    }

    /** Adds "_id = ?" for a row URI; the id goes in as a parameter. */
    private static String whereOf(Mapping mapping, Uri uri, String selection, List<String> args) {
        if (!mapping.hasId) {
            return selection;
        }
        // The id goes first because "_id = ?" comes first in the clause. For example, .../items/5
        // with selection "name = ?" and args [x] becomes "_id = ? AND (name = ?)" with [5, x].
        args.add(0, String.valueOf(ContentUris.parseId(uri)));
        // The parentheses keep an OR in the caller's selection from escaping the id test.
        return selection == null || selection.isEmpty() ? "_id = ?" : "_id = ? AND (" + selection + ")";
    }

    private static List<String> argsOf(String[] selectionArgs) {
        // The list is always new and mutable, so whereOf can insert the id at index 0 even when
        // selectionArgs is null.
        List<String> args = new ArrayList<>();
        if (selectionArgs != null) {
            for (String arg : selectionArgs) {
                args.add(arg);
            }
        }
        return args;
    }

    private void notifyChange(Uri uri) {
        // The context is null until the provider is attached; no notification is sent then.
        if (getContext() != null) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
    }

    @Override
    public boolean onCreate() {
        // No database is opened here; the first query or write opens it through the helper.
        return true;
    }

    @Override
    public String getType(Uri uri) {
        Mapping mapping = mappingOf(uri);
        // For example, with subtype "note", the row URI gives vnd.android.cursor.item/note and the
        // collection gives vnd.android.cursor.dir/note.
        return (mapping.hasId ? "vnd.android.cursor.item/" : "vnd.android.cursor.dir/") + mapping.mimeSubtype;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Mapping mapping = mappingOf(uri);
        List<String> args = argsOf(selectionArgs);
        String where = whereOf(mapping, uri, selection, args);
        SQLiteDatabase db = database.getReadableDatabase();
        Cursor cursor = db.query(mapping.schema.getTableName(), projection, where,
                args.toArray(new String[0]), null, null, sortOrder);
        // The cursor watches the URI it was queried with, so a notifyChange on that URI reaches
        // its observers.
        if (cursor != null && getContext() != null) {
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Mapping mapping = mappingOf(uri);
        long id = database.getWritableDatabase().insert(mapping.schema.getTableName(), null, values);
        // An insert that fails returns -1; this returns null and sends no notification.
        if (id < 0) {
            return null;
        }
        notifyChange(uri);
        // The row id in a row URI plays no part in the insert, and that URI comes back unchanged.
        // A collection insert returns the new row's URI, for example .../items/42.
        return mapping.hasId ? uri : ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Mapping mapping = mappingOf(uri);
        List<String> args = argsOf(selectionArgs);
        String where = whereOf(mapping, uri, selection, args);
        int count = database.getWritableDatabase().delete(mapping.schema.getTableName(), where,
                args.toArray(new String[0]));
        // Nothing is announced when no row matched, so observers do not reload for no-op deletes.
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        Mapping mapping = mappingOf(uri);
        List<String> args = argsOf(selectionArgs);
        String where = whereOf(mapping, uri, selection, args);
        int count = database.getWritableDatabase().update(mapping.schema.getTableName(), values, where,
                args.toArray(new String[0]));
        // Update notifies only when at least one row changed, as delete does.
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }
}
