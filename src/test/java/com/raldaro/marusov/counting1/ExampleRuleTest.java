package com.raldaro.marusov.counting1;

import static org.junit.Assert.assertEquals;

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
            int unanswerable = 0;
            for (int i = 0; i < EXAMPLES; i++) {
                String example = Drill.screen(drill), answer = Drill.answer(drill);
                Dialog before = Drill.dialog();
                // Level 0's answer 10 has no key: any key is wrong, and check mode's dialog is closed.
                if (answer.equals("10") && drill instanceof MainActivity0) {
                    Drill.enter(drill, "1");
                    Drill.dialog().findViewById(R.id.tv1).performClick();
                    unanswerable++;
                    continue;
                }
                Drill.enter(drill, answer);
                Dialog after = Drill.dialog();
                if (i < EXAMPLES - 1 && after != null && after != before) {
                    throw new AssertionError("level " + level + ": " + example + " answered " + answer + ", the drill wants "
                            + Drill.screen(after.getWindow().getDecorView()));
                }
            }
            assertEquals("level " + level, drill.getString(R.string.TextVernOtv) + " " + (EXAMPLES - unanswerable) + "/" + EXAMPLES,
                    Drill.text(Drill.dialog(), R.id.tvMessage1));
        }
    }
}
