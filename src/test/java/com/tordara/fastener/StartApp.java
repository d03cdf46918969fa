/*
 * The app is started through Screens.startApp, which runs the splash and builds FastenerActivity
 * from the intent it started. The run prints the pager titles and the groups and children of the
 * astm_menu list, then expands group 0 so its children appear in the image. The window is drawn
 * with NATIVE graphics, so the canvas gets real pixels.
 */
package com.tordara.fastener;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.tordara.library.Child;
import com.tordara.library.Group;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start under Robolectric, its host here (not part of the test suite): runs SplashScreen,
 * lets it open FastenerActivity, prints what the screen shows and writes target/fastener.png.
 * Run it with: mvn -B -o test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        FastenerActivity activity = Screens.startApp();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // The separator is skipped for page 0, giving titles joined as A | B | C.
            titles.append(i == 0 ? "" : " | ").append(pager.getAdapter().getPageTitle(i));
        }
        System.out.println("Pages: " + titles);

        ExpandableListView list = Screens.list(activity, R.id.astm_menu);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        System.out.println("Page " + pager.getAdapter().getPageTitle(pager.getCurrentItem()) + ":");
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            System.out.println("  " + ((Group) adapter.getGroup(g)).getName());
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                Child child = (Child) adapter.getChild(g, c);
                System.out.println("    - " + child.getName() + " (" + child.getMaterial() + ")");
            }
        }
        list.expandGroup(0);

        View screen = activity.getWindow().getDecorView();
        // 720 by 1280 pixels equals the 360 by 640 dp of the configured qualifiers at xhdpi's
        // factor of 2, so the picture matches the device screen.
        screen.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        // A view must be measured and laid out before draw, or it has no size and draws nothing.
        screen.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws if the target
        // folder does not exist.
        File png = new File("target/fastener.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + png.getPath());
    }
}
