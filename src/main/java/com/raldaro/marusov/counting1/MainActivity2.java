/*
 * Runs a timed drill of signed-integer arithmetic examples: onCreate reads the level, example
 * count, check mode and sound flag from the launching Intent, then newPrimer draws each example
 * through generaitPrimer. The user's keypad taps append to both the shown line and a separate
 * answer buffer, and onClickEqual parses that buffer, scores it against xxx and either asks for
 * the next example at once or after a correction dialog. When the issued count reaches the
 * requested total, AfterParty stops the chronometer, shows the score and time, and prepends a
 * summary line to a stored history string.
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
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MainActivity2 extends AppCompatActivity {

    private TextView _screen;
    private TextView _screenS;
    /**
     * Text shown on the main screen: the current example followed by whatever the user has typed
     * so far.
     */
    private String display = "";
    /**
     * Only the typed answer characters, kept apart from display so it can be parsed as an integer.
     */
    private String otvet = "";
    private Chronometer mChronometer;
    /**
     * Number of characters typed for the current answer, a leading minus included; input stops at
     * 4.
     */
    private int ch2 = 0;
    /**
     * Selects the example type and advances after every generated example, so consecutive examples
     * rotate through the types.
     */
    private int znak = 0;
    /**
     * Examples issued so far, shown as progress and compared with allPrimerov to end the session.
     */
    private int chPrimerov = 0;
    private int chPrimerovVern = 0;
    /**
     * Expected answer of the current example.
     */
    private int xxx = 0;
    private int allPrimerov = 20;
    private int my_level = 0;
    /**
     * When 1, a wrong answer opens a dialog with the correct result before the next example.
     */
    private int checkMy = 0;
    private boolean myZvuk = true;
    private SoundPool msoundPool;
    private int sound0;
    private int sound1;
    private int sound2;
    /**
     * The current example text without the typed answer, used for the correct-answer line and the
     * text comparison in onClickEqual.
     */
    private String primer = "";

    // Builds the next example for levels 16 and 17; znak selects the example type and cycles between calls.
    private void generaitPrimer() {

        int a, b, c, k1, k2, mnozhitel, delitel, proizv;
        double dob = 0;

        // Odd znak values and 6 give multiplication or division with at least one negative factor;
        // 0, 2 and 4 fall to the addition branch below.
        if ((my_level == 16) && (znak != 0) && (znak != 2) && (znak != 4)) {
            a = (int) (Math.random() * 8) + 2;
            c = (int) (Math.random() * 9) + 1;
            if (znak == 1) {
                xxx = -a * c;
                display = a + " \u00D7 (-" + c + ") = ";
            }
            if (znak == 3) {
                xxx = c * a;
                // The product is shown as the dividend, so the answer becomes c; for a=3, c=4 this
                // is "-12 ÷ (-3) = " with answer 4.
                display = "-" + xxx + " \u00F7 (-" + a + ") = ";
                xxx = c;
            }
            if (znak == 5) {
                xxx = c * a;
                display = "-" + a + " \u00D7 (-" + c + ") = ";
            }
            if (znak == 6) {
                xxx = c * a;
                // Randomly puts the minus on the dividend or the divisor; either way the quotient
                // is -c.
                dob = Math.random() * 2;
                if ((int) (dob) == 1) {
                    display = "-" + xxx + " \u00F7 " + a + " = ";
                } else {
                    display = xxx + " \u00F7 (-" + a + ") = ";
                }
                xxx = -c;
            }
            // On level 16 the cycle runs 0 to 6 and then restarts at 0.
            if (znak == 6) {
                znak = 0;
            } else {
                znak++;
            }
            return;
        }
        if ((my_level == 16) && (znak == 0 || znak == 2 || znak == 4)) {
            // Both operands are 1 to 50 and are sorted so a is not larger than b; for 30 and 12,
            // znak 0 gives "12 - 30 = " (-18) and znak 2 gives "- 12 - 30 = " (-42).
            a = (int) (Math.random() * 50) + 1;
            b = (int) (Math.random() * 50) + 1;
            // unsorted values, used by the "- a + b" example
            k1 = a;
            k2 = b;
            if (a > b) {
                c = a;
                a = b;
                b = c;
            }

            if (znak == 0) {
                xxx = a - b;
                display = a + " - " + b + " = ";
            }
            if (znak == 2) {
                a = -a;
                xxx = a - b;
                display = "- " + -a + " - " + b + " = ";
            }
            if (znak == 4) {
                // Uses the unsorted pair, so for 30 and 12 this shows "- 30 + 12 = " with answer
                // -18.
                xxx = -k1 + k2;
                display = "- " + k1 + " + " + k2 + " = ";
            }
            znak++;
            return;
        }
        if (my_level == 17) {
            if (znak == 0) {
                a = (int) (Math.random() * 9) + 2;
                display = "- " + a;
                b = (int) (Math.random() * 8) + 2;
                c = (int) (Math.random() * 8) + 2;
                // For a=5, b=3, c=4 the line is "- 5 - (- 3) - 4 = " and the answer is -6.
                xxx = -a + b - c;
                display = display + " - (- " + b + ") - " + c + " = ";
                znak++;
                return;
            }
            if ((znak == 1) || (znak == 3)) {
                delitel = (int) (Math.random() * 19) + 2;
                b = (int) (Math.random() * 8) + 2;
                c = (int) (Math.random() * 10) + 1;
                // k1 picks the sign of delitel inside the brackets and k2 whether b is added or
                // subtracted; proizv is the bracket's value.
                k1 = (int) (Math.random() * 2);
                k2 = (int) (Math.random() * 2);
                if (k1 == 0) {
                    if (k2 == 0) {
                        proizv = delitel + b;
                        display = "(" + delitel + " + " + b + ")";
                    } else {
                        proizv = delitel - b;
                        display = "(" + delitel + " - " + b + ")";
                    }
                } else {
                    if (k2 == 0) {
                        proizv = -delitel + b;
                        display = "(- " + delitel + " + " + b + ")";
                    } else {
                        proizv = -delitel - b;
                        display = "(- " + delitel + " - " + b + ")";
                    }
                }
                // znak 1 puts the negated bracket first and znak 3 last; for "(7 - 3)" and c=2
                // both give -6.
                if (znak == 1) {
                    xxx = -proizv - c;
                    display = "- " + display + " - " + c;
                } else {
                    xxx = -c - proizv;
                    display = "- " + c + " - " + display;
                }
                display = display + " = ";
                znak++;
                return;
            }
            if (znak == 2) {
                delitel = (int) (Math.random() * 9) + 2;
                proizv = (int) (Math.random() * 9) + 2;
                b = (int) (Math.random() * 98) + 3;
                // a is chosen so that the shown numerator always equals -(delitel × proizv)
                // whichever form is displayed; for delitel 4, proizv 5, b 30, a is -10 and "(10 -
                // 30) ÷ 4 = " gives -5.
                a = delitel * proizv - b;
                xxx = -proizv;
                if (a < 0) {
                    display = "(" + -a + " - " + b + ") \u00F7 " + delitel + " = ";
                } else {
                    display = "(- " + b + " - " + a + ") \u00F7 " + delitel + " = ";
                }
                znak++;
                return;
            }
            if (znak == 4) {
                a = (int) (Math.random() * 20);
                b = a + 1;
                // c ranges up to a+11 and is moved off b when equal, so the bracket never
                // evaluates to zero.
                c = (int) (Math.random() * (a + 11)) + 1;
                if (b == c) {
                    c += (int) (Math.random() * 10) + 1;
                }
                // The bracket is always smaller minus larger, so k1 is negative and k2 is its
                // magnitude.
                if (b > c) {
                    k1 = c - b;
                    display = " \u00D7 (" + c + " - " + b + ")";

                } else {
                    k1 = b - c;
                    display = " \u00D7 (" + b + " - " + c + ")";

                }
                k2 = -k1;
                mnozhitel = 2;
                // Larger bracket values get smaller multipliers: a difference of 11 to 20 uses 2
                // to 5, and 10 or less uses 4 to 10.
                if (k2 <= 33) {
                    if (k2 > 20) {
                        dob = (Math.random() * 2);
                        mnozhitel = 2 + (int) (dob);
                    } else {
                        if (k2 <= 10) {
                            mnozhitel = 4 + (int) (Math.random() * 7);
                        } else {
                            dob = (Math.random() * 4);
                            mnozhitel = 2 + (int) (dob);
                        }
                    }
                }
                // For b=5, c=9 and multiplier 6, "6 × (5 - 9) = " gives -24, while the "- 6 × ..."
                // form gives 24.
                if ((int) (Math.random() * 2) == 0) {
                    xxx = -k2 * (mnozhitel);
                    display = (mnozhitel) + display;
                } else {
                    xxx = k2 * (mnozhitel);
                    display = "- " + (mnozhitel) + display;
                }
                display = display + " = ";

                znak++;
                return;
            }
            if (znak == 5) {
                k1 = 3 + (int) (Math.random() * 7);
                c = 2 + (int) (Math.random() * 8);
                proizv = k1 * c;
                delitel = 1 + (int) (Math.random() * 20);
                // Keeps k2 from being 0; either bracket form below still evaluates to -k1, so the
                // division yields -c.
                if (delitel == k1) delitel = delitel + 1;
                k2 = k1 - delitel;
                if (k2 < 0) {
                    display = proizv + " \u00F7 (" + -k2 + " - " + delitel + ")";
                } else {
                    display = proizv + " \u00F7 (- " + delitel + " - " + k2 + ")";
                }
                xxx = -c;
                dob = Math.random() * 2;
                // A leading minus before the division flips its value to +c; a plus keeps -c.
                if ((int) (dob) == 0) {
                    xxx = -xxx;
                    display = " - " + display;
                } else {
                    display = " + " + display;
                }
                c = 2 + (int) (Math.random() * 8);
                // A further "- c" is prefixed; for k1 4, c 3, delitel 7 and c 5 this gives "- 5 -
                // 12 ÷ (3 - 7) = " with answer -2.
                xxx = xxx - c;
                display = "- " + c + display;
                display = display + " = ";

                znak = 0;
                return;
            }


        }
    }


    @Override

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main2);
        hideNavigationBar();

        // Missing extras fall back to 20 examples, level 1, no correction dialog and sound on.
        allPrimerov = getIntent().getIntExtra("kolPrimerov", 20);
        my_level = getIntent().getIntExtra("my_level", 1);
        checkMy = getIntent().getIntExtra("checkMy", 0);
        myZvuk = getIntent().getBooleanExtra("myZvuk", true);

        _screen = findViewById(R.id._screen);
        _screenS = findViewById(R.id._screenS);
        TextView tv = findViewById(R.id.nomLevel);

        ch2 = 0;

        tv.setText(getString(R.string.TextLevel) + my_level);
        mChronometer = findViewById(R.id.chronometer);
        // The chronometer base is the reference AfterParty subtracts from to get the elapsed time.
        mChronometer.setBase(SystemClock.elapsedRealtime());
        mChronometer.start();

        // The first example type is random in 0 to 5, so sessions start at different points of the
        // cycle.
        znak = (int) (Math.random() * 6);
        downloadZvuki();
        // Must come after mChronometer is assigned: with a requested count of 0 this call goes
        // straight to AfterParty, which stops it.
        newPrimer();
    }

    private void downloadZvuki() {
        // The pool exists only when sound is on; every play call is guarded by the same flag.
        if (myZvuk) {
            // Before Lollipop the SoundPool constructor with a stream type is used, later the
            // Builder with game audio attributes.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                msoundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
            } else {
                AudioAttributes audioAttributes = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_GAME)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build();
                msoundPool = new SoundPool.Builder()
                        .setAudioAttributes(audioAttributes)
                        .build();
            }
            sound1 = msoundPool.load(this, R.raw.yes, 1);
            sound2 = msoundPool.load(this, R.raw.no, 1);
            sound0 = msoundPool.load(this, R.raw.sound0, 2);
        }
    }


    void zvukClick() {
        if (myZvuk) {
            msoundPool.play(sound0, 1, 1, 1, 0, 1f);
        }
    }

    private void updateScreen() {
        _screen.setText(display);
        _screenS.setText(chPrimerov + "/" + allPrimerov);
    }


    public void onClickNumber(View view) {


        // A lone 0 is dropped before the next digit, so typing 0 then 5 yields 5 rather than 05.
        if ((ch2 == 1) && otvet.contains("0")) clear();
        // After a lone minus the 0 key is ignored, preventing "-0".
        if ((ch2 == 1) && otvet.contains("-") && (view.getId() == R.id.b0)) return;
        if (ch2 < 4) {
            ch2++;
            display += ((TextView) view).getText();
            otvet = otvet + ((TextView) view).getText();
            updateScreen();
        }

    }

    private void clear() {
        // Only typed characters are removed; with ch2 at 0 the example text stays intact.
        if (ch2 > 0) {
            display = display.substring(0, display.length() - 1);
            otvet = otvet.substring(0, otvet.length() - 1);
            ch2--;
        }
    }

    public void onClickClear(View view) {
        clear();
        updateScreen();
    }

    public void onClickMinus(View view) {
        // The minus is accepted only as the first character, and it replaces a lone 0.
        if ((ch2 == 1) && otvet.contains("0")) clear();
        if (ch2 == 0) {
            ch2++;
            display += "-";
            otvet = "-";
            updateScreen();
        }


    }


    public void onClickEqual(View view) {
        // display is empty once the session has ended, so taps after that do nothing.
        if (display.equals("")) return;
        if (ch2 != 0) {

            ch2 = 0;
            // An entry that cannot be parsed, such as a bare "-", keeps this sentinel and is
            // scored by the text comparison below.
            int vernOtv = Integer.MIN_VALUE;

            try {
                vernOtv = Integer.parseInt(otvet);
            } catch (NumberFormatException e) {

            }
            // Correct if the parsed number equals xxx, otherwise if the screen text matches the
            // example followed by the expected answer.
            int itogVern = ((vernOtv == xxx) ? 1 : 0);
            if (itogVern == 0) {
                if (display.equals(primer + xxx)) itogVern = 1;
            }

            if (itogVern != 0) chPrimerovVern++;

            otvet = "";
            if ((checkMy == 1) && (itogVern == 0)) {

                final Dialog dialog = new Dialog(MainActivity2.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.message1kn);

                // The decor background is cast to InsetDrawable and made fully transparent so only
                // the dialog layout is visible.
                InsetDrawable insetDrawable = (InsetDrawable) dialog.getWindow().getDecorView().getBackground();
                insetDrawable.setAlpha(0);

                TextView tv = dialog.findViewById(R.id.tvMessage1);
                tv.setText(display);
                tv = dialog.findViewById(R.id.tvMessage3);
                tv.setText(primer + xxx);
                tv = dialog.findViewById(R.id.tv1);
                // In check mode the next example is drawn only when this button is tapped.
                tv.setOnClickListener(v -> {
                    zvukClick();
                    dialog.dismiss();
                    newPrimer();
                });

                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.copyFrom(dialog.getWindow().getAttributes());
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                dialog.getWindow().setAttributes(lp);

                dialog.show();
            } else newPrimer();
            // The result sound plays right away, whether or not the correction dialog is open.
            if (myZvuk) {
                if (itogVern != 0) {
                    msoundPool.play(sound1, 1, 1, 1, 0, 1f);
                } else {
                    msoundPool.play(sound2, 1, 1, 1, 0, 1f);
                }
            }
        }
    }

    public void newPrimer() {
        // Finishes only after the last example was answered: with 20 requested, the 21st call ends
        // the session and the screen shows 20/20.
        if (chPrimerov == allPrimerov) {
            display = "";
            mChronometer.stop();
            AfterParty();
        } else {
            chPrimerov++;
            generaitPrimer();
            // Saved before any typing, since display grows with each typed character.
            primer = display;
        }
        updateScreen();
    }

    private void AfterParty() {
        // Whole elapsed seconds; for 125 s the string becomes "2:05", seconds padded to two
        // digits.
        long LongZatrvr = (SystemClock.elapsedRealtime() - mChronometer.getBase()) / 1000;
        String seconds = String.valueOf(LongZatrvr % 60);
        String minutes = String.valueOf(LongZatrvr / 60);
        String zatrVr = minutes + ':';
        if (Integer.parseInt(seconds) < 10) zatrVr += '0' + seconds;
        else zatrVr += seconds;


        final Dialog dialog = new Dialog(MainActivity2.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.message_result);

        InsetDrawable insetDrawable = (InsetDrawable) dialog.getWindow().getDecorView().getBackground();
        insetDrawable.setAlpha(0);
        String strResult = getString(R.string.TextVernOtv) + " " + chPrimerovVern + "/" + chPrimerov;
        TextView tv = dialog.findViewById(R.id.tvMessage1);
        tv.setText(strResult);
        strResult = getString(R.string.TextZatrVr) + " " + zatrVr;
        tv = dialog.findViewById(R.id.tvMessage2);
        tv.setText(strResult);
        tv = dialog.findViewById(R.id.tv1);
        // Closing the result dialog finishes the activity.
        tv.setOnClickListener(v -> {
            zvukClick();
            dialog.dismiss();
            super.finish();
        });

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(lp);

        dialog.show();

        // The summary line holds date and time, level, score and time taken.
        strResult = new java.text.SimpleDateFormat("dd.MM.yy HH:mm").format(new Date());

        String spaces = " ";
        // Levels below 9 are followed by three spaces instead of one.
        if (my_level < 9) {
            spaces = "   ";
        }
        strResult += "  " + getString(R.string.TextL) + my_level + spaces +
                getString(R.string.TextVernOtvS) + " " + chPrimerovVern + "/" + chPrimerov +
                " " + getString(R.string.TextZatrVrS) + " " + zatrVr;

        SharedPreferences sharedPreferences = getSharedPreferences("stat", MODE_PRIVATE);
        // The new line is prepended, so the stored history lists the latest session first; "null "
        // is stripped from the old text.
        if (sharedPreferences.contains("stat")) {
            strResult += "\n" + sharedPreferences.getString("stat", "").replace("null ", "");
        } else {
            strResult += "\n";
        }

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("stat", strResult);
        editor.apply();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the pool only when sound was enabled and it was created, then drops the
        // reference.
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
        super.onBackPressed();
        zvukClick();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The immersive flags are applied again on every focus change, such as after a dialog
        // closes.
        hideNavigationBar();
    }

    private void hideNavigationBar() {

        final View decorView = getWindow().getDecorView();
        final int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN;

        decorView.setSystemUiVisibility(uiOptions);
    }

}
