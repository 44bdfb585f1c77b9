/*
 * Plays a short session of each kind of drill from the start screen. job seeds an earlier stat
 * line and starts two examples in check mode. It answers the first wrongly and checks that the
 * mistake dialog shows both answers. It then answers the second after 65 seconds of idle time and
 * checks the result dialog and the new stat line.
 */
package com.raldaro.marusov.counting1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Each drill, started from the start screen: two examples in check mode, one wrong, one right. */
@RunWith(RobolectricTestRunner.class)
public class DrillJobsTest {

    @Test
    public void missingPartOfANumber() throws Exception {
        job(0);
    }

    @Test
    public void wholeNumbers() throws Exception {
        job(14);
    }

    @Test
    public void negativeNumbers() throws Exception {
        job(17);
    }

    @Test
    public void fractionOptions() throws Exception {
        job(19);
    }

    @Test
    public void decimals() throws Exception {
        job(21);
    }

    @Test
    public void fractionAgainstDecimal() throws Exception {
        job(22);
    }

    private static void job(int level) throws Exception {
        SharedPreferences stat = RuntimeEnvironment.getApplication().getSharedPreferences("stat", Context.MODE_PRIVATE);
        // commit writes at once, so the seeded line is stored before the drill starts. The test
        // expects the new session on the first line and this one after it.
        stat.edit().putString("stat", "earlier session\n").commit();
        Activity drill = Drill.start(level, 2);
        assertEquals(drill.getString(R.string.TextLevel) + level, Drill.text(drill, R.id.nomLevel));
        assertEquals("1/2", Drill.text(drill, R.id._screenS));

        String right = Drill.answer(drill), wrong = Drill.wrong(drill, right);
        String typed = Drill.shown(drill, wrong), expected = Drill.shown(drill, right);
        Drill.enter(drill, wrong);
        Dialog mistake = Drill.dialog();
        String[] says = Drill.mistake(mistake);
        assertTrue(says[0] + " / " + typed, says[0].endsWith(typed));
        assertTrue(says[1] + " / " + expected, says[1].endsWith(expected));
        // tv1 closes the mistake dialog, after which the counter must show the second example.
        mistake.findViewById(R.id.tv1).performClick();
        assertFalse(mistake.isShowing());
        assertEquals("2/2", Drill.text(drill, R.id._screenS));

        // Moving the looper clock on by 65 seconds makes the time taken read 1:05 in both the
        // dialog and the stat line.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(65));
        Drill.enter(drill, Drill.answer(drill));
        Dialog result = Drill.dialog();
        assertEquals(drill.getString(R.string.TextVernOtv) + " 1/2", Drill.text(result, R.id.tvMessage1));
        assertEquals(drill.getString(R.string.TextZatrVr) + " 1:05", Drill.text(result, R.id.tvMessage2));
        String[] lines = stat.getString("stat", "").split("\n");
        assertTrue(lines[0], lines[0].contains(drill.getString(R.string.TextL) + level + " ")
                && lines[0].endsWith(drill.getString(R.string.TextVernOtvS) + " 1/2 " + drill.getString(R.string.TextZatrVrS) + " 1:05"));
        assertEquals("earlier session", lines[1]);
        result.findViewById(R.id.tv1).performClick();
        assertTrue(drill.isFinishing());
    }
}
