/*
 * Reads the standard, type, name, table and drawing name from the intent extras, then fills the
 * screen: the action bar shows the type, the header shows the name and drawing, and a TableLayout
 * gets one bold row of column names followed by one row per stored row of that table. The rows
 * come from a cursor that SelectAll leaves open along with its database, so this activity closes
 * the cursor and then the helper once every row is read.
 */
package com.tordara.fastener;

import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.tordara.database.dbFastenerClass;

import java.util.Locale;

/**
 * Shows one fastener of a standard: its name, its dimension drawing (the "pic" extra) and every
 * row of its dimension table (the "table" extra) from the database of its "standard", with the
 * column names as headings.
 */
public class DimensionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dimension);

        // The standard must be present: it is lower-cased to build the database file name below,
        // so a null extra throws there.
        String standard = getIntent().getStringExtra("standard");
        String type = getIntent().getStringExtra("type");
        String name = getIntent().getStringExtra("name");
        String table = getIntent().getStringExtra("table");
        String pic = getIntent().getStringExtra("pic");

        getSupportActionBar().setTitle(type);
        ((TextView) findViewById(R.id.dimension_name)).setText(name);
        ((ImageView) findViewById(R.id.dimension_pic))
                .setImageResource(DetailActivity.getImageId(this, pic));

        // StandardGroup "ASTM" names fastener_astm.db, and so on for each standard.
        dbFastenerClass myDb = new dbFastenerClass(this,
                "fastener_" + standard.toLowerCase(Locale.US) + ".db");
        TableLayout tableLayout = (TableLayout) findViewById(R.id.dimension_table);
        // SelectAll gives null when the table is missing or the query fails; then nothing is
        // added, not even the heading row, and the table stays empty.
        Cursor cursor = myDb.SelectAll(table);
        if (cursor != null) {
            // The headings come from the same cursor as the values, so column order matches; for
            // the A193_B16 table the first heading is Diameter_in.
            tableLayout.addView(newRow(cursor.getColumnNames(), true));
            // A new cursor sits before its first row, so the first moveToNext lands on row one; a
            // table of three stored rows gives four children with the headings.
            while (cursor.moveToNext()) {
                String[] values = new String[cursor.getColumnCount()];
                for (int i = 0; i < values.length; i++) {
                    values[i] = cursor.getString(i);
                }
                tableLayout.addView(newRow(values, false));
            }
            cursor.close();
        }
        // Closing the helper closes the database SelectAll opened; the cursor is closed first.
        myDb.close();
    }

    /**
     * Makes one TableRow holding one TextView per cell, in array order, padded 12 pixels left and
     * right and 6 above and below; a heading row only differs in its bold typeface.
     */
    private TableRow newRow(String[] cells, boolean heading) {
        TableRow row = new TableRow(this);
        for (String cell : cells) {
            TextView tv = new TextView(this);
            tv.setText(cell);
            tv.setPadding(12, 6, 12, 6);
            if (heading) {
                tv.setTypeface(Typeface.DEFAULT_BOLD);
            }
            row.addView(tv);
        }
        return row;
    }
}
