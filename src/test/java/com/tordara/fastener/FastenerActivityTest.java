/*
 * Tests the main flow that Screens.startApp opens. The pager has four pages titled by standard,
 * and each page is an expandable list of standards and their fasteners read from its database.
 * Only one group stays open at a time. A tap on a fastener starts DimensionActivity with the
 * standard, type, name, table and drawing extras, and that screen then builds a heading row and
 * three data rows. While offline, a tap shows the AlertNoInternet dialog under the tag "Internet
 * Error!" and starts nothing.
 */
package com.tordara.fastener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.tordara.library.AlertNoInternet;
import com.tordara.library.Child;
import com.tordara.library.Group;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FastenerActivityTest {

    @Test
    public void showsOnePagePerStandardWithItsGroupsAndFasteners() {
        FastenerActivity activity = Screens.startApp();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("ASTM", pager.getAdapter().getPageTitle(0));
        assertEquals("JIS", pager.getAdapter().getPageTitle(3));

        // The ASTM page has three groups; group 0 is A193 with icon ic_a193, and its child 1
        // carries a name, material and image.
        ExpandableListAdapter astm = Screens.list(activity, R.id.astm_menu).getExpandableListAdapter();
        assertEquals(3, astm.getGroupCount());
        Group a193 = (Group) astm.getGroup(0);
        assertEquals("A193", a193.getName());
        assertEquals(R.drawable.ic_a193, a193.getImage());
        Child b16 = (Child) astm.getChild(0, 1);
        assertEquals("Stud Bolt B16", b16.getName());
        assertEquals("Alloy Steel (Cr-Mo-V)", b16.getMaterial());
        assertEquals(R.drawable.bolt_set_screw, b16.getImage());

        // The DIN page lists its standards in FastenerList order; "din 933" names no drawable.
        ExpandableListAdapter din = Screens.list(activity, R.id.din_menu).getExpandableListAdapter();
        assertEquals("DIN 931", ((Group) din.getGroup(0)).getName());
        assertEquals("DIN 125", ((Group) din.getGroup(3)).getName());
        // Group 1 is DIN 933: its image is 0, and its two children match the two DIN 933 rows in
        // FastenerList.
        assertEquals(0, ((Group) din.getGroup(1)).getImage());
        assertEquals(2, din.getChildrenCount(1));
    }

    @Test
    public void keepsOneGroupOpenAtATime() {
        ExpandableListView list = Screens.list(Screens.startApp(), R.id.astm_menu);
        list.expandGroup(0);
        // Opening group 2 closes group 0, so the page's listener collapses the other groups on
        // each expand.
        list.expandGroup(2);
        assertFalse(list.isGroupExpanded(0));
        assertTrue(list.isGroupExpanded(2));
    }

    @Test
    public void tappingAFastenerOpensItsDimensionTable() {
        FastenerActivity activity = Screens.startApp();
        ExpandableListView list = Screens.list(activity, R.id.astm_menu);
        list.expandGroup(0);
        // Positions count the flat list: with group 0 open, 0 is its header, 1 its first child and
        // 2 its second.
        list.performItemClick(null, 2, 0); // A193, second fastener

        // getNextStartedActivity hands back the intent the tap started, or null if none.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DimensionActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("ASTM", intent.getStringExtra("standard"));
        assertEquals("A193", intent.getStringExtra("type"));
        assertEquals("Stud Bolt B16", intent.getStringExtra("name"));
        assertEquals("A193_B16", intent.getStringExtra("table"));
        assertEquals("dim_set_screw", intent.getStringExtra("pic"));

        DimensionActivity dimension = Robolectric.buildActivity(DimensionActivity.class, intent).setup().get();
        assertEquals("Stud Bolt B16", ((TextView) dimension.findViewById(R.id.dimension_name)).getText().toString());
        ImageView pic = (ImageView) dimension.findViewById(R.id.dimension_pic);
        assertEquals(R.drawable.dim_set_screw, shadowOf(pic.getDrawable()).getCreatedFromResId());
        TableLayout table = (TableLayout) dimension.findViewById(R.id.dimension_table);
        assertEquals(4, table.getChildCount()); // the headings and three rows
        // Row 0 holds the column names, so its first cell is the first column; row 3 is the third
        // stored row.
        assertEquals("Diameter_in", cell(table, 0, 0));
        assertEquals("over 4 to 8", cell(table, 3, 0));
    }

    @Test
    public void offlineTapShowsNoInternetDialogAndOpensNothing() {
        FastenerActivity activity = Screens.startApp();
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, InternetStatus reports offline before the tap.
        shadowOf(cm).setActiveNetworkInfo(null);
        ExpandableListView list = Screens.list(activity, R.id.astm_menu);
        list.expandGroup(0);
        list.performItemClick(null, 1, 0);
        // idle lets the dialog fragment commit and show before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(shadowOf(activity).getNextStartedActivity());
        // AlertNoInternet is a platform DialogFragment, so it is found through getFragmentManager,
        // not the support manager.
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("Internet Error!");
        assertTrue(dialog instanceof AlertNoInternet);
        assertTrue(dialog.getDialog().isShowing());
    }

    /**
     * Reads the text of one cell, with row 0 being the heading row.
     */
    private static String cell(TableLayout table, int row, int column) {
        return ((TextView) ((TableRow) table.getChildAt(row)).getChildAt(column)).getText().toString();
    }
}
