/*
 * Looks up pin dimensions in an existing SQLite file, following the same chain as the nut and
 * washer helpers. The caller lists pin sizes, then the L values (and, for taper pins, the D
 * values) for a size, resolves the chosen values to an Item key, and reads that Item's row.
 * Pin_Size is the size key throughout, and taper tables are also matched on D. On the normal path
 * the query methods open a readable database, copy out their results and close cursor and
 * database; they return null when a query throws.
 */
package com.tordara.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class dbPinsClass extends SQLiteOpenHelper{

    private String DB_FILE;
    /**
     * Version given to the helper; with an empty onUpgrade, changing it alters no tables.
     */
    private static final int DATABASE_VERSION = 1;

    public dbPinsClass(Context ctx, String db_name) {
        super(ctx, db_name, null, DATABASE_VERSION);

        DB_FILE = db_name;
    }

    /**
     * No tables are created here, so the lookups assume the pin tables already exist in the file.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Resolves a taper pin's size, D value and length to its Item key by matching all three
     * columns, unlike getPinItem, which ignores D. The loop keeps the last matching row's Item,
     * and no match or an error gives null.
     */
    public String getTaperPinItem(String TABLE_NAME, String np_size, String taper, String length){
        String ret = null;

        String selectQuery = "SELECT Item FROM " + TABLE_NAME + " WHERE " + "Pin_Size = ?"
                + " AND D = ? AND L = ?";

        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(np_size),
                    String.valueOf(taper), String.valueOf(length)});

            if (cursor.moveToFirst()) {
                do {
                    ret = cursor.getString(0);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
            return ret;
        }
        catch(Exception ex) { return null; }
    }

    /**
     * Two-key lookup: Pin_Size and L select the row, the loop keeps the last match's Item, and no
     * match gives null.
     */
    public String getPinItem(String TABLE_NAME, String np_size, String length) {
        String ret = null;

        String selectQuery = "SELECT Item FROM " + TABLE_NAME + " WHERE " + "Pin_Size = ?"
                                         + " AND L = ?";
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(np_size), String.valueOf(length)});

            if (cursor.moveToFirst()) {
                do {
                    ret = cursor.getString(0);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
            return ret;
        }
        catch(Exception ex) { return null; }
    }

    /**
     * Distinct pin sizes ordered by Item. An empty table gives an empty list, and a query failure
     * gives null even though the list is created before the try.
     */
    public ArrayList<String> getPinSize(String TABLE_NAME) {

        ArrayList<String> a_data = new ArrayList<>();
        String selectQuery = "SELECT DISTINCT Pin_Size FROM " + TABLE_NAME + " ORDER BY Item";

        try {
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
     * Returns all distinct D values for one size, sorted by D, rather than a single value; these
     * feed the taper argument of getTaperPinItem and getMaxPinLength.
     */
    public ArrayList<String> getMaxTaperPinSize(String TABLE_NAME, String np_size) {

        String selectQuery = "SELECT DISTINCT D FROM " + TABLE_NAME
                + " WHERE " + "Pin_Size = ? ORDER BY D";

        try {
            ArrayList<String> a_data = new ArrayList<>();
            SQLiteDatabase db = this.getReadableDatabase();

            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(np_size)});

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
     * Distinct L values for a size, sorted by L, without regard to D; its values pair with
     * getPinItem.
     */
    public ArrayList<String> getPinLength(String TABLE_NAME, String np_size) {

        ArrayList<String> a_data = new ArrayList<>();
        String selectQuery = "SELECT DISTINCT L FROM " + TABLE_NAME
                                    + " WHERE " + "Pin_Size = ? ORDER BY L";

        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(np_size)});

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
     * Distinct L values for a size and D pair, sorted by L, which narrows the lengths once a taper
     * value is chosen; its values pair with getTaperPinItem.
     */
    public ArrayList<String> getMaxPinLength(String TABLE_NAME, String np_size, String taper) {

        String selectQuery = "SELECT DISTINCT L FROM " + TABLE_NAME
                + " WHERE " + "Pin_Size = ? AND D = ? ORDER BY L";
        try {
            ArrayList<String> a_data = new ArrayList<>();
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(np_size), String.valueOf(taper)});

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
     * Eight fields for an Item, in the slot order C, D, F, K, L, P, Size, Standard. It reads the
     * first matching row and returns null when none matches.
     */
    public String[] SelectClevisPinData(String tb, String itm) {
        String[] retCap;

        try {
            SQLiteDatabase db = this.getReadableDatabase();

            // The single comma-separated string works because query joins the column array into
            // the select list, giving an eight-column cursor.
            Cursor cursor = db.query(tb, new String[]{" C, D, F, K, L, P, Size, Standard "}, "Item" + " = ?",
                    new String[]{String.valueOf(itm)}, null, null, null, null);

            if (cursor != null && cursor.moveToFirst()) {
                retCap = new String[cursor.getColumnCount()];

                retCap[0] = cursor.getString(0);        // C
                retCap[1] = cursor.getString(1);        // D
                retCap[2] = cursor.getString(2);        // F
                retCap[3] = cursor.getString(3);        // K
                retCap[4] = cursor.getString(4);        // L
                retCap[5] = cursor.getString(5);        // P
                retCap[6] = cursor.getString(6);        // Size
                retCap[7] = cursor.getString(7);        // Standard

            } else retCap = null;

            cursor.close();
            db.close();
            return retCap;
        }
        catch(Exception ex) { return null; }
    }

    /**
     * Four fields (D, L, Size, Standard) for an Item, from the first matching row; null on no
     * match or error.
     */
    public String[] SelectCylindricalData(String tb, String itm) {
        String[] retCap;

        try {
            SQLiteDatabase db = this.getReadableDatabase();

            Cursor cursor = db.query(tb, new String[]{" D, L, Size, Standard "}, "Item" + " = ?",
                    new String[]{String.valueOf(itm)}, null, null, null, null);

            if (cursor != null && cursor.moveToFirst()) {
                retCap = new String[cursor.getColumnCount()];

                retCap[0] = cursor.getString(0);        // D
                retCap[1] = cursor.getString(1);        // L
                retCap[2] = cursor.getString(2);        // Size
                retCap[3] = cursor.getString(3);        // Standard

            } else retCap = null;

            cursor.close();
            db.close();
            return retCap;
        }
        catch(Exception ex) { return null; }
    }

    /**
     * Five fields (C, D, L, Size, Standard). D is the same column that getTaperPinItem and
     * getMaxPinLength match the taper value against.
     */
    public String[] SelectTaperPinData(String tb, String itm) {
        String[] retCap;

        try {
            SQLiteDatabase db = this.getReadableDatabase();

            Cursor cursor = db.query(tb, new String[]{" C, D, L, Size, Standard "}, "Item" + " = ?",
                    new String[]{String.valueOf(itm)}, null, null, null, null);

            if (cursor != null && cursor.moveToFirst()) {
                retCap = new String[cursor.getColumnCount()];

                retCap[0] = cursor.getString(0);        // C
                retCap[1] = cursor.getString(1);        // D
                retCap[2] = cursor.getString(2);        // L
                retCap[3] = cursor.getString(3);        // Size
                retCap[4] = cursor.getString(4);        // Standard

            } else retCap = null;

            cursor.close();
            db.close();
            return retCap;
        }
        catch(Exception ex) { return null; }
    }
}
