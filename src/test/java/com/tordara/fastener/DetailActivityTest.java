/*
 * Drives DetailActivity through intents carrying a Group and Child position, once MainActivity has
 * set up the older databases. One test opens every group and child pair and checks each shows a
 * first value, a standard name and a drawing. The others pick spinner entries and check the row
 * shown: a bolt moving from an inch to a metric table, a cap nut's two crowns, a taper pin's size,
 * diameter and length chain, and a metric washer, ending with the back menu item finishing the
 * activity.
 */
package com.tordara.fastener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {

    private MainActivity main;

    @Before
    public void copyDatabases() {
        // MainActivity copies the four older databases, as it does in the app.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * The name extra is a fixed label. idle runs the work Robolectric queues on the main looper,
     * such as spinner selection callbacks, so the first row is on screen before any check.
     */
    private DetailActivity open(int group, int child) {
        Intent intent = new Intent(main, DetailActivity.class)
                .putExtra("name", "kind").putExtra("Group", group).putExtra("Child", child);
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return detail;
    }

    /**
     * The id must belong to a TextView in the detail layout.
     */
    private static String text(DetailActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    @Test
    public void everyKindShowsARowAndItsDrawing() {
        // Children per group, for groups 0 to 3; each pair (g, c) is opened in turn, 20 screens in
        // all.
        int[] children = {7, 6, 3, 4};
        for (int g = 0; g < 4; g++) {
            for (int c = 0; c < children[g]; c++) {
                DetailActivity detail = open(g, c);
                String kind = g + "/" + c;
                assertFalse(kind, text(detail, R.id.vol1).isEmpty());
                // vol10 names the standard, starting with one of four bodies and a space, as in
                // "ISO 4014".
                assertTrue(kind, text(detail, R.id.vol10).matches("(ASME|ISO|DIN|ASTM) .*"));
                ImageView image = (ImageView) detail.findViewById(R.id.fastener_image);
                // getCreatedFromResId is 0 when no resource made the drawable, so a nonzero id
                // means a drawing was set.
                assertNotEquals(kind, 0, shadowOf(image.getDrawable()).getCreatedFromResId());
            }
        }
    }

    @Test
    public void boltSwitchesFromInchToMetricTable() {
        DetailActivity detail = open(0, 1);
        // Group 0, child 1 opens on the inch table: size 1/4-20 gives diameter 0.250 in vol2 with
        // unit "in.".
        assertEquals("1/4-20", ((Spinner) detail.findViewById(R.id.sp_size)).getSelectedItem());
        assertEquals("0.250", text(detail, R.id.vol2));
        assertEquals("in.", text(detail, R.id.unit2));

        ((Spinner) detail.findViewById(R.id.sp_type)).setSelection(1);
        // setSelection only queues the callback; after idle the size and length spinners are
        // refilled from the metric table and start at M8 and 40.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("M8", ((Spinner) detail.findViewById(R.id.sp_size)).getSelectedItem());
        assertEquals("40", ((Spinner) detail.findViewById(R.id.sp_length)).getSelectedItem());
        assertEquals("8", text(detail, R.id.vol2));
        assertEquals("14.38", text(detail, R.id.vol3));
        // The unit follows the table chosen: "mm." for the metric one.
        assertEquals("mm.", text(detail, R.id.unit2));
        assertEquals("ISO 4014", text(detail, R.id.vol10));
    }

    @Test
    public void capNutShowsThreadTypeAndStandardForEitherCrown() {
        DetailActivity detail = open(1, 0);
        // The first crown shows 0.472, Metric coarse and DIN 1587; choosing the second switches
        // vol4 to 0.315 and the standard to DIN 917.
        assertEquals("0.472", text(detail, R.id.vol4));
        assertEquals("Metric coarse", text(detail, R.id.vol9));
        assertEquals("DIN 1587", text(detail, R.id.vol10));

        ((Spinner) detail.findViewById(R.id.sp_type)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0.315", text(detail, R.id.vol4));
        assertEquals("DIN 917", text(detail, R.id.vol10));
    }

    @Test
    public void taperPinSizePicksDiameterLengthAndRow() {
        DetailActivity detail = open(2, 2);
        // The taper-pin layout heads its first column SIZE.
        assertEquals("SIZE", text(detail, R.id.head_1));
        ((Spinner) detail.findViewById(R.id.sp_type)).setSelection(3); // pin size 4
        // Entry 3 is pin size 4; its only diameter 0.25 and first length 1 pick the row whose vol1
        // is 0.2292, and vol9 shows the size as "No. 4".
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0.25", ((Spinner) detail.findViewById(R.id.sp_size)).getSelectedItem());
        assertEquals("1", ((Spinner) detail.findViewById(R.id.sp_length)).getSelectedItem());
        assertEquals("0.2292", text(detail, R.id.vol1));
        assertEquals("No. 4", text(detail, R.id.vol9));
    }

    @Test
    public void washerShowsMetricRowAndBackLeaves() {
        DetailActivity detail = open(3, 0);
        ((Spinner) detail.findViewById(R.id.sp_type)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        // For the washer, head_3 reads THICKNESS and the metric row shows 6.4 under ISO 7089.
        assertEquals("THICKNESS", text(detail, R.id.head_3));
        assertEquals("6.4", text(detail, R.id.vol1));
        assertEquals("ISO 7089", text(detail, R.id.vol10));

        // clickMenuItem sends the item through the activity's options-menu handling, which
        // finishes it for action_back.
        shadowOf(detail).clickMenuItem(R.id.action_back);
        assertTrue(detail.isFinishing());
    }
}
