package com.tordara.fastener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.support.v4.app.Fragment;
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

    @Before
    @After
    public void emptyDatabase() throws Exception {
        // The in-memory database is one per process: start each run from an empty root.
        Field instance = FirebaseDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void adsTakeUnitIdsFromTheDatabaseRootAndFollowTheClickSchedule() throws Exception {
        FastenerActivity activity = Screens.startApp();
        Fragment astm = activity.getSupportFragmentManager().getFragments().get(0);
        assertEquals(FragmentASTM.class, astm.getClass());
        // Nothing has reached the root yet, so no unit id is set.
        assertNull(ad(astm, "intAd").getAdUnitId());

        Map<String, Object> root = new HashMap<>();
        root.put("ADS_SCREEN", "screen-unit");
        root.put("ADS_EXIT", "exit-unit");
        FirebaseDatabase.getInstance().getReference().setValue(root);
        assertEquals("screen-unit", ad(astm, "intAd").getAdUnitId());
        assertEquals("exit-unit", ad(astm, "intAdExit").getAdUnitId());

        ExpandableListView list = Screens.list(activity, R.id.astm_menu);
        list.expandGroup(0);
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

    private static InterstitialAd ad(Fragment fragment, String field) throws Exception {
        Field f = fragment.getClass().getDeclaredField(field);
        f.setAccessible(true);
        return (InterstitialAd) f.get(fragment);
    }
}
