/*
 * Tests how each standard page's two interstitial ads, intAd and intAdExit, take their unit ids
 * from the ADS_SCREEN and ADS_EXIT keys at the Firebase database root, and which clicks replace
 * them. The ad fields are read by reflection, and the database singleton is cleared before and
 * after each test. Replacing an ad makes a new InterstitialAd, so identity checks show which
 * clicks reloaded which ad. The schedule checked: click 1 reloads both, click 2 neither, click 3
 * only an unloaded exit ad, and click 4 the screen ad again.
 */
package com.tordara.fastener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ExpandableListView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FragmentAdsTest {

    /**
     * One method serves as both setup and teardown, so no test sees a database left behind by
     * another.
     */
    @Before
    @After
    public void emptyDatabase() throws Exception {
        // The in-memory database is one per process: start each run from an empty root.
        Field instance = FirebaseDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The field is static, so null is passed as the target object.
        instance.set(null, null);
    }

    @Test
    public void adsTakeUnitIdsFromTheDatabaseRootAndFollowTheClickSchedule() throws Exception {
        FastenerActivity activity = Screens.startApp();
        // The class check confirms index 0 is the ASTM page.
        Fragment astm = activity.getSupportFragmentManager().getFragments().get(0);
        assertEquals(FragmentASTM.class, astm.getClass());
        // Nothing has reached the root yet, so no unit id is set.
        assertNull(ad(astm, "intAd").getAdUnitId());

        // Writing the root after the page exists still sets both ids, so the page listens on the
        // root and applies it to ads that have no id yet.
        setRoot("screen-unit", "exit-unit");
        assertEquals("screen-unit", ad(astm, "intAd").getAdUnitId());
        assertEquals("exit-unit", ad(astm, "intAdExit").getAdUnitId());

        ExpandableListView list = Screens.list(activity, R.id.astm_menu);
        list.expandGroup(0);
        // References kept to compare against: assertNotSame means the click made a new ad,
        // assertSame means it left it.
        InterstitialAd screen = ad(astm, "intAd");
        InterstitialAd exit = ad(astm, "intAdExit");
        // Click 1 reloads both ads, with the unit ids from the root.
        list.performItemClick(null, 1, 0);
        assertNotSame(screen, ad(astm, "intAd"));
        assertNotSame(exit, ad(astm, "intAdExit"));
        assertEquals("screen-unit", ad(astm, "intAd").getAdUnitId());
        screen = ad(astm, "intAd");
        exit = ad(astm, "intAdExit");
        // Click 2 does neither.
        list.performItemClick(null, 1, 0);
        assertSame(screen, ad(astm, "intAd"));
        assertSame(exit, ad(astm, "intAdExit"));
        // Click 3, on child 0, would show the exit ad; none is loaded, so it loads another.
        list.performItemClick(null, 1, 0);
        assertSame(screen, ad(astm, "intAd"));
        assertNotSame(exit, ad(astm, "intAdExit"));
        assertEquals("exit-unit", ad(astm, "intAdExit").getAdUnitId());
    }

    @Test
    public void eachAdTakesItsUnitIdOnceWhenTheRootArrivesLateOrChanges() throws Exception {
        FastenerActivity activity = Screens.startApp();
        Fragment astm = activity.getSupportFragmentManager().getFragments().get(0);
        ExpandableListView list = Screens.list(activity, R.id.astm_menu);
        list.expandGroup(0);
        // Click 1 reloads both ads before the root has arrived.
        list.performItemClick(null, 1, 0);

        // The ads made by click 1 had no id yet, so the root arriving now gives them one.
        setRoot("screen-unit", "exit-unit");
        assertEquals("screen-unit", ad(astm, "intAd").getAdUnitId());
        assertEquals("exit-unit", ad(astm, "intAdExit").getAdUnitId());

        // A later change reaches only the ads loaded after it.
        setRoot("new-screen-unit", "exit-unit");
        // The ad already holding "screen-unit" keeps it; the new value waits for a reload.
        assertEquals("screen-unit", ad(astm, "intAd").getAdUnitId());
        list.performItemClick(null, 1, 0);
        list.performItemClick(null, 1, 0);
        list.performItemClick(null, 1, 0); // click 4 reloads
        // The ad made by click 4 is the first created after the change, so it takes the newer id.
        assertEquals("new-screen-unit", ad(astm, "intAd").getAdUnitId());
    }

    @Test
    public void aRootWithoutAdKeysLeavesEveryPageWithoutUnitIds() throws Exception {
        // The root exists before the app starts but holds neither key.
        FirebaseDatabase.getInstance().getReference().setValue(new HashMap<String, Object>());
        FastenerActivity activity = Screens.startApp();
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(3);
        // Paging to the last page and running the queued work makes the pager create every page
        // fragment.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(4, activity.getSupportFragmentManager().getFragments().size());
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            assertNull(ad(page, "intAd").getAdUnitId());
            assertNull(ad(page, "intAdExit").getAdUnitId());
        }
    }

    /**
     * setValue replaces the whole root, so any earlier keys are dropped.
     */
    private static void setRoot(String screenUnit, String exitUnit) {
        Map<String, Object> root = new HashMap<>();
        root.put("ADS_SCREEN", screenUnit);
        root.put("ADS_EXIT", exitUnit);
        FirebaseDatabase.getInstance().getReference().setValue(root);
    }

    private static InterstitialAd ad(Fragment fragment, String field) throws Exception {
        // getDeclaredField sees only fields declared by the fragment's own class, so each page
        // class must declare intAd and intAdExit itself.
        Field f = fragment.getClass().getDeclaredField(field);
        f.setAccessible(true);
        return (InterstitialAd) f.get(fragment);
    }
}
