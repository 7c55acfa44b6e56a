/*
 * Inflates each XML file under src/main/res/layout inside a started AppCompatActivity. Every
 * RuntimeException is collected instead of stopping at the first, so one run reports all layouts
 * that fail.
 */
package com.garnevel.garnevel.res;

import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.garnevel.garnevel.AppTestRunner;
import com.garnevel.garnevel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Every layout of the app (src/main/res/layout) inflates, with the app's views and theme. */
@RunWith(AppTestRunner.class)
public class LayoutsInflateTest {

    @Test
    public void everyLayoutInflates() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(activity);
        List<String> failed = new ArrayList<>();
        // The path is relative to the test's working directory, so the folder must be found from
        // there.
        String[] layouts = new File("src/main/res/layout").list();
        for (String file : layouts) {
            String name = file.replace(".xml", "");
            try {
                // The id is read by reflection from the R.layout field named after the file, so
                // foo.xml gives R.layout.foo. A missing field throws a checked exception that
                // fails the test at once.
                inflater.inflate(R.layout.class.getField(name).getInt(null), new FrameLayout(activity), false);
            } catch (RuntimeException e) {
                failed.add(name + ": " + e);
            }
        }
        // Guards against an empty or wrong folder passing with nothing checked.
        assertTrue(layouts.length > 180);
        assertEquals("layouts that do not inflate", new ArrayList<String>(), failed);
    }
}
