/*
 * Checks the statistics screen: seeds the "stat" preferences with two history lines, opens the
 * screen through the start screen's statistics entry, then clears the history and closes the
 * screen.
 */
package com.raldaro.marusov.counting1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The statistics screen, opened from the start screen: shows the history and clears it. */
@RunWith(RobolectricTestRunner.class)
public class StatActivityTest {

    @Test
    public void showsAndClearsTheHistory() {
        SharedPreferences stat = RuntimeEnvironment.getApplication().getSharedPreferences("stat", Context.MODE_PRIVATE);
        // commit() writes synchronously, so the history is stored before the screen reads it.
        stat.edit().putString("stat", "second session\nfirst session\n").commit();
        Activity first = Drill.first(0, "20", false);
        first.findViewById(R.id.llstat).performClick();
        // Robolectric only records the intent started by the click, so the screen is built from
        // that recorded intent.
        Activity screen = Robolectric.buildActivity(StatActivity.class, shadowOf(first).getNextStartedActivity()).setup().get();
        assertEquals("second session\nfirst session\n", Drill.text(screen, R.id.textViewStat));

        screen.findViewById(R.id.buttonCleanStat).performClick();
        // Clearing keeps the key and stores an empty string instead of removing it.
        assertTrue(stat.contains("stat"));
        assertEquals("", stat.getString("stat", null));
        assertEquals("", Drill.text(screen, R.id.textViewStat));
        screen.findViewById(R.id.b2).performClick();
        assertTrue(screen.isFinishing());
    }
}
