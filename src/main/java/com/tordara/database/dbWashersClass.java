/*
 * Serves washer dimension data from an existing SQLite file. A caller lists a table's bolt sizes,
 * then the second-key values for one size (T, or H for TaperWasherDIN), and resolves the pair to
 * an Item key. It then reads that row through the Select…Data method for the washer style. The
 * table name decides which column the second key uses, and the chosen method decides which columns
 * come back and in what slots. Query errors are caught and returned as null, and the normal path
 * closes cursor and database before returning.
 */
package com.tordara.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class dbWashersClass extends SQLiteOpenHelper {

    private String DB_FILE;
    /**
     * Version handed to the helper; the empty onUpgrade means a higher value changes no tables.
     */
    private static final int DATABASE_VERSION = 1;

    public dbWashersClass(Context ctx, String db_name) {
        super(ctx, db_name, null, DATABASE_VERSION);
        DB_FILE = db_name;
    }

    /**
     * Creates nothing, so the washer tables must already be in the file; otherwise the queries
     * throw and return null.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Resolves a bolt size plus a second key to an Item key. f_length is compared against T, or
     * against H for TaperWasherDIN, so it should come from getWasherLength for the same table. The
     * last matching row wins, and no match or an error gives null.
     */
    public String getWasherItem(String TABLE_NAME, String bt_size, String f_length){
        String ret = null;
        // DIN taper washers are keyed by H instead of T
        String TY = "T";

        if (TABLE_NAME.equals("TaperWasherDIN"))
            TY = "H";

        try {

            // For TaperWasherDIN this becomes SELECT Item FROM TaperWasherDIN WHERE Bolt_Size = ?
            // AND H = ?, with only the two values bound.
            String selectQuery = "SELECT Item FROM " + TABLE_NAME + " WHERE " + "Bolt_Size = ?"
                    + " AND " + TY + " = ?";

            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(bt_size), String.valueOf(f_length)});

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
     * Distinct bolt sizes ordered by Item; an empty table gives an empty list and a failure gives
     * null.
     */
    public ArrayList<String> getWasherSize(String TABLE_NAME) {

        ArrayList<String> a_data = new ArrayList<>();
        String selectQuery = "SELECT DISTINCT Bolt_Size FROM " + TABLE_NAME + " ORDER BY Item";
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
     * Distinct second-key values for one bolt size, ordered by that column itself rather than by
     * Item. The TaperWasherDIN test here must stay in step with the one in getWasherItem, or the
     * listed values would be matched against the wrong column.
     */
    public ArrayList<String> getWasherLength(String TABLE_NAME, String bt_size){

        ArrayList<String> a_data;
        String TY = "T";

        if (TABLE_NAME.equals("TaperWasherDIN"))
            TY = "H";

        String selectQuery = "SELECT DISTINCT " + TY + " FROM " + TABLE_NAME
                + " WHERE " + "Bolt_Size = ? ORDER BY " + TY;
        try {
            a_data = new ArrayList<>();
            SQLiteDatabase db = this.getReadableDatabase();

            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(bt_size)});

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
     * Six fields (D, E, T, C, Bolt_Dia, Standard). It differs from SelectPlainWasherData by the C
     * column in slot 3, which moves Bolt_Dia and Standard one slot later, so callers must read
     * slots for the variant they called.
     */
    public String[] SelectPlainWasherDataB(String tb, String itm) {
        String[] retCap;

        try {
            SQLiteDatabase db = this.getReadableDatabase();

            Cursor cursor = db.query(tb, new String[]{" D, E, T, C, Bolt_Dia, Standard "}, "Item" + " = ?",
                    new String[]{String.valueOf(itm)}, null, null, null, null);

            if (cursor != null && cursor.moveToFirst()) {
                retCap = new String[cursor.getColumnCount()];

                retCap[0] = cursor.getString(0);        // D
                retCap[1] = cursor.getString(1);        // E
                retCap[2] = cursor.getString(2);        // T
                retCap[3] = cursor.getString(3);        // C
                retCap[4] = cursor.getString(4);        // Bolt Dia
                retCap[5] = cursor.getString(5);        // Standard

            } else retCap = null;

            cursor.close();
            db.close();
            return retCap;
        }
        catch(Exception ex) { return null; }
    }

    /**
     * Five fields (D, E, T, Bolt_Dia, Standard) for an Item; null when no row matches or the table
     * lacks one of these columns.
     */
    public String[] SelectPlainWasherData(String tb, String itm) {
        String[] retCap;

        try {
            SQLiteDatabase db = this.getReadableDatabase();

            Cursor cursor = db.query(tb, new String[]{" D, E, T, Bolt_Dia, Standard "}, "Item" + " = ?",
                    new String[]{String.valueOf(itm)}, null, null, null, null);

            if (cursor != null && cursor.moveToFirst()) {
                retCap = new String[cursor.getColumnCount()];

                retCap[0] = cursor.getString(0);        // D
                retCap[1] = cursor.getString(1);        // E
                retCap[2] = cursor.getString(2);        // T
                retCap[3] = cursor.getString(3);        // Bolt Dia
                retCap[4] = cursor.getString(4);        // Standard

            } else retCap = null;

            cursor.close();
            db.close();
            return retCap;
        }
        catch(Exception ex) { return null; }
    }

    /**
     * Reads the same five columns into the same slots as SelectPlainWasherData, so the two differ
     * only in the table the caller passes.
     */
    public String[] SelectSpringWasherData(String tb, String itm) {
        String[] retCap;

        try {
            SQLiteDatabase db = this.getReadableDatabase();

            Cursor cursor = db.query(tb, new String[]{" D, E, T, Bolt_Dia, Standard "}, "Item" + " = ?",
                    new String[]{String.valueOf(itm)}, null, null, null, null);

            if (cursor != null && cursor.moveToFirst()) {
                retCap = new String[cursor.getColumnCount()];

                retCap[0] = cursor.getString(0);        // D
                retCap[1] = cursor.getString(1);        // E
                retCap[2] = cursor.getString(2);        // T
                retCap[3] = cursor.getString(3);        // Bolt Dia
                retCap[4] = cursor.getString(4);        // Standard

            } else retCap = null;

            cursor.close();
            db.close();
            return retCap;
        }
        catch(Exception ex) { return null; }
    }

    /**
     * Six fields in the slot order A, D, H, T, Bolt_Dia, Standard, taken from the first row whose
     * Item equals itm.
     */
    public String[] SelectTaperWasherData(String tb, String itm) {
        String[] retCap;

        try {
            SQLiteDatabase db = this.getReadableDatabase();

            Cursor cursor = db.query(tb, new String[]{" A, D, H, T, Bolt_Dia, Standard "}, "Item" + " = ?",
                    new String[]{String.valueOf(itm)}, null, null, null, null);

            if (cursor != null && cursor.moveToFirst()) {
                retCap = new String[cursor.getColumnCount()];

                retCap[0] = cursor.getString(0);        // A
                retCap[1] = cursor.getString(1);        // D
                retCap[2] = cursor.getString(2);        // H
                retCap[3] = cursor.getString(3);        // T
                retCap[4] = cursor.getString(4);        // Bolt Dia
                retCap[5] = cursor.getString(5);        // Standard

            } else retCap = null;

            cursor.close();
            db.close();
            return retCap;
        }
        catch(Exception ex) { return null; }
    }

    /**
     * Nine fields, with B, E, G and R in slots 3 to 6 and no T column; H stays in slot 2, the
     * column getWasherItem uses as the second key for TaperWasherDIN.
     */
    public String[] SelectTaperWasherDataDIN(String tb, String itm) {
        String[] retCap;
        String col = " A, D, H, B, E, G, R, Bolt_Dia, Standard ";

        try {
            SQLiteDatabase db = this.getReadableDatabase();

            Cursor cursor = db.query(tb, new String[]{col}, "Item" + " = ?",
                    new String[]{String.valueOf(itm)}, null, null, null, null);

            if (cursor != null && cursor.moveToFirst()) {
                // The cursor has nine columns here, so indexes 0 to 8 below are in range.
                retCap = new String[cursor.getColumnCount()];

                retCap[0] = cursor.getString(0);        // A
                retCap[1] = cursor.getString(1);        // D
                retCap[2] = cursor.getString(2);        // H
                retCap[3] = cursor.getString(3);        // B
                retCap[4] = cursor.getString(4);        // E
                retCap[5] = cursor.getString(5);        // G
                retCap[6] = cursor.getString(6);        // R
                retCap[7] = cursor.getString(7);        // Bolt Dia
                retCap[8] = cursor.getString(8);        // Standard

            } else retCap = null;

            cursor.close();
            db.close();
            return retCap;
        }
        catch(Exception ex) { return null; }
    }

    /**
     * Five fields (A, D, T, Bolt_Dia, Standard) for an Item, from the first matching row; null on
     * no match or error.
     */
    public String[] SelectSquareWasherData(String tb, String itm) {
        String[] retCap;

        try {
            SQLiteDatabase db = this.getReadableDatabase();

            Cursor cursor = db.query(tb, new String[]{" A, D, T, Bolt_Dia, Standard "}, "Item" + " = ?",
                    new String[]{String.valueOf(itm)}, null, null, null, null);

            if (cursor != null && cursor.moveToFirst()) {
                retCap = new String[cursor.getColumnCount()];

                retCap[0] = cursor.getString(0);        // A
                retCap[1] = cursor.getString(1);        // D
                retCap[2] = cursor.getString(2);        // T
                retCap[3] = cursor.getString(3);        // Bolt Dia
                retCap[4] = cursor.getString(4);        // Standard

            } else retCap = null;

            cursor.close();
            db.close();
            return retCap;
        }
        catch(Exception ex) { return null; }
    }
}
