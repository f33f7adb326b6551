/*
 * Turns an Entry subclass into a table description. The table name comes from its Table
 * annotation, and the columns come from the Column-annotated instance fields along its class
 * chain. columnNames and columnTypes stay parallel: index i of one pairs with index i of the
 * other. createTables builds its DDL from both lists, and getProjection returns the names in that
 * same order.
 */
package com.priberio.database.sqlite;

import net.sqlcipher.database.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/** Table name and columns of an {@link Entry} subclass, read from its annotations. */
public final class EntrySchema {
    private final String tableName;
    private final List<String> columnNames = new ArrayList<>();
    private final List<String> columnTypes = new ArrayList<>();

    public EntrySchema(Class<? extends Entry> clazz) {
        Entry.Table table = clazz.getAnnotation(Entry.Table.class);
        // The name is null when the class carries no Table annotation.
        tableName = table == null ? null : table.value();
        // Superclass fields (the "_id" key) come first.
        List<Class<?>> chain = new ArrayList<>();
        // Inserting each class at the front orders the chain from the top down. For Row extends
        // Entry the chain is [Entry, Row], so _id becomes column 0.
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            chain.add(0, c);
        }
        for (Class<?> c : chain) {
            for (Field field : c.getDeclaredFields()) {
                Entry.Column column = field.getAnnotation(Entry.Column.class);
                // Static fields are skipped even when annotated, so only per-row values become
                // columns.
                if (column == null || Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                columnNames.add(column.value());
                columnTypes.add(sqlType(field.getType()));
            }
        }
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        if (type == float.class || type == double.class) {
            return "REAL";
        }
        if (type == byte[].class) {
            return "BLOB";
        }
        // Any other type becomes INTEGER, for example boolean, int and long.
        return "INTEGER";
    }

    public String getTableName() {
        return tableName;
    }

    public String[] getProjection() {
        return columnNames.toArray(new String[0]);
    }

    public void createTables(SQLiteDatabase db) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName).append(" (");
        for (int i = 0; i < columnNames.size(); i++) {
            if (i > 0) {
                sql.append(", ");
            }
            sql.append(columnNames.get(i)).append(' ').append(columnTypes.get(i));
            // For example, the columns [_id, name] produce CREATE TABLE IF NOT EXISTS t (_id
            // INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT).
            if ("_id".equals(columnNames.get(i))) {
                sql.append(" PRIMARY KEY AUTOINCREMENT");
            }
        }
        db.execSQL(sql.append(')').toString());
    }

    public void dropTables(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + tableName);
    }
}
