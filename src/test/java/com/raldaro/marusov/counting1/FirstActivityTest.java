/*
 * Checks the intent that Start sends from the start screen: its target screen and its four extras
 * for each range of levels. It also checks the default of 20 examples for an empty field, and that
 * the statistics button opens StatActivity.
 */
package com.raldaro.marusov.counting1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start screen: Start opens the chosen level's drill with the chosen settings. */
@RunWith(RobolectricTestRunner.class)
public class FirstActivityTest {

    @Test
    public void startOpensTheLevelsScreenWithTheSettings() {
        FirstActivity first = Drill.first(22, "3", true);
        // One click on the sound icon turns myZvuk off, so this intent must carry false.
        first.findViewById(R.id.mImageViewD).performClick();
        Intent intent = Drill.startIntent(first);
        assertEquals(MainActivity22.class.getName(), intent.getComponent().getClassName());
        assertEquals(3, intent.getIntExtra("kolPrimerov", 0));
        assertEquals(22, intent.getIntExtra("my_level", 0));
        assertEquals(1, intent.getIntExtra("checkMy", 0));
        assertFalse(intent.getBooleanExtra("myZvuk", true));

        // Each pair is a level and its screen, at the edges of the ranges in onClickStart. Level
        // 22 is covered above, and 18 has no spinner entry.
        Object[][] screens = {{0, MainActivity0.class}, {1, MainActivity.class}, {15, MainActivity.class},
            {16, MainActivity2.class}, {17, MainActivity2.class}, {19, MainActivity4.class}, {20, MainActivity4.class},
            {21, MainActivity21.class}, {23, MainActivity21.class}, {25, MainActivity21.class}};
        for (Object[] screen : screens) {
            intent = Drill.startIntent(Drill.first((Integer) screen[0], "5", false));
            assertEquals("level " + screen[0], ((Class<?>) screen[1]).getName(), intent.getComponent().getClassName());
            assertEquals(5, intent.getIntExtra("kolPrimerov", 0));
            // The level sent must match the one chosen, including levels 19 to 25, which sit one
            // spinner position lower.
            assertEquals(screen[0], intent.getIntExtra("my_level", -1));
            assertEquals(0, intent.getIntExtra("checkMy", 1));
            assertEquals(true, intent.getBooleanExtra("myZvuk", false));
        }
    }

    @Test
    public void anEmptyNumberOfExamplesSendsTwenty() {
        // An empty field must send the default of 20 rather than fail to parse.
        assertEquals(20, Drill.startIntent(Drill.first(3, "", false)).getIntExtra("kolPrimerov", 0));
    }

    @Test
    public void statisticsButtonOpensStatActivity() {
        Activity first = Drill.first(0, "20", false);
        first.findViewById(R.id.llstat).performClick();
        assertEquals(StatActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
    }
}
