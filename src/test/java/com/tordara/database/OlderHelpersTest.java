/*
 * Robolectric tests for the older bolt, nut, washer and pin helpers, run once MainActivity is set
 * up so their database files exist. They check that a missing table or an unknown size, length or
 * item id gives null, that the diameter lands at the same array index for metric and inch tables,
 * and that a taper-pin row is found only when its size, diameter and length all match.
 */
package com.tordara.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.tordara.fastener.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OlderHelpersTest {

    private MainActivity main;

    @Before
    public void copyDatabases() {
        // setup drives the activity through create, start and resume, giving each test a fresh
        // activity.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void missingTableOrItemGivesNull() {
        dbBoltsClass bolts = new dbBoltsClass(main, myDBFiles.bolt_db);
        assertNull(bolts.getBoltSize("NoSuchTable"));
        // A real table and size with an item id that has no row still gives null, as does
        // SelectHexBoltData for that id.
        assertNull(bolts.getBoltItem("HexBolt", "M8", "999"));
        assertNull(bolts.SelectHexBoltData("HexBolt", "999"));
        dbNutsClass nuts = new dbNutsClass(main, myDBFiles.nut_db);
        assertNull(nuts.getNutLength("NoSuchTable", "M8"));
        assertNull(nuts.SelectHexNutData("NoSuchTable", "1"));
        dbWashersClass washers = new dbWashersClass(main, myDBFiles.washer_db);
        assertNull(washers.getWasherItem("PlainWasher", "M99", "1.6"));
    }

    @Test
    public void diameterColumnIsChosenByTable() {
        dbBoltsClass bolts = new dbBoltsClass(main, myDBFiles.bolt_db);
        // Metric tables name it Dia and inch tables D; both land at the same index.
        assertEquals("8", bolts.SelectHexBoltData("HexBolt", bolts.getBoltItem("HexBolt", "M8", "40"))[1]);
        assertEquals("0.250", bolts.SelectHexBoltData("HexBoltInch",
                bolts.getBoltItem("HexBoltInch", "1/4-20", "1"))[1]);
        // For countersunk rows and hex-nut rows the diameter is at index 0 instead.
        assertEquals("6", bolts.SelectCountersunkData("Countersunk", "1")[0]);
        dbNutsClass nuts = new dbNutsClass(main, myDBFiles.nut_db);
        assertEquals("0.250", nuts.SelectHexNutData("HexNutInch", "1")[0]);
    }

    @Test
    public void taperPinRowNeedsSizeDiameterAndLength() {
        dbPinsClass pins = new dbPinsClass(main, myDBFiles.pin_db);
        // getMaxTaperPinSize lists the diameters for pin size 4, here only 0.25; getMaxPinLength
        // lists the lengths for that size and diameter.
        assertEquals("[0.25]", pins.getMaxTaperPinSize("TaperPinInch", "4").toString());
        assertEquals("[1, 1.5, 2]", pins.getMaxPinLength("TaperPinInch", "4", "0.25").toString());
        assertEquals("10", pins.getTaperPinItem("TaperPinInch", "4", "0.25", "1.5"));
        // 0.193 is not a diameter of size 4, and size 2 has no row with 0.25 and 1.5, so both
        // lookups give null.
        assertNull(pins.getTaperPinItem("TaperPinInch", "4", "0.193", "1.5"));
        assertNull(pins.getTaperPinItem("TaperPinInch", "2", "0.25", "1.5"));
    }
}
