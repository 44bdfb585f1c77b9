/*
 * Runs a timed drill of decimal-fraction exercises whose kind depends on my_level. Level 21 shows
 * a fraction through FractionView to be written as a decimal, and levels 23, 24 and 25 show
 * addition/subtraction, multiplication and division tasks as text. onCreate reads the settings
 * from the launching Intent, starts the chronometer, picks a random starting exercise kind and
 * calls newPrimer, which calls generaitPrimer to set the task and the expected answer in xxxs. The
 * keypad handlers build the typed answer in display, and onClickEqual compares it with xxxs,
 * counts correct answers and moves on. After allPrimerov tasks, AfterParty shows the score and
 * time and prepends a result line to the "stat" preferences.
 */
package com.raldaro.marusov.counting1;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.drawable.InsetDrawable;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * All state lives in instance fields touched only from lifecycle and click callbacks on the main
 * thread, so generaitPrimer, the keypad handlers and newPrimer share it without locking.
 */
public class MainActivity21 extends AppCompatActivity {

    /**
     * Shows the answer typed so far, mirrored from display.
     */
    private TextView _screen;
    /**
     * Shows the task counter as issued/total.
     */
    private TextView _screenS;
    /**
     * Shows the text task for levels 23, 24 and 25.
     */
    private TextView _zadanie;
    /**
     * Shows the fraction for level 21, fed with textfr1.
     */
    private FractionView fr1;
    /**
     * Count of characters appended to display; the keypad handlers cap it at 8, and onClickEqual
     * resets it to 0.
     */
    private int ch2 = 0;
    private String display = "";
    /**
     * Expected answer with a comma as decimal separator; it is compared with display as a string,
     * so "0,30" typed for an expected "0,3" counts as wrong.
     */
    private String xxxs = "";
    /**
     * Selects the next exercise kind. generaitPrimer wraps it back to 1 (after 12 on level 21,
     * after 10 on level 23, after 7 on levels 24 and 25) and adds one per task, so kinds rotate in
     * a fixed order from a random start.
     */
    private int znak = 1;
    /**
     * Level 21 fraction text: whole part, "|", numerator, "/", denominator, e.g. "2|4/10".
     */
    private String textfr1;
    /**
     * Tasks issued so far, including the one on screen.
     */
    private int chPrimerov = 0;
    private int chPrimerovVern = 0;
    /**
     * The initial 5 is replaced in onCreate by the Intent extra, which defaults to 20.
     */
    private int allPrimerov = 5;
    private int my_level = 0;
    /**
     * When 1, a wrong answer opens a dialog with the typed and expected answers before the next
     * task.
     */
    private int checkMy = 0;
    /**
     * When false, no SoundPool is created and every play call is skipped.
     */
    private boolean myZvuk = true;
    private Chronometer mChronometer;
    /**
     * IDs returned by SoundPool.load: sound1 for a correct answer, sound2 for a wrong one, sound0
     * for button clicks.
     */
    private int sound1, sound2, sound0;
    private SoundPool msoundPool;

    /**
     * Writes the expected answer to xxxs and the task to fr1 or _zadanie, then advances znak.
     * (int)(Math.random() * n) gives 0..n-1. When two ints stand before any String in a
     * concatenation, + adds them instead of joining digits.
     */
    public void generaitPrimer() {
        int a1, b32, c, b2;

        if (my_level == 21) {
            int xx;
            // The wrap runs before the switch, so a 13 left by the previous call is played as kind
            // 1.
            if (znak == 13) znak = 1;
            switch (znak) {
                // Tenths. Kind 1 is a proper fraction (0|7/10 gives "0,7"), kind 5 adds a whole
                // part (2|4/10 gives "2,4"), and kind 9 puts c in front of the numerator (0|37/10
                // gives "3,7").
                case 1: case 5: case 9:
                    xx = 0;
                    if (znak == 5) xx = (int) (Math.random() * 9) + 1;
                    textfr1 = xx + "|";
                    b32 = (int) (Math.random() * 9) + 1;
                    c = 0;
                    if (znak == 9) {
                        c = (int) (Math.random() * 9) + 1;
                        textfr1 = textfr1 + c;
                    }
                    b2 = b32;
                    textfr1 = textfr1 + b32 + "/10";
                    // xx + c is integer addition and at most one of them is non-zero, so it yields
                    // the whole part.
                    xxxs = xx + c + "," + b2;
                    break;
                // Hundredths. Kind 2 gives 0|7/100 and "0,07", kind 6 gives 0|37/100 and "0,37",
                // and kind 11 writes c, a 0 and then b32, e.g. 0|205/100 and "2,05".
                case 2: case 6: case 11:
                    textfr1 = "0|";
                    b32 = (int) (Math.random() * 9) + 1;
                    c = 0;
                    b2 = 0;
                    if (znak == 6) {
                        b2 = (int) (Math.random() * 9) + 1;
                        textfr1 = textfr1 + b2;
                    } else if (znak == 11) {
                        c = (int) (Math.random() * 4) + 1;
                        textfr1 = textfr1 + c + "0";
                    }
                    textfr1 = textfr1 + b32 + "/100";
                    // After the comma, b2 and b32 are joined as digits, so b2 = 0 supplies the
                    // zero in "0,07".
                    xxxs = c + "," + b2 + b32;
                    break;
                // Thousandths, with xx as the last digit 1..9. Kind 12 gives 0|48/1000 and
                // "0,048", and kind 7 adds a whole part a1, e.g. 5|9/1000 and "5,009".
                case 4: case 7: case 12:
                    a1 = 0;
                    if (znak == 7) { //1000
                        a1 = (int) (Math.random() * 7) + 1;
                    }
                    textfr1 = a1 + "|";
                    xx = (int) (Math.random() * 9) + 1;//0001
                    c = 0;
                    b32 = 0;
                    b2 = 0;
                    if (znak == 4) {//0100
                        c = (int) (Math.random() * 9) + 1;
                        // Kind 4 makes either the hundredths or the tenths digit zero: c=3, b32=5,
                        // xx=2 gives 0|3502/1000 and "3,502"; c=3, b2=4, xx=2 gives 0|3042/1000
                        // and "3,042".
                        if ((int) (Math.random() * 2) != 0)
                        {
                            b32 = (int) (Math.random() * 7) + 1;
                            textfr1 = textfr1 + c + b32 + "0";
                        } else {
                            b2 = (int) (Math.random() * 7) + 1;
                            textfr1 = textfr1 + c + "0" + b2;
                        }
                    } else if (znak == 12) //0010
                    {
                        b2 = (int) (Math.random() * 9) + 1;
                        textfr1 = textfr1 + b2;
                    }
                    textfr1 = textfr1 + xx + "/1000";
                    // a1 + c is added as integers (one of them is 0), then b32, b2 and xx are
                    // joined as the three decimal digits, with the ones not chosen staying 0.
                    xxxs = a1 + c + "," + b32 + b2 + xx;
                    break;
                // Halves, quarters or fifths, chosen at random.
                case 8:
                    int xxx = (int) (Math.random() * 3);//0|3/2
                    if (xxx == 0) {//0|3/2
                        b32 = (int) (Math.random() * 5);
                        // Odd numerators 1..9 over 2: b32=1 gives 0|3/2 and "1,5".
                        textfr1 = "0|" + (b32 * 2 + 1) + "/2";  //3/2
                        xxxs = b32 + ",5";
                    } else if (xxx == 1) {//0|1/4
                        // b32 is 1, 3 or 5, each with its decimal written out below.
                        b32 = (int) (Math.random() * 3) * 2 + 1;
                        textfr1 = "0|" + b32 + "/4";
                        if (b32 == 1) xxxs = "0,25";
                        else if (b32 == 3) xxxs = "0,75";
                        else if (b32 == 5) xxxs = "1,25";
                    } else if (xxx == 2) {//0|2/5
                        b32 = (int) (Math.random() * 2);
                        b2 = (int) (Math.random() * 4) + 1;
                        // b32 is the whole part and each of the b2 fifths is worth 0,2: b32=1,
                        // b2=2 gives 0|7/5 and "1,4".
                        textfr1 = "0|" + (b32 * 5 + b2) + "/5";//2/5
                        xxxs = b32 + "," + b2 * 2;
                    }
                    break;
                // Denominators 25, 20 or 50, each converted to hundredths.
                case 3:
                    int xxxx = (int) (Math.random() * 3);
                    if (xxxx == 0) {//-|7/25
                        b32 = (int) (Math.random() * 2);
                        // xx is 1..4 or 6..9, and xx/25 equals 4·xx hundredths: 7 gives 0|7/25 and
                        // "0,28". For xx ≤ 2 the product has one digit and a zero is padded: 2
                        // gives "0,08".
                        xx = (int) (Math.random() * 4) + 1 + b32 * 5;
                        textfr1 = "0|" + xx + "/25";
                        if (xx > 2) xxxs = "0," + xx * 4;
                        else xxxs = "0,0" + xx * 4;
                    } else if (xxxx == 1) {//   7/20
                        // Odd numerators 1..15, and b32/20 equals 5·b32 hundredths: 7 gives
                        // "0,35". Only 1 yields a single digit, so it is written out as "0,05".
                        b32 = (int) (Math.random() * 8) * 2 + 1;
                        textfr1 = "0|" + b32 + "/20";
                        if (b32 == 1) xxxs = "0,05";
                        else xxxs = "0," + b32 * 5;

                    } else if (xxxx == 2) {//0|13/50
                        b32 = (int) (Math.random() * 2);
                        b2 = (int) (Math.random() * 3);
                        c = (int) (Math.random() * 4) + 1;
                        // xx takes 1..4, 6..9 or 11..14, and the numerator gains 50 when b32 = 1.
                        // The value is b32 plus 2·xx hundredths: b32=1, xx=13 gives 0|63/50 and
                        // "1,26", while xx=3 pads to "0,06".
                        xx = c + b2 * 5;
                        c = b32 * 50 + xx;
                        textfr1 = "0|" + c + "/50";
                        if (b32 == 0) xxxs = "0,";
                        else xxxs = "1,";
                        if (xx > 4) xxxs = xxxs + xx * 2;
                        else xxxs = xxxs + "0" + xx * 2;
                    }
                    break;
                // Same three schemes with denominators 250, 200 and 500, each ten times smaller,
                // so one more zero follows the comma: 7/250 gives "0,028", 13/200 gives "0,065",
                // and 503/500 gives "1,006".
                case 10:
                    int xxxxx = (int) (Math.random() * 3);
                    // xx is again 1..4 or 6..9, now worth 4·xx thousandths: 7 gives 28, so "0,0" +
                    // 28; for xx ≤ 2 the single digit needs a second zero, e.g. 2 gives "0,008".
                    if (xxxxx == 0) {//-|7/250
                        b32 = (int) (Math.random() * 2);
                        xx = (int) (Math.random() * 4) + 1 + b32 * 5;
                        textfr1 = "0|" + xx + "/250";
                        if (xx > 2) xxxs = "0,0" + xx * 4;
                        else xxxs = "0,00" + xx * 4;
                    } else if (xxxxx == 1) {//   13/200
                        b32 = (int) (Math.random() * 8) * 2 + 1;
                        textfr1 = "0|" + b32 + "/200";
                        if (b32 == 1) xxxs = "0,005";
                        else xxxs = "0,0" + b32 * 5;

                    } else if (xxxxx == 2) {//0|13/500

                        b32 = (int) (Math.random() * 2);
                        b2 = (int) (Math.random() * 3);
                        c = (int) (Math.random() * 4) + 1;
                        xx = c + b2 * 5;
                        c = b32 * 500 + xx;
                        textfr1 = "0|" + c + "/500";
                        if (b32 == 0) xxxs = "0,0";
                        else xxxs = "1,0";
                        if (xx > 4) xxxs = xxxs + xx * 2;
                        else xxxs = xxxs + "0" + xx * 2;
                    }
                    break;
            }

            // Fraction text is handed over before znak advances, so the next call produces the
            // next kind.
            fr1.setFraction(textfr1);
            znak = znak + 1;

        } else if (my_level == 23) {//сложение и вычитание
            // Ten addition and subtraction kinds shown in _zadanie.
            if (znak == 11) znak = 1;
            // Kind 1: the tenths add to a whole, so 3,4 + 0,6 gives "4".
            if (znak == 1) {
                b32 = (int) (Math.random() * 8);
                b2 = (int) (Math.random() * 9) + 1;
                _zadanie.setText(b32 + "," + b2 + " + 0," + (10 - b2));
                xxxs = (b32 + 1) + "";
            } else if (znak == 7) {
                // Kind 7 sums the fractional parts in hundredths: 2,35 + 1,8 gives b2 = 30 + 5 +
                // 80 = 115. That is over 99, so one is carried and the answer is "4,15".
                b32 = (int) (Math.random() * 5);
                b2 = (int) (Math.random() * 5);
                c = (int) (Math.random() * 9) + 1;
                a1 = (int) (Math.random() * 5);
                int x4 = (int) (Math.random() * 9) + 1;
                _zadanie.setText(b32 + "," + b2 + c + " + " + a1 + "," + x4);
                b32 = b32 + a1;
                b2 = b2 * 10 + c + x4 * 10;
                if (b2 > 99) {b32 = b32 + 1;b2 = b2 - 100;}
                if (b2 == 0) xxxs = b32 + "";
                else {
                    if (b2 < 10) xxxs = b32 + ",0" + b2;
                    else xxxs = b32 + "," + b2;
                }
            } else if (znak == 3) {//0,02+0,13 (0,15)
                //0,0? + 0,? (0,?1)
                b32 = (int) (Math.random() * 5) + 1;
                // z is first a coin that makes the tenths digit 0 half the time, and later holds
                // the carry into the units.
                int z = (int) (Math.random() * 2);
                if (z == 0) b32 = 0;
                b2 = (int) (Math.random() * 9) + 1;
                c = (int) (Math.random() * 9) + 1;
                _zadanie.setText("0," + b32 + b2 + " + 0," + c);
                // 0,47 + 0,8: tenths 4 + 8 = 12 > 9, so 2 with a carry gives "1,27".
                b32 = b32 + c;
                if (b32 > 9) {
                    b32 = b32 - 10;
                    z = 1;
                } else z = 0;
                xxxs = z + "," + b32 + b2;
            } else if (znak == 9) {// ?,?+ ?,??(?,?+0,0?)
                // Kind 9 adds a number to a tenth of itself, giving 110·b32 + 11·b2 thousandths.
                // 0,35 + 0,035 gives 300 + 50 + 30 + 5 = 385, i.e. "0,385". With b32 ≤ 7 the total
                // stays below 1000, so no whole part arises.
                b32 = (int) (Math.random() * 7) + 1;
                b2 = (int) (Math.random() * 9) + 1;
                _zadanie.setText("0," + b32 + b2 + " + 0,0" + b32 + b2);
                b32 = b32 * 100 + b2 * 10 + b32 * 10 + b2;
                xxxs = "0," + b32;
            } else if (znak == 5) {
                // Kind 5 adds thousandths to a number without them: 0,35 + 0,005 gives "0,355", or
                // 0,7 + 0,007 gives "0,707".
                b32 = (int) (Math.random() * 5) + 1;
                b2 = (int) (Math.random() * 9) + 1;
                if ((int) (Math.random() * 2) == 0) {
                    _zadanie.setText("0," + b32 + b2 + " + 0,00" + b2);
                    xxxs = "0," + b32 + b2 + b2;
                } else {
                    _zadanie.setText("0," + b2 + " + 0,00" + b2);
                    xxxs = "0," + b2 + "0" + b2;
                }
            } else if (znak == 4) {
                // Kind 4: the tenths digit b2+1 is 1..4 and c is 5..9, so the subtraction borrows.
                // 5,2 − 0,7 gives b32=4 and 11 + 1 − 7 = 5, i.e. "4,5".
                b32 = (int) (Math.random() * 8);
                b2 = (int) (Math.random() * 4);
                c = (int) (Math.random() * 5) + 5;
                _zadanie.setText((b32 + 1) + "," + (b2 + 1) + " - 0," + c);
                xxxs = b32 + "," + (11 + b2 - c);
            } else if (znak == 8) {
                b32 = (int) (Math.random() * 7) + 1;
                b2 = (int) (Math.random() * 9) + 1;
                // a1 < b32 keeps the whole part of the result at 0 or more even after a borrow.
                a1 = (int) (Math.random() * b32);
                int d1 = (int) (Math.random() * 9) + 1;
                int e1 = (int) (Math.random() * 9) + 1;
                _zadanie.setText(b32 + "," + b2 + " - " + a1 + "," + d1 + e1);
                // When d1 < b2 there is no borrow from the units: 5,6 − 2,47 gives 60 − 47 = 13,
                // i.e. "3,13". Otherwise 100 hundredths are borrowed: 5,3 − 2,47 gives 100 + 30 −
                // 40 − 7 = 83, i.e. "2,83".
                if (d1 < b2) {
                    xxxs = b32 - a1 + ",";
                    b32 = 0;
                } else {
                    xxxs = (b32 - a1 - 1) + ",";
                    b32 = 100;
                }
                b2 = b32 + b2 * 10 - d1 * 10 - e1;
                // Pads one-digit hundredths: 5,6 − 2,59 leaves 1, i.e. "3,01".
                if (b2 < 10) xxxs = xxxs + "0" + b2;
                else xxxs = xxxs + b2;
            } else if (znak == 2) {
                // Kind 2 subtracts from a whole a number one smaller, leaving 1 − 0,b2c: 5 − 4,37
                // gives 100 − 37 = 63, i.e. "0,63", and 9 − 8,93 gives 7, i.e. "0,07".
                b32 = (int) (Math.random() * 7);
                b2 = (int) (Math.random() * 9) + 1;
                c = (int) (Math.random() * 9) + 1;
                _zadanie.setText((b32 + 3) + " - " + (b32 + 2) + "," + b2 + c);
                b32 = 100 - b2 * 10 - c;
                if (b32 < 10) xxxs = "0,0" + b32;
                else xxxs = "0," + b32;
            } else if (znak == 10) {
                // Kind 10: the hundredths cancel, so 0,37 − 0,07 expects "0,3" without a trailing
                // zero.
                b32 = (int) (Math.random() * 9) + 1;
                b2 = (int) (Math.random() * 9) + 1;
                _zadanie.setText("0," + b32 + b2 + " - 0,0" + b2);
                xxxs = "0," + b32;
            } else if (znak == 6) {
                // Kind 6, first form: 0,b32 − 0,0b32 equals 9·b32 hundredths, so 3 gives "0,27"
                // and 1 gives 9, i.e. "0,09".
                b32 = (int) (Math.random() * 4) + 1;
                b2 = (int) (Math.random() * 9) + 1;
                if ((int) (Math.random() * 2) == 0) {
                    _zadanie.setText("0," + b32 + " - 0,0" + b32);
                    b32 = b32 * 10 - b32;
                    if (b32 < 10) xxxs = "0,0" + b32;
                    else xxxs = "0," + b32;
                } else {
                    _zadanie.setText("0," + b2 + b32 + " - 0,0" + b2);
                    // Second form: 0,b2b32 − 0,0b2 equals 9·b2 + b32 hundredths. 0,73 − 0,07 gives
                    // 63 + 3 = 66, and since b2 ≥ 1 the value has two digits.
                    c = b2 * 10 + b32 - b2;
                    // при равных цифрах результат оканчивается нулём, ноль отбрасывается
                    xxxs = "0," + (b32 == b2 ? c / 10 : c);
                }
            }
            znak = znak + 1;
        } else if (my_level == 24) {//умножение
            // Seven multiplication kinds shown in _zadanie.
            if (znak == 8) znak = 1;
            // Kind 2 counts the product in tenths and splits it into whole and tenths: 1,4 × 5
            // gives 70, i.e. "7"; 0,3 × 4 gives 12, i.e. "1,2".
            if (znak == 2) {//?,? * ?
                b32 = (int) (Math.random() * 2);
                b2 = (int) (Math.random() * 5) + 2;
                c = (int) (Math.random() * 5) + 2;
                _zadanie.setText(b32 + "," + b2 + " × " + c);
                b2 = (b32 * 10 + b2) * c;
                a1 = b2 / 10;
                b2 = b2 - a1 * 10;
                if (b2 == 0) xxxs = a1 + "";
                else xxxs = a1 + "," + b2;
            } else if (znak == 5) {//0,0? * ?
                // Kind 5 pairs 5 with an even 2..8, one as the last digit of 0,0b32b2 and the
                // other as the multiplier. The product is counted in thousandths: 0,014 × 5 gives
                // 70, and 0,015 × 8 gives 120.
                b32 = (int) (Math.random() * 2);
                c = (int) (Math.random() * 4) + 1;
                c = c * 2;
                int d1 = (int) (Math.random() * 2);
                if (d1 == 0) {
                    d1 = 5;
                    b2 = c;
                } else {
                    b2 = 5;
                    d1 = c;
                }
                _zadanie.setText("0,0" + b32 + b2 + " × " + d1);
                b2 = (b32 * 10 + b2) * d1;
                // a1 is the product in hundredths, and values below 10 are padded: 70 gives 7,
                // i.e. "0,07", and 120 gives 12, i.e. "0,12".
                a1 = b2 / 10;
                b2 = b2 - a1 * 10;
                if (b2 == 0) xxxs = (a1 < 10 ? "0,0" : "0,") + a1;
                else xxxs = "0,0" + a1 + "," + b2;
            } else if (znak == 1) {//?,? * 10
                // Kind 1: 10 × 2,7 gives "27", and with b32 = 0 the task 10 × 0,7 gives "7".
                b32 = (int) (Math.random() * 4);
                b2 = (int) (Math.random() * 9) + 1;
                int d1 = 10;
                if ((int) (Math.random() * 2) == 0) {
                    _zadanie.setText(d1 + " × " + b32 + "," + b2);
                    xxxs = (b32 * 10 + b2) + "";
                } else {
                    // Second form: 2,05 × 10 writes b32·10, a comma and b2, i.e. "20,5"; b32 = 0
                    // gives "0,5".
                    _zadanie.setText(b32 + ",0" + b2 + " × " + d1);
                    xxxs = b32 * 10 + "," + b2;
                }

            } else if (znak == 7) {//0,0? * 100
                // Kind 7 picks one of three layouts by a1: 0,047 × 100 gives "4,7", 4,7 × 100
                // gives "470", and 0,47 × 100 gives "47".
                b32 = (int) (Math.random() * 9) + 1;
                b2 = (int) (Math.random() * 9) + 1;
                a1 = (int) (Math.random() * 3);
                int d1 = 100;
                if (a1 == 0) {
                    _zadanie.setText("0,0" + b32 + b2 + " × " + d1);
                    xxxs = b32 + "," + b2;
                } else if (a1 == 1) {
                    _zadanie.setText(b32 + "," + b2 + " × " + d1);
                    xxxs = b32 + "" + b2 + "0";
                } else {
                    _zadanie.setText("0," + b32 + b2 + " × " + d1);
                    xxxs = b32 + "" + b2;
                }

            } else if (znak == 4) {//? * 1000
                // Kind 4: 0,047 × 1000 gives "47", and 3,05 × 1000 gives "3050".
                b32 = (int) (Math.random() * 9) + 1;
                b2 = (int) (Math.random() * 9) + 1;
                if ((int) (Math.random() * 2) == 0) {
                    _zadanie.setText("0,0" + b32 + b2 + " × " + 1000);
                    xxxs = b32 + "" + b2;
                } else {
                    _zadanie.setText(b32 + ",0" + b2 + " × " + 1000);
                    xxxs = b32 + "0" + b2 + "0";
                }
            } else if (znak == 3) {//0,1 * ?,? 0,1 * 0,??
                // Kind 3: 0,1 × 3,4 gives "0,34", and 0,34 × 0,1 gives "0,034".
                b32 = (int) (Math.random() * 9) + 1;
                b2 = (int) (Math.random() * 9) + 1;
                if ((int) (Math.random() * 2) == 0) {
                    _zadanie.setText("0,1 × " + b32 + "," + b2);
                    xxxs = "0," + b32 + b2;
                } else {
                    _zadanie.setText("0," + b32 + b2 + " × 0,1");
                    xxxs = "0,0" + b32 + b2;
                }
            } else if (znak == 6) {//?,? * 0,01 ?? * 0,01
                // Kind 6: 3,4 × 0,01 gives "0,034", and 34 × 0,01 gives "0,34".
                b32 = (int) (Math.random() * 9) + 1;
                b2 = (int) (Math.random() * 9) + 1;
                if ((int) (Math.random() * 2) == 0) {
                    _zadanie.setText(b32 + "," + b2 + " × 0,01");
                    xxxs = "0,0" + b32 + b2;
                } else {
                    _zadanie.setText(b32 + "" + b2 + " × 0,01");
                    xxxs = "0," + b32 + b2;
                }
            }
            znak = znak + 1;
        } else if (my_level == 25) {//деление
            // Seven division kinds shown in _zadanie.
            if (znak == 8) znak = 1;
            if (znak == 2) {//? : 0,?
                // Kind 2 picks a pair, and 0,a1 ÷ 0,b2 equals a1 ÷ b2, e.g. case 3 gives 0,3 ÷ 0,2
                // and "1,5". Values 0 and 22 have no case and reach default, which divides a
                // number by itself and expects "1".
                b32 = (int) (Math.random() * 24);
                switch (b32) {
                    case 1: a1 = 2; b2 = 4; xxxs = "0,5"; break;//2 4
                    case 2: a1 = 2; b2 = 5; xxxs = "0,4"; break;//2 5
                    case 3: a1 = 3; b2 = 2; xxxs = "1,5"; break;//3 2
                    case 4: a1 = 3; b2 = 5; xxxs = "0,6"; break;//3 5
                    case 5: a1 = 3; b2 = 6; xxxs = "0,5"; break;//3 6
                    case 6: a1 = 4; b2 = 2; xxxs = "2"; break;//4 2
                    case 7: a1 = 4; b2 = 5; xxxs = "0,8"; break;//4 5
                    case 8: a1 = 4; b2 = 8; xxxs = "0,5"; break;//4 8
                    case 9: a1 = 5; b2 = 2; xxxs = "2,5"; break;//5 2
                    case 10: a1 = 6; b2 = 2; xxxs = "3"; break;//6 2
                    case 11: a1 = 6; b2 = 3; xxxs = "2"; break;//6 3
                    case 12: a1 = 6; b2 = 4; xxxs = "1,5"; break;//6 4
                    case 13: a1 = 6; b2 = 5; xxxs = "1,2"; break;//6 5
                    case 14: a1 = 7; b2 = 2; xxxs = "3,5"; break;//7 2
                    case 15: a1 = 7; b2 = 5; xxxs = "1,4"; break;//7 5
                    case 16: a1 = 8; b2 = 2; xxxs = "4"; break;//8 2
                    case 17: a1 = 8; b2 = 4; xxxs = "2"; break;//8 4
                    case 18: a1 = 8; b2 = 5; xxxs = "1,6"; break;//8 5
                    case 19: a1 = 9; b2 = 2; xxxs = "4,5"; break;//9 2
                    case 20: a1 = 9; b2 = 3; xxxs = "3"; break;//9 3
                    case 21: a1 = 9; b2 = 5; xxxs = "1,8"; break;//9 5
                    case 23: a1 = 9; b2 = 6; xxxs = "1,5"; break;//9 6
                    default: a1 = (int) (Math.random() * 8) + 2; b2 = a1;xxxs = "1";
                }
                _zadanie.setText("0," + a1 + " ÷ " + "0," + b2);
            } else if (znak == 4) {//? : 0,? - 0,2
                // Kind 4 divides c·b2 tenths by b2 to get 0,c: b32=7, b2=3 gives 21, shown as "2,1
                // ÷ 3", with answer "0,7".
                b32 = (int) (Math.random() * 4) + 6;
                b2 = (int) (Math.random() * 8) + 2;
                // For c in 6..9 and b2 in 2..9, c·b2 ends in 0 only for 6×5 and 8×5. These two
                // remaps replace them with 1,2 ÷ 4 ("0,3") and 1,6 ÷ 4 ("0,4"), so the dividend
                // keeps a non-zero tenths digit.
                if (b32 == 6 && b2 == 5) {b32 = 3; b2 = 4;}
                if (b32 == 8 && b2 == 5) {b2 = 4; c = 4;}
                else {
                    c = b32;
                }
                // a1 is the dividend in tenths, split below into whole part dd1 and the tenths
                // digit.
                a1 = c * b2;
                int dd1 = a1 / 10;
                _zadanie.setText(dd1 + "," + (a1 - dd1 * 10) + " ÷ " + b2);
                xxxs = "0," + c;
            } else if (znak == 6) {//1,0 : 0,2 - 2,8

                // Kind 6 shows (10 + c)·divisor tenths divided by the divisor, so the quotient is
                // 1,c. b32=3, b2=4 gives c=3 and divisor 4, and 13·4 = 52 is shown as "5,2 ÷ 4"
                // with answer "1,3".
                b32 = (int) (Math.random() * 4) + 2;
                b2 = (int) (Math.random() * 8) + 2;
                // c·divisor ends in 0 for the pairs (2,5), (4,5), (5,2), (5,4), (5,6) and (5,8).
                // These lines and the else below replace them, e.g. (2,5) becomes c=8 with divisor
                // 4, giving "7,2 ÷ 4" and "1,8".
                if (b32 == 2 && b2 == 5) {b32 = 3 + 5;b2 = 0 + 4;}
                if (b32 == 4 && b2 == 5) {b32 = 1 + 5;b2 = 0 + 6;}
                if (b32 == 5 && b2 == 2) {b32 = 2 + 5;b2 = 0 + 5;}
                if (b32 == 5 && b2 == 4) {b32 = 2 + 5;b2 = 0 + 4;}
                if (b32 == 5 && b2 == 6) {b32 = 2 + 5;b2 = 0 + 3;}
                c = b32;
                // b32 becomes the divisor, and (5,8) becomes c=6 with divisor 4, giving "6,4 ÷ 4"
                // and "1,6".
                if (c != 5 || b2 != 8) b32 = b2;
                else {b32 = 4; c = 6;}
                // b2 is reused for the dividend in tenths.
                b2 = c + 10;
                b2 = b2 * b32;
                int dd1 = b2 / 10;
                _zadanie.setText(dd1 + "," + (b2 - dd1 * 10) + " ÷ " + b32);
                xxxs = "1," + c;
            } else if (znak == 1) {//? : 10
                // Kind 1: 3,4 ÷ 10 gives "0,34", and 34 ÷ 10 gives "3,4".
                b32 = (int) (Math.random() * 9) + 1;
                b2 = (int) (Math.random() * 9) + 1;
                if ((int) (Math.random() * 2) == 0) {
                    _zadanie.setText(b32 + "," + b2 + " ÷ 10");
                    xxxs = "0," + b32 + b2;
                } else {
                    _zadanie.setText("" + b32 + b2 + " ÷ 10");
                    xxxs = b32 + "," + b2;
                }
            } else if (znak == 5) {//? : 100
                // Kind 5: 3,4 ÷ 100 gives "0,034", and 34 ÷ 100 gives "0,34".
                b32 = (int) (Math.random() * 9) + 1;
                b2 = (int) (Math.random() * 9) + 1;
                if ((int) (Math.random() * 2) == 0) {
                    _zadanie.setText(b32 + "," + b2 + " ÷ 100");
                    xxxs = "0,0" + b32 + b2;
                } else {
                    _zadanie.setText("" + b32 + b2 + " ÷ 100");
                    xxxs = "0," + b32 + b2;
                }
            } else if (znak == 7) {//? : 0,1
                // Kind 7: 0,34 ÷ 0,1 gives "3,4", 3,4 ÷ 0,1 gives "34", and 34 ÷ 0,1 gives "340".
                b32 = (int) (Math.random() * 9) + 1;
                b2 = (int) (Math.random() * 9) + 1;
                a1 = (int) (Math.random() * 3);

                if (a1 == 0) {
                    _zadanie.setText("0," + b32 + b2 + " ÷ 0,1");
                    xxxs = b32 + "," + b2;
                } else if (a1 == 1) {
                    _zadanie.setText(b32 + "," + b2 + " ÷ 0,1");
                    xxxs = b32 + "" + b2;
                } else {
                    _zadanie.setText("" + b32 + b2 + " ÷ 0,1");
                    xxxs = b32 + "" + b2 + "0";
                }
            } else if (znak == 3) {//? : 0,01
                // Kind 3: 0,04 ÷ 0,01 gives "4", 0,34 ÷ 0,01 gives "34", and 3,4 ÷ 0,01 gives
                // "340". The first form does not use b32.
                b32 = (int) (Math.random() * 9) + 1;
                b2 = (int) (Math.random() * 9) + 1;

                a1 = (int) (Math.random() * 3);
                if (a1 == 0) {
                    _zadanie.setText("0,0" + b2 + " ÷ 0,01");
                    xxxs = b2 + "";
                } else if (a1 == 1) {
                    _zadanie.setText("0," + b32 + b2 + " ÷ 0,01");
                    xxxs = b32 + "" + b2;
                } else {
                    _zadanie.setText(b32 + "," + b2 + " ÷ 0,01");
                    xxxs = b32 + "" + b2 + "0";
                }
            }
            znak = znak + 1;
        }

    }

    /**
     * The views, level, znak and sounds are set before newPrimer because generaitPrimer writes to
     * fr1 or _zadanie. With allPrimerov = 0, that first call already stops mChronometer and opens
     * the result dialog.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main21);
        hideNavigationBar();
        fr1 = findViewById(R.id.fr1);

        // Intent extras with defaults: 20 tasks, level 1, no answer dialog, sound on.
        allPrimerov = getIntent().getIntExtra("kolPrimerov", 20);
        my_level = getIntent().getIntExtra("my_level", 1);
        checkMy = getIntent().getIntExtra("checkMy", 0);
        myZvuk = getIntent().getBooleanExtra("myZvuk", true);

        _screen = findViewById(R.id._screen);
        _screenS = findViewById(R.id._screenS);
        _zadanie = findViewById(R.id._zadanie);
        TextView nLev = findViewById(R.id.nomLevel);
        String myText = getString(R.string.TextLevel) + my_level;
        nLev.setText(myText);
        // For levels above 22 the answer field uses the size33 dimension, read in pixels.
        if (my_level > 22) _screen.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.size33));

        mChronometer = findViewById(R.id.chronometer);
        // The base is set to now, so AfterParty's elapsed time counts from here.
        mChronometer.setBase(SystemClock.elapsedRealtime());
        mChronometer.start();

        // Random start within each level's cycle length, matching the wraps in generaitPrimer: 12
        // kinds, 10 kinds, or 7 for the rest.
        if (my_level == 21 ) {
            znak = (int) (Math.random() * 12) + 1;
        } else if (my_level == 23) {
            znak = (int) (Math.random() * 10) + 1;
        } else {
            znak = (int) (Math.random() * 7) + 1;
        }

        // Creates the SoundPool only when myZvuk is true.
        downloadZvuki();

        newPrimer();

    }

    /**
     * Appends the pressed button's label, cast from v as a TextView. ch2 < 8 caps the entry at
     * eight characters.
     */
    public void onClickNumber(View v) {
        // одиночный начальный ноль заменяется следующей цифрой
        if (ch2 == 1 && display.contains("0")) {display = "";ch2=0;}
        if (ch2 < 8) {
            ch2++;
            display += ((TextView) v).getText();
            _screen.setText(display);
        }
    }

    /**
     * The zero key obeys the same eight-character cap.
     */
    public void onClickNumber0(View v) {
        if (ch2 < 8) {
            // второй начальный ноль не вводится
            if (ch2 == 1 && display.contains("0")) return;
            ch2++;
            display += "0";
            _screen.setText(display);
        }
    }

    /**
     * A comma needs at least one character before it, and ch2 < 7 leaves room for a digit after it
     * within the cap; a second comma is refused.
     */
    public void onClickPoint(View v) {
        if (ch2 > 0) {
            if (ch2 < 7) {
                if (!display.contains(",")) {
                    ch2++;
                    display += ",";
                    _screen.setText(display);
                }
            }
        }
    }

    /**
     * Presses with nothing typed are ignored. ch2 is reset here, while display itself is cleared
     * by newPrimer.
     */
    public void onClickEqual(View v) {
        if (ch2 == 0) return;
        ch2 = 0;
        // Exact string match, so "0,50" or ",5" typed for "0,5" counts as wrong.
        boolean isEqual = display.equals(xxxs);
        if (isEqual) {
            chPrimerovVern++;
        }
        // With checkMy = 1, a wrong answer waits on this dialog, and newPrimer runs only from its
        // button, so the next task appears after the correct answer has been shown.
        if (checkMy == 1 && !isEqual) {
            final Dialog message1kn = new Dialog(this);
            message1kn.requestWindowFeature(Window.FEATURE_NO_TITLE);
            message1kn.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            // Not cancelable, so back or an outside tap cannot skip the call to newPrimer.
            message1kn.setCancelable(false);
            message1kn.setContentView(R.layout.message1kn);

            // The cast expects the dialog window background to be an InsetDrawable; alpha 0 makes
            // it invisible so only the layout shows.
            InsetDrawable inset = (InsetDrawable) message1kn.getWindow().getDecorView().getBackground();
            inset.setAlpha(0);
            TextView myTextView = message1kn.findViewById(R.id.tvMessage1);
            myTextView.setText(display);
            myTextView = message1kn.findViewById(R.id.tvMessage3);
            myTextView.setText(xxxs);

            // кнопка
            myTextView = message1kn.findViewById(R.id.tv1);
            myTextView.setOnClickListener(v1 -> {
                zvukClick();
                message1kn.dismiss();
                newPrimer();
            });

            // размеры
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            // Copies the current window attributes and widens the dialog to the full screen width.
            params.copyFrom(message1kn.getWindow().getAttributes());
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            message1kn.getWindow().setAttributes(params);
            // показываем
            message1kn.show();

        } else {
            newPrimer();
        }
        // The result sound plays right after the dialog is shown or the next task is set.
        if (myZvuk) {
            if (isEqual) {
                msoundPool.play(sound1, 1, 1, 1, 0, 1);
            } else {
                msoundPool.play(sound2, 1, 1, 1, 0, 1);
            }
        }

    }


    /**
     * Runs after each answer and once from onCreate. Since chPrimerov counts issued tasks, with
     * allPrimerov = 20 the twentieth answer finds 20 == 20 and ends the drill instead of
     * generating a 21st task.
     */
    protected void newPrimer() {
        if (chPrimerov == allPrimerov) {
            mChronometer.stop();
            AfterParty();
        } else {
            // Clears the typed answer before the new task.
            display = "";
            chPrimerov = chPrimerov + 1;
            generaitPrimer();
        }
        // The counter reads issued/total, e.g. "3/20".
        String myStr = (chPrimerov) + "/" + allPrimerov + "";
        _screenS.setText(myStr);
        _screen.setText(display);
    }

    private void AfterParty() {// конец игры вывод диалога
        // Elapsed milliseconds are turned into whole seconds, then formatted as "m:ss": 125 s
        // becomes "2:" + "0" + "5", i.e. "2:05".
        long timeW = SystemClock.elapsedRealtime() - mChronometer.getBase();
        timeW = timeW / 1000;
        String hms = ((timeW / 60) + ":");
        if ((timeW % 60) < 10) hms = hms + "0";
        hms = hms + (timeW % 60);

        final Dialog message_result = new Dialog(this);
        message_result.requestWindowFeature(Window.FEATURE_NO_TITLE);
        message_result.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // Only the tv1 button closes this dialog, and it also finishes the activity.
        message_result.setCancelable(false);
        message_result.setContentView(R.layout.message_result);

        InsetDrawable inset = (InsetDrawable) message_result.getWindow().getDecorView().getBackground();
        inset.setAlpha(0);

        TextView myTextView = message_result.findViewById(R.id.tvMessage1);
        String myStr = getString(R.string.TextVernOtv) + " " + chPrimerovVern + "/" + chPrimerov + "";
        myTextView.setText(myStr);

        myTextView = message_result.findViewById(R.id.tvMessage2);
        myStr = getString(R.string.TextZatrVr) + " " + hms;
        myTextView.setText(myStr);

        // кнопка
        myTextView = message_result.findViewById(R.id.tv1);
        myTextView.setOnClickListener(v -> {
            zvukClick();
            message_result.dismiss();
            super.finish();
        });

        // размеры
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(message_result.getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        message_result.getWindow().setAttributes(params);
        // показываем
        message_result.show();
        // Timestamp for the statistics line, formatted as day.month.two-digit-year hours:minutes.
        String ddmmyy = new SimpleDateFormat("dd.MM.yy HH:mm").format(new Date());

        String spaces;
        // Levels below 9 get three spaces instead of one so the columns line up.
        if (my_level < 9) spaces = "   ";
        else spaces = " ";

        String statLine = ddmmyy + "  " + getString(R.string.TextL) + my_level + spaces + getString(R.string.TextVernOtvS) + " " + chPrimerovVern + "/" + chPrimerov + " " + getString(R.string.TextZatrVrS) + " " + hms;
        SharedPreferences sp = getSharedPreferences("stat", MODE_PRIVATE);
        // The previous history has every "null " removed; the new line is then placed in front, so
        // the newest result comes first.
        if (sp.contains("stat")) {
            myStr = sp.getString("stat", "");
            myStr = myStr.replace("null ","");
        } else {
            myStr = "";
        }
        myStr = statLine + "\n" + myStr;
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("stat", myStr);
        // apply writes the preferences asynchronously.
        editor.apply();

    }

    /**
     * Builds the SoundPool with the legacy constructor before API 21 and with game sonification
     * AudioAttributes from then on. It runs only when myZvuk is true, so msoundPool stays null
     * when sound is off.
     */
    public void downloadZvuki() {
        if (myZvuk) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                msoundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
            } else {
                AudioAttributes attributes = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_GAME)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build();
                msoundPool = new SoundPool.Builder()
                        .setAudioAttributes(attributes)
                        .build();
            }
            // load returns the IDs later passed to play; the click sound gets priority 2.
            sound1 = msoundPool.load(this, R.raw.yes, 1);
            sound2 = msoundPool.load(this, R.raw.no, 1);
            sound0 = msoundPool.load(this, R.raw.sound0, 2);


        }
    }

    /**
     * The myZvuk check also keeps this from touching msoundPool when it was never created.
     */
    void zvukClick() {
        if (myZvuk) msoundPool.play(sound0, 1, 1, 1, 0, 1);
    }

    /**
     * Deletes the last character and decrements ch2 to match; with nothing typed it only refreshes
     * the screen.
     */
    public void onClickClear(View v) {
        if (ch2 > 0) {
            display = display.substring(0, display.length() - 1);
            ch2--;
        }
        _screen.setText(display);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The pool exists only when sound is on; it is released and the field nulled once the
        // activity is destroyed.
        if (myZvuk) {
            if (msoundPool != null) {
                try {
                    msoundPool.release();
                    msoundPool = null;
                } catch (Exception e) {
                    e.getLocalizedMessage();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The click sound plays after super.onBackPressed has handled the press.
        super.onBackPressed();
        zvukClick();
    }

    //снова скрывает панель навигации, если её вытянули
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        hideNavigationBar();
    }


    /**
     * Immersive sticky fullscreen hides the status and navigation bars until the user swipes them
     * in; called from onCreate and on every focus change.
     */
    private void hideNavigationBar() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        );
    }
}
