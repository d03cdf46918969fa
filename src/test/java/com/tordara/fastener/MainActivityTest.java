/*
 * Robolectric tests of MainActivity, each building its own activity so no state passes between
 * tests. The first test reads the expandable menu through its adapter and checks the hidden ad
 * strip and the four databases present after startup. It then clicks a child and checks the
 * DetailActivity intent. The other tests drive the options menu through the shadow and check the
 * email fallback and the confirmation that back asks for.
 */
package com.tordara.fastener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.ShareActionProvider;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import com.tordara.library.Child;
import com.tordara.library.Group;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void listsTheKindsCopiesTheDatabasesAndOpensDetailOnChildTap() {
        // setup() runs create, start, resume and visible, so the list and ad strip are inflated
        // before any check.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ExpandableListView list = (ExpandableListView) main.findViewById(R.id.lv_menu);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        assertEquals(4, adapter.getGroupCount());
        assertEquals("Washers", ((Group) adapter.getGroup(3)).getName());
        assertEquals(R.drawable.ic_nuts, ((Group) adapter.getGroup(1)).getImage());
        // Expected child counts indexed by group position, so children[1] = 6 belongs to the group
        // holding Wing Nut at child 5 below.
        int[] children = {7, 6, 3, 4};
        for (int g = 0; g < 4; g++) {
            assertEquals(children[g], adapter.getChildrenCount(g));
        }
        Child wingNut = (Child) adapter.getChild(1, 5);
        assertEquals("Wing Nut", wingNut.getName());
        assertEquals(R.drawable.nut_wing_nut, wingNut.getImage());
        // The banner's strip stays hidden until an ad loads, and none loads here.
        LinearLayout ads = (LinearLayout) main.findViewById(R.id.adsLayout);
        assertEquals(View.GONE, ads.getVisibility());
        assertTrue(ads.getChildAt(0) instanceof AdView);
        // File.length() is 0 for a missing file, so one check proves each database exists and is
        // not empty; the name is the failure message.
        for (String db : new String[]{"bolts.db", "nuts.db", "pins.db", "washers.db"}) {
            assertTrue(db, main.getDatabasePath(db).length() > 0);
        }

        list.expandGroup(2);
        // With only group 2 expanded, flat positions 0 to 2 are the group headers and its children
        // sit at 3, 4 and 5, so position 5 is child index 2, matching the extras checked below.
        list.performItemClick(null, 5, 0); // Bolts, Nuts, Pins, then its third child
        // getNextStartedActivity removes the intent from the shadow's queue, so each later read
        // sees only what came after it.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Taper Pin", intent.getStringExtra("name"));
        assertEquals(2, intent.getIntExtra("Group", -1));
        assertEquals(2, intent.getIntExtra("Child", -1));
    }

    @Test
    public void menuSharesEmailsShowsAboutAndExits() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The share provider hands its intent to the support library's chooser model.
        Class<?> model = Class.forName("android.support.v7.widget.ActivityChooserModel");
        // The chooser model and these methods are not public, so reflection with setAccessible
        // reaches them; get is invoked with a null receiver, so it must be static.
        Method get = model.getDeclaredMethod("get", Context.class, String.class);
        get.setAccessible(true);
        Method getIntent = model.getDeclaredMethod("getIntent");
        getIntent.setAccessible(true);
        Intent share = (Intent) getIntent.invoke(get.invoke(null, main,
                ShareActionProvider.DEFAULT_SHARE_HISTORY_FILE_NAME));
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("https://play.google.com/store/apps/details?id=com.tordara.fastener",
                share.getStringExtra(Intent.EXTRA_TEXT));

        shadowOf(main).clickMenuItem(R.id.action_email);
        Intent email = shadowOf(main).getNextStartedActivity();
        assertEquals("mailto", email.getData().getScheme());
        assertEquals("Fastener 1.0", email.getStringExtra(Intent.EXTRA_SUBJECT));

        shadowOf(main).clickMenuItem(R.id.action_about);
        // getLatestAlertDialog returns the most recently shown AlertDialog, whose custom layout
        // holds tv_app.
        AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Fastener 1.0", ((TextView) about.findViewById(R.id.tv_app)).getText().toString());

        shadowOf(main).clickMenuItem(R.id.action_exit);
        assertTrue(main.isFinishing());
    }

    @Test
    public void emailWithoutAMailAppSaysSoAndKeepsTheScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Only intents that an installed app handles start.
        shadowOf(main.getApplication()).checkActivities(true);
        shadowOf(main).clickMenuItem(R.id.action_email);
        assertEquals("No email app found.", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }

    @Test
    public void backAsksBeforeClosing() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to close application?", shadowOf(exit).getMessage().toString());
        assertFalse(main.isFinishing());
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs work the button click posted, so the finish it triggers
        // happens before isFinishing is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }
}
