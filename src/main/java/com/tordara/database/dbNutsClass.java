/*
 * Reads nut dimension tables from an existing SQLite file through SQLiteOpenHelper, and creates or
 * changes no schema. The lookups form a chain. getNutSize lists a table's thread sizes, and
 * getNutLength lists the T or Cap_Type values for one size. getNutItem turns a size and one of
 * those values into an Item key, and the Select…Data methods fetch that Item's row of dimensions
 * as a String array. On the normal path each method except SelectAll opens a readable database,
 * copies its results out, and closes both cursor and database. Exceptions raised inside the try
 * blocks become a null return.
 */
package com.tordara.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class dbNutsClass extends SQLiteOpenHelper {

    private String DB_FILE;
    /**
     * Schema version handed to SQLiteOpenHelper; because onUpgrade is empty, raising it would
     * change no tables.
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * db_name is the database file the helper opens on the first getReadableDatabase call; the
     * null factory selects the default cursor type.
     */
    public dbNutsClass(Context ctx, String db_name) {
        super(ctx, db_name, null, DATABASE_VERSION);
        DB_FILE = db_name;
    }

    /**
     * Creates no tables, so the lookups depend on the tables already being in the file; on a
     * freshly created empty file their queries throw and the methods return null.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    /**
     * Leaves the schema as it is for any version change.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Returns the Item key of the row matching a thread size and a second key. Length is compared
     * against T for most tables and against Cap_Type for CapNut and CapNutSmall, so it should be a
     * value getNutLength listed for the same table. With several matches the loop keeps the last
     * row's Item; with none, or on a query error, it returns null. A null TABLE_NAME throws at the
     * equals test, which sits outside the try.
     */
    public String getNutItem(String TABLE_NAME, String th_size, String Length) {

        // Cap nut tables keep their type in Cap_Type instead of T
        String TY = "T";
        String ret = null;

        if ((TABLE_NAME.equals("CapNut")) || (TABLE_NAME.equals("CapNutSmall")))
            TY = "Cap_Type";

        try {

            // Only the values are bound as ? arguments; table and column names are spliced into
            // the text. For example, CapNut gives SELECT Item FROM CapNut WHERE Thread_Size = ?
            // AND Cap_Type = ?.
            String selectQuery = "SELECT Item FROM " + TABLE_NAME + " WHERE Thread_Size = ? AND " + TY + " = ?";

            SQLiteDatabase db = this.getReadableDatabase();
            // String.valueOf turns a null argument into the text "null", which is bound as an
            // ordinary value rather than SQL NULL.
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(th_size), String.valueOf(Length)});

            if (cursor.moveToFirst()) {
                do {
                    ret = cursor.getString(0);
                } while (cursor.moveToNext());
            }
            cursor.close();
            // The database is closed after every lookup, so the next call reopens it through the
            // helper.
            db.close();
            return ret;
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Lists a table's distinct thread sizes, the first step of the chain, ordered by the Item
     * column rather than by the size text. An empty table yields an empty list, while a missing
     * table or other query error yields null, so callers need to handle both.
     */
    public ArrayList<String> getNutSize(String TABLE_NAME) {
        try {

            ArrayList<String> a_data = new ArrayList<String>();

            String selectQuery = "SELECT DISTINCT Thread_Size FROM " + TABLE_NAME + " ORDER BY Item";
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
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Lists the distinct second-key values (T, or Cap_Type for the two cap nut tables) for one
     * thread size; these are the values getNutItem expects as Length. The column switch must match
     * the one in getNutItem, or listed values would be matched against the wrong column.
     */
    public ArrayList<String> getNutLength(String TABLE_NAME, String th_size) {

        String TY = "T";
        if ((TABLE_NAME.equals("CapNut")) || (TABLE_NAME.equals("CapNutSmall")))
            TY = "Cap_Type";

        String selectQuery = "SELECT DISTINCT " + TY + " FROM " + TABLE_NAME
                + " WHERE Thread_Size = ? ORDER BY Item";
        try {

            ArrayList<String> a_data = new ArrayList<String>();
            SQLiteDatabase db = this.getReadableDatabase();

            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(th_size)});

            if (cursor.moveToFirst()) {
                do {
                    a_data.add(cursor.getString(0));
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
            return a_data;
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Fetches nine fields of the row whose Item equals itm, in the order of the column list. It
     * returns null when no row matches or the query fails, and reads only the first row if several
     * share the Item.
     */
    public String[] SelectCapNutData(String tb, String itm) {
        String[] retCap;

        try {
            SQLiteDatabase db = this.getReadableDatabase();

            // The nine columns are given as one comma-separated string; query joins the column
            // array into the select list, so the text lands in the SQL as written and the cursor
            // still has nine columns.
            Cursor cursor = db.query(tb, new String[]{" C, D, E, L, S, T, Full_Thread,"
                            + " Thread_Type, Standard "}, "Item" + " = ?",
                    new String[]{String.valueOf(itm)}, null, null, null, null);

            if (cursor != null && cursor.moveToFirst()) {
                // The array length comes from the cursor's column count, which has to cover the
                // nine indexes filled below; a shorter row would throw and end in a null return.
                retCap = new String[cursor.getColumnCount()];

                retCap[0] = cursor.getString(0);    // C
                retCap[1] = cursor.getString(1);    // D
                retCap[2] = cursor.getString(2);    // E
                retCap[3] = cursor.getString(3);    // L
                retCap[4] = cursor.getString(4);    // S
                retCap[5] = cursor.getString(5);    // T
                retCap[6] = cursor.getString(6);    // Full Thread
                retCap[7] = cursor.getString(7);    // Thread Type
                retCap[8] = cursor.getString(8);    // Standard

            } else retCap = null;

            cursor.close();
            db.close();
            return retCap;

        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Returns six fields for an Item. HexNutInch names its diameter column D and any other table
     * uses Dia, so slot 0 holds the diameter either way and callers read the same slots for both
     * styles.
     */
    public String[] SelectHexNutData(String tb, String itm) {
        String[] retCap;
        String col = " Dia, E, S, T, Thread_Type, Standard ";

        if (tb.equals("HexNutInch"))
            col = " D, E, S, T, Thread_Type, Standard ";
        try {
            SQLiteDatabase db = this.getReadableDatabase();

            Cursor cursor = db.query(tb, new String[]{col}, "Item" + " = ?",
                    new String[]{String.valueOf(itm)}, null, null, null, null);

            if (cursor != null && cursor.moveToFirst()) {
                retCap = new String[cursor.getColumnCount()];

                retCap[0] = cursor.getString(0);            // Dia or D
                retCap[1] = cursor.getString(1);            // E
                retCap[2] = cursor.getString(2);            // S
                retCap[3] = cursor.getString(3);            // T
                retCap[4] = cursor.getString(4);            // Thread Type
                retCap[5] = cursor.getString(5);            // Standard

            } else retCap = null;

            cursor.close();
            db.close();
            return retCap;

        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Follows the hex lookup with an extra F column, giving seven fields; only FlangeNutInch
     * switches Dia to D.
     */
    public String[] SelectFlangeNutData(String tb, String itm) {
        String[] retCap;
        String col = " Dia, E, F, S, T, Thread_Type, Standard ";

        if (tb.equals("FlangeNutInch"))
            col = " D, E, F, S, T, Thread_Type, Standard ";
        try {
            SQLiteDatabase db = this.getReadableDatabase();

            Cursor cursor = db.query(tb, new String[]{col}, "Item" + " = ?",
                    new String[]{String.valueOf(itm)}, null, null, null, null);

            if (cursor != null && cursor.moveToFirst()) {
                retCap = new String[cursor.getColumnCount()];

                retCap[0] = cursor.getString(0);            // Dia or D
                retCap[1] = cursor.getString(1);            // E
                retCap[2] = cursor.getString(2);            // F
                retCap[3] = cursor.getString(3);            // S
                retCap[4] = cursor.getString(4);            // T
                retCap[5] = cursor.getString(5);            // Thread Type
                retCap[6] = cursor.getString(6);            // Standard

            } else retCap = null;

            cursor.close();
            db.close();
            return retCap;

        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Eight fields for an Item, with the diameter in slot 1 after C; SlottedNutInch reads D and
     * any other table reads Dia.
     */
    public String[] SelectSlottedNutData(String tb, String itm) {
        String[] retCap;
        String col = " C, Dia, E, H, S, T, Thread_Type, Standard ";

        if (tb.equals("SlottedNutInch"))
            col = " C, D, E, H, S, T, Thread_Type, Standard ";
        try {
            SQLiteDatabase db = this.getReadableDatabase();

            Cursor cursor = db.query(tb, new String[]{col}, "Item" + " = ?",
                    new String[]{String.valueOf(itm)}, null, null, null, null);

            if (cursor != null && cursor.moveToFirst()) {
                retCap = new String[cursor.getColumnCount()];

                retCap[0] = cursor.getString(0);            // C
                retCap[1] = cursor.getString(1);            // D or Dia
                retCap[2] = cursor.getString(2);            // E
                retCap[3] = cursor.getString(3);            // H
                retCap[4] = cursor.getString(4);            // S
                retCap[5] = cursor.getString(5);            // T
                retCap[6] = cursor.getString(6);            // Thread Type
                retCap[7] = cursor.getString(7);            // Standard

            } else retCap = null;

            cursor.close();
            db.close();
            return retCap;

        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Six fields from a fixed column list with no inch switch, so any table passed here needs a D
     * column rather than Dia.
     */
    public String[] SelectSquareNutData(String tb, String itm) {
        String[] retCap;

        try {
            SQLiteDatabase db = this.getReadableDatabase();

            Cursor cursor = db.query(tb, new String[]{" D, E, S, T, Thread_Type, Standard "}, "Item" + " = ?",
                    new String[]{String.valueOf(itm)}, null, null, null, null);

            if (cursor != null && cursor.moveToFirst()) {
                retCap = new String[cursor.getColumnCount()];

                retCap[0] = cursor.getString(0);            // D
                retCap[1] = cursor.getString(1);            // E
                retCap[2] = cursor.getString(2);            // S
                retCap[3] = cursor.getString(3);            // T
                retCap[4] = cursor.getString(4);            // Thread Type
                retCap[5] = cursor.getString(5);            // Standard

            } else retCap = null;

            cursor.close();
            db.close();
            return retCap;

        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Eight fields in the slot order C, D, E, F, H, T, Thread_Type, Standard; null when itm
     * matches no row.
     */
    public String[] SelectWingNutData(String tb, String itm) {
        String[] retCap;

        try {
            SQLiteDatabase db = this.getReadableDatabase();

            Cursor cursor = db.query(tb, new String[]{" C, D, E, F, H, T, Thread_Type, Standard "}, "Item" + " = ?",
                    new String[]{String.valueOf(itm)}, null, null, null, null);

            if (cursor != null && cursor.moveToFirst()) {
                retCap = new String[cursor.getColumnCount()];

                retCap[0] = cursor.getString(0);            // C
                retCap[1] = cursor.getString(1);            // D
                retCap[2] = cursor.getString(2);            // E
                retCap[3] = cursor.getString(3);            // F
                retCap[4] = cursor.getString(4);            // H
                retCap[5] = cursor.getString(5);            // T
                retCap[6] = cursor.getString(6);            // Thread Type
                retCap[7] = cursor.getString(7);            // Standard

            } else retCap = null;
            cursor.close();
            db.close();
            return retCap;

        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Returns an open cursor over all rows and columns of a table, ordered by Item. Unlike the
     * other methods it closes nothing, so the caller owns the cursor and must close it, and the
     * database stays open while the cursor is read.
     */
    public Cursor SelectAll(String tb) {
        String selectQuery = "SELECT * FROM " + tb + " ORDER BY Item";

        // Failing to open the database or compile the query returns null rather than an empty
        // cursor.
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);
            return cursor;
        } catch (Exception ex) {
            return null;
        }
    }
}
