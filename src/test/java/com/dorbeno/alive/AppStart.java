package com.dorbeno.alive;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dorbeno.alive.ui.LaunchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as the launcher does, under Robolectric: MainApplication from the manifest, then
 * LaunchActivity resumed, once as the first start and once as a later start. Each time it prints
 * the selected tab and the visible texts and writes the window to target/start-N.png.
 * Not part of the test run: README.md gives the command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Both starts run in one test and share its application and preferences. Whatever the
        // first start stores is there for the second.
        for (String start : new String[] {"first", "later"}) {
            // setup() takes the activity through create, start, resume and visible, as a launch
            // would.
            ActivityController<LaunchActivity> controller = Robolectric.buildActivity(LaunchActivity.class).setup();
            LaunchActivity activity = controller.get();
            View root = activity.getWindow().getDecorView();
            System.out.println("== " + start + " start");
            System.out.println("selected tab: " + selectedTab(activity));
            System.out.println("visible texts: " + visibleTexts(root, new ArrayList<String>()));
            // Relative to the working directory. If target does not exist, FileOutputStream throws
            // FileNotFoundException.
            File png = new File("target/start-" + start + ".png");
            // Sized to the laid-out window. A zero width or height makes createBitmap throw.
            // NATIVE graphics mode is what makes draw produce real pixels.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality value has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("window: " + png.getAbsolutePath());
            // Torn down so that the second start gets a new activity.
            controller.pause().stop().destroy();
        }
    }

    /** The tab whose text has the highlight colour. */
    public static String selectedTab(LaunchActivity activity) {
        // Needs the tab indicators inside the TabWidget, which RealTabHost lets the real TabHost
        // add. Gives null if no tab has the highlight colour.
        TabWidget tabs = activity.findViewById(android.R.id.tabs);
        int highlight = ContextCompat.getColor(activity, R.color.tab_highlight);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            TextView text = tabs.getChildTabViewAt(i).findViewById(R.id.tabText);
            if (text.getCurrentTextColor() == highlight) {
                return text.getText().toString();
            }
        }
        return null;
    }

    private static List<String> visibleTexts(View view, List<String> texts) {
        // isShown is false when the view or any ancestor is not visible, so the whole subtree is
        // skipped.
        if (!view.isShown()) {
            return texts;
        }
        // Empty texts are left out. The order is depth-first, in the order of the children.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                visibleTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
        return texts;
    }
}
