/*
 * Robolectric tests of SplashScreen's startup, driven by Screens.runSplash until it starts its
 * next activity. The tests seed the databases folder through the application context before the
 * splash is built. They then compare the copied databases with the asset bytes, and check the
 * toast shown when copying cannot succeed.
 */
package com.tordara.fastener;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    /**
     * This context resolves the same databases folder the activity uses, so files written here are
     * visible to the splash.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void deletesOldDatabasesCopiesStandardOnesAndOpensFastenerActivity() throws Exception {
        File oldBolts = write("bolts.db", "old".getBytes());
        // This database is not one of the three compared below, so the final check shows an
        // existing file is left as it was.
        File keptJis = write("fastener_jis.db", "kept".getBytes());

        ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class).setup();
        assertEquals(View.VISIBLE, splash.get().findViewById(R.id.progressbar).getVisibility());
        Intent next = Screens.runSplash(splash);

        assertEquals(FastenerActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
        assertFalse(oldBolts.exists());
        for (String name : new String[]{"fastener_astm.db", "fastener_din.db", "fastener_iso.db"}) {
            // Comparing whole byte arrays against the asset proves a full copy, and the name in
            // the message identifies any failing database.
            assertArrayEquals(name, asset(name), Files.readAllBytes(context.getDatabasePath(name).toPath()));
        }
        // A database already in place is never overwritten.
        assertArrayEquals("kept".getBytes(), Files.readAllBytes(keptJis.toPath()));
    }

    @Test
    public void aFailedCopyIsReportedAndTheAppStillOpens() throws Exception {
        // A file where the databases folder should be makes every copy fail.
        File folder = context.getDatabasePath("fastener_astm.db").getParentFile();
        // Files.deleteIfExists throws if the folder is a non-empty directory, so this relies on it
        // being empty or absent here.
        Files.deleteIfExists(folder.toPath());
        Files.write(folder.toPath(), "not a folder".getBytes());

        ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class).setup();
        Intent next = Screens.runSplash(splash);

        assertEquals(FastenerActivity.class.getName(), next.getComponent().getClassName());
        // Only the latest toast is read, so this checks that the failure message for
        // fastener_iso.db is the last one shown.
        assertEquals("Copy database fastener_iso.db failed.", ShadowToast.getTextOfLatestToast());
    }

    private File write(String name, byte[] bytes) throws Exception {
        File file = context.getDatabasePath(name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }

    private byte[] asset(String name) throws Exception {
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // The > 0 test ends the loop when read returns -1 at end of stream.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
