/*
 * Types key sequences on three drill screens and reads _screen to check what each keypad accepts.
 * The cases are leading zeros, too many digits, and a misplaced minus or comma. Each drill starts
 * with 20 examples, so the counter must stay at 1/20 when = is pressed with nothing typed.
 */
package com.raldaro.marusov.counting1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The harmless mistakes that the keypads of the drills catch. */
@RunWith(RobolectricTestRunner.class)
public class InputRulesTest {

    private static void assertScreen(Activity drill, String expected) {
        assertEquals(expected, Drill.text(drill, R.id._screen));
    }

    private static void equalWithNothingTypedChangesNothing(Activity drill) {
        String before = Drill.text(drill, R.id._screen);
        drill.findViewById(R.id.bequal).performClick();
        assertScreen(drill, before);
        assertEquals("1/20", Drill.text(drill, R.id._screenS));
        assertNull(Drill.dialog());
    }

    @Test
    public void wholeNumberKeys() throws Exception {
        Activity drill = Drill.start(6, 20);
        String example = Drill.text(drill, R.id._screen);
        equalWithNothingTypedChangesNothing(drill);
        // The leading 0 is dropped, and the typed part is held to four digits: 07 then 6543 leaves
        // 7654, and one clear leaves 765.
        Drill.type(drill, "07");
        assertScreen(drill, example + "7");
        Drill.type(drill, "6543");
        assertScreen(drill, example + "7654");
        drill.findViewById(R.id.bclear).performClick();
        assertScreen(drill, example + "765");
    }

    @Test
    public void negativeNumberKeys() throws Exception {
        Activity drill = Drill.start(16, 20);
        String example = Drill.text(drill, R.id._screen);
        equalWithNothingTypedChangesNothing(drill);
        // -0 keeps only the minus, a minus after a digit is ignored, and at most three digits
        // follow a minus.
        Drill.type(drill, "-0");
        assertScreen(drill, example + "-");
        drill.findViewById(R.id.bclear).performClick();
        Drill.type(drill, "0");
        Drill.type(drill, "5-");
        assertScreen(drill, example + "5");
        drill.findViewById(R.id.bclear).performClick();
        Drill.type(drill, "-1234");
        assertScreen(drill, example + "-123");
    }

    @Test
    public void decimalKeys() throws Exception {
        Activity drill = Drill.start(24, 20);
        equalWithNothingTypedChangesNothing(drill);
        // On this screen _screen holds only the typed answer. A comma before any digit, followed
        // by zeros, leaves 0. A second comma is ignored, and at most six decimals are kept.
        Drill.type(drill, ",00");
        assertScreen(drill, "0");
        Drill.type(drill, "5,,1234567");
        assertScreen(drill, "5,123456");
        drill.findViewById(R.id.bclear).performClick();
        assertScreen(drill, "5,12345");
    }
}
