/*
 * Plays every level from 0 to 25, skipping 18, which has no screen, and answers each example with
 * the value Drill works out for it. A new dialog before the last example means the drill rejected
 * the answer, and the error quotes the example and the dialog's text. The second test checks the
 * form of many examples of levels 11 and 0.
 */
package com.raldaro.marusov.counting1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Every level's examples: the value of the example shown is what the drill counts as right. */
@RunWith(RobolectricTestRunner.class)
public class ExampleRuleTest {

    private static final int EXAMPLES = 36;

    @Test
    public void everyLevelAcceptsTheValueOfItsExamples() throws Exception {
        for (int level = 0; level <= 25; level++) {
            if (level == 18) continue;
            Activity drill = Drill.start(level, EXAMPLES);
            for (int i = 0; i < EXAMPLES; i++) {
                String example = Drill.screen(drill), answer = Drill.answer(drill);
                Dialog before = Drill.dialog();
                Drill.enter(drill, answer);
                Dialog after = Drill.dialog();
                // The last answer opens the result dialog, so only earlier answers are checked
                // here. Comparing with before lets the previous level's result dialog, still
                // showing, pass.
                if (i < EXAMPLES - 1 && after != null && after != before) {
                    throw new AssertionError("level " + level + ": " + example + " answered " + answer + ", the drill wants "
                            + Drill.screen(after.getWindow().getDecorView()));
                }
            }
            // All EXAMPLES answers must be counted right.
            assertEquals("level " + level, drill.getString(R.string.TextVernOtv) + " " + EXAMPLES + "/" + EXAMPLES,
                    Drill.text(Drill.dialog(), R.id.tvMessage1));
        }
    }

    /** Level 0's answers have keys (1–9), and level 11 writes no negative number. */
    @Test
    public void examplesAreWrittenForTheKeysAndWithoutNegatives() throws Exception {
        Activity eleven = Drill.start(11, 300);
        for (int i = 0; i < 300; i++) {
            String example = Drill.text(eleven, R.id._screen);
            assertFalse(example, example.matches(".*-\\d.*"));
            Drill.enter(eleven, Drill.answer(eleven));
        }
        // Level 0 runs in nine sessions of 500 examples each, and every answer must be one digit
        // from 1 to 9.
        for (int session = 0; session < 9; session++) {
            Activity zero = Drill.start(0, 500);
            for (int i = 0; i < 500; i++) {
                String answer = Drill.answer(zero);
                assertTrue(Drill.screen(zero), answer.matches("[1-9]"));
                Drill.enter(zero, answer);
            }
        }
    }
}
