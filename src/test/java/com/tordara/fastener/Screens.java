package com.tordara.fastener;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ExpandableListView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Test helper: starts the app the way it starts itself, from SplashScreen. */
public final class Screens {

    private Screens() {
    }

    /** Runs SplashScreen until it hands over and returns the intent it started. */
    public static Intent runSplash(ActivityController<SplashScreen> splash) {
        // The splash wait is 2 s of real sleeps off the UI thread; clearing active shortens it.
        splash.get().active = false;
        long end = System.currentTimeMillis() + 20000;
        Intent next;
        while ((next = shadowOf(splash.get()).getNextStartedActivity()) == null) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("SplashScreen started nothing");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        return next;
    }

    /** Starts the app from SplashScreen and returns the FastenerActivity it opens, set up. */
    public static FastenerActivity startApp() {
        Intent next = runSplash(Robolectric.buildActivity(SplashScreen.class).setup());
        FastenerActivity activity = Robolectric.buildActivity(FastenerActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    public static ExpandableListView list(FastenerActivity activity, int id) {
        return (ExpandableListView) activity.findViewById(id);
    }
}
