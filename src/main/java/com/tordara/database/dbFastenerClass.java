package com.tordara.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Read-only lookups over one prebuilt standard database (fastener_astm.db, fastener_din.db, ...):
 * its FastenerList table and the dimension tables that list names. Each query catches any
 * exception and returns null, so null means a missing table or a failed read.
 */
public class dbFastenerClass extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 1;

    public dbFastenerClass(Context ctx, String db_name) {
        super(ctx, db_name, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * The standard names (Type) once each, in the order they first appear by ID. The fragments
     * index their groups by this order.
     */
    public ArrayList<String> SelectStandardName(String tb) {
        String selectQuery = "SELECT Type FROM " + tb + " GROUP BY Type ORDER BY MIN(ID)";

        try {
            ArrayList<String> a_data = new ArrayList<>();
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);

            if (cursor.moveToFirst()) {
                do {
                    a_data.add(cursor.getString(0));
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
            return a_data;
        }
        catch(Exception ex) { return null; }
    }

    /**
     * The rows of one standard name in ID order, each a map keyed by column name. The order is
     * the same on every call, so a child position picks the same row each time.
     */
    public ArrayList<HashMap<String, String>> SelectByType(String tb, String type) {
        String selectQuery = "SELECT StandardGroup, Type, FastenerName, TableName, ImageDim,"
                + " Material, ImageItem FROM " + tb + " WHERE Type = ? ORDER BY ID";

        try {
            ArrayList<HashMap<String, String>> data = new ArrayList<>();
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(type)});

            if (cursor.moveToFirst()) {
                do {
                    HashMap<String, String> list = new HashMap<>();
                    for (int i = 0; i < cursor.getColumnCount(); i++) {
                        list.put(cursor.getColumnName(i), cursor.getString(i));
                    }
                    data.add(list);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
            return data;
        }
        catch(Exception ex) { return null; }
    }

    /**
     * Returns an open cursor over every row of a dimension table, in the order they were stored.
     * The caller owns it and must close it, and the database is left open here. A failure
     * returns null.
     */
    public Cursor SelectAll(String tb) {
        String selectQuery = "SELECT * FROM " + tb;

        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);
            return cursor;
        }
        catch(Exception ex) { return null; }
    }
}
