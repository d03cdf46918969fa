/*
 * Checks dbFastenerClass against the DIN database that running the splash screen puts in place.
 * Standard names come once each in FastenerList ID order, rows of one type keep ID order and carry
 * exactly the seven selected columns as map keys, an unknown type gives an empty list, and every
 * query on a missing table gives null.
 */
package com.tordara.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.tordara.fastener.Screens;
import com.tordara.fastener.SplashScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class dbFastenerClassTest {

    private dbFastenerClass din;

    @Before
    public void copyDatabases() {
        // The splash screen runs first; the helper is then opened on the application context with
        // the DIN file name.
        Screens.runSplash(Robolectric.buildActivity(SplashScreen.class).setup());
        din = new dbFastenerClass(RuntimeEnvironment.getApplication(), myDBFiles.din_db);
    }

    @Test
    public void standardNamesFollowListOrderAndRowsKeepIdOrder() {
        assertEquals(Arrays.asList("DIN 931", "DIN 933", "DIN 934", "DIN 125"),
                din.SelectStandardName("FastenerList"));

        // DIN 933 has two rows, ordered by ID, so index 0 is the grade 8.8 table and index 1 the
        // A2 table.
        ArrayList<HashMap<String, String>> rows = din.SelectByType("FastenerList", "DIN 933");
        assertEquals(2, rows.size());
        assertEquals("DIN933_88", rows.get(0).get("TableName"));
        assertEquals("DIN933_A2", rows.get(1).get("TableName"));
        assertEquals(new HashSet<>(Arrays.asList("StandardGroup", "Type", "FastenerName", "TableName",
                "ImageDim", "Material", "ImageItem")), rows.get(0).keySet());
        // An unknown type is no failure: the query finds no rows, so the result is an empty list,
        // not null.
        assertTrue(din.SelectByType("FastenerList", "DIN 999").isEmpty());
    }

    @Test
    public void missingTableGivesNull() {
        assertNull(din.SelectStandardName("NoSuchTable"));
        assertNull(din.SelectByType("NoSuchTable", "DIN 933"));
        // rawQuery compiles the statement at once, so an unknown table throws there and SelectAll
        // returns null rather than a cursor.
        assertNull(din.SelectAll("NoSuchTable"));
    }
}
