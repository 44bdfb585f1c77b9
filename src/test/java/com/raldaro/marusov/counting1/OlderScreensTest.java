/*
 * Opens screens by intent rather than from the start screen, and checks what they show and store
 * in SharedPreferences. open builds the intent from name and value pairs and sets the activity up.
 * prefs opens the file of the given name, and each test reads its value under a key named like the
 * file. The tests cover the birth date picker, the result screen's stat line and review prompt,
 * the rate prompt's three buttons and the two message screens.
 */
package com.raldaro.marusov.counting1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.text.format.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** The screens of older versions, reached by intent. */
@RunWith(RobolectricTestRunner.class)
public class OlderScreensTest {

    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static <T extends Activity> ActivityController<T> open(Class<T> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // Extras come in pairs, a name and then its value, all as strings.
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return Robolectric.buildActivity(screen, intent).setup();
    }

    private static void pickDate(DataRActivity screen, int year) {
        screen.findViewById(R.id.b1).performClick();
        DatePickerDialog picker = (DatePickerDialog) Drill.dialog();
        // Months count from 0 in DatePickerDialog and Calendar, so 4 here and in date is the same
        // month.
        picker.updateDate(year, 4, 9);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the picker's callback run before the stored values are read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String date(int year) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, 4, 9);
        return DateUtils.formatDateTime(RuntimeEnvironment.getApplication(), calendar.getTimeInMillis(),
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR);
    }

    @Test
    public void birthDateRefusesARecentFirstYearAndKeepsAnOlderOne() {
        // Dates are relative to the current year. One year back is refused with the DR2 toast and
        // nothing is stored; seven years back is kept in three files.
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        DataRActivity screen = open(DataRActivity.class).get();
        pickDate(screen, thisYear - 1);
        assertEquals(screen.getString(R.string.DR2), ShadowToast.getTextOfLatestToast());
        assertFalse(prefs("myYear").contains("myYear"));

        pickDate(screen, thisYear - 7);
        assertEquals(thisYear - 7, prefs("myYear").getInt("myYear", 0));
        assertEquals(4, prefs("myMonth").getInt("myMonth", 0));
        assertEquals(9, prefs("myDay").getInt("myDay", 0));
        assertEquals(date(thisYear - 7), Drill.text(screen, R.id.textViewDate));

        // A new screen must show the stored date, and once a date is stored, the recent year is
        // accepted too.
        screen = open(DataRActivity.class).get();
        assertEquals(date(thisYear - 7), Drill.text(screen, R.id.textViewDate));
        pickDate(screen, thisYear - 1);
        assertEquals(thisYear - 1, prefs("myYear").getInt("myYear", 0));
        assertEquals(date(thisYear - 1), Drill.text(screen, R.id.textViewDate));
    }

    @Test
    public void resultShowsAndPrependsTheSessionWithoutShortLabels() {
        Context app = RuntimeEnvironment.getApplication();
        String right = app.getString(R.string.TextVernOtvS) + " 3/5", time = app.getString(R.string.TextZatrVrS) + " 0:42";
        // The seeded line starts with "null ", and the test expects that prefix to be gone once
        // the new line is put in front of it.
        prefs("stat").edit().putString("stat", "null 01.01.26 10:00  L3 2/5\n").commit();
        Activity screen = open(ResultActivity.class, "Otchet", right, "Otchet2", time, "my_level", "7").get();
        assertEquals(right, Drill.text(screen, R.id.textView));
        assertEquals(time, Drill.text(screen, R.id.textView2));
        String[] lines = prefs("stat").getString("stat", "").split("\n");
        // The new line must end with the level label and the bare counts, without the short labels
        // that the extras carry.
        assertTrue(lines[0], lines[0].endsWith("  " + app.getString(R.string.TextL) + "7  3/5  0:42"));
        assertEquals("01.01.26 10:00  L3 2/5", lines[1]);
    }

    @Test
    public void resultAsksForAReviewOnlyWhenNeedRateIsThree() {
        // A needRate of 2 is left as it is and showRate stays unset. At 3, needRate becomes -1 and
        // showRate rises from 1 to 2.
        prefs("needRate").edit().putInt("needRate", 2).commit();
        open(ResultActivity.class).destroy();
        assertEquals(2, prefs("needRate").getInt("needRate", 0));
        assertFalse(prefs("showRate").contains("showRate"));

        prefs("needRate").edit().putInt("needRate", 3).commit();
        prefs("showRate").edit().putInt("showRate", 1).commit();
        open(ResultActivity.class).destroy();
        assertEquals(-1, prefs("needRate").getInt("needRate", 0));
        assertEquals(2, prefs("showRate").getInt("showRate", 0));
    }

    @Test
    public void ratePromptNeverLaterAndOk() {
        open(RateActivity.class).get().findViewById(R.id.buttonNever).performClick();
        assertEquals(-1, prefs("needRate").getInt("needRate", 0));

        prefs("needRate").edit().putInt("needRate", 3).commit();
        // Each Later press raises showRate by one and closes the screen; the fourth also sets
        // needRate to -1.
        for (int later = 1; later <= 4; later++) {
            Activity screen = open(RateActivity.class).get();
            screen.findViewById(R.id.buttonLater).performClick();
            assertTrue(screen.isFinishing());
            assertEquals(later, prefs("showRate").getInt("showRate", 0));
            assertEquals(later < 4 ? 3 : -1, prefs("needRate").getInt("needRate", 0));
        }

        prefs("needRate").edit().putInt("needRate", 3).commit();
        Activity screen = open(RateActivity.class).get();
        screen.findViewById(R.id.buttonOk).performClick();
        // Ok must open a view intent for the app's store page and set needRate to -1.
        Intent market = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals(Uri.parse("market://details?id=com.raldaro.marusov.counting1"), market.getData());
        assertEquals(-1, prefs("needRate").getInt("needRate", 0));
    }

    @Test
    public void messagesShowTheirTwoExtrasUntilOk() {
        // Fraction extras use the whole|numerator/denominator form: 2|3/4 shows 2 3/4, and 5|0/0
        // shows 5 alone.
        Activity screen = open(Message1Activity.class, "message1", "2|3/4", "message3", "5|0/0").get();
        assertEquals("2 3/4", Drill.shown((FractionView) screen.findViewById(R.id.fr1)));
        assertEquals("5", Drill.shown((FractionView) screen.findViewById(R.id.fr2)));
        // The Ok key is found by its label, since the layout gives it no id that the test uses.
        Drill.key(screen, screen.getString(R.string.btnOk)).performClick();
        assertTrue(screen.isFinishing());

        // A whole part of 0 or an empty one is left out, so only the fraction shows.
        screen = open(Message1Activity.class, "message1", "0|3/4", "message3", "|1/6").get();
        assertEquals("3/4", Drill.shown((FractionView) screen.findViewById(R.id.fr1)));
        assertEquals("1/6", Drill.shown((FractionView) screen.findViewById(R.id.fr2)));

        // Message2Activity shows its extras as plain text.
        screen = open(Message2Activity.class, "message1", "first text", "message3", "second text").get();
        assertEquals("first text", Drill.text(screen, R.id.tvMessage1));
        assertEquals("second text", Drill.text(screen, R.id.tvMessage3));
        Drill.key(screen, screen.getString(R.string.btnOk)).performClick();
        assertTrue(screen.isFinishing());
    }
}
